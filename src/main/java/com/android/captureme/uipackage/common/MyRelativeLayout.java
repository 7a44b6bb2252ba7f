/*
 * A relative layout that consumes every touch and can run a show animation on becoming visible and
 * a hide animation on any other visibility. The animations run only after enableAnimation(true),
 * and the two-argument setVisibility skips them.
 */
package com.android.captureme.uipackage.common;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {
    private Animator mShowAnimator;
    private Animator mHideAnimator;
    private Animation mShowAnimation;
    private Animation mHideAnimation;
    private boolean bEnableAnimation;
    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning true claims every touch that reaches the layout itself, so taps on its empty area
     * do not fall through to views behind it.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setShowAnimation(Animation animation) {
        mShowAnimation = animation;
    }

    public void setShowAnimation(Animator animation) {
        mShowAnimator = animation;
    }

    public void setHideAnimation(Animation animation) {
        mHideAnimation = animation;
    }

    public void setHideAnimation(Animator animation) {
        mHideAnimator = animation;
    }

    public void enableAnimation(boolean enable) {
        bEnableAnimation = enable;
    }

    public void setVisibility (boolean noAnimation, int visibility) {
        if (noAnimation) {
            // Calls the base method directly, skipping the animation logic below.
            super.setVisibility(visibility);
        } else {
            setVisibility(visibility);
        }
    }

    @Override
    public void setVisibility (int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // Showing prefers the Animator over the view Animation, while hiding below prefers the
            // Animation over the Animator.
            if (bEnableAnimation) {
                if (mShowAnimator != null) {
                     mShowAnimator.start();
                } else if (mShowAnimation != null) {
                    startAnimation(mShowAnimation);
                }
            }
        } else {
            if (bEnableAnimation) {
                if (mHideAnimation != null) {
                    startAnimation(mHideAnimation);
                } else if (mHideAnimator != null) {
                    mHideAnimator.start();
                }
            }
        }
    }
}
