package com.android.captureme.glrenderer;

import android.opengl.GLES20;

/** An empty texture of a given size, drawn into as a render target. */
public class RawTexture extends BasicTexture {
    private GaussisanBlurEffect mEffect;

    public RawTexture(int width, int height, boolean opaque) {
        super(width, height);
        setOpaque(opaque);
    }

    /** While set, the texture is drawn through the effect. */
    public void setEffect(GaussisanBlurEffect effect) {
        mEffect = effect;
    }

    GaussisanBlurEffect getEffect() {
        return mEffect;
    }

    @Override
    protected void onUpload() {
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mWidth, mHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
    }
}
