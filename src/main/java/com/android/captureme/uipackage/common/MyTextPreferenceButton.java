/*
 * A camera-setting button that shows an icon and a text label for one IconListPreference, or
 * stands for a whole PreferenceGroup when it is bound without a key. A setPreference overload
 * binds the preference, then updateButtonIcon picks the icon and label from the value index and
 * enableBtn tints the icon when the button is disabled. The ListPreference.Listener callbacks
 * refresh the same state when the value changes, is reloaded or is overridden. A click first
 * passes the enabled check and a minimum-interval check, then either goes to an external listener
 * or changes the preference value directly. dispatchDraw turns the drawn children by the stored
 * orientation.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.captureme.R;
import com.android.captureme.setting.IconListPreference;
import com.android.captureme.setting.ListPreference;
import com.android.captureme.setting.PreferenceGroup;
import com.android.captureme.setting.ProductConfig;
import com.android.captureme.uipackage.base.CameraUIBase;
import com.android.gallery3d.app.Log;
import com.android.gallery3d.common.ApiHelper;

public class MyTextPreferenceButton extends RelativeLayout implements Rotatable, View.OnClickListener,
        ListPreference.Listener {
    private static final String TAG = "MyTextPreferenceButton";
    private Context mContext;
    private MyTextButtonListener mBtnListener;
    /**
     * Uptime of the last accepted click; it is set at construction, so even the first click must
     * come at least mClickInterval after the button was created.
     */
    private long mPreClickTime = 0;
    /**
     * Zero means clicks are never throttled; the camera-id preference sets it to 2000 ms.
     */
    private long mClickInterval = 0;
    /**
     * True only after the three-argument setPreference; it makes the label show the entry text and
     * makes a click select the fixed mValueIndex instead of cycling.
     */
    private boolean isListPrefShowing = false;
    private TextView mTextView = null;
    private MyStateImageView mImageView = null;
    public View[] paddings = null;

    private int mValueIndex = -1;
    /**
     * Starts true, so enableBtn(true) does nothing until something has disabled the button.
     */
    private boolean mEnable = true;
    private CameraUIBase mCameraUI;
    PreferenceGroup mPreferenceGroup;
    IconListPreference mPref;
    Drawable imageDrawable;
    Drawable bgDrawable;

    private ImageView mNewView;
    private FrameLayout content = null;

    public MyTextPreferenceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        mPreClickTime = SystemClock.uptimeMillis();
        setOnClickListener(this);
    }

    /**
     * Image ids are taken from the image, icon and large-icon arrays in that order, whichever is
     * first non-null; an index below zero or no bound preference leaves the icon and label
     * untouched. mImageView and mTextView are dereferenced here, so this needs onFinishInflate to
     * have run first.
     */
    private void updateButtonIcon(int index) {
        if (index >= 0 && mPref != null) {
            int[] ImageIds = mPref.getImageIds();

            if (ImageIds == null) {
                // fall back to the icon ids when no image ids are set
                ImageIds = mPref.getIconIds();
            }
            if (ImageIds == null) {
                ImageIds = mPref.getLargeIconIds();
            }
            if (ImageIds != null && ImageIds.length > index) {
                mImageView.setImageResource(ImageIds[index]);

                if (mNewView != null) {
                    mNewView.setVisibility(View.GONE);
                }
                if (!ProductConfig.isQiKuProduct()) {
                    if (mPref.getKey().equals(
                            "pref_camera_cameramode_scond_key")
                            && mPref.getEntryValues()[index].equals("gifcapture")) {
                    }
                }
            }
            // In list mode index 2 shows the third entry; if the entries array is too short, the
            // title is shown instead.
            if (isListPrefShowing && mPref.getEntries().length > index) {
                mTextView.setText(mPref.getEntries()[index].toString());
            } else {
                mTextView.setText(mPref.getTitle());
            }
        }
    }

    /**
     * The button represents the single entry at index, which is written to the preference on click
     * when no external listener is set.
     */
    public void setPreference(IconListPreference pref,
                              CameraUIBase cameraUI, int index) {
        mCameraUI = cameraUI;
        mPref = pref;
        mValueIndex = index;
        if (mPref != null) {
            if (mPref != null) {
                isListPrefShowing = true;
                // A 2000 ms interval means a tap within two seconds of the last accepted tap is
                // ignored.
                if (mPref.getKey().equals("pref_camera_id_key")) {
                    setClickInterval(2000);
                }
                updateButtonIcon(index);
                enableBtn(mPref.isEnabled());
            } else {
                enableBtn(false);
            }
        }
    }

    /**
     * The found preference is cast to IconListPreference, so the key must name one; a key that
     * finds nothing disables the button, and a null key binds the button to the whole group.
     */
    public void setPreference(PreferenceGroup pref, String key) {
        mPreferenceGroup = pref;
        if (pref != null) {
            if (key != null) {
                mPref = (IconListPreference) mPreferenceGroup
                        .findPreference(key);
                if (mPref != null) {
                    if (mPref.getKey().equals("pref_camera_id_key")) {
                        setClickInterval(2000);
                    }
                    updateButtonIcon(mPref.findIndexOfValue(mPref.getValue()));
                    enableBtn(mPref.isEnabled());
                } else {
                    enableBtn(false);
                }
            } else {
                // No key: the button stands for the whole group, so enable it
                // only when the group has visible items
                if (mPreferenceGroup.size() - mPreferenceGroup.getInvisibleCount() == 0) {
                    enableBtn(false);
                }else{
                    enableBtn(true);
                }
            }
        }
    }

    /**
     * Binds the preference without list mode, so a click cycles through its values; null disables
     * the button.
     */
    public void setPreference(IconListPreference pref) {
        mPref = pref;
        if (mPref != null) {
            if (mPref.getKey().equals("pref_camera_id_key")) {
                setClickInterval(2000);
            }
            updateButtonIcon(mPref.findIndexOfValue(mPref.getValue()));
            enableBtn(mPref.isEnabled());
        } else {
            enableBtn(false);
        }
    }

    public void setBtnClickListener(MyTextButtonListener listener) {
        mBtnListener = listener;
    }

    private void setClickInterval(int ms) {
        mClickInterval = ms;
    }

    /**
     * With a 2000 ms interval and the last accepted click at 10000, a click at 11500 is rejected
     * and the timestamp is kept, so a click at 12100 is accepted because a rejected click does not
     * restart the wait.
     */
    private boolean checkClickInterval() {
        long currentTime = SystemClock.uptimeMillis();
        Log.v(TAG, "interval = "
                + (currentTime - mPreClickTime));
        if (currentTime - mPreClickTime < mClickInterval) {
            return false;
        } else {
            mPreClickTime = currentTime;
            return true;
        }
    }

    /**
     * Acts only when the state actually changes; the disabled colour is drawn over the icon with
     * SRC_ATOP and cleared again on enable.
     */
    private void enableBtn(boolean bEnable) {
        if (mEnable != bEnable) {
            mEnable = bEnable;
            if (bEnable) {
                mImageView.clearColorFilter();
            } else {
                int IndicatorColor = getResources().getColor(
                        R.color.icon_disabled_color);
                mImageView.setColorFilter(IndicatorColor,
                        PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @Override
    public void onOverrided(String key, boolean bEnabled, boolean[] bFilterList) {
        int index = -1;
        if (mPref != null) {
            if (key != null) {
                index = mPref.findIndexOfValue(key);
            } else {
                index = mPref.findIndexOfValue(mPref.getValue());
            }
            updateButtonIcon(index);
        }
        enableBtn(bEnabled);
    }

    @Override
    public void onValueChange(String value) {
        if (mPref != null) {
            if (value != null) {
                int index = mPref.findIndexOfValue(value);
                updateButtonIcon(index);
            }
        }
    }

    @Override
    public void onReloaded(String value) {
        if (mPref != null) {
            if (value != null) {
                int index = mPref.findIndexOfValue(value);
                updateButtonIcon(index);
            }
        }
    }


    @Override
    protected void onFinishInflate() {
        setClickable(false);
        mImageView = (MyStateImageView) findViewById(R.id.camera_setting_imageitem);
        mTextView = (TextView) findViewById(R.id.camera_setting_textitem);
        content = (FrameLayout) findViewById(R.id.content);
        super.onFinishInflate();
    }

    protected int mOrientation;
    @Override
    public void setOrientation(int orientation, boolean animation) {

        // An orientation of 450 becomes 90; only a real change restarts the scale_out animation.
        int degree = orientation % 360;
        if (mOrientation != degree) {
            mOrientation = degree;
            clearAnimation();
            setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.scale_out));
            getAnimation().start();
        }
    }
    @Override
    public void setRotation(float degrees) {
        clearAnimation();
        if(content!=null){
            content.setRotation(degrees);
            setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.scale_out));
            getAnimation().start();
        }

    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(!ApiHelper.HAS_VIEW_TRANSFORM_PROPERTIES) {
            super.dispatchDraw(canvas);
            return;
        }
        canvas.save();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        switch (mOrientation) {
            case 0:
                canvas.translate(0, 0);
                break;
            case 90:
                canvas.translate(0, height);
                break;
            case 180:
                canvas.translate(width, height);
                break;
            case 270:
                canvas.translate(width, 0);
                break;
        }

        if(mPref!=null) {
            Log.i(TAG, "--setOrientation--title:" + mPref.getTitle() + "-->" + mOrientation);
        }
        canvas.rotate(-mOrientation, 0, 0);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onClick(View v) {
        if (!mEnable || !checkClickInterval()) {
            return;
        } else {
            if (mBtnListener != null) {
                if (mPref != null) {
                    mBtnListener.onClick(v, mPref);
                } else {
                    mBtnListener.onClick(v, mPreferenceGroup);
                }
            } else if (mPref != null) {
                if (isListPrefShowing) {
                    mPref.setValueIndex(mValueIndex);
                    updateButtonIcon(mValueIndex);
                } else if (mPref != null) {
                    int index = mPref.findIndexOfValue(mPref.getValue());
                    CharSequence[] entry = mPref.getEntryValues();
                    // With 3 entry values and current index 2 this wraps to 0; a value that is not
                    // found, giving -1, becomes 0.
                    index = (index + 1) % entry.length;
                    mPref.setValueIndex(index);
                    updateButtonIcon(index);
                }
            }
        }
    }

    /**
     * Which overload is called depends on whether a single preference is bound.
     */
    public interface MyTextButtonListener {
        void onClick(View v, IconListPreference pref);

        void onClick(View v, PreferenceGroup pref);
    }

}
