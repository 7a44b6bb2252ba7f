/*
 * Two helpers: Base64 encoding of bytes, and the device's Android ID, which is never null.
 */
package com.qihoo360.mobilesafe.cloudsafe.common.util;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

public class Codec {
    public static byte[] encode(byte[] data) {
        // NO_WRAP keeps the output on one line, with no line breaks inserted.
        return Base64.encode(data, Base64.NO_WRAP);
    }

    /**
     * The device's ANDROID_ID, or "" where the device has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
