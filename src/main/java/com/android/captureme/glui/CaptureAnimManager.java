/*
 * Drives short capture animations drawn frame by frame on a GL canvas. A caller picks an effect
 * with one of the animate methods, which sets mAnimType and, for some effects, a target rectangle.
 * Orientation, start-up centre and beauty scale are set through their own setters. startAnimation
 * then records the start time and drawing area and works out the geometry for that effect.
 * drawAnimation is called once per frame and hands off to the matching draw method, which measures
 * time elapsed since the start from SystemClock.uptimeMillis and returns false when no further
 * frame is wanted.
 */
package com.android.captureme.glui;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.Util;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.android.captureme.ActivityBase;
import com.android.captureme.glrenderer.BitmapTexture;
import com.android.captureme.glrenderer.GLCanvas;
import com.android.captureme.glrenderer.GLPaint;
import com.android.captureme.glrenderer.RawTexture;
import com.android.gallery3d.app.Log;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

public class CaptureAnimManager  {
    private static final String TAG = "CAM_Capture";
    /**
     * The gap left between preview and review in the wave effect is this share of the frame extent
     * along the slide axis. TOTAL_RATIO (1.1) makes the centre line travel one full frame plus one
     * gap.
     */
    private static final float GAP_RATIO = 0.1f;
    /**
     * calculateScale dips the wave scale from 1.0 down to 1 - ZOOM_DELTA = 0.8 and back again.
     * ZOOM_IN_BEGIN is that same 0.8, so the two halves meet with no jump at fraction 0.5.
     */
    private static final float ZOOM_DELTA = 0.2f;
    private static final float ZOOM_IN_BEGIN = 0.8F;
    private static final float CAPTURE_ANIM_DURATION = 500f;
    private static final float TOTAL_RATIO = 1F + GAP_RATIO;
    /**
     * All durations are in milliseconds and are compared against uptimeMillis minus
     * mAnimStartTime.
     */
    private static final int TIME_SLIDE = 400;
    private static final int TIME_FLASH = 200;
    private static final int TIME_BOLTTING = 200;
    private static final int TIME_HOLD = 400;
    /**
     * Effect codes stored in mAnimType. ANIM_BOLTTING shares value 0 with ANIM_BOTH, so
     * animateBoltting and animateFlashAndSlide set the same state, and drawAnimation sends value 0
     * to drawAnimationBoltting.
     */
    public static final int ANIM_BOTH = 0;
    public static final int ANIM_SLIDE = 1;
    public static final int ANIM_FLASH = 2;
    public static final int ANIM_WAVE = 3;
    public static final int ANIM_ZOOM = 4;
    public static final int ANIM_BLINK = 5;
    public static final int ANIM_FEMALE_BEAUTY = 6;
    public static final int ANIM_MALE_BEAUTY = 7;
    public static final int ANIM_BOLTTING = ANIM_BOTH;
    private final Interpolator mSlideInterpolator = new DecelerateInterpolator();
    private int mAnimType;
    /**
     * Stays -1 until setOrientation is called. The orientation switches in startAnimation handle
     * only 0, 90, 180 and 270, and any other value leaves mDelta and the wave centre fields
     * unchanged.
     */
    private int mAnimOrientation = -1;
    /**
     * Signed slide distance for the slide effect, covering one whole frame width or height, with
     * the sign set by orientation.
     */
    private float mDelta;
    private float mX;
    private float mY;
    private long mAnimStartTime;
    private int mDrawWidth;
    private int mDrawHeight;

    private final Interpolator mZoomOutInterpolator = new DecelerateInterpolator();
    private final Interpolator mZoomInInterpolator = new AccelerateInterpolator();
    private float mCenterX;
    private float mCenterY;
    private float mGap;
    private float mCenterDelta;
    private float mHalfGap;
    private Rect mRect = new Rect();
    long timeDiff = 0;
    /**
     * The number of inset outlines drawn by the boltting effect. It grows by 3 with each frame
     * drawn rather than with time, is capped at mMaxLine, and is reset to 0 when that effect ends.
     */
    int mCurrentLines = 0;
    int mMaxLine = 15;
    private int mCaptureOrientation;
    private RectF mScanRect;
    private int mDistance;
    private ArrayList<Star> mLoveStars;
    private int mStarMaxRadius;
    public static boolean isGalleryScreenNail() {
        return ActivityBase.isGalleryScreenNail;
    }
    public void setOrientation(int orientation) {
        mAnimOrientation = orientation;
        Log.i(TAG,"setOrientation "+orientation);
    }

    /**
     * Has an effect only while a flash is showing. It restarts the clock, so slide timing is
     * measured from this call and not from startAnimation.
     */
    public void animateSlide() {
        if (mAnimType == ANIM_FLASH) {
            mAnimType = ANIM_SLIDE;
            mAnimStartTime = SystemClock.uptimeMillis();
        }
    }

    public void animateFlash() {
        mAnimType = ANIM_FLASH;
    }

    public void animateWave() {
        mAnimType = ANIM_WAVE;
    }

    public void animateFlashAndSlide() {
        mAnimType = ANIM_BOTH;
    }

    public void animateBoltting() {
        mAnimType = ANIM_BOLTTING;
    }

    /**
     * Copies the four edges into mRect rather than keeping the caller's Rect. Unlike
     * animateFemaleBeauty, there is no null check here.
     */
    public void animateZoom(Rect rect) {
        mAnimType = ANIM_ZOOM;
        mRect.left   = rect.left;
        mRect.top    = rect.top;
        mRect.right  = rect.right;
        mRect.bottom = rect.bottom;
    }

    public int animateType(){
        return mAnimType;
    }

