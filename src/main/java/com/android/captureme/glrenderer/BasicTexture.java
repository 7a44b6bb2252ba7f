package com.android.captureme.glrenderer;

import android.opengl.GLES20;

import java.util.ArrayList;

/**
 * A GL texture of a fixed size. Its GL name is made on the GL thread when first bound; recycle
 * may run on any thread, so names are deleted by the canvas at the start of the next frame.
 */
public abstract class BasicTexture {
    private static final ArrayList<Integer> sRecycled = new ArrayList<Integer>();
    // Bumped for each new GL context: names made under an older one are gone.
    private static int sGeneration;

    private int mId;
    private int mGeneration;
    protected int mWidth;
    protected int mHeight;
    private boolean mOpaque = true;
    private boolean mFlippedVertically;

    protected BasicTexture(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getId() {
        return mId;
    }

    public void setOpaque(boolean opaque) {
        mOpaque = opaque;
    }

    public boolean isOpaque() {
        return mOpaque;
    }

    /** Set on textures whose rows run bottom-up, so they are drawn upside down. */
    public void setIsFlippedVertically(boolean flipped) {
        mFlippedVertically = flipped;
    }

    public boolean isFlippedVertically() {
        return mFlippedVertically;
    }

    int getTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    /** Fills the texture just made and bound. */
    protected abstract void onUpload();

    void bind() {
        int target = getTarget();
        if (mId != 0 && mGeneration == sGeneration) {
            GLES20.glBindTexture(target, mId);
            return;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        mId = ids[0];
        mGeneration = sGeneration;
        GLES20.glBindTexture(target, mId);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        onUpload();
    }

    public void draw(GLCanvas canvas, int x, int y) {
        canvas.drawTexture(this, x, y, mWidth, mHeight);
    }

    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        canvas.drawTexture(this, x, y, width, height);
    }

    public void recycle() {
        synchronized (sRecycled) {
            if (mId != 0 && mGeneration == sGeneration) {
                sRecycled.add(mId);
            }
            mId = 0;
        }
    }

    static void onNewContext() {
        synchronized (sRecycled) {
            sGeneration++;
            sRecycled.clear();
        }
    }

    static void deleteRecycled() {
        synchronized (sRecycled) {
            int n = sRecycled.size();
            if (n == 0) return;
            int[] ids = new int[n];
            for (int i = 0; i < n; i++) {
                ids[i] = sRecycled.get(i);
            }
            GLES20.glDeleteTextures(n, ids, 0);
            sRecycled.clear();
        }
    }
}
