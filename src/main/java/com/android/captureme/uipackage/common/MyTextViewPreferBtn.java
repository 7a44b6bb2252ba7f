/*
 * A text button tied to one entry value and index of an IconListPreference. setPreference stores
 * the preference, value and index, and shows the button only when a preference is given. A click
 * passes the button and its stored entry value to the registered MyTextViewListener, but only
 * while both the listener and the preference are set. clearBtnPref unbinds the preference so that
 * later clicks are dropped, while the value and index stay readable.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.captureme.setting.IconListPreference;

public class MyTextViewPreferBtn extends TextView {
    private static final String TAG = "MyTextViewPreferBtn";
    private MyTextViewListener mTextViewListener;

    private String mEntryValue;
    private int mIndex;
    IconListPreference mPref;
    private boolean isPreferenceInflated = false;
    private boolean mCenterFlag;
    private Context mContext;

    public MyTextViewPreferBtn(Context context) {
        super(context);
        init();
    }

    public MyTextViewPreferBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public void setBtnClickListener(MyTextViewListener l) {
        mTextViewListener = l;
    }

    private void init() {
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mTextViewListener != null && mPref != null) {
                    mTextViewListener.onClick((MyTextViewPreferBtn) view, mEntryValue);
                }
            }
        });
    }

    /**
     * A null preference hides the button with GONE, which frees its layout space, yet still marks
     * it as inflated.
     */
    public void setPreference(IconListPreference pref, String value, int index) {
        mPref = pref;
        isPreferenceInflated = true;
        mEntryValue = value;
        mIndex = index;
        if (mPref != null) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public interface MyTextViewListener {
        void onClick(MyTextViewPreferBtn myTextView, String value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Visibility, entry value and index are left unchanged; only the click forwarding stops.
     */
    public void clearBtnPref() {
        mPref = null;
        isPreferenceInflated = false;
    }

    public IconListPreference getBtnPref() {
        return mPref;
    }

    public String getEntryValue() {
        return mEntryValue;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * The flag is only stored for callers to read back; it does not change how the button is
     * drawn.
     */
    public void setCenterFlag(boolean isCenter) {
        mCenterFlag = isCenter;
    }

    public boolean getCenterFlag() {
        return mCenterFlag;
    }
}
