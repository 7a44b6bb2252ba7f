/*
 * Zoom receiver used by CameraUiProxy, with separate setZoom and setZoomValue calls.
 */
package com.android.captureme.uipackage;

public interface SyncZoomChange {

    public void setZoom(int zoom);
    public void setZoomValue(int zoom);
    
}
