/*
 * Shows the camera's capture modes as a row of MyTextViewPreferBtn labels, one per entry of a mode
 * preference, with the selected mode given the picked color and the larger text size.
 * setPreference reads the current mode into mSelectIndex and builds the labels, and onLayout then
 * places them on a virtual arc: each slot away from the selected label adds roundAngle / POS_COUNT
 * degrees of Y rotation and shifts x by the sine of that angle. A tap on a label calls
 * startAnimation, which moves mSelectIndex, swings every label from its old arc slot to its new
 * one and restyles them through changeTextStyle when the animation ends. showNextModule and
 * showPreviousModule also call startAnimation, and they write the chosen mode back to the
 * preferences through a Handler message. onFling sorts swipes by screen orientation, and the
 * listener set with setAnimationListener hears when the arc animation starts and ends.
 */
package com.android.captureme.uipackage.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.util.Util;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.captureme.R;
import com.android.captureme.setting.IconListPreference;
import com.android.captureme.setting.ListPreference;
import com.android.captureme.setting.ModePicker;
import com.android.captureme.setting.PreferenceGroup;
import com.android.captureme.setting.SettingUtils;
import com.android.captureme.uipackage.base.CameraUIBase;
import com.android.gallery3d.util.GalleryUtils;

import java.util.LinkedList;

/**
 * 整体UI设计:
 * 1.每个模式都是一个TextView 2.上下左右的滑动在onFling中自行处理
 */
