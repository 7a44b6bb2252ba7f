package com.android.gallery3d.util;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.android.gallery3d.app.AbstractGalleryActivity;

import java.io.File;

public class GalleryUtils {
    private static final String TAG = "GalleryUtils";
    private static final String ILLEGAL_FILE_NAME_CHARS = "\\/:*?\"<>|";

    // Height in pixels of the gallery's bottom menu bar; menus opened above it use it as margin.
    public static int sBottomMenuBarHeight = dpToPixel(54);

    public static int dpToPixel(int dp) {
        return Math.round(Resources.getSystem().getDisplayMetrics().density * dp);
    }

    public static float getXdpi() {
        return Resources.getSystem().getDisplayMetrics().xdpi;
    }

    /**
     * The media store's bucket id of a folder: the hash of its lower-cased path.
     */
    public static int getBucketId(String path) {
        return path.toLowerCase().hashCode();
    }

    /**
     * False when the name holds a character a file name may not hold.
     */
    public static boolean checkFileNameContent(String name) {
        for (int i = 0; i < name.length(); i++) {
            if (ILLEGAL_FILE_NAME_CHARS.indexOf(name.charAt(i)) >= 0) return false;
        }
        return true;
    }

    public static void assertNotInRenderThread() {
        if (Thread.currentThread().getName().startsWith("GLThread")) {
            throw new AssertionError("Should not do this in render thread");
        }
    }

    public static void sendScannerBroadcast(AbstractGalleryActivity activity, String path) {
        Log.d(TAG, "scan " + path);
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(path))));
    }
}
