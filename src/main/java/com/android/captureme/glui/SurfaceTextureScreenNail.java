package com.android.captureme.glui;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;

import com.android.captureme.glrenderer.ExtTexture;
import com.android.captureme.glrenderer.GLCanvas;
import com.eldenex.ylimageproc.core.ShaderProgram;

/**
 * A screen nail showing a SurfaceTexture, e.g. the camera preview, with an optional second
 * (picture-in-picture) one. The textures are made on the GL thread, in acquire*SurfaceTexture;
 * the size is the texture size in pixels.
 */
public abstract class SurfaceTextureScreenNail implements ScreenNail,
        SurfaceTexture.OnFrameAvailableListener {
    protected ExtTexture mExtTexture;
    protected SurfaceTexture mSurfaceTexture;
    protected ExtTexture mPIPExtTexture;
    protected SurfaceTexture mPIPSurfaceTexture;
    protected final float[] mTransform = new float[16];
    protected volatile boolean mHasTexture;
    /** Where the texture was last drawn. */
    protected final Rect mDisplay = new Rect();
    protected ShaderProgram mEffect;
    protected int mPIPRenderWidth;
    protected int mPIPRenderHeight;
    private int mWidth;
    private int mHeight;
    private int mPIPWidth;
    private int mPIPHeight;

    public void acquireSurfaceTexture(GLCanvas canvas) {
        mExtTexture = new ExtTexture();
        mExtTexture.setSize(mWidth, mHeight);
        mSurfaceTexture = new SurfaceTexture(mExtTexture.getId());
        mSurfaceTexture.setDefaultBufferSize(mWidth, mHeight);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        mHasTexture = true;
    }

    public void acquirePIPSurfaceTexture(GLCanvas canvas) {
        mPIPExtTexture = new ExtTexture();
        mPIPExtTexture.setSize(mPIPWidth, mPIPHeight);
        mPIPSurfaceTexture = new SurfaceTexture(mPIPExtTexture.getId());
        mPIPSurfaceTexture.setDefaultBufferSize(mPIPWidth, mPIPHeight);
        mPIPSurfaceTexture.setOnFrameAvailableListener(this);
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public SurfaceTexture getPIPSurfaceTexture() {
        return mPIPSurfaceTexture;
    }

    public void releaseSurfaceTexture() {
        mHasTexture = false;
        mExtTexture.recycle();
        mExtTexture = null;
        mSurfaceTexture.release();
        mSurfaceTexture = null;
    }

    public void releasePIPSurfaceTexture() {
        mPIPExtTexture.recycle();
        mPIPExtTexture = null;
        mPIPSurfaceTexture.release();
        mPIPSurfaceTexture = null;
    }

    /** A new size also resizes an existing texture, and onSizeChange is told of it. */
    public void setSize(int width, int height) {
        boolean changed = width != mWidth || height != mHeight;
        mWidth = width;
        mHeight = height;
        if (mSurfaceTexture != null) {
            mExtTexture.setSize(width, height);
            mSurfaceTexture.setDefaultBufferSize(width, height);
        }
        if (changed) {
            onSizeChange();
        }
    }

    public void setPIPSize(int width, int height) {
        mPIPWidth = width;
        mPIPHeight = height;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    /**
     * Latches the newest frame and draws it. The SurfaceTexture transform has its origin at the
     * bottom left, so the rectangle is flipped about its centre.
     */
    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        if (!mHasTexture) return;
        mSurfaceTexture.updateTexImage();
        mSurfaceTexture.getTransformMatrix(mTransform);
        updateTransformMatrix(mTransform);
        canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
        int cx = x + width / 2;
        int cy = y + height / 2;
        canvas.translate(cx, cy);
        canvas.scale(1, -1, 1);
        canvas.translate(-cx, -cy);
        canvas.drawTexture(mExtTexture, mTransform, x, y, width, height);
        canvas.restore();
        mDisplay.set(x, y, x + width, y + height);
    }

    /** Lets a subclass change the texture transform before drawing. */
    protected void updateTransformMatrix(float[] matrix) {
    }

    protected abstract void updatePIPTransformMatrix(float[] matrix);

    public abstract void onSizeChange();

    public abstract ExtTexture getCameraTexture(float[] transform);

    public abstract ExtTexture getSubstrateCameraTexture(float[] transform);

    public abstract Rect getDisplayZone();

    public abstract void setMainHandle(Handler handle);

    public abstract void seteffect(ShaderProgram effect);
}
