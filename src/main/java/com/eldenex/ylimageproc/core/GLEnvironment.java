package com.eldenex.ylimageproc.core;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

/**
 * The EGL context the filters draw in. It is the one current on the thread that called
 * initWithCurrentContext, so frames and programs must be used on that thread.
 */
public class GLEnvironment {
    private EGLContext mContext = EGL10.EGL_NO_CONTEXT;

    public void initWithCurrentContext() {
        mContext = ((EGL10) EGLContext.getEGL()).eglGetCurrentContext();
    }

    /**
     * False when no context was current, e.g. when EGL could not create one: GL calls then draw
     * nothing.
     */
    public boolean isActive() {
        return mContext != EGL10.EGL_NO_CONTEXT;
    }
}