    /**
     * Must come after the animate call and setOrientation, because the blink and beauty branches
     * below read mAnimType, mRect and mAnimOrientation. Example: orientation 90 with height 1280
     * gives mDelta -1280, so the review slides up by a full frame.
     */
    public void startAnimation(int x, int y, int width, int height) {
        int w = width;
        int h = height;
        mAnimStartTime = SystemClock.uptimeMillis();
        mDrawWidth = width;
        mDrawHeight = height;
        mX = x;
        mY = y;
        switch (mAnimOrientation) {
            case 0: mDelta = width; break;
            case 90: mDelta = -height; break;
            case 180: mDelta = -width; break;
            case 270: mDelta = height; break;
        }
        mAnimStartTime = SystemClock.uptimeMillis();

        mDrawWidth = width;
        mDrawHeight = height;

        // Sets the wave centre line between the two frames. Example: orientation 0, x 0, width 720
        // gives a gap of 72 and a half-gap of 36. mCenterX is then -36 and mCenterDelta is 792, so
        // the line ends at 756.
        switch (mAnimOrientation) {
            case 0:
                mGap = width * GAP_RATIO;
                mHalfGap = mGap / 2f;
                mCenterX = x - mHalfGap;
                mCenterDelta = width*TOTAL_RATIO;
                mCenterY = y + (height/2f);
                break;
            case 90:
                mGap = height * GAP_RATIO;
                mHalfGap = mGap / 2f;
                mCenterY = y + height + mHalfGap;
                mCenterDelta = -height*TOTAL_RATIO;
                mCenterX = x + width/2f;
                break;
            case 180:
                mGap = width * GAP_RATIO;
                mHalfGap = mGap / 2f;
                mCenterX = x + mHalfGap;
                mCenterDelta = -width*TOTAL_RATIO;
                mCenterY = y + (height/2f);
                break;
            case 270:
                mGap = height * GAP_RATIO;
                mHalfGap = mGap / 2f;
                mCenterY = y - mHalfGap;
                mCenterDelta = height*TOTAL_RATIO;
                mCenterX = x + width/2f;
                break;
        }

        timeDiff = 0;
        mCaptureOrientation = mAnimOrientation;
        // Height over width picks ScreenNailTop, which is the offset used to convert start-up and
        // face points and the height of the top black bar. Example: 1280/720 = 1.78, which is
        // above 1.4, so the offset is 0. An exactly square area gets 98dp, and anything else gets
        // 1dp.
        mScreenRatio = mDrawHeight * 1.0f / mDrawWidth;
        if(mScreenRatio > 1.4) {
             ScreenNailTop = 0;
        } else if(mScreenRatio == 1.0f) {
            ScreenNailTop = Util.dpToPixel(98);
        } else {
            ScreenNailTop = Util.dpToPixel(1);
        }
        // setStartUpCenter gives a point relative to an origin ScreenNailTop above the drawing
        // area. It is converted here to absolute coordinates in separate fields, so the stored
        // relative point is kept for later calls. A point that
        // lands outside the area falls back to the area's centre.
        if(mStartUpRelX != -1 && mStartUpRelY != -1) {
            // Example: a relative point of (100, 200) with mX 0, mY 150 and ScreenNailTop 98
            // becomes the absolute point (100, 252).
            mStartUpCenterX = (int) (mStartUpRelX + mX);
            mStartUpCenterY = (int) (mStartUpRelY + (mY - ScreenNailTop)) ;
            if (mStartUpCenterX < mX || mStartUpCenterY < mY || mStartUpCenterX >= (mX + mDrawWidth)
                    || mStartUpCenterY >= (mY + mDrawHeight)) {
                mStartUpCenterX = w / 2 + x;
                mStartUpCenterY = h / 2 + y;
            }
        } else {
            mStartUpCenterX = w /2 + x ;
            mStartUpCenterY = h /2 + y ;
        }
        if(mAnimType == ANIM_BLINK) {
            // The largest distance from the start-up centre to any edge of the area. Example:
            // centre (100, 252) in a 720x1280 area at (0, 150) gives a vertical maximum of 1178
            // against a horizontal 620, so the result is 1178.
            maxDiameter = Math.max(mStartUpCenterY - (int) mY , (int) mY + mDrawHeight - mStartUpCenterY);
            int mTemp = Math.max(mStartUpCenterX - (int) mX , (int) mX + mDrawWidth - mStartUpCenterX);
            maxDiameter = Math.max(maxDiameter,mTemp );
        } else if(mAnimType == ANIM_FEMALE_BEAUTY) {
            // A non-empty mRect arrives relative to the preview origin and is shifted into screen
            // coordinates in place. Because of that, the animate call has to set mRect again
            // before every startAnimation.
            if(mRect.width() != 0 && mRect.height() != 0) {
                mRect.offset((int) mX , (int) mY - ScreenNailTop);
            } else {
                // With no face rectangle, a square half the area width is centred on the area.
                // Width 720 gives a 360x360 square.
                int width1 = mDrawWidth/2;
                int height1 = width1;
                int centerx = x + w /2;
                int centery = y + h /2;
                mRect.set(centerx - width1/2, centery - height1/2, centerx + width1/2, centery + height1/2);
            }
            maxDiameter =  Math.max(mRect.width(), mRect.height());
            mLoveStars = new ArrayList<Star>(10);
            // initRandomPoint calls random.nextInt(mStarMaxRadius - 5), which throws for a bound
            // of zero or less. A radius of 5 or below is therefore replaced with 50.
            if(mStarMaxRadius <= 5) {
                mStarMaxRadius = 50;
            }
            // Stars start between maxDiameter/6 and 9 pixels beyond it from the rectangle's centre
            // and end within 2/3 of maxDiameter on each axis. A 360 square gives minr 60 and R
            // 240.
            initRandomPoint(mRect.centerX(),mRect.centerY(),maxDiameter/6,maxDiameter*2/3);
        } else if(mAnimType == ANIM_MALE_BEAUTY) {
            if(mRect.width() != 0 && mRect.height() != 0) {
                mRect.offset((int) mX , (int) mY - ScreenNailTop);
            } else {
                int width1 = mDrawWidth/2;
                int height1 = width1;
                int centerx = x + w /2;
                int centery = y + h /2;
                mRect.set(centerx - width1/2, centery - height1/2, centerx + width1/2, centery + height1/2);
            }
            // Builds the scan band. It is the face rectangle's extent across the scan plus 38dp
            // (19dp on each side), with a thickness of half the rectangle along the scan. It
            // starts 0.83 of its thickness before the leading edge, and mDistance is the rectangle
            // extent plus half the thickness. Example, orientation 0: rect top 300, height 400
            // gives scaleH 200, a band from 134 to 334, and mDistance 500.
            float scaleW;
            float scaleH;
            switch (mAnimOrientation) {
                case 0:
                    scaleW = mRect.right - mRect.left + Util.dpToPixel(38);
                    scaleH = 1.0f * (mRect.bottom - mRect.top)/2;
                    mScanRect = new RectF(mRect.left - Util.dpToPixel(19),
                            (int)(mRect.top - 0.83f *scaleH ),
                            mRect.left - Util.dpToPixel(19) + scaleW,
                            (int)(mRect.top - 0.83f *scaleH) + scaleH);
                    mDistance = (int) (mRect.height() + 0.5f * scaleH);
                    break;
                case 90:
                    scaleW = mRect.bottom - mRect.top + Util.dpToPixel(38);
                    scaleH = 1.0f * (mRect.right - mRect.left)/2;
                    mScanRect = new RectF(
                            (int)(mRect.left - 0.83f *scaleH ),
                            mRect.top - Util.dpToPixel(19),
                            (int)(mRect.left - 0.83f *scaleH )+scaleH,
                            mRect.top - Util.dpToPixel(19) + scaleW);
                    mDistance = (int) (mRect.width() + 0.5f * scaleH);
                    break;
                case 180:
                    scaleW = mRect.right - mRect.left + Util.dpToPixel(38);
                    scaleH = 1.0f * (mRect.bottom - mRect.top)/2;
                    mScanRect = new RectF(mRect.left - Util.dpToPixel(19),
                            (int)(mRect.bottom + 0.83f *scaleH ) -scaleH,
                            mRect.left - Util.dpToPixel(19) + scaleW,
                            (int)(mRect.bottom + 0.83f *scaleH ));
                    mDistance = (int) (mRect.height() + 0.5f * scaleH);
                    break;
                case 270:
                    scaleW = mRect.bottom - mRect.top + Util.dpToPixel(38);
                    scaleH = 1.0f * (mRect.right - mRect.left)/2;
                    mScanRect = new RectF(
                            (int)(mRect.right + 0.83f *scaleH) -scaleH,
                            mRect.top - Util.dpToPixel(19),
                            (int)(mRect.right + 0.83f *scaleH ),
                            mRect.top - Util.dpToPixel(19) + scaleW);
                    mDistance = (int) (mRect.width() + 0.5f * scaleH);
                    break;
            }
        }
    }

