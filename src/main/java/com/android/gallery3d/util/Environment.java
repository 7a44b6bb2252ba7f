/*
 * Reads pixel sizes from the given context's resources: the display height, and the status bar
 * height from a framework-internal dimension.
 */
package com.android.gallery3d.util;

import android.content.Context;

/**
 * Screen metrics of the gallery views (not android.os.Environment).
 */
public class Environment {
    public static int getScreenHeight(Context context) {
        // The value follows the current display metrics, so it changes with rotation.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return context.getResources().getDimensionPixelSize(
                com.android.internal.R.dimen.status_bar_height);
    }
}
