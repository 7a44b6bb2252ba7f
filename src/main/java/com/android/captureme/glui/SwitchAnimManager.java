/*
 * Draws timed cross-fade and blur transitions on a GLCanvas between the live camera preview and
 * saved textures. Each draw method is called once per frame and measures elapsed time from
 * mAnimStartTime, which startAnimation sets. The time-bounded ones return false once their window
 * has passed, so the caller knows to stop. Every draw changes the canvas alpha only around its own
 * texture draws and then puts it back. dramSwitchModelBlurAnimation chains these: animaPause
 * latches a fade-in, and a finished fade-in clears the flags so fade-out runs. getMoothSize
 * separately eases a height and y offset toward targets over 150 ms.
 */
package com.android.captureme.glui;

import android.animation.TimeInterpolator;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.Log;

import com.android.captureme.glrenderer.GLCanvas;
import com.android.captureme.glrenderer.GaussianBlurRawTexture;
import com.android.captureme.glrenderer.RawTexture;

public class SwitchAnimManager {
    private static final String TAG = "SwitchAnimManager";

    public static final float INITIAL_DARKEN_ALPHA = 0.8f;

    /**
     * Static and not final: AccelerateDecInterpolator overwrites it with 1.0 when filled, and that
     * value then holds for every instance of this class.
     */
    private static float ABS_ALPHA = 0.8f;

    private static final float ZOOM_DELTA_PREVIEW = 0.2f;
    private static final float ZOOM_DELTA_REVIEW = 1.0f;
    private static final float ANIMATION_DURATION = 300.0f;
    private static final float ANIMATION_SHORT_DURATION = 120f;
    /**
     * Blur radius that drawBlurPreview steps by 4 on each call; startAnimation resets it to 0.
     */
    private int mGaussianBlurradian = 0;

    private long mAnimStartTime;
    private int mReviewDrawingWidth;
    private int mReviewDrawingHeight;

    /**
     * Only the width is kept; it is the denominator of the scale that fits the review texture into
     * the preview rectangle.
     */
    private int mPreviewFrameLayoutWidth;

    private float mPreviewAlpha = INITIAL_DARKEN_ALPHA;
    /**
     * Volatile so that a write from another thread is seen by the drawing thread.
     */
    private volatile boolean mPause = false;
    private boolean mPlaying = false;

    public void setReviewDrawingSize(int reviewWidth, int reviewHeight) {
        mReviewDrawingWidth = reviewWidth;
        mReviewDrawingHeight = reviewHeight;
    }

    public void setPreviewFrameLayoutSize(int width, int mHeight) {
        mPreviewFrameLayoutWidth = width;
    }

    /**
     * Every time-based draw measures elapsed time from this stamp, so call it before the first
     * frame of each transition.
     */
    public void startAnimation(){
        mAnimStartTime = SystemClock.uptimeMillis();
        mGaussianBlurradian = 0;
    }

    /**
     * Progress runs from 0 to 1 over 300 ms: the preview alpha rises with it while the review
     * alpha falls from 0.8 to 0. At 150 ms, progress is 0.5, the preview alpha is 0.5 and the
     * review alpha is 0.4.
     */
    public boolean drawAnimation(GLCanvas canvas,
            int previewX, int previewY, int previewW, int previewH,
            CameraScreenNail preview, RawTexture review) {

        long timeDiff = SystemClock.uptimeMillis() - mAnimStartTime;
        if (timeDiff > ANIMATION_DURATION) {
            return false;
        }
        float progress = timeDiff / ANIMATION_DURATION;

        float prevAlpha = canvas.getAlpha();

        // draw preview thumbnail
        canvas.setAlpha(progress);
        preview.directDraw(canvas, previewX, previewY , previewW,previewH);

        // draw review thumbnail
        canvas.setAlpha(INITIAL_DARKEN_ALPHA * (1 - progress));
        review.draw(canvas, previewX, previewY , previewW,previewH);

        // Restoring the caller's alpha keeps these fades from leaking into later drawing on the
        // same canvas.
        canvas.setAlpha(prevAlpha);
        return true;
    }


