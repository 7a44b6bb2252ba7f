package com.android.captureme.glrenderer;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/** A texture holding a bitmap, uploaded when first drawn. The bitmap stays the caller's. */
public class BitmapTexture extends BasicTexture {
    private final Bitmap mBitmap;

    public BitmapTexture(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    protected void onUpload() {
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mBitmap, 0);
    }
}
