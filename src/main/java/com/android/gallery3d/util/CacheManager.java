package com.android.gallery3d.util;

import android.os.StatFs;

public class CacheManager {
    private static final String TAG = "CacheManager";

    /**
     * Bytes free for the app on the volume holding path; 0 when the path can't be read.
     */
    public static long calRemaining(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (Exception e) {
            Log.w(TAG, "calRemaining fail: " + path);
            return 0;
        }
    }
}
