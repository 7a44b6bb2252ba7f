/*
 * Stand-in for the vendor's native image buffer com.eldenex.mediaobject.YLBitmap, which the
 * jni_eldenex engines read and write. With no engine behind it, it holds no pixels.
 */
package com.eldenex.mediaobject;

public class YLBitmap {
    public static YLBitmap createNativeBitmap(int width, int height, int format) {
        return new YLBitmap();
    }

    public void recycle() {
    }
}
