/*
 * Matches recognized text against fixed command strings and reports each match through VHPCallBack
 * as an event code plus optional KEY and VALUE. Matching uses exact String.equals, so extra spaces
 * or differing text match nothing and produce no callback, and null input produces none either.
 * Every callback passes a null KEY; only the night and beauty commands carry a VALUE.
 */
package com.android.captureme.externalinput;

/*
 * *NOTES
 * *when you need an cmd , you should
 * *add cmd string in here
 * *add call back interface 
 * *support the cmd in VoiceHelper
 * */
public class VoiceHelperParser {
	
	/*category*/
	public static final int CMD_PARSER_DOSNAP = 0x00000001;
	/**
	 * Event codes are distinct bits: DOSNAP is 1 and each later code shifts it left by one more
	 * place, so DOBEAUTYSHOT is 1<<6 = 64.
	 */
	public static final int CMD_PARSER_DORECORD = (CMD_PARSER_DOSNAP<<1);
	public static final int CMD_PARSER_SWITCHCAMERA = (CMD_PARSER_DOSNAP<<2);
	public static final int CMD_PARSER_SLEFCAPTURE = (CMD_PARSER_DOSNAP<<3);
	public static final int CMD_PARSER_SWITCHMODULE = (CMD_PARSER_DOSNAP<<4);
	public static final int CMD_PARSER_SWITCHMODE = (CMD_PARSER_DOSNAP<<5);
	public static final int CMD_PARSER_DOBEAUTYSHOT = (CMD_PARSER_DOSNAP<<6);
	
	
	private static final String CMD_DOSNAP = "拍照";
	private static final String CMD_DORECORD = "录像";

	private static final String CMD_SWITCH_CMAERA_ID = "切换摄像头";
	private static final String CMD_SWITCH_T0_FRONT_ID = "自拍";
	private static final String CMD_SWITCH_PP_HDR = "HDR";
	private static final String CMD_SWITCH_PP_NIGHTSHOT = "夜景";
	
	private static final String CMD_SWITCH_PP_BEAUTY_UP = "美一点";
	private static final String CMD_SWITCH_PP_BEAUTY_DOWN = "自然一点";

	/**
	 * Receives every matched command and must be non-null, since parser calls it without a check.
	 */
	private VHPCallBack mVHPCallBack = null;

	public VoiceHelperParser(VHPCallBack callback) {
		mVHPCallBack = callback;
	}

	public interface VHPCallBack {
		/*
		 * EVENT_T : event type, KEY and VALUE : optional parameters of the event
		 * */
		public void onStatusCallBack(int EVENT_T, String KEY, String VALUE);
	}
	
	private static final String PP_BEAUTY_UP = "up";
	private static final String PP_BEAUTY_DOWN = "down";

	public void parser(String cmd) {
		if (cmd == null) {
			return;
		}
		// Checks run in order and stop at the first match, so at most one callback fires per call.
		if (cmd.equals(CMD_DOSNAP)) {
			mVHPCallBack.onStatusCallBack(CMD_PARSER_DOSNAP, null, null);
		} else if (cmd.equals(CMD_DORECORD)) {
			mVHPCallBack.onStatusCallBack(CMD_PARSER_DORECORD, null, null);
		} else if (cmd.equals(CMD_SWITCH_CMAERA_ID)) {
			mVHPCallBack.onStatusCallBack(CMD_PARSER_SWITCHCAMERA, null, null);
		} else if (cmd.equals(CMD_SWITCH_T0_FRONT_ID)) {
			mVHPCallBack.onStatusCallBack(CMD_PARSER_SLEFCAPTURE, null, null);
		} else if (cmd.equals(CMD_SWITCH_PP_HDR)) {
			// HDR is recognized but ignored
		} else if (cmd.equals(CMD_SWITCH_PP_NIGHTSHOT)) {
			// Night mode is sent as the mode name nightshot in VALUE, which VoiceHelper passes to
			// doSwitchPostprocessMode.
			mVHPCallBack.onStatusCallBack(CMD_PARSER_SWITCHMODE, null, "nightshot");
		} else if (cmd.equals(CMD_SWITCH_PP_BEAUTY_UP)) {
			// Both beauty commands share one event and differ only in VALUE, up or down, which
			// VoiceHelper forwards together with KEY to doChangeBeautyShotParam.
			mVHPCallBack.onStatusCallBack(CMD_PARSER_DOBEAUTYSHOT, null, PP_BEAUTY_UP);
		} else if (cmd.equals(CMD_SWITCH_PP_BEAUTY_DOWN)) {
			mVHPCallBack.onStatusCallBack(CMD_PARSER_DOBEAUTYSHOT, null, PP_BEAUTY_DOWN);
		}
	}
}
