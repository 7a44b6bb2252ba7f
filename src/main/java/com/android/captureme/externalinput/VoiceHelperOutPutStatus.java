/*
 * Status sink for VoiceHelper: the once-a-second voice presence poll, engine errors and each init
 * status.
 */
package com.android.captureme.externalinput;

public interface VoiceHelperOutPutStatus {
	
	public void onNotifytVoiceStatus(boolean hasVoice);
	public void onNotifyVoiceErrorStatus(int state);
	public void onNotifyVoiceInitStatus(int status);

}