    public boolean drawDarkPreview(GLCanvas canvas,int previewX, int previewY,
            int previewW, int previewH,RawTexture review) {

        float prevAlpha = canvas.getAlpha();

        canvas.setAlpha(INITIAL_DARKEN_ALPHA);

        review.draw(canvas, previewX, previewY , previewW,previewH);
        canvas.setAlpha(prevAlpha);

        return true;
    }

    /**
     * Ends by radius, not by time; timeDiff is only logged. A blur-down starting at radius 8 draws
     * at 4, then at 0, and returns false on the third call when the radius reaches -4. The radius
     * is left negative until startAnimation resets it.
     */
    public boolean drawBlurPreview(GLCanvas canvas,
            int previewX, int previewY, int previewW, int previewH,
            GaussianBlurRawTexture review,boolean bBlurUp) {
        long timeDiff = SystemClock.uptimeMillis() - mAnimStartTime;
        Log.i(TAG, "drawBlurPreview timeDiff=" + timeDiff);

        if (bBlurUp) {
            mGaussianBlurradian += 4;
        } else {
            mGaussianBlurradian -= 4;
        }

        if (mGaussianBlurradian < 0) {
            return false;
        }

        float centerX = previewX + previewW / 2f;
        float centerY = previewY + previewH / 2f;


        float scale = 1.0f;
        // Example: previewW 540 and a layout width of 1080 give a scale of 0.5, so a 1080x1920
        // review is drawn at 540x960. With a width of 0 the scale stays 1.
        if (mPreviewFrameLayoutWidth != 0) {
            scale = (float) previewW / mPreviewFrameLayoutWidth;
        }else {
            Log.e(TAG, "mPreviewFrameLayoutWidth is 0.");
        }

        float currentDrawingWidth =  mReviewDrawingWidth * scale;
        float currentDrawingHeight =  mReviewDrawingHeight * scale;
        // Centres the scaled rectangle on the preview's centre, so it may extend past the preview
        // bounds.
        int left = Math.round(centerX - currentDrawingWidth / 2);
        int top = Math.round(centerY - currentDrawingHeight / 2);
        float prevAlpha = canvas.getAlpha();

        if (bBlurUp){
            canvas.setAlpha(INITIAL_DARKEN_ALPHA);
        }else {
            canvas.setAlpha(INITIAL_DARKEN_ALPHA);
        }
        review.drawBlur(canvas, left, top,
                Math.round(currentDrawingWidth),Math.round(currentDrawingHeight),
                mGaussianBlurradian);
        canvas.setAlpha(prevAlpha);

        return true;
    }