    /**
     * Example: fraction 0.25 puts 0.5 into the default decelerate curve 1-(1-x)^2, giving 0.75, so
     * s = 1 - 0.15 = 0.85. Fraction 0.5 gives 0.8. Fraction 1 gives 0.8 + 1 x 0.2 = 1.0.
     */
    private float calculateScale(float fraction) {
        float s;
        if (fraction <= 0.5f) {
            s = 1.0f - mZoomOutInterpolator.getInterpolation(fraction * 2f) * ZOOM_DELTA;
        } else {
            s = (ZOOM_IN_BEGIN + mZoomInInterpolator.getInterpolation((fraction - 0.5f) * 2f) * ZOOM_DELTA);
        }
        return s;
    }

    /**
     * Returns whether another frame is needed. animBitmap is read by integer key: 0 is the blink
     * bitmap, 1 and 2 are the female heart and star, and 3 and 4 are the male scan icon and grid.
     * Any type not matched here falls through to the slide/flash drawer.
     */
    public boolean drawAnimation(GLCanvas canvas, CameraScreenNail preview,
                                 RawTexture review, Map<Integer, BitmapTexture> animBitmap, RawTexture captureScreenNail) {
        boolean more;
        if (mAnimType == ANIM_WAVE) {
            more = drawWaveAnimator(canvas, preview, review);
        } else if (mAnimType == ANIM_ZOOM) {
            more = drawAnimationZoom(canvas,preview,review);
        } else if (mAnimType == ANIM_BOTH) {
            more = drawAnimationBoltting(canvas, preview, review);
        } else if (mAnimType == ANIM_BLINK) {
            more = drawAnimationBlink(canvas, preview,animBitmap.get(0));
        } else if (mAnimType == ANIM_FEMALE_BEAUTY) {
            more = drawAnimationFemaleBeauty(canvas,review,
                    animBitmap.get(1),animBitmap.get(2),captureScreenNail);
        } else if(mAnimType == ANIM_MALE_BEAUTY) {
            more = drawAnimationMaleBeauty(canvas,review,
                    animBitmap.get(3),animBitmap.get(4));
        } else {
            more = drawAnimationSlidFlash(canvas, preview, review);
        }
        return more;
    }

    /**
     * Draws the live preview at full size and shrinks the review toward a pivot 60 px in from the
     * left and 60 px up from the bottom. It reaches zero size at TIME_HOLD. Example: 200 ms gives
     * fraction 0.5, decelerated to 0.75, so the review is drawn at a scale of 0.25.
     */
    public boolean drawAnimationZoom(GLCanvas canvas, CameraScreenNail preview, RawTexture review) {
        long timeDiff = SystemClock.uptimeMillis() - mAnimStartTime;
        boolean more = true;
        if (mAnimType == ANIM_ZOOM && timeDiff > TIME_HOLD) {
            more = false;
        } else {
            float fraction = timeDiff / ((float) TIME_HOLD);
            fraction = mZoomOutInterpolator.getInterpolation(fraction);
            preview.directDraw(canvas, (int) mX, (int) mY, mDrawWidth, mDrawHeight);
            float width = mRect.right - mRect.left;
            float height = mRect.bottom - mRect.top;
            float right=  0.0f;
            float bottom= 0.0f;
            float left = 0.0f;
            float top = 0.0f;
            if (mAnimOrientation == 0 ) {
                left = 0*fraction;
                bottom = mDrawHeight*fraction;
                right = mDrawWidth -  (mDrawWidth * fraction);
                top = mDrawHeight;
            } else {
                left = 0*fraction;
                bottom = mDrawHeight*fraction;
                right = mDrawWidth -  (mDrawWidth * fraction);
                top =mDrawHeight;
            }
            float centerX = 60f;
            float centerY = mDrawHeight - 60;
            float  degress = 360f-(90f*fraction);
            Log.v(TAG,"drawAnimationZoom timeDiff="+timeDiff+"("+left+","+bottom+","+right+","+top+")"+"fraction="+fraction);
            canvas.save(2);
            // Translate, scale, translate back: this makes the scale pivot on the corner point
            // instead of the canvas origin.
            canvas.translate(mX + centerX, mY + centerY);
            canvas.scale(1f - fraction, 1f - fraction, 1f - fraction);
            canvas.translate(-(mX + centerX), -(mY + centerY));
            review.draw(canvas,(int)mX, (int)mY, mDrawWidth, mDrawHeight);
            canvas.restore();
        }
        return more;
    }
    /**
     * Flash draws the review with a white veil that fades out. After TIME_FLASH the review alone
     * keeps returning true until animateSlide switches the type. Slide keeps the preview in place
     * and moves the review off by mDelta.
     */
    public boolean drawAnimationSlidFlash(GLCanvas canvas, CameraScreenNail preview, RawTexture review) {
        long timeDiff = SystemClock.uptimeMillis() - mAnimStartTime;
        boolean more = true;
        if (mAnimType == ANIM_SLIDE && timeDiff > TIME_SLIDE) {
            more = false;
        } else if (mAnimType == ANIM_BOTH && timeDiff > TIME_SLIDE * 2) {
            more = false;
        } else {
            int animType = mAnimType;
            // For ANIM_BOTH, the first TIME_SLIDE ms are flash and the rest is slide, with the
            // clock shifted back. Example: 600 ms becomes slide time 200, fraction 0.5,
            // decelerated to 0.75 of mDelta.
            if (mAnimType == ANIM_BOTH) {
                if (timeDiff < TIME_SLIDE) {
                    animType = ANIM_FLASH;
                } else {
                    animType = ANIM_SLIDE;
                }

                if (animType == ANIM_SLIDE) {
                    timeDiff = timeDiff - TIME_SLIDE;
                }
            }
            if (animType == ANIM_FLASH) {
                review.draw(canvas, (int) mX, (int) mY, mDrawWidth, mDrawHeight);
                if (timeDiff < TIME_FLASH) {
                    // The veil starts at 30% white and reaches 0 at TIME_FLASH. Example: 100 ms
                    // gives 0.15, which is an alpha of 38.
                    float alpha = 0.3f - 0.3f * timeDiff / TIME_FLASH;
                    int color = Color.argb((int) (alpha * 255), 255, 255, 255);
                    canvas.fillRect(mX, mY, mDrawWidth, mDrawHeight, color);
                }
            } else if (animType == ANIM_SLIDE) {
                float fraction = timeDiff / ((float) TIME_SLIDE);
                float prevX = mX;
                float prevY = mY;
                if (mAnimOrientation == 0 || mAnimOrientation == 180) {
                    prevX = prevX + mDelta * mSlideInterpolator.getInterpolation(fraction);
                } else {
                    prevY = prevY + mDelta * mSlideInterpolator.getInterpolation(fraction);
                }
                preview.directDraw(canvas, (int) mX, (int) mY, mDrawWidth, mDrawHeight);
                review.draw(canvas, (int) prevX, (int) prevY, mDrawWidth, mDrawHeight);
            } else {
                // Any type other than flash or slide stops the animation at once.
                return false;
            }
        }
        return more;
    }

