/*
 * Stands in for the preview with a fixed reported size and fills any rectangle it is given with
 * black; it has no overlay, no per-frame state and nothing to release.
 */
package com.android.captureme.glui;

import android.graphics.Color;

import com.android.captureme.glrenderer.GLCanvas;

/** The screen nail where there is no live preview texture: a black area of a fixed size. */
public class StaticBitmapScreenNail implements ScreenNail {
    private final int mWidth;
    private final int mHeight;

    public StaticBitmapScreenNail(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        // Fills the given rectangle, not one of mWidth by mHeight.
        canvas.fillRect(x, y, width, height, Color.BLACK);
    }

    @Override
    public void drawOverlay(GLCanvas canvas, int x, int y, int width, int height) {
    }

    @Override
    public void noDraw() {
    }

    @Override
    public void recycle() {
    }
}
