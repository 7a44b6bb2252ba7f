/*
 * Camera actions that VoiceHelper triggers for recognized commands; doSwitchPostprocessMode gets
 * the parser's VALUE, and doChangeBeautyShotParam gets its KEY and VALUE.
 */
package com.android.captureme.externalinput;

public interface VoiceHelperDependentInterface {
	public void doSnap();
	public void doRecord();
	public void doSwichCameraId();
	public void doSelfCapture();
	public void doSwitchPostprocessMode(String mode);
	public void doChangeBeautyShotParam(String type, String cmd);
		
}
