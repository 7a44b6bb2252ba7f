package com.android.captureme.app;

import android.app.Application;
import android.os.Handler;

import com.android.captureme.CameraActivity;
import com.android.gallery3d.app.GalleryApp;
import com.android.gallery3d.util.FaceCacheService;

/**
 * The application. Keeps one camera activity running: a new one finishes the one before it, and
 * its handler is the camera mode handler others message.
 */
public class CameraAppImpl extends Application implements GalleryApp {
    private CameraActivity mCameraActivity;
    private FaceCacheService mFaceCacheService;

    public void cleanPrevCameraActivity(CameraActivity current) {
        if (mCameraActivity != null && mCameraActivity != current
                && !mCameraActivity.isFinishing()) {
            mCameraActivity.finish();
        }
        mCameraActivity = current;
    }

    @Override
    public Handler getCameraModeHandler() {
        return mCameraActivity == null ? null : mCameraActivity.getHandler();
    }

    @Override
    public synchronized FaceCacheService getFaceCacheService() {
        if (mFaceCacheService == null) {
            mFaceCacheService = new FaceCacheService();
        }
        return mFaceCacheService;
    }
}
