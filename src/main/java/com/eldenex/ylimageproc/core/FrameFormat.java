/*
 * An immutable pixel width and height that filters read to size their targets and compute aspect
 * ratios.
 */
package com.eldenex.ylimageproc.core;

/**
 * Size of a frame's RGBA image.
 */
public class FrameFormat {
    private final int mWidth;
    private final int mHeight;

    public FrameFormat(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
