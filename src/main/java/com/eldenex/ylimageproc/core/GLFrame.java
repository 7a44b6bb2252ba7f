package com.eldenex.ylimageproc.core;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;

/**
 * An RGBA texture with a framebuffer attached to it, so the frame can be a shader's input as well
 * as its render target.
 */
public class GLFrame extends Frame {
    private GLEnvironment mGLEnvironment;
    private int mTextureId;
    private int mFramebufferId;

    /**
     * frameManager, bindingType and bindingId are not used: every frame makes its own texture in
     * init.
     */
    public GLFrame(FrameFormat format, Object frameManager, int bindingType, long bindingId) {
        super(format);
    }

    public void init(GLEnvironment glEnvironment) {
        mGLEnvironment = glEnvironment;
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        mTextureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, getFormat().getWidth(),
                getFormat().getHeight(), 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        // OpenGL ES 2.0 samples a non-power-of-two texture only when it is clamped and has no
        // mipmaps; otherwise it reads black.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenFramebuffers(1, ids, 0);
        mFramebufferId = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, mTextureId, 0);
    }

    public void setBitmap(Bitmap bitmap) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    /**
     * Reads the frame back row by row in upload order, so a bitmap set and read back keeps its
     * orientation. Returns null when the environment has no GL context, as nothing was drawn.
     */
    public Bitmap getBitmap() {
        if (!mGLEnvironment.isActive()) {
            return null;
        }
        int width = getFormat().getWidth();
        int height = getFormat().getHeight();
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
        focus();
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        return bitmap;
    }

    /**
     * The ids are zeroed, and GL ignores id 0, so a second release does nothing.
     */
    public void releaseNativeAllocation() {
        GLES20.glDeleteFramebuffers(1, new int[] { mFramebufferId }, 0);
        GLES20.glDeleteTextures(1, new int[] { mTextureId }, 0);
        mFramebufferId = 0;
        mTextureId = 0;
    }

    int getTextureId() {
        return mTextureId;
    }

    /**
     * Makes this frame the render target, covering all of it.
     */
    void focus() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebufferId);
        GLES20.glViewport(0, 0, getFormat().getWidth(), getFormat().getHeight());
    }
}