    /**
     * Draws the preview plus nested white outlines, each inset by one more pixel. The first three
     * are opaque and the rest fade by i/mMaxLine; for example, i = 9 gives alpha 255 - 153 = 102.
     * It ends after TIME_BOLTTING only for ANIM_BOTH, which is the only type drawAnimation routes
     * here.
     */
    public boolean drawAnimationBoltting(GLCanvas canvas, CameraScreenNail preview, RawTexture review) {

        boolean moreAnimation ;

        long timeDiff = SystemClock.uptimeMillis() - mAnimStartTime;
        GLPaint p = new GLPaint();
        if(mAnimType == ANIM_BOTH && timeDiff > TIME_BOLTTING){

            moreAnimation = false;
            mCurrentLines = 0;
        } else{
            preview.directDraw(canvas, (int)mX, (int)mY, mDrawWidth, mDrawHeight);
            float alpha;
            if(timeDiff < TIME_BOLTTING) {
                int color = Color.argb(255,255,255,255);
                mCurrentLines = mCurrentLines +3;
                if(mCurrentLines > mMaxLine){
                    mCurrentLines = mMaxLine ;
                }
                int offset;

                for(int i=0;i< mCurrentLines;i++){
                    if (i<3){
                        color = Color.argb(255,255,255,255);
                    } else {
                        alpha = i/(float)mMaxLine;
                        color = Color.argb((int)(255-255*alpha),255,255,255);
                    }
                    p.setColor(color);
                    p.setLineWidth(1.0f);
                    p.setColor(color);
                    offset = i;
                    // Width and height shrink by 2*offset, so outline i is inset by i on every
                    // side.
                    canvas.drawRect(mX + offset, mY + offset,
                            mDrawWidth - 2 * offset, mDrawHeight - 2 * offset, p);
                }
                moreAnimation = true;
            } else {
                moreAnimation = true ;
            }
        }
        return moreAnimation;
    }

    /**
     * Scales both frames with calculateScale while the centre line slides by mCenterDelta. The
     * preview fades in from alpha 0 to 1, and the review keeps the canvas alpha.
     */
    boolean drawWaveAnimator(GLCanvas canvas, CameraScreenNail preview, RawTexture review) {
        boolean more = true;
        long timeDiff = SystemClock.uptimeMillis() - mAnimStartTime;
        if (timeDiff > (CAPTURE_ANIM_DURATION)) {
            more = false;
        } else {
            float fraction = timeDiff / CAPTURE_ANIM_DURATION;
            float scale = calculateScale(fraction);
            float centerX = mCenterX;
            float centerY = mCenterY;
            if ((mAnimOrientation == 0) || (mAnimOrientation == 180)) {
                centerX += mCenterDelta * mSlideInterpolator.getInterpolation(fraction);
            } else {
                centerY += mCenterDelta * mSlideInterpolator.getInterpolation(fraction);
            }
            float previewHeight = (mDrawHeight * scale);
            float previewWidth = (mDrawWidth * scale);
            int previewX = (int) centerX;
            int previewY = (int) centerY;
            int reviewX = (int) centerX;
            int reviewY = (int) centerY;
            // Example, orientation 0, x 0, width 720, at fraction 0: the centre is at -36, so the
            // review starts at x 0 and the preview at -792. At fraction 1 the centre is at 756, so
            // the preview lands at 0 and the review has moved out to 792.
            switch (mAnimOrientation) {
                case 0:
                    previewX = Math.round(centerX - previewWidth - mHalfGap * scale);
                    previewY = Math.round(centerY - previewHeight / 2f);
                    reviewX = Math.round(centerX + mHalfGap * scale);
                    reviewY = previewY;
                    break;
                case 90:
                    previewX = Math.round(centerX - previewWidth / 2f);
                    previewY = Math.round(centerY + mHalfGap * scale);
                    reviewX = previewX;
                    reviewY = Math.round(centerY - previewHeight - mHalfGap * scale);
                    break;
                case 180:
                    previewX = Math.round(centerX + previewWidth + mHalfGap * scale);
                    previewY = Math.round(centerY - previewHeight / 2f);
                    reviewX = Math.round(centerX - mHalfGap * scale);
                    reviewY = previewY;
                    break;
                case 270:
                    previewX = Math.round(centerX - previewWidth / 2f);
                    previewY = Math.round(centerY - previewHeight - mHalfGap * scale);
                    reviewX = previewX;
                    reviewY = Math.round(centerY + mHalfGap * scale);
                    break;
            }
            // The previous alpha is saved and put back after the preview, so only the preview gets
            // the fade and the review is drawn at the original alpha.
            float alpha = canvas.getAlpha();
            canvas.setAlpha(fraction);
            preview.directDraw(canvas, previewX, previewY, Math.round(previewWidth), Math.round(previewHeight));
            canvas.setAlpha(alpha);
            review.draw(canvas, reviewX, reviewY, (int) previewWidth, (int) previewHeight);
        }
        return more;
    }

