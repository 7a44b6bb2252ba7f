/*
 * Wraps one activity and, on lockOrientation, requests SCREEN_ORIENTATION_LOCKED from it; no call
 * here sets another orientation.
 */
package com.android.gallery3d.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Holds the activity's screen orientation where it is.
 */
public class OrientationManager {
    private final Activity mActivity;

    public OrientationManager(Activity activity) {
        mActivity = activity;
    }

    public void lockOrientation() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }
}