    public boolean drawAlphaBlurPreview(GLCanvas canvas,
            int previewX, int previewY, int previewW, int previewH,
            CameraScreenNail preview,
            GaussianBlurRawTexture review,boolean bBlurUp,
            TimeInterpolator animInterpolator) {
        long timeDiff = SystemClock.uptimeMillis() - mAnimStartTime;
        Log.i(TAG, "drawBlurPreview timeDiff=" + timeDiff + "  mStartTime::"
                + mAnimStartTime);
        // Stops after 120 ms unless the interpolator is an AccelerateDecInterpolator with fill on;
        // in that case it keeps drawing, and progress grows past 1.
        if (timeDiff > ANIMATION_SHORT_DURATION &&
                (!(animInterpolator instanceof AccelerateDecInterpolator)
                || !((AccelerateDecInterpolator)animInterpolator)
                .getFilledState())) {
            return false;
        }
        float progress = timeDiff / ANIMATION_SHORT_DURATION;

        float centerX = previewX + previewW / 2f;
        float centerY = previewY + previewH / 2f;

        float scale = 1.0f;
        if (mPreviewFrameLayoutWidth != 0) {
            scale = (float) previewW / mPreviewFrameLayoutWidth;
        }else {
            Log.e(TAG, "mPreviewFrameLayoutWidth is 0.");
        }

        float currentDrawingWidth =  mReviewDrawingWidth * scale;
        float currentDrawingHeight =  mReviewDrawingHeight * scale;
        int left = Math.round(centerX - currentDrawingWidth / 2);
        int top = Math.round(centerY - currentDrawingHeight / 2);

        // On blur-up the review holds at ABS_ALPHA. Otherwise it follows the interpolator curve,
        // scaled by ABS_ALPHA.
        if (bBlurUp) {
            mPreviewAlpha = ABS_ALPHA;
        } else {
            mPreviewAlpha = animInterpolator.getInterpolation(progress);
            mPreviewAlpha = ABS_ALPHA * (mPreviewAlpha);
            Log.e(TAG, "--alpha--[" + mPreviewAlpha + "]");
        }
        // The preview fades opposite to the review. With ABS_ALPHA 0.8, a review alpha of 0.8
        // gives the preview 0.32, and a review alpha of 0 gives it 0.8.
        float preAlpha = ABS_ALPHA - mPreviewAlpha * 0.6f;
        // A save/restore pair brackets each alpha change so the canvas state returns to what it
        // was before the draw.
        canvas.save(3);
        canvas.setAlpha(preAlpha);
        preview.directDraw(canvas,
                left,
                top,
                Math.round(currentDrawingWidth),
                Math.round(currentDrawingHeight));
        canvas.restore();

        canvas.save(3);
        canvas.setAlpha(mPreviewAlpha);
        review.draw(canvas, left, top,
                Math.round(currentDrawingWidth),Math.round(currentDrawingHeight));
        canvas.restore();

        return true;
    }

    public boolean dramSwitchModelBlurAnimation(GLCanvas canvas,
            int previewX, int previewY, int previewW, int previewH,
            CameraScreenNail preview,
            RawTexture saveBlurScreenNailThumb,
            RawTexture savePreviewFrameThumb,
            SurfaceTexture cushion) {
        boolean animDrawed = false;
        // The fade-in runs only after animaPause has latched a pause and while the preview size is
        // not changing; otherwise the fade-out path runs.
        if (mPause && !preview.isPreviewSizeChanging()) {
            // mPlaying makes sure the start time is set once, on the first fade-in frame, and not
            // on every frame.
            if (!mPlaying) {
                startAnimation();
                mPlaying = true;
            }
            animDrawed = this.drawPreviewFateIn(canvas,
                   previewX,previewY,previewW,previewH,
                   preview,
                   saveBlurScreenNailThumb);
            // After the fade-in ends, these resets let the next switch start fresh and make
            // getMoothSize capture new start values.
            if (!animDrawed) {
                mPause = false;
                mPlaying = false;
                mFirstMooth = false;
                timeDiff = 0l;
            }
        }else {
            timeDiff = SystemClock.uptimeMillis() - mAnimStartTime;
            // A zero difference is replaced with 10 before it is stored.
            if (timeDiff == 0) {
                timeDiff = 10;
            }
            animDrawed = this.drawPreviewFateOut(canvas,
                  previewX,previewY, previewW, previewH,
                  savePreviewFrameThumb,
                  saveBlurScreenNailThumb,
                  cushion,
                  preview.isPreviewSizeChanging(),
                  preview.isPreviewSizeStartChange());

        }

        return animDrawed;
    }

    /**
     * Can only latch true: once mPause is set, this call cannot clear it; only a finished fade-in
     * in dramSwitchModelBlurAnimation can.
     */
    public void animaPause(boolean pause){
        if (!mPause) {
            mPause = pause;
        }
    }

    public void initModeBlurAnimation(int maxRadian, int animDuration){
        mBlurInterpolator = new BlurInterpolator(maxRadian, animDuration, 1);
    }

    /**
     * Piecewise-linear triangle: it rises from startValue at startTime to peakValue at peakTime,
     * then falls to endValue at endTime.
     */
    private class BlurInterpolator implements TimeInterpolator {
        private float result = 0;

        private int mTime = 0;
        private int mRadian = 0;
        private float startTime = 0f;
        private float startValue = 0f;

        private float peakTime = 0f;
        private float peakValue = 0f;

        private float endTime = 0f;
        private float endValue = 0f;

