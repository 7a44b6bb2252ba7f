/*
 * Checked exception that only wraps an underlying cause, passed straight to Exception.
 */
package com.android.captureme;

public class CameraHardwareException extends Exception {
    public CameraHardwareException(Throwable cause) {
        super(cause);
    }
}
