package com.qihoo360.commoditybarcode.utils;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;

/**
 * A grey thumbnail of a luminance source at 1/scale of its size, keeping the top-left pixel of
 * each scale x scale block.
 */
final class LuminanceThumbnail {
    static LuminanceSource render(LuminanceSource source, int scale) {
        int width = source.getWidth() / scale;
        int height = source.getHeight() / scale;
        byte[] matrix = source.getMatrix();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int grey = matrix[y * scale * source.getWidth() + x * scale] & 0xff;
                pixels[y * width + x] = 0xFF000000 | grey * 0x010101;
            }
        }
        return new RGBLuminanceSource(width, height, pixels);
    }
}
