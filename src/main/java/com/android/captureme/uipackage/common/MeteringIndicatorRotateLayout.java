/*
 * Hosts a draggable metering indicator that either relocates itself under the finger or turns
 * drags into one-step exposure nudges, depending on mCanMoveMetering. Touches reach onTouchEvent,
 * which moves the layout by editing its RelativeLayout margins through setMeteringPosition and
 * reports finished moves to MeteringIndicatorEvent. The Disappear runnable hides everything, and
 * both clear() and the lift handler schedule it. setCameraUI must run before enableCenter, because
 * enableCenter reads mCameraUI.mRenderArea, and it also seeds the inherited mOrientation.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Util;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.android.captureme.uipackage.base.CameraUIBase;

public class MeteringIndicatorRotateLayout extends EVControlLayout {
    /**
     * Callbacks to the owner: EV adjustment start or stop, a finished relocation with the new
     * centre point, and the focus/meter split state.
     */
    public interface MeteringIndicatorEvent {
        public void onEVControlProcessing(boolean bOn);
        public void doneAfterMeterMoving(int x, int y);
        public void setFocusAndMeterState(boolean fixState);
    }

    private MeteringIndicatorEvent mMeteringEventListener;
    private CameraUIBase mCameraUI;
    private Animation mMeteringAlpha = null;
    private boolean mShowExposure = true;
    private boolean mTouching = false;
    private boolean mCanMoveMetering = false;
    private Runnable mDisappear = new Disappear();
    private boolean mBlockMetering;
    private boolean mIsAuto = true;
    /**
     * Point where the current press went down, kept for the whole gesture and used for the 10 px
     * tap-versus-drag test on lift.
     */
    private int mStartX = 0;
    private int mStartY = 0;
    /**
     * Reference point for step detection, moved up to the finger each time a full step is counted.
     */
    private int mBeginX = 0;
    private int mBeginY = 0;
    /**
     * Signed drag since the reference point, later reduced to -1, 0 or +1.
     */
    private int mRelativeX = 0;
    private int mRelativeY = 0;
    private MyAnimationListener mAniListener = new MyAnimationListener();

    private class MyAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            mIndicator.setAlpha(0.4f);
            if (mShowExposure) {
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    public MeteringIndicatorRotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fades from full opacity to 0.4 over 500 ms, and the listener then sets the indicator
        // alpha to 0.4 so the dim level stays once the animation ends.
        mMeteringAlpha = new AlphaAnimation(1f, 0.4f);
        mMeteringAlpha.setDuration(500);
        mMeteringAlpha.setAnimationListener(mAniListener);
    }

    public void setMeteringEventListener(MeteringIndicatorEvent listner) {
        mMeteringEventListener = listner;
    }

    public void showMetering() {
    }

    /**
     * Blocking also hides the indicator right away through clear(); unblocking shows nothing by
     * itself.
     */
    public void setBlockMetering(boolean b) {
        mBlockMetering = b;
        if (mBlockMetering) {
            clear();
        }
    }

    /**
     * Cancels any running view property animation and drops a pending delayed hide, then hides
     * immediately and restores the scale to 1 so the next showing starts unscaled.
     */
    public void clear() {
        animate().cancel();
        removeCallbacks(mDisappear);
        mDisappear.run();
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    /**
     * Posts a hide and moves the layout to the centre of the camera render area. Example: render
     * area left 0, right 1080, width 100 gives a left margin of 540 - 50 = 490. It stops before
     * the move while the view is still unmeasured.
     */
    public void enableCenter(boolean enable) {
        mIsAuto = true;
        mShowAtRight = true;
        removeCallbacks(mDisappear);
        if (getHandler() != null) {
            getHandler().post(mDisappear);
        }
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return ;
        }
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        int[] rules = mParams.getRules();

        Rect r = mCameraUI.mRenderArea;
        int centerX = (r.left + r.right) / 2 - width / 2;
        int centerY = (r.top + r.bottom) / 2 - height / 2;
        mParams.setMargins(centerX, centerY, 0, 0);
        // The CENTER_IN_PARENT rule has to be cleared, or it would override the margins just set.
        rules[RelativeLayout.CENTER_IN_PARENT] = 0;
        requestLayout();
    }

    /**
     * Centres the layout on (x, y) by setting its top-left margins. Example: x 250 with width 100
     * gives a left margin of 200. It does nothing before the first measure, when width or height
     * is 0.
     */
    public void setMeteringPosition(int x, int y) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return ;
        }
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        int[] rules = mParams.getRules();
        mParams.setMargins(x - width / 2, y - height / 2, 0, 0);
        rules[RelativeLayout.CENTER_IN_PARENT] = 0;
        configExposurePosition(mOrientation);
        requestLayout();
    }

    /**
     * Inverse of setMeteringPosition: returns the centre from the margins, for example left margin
     * 200 plus 100/2 = 250. It returns null while the view is unmeasured or still centred by the
     * layout rule.
     */
    public int[] getMeteringPosition() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return null;
        }

        int[] centerPostion = {-1, -1};
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        int[] rules = mParams.getRules();

        if (rules[RelativeLayout.CENTER_IN_PARENT] == RelativeLayout.TRUE) {
            return null;
        }
        centerPostion[0] = mParams.leftMargin + width / 2;
        centerPostion[1] = mParams.topMargin + height / 2;

        return centerPostion;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the touch is not consumed, so it passes to views below.
        if (mMeteringEventListener != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            double distance = 0;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mBeginX = x;
                    mBeginY = y;
                    mStartX = x;
                    mStartY = y;
                    // In move mode a press outside the indicator returns false, which leaves the
                    // gesture unclaimed so no further events of it arrive here.
                    if (mCanMoveMetering) {
                        mTouching = false;
                        if (!inRangeOfIndicator(x, y)) {
                            return false;
                        }
                    }
                    // a press is then handled like a move to the same point
                case MotionEvent.ACTION_MOVE:
                    // In move mode the layout follows the finger directly and no EV step is
                    // accumulated.
                    if (mCanMoveMetering) {
                        setMeteringPosition(x, y);
                        mRelativeY = 0;
                        mRelativeX = 0;
                    } else if (mTouching) {
                        mRelativeY = (y - mBeginY);
                        mRelativeX = (x - mBeginX);
                    } else {
                        mRelativeY = 0;
                        mRelativeX = 0;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Relocation is reported only when the lift is at least 10 px from the press
                    // in either axis. Example: press (100,100) and lift (105,112) reports, because
                    // 12 >= 10.
                    if (mCanMoveMetering&& (Math.abs(x - mStartX) >= 10
                            || Math.abs(y - mStartY) >= 10)) {
                        setMeteringPosition(x, y);
                        mMeteringEventListener.doneAfterMeterMoving(x, y);
                    }
                    // Outside move mode, lifting schedules the hide for 3 s later, dims the
                    // indicator and tells the owner the EV adjustment ended.
                    if (!mCanMoveMetering) {
                        removeCallbacks(mDisappear);
                        if (getHandler() != null) {
                            getHandler().postDelayed(mDisappear, 3000);
                        }
                        mTouching = false;
                        mIndicator.setAlpha(0.4f);
                        mMeteringEventListener.onEVControlProcessing(false);
                    }
                    break;
            }
            // Reduces each axis to a unit step once the drag reaches Util.dpToPixel(10), then
            // resets the reference so the next step counts from here. Example: if that threshold
            // is 30 px, a drag of 45 yields +1 and one of 20 yields 0.
            if (!mCanMoveMetering) {
                if (Math.abs(mRelativeY / Util.dpToPixel(10)) >= 1) {
                    mBeginY = y;
                    mRelativeY = mRelativeY / Math.abs(mRelativeY);
                } else {
                    mRelativeY = 0;
                }
                if (Math.abs(mRelativeX / Util.dpToPixel(10)) >= 1) {
                    mBeginX = x;
                    mRelativeX = mRelativeX / Math.abs(mRelativeX);
                } else {
                    mRelativeX = 0;
                }
                int tmpOrientation = mOrientation;
                if (mTouching && mShowExposure) {
                    // Picks the screen axis that matches the device orientation, negating it at
                    // 180 and 270 so the direction stays consistent with the rotated UI.
                    switch (tmpOrientation) {
                        case 0:
                            distance = (double) mRelativeY;
                            break;
                        case 90:
                            distance = (double) mRelativeX;
                            break;
                        case 180:
                            distance = (double) -mRelativeY;
                            break;
                        case 270:
                            distance = (double) -mRelativeX;
                            break;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public void setSeparateState(boolean separate) {
        mMeteringEventListener.setFocusAndMeterState(separate);
    }

    public void showExpoure(boolean show) {
        mShowExposure = show;
    }

    public void setCameraUI(CameraUIBase ui) {
        mCameraUI = ui;
        mOrientation = mCameraUI.mOrientation;
    }

    public void setMeteringCanMove(boolean meteringCanMove) {
        mCanMoveMetering = meteringCanMove;
    }

    /**
     * Clears the drawable and hides both the indicator and this layout, and also leaves move mode
     * so the next touch is treated as an EV drag.
     */
    private class Disappear implements Runnable {
        @Override
        public void run() {
            mIndicator.setImageDrawable(null);
            mIndicator.setVisibility(INVISIBLE);
            MeteringIndicatorRotateLayout.this.setVisibility(INVISIBLE);
            setMeteringCanMove(false);
        }
    }
}
