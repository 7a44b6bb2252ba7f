/*
 * Keeps the CPU running through a menu operation: onProgressStart acquires a partial wake lock and
 * onProgressComplete releases it, so each start needs one completion, and the screen may still
 * turn off.
 */
package com.android.gallery3d.ui;

import android.content.Context;
import android.os.PowerManager;

import com.android.gallery3d.app.AbstractGalleryActivity;

/**
 * Keeps the CPU awake from the start of a long operation until it completes.
 */
public class WakeLockHoldingProgressListener implements MenuExecutor.ProgressListener {
    private final PowerManager.WakeLock mWakeLock;

    public WakeLockHoldingProgressListener(AbstractGalleryActivity activity, String label) {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, label);
    }

    @Override
    public void onProgressStart() {
        mWakeLock.acquire();
    }

    @Override
    public void onProgressUpdate(int index) {
    }

    @Override
    public void onProgressComplete(int result) {
        // The lock is released whatever the result code, so failed operations free it too.
        mWakeLock.release();
    }
}