public class BottomTextContainer extends LinearLayout implements
        MyTextViewPreferBtn.MyTextViewListener {

    private final static String TAG = "CAM_BottomTextContainer";
    /**
     * Text sizes in pixels, converted once from 14 dp and 12 dp. They are applied with
     * COMPLEX_UNIT_PX, so they are not scaled a second time.
     */
    private int mBigTxtSize;
    private int mSmallTxtSize;
    /**
     * Gap and assumed label width used by the flat row layout and by calculateDx. txtWidth is
     * reset to 36 dp on each rebuild, and onLayout may replace it with the real width of a lone
     * child.
     */
    private int interval;
    private int txtWidth;
    private int mScreenWidth;
    private int mNormalTxtColor;
    private int mPickedTxtColor;
    private Context mContext;
    private CameraUIBase mCameraUI;
    private PreferenceGroup mPreferenceGroup;
    /**
     * Number of labels built last time. setPreference rebuilds only when the entry count differs
     * from this or the camera changed, and showSecondModeView sets it to 1.
     */
    private int mCurrentModeSize = 0;
    private IconListPreference mFirstCapturePrefer;

    /**
     * Fling thresholds in raw pixels. On screens with xdpi above 450, onFling replaces them with
     * dp conversions.
     */
    static final private int FLING_LARGER_DISTANCE = 80;
    static final private int START_FLING_Y = 55;
    static final private int MIN_FLING_Y_DISTANCE = 100;
    static final private int VERTICAL_FLING_MIN_DISTANCE = 66;
    static final private int MIN_FLING_VELOCITY = 16;

    /**
     * Total arc sweep in degrees, split into POS_COUNT slots. 108 / 7 gives about 15.4 degrees per
     * slot; the 145 used outside CN and TW locales gives about 20.7, so side labels turn and fade
     * faster.
     */
    private float roundAngle = 108f;
    /**
     * Selected mode as a ModePicker mode index, not a child index; mapMode2ViewIndex converts it
     * to a child index. resetBottomTextUI restores the default of 4.
     */
    private int mSelectIndex = 4;
    /**
     * Old index minus new index from the last startAnimation call. A positive value means the
     * selection moved to a lower mode index.
     */
    private int indexDis = 0;

    private int mCameraId;
    /**
     * Forces the next setPreference call to rebuild the labels even if the entry count is
     * unchanged, because onCameraIdChanged has already removed them.
     */
    private boolean mCameraIdChanged = false;

    private final int POS_COUNT = 7;
    /**
     * Picks between the arc layout with per-label animation and the flat row that moves the whole
     * container by its left margin.
     */
    private boolean mIs3DAnima = true;

    private BottomAnimOutStatus mAnimOutStatusListener;

    /**
     * Callbacks fired only from the arc animation's AnimatorSet, never from the flat translate
     * animation.
     */
    public interface BottomAnimOutStatus {
        public void onBottomAnimStart();

        public void onBottomAnimEnd();
    }

    /**
     * Only one listener is kept. A later call replaces it, and null stops the callbacks.
     */
    public void setAnimationListener(BottomAnimOutStatus mAnimListener) {
        mAnimOutStatusListener = mAnimListener;
    }

    /**
     * Caches sizes, colors and screen width used by layout and restyling. mCameraUI stays null
     * until setCameraUI is called, so that must happen before layout, clicks or restyling reach
     * it.
     */
    public BottomTextContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Only the locale's country code is checked, so any country other than CN or TW gets the
        // wider sweep.
        if (!getResources().getConfiguration().locale.getCountry().equals("CN")
                && !getResources().getConfiguration().locale.getCountry().equals("TW")) {
            roundAngle = 145f;
        }

        mScreenWidth = Util.getScreenSize(mContext)[0];
        interval = Util.dp2px(mContext, 15);
        txtWidth = Util.dp2px(mContext, 36);

        mSmallTxtSize = Util.dp2px(mContext, 12);
        mBigTxtSize = Util.dp2px(mContext, 14);

        mNormalTxtColor = mContext.getResources().getColor(
                R.color.camera_bottom_panel_module_title_textcolor_normal);
        mPickedTxtColor = mContext.getResources().getColor(
                R.color.camera_bottom_panel_module_title_textcolor_picked);

    }

    /**
     * Copies the camera id so that onCameraIdChanged can tell a real change from a repeated call
     * with the same id.
     */
    public void setCameraUI(CameraUIBase cameraUI) {
        mCameraUI = cameraUI;
        mCameraId = mCameraUI.mCameraId;
    }

    /**
     * On a real change it drops all labels and zeroes the container margins, undoing any offset
     * that setLayout left behind. Rebuilding waits for the next setPreference call.
     */
    public void onCameraIdChanged(int cameraId) {
        if (mCameraId != cameraId) {
            if (getChildCount() != 0) {
                removeAllViews();
            }
            // New RelativeLayout params are built from the current ones, which assumes the parent
            // is a RelativeLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    this.getLayoutParams());
            params.setMargins(0, 0, 0, 0);
            this.setLayoutParams(params);
            mCameraId = cameraId;
            mCameraIdChanged = true;
            Log.i(TAG, "------onCameraIdChanged--222--mCameraId: " + mCameraId);
        }
    }

    /**
     * The group must contain "pref_camera_cameramode_key", whose value sets mSelectIndex. The key
     * argument names the preference whose entries become the labels. If that preference is absent,
     * the labels are left untouched.
     */
    public void setPreference(PreferenceGroup prefereneGroup, String key) {
        mPreferenceGroup = prefereneGroup;
        IconListPreference mCapturePrefer = ((IconListPreference) mPreferenceGroup
                .findPreference("pref_camera_cameramode_key"));
        String value = mCapturePrefer.getValue();
        // A null value keeps the previous mSelectIndex, so the centered label stays where it was.
        if (value != null) {
            mSelectIndex = ModePicker.mapModeValue(value);
            Log.i(TAG, "-----setprefer-----value:" + value + ",-----mSelectIndex:"
                    + mSelectIndex);
        }

        mFirstCapturePrefer = ((IconListPreference) mPreferenceGroup.findPreference(key));
        if (mFirstCapturePrefer != null) {
            int size = mFirstCapturePrefer.getEntries().length;
            Log.w(TAG, "-setprefer---mode size: " + size + " ,mCurrentSize: " + mCurrentModeSize);
            // For example, a rebuild happens when switching from a 5-entry list to a 6-entry one,
            // or after a camera change. The same size with no camera change keeps the existing
            // views and their styles.
            if ((mCurrentModeSize != size) || mCameraIdChanged) {
                mCurrentModeSize = size;
                addModeTextView(mFirstCapturePrefer, size);
                mCameraIdChanged = false;
            }
        }
    }

    /**
     * Replaces all children with one label per entry, in entry order. Child i carries entry value
     * i, so child order follows the order of the preference entries.
     */
    private void addModeTextView(ListPreference prefer, int viewCount) {
        if (getChildCount() != 0) {
            removeAllViews();
        }
        txtWidth = Util.dp2px(mContext, 36);

        // A single params object is shared by every label. Their positions come from explicit
        // layout() calls in onLayout, not from these params.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < viewCount; i++) {
            MyTextViewPreferBtn txtView;
            txtView = new MyTextViewPreferBtn(mContext);
            txtView.setLayoutParams(params);

            String entry = prefer.getEntries()[i].toString();
            String entryValue = prefer.getEntryValues()[i].toString();
            txtView.setText(entry);
            txtView.setGravity(Gravity.CENTER);
            txtView.setPreference(this.mFirstCapturePrefer, entryValue, i);
            Log.w(TAG, "-ADD VIEW----mSelectIndex: " + mSelectIndex + ",----entryValue:"
                    + entryValue);
            // Case-insensitive match against the mode's string form. Only the matching label is
            // flagged as center, which makes onClick ignore taps on it.
            if (ModePicker.mapModeValueToString(mSelectIndex).equalsIgnoreCase(entryValue)) {
                txtView.setCenterFlag(true);
                txtView.setTextColor(mPickedTxtColor);
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBigTxtSize);
            } else {
                txtView.setCenterFlag(false);
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSmallTxtSize);
                txtView.setTextColor(mNormalTxtColor);
            }
            // Taps come back to onClick below with the label and its entry value.
            txtView.setBtnClickListener(this);

            this.addView(txtView);
        }
    }

    /**
     * super.onLayout runs first, and its positions are then overwritten. In arc mode, a label at
     * distance d from the center gets angle d * itemAngle and left = centerx * (1 + sin(angle)).
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int left = 0;
        int top = 0;
        if (mIs3DAnima) {
            // Falls back to child 0 when no label matches the selected mode.
            int centerViewIndex = this.mapMode2ViewIndex(this.mSelectIndex);

            float itemAngle = roundAngle / POS_COUNT;
            for (int i = 0; i < this.getChildCount(); i++) {
                MyTextViewPreferBtn view = (MyTextViewPreferBtn) this.getChildAt(i);
                int dist = i - centerViewIndex;
                float angle = itemAngle * dist;
                view.setRotationY(angle);
                int w = view.getMeasuredWidth();
                int h = view.getMeasuredHeight();
                // The vertical offset is taken from the first child's height, so every label
                // shares it even if heights differ.
                if (top == 0) {
                    top = (this.getHeight() - h) / 2;
                }
                // Half the free width; because of integer division, odd remainders are dropped. A
                // label at distance 0 is centered exactly, and at 90 degrees one would reach the
                // right edge at 2 * centerx.
                float centerx = (this.getWidth() - view.getWidth()) / 2;
                // Example with roundAngle 108, centerx 400 and dist 2: angle is about 30.9
                // degrees, sin is about 0.513, so left is about 605. At dist -2, left is about
                // 195.
                left = (int) (centerx * (1 + Math.sin(angle * Math.PI / 180)));
                view.layout(left, top, (left + w), top + h);
            }

        } else {
            // Flat row: with exactly one child, its real width is used, so the centering math
            // below fits that one label.
            int count = getChildCount();
            if (count == 1) {
                txtWidth = getChildAt(0).getWidth();
            } else {
                txtWidth = Util.dp2px(mContext, 36);
            }

            // Example with mScreenWidth 1080, txtWidth 108, interval 45 and count 3: left = 540 -
            // 162 - 45 = 333. For count 4: left = 540 - 216 - 54 - 90 = 180.
            if (mCameraUI.isExternalCalled()) {
                left = (mScreenWidth / 2 - txtWidth / 2);
            } else if (count % 2 == 0) {
                left = mScreenWidth / 2 - txtWidth * ((count)) / 2 - txtWidth / 2 - count / 2
                        * interval;
            } else if (count % 2 != 0) {
                left = mScreenWidth / 2 - txtWidth * count / 2 - count / 2 * interval;
            }
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                if (top == 0) {
                    top = (this.getHeight() - h) / 2;
                }
                // GONE children keep their old position and take up no space in the row.
                if (child.getVisibility() != View.GONE) {
                    child.layout(left, top, (left + w), top + h);
                    left = left + w + interval;
                }
            }
        }
    }

    /**
     * Ignored unless the scheduler reports UI input as accessible. startAnimation runs before the
     * mode-switch callback, so mSelectIndex already holds the new mode when the listener runs.
     */
    @Override
    public void onClick(MyTextViewPreferBtn view, String entryValue) {
        if (mCameraUI.mScheduerProxy.isUiInputAccessible()) {
            // Tapping the already selected label does nothing, so there is no zero-distance
            // animation and no redundant mode switch.
            if (view.getCenterFlag()) {
                Log.i(TAG, "----click center return-----");
                return;
            }

            String clickValue = view.getEntryValue();
            Log.i(TAG, "view.---value:" + clickValue);
            startAnimation(ModePicker.mapModeValue(clickValue));

            mCameraUI.mOutStatusListener
                    .onSwitchToMode(ModePicker.mapModeValue(clickValue));

        }

    }

    /**
     * Resets every label flagged as center back to the unselected color, size and flag.
     */
    private void clearOldState() {
        for (int i = 0; i < this.getChildCount(); i++) {
            MyTextViewPreferBtn chidView = (MyTextViewPreferBtn) getChildAt(i);
            if (chidView.getCenterFlag()) {
                chidView.setCenterFlag(false);
                chidView.setTextColor(mNormalTxtColor);
                chidView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSmallTxtSize);
            }
        }

    }

    private int mOrientation;

    /**
     * Overrides LinearLayout.setOrientation without calling super, so the layout direction is not
     * changed. The value holds screen rotation in degrees, which onFling switches on (0, 90, 180,
     * 270).
     */
    @Override
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Updates only the selected index. No relayout or restyle is triggered, so the change shows at
     * the next layout or changeTextStyle.
     */
    public void setViewState(int modeTagIndex) {
        Log.e(TAG, "wcx--enter---setViewState--modeTagIndex:" + modeTagIndex);
        mSelectIndex = modeTagIndex;

        Log.d(TAG, "----setViewState mSelectIndex: " + mSelectIndex + ",----modeTagIndex: "
                + modeTagIndex);

    }

    /**
     * Created with the looper of the thread that builds the view, so message 0 runs
     * setModeValueToPrefer later on that thread, after the current event finishes.
     */
    private class MyHandler extends Handler {
        public MyHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "CAM_BottomTextContainer-----handleMessage what=" + msg.what);
            switch (msg.what) {
                case 0: {
                    setModeValueToPrefer(msg.arg1);
                    break;
                }

                default:
                    break;
            }
        }
    }

    private Handler mHandler = new MyHandler();

    /** 反向角度插值[0-90] **/
    private float rotate2Scale(float rotate_value) {
        // Maps rotation to alpha: 0 degrees gives 1.0, about 30.9 degrees gives about 0.69, and 90
        // degrees gives 0.1. Angles past 90 would go lower still.
        return (float) (1.0 - (Math.abs(rotate_value) / 90.0f) * 0.9);
    }

    /**
     * Moves the selection to modeTagIndex and animates toward it. For indices above 5,
     * mSelectIndex still changes but there is no animation, no restyle and no listener callback.
     */
    public void startAnimation(int modeTagIndex) {

        indexDis = mSelectIndex - modeTagIndex;
        mSelectIndex = modeTagIndex;
        if (modeTagIndex > 5) {
            Log.i(TAG, "-do not show anim-------modeTagIndex:" + modeTagIndex);
        } else {
            if (mIs3DAnima) {
                // The new center comes from the already updated mSelectIndex. The old slot of each
                // label is found by shifting by indexDis, which treats the difference in mode
                // index as a difference in child index.
                int centerViewIndex = this.mapMode2ViewIndex(this.mSelectIndex);
                final float itemAngle = roundAngle / POS_COUNT;

                LinkedList<Animator> anims = new LinkedList<Animator>();
                for (int i = 0; i < this.getChildCount(); i++) {
                    MyTextViewPreferBtn view = (MyTextViewPreferBtn) this.getChildAt(i);
                    // Example: going from mode 4 to mode 3 gives indexDis 1, so the new center
                    // label has olddist -1 and newdist 0, and it swings from one slot left into
                    // the middle.
                    final int olddist = i - centerViewIndex - indexDis;
                    final int newdist = i - centerViewIndex;
                    float centerx = (this.getWidth() - view.getWidth()) / 2;
                    final float oldrty = itemAngle * olddist;
                    final float newrty = itemAngle * newdist;
                    final float oldx = (float) (centerx * (1 + Math.sin(oldrty * Math.PI / 180)));
                    final float newx = (float) (centerx * (1 + Math.sin(newrty * Math.PI / 180)));
                    // The integer range is not used. Only the animated fraction drives the
                    // interpolation of angle, x and alpha.
                    ValueAnimator anim = ValueAnimator.ofInt(0, Integer.MAX_VALUE);
                    final MyTextViewPreferBtn fview = view;
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float percentage = animation.getAnimatedFraction();
                            float angle = oldrty + (newrty - oldrty) * percentage;

                            fview.setRotationY(angle);
                            float alpha = BottomTextContainer.this.rotate2Scale(angle);
                            fview.setAlpha(alpha);
                            int width = fview.getMeasuredWidth();
                            int height = fview.getMeasuredHeight();
                            int top = (BottomTextContainer.this.getHeight() - height) / 2;
                            int left = (int) (oldx + (newx - oldx) * percentage);
                            // Each frame calls layout() directly instead of requestLayout, so
                            // positions track the fraction; onLayout gives the same final
                            // positions on the next pass.
                            fview.layout(left, top, (left + width), top + height);
                        }
                    });
                    anims.add(anim);
                }
                final AnimatorSet set = new AnimatorSet();
                set.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (BottomTextContainer.this.mAnimOutStatusListener != null) {
                            BottomTextContainer.this.mAnimOutStatusListener.onBottomAnimStart();
                        }
                    }

                    // Colors, sizes and center flags are refreshed before the listener hears the
                    // end, so the listener sees the final styles.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        BottomTextContainer.this.changeTextStyle();
                        if (BottomTextContainer.this.mAnimOutStatusListener != null) {
                            BottomTextContainer.this.mAnimOutStatusListener.onBottomAnimEnd();
                        }
                    }
                });
                // Each play() adds an independent node, so all labels animate together, and
                // setDuration applies 150 ms to every one.
                while (!anims.isEmpty()) {
                    set.play(anims.removeFirst());
                }
                set.setDuration(150);
                set.start();
            } else {

                // Flat mode slides the whole container by dx. The move is made permanent on
                // animation end by setLayout, which turns it into a left margin.
                final int dx = calculateDx(indexDis);
                Log.w(TAG, "---startAnimation----mSelectIndex:" + mSelectIndex + "indexDis: "
                        + indexDis + ",dx:" + dx);
                Animation anim = new TranslateAnimation(Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, dx, Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0);
                anim.setDuration(200);
                anim.setInterpolator(new DecelerateInterpolator());
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setLayout(BottomTextContainer.this, dx);
                        changeTextStyle();
                    }
                });
                this.startAnimation(anim);
            }
        }
    }

    /**
     * Clears the running translation first so it does not add to the new margin, then sets the
     * left margin to current left plus x. Example: left 180 with x 153 gives a margin of 333.
     */
    public void setLayout(View view, int x) {
        view.clearAnimation();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                view.getLayoutParams());
        params.setMargins(view.getLeft() + x, 0, 0, 0);
        ((View) this.getParent()).clearAnimation();
        view.setLayoutParams(params);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Returns the selection to mode 4. A single-label container, such as the one from
     * showSecondModeView, is left as is. Restyling happens at once, while positions wait for the
     * requested layout pass.
     */
    public void resetBottomTextUI() {
        mSelectIndex = 4;
        if (this.getChildCount() != 1) {
            this.requestLayout();
            changeTextStyle();
        }
    }

    /** 改变字体Alpha和颜色 **/
    private void changeTextStyle() {
        // Recomputes alpha and highlight for every label from mSelectIndex. It is run after each
        // animation and on reset.
        for (int i = 0; i < getChildCount(); i++) {
            MyTextViewPreferBtn view = (MyTextViewPreferBtn) getChildAt(i);
            if (mIs3DAnima) {
                int centerViewIndex = this.mapMode2ViewIndex(this.mSelectIndex);
                final float itemAngle = roundAngle / POS_COUNT;
                int dist = i - centerViewIndex;
                float angle = itemAngle * dist;
                float alpha = rotate2Scale(angle);
                view.setAlpha(alpha);

            } else {
                // Flat mode maps child i to mode i, or to mode i + 2 for camera id 1. Alpha then
                // drops 0.15 per step: with mSelectIndex 4, child 2 on camera 0 gets 0.7.
                int temp = i;
                // front camera
                if (mCameraUI.mCameraId == 1) {
                    temp = i + 2;
                }
                float alpha = (float) (1.0 - (0.15 * Math.abs(temp - mSelectIndex)));
                view.setAlpha(alpha);

            }
            if (ModePicker.mapModeValueToString(mSelectIndex).equalsIgnoreCase(view.getEntryValue())) {
                view.setCenterFlag(true);
                view.setTextColor(mPickedTxtColor);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBigTxtSize);
            } else {
                view.setCenterFlag(false);
                view.setTextColor(mNormalTxtColor);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSmallTxtSize);
            }
        }
    }

    /**
     * A single label reused across calls. Its size, color, gravity and center flag are set only
     * when it is first created.
     */
    MyTextViewPreferBtn mSingleTxtView;

    /**
     * Replaces all labels with one label naming the current value of the second-mode preference.
     * If that value is not among the entries, the container is left empty.
     */
    private void showSecondModeView() {
        if (this.getChildCount() != 0) {
            removeAllViews();
        }
        // Setting the size to 1 makes a later setPreference with a larger entry list rebuild the
        // full row.
        mCurrentModeSize = 1;
        // clear all old view and add one new view with single mode.

        IconListPreference prefer = (IconListPreference) mPreferenceGroup
                .findPreference("pref_camera_cameramode_scond_key");
        CharSequence[] entrys = prefer.getEntries();
        int index = prefer.findIndexOfValue(prefer.getValue());
        if (index != -1) {

            String entry = entrys[index].toString();
            if (mSingleTxtView == null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                mSingleTxtView = new MyTextViewPreferBtn(mContext);
                mSingleTxtView.setLayoutParams(params);
                mSingleTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBigTxtSize);
                mSingleTxtView.setGravity(Gravity.CENTER);
                mSingleTxtView.setTextColor(mPickedTxtColor);
                mSingleTxtView.setCenterFlag(true);
            }

            mSingleTxtView.setText(entry);

            this.addView(mSingleTxtView);

            // Margins are zeroed so an offset from the flat translate animation does not leave the
            // single label off center. The cast assumes RelativeLayout params.
            RelativeLayout.LayoutParams cantainerParam = (RelativeLayout.LayoutParams) this
                    .getLayoutParams();
            cantainerParam.setMargins(0, 0, 0, 0);
            this.setLayoutParams(cantainerParam);

            this.requestLayout();

        }

    }

    /**
     * Example: with txtWidth 108, interval 45 and indexDx 1, the result is 153 px. A positive
     * value moves the row right, bringing a lower-index mode to the center.
     */
    private int calculateDx(int indexDx) {
        return (txtWidth + interval) * indexDx;
    }

    /**
     * Linear search for the child whose entry value matches the mode's string, ignoring case.
     */
    private int mapMode2ViewIndex(int modeindex) {
        int viewindex = 0;
        for (int i = 0; i < this.getChildCount(); i++) {
            MyTextViewPreferBtn view = (MyTextViewPreferBtn) getChildAt(i);
            if (ModePicker.mapModeValueToString(modeindex).equalsIgnoreCase(view.getEntryValue())) {
                viewindex = i;
                break;
            }
        }
        // When nothing matches, 0 is returned, so the first child is treated as the center.
        return viewindex;
    }

    /**
     * Indices up to 5 belong to the first-mode preference and higher ones to the second-mode
     * preference. If the mode is not an entry value there, the method returns before anything is
     * written.
     */
    public void setModeValueToPrefer(int index) {
        String modeValue = ModePicker.mapModeValueToString(index);
        Log.i(TAG, "---wcx---------modeValue: " + modeValue);
        if (index <= 5) {
            IconListPreference preferfirst = (IconListPreference) mPreferenceGroup
                    .findPreference("pref_camera_cameramode_first_key");
            if (!Util.hasMode(preferfirst.getEntryValues(), modeValue)) {
                return;
            }
            preferfirst.setValue(modeValue);
        } else {
            IconListPreference preferscond = (IconListPreference) mPreferenceGroup
                    .findPreference("pref_camera_cameramode_scond_key");
            if (!Util.hasMode(preferscond.getEntryValues(), modeValue)) {
                return;
            }
            preferscond.setValue(modeValue);
        }
        IconListPreference preferCapture = (IconListPreference) mPreferenceGroup
                .findPreference("pref_camera_cameramode_key");
        // The scheduler is told of the switch before the capture-mode preference, which
        // setPreference reads back into mSelectIndex, is updated.
        mCameraUI.mScheduerProxy.setSwitchCaptureMode(index);
        preferCapture.setValue(modeValue);
    }

    /**
     * Steps only while the current index is at most 5. It returns early if launch-mode bit 0x10 is
     * set, or for indices above 4 when bit 8 is set or camera id 1 is in use.
     */
    private void showNextModule() {
        int currentIndex = mSelectIndex;
        if (currentIndex <= 5) {
            currentIndex += 1;
            Log.w(TAG, "---show next---curentIndex:" + currentIndex);
            if (((mCameraUI.mLaunchMode & 0x10) == 0x10)) {
                return;
            }
            if (((mCameraUI.mLaunchMode & 8) == 8)
                    && (currentIndex > 4)) {
                return;
            }
            // front camera
            if (mCameraId == 1 && currentIndex > 4) {
                return;
            }
            // The preference write is posted to the handler, while the animation starts right away
            // in this call.
            Message msg = mHandler.obtainMessage(0, currentIndex, 0);
            mHandler.sendMessage(msg);
            startAnimation(currentIndex);
        }

    }

    /**
     * Always returns when SettingUtils.isSupportSkyWindow is set or launch-mode bit 0x10 is set.
     * There is no range check here, and setModeValueToPrefer drops any mode not found in the
     * entries.
     */
    private void showPreviousModule() {
        int currentIndex = mSelectIndex;
        if (SettingUtils.isSupportSkyWindow) {
            return;
        }
        currentIndex -= 1;
        Log.w(TAG, "---show previous---curentIndex:" + currentIndex);
        if (((mCameraUI.mLaunchMode & 0x10) == 0x10)) {
            return;
        }

        Message msg = mHandler.obtainMessage(0, currentIndex, 0);
        mHandler.sendMessage(msg);
        startAnimation(currentIndex);
    }

    /**
     * Sorts a fling by the stored orientation: portrait (0/180) tests for a downward swipe, then
     * for left or right. The branches are empty or only log, so no mode change comes from here.
     */
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float ratio = 0;
        int xDistance = VERTICAL_FLING_MIN_DISTANCE;
        int startY = START_FLING_Y;
        int yDistance = MIN_FLING_Y_DISTANCE;

        // On high-density screens, xDistance becomes 80 dp, startY 25 dp and yDistance 100 dp.
        if (GalleryUtils.getXdpi() > 450) {
            xDistance = Util.dpToPixel(FLING_LARGER_DISTANCE);
            startY = Util.dpToPixel(25);
            yDistance = Util.dpToPixel(MIN_FLING_Y_DISTANCE);
        }
        Log.v(TAG, "e1 x=" + e1.getX() + " y=" + e1.getY() + " e2 x=" + e2.getX() + " y="
                + e2.getY() + " mOrientationCompensation=" + mOrientation);
        // distY keeps its sign (positive means downward), while distX is always non-negative.
        float distY = (e2.getY() - e1.getY());
        float distX = Math.abs(e1.getX() - e2.getX());
        switch (mOrientation) {
            case 0:
            case 180:
                // If distX is 0, float division gives infinity instead of throwing, so a purely
                // vertical drag passes the ratio test.
                ratio = distY / distX;
                Log.v(TAG, "distY=" + distY + "  distX=" + distX + " ratio=" + ratio + " startY="
                        + startY + " yDistance=" + yDistance + " xDistance=" + xDistance);
                // Downward swipe: it starts below startY, goes at least yDistance down, stays
                // within xDistance sideways and is at least three times as tall as wide.
                if (e1.getY() > startY && distY >= yDistance
                        && distX <= xDistance && ratio >= 3) {
                    // 下滑
                } else {
                    // Signed horizontal travel over the absolute vertical travel. Example: x from
                    // 500 to 350 with dy 40 gives 3.75, which counts as a left swipe when speed is
                    // above 16.
                    ratio = (e1.getX() - e2.getX()) / Math.abs(distY);
                    if ((e1.getX() - e2.getX()) > xDistance
                            && Math.abs(velocityX) > MIN_FLING_VELOCITY && ratio >= 1) {
                        // 左滑动
                    } else if ((e2.getX() - e1.getX()) > xDistance
                            && Math.abs(velocityX) > MIN_FLING_VELOCITY && ratio <= -1) {
                        // 右滑动
                    }
                }
                break;
            case 90:
                // Rotated by 90: axes swap, so ratio at or below -3 needs distY negative, meaning
                // upward travel, and e1's x is compared against startY.
                ratio = distX / distY;
                Log.v(TAG, "distY=" + distY + "  distX=" + distX + " ratio=" + ratio + " xDistance="
                        + xDistance + " yDistance=" + yDistance);
                if (e1.getX() > startY && distX >= xDistance && distY <= yDistance && ratio <= -3) {

                } else {
                    // Absolute vertical travel over signed leftward travel. A positive ratio of at
                    // least 3 needs the finger to have moved left, and a negative ratio of -3 or
                    // less needs it to have moved right.
                    ratio = Math.abs(distY) / (e1.getX() - e2.getX());
                    Log.v(TAG, " yDistance=" + yDistance + " velocityY=" + velocityY + " ratio="
                            + ratio + " MIN_FLING_VELOCITY=" + MIN_FLING_VELOCITY);
                    if (e2.getY() - e1.getY() > yDistance
                            && Math.abs(velocityY) > MIN_FLING_VELOCITY
                            && ratio >= 3) {
                        Log.v(TAG, " e2-e1=" + (e2.getY() - e1.getY()));
                    } else if (e1.getY() - e2.getY() > yDistance
                            && Math.abs(velocityY) > MIN_FLING_VELOCITY
                            && ratio <= -3) {
                        Log.v(TAG, " e1-e2=" + (e1.getY() - e2.getY()));
                    }
                }
                break;
            case 270:
                // At 270 degrees, the first test is the same as at 90 degrees.
                ratio = distX / distY;
                Log.v(TAG, "distY=" + distY + "  distX=" + distX + " ratio=" + ratio + " xDistance="
                        + xDistance + " yDistance=" + yDistance);

                if (e1.getX() > startY && distX >= xDistance && distY <= yDistance && ratio <= -3) {
                    // 右滑
                } else {
                    // Signed vertical travel over absolute horizontal travel, with looser
                    // thresholds of plus or minus 2 than the 90 degree case.
                    ratio = distY / Math.abs(e1.getX() - e2.getX());
                    Log.v(TAG, " yDistance=" + yDistance + " velocityY=" + velocityY + " ratio="
                            + ratio + " MIN_FLING_VELOCITY=" + MIN_FLING_VELOCITY);
                    Log.v(TAG, " e1-e2=" + (e1.getY() - e2.getY()));
                    if (e2.getY() - e1.getY() > yDistance
                            && Math.abs(velocityY) > MIN_FLING_VELOCITY
                            && ratio >= 2) {
                    } else if (e1.getY() - e2.getY() > yDistance
                            && Math.abs(velocityY) > MIN_FLING_VELOCITY
                            && ratio <= -2) {
                    }

                }
                break;
            default:
                break;
        }

    }

}