        private float riseSlope = 0f;
        private float fallSlope = 0f;
        private float fallIntercept = 0f;

        public BlurInterpolator(int radian, int time ,float maxX) {
            mTime = time;
            mRadian = radian;

            riseSlope = mRadian/ (mTime / maxX);
            fallSlope = -mRadian/ (mTime - mTime/maxX);
            fallIntercept = -fallSlope * mTime;

            /* init step required values */
            peakTime = mTime/maxX;
            peakValue = mRadian;
            endTime = mTime;

            // The slopes are recomputed from the start, peak and end points, and these are the
            // values getInterpolation uses.
            riseSlope = (peakValue - startValue)/(peakTime - startTime);
            fallSlope = (peakValue - endValue) / (peakTime - endTime);
            fallIntercept = - fallSlope * endTime;

            Log.v(TAG, "k1=" + riseSlope + " k2=" + fallSlope + " b2=" + fallIntercept);
        }

        @Override
        public float getInterpolation(float input) {
            // Each signum difference times 0.5 acts as a window: it is 1 strictly inside its
            // interval, 0.5 at an endpoint and 0 outside. With radian 10, time 100 and maxX 2,
            // input 25 gives 0.2*25 = 5, and input 75 gives -0.2*75+20 = 5.
            result =(float) (0.5 * (Math.signum(input - startTime)
                            - Math.signum(input - peakTime)) * (riseSlope * input)
                            + 0.5 * (Math.signum(input - peakTime)
                            - Math.signum(input - endTime)) * (fallSlope * input + fallIntercept));
            Log.v(TAG, "result=" + result);
            return result;
        }
    }

    private BlurInterpolator mBlurInterpolator;
    private long mMoothTime;

    /**
     * Fraction falls from 1 to 0 over 600 ms, crossing the preview out and the review in. It
     * always returns true, so this path never ends on its own.
     */
    public boolean drawPreviewFateOut(GLCanvas canvas,
            int previewX,int previewY,
            int previewW,int previewH,
            RawTexture preview,
            RawTexture review,SurfaceTexture cushion,
            final boolean previewSizeChanging,
            final boolean previewSizeStartChange) {
        long timedif = (SystemClock.uptimeMillis() - mAnimStartTime);
        float fraction = (float)( 1.0 - timedif/600.0);

        // Clamps at 0. After that, if a resize has started but is not in progress, updateTexImage
        // latches the newest camera frame into the SurfaceTexture.
        if (fraction <= 0) {
            fraction = 0;
            if (cushion != null && previewSizeStartChange
                    && !previewSizeChanging) {
                Log.i(TAG,"enter waiting for frameAvailable");
                cushion.updateTexImage();
            }
        }
        Log.v(TAG, "drawPreviewFateOut fraction=" + fraction + " timeDiff=" + timedif + " mAnimStartTime="
                + mAnimStartTime);

        float prevAlpha = canvas.getAlpha();

        // draw preview thumbnail
        canvas.setAlpha(fraction);
        preview.draw(canvas, previewX, previewY , previewW,previewH);

        // draw review thumbnail
        canvas.setAlpha(1.0f - fraction);
        review.draw(canvas, previewX, previewY , previewW,previewH);

        canvas.setAlpha(prevAlpha);
        return true;
    }

    /**
     * Same timing as drawAnimation: it returns false after 300 ms, which is the signal
     * dramSwitchModelBlurAnimation uses to end the fade-in.
     */
    public boolean drawPreviewFateIn(GLCanvas canvas,
            int previewX,int previewY,
            int previewW,int previewH,
            CameraScreenNail preview,
            RawTexture review) {
        long timedif = (SystemClock.uptimeMillis() - mAnimStartTime);
        if (timedif > ANIMATION_DURATION) {
            return false;
        }
        float fraction = timedif/ANIMATION_DURATION;
        Log.v(TAG, "drawPreviewFateIn fraction=" + fraction + " timeDiff=" + timedif + " mAnimStartTime="
                + mAnimStartTime);
        float prevAlpha = canvas.getAlpha();

        // draw preview thumbnail
        canvas.setAlpha(fraction);
        preview.directDraw(canvas, previewX, previewY , previewW,previewH);

        // draw review thumbnail
        canvas.setAlpha(INITIAL_DARKEN_ALPHA * (1 - fraction));
        review.draw(canvas, previewX, previewY , previewW,previewH);

        canvas.setAlpha(prevAlpha);
        return true;
    }

