/*
 * Shows the focus indicator over the preview and runs it through a three-state cycle. showStart
 * enters FOCUSING, showSuccess (from FOCUSING only) and showFail enter FINISHING, and the
 * Disappear runnable returns to IDLE and hides the view. Each of these steps drops any pending
 * Disappear and posts its own, so only the latest timer hides the indicator. setFocusPosition
 * moves the view by rewriting RelativeLayout margins and switches to manual mode, while
 * enableCenter recentres it on the render area and switches back. Touches either drag the
 * indicator and report the drop point, or become unit exposure steps in mRelativeX and mRelativeY.
 */
package com.android.captureme.uipackage.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Util;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.android.captureme.R;
import com.android.captureme.uipackage.base.CameraUIBase;

/**
 * A view showing the focus indicator.
 */
public class FocusIndicatorRotateLayout extends EVControlLayout implements FocusIndicator {

    public interface FocusIndicatorEvent {
        public void doneAfterFocusMoving(int x, int y);

        public void onEVControlProcessing(boolean focusMove);
    }

    private static final String TAG = "FocusIndicatorRotateLayout";
    private static final int STATE_IDLE = 0;
    private static final int STATE_FOCUSING = 1;
    private static final int STATE_FINISHING = 2;
    private static final int SCALING_UP_TIME = 1000;
    private static final int SCALING_DOWN_TIME = 200;
    private static final int DISAPPEAR_TIMEOUT = 200;

    private Runnable mDisappear = new Disappear();
    private Runnable mEndAction = new EndAction();

    /**
     * Holds STATE_IDLE, STATE_FOCUSING or STATE_FINISHING; only showStart enters FOCUSING and only
     * Disappear returns to IDLE.
     */
    private int mState;

    private Animation mFocusScale = null;
    private boolean mBlockFocus = false;

    /**
     * True only during an exposure drag; showStart and showSuccess return early then, so the drag
     * is not disturbed.
     */
    private boolean mTouching = false;

    private boolean mShowExposure = true;
    /**
     * When true, touches drag the indicator instead of adjusting exposure; Disappear turns it back
     * off.
     */
    private boolean mCanMoveFocus = false;

    /**
     * False once setFocusPosition succeeds and true again after enableCenter; getFocusPosition
     * returns null while it is true.
     */
    private boolean mIsAuto = true;

    private FocusIndicatorEvent mFocusEventListener;
    private CameraUIBase mCameraUI;
    private int mStartX = 0;
    private int mStartY = 0;
    /**
     * mStartX/Y keep the down point for the tap check on release; mBeginX/Y are the drag
     * reference, moved each time a step is taken.
     */
    private int mBeginX = 0;
    private int mBeginY = 0;

    /**
     * After each handled touch these hold only -1, 0 or 1, the step sign per axis.
     */
    private int mRelativeX = 0;
    private int mRelativeY = 0;

    private int mViewState;

    public FocusIndicatorRotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFocusEventListener(FocusIndicatorEvent l) {
        mFocusEventListener = l;
    }

    public void setViewState(int state) {
        mViewState = state;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Built once, on the first measure, because the pivot needs the measured size; later size
        // changes keep that first pivot.
        if (mFocusScale == null) {
            mFocusScale = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f,
                    getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
            mFocusScale.setDuration(SCALING_DOWN_TIME);
        }
    }

