/*
 * Inflates the header row that MenuWindow places first in its column, records its height for the
 * window's sizing, and sets its text. Both press setters attach to the inflated layout's click
 * listener.
 */
package com.android.gallery3d.menuview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.captureme.R;

public class MenuWindowTitle extends AbstractMenuWindowItem {

    private WrapperRelativeLayout mEditSmartItemLayout;
    private TextView textView;

    /**
     * The two-argument constructor does not inflate anything, so this one finishes setup by
     * calling initView.
     */
    public MenuWindowTitle(Context context) {
        this(context, null);
        this.initView(context);
    }

    public MenuWindowTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context) {
        mEditSmartItemLayout = (WrapperRelativeLayout) LayoutInflater.from(context).inflate(mLayoutResId,null);
        mItemheight = mEditSmartItemLayout.getChildHeight();
        textView = (TextView) mEditSmartItemLayout.findViewById(R.id.content);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(mEditSmartItemLayout, params);
    }

    public void setContent(CharSequence title){
        textView.setText(title);
    }

    /**
     * Swallows touches so taps on the header do not reach the window's own onTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void setOnPressListener(View.OnClickListener clickListener) {
        mEditSmartItemLayout.setOnClickListener(clickListener);
    }

    /**
     * Uses the same click-listener slot as setOnPressListener, so whichever listener is set last
     * is the one that runs.
     */
    @Override
    public void setOnLongPressListener(View.OnClickListener clickListener) {
        mEditSmartItemLayout.setOnClickListener(clickListener);
    }
}
