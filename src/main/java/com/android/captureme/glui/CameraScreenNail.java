/*
 * Renders the camera preview from a SurfaceTexture onto a GLCanvas and adds capture,
 * camera-switch, blur, freeze and startup-fade animations around it. The public animate, copy,
 * frozen and thaw calls only set mAnimState under mLock and ask the Listener for a render. draw()
 * then does the offscreen work for that state and moves it on: a full-size snapshot, an
 * eighth-size thumbnail read back as a Bitmap, or a quarter-size two-pass Gaussian blur.
 * onFrameAvailable advances the states that wait for a new camera frame. Creating the surface
 * texture is a handshake: acquireSurfaceTexture only flags a request, the next draw() allocates
 * it, and getSurfaceTexture blocks other callers on mLock until that happens or they are woken.
 */
package com.android.captureme.glui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.util.CameraPerformanceTestFile;
import android.util.Log;
import android.util.Util;

import com.android.captureme.DrvOperator.CameraManager;
import com.android.captureme.R;
import com.android.captureme.glrenderer.BitmapTexture;
import com.android.captureme.glrenderer.ExtTexture;
import com.android.captureme.glrenderer.GLCanvas;
import com.android.captureme.glrenderer.GaussisanBlurEffect;
import com.android.captureme.glrenderer.OverlayTexture;
import com.android.captureme.glrenderer.RawTexture;
import com.android.captureme.setting.ProductConfig;
import com.android.captureme.setting.SettingUtils;
import com.eldenex.ylimageproc.core.ShaderProgram;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.WeakHashMap;

