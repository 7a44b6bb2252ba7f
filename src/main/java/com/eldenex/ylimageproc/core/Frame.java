/*
 * The base of image frames, holding the format fixed at construction.
 */
package com.eldenex.ylimageproc.core;

public abstract class Frame {
    private final FrameFormat mFormat;

    protected Frame(FrameFormat format) {
        mFormat = format;
    }

    public FrameFormat getFormat() {
        return mFormat;
    }
}
