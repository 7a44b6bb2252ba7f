/*
 * Hosts a GLES 2 surface that draws only on request; requestRender sets a flag so repeated
 * requests before the next frame collapse into one, and onDrawFrame clears it. The canvas is made
 * in onSurfaceCreated, sized in onSurfaceChanged, and then used by each frame to draw the content
 * pane and its overlay over the full surface size. Every step that touches the canvas, the size or
 * the content pane runs under the render lock, which other threads can also take through
 * lockRenderThread.
 */
package com.android.captureme.glui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Util;

import com.android.captureme.glrenderer.GLES20Canvas;

import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL surface of the activity and its own renderer. Frames are drawn only on request; each
 * draws the content pane over the whole surface under the render lock.
 */
public class GLRootView extends GLSurfaceView implements GLSurfaceView.Renderer, GLRoot {
    public interface GlsurfaceStatusListener {
        /** Called on the GL thread once the GL context exists. */
        public void GlsurfaceCreate();
    }

    private final ReentrantLock mRenderLock = new ReentrantLock();
    private GLES20Canvas mCanvas;
    private ScreenNail mContentPane;
    private GlsurfaceStatusListener mSurfaceStatusListener;
    /**
     * Volatile because callers of requestRender on any thread set it, and the GL thread clears it
     * at the start of each frame.
     */
    private volatile boolean mRenderRequested;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    public GLRootView(Context context) {
        this(context, null);
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before setRenderer, because GLSurfaceView reads the client version when the
        // renderer thread starts.
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setSurfaceStatusListener(GlsurfaceStatusListener listener) {
        mSurfaceStatusListener = listener;
    }

    /** The display rotation in degrees, which drawn content turns against. */
    public int getCompensation() {
        return Util.getDisplayRotation(getContext());
    }

    @Override
    public void setContentPane(ScreenNail content) {
        // Taken so the pane is not swapped while a frame is being drawn with the old one.
        mRenderLock.lock();
        try {
            mContentPane = content;
        } finally {
            mRenderLock.unlock();
        }
        requestRender();
    }

    /** The content pane always fills the surface, so a new layout only needs a frame. */
    @Override
    public void requestLayoutContentPane() {
        requestRender();
    }

    @Override
    public void requestRender() {
        // The flag is cleared in onDrawFrame before drawing, so a request made while a frame draws
        // still asks for one more.
        if (mRenderRequested) return;
        mRenderRequested = true;
        super.requestRender();
    }

    @Override
    public void requestRenderForced() {
        // Neither checks nor sets the flag, so it always reaches GLSurfaceView.
        super.requestRender();
    }

    @Override
    public void lockRenderThread() {
        mRenderLock.lock();
    }

    @Override
    public void unlockRenderThread() {
        mRenderLock.unlock();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mRenderLock.lock();
        try {
            mCanvas = new GLES20Canvas();
        } finally {
            mRenderLock.unlock();
        }
        // Called outside the lock, on the GL thread.
        if (mSurfaceStatusListener != null) {
            mSurfaceStatusListener.GlsurfaceCreate();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mRenderLock.lock();
        try {
            mSurfaceWidth = width;
            mSurfaceHeight = height;
            mCanvas.setSize(width, height);
        } finally {
            mRenderLock.unlock();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        mRenderLock.lock();
        try {
            mRenderRequested = false;
            mCanvas.deleteRecycledResources();
            mCanvas.clearBuffer();
            if (mContentPane != null) {
                mContentPane.draw(mCanvas, 0, 0, mSurfaceWidth, mSurfaceHeight);
                mContentPane.drawOverlay(mCanvas, 0, 0, mSurfaceWidth, mSurfaceHeight);
            }
        } finally {
            mRenderLock.unlock();
        }
    }
}
