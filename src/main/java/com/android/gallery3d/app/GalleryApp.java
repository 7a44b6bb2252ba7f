package com.android.gallery3d.app;

import android.os.Handler;

import com.android.gallery3d.util.FaceCacheService;

/**
 * What the application object offers the gallery and the camera.
 */
public interface GalleryApp {
    /** The handler of the running camera, or null when none runs. */
    public Handler getCameraModeHandler();

    public FaceCacheService getFaceCacheService();
}
