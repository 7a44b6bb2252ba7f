package com.android.captureme.glui;

import com.android.captureme.glrenderer.GLCanvas;

/** Something the GL root draws into a rectangle: the camera preview or a stand-in for it. */
public interface ScreenNail {
    public int getWidth();

    public int getHeight();

    public void draw(GLCanvas canvas, int x, int y, int width, int height);

    /** Drawn after draw, over the same rectangle. */
    public void drawOverlay(GLCanvas canvas, int x, int y, int width, int height);

    /** Tells the screen nail it was not drawn this frame. */
    public void noDraw();

    public void recycle();
}
