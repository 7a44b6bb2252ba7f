package com.android.gallery3d.ui;

import android.os.Handler;
import android.os.Message;

import com.android.captureme.glui.GLRoot;

/**
 * A main-thread handler whose messages run with the GL render thread locked, so they may touch
 * what the renderer draws. Without a root it is a plain handler.
 */
public class SynchronizedHandler extends Handler {
    private final GLRoot mRoot;

    public SynchronizedHandler(GLRoot root) {
        mRoot = root;
    }

    @Override
    public void dispatchMessage(Message message) {
        if (mRoot == null) {
            super.dispatchMessage(message);
            return;
        }
        mRoot.lockRenderThread();
        try {
            super.dispatchMessage(message);
        } finally {
            mRoot.unlockRenderThread();
        }
    }
}
