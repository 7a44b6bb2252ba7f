/*
 * Declares the lifecycle of an effect wrapper: naming, opening and closing the effect, capture
 * start and end, pause, resume, back handling and HDR plugin switching.
 */
package com.android.captureme.mode;

public interface CameraEffectModule {	
	
	public void OpenEffect();
	
	public void CloseEffect();

	public void SetEffectName(String name);
	
	public void SetEffectParameter(Object state);
	
	public Object GetEffectParameter();
	
	public void StartCapture();
	
	public void EndCapture();
	
	public void onPause();
	
	public void onResume();
	
	public boolean onBackPressed();
	
	public void finish();

	String getEffecName();
	public void openHdrPlugin(boolean bIsOpen);

}
