// Stand-in for the native library "mixed_sample" behind JniInterface (the ZBar region finder and
// the native QR detector): both find nothing, so getBarcode goes on to its zxing stages.
package com.qihoo360.commoditybarcode.utils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniInterface.class)
public class ShadowJniInterface {
    @Implementation
    protected static byte[] GetRectByZBar(byte[] data, int dataCount, int frameWidth, int frameHeight, int scanMode,
            int left, int top, int width, int height) {
        return new byte[0];
    }

    @Implementation
    protected static byte[] QCodeDetect(byte[] data, int frameWidth, int frameHeight, int left, int top, int width, int height) {
        return new byte[0];
    }
}
