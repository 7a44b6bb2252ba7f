/*
 * Each level is passed straight to android.util.Log with the same tag, message and throwable, and
 * its result is returned; nothing is filtered here.
 */
package com.android.gallery3d.util;

/**
 * Logging facade over android.util.Log. Callers copy LOG_SWITCHER into their own LOG flag to gate
 * verbose output.
 */
public class Log {
    /**
     * This is a compile-time constant, so callers copy it into their LOG flag when they are
     * compiled, and changing it only takes effect once those callers are rebuilt.
     */
    public static final boolean LOG_SWITCHER = true;

    public static int v(String tag, String msg) {
        return android.util.Log.v(tag, msg);
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }

    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, msg);
    }

    public static int w(String tag, String msg) {
        return android.util.Log.w(tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return android.util.Log.w(tag, msg, tr);
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return android.util.Log.e(tag, msg, tr);
    }
}
