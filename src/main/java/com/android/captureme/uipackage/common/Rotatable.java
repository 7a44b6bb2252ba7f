package com.android.captureme.uipackage.common;

/**
 * Implemented by views that turn their content to follow device orientation.
 */
public interface Rotatable {
    /**
     * Sets the current orientation of the device.
     *
     * @param degree the degree of the orientation
     */
    public void setOrientation(int degree, boolean animation);
}
