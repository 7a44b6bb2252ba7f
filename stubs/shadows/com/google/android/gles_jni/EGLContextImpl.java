/*
 * Stand-in, on the test class path, for the framework's EGL context handle on a host with no GPU
 * (see EGLImpl). The framework's own one makes a GLImpl, whose class set-up needs the GLES
 * driver; this one has no GL object to give.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
