/*
 * Read and write access to a camera's current parameters, plus focus, metering and lock support
 * queries. Focus mode getters and setters come in plain forms and in forms with a depth value.
 */
package com.android.captureme;

import android.hardware.Camera;

import java.util.List;

public interface CameraModuleOutInterface {
	public Camera.Parameters getCurrentParameter();
	public void setCurrentParameter(Camera.Parameters param);
	public void setFocusMode(String mode);
	public void setFocusMode(String mode, int depthValue);
	public String getFocusMode();
	public String getFocusMode(int depthValue);
    public boolean getAeAwbLock();
	public boolean getFocusAreaSupported();
	public boolean getMeteringAreaSupported();
	public List<Camera.Area> getMeteringAreas();
	public List<Camera.Area> getFocusAreas();
	public boolean getAeLockSupported();
	public boolean getAwbLockSupported();
	public int getExternalQuality();
	public boolean isUnderManualFocuseMode();
	public void applyContinousCallback();
}
