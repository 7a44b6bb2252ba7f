/*
 * Plays a one-shot ripple on a water overlay at capture, and hides the startup cover image when
 * sky window support is on. showWaterAnimation makes the overlay visible and starts the stored
 * animation set on the wave view. mStarted blocks a second start until
 * CaptureWaterAnimationListener sees the end, hides the overlay and clears the flag.
 * getNewAnimationSet builds that set from a centered scale and an alpha change and attaches the
 * listener. Of the resume and pause hooks, only onPause does anything: it clears the
 * startup-animation flag.
 */
package com.android.captureme.uipackage.nomal;

import android.content.Context;
import android.util.CameraPerformanceTestFile;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.captureme.setting.SettingUtils;
import com.android.captureme.uipackage.base.CameraViewBase;
import com.android.gallery3d.app.Log;

public class AnimationController extends CameraViewBase {
    /**
     * Duration in milliseconds given to the scale part and to the whole set.
     */
    private static final int ANIMATIONEACHOFFSET = 400;
    public static String TAG = "AnimationController";
    private Animation mFadeOut;
    private Context mContext;
    private ViewGroup mRootView;
    private ImageView mCoverImage;
    private CaptureWaterAnimationListener mWaterListener;
    private ImageView wave1;
    private AnimationSet aniSet;
    private FrameLayout mWaterView;
    private boolean mStarted = false;
    private HideStartupImageViewListener mStartUPAnimListener;
    private boolean mPlayStartUpAnimation = false;

    public AnimationController(Context context, ViewGroup rootview) {
        mContext = context;
        mRootView = rootview;
    }

    @Override
    public void onInflate() {
    }

    @Override
    public void onInflatefinish() {
    }

    public void showWaterAnimation(){
        Log.v(TAG, "showWaterAnimation");
        // While a ripple is running, further calls are ignored, so rapid captures do not restart
        // it partway through.
        if(!mStarted){
            mWaterView.setVisibility(View.VISIBLE);
            wave1.startAnimation(aniSet);
            mStarted = true;
        }

    }
    public void cancalWaterAnimation(){
        Log.v(TAG, "cancalWaterAnimation");
    }

    public void createStartUpAnim(ImageView coverImage) {
        // The begin and end trace calls bracket the cover-image work so its time is recorded for
        // performance measurement.
        CameraPerformanceTestFile.BeginTrace("createStartUpAnim");
        mCoverImage = coverImage;
        // With sky window support the cover image, where the UI has one, is hidden at once.
        if (SettingUtils.isSupportSkyWindow && mCoverImage != null) {
            mCoverImage.setVisibility(View.GONE);
        }
        CameraPerformanceTestFile.endTrace("createStartUpAnim");
    }

    public void onResume() {
    }

    public void onPause() {
        mPlayStartUpAnimation = false;
    }

    public void notifyFirstPreviewArrived() {
    }

    private AnimationSet getNewAnimationSet() {
        AnimationSet as = new AnimationSet(true);
        // Grows the view from 1x to 30x around its own center. Fill-before applies the 1x starting
        // scale before the animation begins.
        ScaleAnimation sa = new ScaleAnimation(1.0f, 30f, 1.0f, 30f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(ANIMATIONEACHOFFSET);
        sa.setInterpolator(new AccelerateDecelerateInterpolator());
        sa.setFillEnabled(true);
        sa.setFillBefore(true);

        // Opacity runs between 0.5 and 0.0, shaped by MyCycleInterpolator.
        AlphaAnimation aniAlp = new AlphaAnimation(0.5f, 0.0f);
        final MyCycleInterpolator cycle = this.new MyCycleInterpolator(1);
        aniAlp.setInterpolator(cycle);

        as.setDuration(ANIMATIONEACHOFFSET);
        as.addAnimation(sa);
        as.addAnimation(aniAlp);
        // A new listener is attached to each built set, and it writes back to this controller's
        // mWaterView and mStarted.
        mWaterListener = new CaptureWaterAnimationListener();
        as.setAnimationListener(mWaterListener);
        return as;

    }

    private class MyCycleInterpolator extends CycleInterpolator {

        private float mCycles;

        public MyCycleInterpolator(float cycles) {
            super(cycles);
            this.mCycles = cycles;
        }

        @Override
        public float getInterpolation(float input) {
            // Computes sin(cycles * pi * input) and halves it. With one cycle, input 0 gives 0,
            // input 0.5 gives 1 * 0.5 = 0.5, and input 1 gives about 0. The output therefore peaks
            // halfway through and falls back, instead of ending at 1.
            final float value = (float) Math.sin(2.0f * mCycles * Math.PI * input / 2);
            return value * 0.5f;
        }

    }

    private class CaptureWaterAnimationListener implements Animation.AnimationListener {
        @Override
        public  void onAnimationStart(Animation animation) {

        }

        @Override
         public  void onAnimationRepeat(Animation animation) {

         }

        @Override
         public  void onAnimationEnd(Animation animation) {
            Log.v(TAG, "CaptureWaterAnimationListener end");
            // Hides the overlay and clears mStarted so the next showWaterAnimation call can play
            // again.
            if (mWaterView != null) {
                mWaterView.setVisibility(View.INVISIBLE);
             }
            mStarted = false;
        }
    }

    /**
     * Hides the given view as soon as its animation starts, not when it ends.
     */
    private class HideStartupImageViewListener implements Animation.AnimationListener {

        View mImage;

        public HideStartupImageViewListener(View v) {
            mImage = v;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (mImage != null) {
                mImage.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
