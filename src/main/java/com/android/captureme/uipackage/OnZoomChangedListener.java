/*
 * Zoom callbacks: each value change, plus start and end notifications.
 */
package com.android.captureme.uipackage;

public interface OnZoomChangedListener {
     
    public void onZoomValueChanged(int value);

    public void onZoomStart();
    public void onZoomEnd();
}
