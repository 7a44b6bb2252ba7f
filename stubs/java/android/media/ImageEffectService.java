/*
 * Stand-in for the vendor framework's android.media.ImageEffectService: the camera-effect plug-in
 * service. Every plug-in loads, as a proxy that keeps its parameters and callbacks; no effect runs.
 */
package android.media;

import android.util.Log;

public class ImageEffectService {
    private static final String TAG = "ImageEffectService";

    public ImageEffectProxy loadEffectPlugIn(String name, boolean flag) {
        Log.d(TAG, "loadEffectPlugIn " + name);
        return new ImageEffectProxy();
    }

    public void unloadEffectPlugIn(String name) {
        Log.d(TAG, "unloadEffectPlugIn " + name);
    }

    public void setEffectMode(String mode) {
        Log.d(TAG, "setEffectMode " + mode);
    }

    public void release() {
    }
}