/**
 * All mutable animation and texture state is guarded by mLock. draw() holds that lock for its
 * whole body, so request methods called from other threads block while a frame is being drawn.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CameraScreenNail extends SurfaceTextureScreenNail {
    private static final String TAG = "CAM_ScreenNail";

    /**
     * States of the per-frame state machine kept in mAnimState. Request methods set the entry
     * states (START, COPY and FROZEN). draw() moves those to their running states, and
     * onFrameAvailable advances the states that are waiting for a camera frame.
     */
    private static final int ANIM_NONE = 0;
    private static final int ANIM_CAPTURE_START = 1;
    private static final int ANIM_CAPTURE_RUNNING = 2;
    private static final int ANIM_SWITCH_COPY_TEXTURE = 3;
    private static final int ANIM_SWITCH_DARK_PREVIEW = 4;
    private static final int ANIM_SWITCH_WAITING_FIRST_FRAME = 5;
    private static final int ANIM_SWITCH_START = 6;
    private static final int ANIM_SWITCH_RUNNING = 7;
    private static final int ANIM_SWITCH_COPY_TEXTURE_FOR_BLUR = 8;
    private static final int ANIM_SWITCH_BLUR_UP_RUNNING = 9;
    private static final int ANIM_SWITCH_BLUR_DOWN_RUNNING = 10;
    private static final int ANIM_FROZEN_TEXTURE = 11;
    private static final int ANIM_FROZEN_BLUR_TEXTURE = 12;
    private static final int ANIM_FROZEN_BLUR_TEXTURE_RUNNING = 13;
    private static final int ANIM_NOSWITCH_BLUR_TEXTURE = 14;
    private static final int ANIM_COPY_TEXTURE_FOR_FROZEN = 15;
    private static final int ANIM_THAW_TEXTURE_AFTER_FRAME_AVALID = 16;
    private static final int ANIM_READ_FRAME = 17;
    private static final int ANIM_STARTUP_BLUR_EFFECT = 18;
    private static final int ANIM_BEAUTY_START = 19;
    private static final int ANIM_BEAUTY_RUNNING = 20;
    private static final int ANIM_CONTINUE_CAPTURE_COPY_TEXTURE = 21;

    /**
     * Values for mFirstFrameArrivedTag. Zero means no first-frame report is pending; either
     * non-zero value is passed to onFirstPreviewOpened when the first frame is reported.
     */
    public static final int CS_RESET_FIRST_PREVIEW_TYPE_INVAILID = 0;
    public static final int CS_RESET_FIRST_PREVIEW_TYPE_CONTEXT_SWTCH = 1;
    public static final int CS_RESET_FIRST_PREVIEW_TYPE_MODE_RESTARTED = 2;

    /**
     * Starts non-zero so that the first camera frame after construction triggers the first-preview
     * callbacks.
     */
    private int mFirstFrameArrivedTag = CS_RESET_FIRST_PREVIEW_TYPE_CONTEXT_SWTCH;

    /**
     * Scratch matrix that readLastTexture fills from the surface texture before drawing the camera
     * image into its small target.
     */
    private final float[] mTextureTransformMatrix = new float[16];
    private CaptureAnimManager mCaptureAnimManager = new CaptureAnimManager();
    private SwitchAnimManager mSwitchAnimManager = new SwitchAnimManager();
    /**
     * Written under mLock, but read without it at the top of draw(), in setSize and in
     * onSizeChange.
     */
    private int mAnimState = ANIM_NONE;
    private Listener mListener;
    /**
     * Guards the state and texture fields. It is also the monitor that getSurfaceTexture waits on
     * and that allocateTextureIfRequested, releaseSurfaceTexture and wakeUpGetSurfaceTexture
     * notify.
     */
    private Object mLock = new Object();
    /**
     * Size of the area the preview is laid out into. When clamping is enabled, updateRenderSize
     * compares it with the texture size.
     */
    private int mRenderWidth;
    private int mRenderHeight;
    /**
     * Size the whole texture would take when scaled to cover the render area. It equals the
     * texture size while clamping is off.
     */
    private int mUncroppedRenderWidth;
    private int mUncroppedRenderHeight;
    /**
     * Texture-coordinate scale factors applied about the centre in updateTransformMatrix. A value
     * of 1 means no cropping on that axis.
     */
    private float mScaleX = 1f;
    private float mScaleY = 1f;

    /**
     * Same kind of centre scale for the picture-in-picture texture, derived in
     * updatePIPRenderSize.
     */
    private float mPIPScaleX = 1f;
    private float mPIPScaleY = 1f;

    /**
     * Set by draw() and cleared by noDraw and recycle. onFrameAvailable only advances states and
     * requests renders while this is true.
     */
    private boolean mVisible;
    private boolean mEnableAspectRatioClamping = false;
    /**
     * Pending requests for allocateTextureIfRequested to create the main and PIP surface textures
     * on the next draw().
     */
    private boolean mAcquireTexture = false;
    private boolean mAcquirePIPTexture = false;
    private boolean mFullScreen;
    private boolean showMyFace;

    public void setFullScreen(boolean full) {
        synchronized (mLock) {
            mFullScreen = full;
        }
    }

    /**
     * When true, getSurfaceTexture and getPIPSurfaceTexture return at once instead of waiting for
     * a pending allocation.
     */
    private volatile boolean mWakeupNow = false;
    /**
     * Texture-sized snapshot of the preview, used by the capture, beauty and frozen drawing.
     */
    private RawTexture mAnimTexture;
    /**
     * Eighth-size render target read back to make the thumbnail bitmap.
     */
    private RawTexture mThumbnailTexture;
    /**
     * Quarter-size blur chain. mBlurRawTexture holds the downscaled frame, mBlurTexture2 the
     * vertical pass and mBlurTexture the final result. All three are recycled and nulled when an
     * animation finishes.
     */
    private RawTexture mBlurTexture;
    private RawTexture mBlurTexture2;
    private RawTexture mBlurRawTexture;
    private boolean mNeedforceDraw = false;
    /**
     * Blurred, downscaled copy of the last preview frame made by readLastTexture. The previous
     * bitmap is recycled each time it is replaced.
     */
    public Bitmap mLastFrame;
    /**
     * Bitmap texture drawn beneath the preview during the startup fade. It is replaced and
     * recycled through setStartupTex.
     */
    private BitmapTexture mStartUpTex;
    private SwitchAnimManager.AccelerateDecInterpolator mAcceInterpolator =
            new SwitchAnimManager.AccelerateDecInterpolator(0.12f);
    /**
     * Implemented by the owner of this object. Almost every state change here is followed by
     * requestRender, because draw() is the only place that acts on the new state.
     */
    public interface Listener {
        public void requestRender();
        public void onCaptureTextureCopied(Bitmap bitmap, boolean isNormalCapture);
        public Bitmap getCurrentThumbnailBitmap();
        public void onAnimationStart();
        public void onAnimationEnd();
        public void onFirstPreviewOpened(int resetFirstPreviewFlag);
        public void onPreviewTextureCopied();
        public void onFirstPreviewForUIAnim();
        public GLSurfaceView getRootView();
        public boolean needSwitchStatusForAnim();
    }

    public Listener getCameraScreenNailListener() {
        return mListener;
    }
    /**
     * The listener must not be null: most methods call it without a check.
     */
    public CameraScreenNail(Listener listener) {
        mListener = listener;
    }

    public int getUncroppedRenderWidth() {
        return mUncroppedRenderWidth;
    }

    public int getUncroppedRenderHeight() {
        return mUncroppedRenderHeight;
    }

    /**
     * Reports the layout size when clamping is enabled and the texture size otherwise. The private
     * getTexture helpers always reach the superclass texture size.
     */
    @Override
    public int getWidth() {
        return mEnableAspectRatioClamping ? mRenderWidth : getTextureWidth();
    }

    @Override
    public int getHeight() {
        return mEnableAspectRatioClamping ? mRenderHeight : getTextureHeight();
    }

    private int getTextureWidth() {
        return super.getWidth();
    }

    private int getTextureHeight() {
        return super.getHeight();
    }

    /**
     * Passing a new texture size turns clamping off again. enableAspectRatioClamping must be
     * called after each size change to keep the crop.
     */
    @Override
    public void setSize(int w, int h) {
        super.setSize(w, h);
        mEnableAspectRatioClamping = false;
		// The render size follows the texture size only while it is unset or when the width
		// differs. A change in height alone keeps the old render size.
		if (mRenderWidth == 0 || mRenderWidth != w) {
            mRenderWidth = w;
            mRenderHeight = h;
        }
        updateRenderSize();
		// A size change during the dark preview of a camera switch starts the smoothed resize,
		// which draw() steps through with getMoothSize.
		if (mAnimState == ANIM_SWITCH_DARK_PREVIEW) {
		    sizeChanging = true;
			startSizeChanging = true;
			mSwitchAnimManager.startMoothSize();
		}
    }

    @Override
    public void setPIPSize(int width, int height) {
        super.setPIPSize(width, height);
        updatePIPRenderSize(width, height);
    }

    /**
     * Chooses a fixed PIP render size by the width/height ratio: 240x320 within 0.004 of 3:4, or
     * 270x480 within 0.004 of 3:8. Any other ratio keeps the size the fields already held. For
     * example, 480x640 has ratio 0.75, giving scales of 240/480 = 0.5 and 320/640 = 0.5. A
     * 540x1440 input has ratio 0.375, giving scales of 0.5 and one third.
     */
    private void updatePIPRenderSize(int width, int height) {
        double ratio = ((double) width) / height;
        double diff = 0.004;
        double dstRation1 = 3.0/4.0;
        double dstRation2 = 3.0/8.0;
        if (Math.abs(ratio - dstRation1) < diff) {
            mPIPRenderWidth = 240;
            mPIPRenderHeight = 320;
        }  else if (Math.abs(ratio - dstRation2) < diff) {
            mPIPRenderWidth = 270;
            mPIPRenderHeight = 480;
        }
        mPIPScaleX = (float) mPIPRenderWidth / width;
        mPIPScaleY = (float) mPIPRenderHeight / height;
    }

    /**
     * Clamping stays on until the next setSize call.
     */
    public void enableAspectRatioClamping() {
        mEnableAspectRatioClamping = true;
        updateRenderSize();
    }

    /**
     * Only reached through setPreviewFrameLayoutSize, which first passes the same size to the
     * switch animation manager.
     */
    private void setPreviewLayoutSize(int w, int h) {
        Log.i(TAG, "preview layout size: " + w + "/" + h);
        mRenderWidth = w;
        mRenderHeight = h;
        updateRenderSize();
    }

    /**
     * Without clamping, the whole texture is shown unscaled and the uncropped size is simply the
     * texture size.
     */
    private void updateRenderSize() {
        if (!mEnableAspectRatioClamping) {
            mScaleY = 1f;
            mScaleX = 1f;
            mUncroppedRenderWidth = getTextureWidth();
            mUncroppedRenderHeight = getTextureHeight();
            Log.i(TAG, "aspect ratio clamping disabled");
            return;
        }

        // The ratio is always long side over short side, so it is at least 1 whatever the texture
        // orientation.
        float aspectRatio;
        if (getTextureWidth() > getTextureHeight()) {
            aspectRatio = (float) getTextureWidth() / getTextureHeight();
        } else {
            aspectRatio = (float) getTextureHeight() / getTextureWidth();
        }

        float scaledTextureWidth;
        float scaledTextureHeight;
        // Each scaled side is the larger of the render side and the side that keeps the texture
        // ratio, so the scaled texture covers the render area and only overflows on one axis.
        if (mRenderWidth > mRenderHeight) {
            scaledTextureWidth = Math.max(mRenderWidth,
                    (int) (mRenderHeight * aspectRatio));
            scaledTextureHeight = Math.max(mRenderHeight,
                    (int) (mRenderWidth / aspectRatio));
        } else {
            scaledTextureWidth = Math.max(mRenderWidth,
                    (int) (mRenderHeight / aspectRatio));
            scaledTextureHeight = Math.max(mRenderHeight,
                    (int) (mRenderWidth * aspectRatio));
        }

        // Example: a 2000x1000 texture (ratio 2) with a 1080x1920 render size. Width is max(1080,
        // 960) = 1080 and height is max(1920, 2160) = 2160. That gives mScaleX 1, mScaleY about
        // 0.889 and an uncropped size of 1080x2160.
        mScaleX = mRenderWidth / scaledTextureWidth;
        mScaleY = mRenderHeight / scaledTextureHeight;
        mUncroppedRenderWidth = Math.round(scaledTextureWidth);
        mUncroppedRenderHeight = Math.round(scaledTextureHeight);

        Log.i(TAG, "aspect ratio clamping enabled, surfaceTexture scale: "
                + mScaleX + ", " + mScaleY);
    }

    /**
     * Reports the superclass flag mHasTexture.
     */
    public boolean hasValidedText(){
        return mHasTexture;
    }

    /**
     * Only records the request and resets the first-frame tag. The texture itself is created by
     * the next draw() through allocateTextureIfRequested, which is why a render is requested
     * afterwards. mAnimTexture is sized from the texture size at the moment of this call.
     */
    public void acquireSurfaceTexture() {
        synchronized (mLock) {
            mFirstFrameArrivedTag = CS_RESET_FIRST_PREVIEW_TYPE_CONTEXT_SWTCH;
            createAnimTexture();
            mAcquireTexture = true;
        }
        mListener.requestRender();
    }

    /**
     * Same request pattern as acquireSurfaceTexture, for the PIP texture.
     */
    public void acquirePIPSurfaceTexture() {
        synchronized (mLock) {
            mAcquirePIPTexture = true;
        }
        mListener.requestRender();
    }

    /**
     * If an acquire is still pending, no texture exists yet. The request is then cancelled and
     * threads blocked in getSurfaceTexture are woken; they re-read the superclass texture and get
     * null. Otherwise the existing texture is released. In both cases the animation state returns
     * to ANIM_NONE.
     */
    @Override
    public void releaseSurfaceTexture() {
        synchronized (mLock) {
            if (mAcquireTexture) {
                mAcquireTexture = false;
                mLock.notifyAll();
            } else if (super.getSurfaceTexture() != null) {
                super.releaseSurfaceTexture();
            }
            mAnimState = ANIM_NONE;
        }
    }

    @Override
    public void releasePIPSurfaceTexture() {
        synchronized (mLock) {
            if (mAcquirePIPTexture) {
                mAcquirePIPTexture = false;
                mLock.notifyAll();
            } else if (super.getPIPSurfaceTexture() != null) {
                super.releasePIPSurfaceTexture();
            }
        }
    }

    /**
     * Recycles any previous startup texture. A null bitmap just clears it, and then the startup
     * fade draws only the preview.
     */
    public void setStartupTex(Bitmap bitmap) {
        synchronized (mLock) {
                if (mStartUpTex != null) {
                    mStartUpTex.recycle();
                }
                mStartUpTex = null;
                if (bitmap != null) {
                    mStartUpTex = new BitmapTexture(bitmap);
                }
        }
    }

    /**
     * The state is set after requestRender, but both happen under mLock, which draw() also holds.
     * The next draw() therefore always sees the new state.
     */
    public void copyTexture() {
        synchronized (mLock) {
            mListener.requestRender();
            mAnimState = ANIM_SWITCH_COPY_TEXTURE;
        }
    }

    /**
     * On the next draw, readLastTexture fills mLastFrame, and the same frame still shows the live
     * preview.
     */
    public void readFrameTexture() {
        synchronized (mLock) {
            mListener.requestRender();
            mAnimState = ANIM_READ_FRAME;
        }
    }

    /**
     * With blur, the next draw copies the preview and starts the capture animation manager.
     * Without blur, one draw snapshots the preview into mAnimTexture, and later draws keep
     * redrawing that snapshot until thawTexture.
     */
    public void frozenTexture(boolean blur) {
        Log.d(TAG, "---frozenTexture()---blur" + blur);
        synchronized (mLock) {
            mListener.requestRender();
            if (blur) mAnimState = ANIM_FROZEN_BLUR_TEXTURE;
            else mAnimState = ANIM_COPY_TEXTURE_FOR_FROZEN;
        }
    }

    /**
     * With bAfterFrame, the snapshot stays on screen and frames keep being latched until
     * onFrameAvailable sees the next camera frame and sets ANIM_NONE. Without it, the live preview
     * returns on the next draw.
     */
    public void thawTexture(boolean bAfterFrame) {
        Log.d(TAG, "---thawTexture()---bAfterFrame" + bAfterFrame);
        synchronized (mLock) {
            mListener.requestRender();
            if (bAfterFrame) {
                mAnimState = ANIM_THAW_TEXTURE_AFTER_FRAME_AVALID;
            } else {
                mAnimState = ANIM_NONE;
            }
        }
    }

    public void copyTextureForBlur() {
        synchronized (mLock) {
            mListener.requestRender();
            mAnimState = ANIM_SWITCH_COPY_TEXTURE_FOR_BLUR;
        }
    }

    /**
     * Only has an effect once copyTexture has reached the dark preview; in any other state it is
     * ignored. onFrameAvailable later turns WAITING_FIRST_FRAME into SWITCH_START.
     */
    public void animateSwitchCamera() {
        Log.v(TAG, "animateSwitchCamera");
        synchronized (mLock) {
            if (mAnimState == ANIM_SWITCH_DARK_PREVIEW) {
                mAnimState = ANIM_SWITCH_WAITING_FIRST_FRAME;
            }
        }
    }

    /**
     * Blur level is 10 on high-resolution products and 8 otherwise. When the listener says switch
     * status is needed, the animation is set up but not started here. The state makes draw()
     * render a level-20 blur once and then draw the blur animation on every frame.
     */
    public void animateBlur(Context context, int time) {
        synchronized (mLock) {
            int level = ProductConfig.isHightResolution(context) ? 10 : 8;
            mSwitchAnimManager.initModeBlurAnimation(level, time);
            if (!mListener.needSwitchStatusForAnim()) {
                mSwitchAnimManager.startAnimation();
            }
            mListener.requestRender();
            mAnimState = ANIM_NOSWITCH_BLUR_TEXTURE;
        }
    }

    /**
     * On the next draw, the preview and a thumbnail are copied and handed to the listener before
     * the flash-and-slide animation starts.
     */
    public void animateCapture(int displayRotation) {
        synchronized (mLock) {
            mCaptureAnimManager.animateFlashAndSlide();
            mListener.requestRender();
            mAnimState = ANIM_CAPTURE_START;
        }
    }

    public void animateContinueCapture() {
        synchronized (mLock) {
            mListener.requestRender();
            mAnimState = ANIM_CONTINUE_CAPTURE_COPY_TEXTURE;
        }
    }

    /**
     * Ignored while a frozen snapshot is shown, as are animateFlash, animateBlink and both beauty
     * animations.
     */
    public void animateBoltting(int displayRotation) {
        synchronized (mLock) {
            if (mAnimState != ANIM_FROZEN_TEXTURE) {
                mCaptureAnimManager.animateBoltting();
                mListener.requestRender();
                mAnimState = ANIM_CAPTURE_START;
            }
        }
    }

    /**
     * Null until acquireSurfaceTexture or copyPreviewTexture has created the snapshot texture.
     */
    public RawTexture getAnimationTexture()
    {
        return mAnimTexture;
    }

    public void animateFlash(int displayRotation) {
        synchronized (mLock) {
            if (mAnimState != ANIM_FROZEN_TEXTURE) {
                mCaptureAnimManager.animateFlash();
                mListener.requestRender();
                mAnimState = ANIM_CAPTURE_START;
            }
        }
    }

    /**
     * Same entry state as copyTextureForBlur.
     */
    public void animateSwitchBlur() {
        synchronized (mLock) {
            mListener.requestRender();
            mAnimState = ANIM_SWITCH_COPY_TEXTURE_FOR_BLUR;
        }
    }

    public void animateWave(int displayRotation) {
        synchronized (mLock) {
            mCaptureAnimManager.animateWave();
            mListener.requestRender();
            mAnimState = ANIM_CAPTURE_START;
        }
    }

    public void animateZoom(int displayRotation, Rect rect) {
        synchronized (mLock) {
            mCaptureAnimManager.animateZoom(rect);
            mListener.requestRender();
            mAnimState = ANIM_CAPTURE_START;
        }
    }

    /**
     * Only valid while a capture animation is running. Otherwise the call is logged and ignored.
     */
    public void animateSlide() {
        synchronized (mLock) {
            if (mAnimState != ANIM_CAPTURE_RUNNING) {
                Log.v(TAG, "Cannot animateSlide outside of animateCapture! " +
                        "Animation state = " + mAnimState);
            } else {
                mCaptureAnimManager.animateSlide();
                mListener.requestRender();
            }
        }
    }

    /**
     * One-shot: the listener is fired after a completed draw() and cleared, so it must be set
     * again for each notification.
     */
    private void callbackIfNeeded() {
        if (mOneTimeFrameDrawnListener != null) {
            mOneTimeFrameDrawnListener.onFrameDrawn(this);
            mOneTimeFrameDrawnListener = null;
        }
    }

    /**
     * The translate-scale-translate sequence scales texture coordinates about (0.5, 0.5). With
     * mScaleY 0.889, the sampled v range becomes about 0.056 to 0.944, a centred crop of the
     * height.
     */
    @Override
    protected void updateTransformMatrix(float[] matrix) {
        super.updateTransformMatrix(matrix);
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f);
        Matrix.scaleM(matrix, 0, mScaleX, mScaleY, 1f);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f);
    }

    /**
     * Starts from the base updateTransformMatrix, then scales about the centre by the PIP factors
     * from updatePIPRenderSize.
     */
    @Override
    protected void updatePIPTransformMatrix(float[] matrix) {
        super.updateTransformMatrix(matrix);
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f);
        Matrix.scaleM(matrix, 0, mPIPScaleX, mPIPScaleY, 1f);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f);
    }
    /**
     * Set by setOneTimeOnFrameDrawnListener and consumed by callbackIfNeeded.
     */
    private OnFrameDrawnListener mOneTimeFrameDrawnListener;

    public interface OnFrameDrawnListener {
        public void onFrameDrawn(CameraScreenNail screenNail);
    }

    /**
     * Pluggable preview drawing. If requiresSurfaceTexture returns false, draw() and the copy
     * methods run even when no camera surface texture exists.
     */
    public interface DrawClient {
        public void onDraw(GLCanvas canvas, int x, int y, int width, int height);

        public boolean requiresSurfaceTexture();
    }

    /**
     * Default client: draws the camera texture through the superclass draw.
     */
    private DrawClient mDefaultDraw = new DrawClient() {
        @Override
        public void onDraw(GLCanvas canvas, int x, int y, int width, int height) {
            CameraScreenNail.super.draw(canvas, x, y, width, height);
        }

        @Override
        public boolean requiresSurfaceTexture() {
            return true;
        }
    };

    /**
     * Reads mDraw under mLock and calls it. When called from draw(), that lock is already held and
     * is simply re-entered.
     */
    @SuppressLint("WrongCall")
    public void directDraw(GLCanvas canvas, int x, int y, int width, int height) {
        DrawClient draw;
        synchronized (mLock) {
            draw = mDraw;
        }
        draw.onDraw(canvas, x, y, width, height);
    }

    /**
     * Passing null restores the default camera drawing.
     */
    public void setDraw(DrawClient draw) {
        synchronized (mLock) {
            if (draw == null) {
                mDraw = mDefaultDraw;
            } else {
                mDraw = draw;
            }
        }
        mListener.requestRender();
    }

    private DrawClient mDraw = mDefaultDraw;
    /**
     * Preview alpha for the startup fade. resetFirstFrameFlag resets it to 0, and each
     * ANIM_STARTUP_BLUR_EFFECT frame adds 0.05.
     */
    float mAlpha = 0.0f;
    /**
     * Rectangle drawn last. During a smoothed resize, lasty and lastheight hold the interpolated
     * values rather than the caller's.
     */
    private int lastx = 0;
    private int lasty = 0;
    private int lastwidth = 0;
    private int lastheight = 0;
    /**
     * Volatile because isPreviewSizeChanging and isPreviewSizeStartChange read these flags without
     * the lock.
     */
    private volatile boolean sizeChanging;
    private volatile boolean startSizeChanging;

    /**
     * Runs once per frame. It updates the smoothed geometry, allocates pending textures, does the
     * one-time work of the current state, then draws running animations and ends them when their
     * manager reports nothing left to draw.
     */
    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        lastx = x;
        lastwidth = width;
        // The vertical geometry is left alone during the switch's dark, waiting and start phases;
        // the dark-preview case below sets it directly. Otherwise, while a resize is in progress
        // or the blur animation runs, y and height move toward the caller's values through
        // getMoothSize instead of jumping.
        if (mAnimState != ANIM_SWITCH_DARK_PREVIEW && mAnimState != ANIM_SWITCH_WAITING_FIRST_FRAME && mAnimState != ANIM_SWITCH_START) {
            if (!sizeChanging && mAnimState != ANIM_NOSWITCH_BLUR_TEXTURE) {
                lasty = y;
                lastheight = height;
                startSizeChanging = false;
            } else {
                // Once the smoothed values equal the target, smoothing stops.
                if (lasty == y && lastheight == height) {
                    sizeChanging = false;
                } else {
                    // getMoothSize returns the height at index 0 and y at index 1.
                    int[] size = mSwitchAnimManager.getMoothSize(lasty, lastheight, y, height);
                    lastheight = size[0];
                    lasty = size[1];
                    sizeChanging = true;
                }
            }
        }
        // Called before taking mLock; it may call the listener's getRootView the first time.
        checkOrientation();
        synchronized (mLock) {
            // Must run before getSurfaceTexture below. That call waits while an acquire is
            // pending, and only this step, on the drawing thread, can satisfy it.
            allocateTextureIfRequested(canvas);
            if (!mVisible) mVisible = true;
            SurfaceTexture surfaceTexture = getSurfaceTexture();
            // Without a camera texture nothing can be drawn, except in the frozen and thaw states,
            // which draw mAnimTexture. Returning here also skips callbackIfNeeded.
            if (mDraw.requiresSurfaceTexture() && surfaceTexture == null
                    && mAnimState != ANIM_FROZEN_TEXTURE && mAnimState != ANIM_THAW_TEXTURE_AFTER_FRAME_AVALID)
                return;
            switch (mAnimState) {
                // Copies the full preview only if the manager asks for it. The thumbnail is always
                // copied and passed to the listener. The animation starts from the last drawn
                // rectangle.
                case ANIM_CAPTURE_START:
                    if (mCaptureAnimManager.isNeedCopyPreview()) {
                        copyPreviewTexture(canvas);
                    }
                    mListener.onCaptureTextureCopied(copyThumbnailTexture(canvas), true);
                    mCaptureAnimManager.startAnimation(lastx, lasty, lastwidth, lastheight);
                    mAnimState = ANIM_CAPTURE_RUNNING;
                    if(mListener != null) {
                        mListener.onAnimationStart();
                    }

                    break;

                // Falls through on purpose. The copy case blurs the frame and enters the dark
                // preview, and both cases continue into the waiting case, so the blurred snapshot
                // is drawn on this same frame.
                case ANIM_SWITCH_COPY_TEXTURE:
                    switchModelblur(canvas, width, height);
                    mSwitchAnimManager.setReviewDrawingSize(lastwidth, lastheight);
                    mListener.onPreviewTextureCopied();
                    mAnimState = ANIM_SWITCH_DARK_PREVIEW;
                // In the dark preview, the geometry tracks the caller exactly, with no smoothing.
                case ANIM_SWITCH_DARK_PREVIEW:
                    lasty = y;
                    lastheight = height;
                case ANIM_SWITCH_WAITING_FIRST_FRAME:
                    // Latches the newest camera frame on each draw while the blurred snapshot
                    // covers the preview.
                    surfaceTexture.updateTexImage();
                    mSwitchAnimManager.drawDarkPreview(canvas, lastx, lasty, lastwidth, lastheight, mBlurTexture);
                    break;

                // Reached only through onFrameAvailable after the first frame of the new camera.
                // The state becomes RUNNING, so the block below draws the first animation frame
                // straight away.
                case ANIM_SWITCH_START:
                    mSwitchAnimManager.startAnimation();
                    mAnimState = ANIM_SWITCH_RUNNING;
                    if(mListener != null) {
                        mListener.onAnimationStart();
                    }
                    break;
                // Leaves the state at BLUR_UP_RUNNING, which onFrameAvailable later turns into
                // BLUR_DOWN_RUNNING.
                case ANIM_SWITCH_COPY_TEXTURE_FOR_BLUR:
                    copyPreviewTexture(canvas);
                    mSwitchAnimManager.setReviewDrawingSize(lastwidth, lastheight);
                    mListener.onPreviewTextureCopied();
                    mAnimState = ANIM_SWITCH_BLUR_UP_RUNNING;
                    break;
                // Unlike the capture case, this passes the caller's current width and height
                // rather than the smoothed ones.
                case ANIM_FROZEN_BLUR_TEXTURE:
                    copyPreviewTexture(canvas);
                    mCaptureAnimManager.startAnimation(lastx, lasty, width, height);
                    if(mListener != null) {
                        mListener.onAnimationStart();
                    }
                    mAnimState = ANIM_FROZEN_BLUR_TEXTURE_RUNNING;
                    break;
                // switchModelblur only does work while mBlurRawTexture is null. The level-20 blur
                // is therefore rendered on the first frame of this state and reused until the
                // animation ends and the textures are recycled.
                case ANIM_NOSWITCH_BLUR_TEXTURE:
                    switchModelblur(canvas, width, height, 20, false);
                    break;
                // This frame copies the preview; from the next frame, the snapshot is drawn by the
                // block below.
                case ANIM_COPY_TEXTURE_FOR_FROZEN:
                    copyPreviewTexture(canvas);
                    mAnimState = ANIM_FROZEN_TEXTURE;
                    break;
               // Keeps latching frames while the snapshot stays visible. onFrameAvailable ends
               // this state.
               case ANIM_THAW_TEXTURE_AFTER_FRAME_AVALID:
                    if (surfaceTexture != null) {
                        surfaceTexture.updateTexImage();
                    }
                    break;
               // Falls through so the live preview is still drawn on the frame that reads the
               // blurred copy.
               case ANIM_READ_FRAME:
                   readLastTexture(canvas);
                   mAnimState = ANIM_NONE;
               case ANIM_NONE:
                   // During a smoothed resize, the interpolated rectangle is drawn instead of the
                   // caller's.
                   if (sizeChanging) {
                       directDraw(canvas, lastx, lasty, lastwidth, lastheight);
                   } else {
                       directDraw(canvas, x, y, width, height);
                   }
                   break;

               // The startup bitmap is drawn until alpha reaches 1, and the preview is drawn over
               // it at mAlpha. From 0, with 0.05 added per frame, the fade takes about 20 frames
               // before returning to ANIM_NONE.
               case ANIM_STARTUP_BLUR_EFFECT:
                   if(mStartUpTex != null) {
                       if (mAlpha != 1f) {
                           int mPreviewWidth = getTextureWidth();
                           int mPreviewHeight = getTextureHeight();
                           int mTexWidth = mStartUpTex.getWidth();
                           int mTexHeight = mStartUpTex.getHeight();

                           RectF src = new RectF(0f, 0f, mTexWidth, mTexHeight);

                           RectF des = new RectF(x, y, x + width, y + height);
                           canvas.drawTexture(mStartUpTex, src, des);
                       }
                   }
                   float oldAlpha = canvas.getAlpha();
                   canvas.setAlpha(mAlpha);
                   directDraw(canvas, x, y, width, height);
                   canvas.setAlpha(oldAlpha);
                   mAlpha = (float) (mAlpha + 0.05);
                   if (mAlpha >= 1) {
                       mAnimState = ANIM_NONE;
                   }
                   break;
               // Type 6 also renders a level-2 blur. Type 7 receives the ratio of snapshot size to
               // drawn size; for example, a 1440x1080 snapshot drawn at 1080x810 gives about 1.333
               // on both axes.
               case ANIM_BEAUTY_START:
                   copyPreviewTexture(canvas);
                   if (mCaptureAnimManager.animateType() == 6) {
                       switchModelblur(canvas, width, height, 2, false);
                   }
                   mListener.onCaptureTextureCopied(copyThumbnailTexture(canvas), true);
                   mCaptureAnimManager.startAnimation(lastx, lasty, lastwidth, lastheight);
                   if (mCaptureAnimManager.animateType() == 7) {
                       mCaptureAnimManager.setBeautyScale(1.0f * mAnimTexture.getWidth() / (lastwidth * 1.0f), 1.0f * mAnimTexture.getHeight()/ (lastheight * 1.0f));
                   }
                   mAnimState = ANIM_BEAUTY_RUNNING;
                   if (mListener != null) {
                       mListener.onAnimationStart();
                   }
                   break;
               // Copies a thumbnail on every frame while in this state. The state is left through
               // the block below, when the switch animation manager reports nothing more to draw.
               case ANIM_CONTINUE_CAPTURE_COPY_TEXTURE:
                   if (mListener != null) {
                       mListener.onCaptureTextureCopied(copyThumbnailTexture(canvas), false);
                   }
                   break;
            }

            // Each listed state is drawn by its manager or from the snapshot. A true result
            // requests another frame; false ends the animation.
            if ((mAnimState == ANIM_CAPTURE_RUNNING) || (mAnimState == ANIM_SWITCH_RUNNING)
                   || (mAnimState == ANIM_FROZEN_TEXTURE) || (mAnimState == ANIM_THAW_TEXTURE_AFTER_FRAME_AVALID)
                   || (mAnimState == ANIM_NOSWITCH_BLUR_TEXTURE) || (mAnimState == ANIM_BEAUTY_RUNNING)
                   || (mAnimState == ANIM_CONTINUE_CAPTURE_COPY_TEXTURE)) {
                boolean drawn = false;
                if ((mAnimState == ANIM_CAPTURE_RUNNING || mAnimState == ANIM_BEAUTY_RUNNING)) {
                    // When not full screen, capture and beauty animations are not drawn. drawn
                    // then stays false, so the animation ends on this frame.
                    if (mFullScreen) {
                        drawn = mCaptureAnimManager.drawAnimation(canvas, this, mAnimTexture, mBitmapTextures, mBlurTexture);
                    }
                }else if ((mAnimState == ANIM_FROZEN_TEXTURE) || (mAnimState == ANIM_THAW_TEXTURE_AFTER_FRAME_AVALID)) {
                    // The frozen states always report drawn, so renders keep being requested until
                    // a thaw changes the state.
                    mAnimTexture.draw(canvas, lastx, lasty, width, height);
                    drawn = true;
                }else if (mAnimState == ANIM_NOSWITCH_BLUR_TEXTURE) {
                    drawn = mSwitchAnimManager.dramSwitchModelBlurAnimation(canvas, lastx, lasty, lastwidth, lastheight, this, mBlurTexture, mBlurRawTexture, surfaceTexture);
                }else if (sizeChanging) {
                    drawn = mSwitchAnimManager.drawAnimation(canvas, lastx, lasty, lastwidth, lastheight, this, mBlurTexture);
                } else {
                    drawn = mSwitchAnimManager.drawAnimation(canvas, x, y, width, height, this, mBlurTexture);
                }
                if (drawn) {
                    mListener.requestRender();
                } else {
                    // Recycling the blur textures here is what lets the next switchModelblur call
                    // allocate and render a fresh blur.
                    if (mBlurRawTexture != null) {
                        mBlurRawTexture.recycle();
                        mBlurRawTexture = null;
                    }
                    if (mBlurTexture != null) {
                        mBlurTexture.recycle();
                        mBlurTexture = null;
                    }
                    if (mBlurTexture2 != null) {
                        mBlurTexture2.recycle();
                        mBlurTexture2 = null;
                    }
                    mAnimState = ANIM_NONE;
                    mListener.onAnimationEnd();
                    // The live preview is drawn in the same frame the animation ends, so no empty
                    // frame appears.
                    directDraw(canvas, lastx, lasty, width, height);
                }
            }
            // Fires only for draws that got past the early return above.
            callbackIfNeeded();
        }
    }

    /**
     * Opaque and texture-sized. It is called from acquireSurfaceTexture under mLock and replaces
     * the current mAnimTexture reference.
     */
    private void createAnimTexture() {
        int width = getTextureWidth();
        int height = getTextureHeight();

        mAnimTexture = new RawTexture(width, height, true);
    }

    /**
     * mAnimTexture is created here only if it is null and the draw client needs no surface
     * texture. Otherwise this relies on the texture made in acquireSurfaceTexture. The current
     * client is drawn into it at the snapshot's full size.
     */
    @SuppressLint("WrongCall")
    private void copyPreviewTexture(GLCanvas canvas) {
        if (mDraw.requiresSurfaceTexture() || mAnimTexture != null) {
        } else {
            mAnimTexture = new RawTexture(getTextureWidth(), getTextureHeight(), true);
            mAnimTexture.setIsFlippedVertically(true);
        }
        int width = mAnimTexture.getWidth();
        int height = mAnimTexture.getHeight();
        canvas.beginRenderTarget(mAnimTexture);
        if (!mDraw.requiresSurfaceTexture()) {
            mDraw.onDraw(canvas, 0, 0, width, height);
        } else {
                mDraw.onDraw(canvas, 0, 0, width, height);
        }
        canvas.endRenderTarget();

    }

    @SuppressLint("WrongCall")
    private Bitmap copyThumbnailTexture(GLCanvas canvas) {
        if (mThumbnailTexture == null) {
            mThumbnailTexture = new RawTexture(getTextureWidth()/8,
                    getTextureHeight()/8, true);
            mThumbnailTexture.setIsFlippedVertically(true);
        } else {
            int w = mThumbnailTexture.getWidth();
            int h = mThumbnailTexture.getHeight();
            if (w != getTextureWidth()/8 || h != getTextureHeight()/8) {
                mThumbnailTexture.recycle();
                mThumbnailTexture = new RawTexture(getTextureWidth()/8,
                        getTextureHeight()/8, true);
                mThumbnailTexture.setIsFlippedVertically(true);
            }
        }
        int width = mThumbnailTexture.getWidth();
        int height = mThumbnailTexture.getHeight();
        canvas.beginRenderTarget(mThumbnailTexture);
        if (!mDraw.requiresSurfaceTexture()) {
            mDraw.onDraw(canvas, 0, 0, width, height);
        } else {
                mDraw.onDraw(canvas, 0, 0, width, height);
        }

        ByteBuffer SavedDataBuffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        ((Buffer) SavedDataBuffer).position(0);
        // Read before endRenderTarget, while the thumbnail texture is still the render target.
        // RGBA bytes match the in-memory layout that copyPixelsFromBuffer expects for ARGB_8888.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, SavedDataBuffer);
        Bitmap Thumbnail = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Thumbnail.copyPixelsFromBuffer(SavedDataBuffer);

        canvas.endRenderTarget();
        return Thumbnail;
    }

    @SuppressLint({"WrongCall", "NewApi"})
    private void switchModelblur(GLCanvas canvas, int w, int h) {
        switchModelblur(canvas, w, h, 18, true);
    }

    @SuppressLint({"WrongCall", "NewApi"})
    private void switchModelblur(GLCanvas canvas, int w, int h, int blurLevel, boolean opaque) {
        int width = mExtTexture.getWidth() / 4;
        int height = mExtTexture.getHeight() / 4;
        if (mBlurRawTexture == null) {
            mBlurRawTexture = new RawTexture(width, height, opaque);
            mBlurRawTexture.setIsFlippedVertically(false);
            if (mBlurTexture2 == null && mBlurTexture == null) {
                mBlurTexture = new RawTexture(mBlurRawTexture.getWidth(), mBlurRawTexture.getHeight(), opaque);
                mBlurTexture2 = new RawTexture(mBlurRawTexture.getWidth(), mBlurRawTexture.getHeight(), opaque);
            }
            canvas.beginRenderTarget(mBlurRawTexture);
            if (!mDraw.requiresSurfaceTexture()) {
                mDraw.onDraw(canvas, 0, 0, width, height);
            } else {
                mDraw.onDraw(canvas, 0, 0, width, height);
            }
            canvas.endRenderTarget();
            // Vertical pass from the raw copy into mBlurTexture2, then horizontal pass into
            // mBlurTexture. Each effect is cleared after its draw, so later draws of these
            // textures are not blurred again.
            GaussisanBlurEffect gaussianBlur = new GaussisanBlurEffect();

            CameraPerformanceTestFile.BeginTrace("Do Ver blur");
            Trace.beginSection("Do Ver blur");
            canvas.beginRenderTarget(mBlurTexture2);
            gaussianBlur.setBlurStep(blurLevel);
            gaussianBlur.setVer(true);
            mBlurRawTexture.setEffect(gaussianBlur);
            mBlurRawTexture.draw(canvas, 0, 0);
            mBlurRawTexture.setEffect(null);
            canvas.endRenderTarget();
            CameraPerformanceTestFile.endTrace("Do Ver blur");
            Trace.endSection();

            CameraPerformanceTestFile.BeginTrace("Do h blur");
            canvas.beginRenderTarget(mBlurTexture);
            gaussianBlur.setBlurStep(blurLevel);
            gaussianBlur.setVer(false);
            mBlurTexture2.setEffect(gaussianBlur);
            mBlurTexture2.draw(canvas, 0, 0);
            mBlurTexture2.setEffect(null);
            canvas.endRenderTarget();
            CameraPerformanceTestFile.endTrace("Do h blur");
        }
    }

    @SuppressLint({"WrongCall", "NewApi"})
    private void readLastTexture(GLCanvas canvas) {
        int width = mExtTexture.getWidth();
        int height = mExtTexture.getHeight();
        int blurlevel;
        if (width > 1080) {
            width /= 8 ;
            height /= 8;
            blurlevel = 14;
        } else {
            width /= 4 ;
            height /= 4;
            blurlevel = 18;
        }
        RawTexture target = new RawTexture(width, height, true);
        RawTexture blurtarget =  new RawTexture(width, height, true);

        target.setIsFlippedVertically(true);
        blurtarget.setIsFlippedVertically(true);
        GaussisanBlurEffect gaussianBlur = new GaussisanBlurEffect();

        canvas.beginRenderTarget(blurtarget);
        if (!mDraw.requiresSurfaceTexture()) {
            mDraw.onDraw(canvas, 0, 0, width, height);
        } else {
            // Flips vertically, then applies the surface texture's transform plus this class's
            // centre crop before drawing the camera texture into the small target.
            canvas.translate(0f, height);
            canvas.scale(1f, -1f, 1f);
            getSurfaceTexture().getTransformMatrix(mTextureTransformMatrix);
            updateTransformMatrix(mTextureTransformMatrix);
            canvas.drawTexture(mExtTexture, mTextureTransformMatrix, 0, 0, width, height);
        }
        canvas.endRenderTarget();

        // Ping-pong: the vertical pass goes from blurtarget into target, and the horizontal pass
        // goes back into blurtarget.
        CameraPerformanceTestFile.BeginTrace("Do Ver blur");
        canvas.beginRenderTarget(target);
        gaussianBlur.setBlurStep(blurlevel);
        gaussianBlur.setVer(true);
        blurtarget.setEffect(gaussianBlur);
        blurtarget.draw(canvas, 0, 0);
        blurtarget.setEffect(null);
        canvas.endRenderTarget();
        CameraPerformanceTestFile.endTrace("Do Ver blur");

        CameraPerformanceTestFile.BeginTrace("Do h blur");
        canvas.beginRenderTarget(blurtarget);
        gaussianBlur.setBlurStep(blurlevel);
        gaussianBlur.setVer(false);
        target.setEffect(gaussianBlur);
        target.draw(canvas, 0, 0);
        target.setEffect(null);
        CameraPerformanceTestFile.endTrace("Do h blur");

        // blurtarget is still the render target here, so the bytes read are the fully blurred
        // frame. The two temporary textures are recycled once the bitmap is made.
        ByteBuffer SavedDataBuffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        ((Buffer) SavedDataBuffer).position(0);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, SavedDataBuffer);
        if (mLastFrame != null) {
            mLastFrame.recycle();
        }
        mLastFrame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mLastFrame.copyPixelsFromBuffer(SavedDataBuffer);

        canvas.endRenderTarget();
        target.recycle();
        blurtarget.recycle();
    }

    @Override
    public void noDraw() {
        synchronized (mLock) {
            mVisible = false;
        }
    }

    @Override
    public void recycle() {
        synchronized (mLock) {
            mVisible = false;
        }
    }

    /**
     * Ignores frames from any surface texture other than the current one.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (mLock) {
            if (getSurfaceTexture() == surfaceTexture) {
                if (mVisible) {
                    // Only these three states wait for a camera frame. Any other state just gets a
                    // render request.
                    if (mAnimState == ANIM_SWITCH_WAITING_FIRST_FRAME) {
                        mAnimState = ANIM_SWITCH_START;
                    } else if (mAnimState == ANIM_SWITCH_BLUR_UP_RUNNING) {
                        mAnimState = ANIM_SWITCH_BLUR_DOWN_RUNNING;
                    } else if (mAnimState == ANIM_THAW_TEXTURE_AFTER_FRAME_AVALID) {
                        mAnimState = ANIM_NONE;
                    }
                    mListener.requestRender();
                }
                // While the tag is set, every frame calls onFirstPreviewForUIAnim. The tag is
                // cleared, after one onFirstPreviewOpened call, only once
                // CameraManager.hasStartPreviewCamera2 is true.
                if (mFirstFrameArrivedTag != CS_RESET_FIRST_PREVIEW_TYPE_INVAILID) {
                    if(mListener != null) {
                        Log.i(TAG, "--->frist frame arrived");
                        mListener.onFirstPreviewForUIAnim();
                    }
                    if(mAnimState == ANIM_NOSWITCH_BLUR_TEXTURE) {
                        Log.v(TAG, "onFrameAvailable");
                        Log.d(TAG, "onFrameAvailable----mListener.needSwitchStatusForAnim() = " + mListener.needSwitchStatusForAnim());
                        // When the blur animation was started without needing switch status, the
                        // first frame asks the switch manager to pause it.
                        if (!mListener.needSwitchStatusForAnim()) {
                            mSwitchAnimManager.animaPause(true);
                        }
                    }
                    if(CameraManager.hasStartPreviewCamera2) {
                        if (mListener != null) {
                            Log.i(TAG, "--->frist frame arrived");
                            mListener.onFirstPreviewOpened(mFirstFrameArrivedTag);
                        }
                        mFirstFrameArrivedTag = CS_RESET_FIRST_PREVIEW_TYPE_INVAILID;
                    }
                }
            }
        }
    }

    /**
     * Also restarts the startup fade from alpha 0.
     */
    public void resetFirstFrameFlag(int resetTag) {
        synchronized (mLock) {
            Log.i(TAG, "resetFirstFrameFlag " + resetTag);
            mFirstFrameArrivedTag = resetTag;
            mAlpha = 0f;
        }
    }

    public void setPreviewFrameLayoutSize(int width, int height) {
        synchronized (mLock) {
            mSwitchAnimManager.setPreviewFrameLayoutSize(width, height);
            setPreviewLayoutSize(width, height);
        }
    }

    /**
     * Also re-arms the first-frame callbacks with the context-switch tag.
     */
    public void setOneTimeOnFrameDrawnListener(OnFrameDrawnListener l) {
        synchronized (mLock) {
            mFirstFrameArrivedTag = CS_RESET_FIRST_PREVIEW_TYPE_CONTEXT_SWTCH;
            mOneTimeFrameDrawnListener = l;
        }
    }

    /**
     * Blocks the caller while an acquire is pending and no texture exists, until
     * allocateTextureIfRequested, releaseSurfaceTexture or wakeUpGetSurfaceTexture notifies. The
     * wait has no timeout and happens only once, so after a cancel or wake-up null can still be
     * returned. On interruption, null is returned.
     */
    @Override
    public SurfaceTexture getSurfaceTexture() {
        synchronized (mLock) {
            SurfaceTexture surfaceTexture = super.getSurfaceTexture();
            if (surfaceTexture == null && mAcquireTexture && !mWakeupNow) {
                try {
                    Log.i(TAG, ">>>>>>>getSurfaceTexture wait");
                    mLock.wait();
                    Log.i(TAG, "<<< getSurfaceTexture wait");
                    surfaceTexture = super.getSurfaceTexture();
                } catch (InterruptedException e) {
                    Log.w(TAG, "unexpected interruption");
                }
            }
            return surfaceTexture;
        }
    }

    @Override
    public SurfaceTexture getPIPSurfaceTexture() {
        synchronized (mLock) {
            SurfaceTexture surfaceTexture = super.getPIPSurfaceTexture();
            if (surfaceTexture == null && mAcquirePIPTexture && !mWakeupNow) {
                try {
                    mLock.wait();
                    surfaceTexture = super.getPIPSurfaceTexture();
                } catch (InterruptedException e) {
                    Log.w(TAG, "unexpected interruption");
                }
            }
            return surfaceTexture;
        }
    }

    /**
     * Passing true makes current and later waits return at once, until this is called with false.
     */
    public void wakeUpGetSurfaceTexture(boolean isWakeup) {
        synchronized (mLock) {
            mWakeupNow = isWakeup;
            mLock.notifyAll();
        }
    }

    /**
     * Creates the requested textures with the canvas's GL context, clears the requests and wakes
     * any callers blocked in the getters.
     */
    private void allocateTextureIfRequested(GLCanvas canvas) {
        synchronized (mLock) {
            boolean bNotify = false;
            if (mAcquireTexture) {
                super.acquireSurfaceTexture(canvas);
                mAcquireTexture = false;
                bNotify = true;
            }
            if (mAcquirePIPTexture) {
                super.acquirePIPSurfaceTexture(canvas);
                mAcquirePIPTexture = false;
                bNotify = true;
            }
            if (bNotify) {
                mLock.notifyAll();
            }
        }
    }

    @Override
    public void setMainHandle(Handler handle) {
    }

    @Override
    public ExtTexture getSubstrateCameraTexture(float[] transform){
        ExtTexture result = null;
        if (mPIPSurfaceTexture != null) {
            mPIPSurfaceTexture.updateTexImage();
            mPIPSurfaceTexture.getTransformMatrix(transform);
            Matrix.translateM(transform, 0, 0.5f, 0.5f, 0f);
            Matrix.scaleM(transform, 0, 1.0f, -1.0f, 1f);
            Matrix.translateM(transform, 0, -0.5f, -0.5f, 0f);
            result = mPIPExtTexture;
        }
        return result;
    }

    @Override
    public ExtTexture getCameraTexture(float[] transform){
        ExtTexture result = null;
        if (mSurfaceTexture != null) {
            mSurfaceTexture.updateTexImage();
            mSurfaceTexture.getTransformMatrix(transform);
            Matrix.translateM(transform, 0, 0.5f, 0.5f, 0f);
            Matrix.scaleM(transform, 0, 1.0f, -1.0f, 1f);
            Matrix.translateM(transform, 0, -0.5f, -0.5f, 0f);
            result = mExtTexture;
        }
        return result;
    }

    @Override
    public Rect getDisplayZone(){
        return mDisplay;
    }

    /**
     * Only stored here, and read back through isforceDraw.
     */
    public void setForceDrawFlag(boolean flag) {
        mNeedforceDraw = flag;
    }

    public boolean isforceDraw() {
        return mNeedforceDraw;
    }

    /**
     * Overlay texture built from frame and mask drawables, and its on-screen rectangle.
     */
    OverlayTexture mMyFaceTexture;
    Rect mMyFaceRect;
    /**
     * Builds the overlay once, centred horizontally at the top of the screen: on a 1080-wide
     * screen, a 400-wide overlay spans 340 to 740. It is skipped when
     * SettingUtils.isSupportSkyWindow is set; the overlay then stays null and drawOverlay draws
     * nothing.
     */
    public void initMyFaceView(Context context) {
        if (mMyFaceTexture == null && !SettingUtils.isSupportSkyWindow) {
            mMyFaceRect = new Rect();
            screenSize = Util.getScreenSize(context);
            Bitmap bitmapTop = BitmapFactory.decodeResource(context.getResources(), R.drawable.myface_frame);
            Bitmap bitmapBottom = BitmapFactory.decodeResource(context.getResources(), R.drawable.myface_mask);
            mMyFaceTexture = new OverlayTexture(bitmapTop.getWidth(),bitmapTop.getHeight(),false);
            mMyFaceTexture.setOverlayBitmap(bitmapTop, bitmapBottom);
            int w = screenSize[0];
            int top = 0;
            int left = (w - mMyFaceTexture.getWidth()) / 2;
            mMyFaceRect.set(left, top, left + mMyFaceTexture.getWidth(), top + mMyFaceTexture.getHeight());
        }
    }

    public void showMyFace(boolean show){
        showMyFace = show;
    }
    /**
     * After this, drawOverlay does nothing until initMyFaceView builds the overlay again.
     */
    public void clearMyFace(){
        if (mMyFaceTexture != null ){
            mMyFaceTexture.recycle();
            mMyFaceTexture = null;
        }
    }

    /**
     * Set only in initMyFaceView. drawOverlay requires the overlay texture, which exists only
     * after that method ran, so setRect always finds it set.
     */
    int[] screenSize;
    float[] mMyFaceTransform = new float[16];
    /**
     * -1 means the rotation is not yet known; checkOrientation fills it in on first use.
     */
    private int lastRotation = -1;

    /**
     * Also forwards the rotation to the capture animation manager.
     */
    public void setMyFaceRotation(int oration){
        lastRotation = oration;
        if (mCaptureAnimManager != null) {
            mCaptureAnimManager.setOrientation(lastRotation);
        }
    }

    /**
     * Recomputes the same top-centred rectangle from the screen width; the argument does not
     * change the result.
     */
    private void setRect(int oration){
        int mWidth = screenSize[0];
        int mHeight = screenSize[1];
            int w = mWidth;
            int h = mHeight;
            int top = 0;
            int left = (w - mMyFaceTexture.getWidth()) / 2;
            int right = (left + mMyFaceTexture.getWidth());
            int bottom = top + mMyFaceTexture.getHeight();

            mMyFaceRect.set(left, top, right, bottom);
    }

    @Override
    public void drawOverlay(GLCanvas canvas, int x, int y, int width, int height) {
        if(width > 0 && mMyFaceTexture != null && mSurfaceTexture != null && showMyFace){
            setRect(lastRotation);
            mSurfaceTexture.getTransformMatrix(mTransform);
            Matrix.translateM(mTransform, 0, 0.5f, 0.5f, 0f);
            Matrix.scaleM(mTransform, 0, 1.0f, -1.0f, 1f);
            Matrix.translateM(mTransform, 0, -0.5f, -0.5f, 0f);
            int performa = (int) SystemClock.uptimeMillis();
            mMyFaceTexture.updateExtTexture(canvas,mExtTexture,mTransform,0);
            Log.v("Performance", " updateExtTexture" + (SystemClock.uptimeMillis()-performa));
            performa = (int) SystemClock.uptimeMillis();
            canvas.drawTexture(mMyFaceTexture,mMyFaceRect.left,mMyFaceRect.top,mMyFaceRect.width(),mMyFaceRect.height());
            Log.v("Performance", " drawTexture" + (SystemClock.uptimeMillis()-performa));
        }
    }

    @Override
    public void seteffect(ShaderProgram effect) {
        synchronized (mLock) {
            mEffect = effect;
        }
    }

    /**
     * Indices into mCaptureResources, also used as keys of mBitmapTextures.
     */
    public static final int MALE_BITMAP_INDEX0 = 3;
    public static final int MALE_BITMAP_INDEX1 = 4;
    public static final int FEMALE_BITMAP_INDEX0 = 1;
    public static final int FEMALE_BITMAP_INDEX1 = 2;
    public static final int CAPTURE_BITMAP_INDEX = 0;

    /**
     * Keys come from Integer.valueOf for 0 to 4, which the Integer cache keeps reachable, so
     * entries remain until replaced.
     */
    private final WeakHashMap<Integer, BitmapTexture> mBitmapTextures =
             new WeakHashMap<Integer, BitmapTexture>(5);
    private final int[] mCaptureResources = {R.drawable.camera_capture_bitmap,
                                                      R.drawable.camera_beauty_circle,
                                                      R.drawable.camera_beauty_star,
                                                      R.drawable.camera_beauty_malebg,
                                                      R.drawable.camera_beauty_male_grid};

    /**
     * Indices outside 0 to 4 are ignored. A new non-opaque texture is decoded and stored only when
     * the entry is missing or its bitmap is null or recycled. Repeated calls with a live texture
     * do nothing.
     */
    private void initAnimateBitmap(Context mContext, int index) {
        if (index < 0 || index > 4) {
            return;
        }
        checkOrientation();
        Integer integer = Integer.valueOf(index);
        if (mBitmapTextures.get(integer) == null
                || mBitmapTextures.get(integer).getBitmap() == null
                || mBitmapTextures.get(integer).getBitmap().isRecycled()) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    mCaptureResources[index]);
            BitmapTexture texture = new BitmapTexture(bitmap);
            texture.setOpaque(false);
            synchronized (mLock) {
                mBitmapTextures.put(integer, texture);
            }
            Log.i(TAG, "initAnimateBitmap new Texture index:" + index + ",size:" + mBitmapTextures.size());
        }
    }

    public void initCaptureBitmap(Context mContext) {
        initAnimateBitmap(mContext, CAPTURE_BITMAP_INDEX);
    }

    public void initFemaleBitmap(Context mContext) {
        initAnimateBitmap(mContext, FEMALE_BITMAP_INDEX0);
        initAnimateBitmap(mContext, FEMALE_BITMAP_INDEX1);
    }

    public void initMaleBitmap(Context mContext) {
        initAnimateBitmap(mContext, MALE_BITMAP_INDEX0);
        initAnimateBitmap(mContext, MALE_BITMAP_INDEX1);
    }

    public void animateBlink(int displayRotation) {
        synchronized (mLock) {
            if (mAnimState != ANIM_FROZEN_TEXTURE) {
                mCaptureAnimManager.animateBlink();
                mListener.requestRender();
                mAnimState = ANIM_CAPTURE_START;
            }
        }
    }

    /**
     * Enters ANIM_BEAUTY_START, where draw() copies the preview and thumbnail before starting the
     * beauty animation.
     */
    public void animateFemaleBeauty(int displayRotation, Rect rect, int maxRadius) {
        synchronized (mLock) {
            if (mAnimState != ANIM_FROZEN_TEXTURE) {
                mCaptureAnimManager.animateFemaleBeauty(rect, maxRadius);
                mListener.requestRender();
                mAnimState = ANIM_BEAUTY_START;
            }
        }
    }

    public void animateMaleBeauty(int displayRotation, Rect rect) {
        synchronized (mLock) {
            if (mAnimState != ANIM_FROZEN_TEXTURE) {
                mCaptureAnimManager.animateMaleBeauty(rect);
                mListener.requestRender();
                mAnimState = ANIM_BEAUTY_START;
            }
        }
    }

    public void setAnimateStartUpCenter(int x, int y) {
        synchronized (mLock) {
            mCaptureAnimManager.setStartUpCenter(x, y);
        }
    }

    /**
     * Runs until a rotation is known. It takes the compensation from the root view when that is a
     * GLRootView; otherwise it settles on 0.
     */
    private void checkOrientation() {
        if (lastRotation == -1) {
           if (mListener != null && mListener.getRootView() != null && (mListener.getRootView() instanceof  GLRootView)) {
                   int cr = ((GLRootView) mListener.getRootView()).getCompensation();
                   setMyFaceRotation(cr);
                   Log.i(TAG, " checkOrientation " + lastRotation);
           } else {
                   lastRotation = 0;
           }
       }
    }

    @Override
    public void onSizeChange() {
         Log.i("SwitchAnimManager", " onSizeChange " + Thread.currentThread());
         if (mAnimState == ANIM_NOSWITCH_BLUR_TEXTURE) {
             sizeChanging = true;
             startSizeChanging = true;
             mSwitchAnimManager.startMoothSize();
        } else if (mAnimState == ANIM_SWITCH_DARK_PREVIEW || mAnimState == ANIM_SWITCH_WAITING_FIRST_FRAME) {
            Log.i("SwitchAnimManager", " onSizeChange but we are " + mAnimState + "," +Thread.currentThread());
        }
    }

    public boolean isPreviewSizeChanging() {
        return sizeChanging;
    }

    public boolean isPreviewSizeStartChange() {
        return startSizeChanging;
    }
}