    public void initFirstPreviewAnimation(){
    }

    /**
     * When this is false, the next getMoothSize call captures new start values and a new start
     * time.
     */
    private volatile boolean mFirstMooth = false;
    public void startMoothSize(){
        mFirstMooth = false;
    }
    private long timeDiff = 0l;
    private float yStart;
    private float yRate;
    private float heightStart;
    private float heightRate;
    /**
     * Returns {height, y}, in that order. Both change linearly over 150 ms and then snap to the
     * targets. Example: y going 0 to 100 and height going 1000 to 800 give y 50 and height 900 at
     * 75 ms.
     */
    public int[] getMoothSize(int yStart, int height, int dstYStart, int dstHeight){
        int[] pos = new int[2];
        float moothDuration = 150f;

        if (!mFirstMooth) {
            Log.v(TAG, "srcY=" + yStart + " srcHeight=" + height + " dstY=" + dstYStart
                    + " dstHeight=" + dstHeight);
            mMoothTime  = SystemClock.uptimeMillis();
            mFirstMooth = true;
            yRate = (dstYStart - yStart)/moothDuration;
            this.yStart = yStart;
            heightRate = (dstHeight - height)/moothDuration;
            heightStart = height;
        }

        final long deltaTime = (SystemClock.uptimeMillis() - mMoothTime);
        if (deltaTime > moothDuration) {
            pos[0] = dstHeight;
            pos[1] = dstYStart;
        } else {
            pos[0] = (int) (heightRate * deltaTime + heightStart);
            pos[1] = (int) (yRate * deltaTime + this.yStart);
            Log.v(TAG, "h=" + pos[0] + " y=" + pos[1] + " timeDiff=" + deltaTime + " k1=" + yRate
                    + " b1=" + this.yStart
                    + " k2=" + heightRate + " b2=" + heightStart);
        }

        return pos;
    }
    /**
     * A sine curve that rises to 1 at the offset and, unless filled, falls back to 0 at x = 1.
     * With offset 0.5, x = 0.25 gives sin(pi/4) ≈ 0.707, x = 0.75 gives sin(0.75*pi) ≈ 0.707, and
     * x = 1 gives 0.
     */
    public static class AccelerateDecInterpolator implements TimeInterpolator {
        // Input value at which the curve stops rising and starts falling.
        private float mOffset = 0.5f;
        /**
         * Besides holding the curve at 1, this flag keeps drawAlphaBlurPreview drawing past its
         * 120 ms window.
         */
        private boolean filled = false;
        private float CONSTANT_VALUE = 1.0f;

        /**
         * Constructor
         *
         * @param offset The input value at which the curve stops rising
         * and starts falling, between 0 and 1.0
         */
        public AccelerateDecInterpolator(float offset) {
            mOffset = offset;
        }

        public boolean getFilledState(){
            return filled;
        }

        public void setFillAfter(boolean filled) {
            this.filled = filled;
        }

        @Override
        public float getInterpolation(float x) {
            float result;
            // This divisor makes the falling branch reach sin(pi/2) = 1 at the offset and sin(pi)
            // = 0 at x = 1.
            float py_max = (float) Math.PI / (2.0f - mOffset* 2.0f);
            if (x < mOffset) {
                result =(float) Math.sin((x * Math.PI) / (mOffset * 2.0f));
            } else {
                if (filled) {
                    // Side effect on the shared static field: every SwitchAnimManager then uses
                    // 1.0 as its full alpha.
                    ABS_ALPHA = CONSTANT_VALUE;
                    result = CONSTANT_VALUE;
                } else {
                    result = (float) Math.sin((1 + x - mOffset*2f) * py_max);
                }
            }
            return result;
        }
    }

}
