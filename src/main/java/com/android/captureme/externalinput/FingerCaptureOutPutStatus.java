/*
 * Callback for finger presses; FingerCaptureManager calls onFingerDown when its capture message is
 * handled.
 */
package com.android.captureme.externalinput;

public interface FingerCaptureOutPutStatus {
	public void onFingerDown();
	public void onFingerUp();
}
