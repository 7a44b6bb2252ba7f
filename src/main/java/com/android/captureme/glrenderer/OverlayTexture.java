package com.android.captureme.glrenderer;

import android.graphics.Bitmap;
import android.opengl.GLES20;

/**
 * A render target showing the camera frame through a mask, with a frame drawn over it. The
 * camera shows where the mask bitmap is opaque.
 */
public class OverlayTexture extends RawTexture {
    private BitmapTexture mFrame;
    private BitmapTexture mMask;

    public OverlayTexture(int width, int height, boolean opaque) {
        super(width, height, opaque);
    }

    public void setOverlayBitmap(Bitmap frame, Bitmap mask) {
        mFrame = new BitmapTexture(frame);
        mFrame.setOpaque(false);
        mMask = new BitmapTexture(mask);
        mMask.setOpaque(false);
    }

    /** Redraws the overlay from the camera texture, turned by rotation degrees. */
    public void updateExtTexture(GLCanvas canvas, ExtTexture texture, float[] transform,
            int rotation) {
        int w = getWidth();
        int h = getHeight();
        canvas.beginRenderTarget(this);
        canvas.setAlpha(1f);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
        canvas.translate(w / 2f, h / 2f);
        canvas.rotate(rotation, 0, 0, 1);
        canvas.translate(-w / 2f, -h / 2f);
        canvas.drawTexture(texture, transform, 0, 0, w, h);
        canvas.restore();

        // Keeps what is drawn so far only as far as the mask is opaque.
        GLES20.glBlendFunc(GLES20.GL_ZERO, GLES20.GL_SRC_ALPHA);
        mMask.draw(canvas, 0, 0, w, h);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mFrame.draw(canvas, 0, 0, w, h);
        canvas.endRenderTarget();
    }

    @Override
    public void recycle() {
        super.recycle();
        if (mFrame != null) {
            mFrame.recycle();
            mMask.recycle();
        }
    }
}
