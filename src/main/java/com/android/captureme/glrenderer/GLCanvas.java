package com.android.captureme.glrenderer;

import android.graphics.RectF;

/**
 * 2D drawing on the GL surface: an alpha and a transform that save/restore keep on a stack,
 * textured and coloured rectangles, and render targets. Used only on the GL thread.
 */
public interface GLCanvas {
    public static final int SAVE_FLAG_ALPHA = 0x01;
    public static final int SAVE_FLAG_MATRIX = 0x02;
    public static final int SAVE_FLAG_ALL = 0xFFFFFFFF;

    public void setAlpha(float alpha);

    public float getAlpha();

    public void translate(float x, float y);

    public void scale(float sx, float sy, float sz);

    public void rotate(float angle, float x, float y, float z);

    public void save(int saveFlags);

    public void restore();

    public void fillRect(float x, float y, float width, float height, int color);

    public void drawRect(float x, float y, float width, float height, GLPaint paint);

    public void drawTexture(BasicTexture texture, int x, int y, int width, int height);

    /** Draws with the given alpha in place of the canvas alpha. */
    public void drawTexture(BasicTexture texture, int x, int y, int width, int height, float alpha);

    /** source is in texture pixels. */
    public void drawTexture(BasicTexture texture, RectF source, RectF target);

    /** The transform maps the unit square to texture coordinates, as SurfaceTexture gives it. */
    public void drawTexture(BasicTexture texture, float[] textureTransform, int x, int y,
            int width, int height);

    /** Draws into the texture until endRenderTarget; the canvas state is saved and restored. */
    public void beginRenderTarget(RawTexture texture);

    public void endRenderTarget();
}