    public void animateBlink() {
        mAnimType = ANIM_BLINK;
    }
    /**
     * Multiplies every effect duration below.
     */
    private final int factor = 1 ;
    private final int mBlinkDuration = 300 * factor;
    private final int mBlinkAlphaDuration = 180 * factor;
    private final int mBlinkDispearDuration = 100 * factor;
    private final int mFemaleDuration = 640 * factor;
    private final int mMaleDuration = 500 * factor;
    private final int mStarCount = 10;
    private float mScreenRatio = 1.0F;
    private int ScreenNailTop = 0;

    /**
     * A null rect empties mRect, which makes startAnimation fall back to a square centred on the
     * area.
     */
    public void animateFemaleBeauty(Rect rect,int starMaxRadius) {
        mAnimType = ANIM_FEMALE_BEAUTY;
        mStarMaxRadius = starMaxRadius;
        if(rect != null) {
            mRect.left   = rect.left;
            mRect.top    = rect.top;
            mRect.right  = rect.right;
            mRect.bottom = rect.bottom;
        } else {
            mRect.set(0,0,0,0);
        }

    }
    /**
     * False only for blink, whose drawer uses the live preview and a bitmap rather than a copied
     * review frame.
     */
    public boolean isNeedCopyPreview() {
        return mAnimType != ANIM_BLINK;
    }

    /**
     * An empty rect makes startAnimation use the centred square. A null rect is dereferenced here.
     */
    public void animateMaleBeauty(Rect rect) {
        mAnimType = ANIM_MALE_BEAUTY;
        mRect.left   = rect.left;
        mRect.top    = rect.top;
        mRect.right  = rect.right;
        mRect.bottom = rect.bottom;
    }

    /**
     * A trapezoid curve. It is 0 before startPoint, rises linearly to 1 at rampEnd, holds 1 until
     * holdEnd, falls to 0 at endPoint, and stays 0 after. Example with (0, 0.2, 0.4, 1.0): input
     * 0.1 gives 0.5, and input 0.7 gives 0.5. When two breakpoints are equal, the ramp branch
     * between them is never entered, so its division by zero cannot happen.
     */
    public static final class CDecInterpolator implements Interpolator {
        float startPoint,rampEnd,holdEnd,endPoint;
        public CDecInterpolator(float x1,float x2,float x3,float x4) {
            startPoint = x1;
            rampEnd = x2;
            holdEnd = x3;
            endPoint = x4;
        }
        public float getInterpolation(float input) {
            float v = 0.0F;
            if(input < startPoint) {
                v = 0.0F;
            } else if(input < rampEnd) {
                v = (startPoint - input)/(startPoint-rampEnd);
            } else if(input < holdEnd) {
                v = 1.0F;
            } else if(input < endPoint){
                v = (endPoint-input)/(endPoint-holdEnd);
            }
            return v;
        }

    }

    /**
     * Piecewise linear through (x1, 0), (x2, y2), (x3, y3) and (x4, 1), and 1 from x4 onward. Note
     * the constructor order is x1, x2, y2, x3, y3, x4. Example with mBeautyInterpolator: input 0.3
     * lies halfway from (0.2, 0.2) to (0.4, 0.56), giving 0.38.
     */
    public static final class CIncInterpolator implements Interpolator {
        float x1,x2,x3,x4,y2,y3;
        public CIncInterpolator(float x1,float x2,float y2,float x3,float y3,float x4) {
            this.x1 = x1;
            this.x2 = x2;
            this.y2 = y2;
            this.x3 = x3;
            this.y3 = y3;
            this.x4 = x4;
        }
        public float getInterpolation(float input) {
            float v = 1.0F;
            if(input < x1) {
                v = 0.0F;
            } else if(input < x2){
                v = y2*input/(x2-x1) + (y2*x1/(x1-x2));
            } else if(input <x3) {
                v = ((y2-y3)*input + x2*y3 - x3*y2)/(x2-x3);
            } else if(input< x4) {
                v = ((y3-1.0F)*input + 1.0F*x3 - x4*y3)/(x3-x4);
            }
            return v;
        }
    }

    /**
     * With rampEnd equal to holdEnd, there is no flat top: the background alpha peaks at 60% of
     * the blink and then falls.
     */
    final Interpolator mBgAlphaInterpolator = new CDecInterpolator(0.0f,0.6f,0.6f,1.0f);
    final Interpolator mDispearInterpolator = new CDecInterpolator(0.0f,0.6f,0.6666666f,1.0f);
    final Interpolator mBlinkScaleInterpolator = new AccelerateInterpolator();

    final CIncInterpolator mBeautyInterpolator = new CIncInterpolator(0.0f,0.2f,0.2f,0.4f,0.56f,0.88f);
    final CDecInterpolator mBeautyAlphaInterpolator = new CDecInterpolator(0.0f,0.2f,0.4f,1.0f);
    final Interpolator mBeautyStarScaleInterpolator = new CDecInterpolator(0.0f,0.3f,0.5f,1.0f);
    /**
     * An ease-out curve, 1-(1-x)^2, clamped to 0 for negative input. Input 0.5 gives 0.75.
     */
    final Interpolator mBeautyStarTransInterpolator = new  Interpolator() {
        public float getInterpolation(float input) {
            float v = 0.0F;
            if(input < 0.0F) {
                v = 0.0F;
            } else {
                v = 1.0F - (1.0F-input)*(1.0F-input);
            }
            return v;
        }

    } ;
    private final Interpolator mBeautyTransInterpolator = new LinearInterpolator();
    private final Interpolator mBeautyMGridAlphaInterpolator = new CDecInterpolator(0.0F,0.15f,0.8f,1.0f);
    private final Interpolator mBeautyMAlphaInterpolator = new CDecInterpolator(0.0F,0.25F,0.58F,0.92F);
    /**
     * Multiply screen offsets from the drawing origin to get source coordinates inside the male
     * beauty texture.
     */
    private float scalex = 1.0f ;
    private float scaley = 1.0f;
    /**
     * -1 marks the start-up point as unset. startAnimation treats a -1 in either relative
     * coordinate as unset and uses the area's centre.
     */
    private int mStartUpCenterX = -1 ;
    private int mStartUpCenterY = -1 ;
    private int mStartUpRelX = -1 ;
    private int mStartUpRelY = -1 ;
    public void setStartUpCenter(int x,int y){
        mStartUpCenterX = x ;
        mStartUpCenterY = y ;
        mStartUpRelX = x ;
        mStartUpRelY = y ;
        Log.i(TAG, "inset setStartUpCenter x:" + x + ",y:" + y);
    }
    /**
     * The blink bitmap and the female heart are both sized from this value. Blink sets it to the
     * largest distance from centre to edge, and female beauty sets it to the larger side of mRect.
     */
    private int maxDiameter;

