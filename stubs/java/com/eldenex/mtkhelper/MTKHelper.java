/*
 * Stand-in for the vendor's MediaTek camera-HAL extension helper. Without those HAL extensions
 * (burst count, continuous shot, face-beauty original frame, autorama) every call does nothing
 * and no callback is ever made.
 */
package com.eldenex.mtkhelper;

import android.hardware.Camera;

public class MTKHelper {
    public static void setBurstShotNum(Camera.Parameters parameters, int num) {
    }

    public static void cancelContinuousShot(Camera camera) {
    }

    public static void setFBOriginalCallback(Camera camera, MtkFBOriginalCallback callback) {
    }

    public static void setPanoramaCallback(Camera camera, PanoramaCallback callback) {
    }

    public static void setPanoramaMVCallback(Camera camera, PanoramaMVCallback callback) {
    }

    public static void startAUTORAMA(Camera camera, int num) {
    }

    public static void stopAUTORAMA(Camera camera, int isMerge) {
    }
}