    /**
     * Show start animation after auto focus started.
     */
    public void showStart() {
        if (mBlockFocus)
            return;
        if (mTouching)
            return;
        setVisibility(View.VISIBLE);
        setDrawable(R.drawable.focus_focused);
        mIndicator.setAlpha(0.4f);
        resetView();
        if (mShowExposure) resetExposure();
        if (mShowExposure && !mIsAuto) {
            // The fade runs from 0 to 0.4 over 300 ms; the end listener restores 0.4 only if still
            // focusing, so alpha 1 set by a success or failure is not overwritten.
            Animation animation = new AlphaAnimation(0f, 0.4f);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}
                @Override
                public void onAnimationRepeat(Animation animation) {}
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mState == STATE_FOCUSING) mIndicator.setAlpha(0.4f);
                }
            });
            // The animation's alpha multiplies the view's, so the view is opaque while it fades.
            mIndicator.setAlpha(1f);
            mIndicator.startAnimation(animation);
        }
        startAnimation(mFocusScale);
        mState = STATE_FOCUSING;
        // With no handler, as when the view is detached, no 2 s hide is posted and nothing hides
        // the indicator automatically.
        removeCallbacks(mDisappear);
        if (getHandler() != null) getHandler().postDelayed(mDisappear, 2000);
    }

    /**
     * Show success animation
     *
     * @param timeout Whether the time is out.
     */
    public void showSuccess(boolean timeout) {
        if (mBlockFocus)
            return;
        if(mTouching)
            return;
        // Success acts only after showStart, so a result that arrives after the indicator hid, or
        // a second success, is ignored.
        if (mState == STATE_FOCUSING) {
            setVisibility(View.VISIBLE);
            setDrawable(R.drawable.focus_focus_success);
            mIndicator.setAlpha(1f);
            if (mShowExposure && !mIsAuto) {
            }
            removeCallbacks(mDisappear);
            if (getHandler() != null) {
                // An auto-focus timeout hides after 500 ms; otherwise the success drawable shows
                // for 300 ms, then the dim focused drawable until the hide at 2000 ms, both timed
                // from this call.
                if (timeout && mIsAuto) {
                    getHandler().postDelayed(mDisappear, 500);
                } else {
                    getHandler().postDelayed(new Runnable() {
                        public void run() {
                            setDrawable(R.drawable.focus_focused);
                            mIndicator.setAlpha(0.4f);
                        }
                    }, 300);
                    getHandler().postDelayed(mDisappear, 2000);
                }
            }
            mState = STATE_FINISHING;
        }
    }

    /**
     * Show fail animation.
     *
     * @param timeout Whether the time is out.
     */
    public void showFail(boolean timeout) {
        if (mBlockFocus)
            return;
        // Unlike success, failure acts from any state and even during a drag, and hides after 500
        // ms.
        setDrawable(R.drawable.focus_focus_failed);
        mIndicator.setAlpha(1f);
        if (mShowExposure && !mIsAuto) {
        }
        mState = STATE_FINISHING;
        removeCallbacks(mDisappear);
        if (getHandler() != null) getHandler().postDelayed(mDisappear, 500);
    }

    public void setBlockFocus(boolean blockFocus) {
        mBlockFocus = blockFocus;
        // Blocking hides at once; unblocking restarts the start animation, which still returns
        // early during a drag.
        if (mBlockFocus) {
            clear();
        } else {
            showStart();
        }
    }

    //set focus block and show it at once
    public void setBlockFocus(boolean blockFocus,boolean showfocus) {
        mBlockFocus = blockFocus;
        if (mBlockFocus) {
            clear();
        } else if(showfocus) {
            showSuccess(false);
        }
    }

    public void setFocusPosition(int x, int y) {
        removeCallbacks(mDisappear);
        if (getHandler() != null) getHandler().postDelayed(mDisappear, DISAPPEAR_TIMEOUT);
        // Both hold the full width and height, and half of each is subtracted so the view's centre
        // lands on the touch: size 120 by 80 and touch (500, 300) give margins (440, 260). Before
        // layout the size is 0 and the method returns, keeping the old position and mode.
        int centerX = getWidth();
        int centerY = getHeight();
        if (centerX == 0 || centerY == 0) return;
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) getLayoutParams();
        x = x - (centerX / 2);
        y = y - (centerY / 2);
        p.setMargins(x, y, 0, 0);
        // RelativeLayout centring would override the margins, so the rule is cleared.
        p.getRules()[RelativeLayout.CENTER_IN_PARENT] = 0;
        configExposurePosition(mOrientation);
        requestLayout();
        mIsAuto = false;
    }

    public int[] getFocusPosition() {
        // Inverts setFocusPosition: margins (440, 260) with size 120 by 80 give (500, 300).
        if (mIsAuto) return null;
        int centerX = getWidth();
        int centerY = getHeight();
        if (centerX == 0 || centerY == 0) return null;
        int[] location = new int[]{-1, -1};
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) getLayoutParams();
        location[0] = p.leftMargin + centerX / 2;
        location[1] = p.topMargin + centerY / 2;
        return location;
    }


    public void clear() {
        animate().cancel();
        removeCallbacks(mDisappear);
        // Runs Disappear now instead of on a timer, so the view hides synchronously, and the scale
        // is reset in case animate() was cancelled midway.
        mDisappear.run();
        setScaleX(1f);
        setScaleY(1f);
    }

    public void enableCenter(boolean enable) {
        // Auto mode is set before the size check, so it applies even before layout; setCameraUI
        // must have been called, since mRenderArea is read from it.
        mIsAuto = true;
        mShowAtRight = true;
        removeCallbacks(mDisappear);
        if (getHandler() != null) getHandler().post(mDisappear);
        int centerX = getWidth();
        int centerY = getHeight();
        if (centerX == 0 || centerY == 0) return;
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) getLayoutParams();
        p.getRules()[RelativeLayout.CENTER_IN_PARENT] = 0;
        Rect r = mCameraUI.mRenderArea;
        if (r != null) {
            // A render area spanning 0 to 1080 across and 100 to 1540 down, with size 120 by 80,
            // gives margins (480, 780). With no render area the centring rule is still cleared and
            // the old margins stay.
            centerX = (r.left + r.right) / 2 - centerX / 2;
            centerY = (r.top + r.bottom) / 2 - centerY / 2;
            p.setMargins(centerX, centerY, 0, 0);
        }
        requestLayout();
    }

    public void focusStart() {
        setDrawable(R.drawable.focus_focused);
        startAnimation(mFocusScale);
        removeCallbacks(mDisappear);
        if (getHandler() != null) {
            getHandler().postDelayed(mDisappear, 500);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mFocusEventListener == null) return false;

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mStartX = x;
                mStartY = y;
                mBeginX = x;
                mBeginY = y;
                // In exposure mode a down is taken only inside the exposure range with the
                // exposure view visible, and in move mode only on the indicator itself. Only an
                // accepted exposure-mode down sets mTouching.
                if (!mCanMoveFocus && (!inRangeOfExposure(x, y)
                        || mExposureView.getVisibility() != View.VISIBLE)) {
                    mTouching = false;
                    return false;
                }
                if (mCanMoveFocus) {
                    mTouching = false;
                    if (!inRangeOfIndicator(x, y)) return false;
                }
                mTouching = !mCanMoveFocus;
            }
            // A handled down event is processed like a move.
            case MotionEvent.ACTION_MOVE: {
                if (mCanMoveFocus) {
                    setFocusPosition(x, y);
                    mRelativeX = 0;
                    mRelativeY = 0;
                } else if (mTouching) {
                    mRelativeY = y - mBeginY;
                    mRelativeX = x - mBeginX;
                } else {
                    mRelativeX = 0;
                    mRelativeY = 0;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (mCanMoveFocus) {
                    // A release within 10 px of the down point counts as a tap: it is not consumed
                    // and the listener is not told.
                    if (Math.abs(x - mStartX) < 10 && Math.abs(y - mStartY) < 10) {
                        return false;
                    }
                    setFocusPosition(x, y);
                    mFocusEventListener.doneAfterFocusMoving(x, y);
                }
                if (!mCanMoveFocus) {
                    // After an exposure drag the indicator stays dimmed for 3 s, and the listener
                    // hears that processing ended.
                    removeCallbacks(mDisappear);
                    if (getHandler() != null) getHandler().postDelayed(mDisappear, 3000);
                    mTouching = false;
                    mIndicator.setAlpha(0.4f);
                    mFocusEventListener.onEVControlProcessing(false);
                }
                break;
            }
        }

        if (!mCanMoveFocus) {
            // Steps are whole multiples of 10 dp per axis: with deltaX 30 px, an offset of 47
            // gives step 1 and moves the reference to the touch, while 25 gives 0 and keeps the
            // reference, so the offset keeps growing.
            int deltaX = Util.dpToPixel(10);
            if (Math.abs(mRelativeY / deltaX) >= 1) {
                mBeginY = y;
                mRelativeY = mRelativeY / (Math.abs(mRelativeY));
            } else {
                mRelativeY = 0;
            }
            if (Math.abs(mRelativeX / deltaX) >= 1) {
                mBeginX = x;
                mRelativeX = mRelativeX / (Math.abs(mRelativeX));
            } else {
                mRelativeX = 0;
            }
        }
        return true;
    }

    public boolean focusing() {
        // True only between a shown success or failure and the hide.
        return mState == STATE_FINISHING;
    }

    public void setCameraUI(CameraUIBase ui) {
        mCameraUI = ui;
        mOrientation = mCameraUI.mOrientation;
    }

    public void showExpoure(boolean show) {
        mShowExposure = show;
    }

    public void setFocusCanMove(boolean canMoveFocus) {
        mCanMoveFocus = canMoveFocus;
    }

    private class Disappear implements Runnable {
        @Override
        public void run() {
            // Clearing the drawable, idling, hiding and leaving move mode together reset the
            // indicator, so the next touch goes to exposure handling.
            mIndicator.setImageDrawable(null);
            mState = STATE_IDLE;
            setVisibility(View.INVISIBLE);
            setFocusCanMove(false);
        }
    }

    private class EndAction implements Runnable {
        @Override
        public void run() {
            // Keep the focus indicator for some time.
            postDelayed(mDisappear, DISAPPEAR_TIMEOUT);
        }
    }
}