    /**
     * Draws the preview with a white veil of up to 24%, peaking at 60% of the duration. On top, a
     * bitmap centred on the start-up point grows with the square of the fraction and fades out
     * between 2/3 of the duration and the end.
     */
    public boolean drawAnimationBlink(GLCanvas canvas, CameraScreenNail preview,BitmapTexture mBitmap) {
        long timeDiff = SystemClock.uptimeMillis() - mAnimStartTime;
        boolean more = true;
        if(mAnimType == ANIM_BLINK && timeDiff > mBlinkDuration){
            more = false;
        } else{
            preview.directDraw(canvas, (int)mX, (int)mY, mDrawWidth, mDrawHeight);
            float fraction = timeDiff / ((float) mBlinkDuration);
            float fraction2 = fraction;
            fraction = mBgAlphaInterpolator.getInterpolation(fraction2);
            // Example: fraction 0.3 gives a background value of 0.5, so alpha = 255 x 0.5 x 0.24,
            // which is 30.
            int alpha = (int)(255*fraction*0.24F);
            int color = Color.argb(alpha, 255, 255, 255);
            canvas.fillRect(mX, mY, mDrawWidth, mDrawHeight, color);
            if(mBitmap != null && mBitmap.getBitmap() != null) {
                canvas.save(1);
                float a = mDispearInterpolator.getInterpolation(fraction2);
                canvas.setAlpha(1.0f*a);
                float b = mBlinkScaleInterpolator.getInterpolation(fraction2);
                // Example: fraction 0.5 gives an accelerated 0.25. With maxDiameter 1178, the
                // bitmap is 1413 pixels square.
                int mWidth = ( int)(maxDiameter * 4.8f * b) ;
                int mHeight = mWidth;
                mBitmap.draw(canvas,mStartUpCenterX - mWidth/2 ,mStartUpCenterY-mWidth/2,
                        mWidth,mHeight);
                canvas.restore();
                // For areas not taller than 1.4 times their width, black bars fill the
                // ScreenNailTop strip above and a band below the area. This happens only when the
                // bitmap was drawn.
                if(mScreenRatio < 1.4f) {
                    canvas.fillRect(mX,mY - ScreenNailTop,mDrawWidth,ScreenNailTop,Color.argb(255,0,0,0));
                    int mBottomTop = (int)mY + mDrawHeight ;
                    canvas.fillRect(mX,mBottomTop,mDrawWidth,mDrawHeight,Color.argb(255,0,0,0));
                }
            }
        }
        return more ;
    }

    /**
     * Layers the review, then the capture texture scaled up to 1.1 about the face centre, a white
     * veil, a heart bitmap sized by mBeautyInterpolator, and the stars from initRandomPoint moving
     * outward. Alpha values come from mBeautyAlphaInterpolator.
     */
    public boolean drawAnimationFemaleBeauty(GLCanvas canvas, RawTexture review,BitmapTexture mBitmap,
                                             BitmapTexture ogStar,RawTexture texture) {
        long timeDiff = SystemClock.uptimeMillis() - mAnimStartTime;
        boolean more ;
        if(mAnimType == ANIM_FEMALE_BEAUTY && timeDiff > mFemaleDuration){
            more = false;
        } else {
            // If any required texture is missing, no frame is drawn and the animation ends at
            // once.
            if(texture == null || mBitmap == null || ogStar == null) {
                return false;
            }
            float a;
            float b;
            float fraction = timeDiff / ((float) mFemaleDuration);
            float fraction2 = fraction;
            a = mBeautyAlphaInterpolator.getInterpolation(fraction2);
            b = mBeautyInterpolator.getInterpolation(fraction2);
            canvas.save(-1);
            canvas.setAlpha(1+0.5f*a);
            review.draw(canvas, (int)mX, (int)mY, mDrawWidth, mDrawHeight);
            // Translate, scale, translate back: this scales about the centre of mRect, up to 1.1
            // when b reaches 1.
            canvas.translate((mRect.left+mRect.right)/2,(mRect.top+mRect.bottom)/2);
            canvas.scale(1+0.1f*b,1+0.1f*b,1+0.1f*b);
            canvas.translate(-(mRect.left+mRect.right)/2,-(mRect.top+mRect.bottom)/2);
            canvas.setAlpha(0.8f*a);
            texture.draw(canvas,(int) mX, (int) mY, mDrawWidth, mDrawHeight);
            canvas.restore();
            int alpha = (int)(255*a*0.25F);
            int color = Color.argb(alpha,255,255,255);
            canvas.fillRect(mX, mY, mDrawWidth, mDrawHeight, color);
            canvas.save(-1);

            float c = mBeautyStarScaleInterpolator.getInterpolation(fraction2);
            float d = mBeautyStarTransInterpolator.getInterpolation(fraction2);
            // The heart grows with b. From fraction 0.88 onward b is 1, so a 360 face gives a
            // 792-pixel heart.
            int mWidth = ( int)(maxDiameter * 2.2f * (0+b)) ;
            int mHeight = mWidth;
            canvas.setAlpha(1.0f*a);
            mBitmap.draw(canvas,(mRect.left+mRect.right)/2 - mWidth/2 ,(mRect.top+mRect.bottom)/2-mWidth/2,
                    mWidth,mHeight);
            canvas.setAlpha(1.4f);

            int a_x;
            int a_y;
            int r;
            // Each star moves from its start to its end by the ease-out fraction d, while its
            // radius follows the trapezoid c, which is full between 30% and 50% of the duration.
            for(Star point : mLoveStars) {
                a_x = (int)(point.startx+ (point.endx-point.startx)*d);
                a_y = (int)(point.starty+ (point.endy-point.starty)*d);
                r = (int)(point.radius*c);
                canvas.drawTexture(ogStar,a_x-r,a_y-r,r*2,r*2,2.0f);
            }
            canvas.restore();
            if(mScreenRatio < 1.4f) {
                canvas.fillRect(mX,mY - ScreenNailTop,mDrawWidth,ScreenNailTop,Color.argb(255,0,0,0));
                int mBottomTop = (int)mY + mDrawHeight ;
                canvas.fillRect(mX,mBottomTop,mDrawWidth,mDrawHeight,Color.argb(255,0,0,0));
            }

            more = true;
        }
        return more ;
    }

