package com.android.captureme.glrenderer;

import android.opengl.GLES11Ext;

/**
 * An external (GL_TEXTURE_EXTERNAL_OES) texture that a SurfaceTexture fills. Its name is made at
 * once, on the GL thread, because the SurfaceTexture needs it.
 */
public class ExtTexture extends BasicTexture {
    public ExtTexture() {
        super(0, 0);
        bind();
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    int getTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    @Override
    protected void onUpload() {
    }
}
