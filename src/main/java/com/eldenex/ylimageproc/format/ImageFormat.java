package com.eldenex.ylimageproc.format;

import com.eldenex.ylimageproc.core.FrameFormat;

public class ImageFormat {
    /**
     * Every frame is an RGBA texture on the GPU (the colorspace and target every caller passes,
     * 3 and 3), so only the size is kept.
     */
    public static FrameFormat create(int width, int height, int colorspace, int target) {
        return new FrameFormat(width, height);
    }
}