    /**
     * Tries at most 2*mStarCount candidates and keeps at most mStarCount. Each end point falls in
     * a square of half-side R around the centre. Its start point lies on the same ray, minr plus 0
     * to 9 pixels from the centre. Example: an end offset of (120, 160) is 200 away, so with minr
     * 60 and a random 4 the ratio is 0.32, and the start offset is (38.4, 51.2).
     */
    private void initRandomPoint(float cent_x,float cent_y,float minr ,float R) {

        if(mAnimType != ANIM_FEMALE_BEAUTY) {
            return;
        }
        mLoveStars.clear();
        Random random = new Random();
        for(int i=0;i<2*mStarCount;i++) {
            Star point = new Star();
            int s = random.nextInt(10001)%2;
            float retx = 0;
            if(s == 0) {
                retx  = cent_x+random.nextFloat()*R;
            } else {
                retx = cent_x-random.nextFloat()*R;
            }
            int k = random.nextInt(10001) %2;
            float rety = 0;
            if(k == 0) {
                rety  = cent_y+random.nextFloat()*R;
            } else {
                rety = cent_y- random.nextFloat()*R;
            }

            float dis = getDistance(cent_x, cent_y,retx,rety);
            float temp =(random.nextInt(10)+minr) / dis;
            point.starty =  (rety-cent_y)*temp+cent_y;
            point.startx =  (retx-cent_x)*temp+cent_x;


            point.endx = retx;
            point.endy = rety;
            // Drops candidates whose start would lie farther out than their end, which happens
            // when the end falls closer than minr plus the random term.
            if(getDistance(cent_x, cent_y,point.startx,point.starty) >dis) {
                continue ;
            }
            // The radius is picked from 5 up to mStarMaxRadius - 1.
            point.radius = random.nextInt(mStarMaxRadius - 5)+5;
            mLoveStars.add(point);

            // Stops once mStarCount stars are kept, so fewer may remain if too many candidates
            // were dropped.
            if(mLoveStars.size() >= mStarCount) {
                return ;
            }
        }
    }

    private float getDistance(float cent_x,float cent_y,float a,float b) {
        return (float)Math.sqrt(Math.pow((cent_x-a),2)+Math.pow((cent_y-b),2));
    }

    private static final class Star {
        public float startx,starty;
        public float endx,endy;
        public float radius;
    }

    /**
     * The stored factors are read only when the male beauty drawer builds texture source
     * rectangles.
     */
    public void setBeautyScale(float scalex,float scaley) {
        this.scalex = scalex;
        this.scaley = scaley;
        Log.v(TAG,"setBeautyScale s:" + scalex + "," + scaley);
    }

