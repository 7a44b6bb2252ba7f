package com.android.captureme.glui;

/**
 * The GL surface the gallery pages and the camera draw on. The content pane is the screen nail
 * drawn over the whole surface each frame. The render lock is held while a frame is drawn, so
 * code holding it sees no frame half drawn.
 */
public interface GLRoot {
    public void setContentPane(ScreenNail content);

    public void requestLayoutContentPane();

    /** Asks for a frame unless one is already pending. */
    public void requestRender();

    /** Asks for a frame even if one is pending. */
    public void requestRenderForced();

    public void lockRenderThread();

    public void unlockRenderThread();
}