    /**
     * Draws the texture over the area and the grid over mRect, then redraws the texture over the
     * parts of mRect outside a moving scan band. This leaves the grid visible only inside the
     * band. The scan icon is then drawn at the band, which moves linearly by up to mDistance in
     * the capture orientation.
     */
    public boolean drawAnimationMaleBeauty(GLCanvas canvas, RawTexture texture,BitmapTexture mBitmap,
                                           BitmapTexture grid) {
        long timeDiff = SystemClock.uptimeMillis() - mAnimStartTime;
        boolean more ;
        if(mAnimType == ANIM_MALE_BEAUTY && timeDiff > mMaleDuration ){
            more = false;
        } else {
            if(mBitmap == null || grid == null) {
                return false;
            }
            float fraction1 = timeDiff / ((float) mMaleDuration);
            float fraction2 = fraction1;

            float a =  mBeautyTransInterpolator.getInterpolation(fraction2);
            canvas.save(-1);
            canvas.setAlpha(1.0F);
            texture.draw(canvas, (int)mX, (int)mY, mDrawWidth, mDrawHeight);
            float b = mBeautyMGridAlphaInterpolator.getInterpolation(fraction2);
            canvas.setAlpha(1.0f*b);
            grid.draw(canvas,mRect.left,mRect.top,
                    mRect.width(),mRect.height());

            // Example: fraction 0.5 with mDistance 500 moves the band by 250.
            float d = a * mDistance;
            RectF source ,covertopbottom;
            float top ,bottom ,left ,right;
            if(mCaptureOrientation == 0) { //竖向下

                // Clips the band to the face rectangle. Example: rect 300..700 and band 134..334
                // with d 250 give 384..584. Texture then covers 300..384 and 584..700. With d = 0
                // the band is 300..334, and the empty top region is skipped.
                float scanTop = Math.max(mRect.top,mScanRect.top+d);
                float scanbottom = Math.min(scanTop + mScanRect.height(),
                        mScanRect.top + d + mScanRect.height());
                RectF mObjectRect = new RectF(mRect.left ,scanTop,
                        mRect.right,scanbottom);

                bottom = Math.max(mRect.top,mObjectRect.top);
                covertopbottom = new RectF(mRect.left,mRect.top,mRect.right,bottom);

                if(covertopbottom.height() > 0 ) {
                    // Maps the screen region to texture coordinates. Example: mX 0, mY 150, scalex
                    // and scaley 1.5: the region (160, 300, 560, 384) reads source (240, 225, 840,
                    // 351).
                    source = new RectF((covertopbottom.left - mX) * scalex, (covertopbottom.top - mY) * scaley,
                            (covertopbottom.left - mX + covertopbottom.width()) * scalex,
                            (covertopbottom.top - mY + covertopbottom.height()) * scaley);

                    if (source.height() > 0) {
                        canvas.setAlpha(1.0F);
                        canvas.drawTexture(texture, source, covertopbottom);
                    }
                }

                top = Math.max(mRect.top,mObjectRect.bottom);
                covertopbottom.set(mRect.left,top,mRect.right,mRect.bottom);

                if(covertopbottom.height() > 0 ) {
                    source = new RectF((covertopbottom.left - mX) * scalex, (covertopbottom.top - mY) * scaley,
                            (covertopbottom.left - mX + covertopbottom.width()) * scalex,
                            (covertopbottom.top - mY + covertopbottom.height()) * scaley);

                    if (source.height() > 0) {
                        canvas.setAlpha(1.0F);
                        canvas.drawTexture(texture, source, covertopbottom);
                    }
                }

                float f_mScanIcon = mBeautyMAlphaInterpolator.getInterpolation(fraction2);
                canvas.setAlpha(1.6f * f_mScanIcon);
                mBitmap.draw(canvas,(int)mScanRect.left,(int)(mScanRect.top + d),(int)mScanRect.width(),
                        (int)mScanRect.height());


            } else if(mCaptureOrientation == 270) {//横向左
                // Orientation 270 runs the band leftward from the right edge. Texture covers the
                // part of mRect right of the band and the part left of it.
                float scanLeft = Math.min(mRect.right, mScanRect.right - d);
                float scanRight = Math.max(scanLeft - mScanRect.width(), mScanRect.right - d - mScanRect.width());
                RectF mObjectRect = new RectF(scanRight, mRect.top, scanLeft, mRect.bottom);

                left = Math.min(mRect.right, mObjectRect.right);
                covertopbottom = new RectF(left, mRect.top, mRect.right, mRect.bottom);

                if (covertopbottom.width() > 0) {
                    source = new RectF((covertopbottom.left - mX) * scalex, (covertopbottom.top - mY) * scaley,
                            (covertopbottom.left - mX + covertopbottom.width()) * scalex,
                            (covertopbottom.top - mY + covertopbottom.height()) * scaley);

                    if (source.width() > 0) {
                        canvas.setAlpha(1.0F);
                        canvas.drawTexture(texture, source, covertopbottom);
                    }
                }

                right = Math.min(mRect.right,mObjectRect.left);
                covertopbottom.set(mRect.left,mRect.top,right,mRect.bottom);

                if(covertopbottom.width() > 0) {
                    source = new RectF((covertopbottom.left - mX) * scalex, (covertopbottom.top - mY) * scaley,
                            (covertopbottom.left - mX + covertopbottom.width()) * scalex,
                            (covertopbottom.top - mY + covertopbottom.height()) * scaley);

                    if (source.width() > 0) {
                        canvas.setAlpha(1.0F);
                        canvas.drawTexture(texture, source, covertopbottom);
                    }
                }

                float f_mScanIcon = mBeautyMAlphaInterpolator.getInterpolation(fraction2);
                canvas.setAlpha(1.6f * f_mScanIcon);
                // Rotating about the area centre and shifting by the swapped half-sizes puts the
                // icon in rotated coordinates. That is why its x and y and its width and height
                // are swapped.
                canvas.translate(mDrawWidth/2,mDrawHeight/2);
                canvas.rotate(-270,0,0,1);
                canvas.translate(-mDrawHeight/2,-mDrawWidth/2);
                mBitmap.draw(canvas,(int)mScanRect.top,(int)(mDrawWidth - mScanRect.right + d),(int)mScanRect.height(),
                        (int)mScanRect.width());
            } else if(mCaptureOrientation == 90 ){//横向右
                // Orientation 90 runs the band rightward from the left. The left and right
                // leftovers of mRect are covered with texture.
                float scanLeft = Math.max(mRect.left,mScanRect.left+d);
                float scanRight = Math.min(scanLeft + mScanRect.width(),
                        mScanRect.left + d+ mScanRect.width());
                RectF mObjectRect = new RectF(scanLeft ,mRect.top,
                        scanRight,mRect.bottom);

                right = Math.max(mRect.left, mObjectRect.left);
                covertopbottom = new RectF(mRect.left , mRect.top, right, mRect.bottom);

                if (covertopbottom.width() > 0) {
                    source = new RectF((covertopbottom.left - mX) * scalex, (covertopbottom.top - mY) * scaley,
                            (covertopbottom.left - mX + covertopbottom.width()) * scalex,
                            (covertopbottom.top - mY + covertopbottom.height()) * scaley);

                    if (source.width() > 0) {
                        canvas.setAlpha(1.0F);
                        canvas.drawTexture(texture, source, covertopbottom);
                    }
                }

                left = Math.max(mRect.left, mObjectRect.right);
                covertopbottom.set(left,mRect.top,mRect.right,mRect.bottom);

                if(covertopbottom.width() > 0) {
                    source = new RectF((covertopbottom.left - mX) * scalex, (covertopbottom.top - mY) * scaley,
                            (covertopbottom.left - mX + covertopbottom.width()) * scalex,
                            (covertopbottom.top - mY + covertopbottom.height()) * scaley);

                    if (source.width() > 0) {
                        canvas.setAlpha(1.0F);
                        canvas.drawTexture(texture, source, covertopbottom);
                    }
                }


                float f_mScanIcon = mBeautyMAlphaInterpolator.getInterpolation(fraction2);
                canvas.setAlpha(1.6f * f_mScanIcon);
                canvas.translate(mDrawWidth/2,mDrawHeight/2);
                canvas.rotate(-90,0,0,1);
                canvas.translate(-mDrawHeight/2,-mDrawWidth/2);
                mBitmap.draw(canvas,(int)(mDrawHeight - mScanRect.bottom),(int)(mScanRect.left + d),(int)mScanRect.height(),(int)mScanRect.width());
            } else if(mCaptureOrientation == 180) {//竖向上

                // Orientation 180 runs the band upward from below the rectangle. The areas under
                // and over the band are covered with texture.
                float scanBottom = Math.min(mRect.bottom, mScanRect.bottom - d);
                float scanTop = Math.max(scanBottom - mScanRect.height(), mScanRect.bottom - d - mScanRect.height());
                RectF mObjectRect = new RectF(mRect.left, scanTop, mRect.right, scanBottom);

                top = Math.min(mRect.bottom, mObjectRect.bottom);
                covertopbottom = new RectF(mRect.left,top,mRect.right,mRect.bottom);

                if (covertopbottom.height() > 0) {
                    source = new RectF((covertopbottom.left - mX) * scalex, (covertopbottom.top - mY) * scaley,
                            (covertopbottom.left - mX + covertopbottom.width()) * scalex,
                            (covertopbottom.top - mY + covertopbottom.height()) * scaley);

                    if (source.height() > 0) {
                        canvas.setAlpha(1.0F);
                        canvas.drawTexture(texture, source, covertopbottom);
                    }
                }

                bottom = Math.min(mRect.bottom,mObjectRect.top);
                covertopbottom.set(mRect.left,mRect.top,mRect.right,bottom);

                if(covertopbottom.height() > 0 ) {
                    source = new RectF((covertopbottom.left - mX) * scalex, (covertopbottom.top - mY) * scaley,
                            (covertopbottom.left - mX + covertopbottom.width()) * scalex,
                            (covertopbottom.top - mY + covertopbottom.height()) * scaley);

                    if (source.height() > 0) {
                        canvas.setAlpha(1.0F);
                        canvas.drawTexture(texture, source, covertopbottom);
                    }
                }

                float f_mScanIcon = mBeautyMAlphaInterpolator.getInterpolation(fraction2);
                canvas.setAlpha(1.6f * f_mScanIcon);

                canvas.translate(mDrawWidth/2,mDrawHeight/2);
                canvas.rotate(-180,0,0,1);
                canvas.translate(-mDrawWidth/2,-mDrawHeight/2);
                mBitmap.draw(canvas,(int)(mDrawWidth - mScanRect.right),(int)(mDrawHeight - mScanRect.bottom + d),
                        (int)mScanRect.width(),(int)mScanRect.height());
            }
            // Pairs with the save at the start of this branch, so the rotations and translations
            // applied for the scan icon do not leak into later drawing.
            canvas.restore();
            more = true;
        }
        return more;
    }
}
