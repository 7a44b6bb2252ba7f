/*
 * Connects a voice recognition engine to camera actions. init creates the recognizer, a
 * VoiceHelperParser and a background HandlerThread. Recognized text goes through onVRResult to the
 * parser, whose onStatusCallBack maps each event to a VoiceHelperDependentInterface action. Once
 * the engine reports a successful init, the handler thread polls hasVoice every second and reports
 * the result through VoiceHelperOutPutStatus until release removes the poll and quits the thread.
 * init must run before any other method, since each one uses the objects it creates.
 */
package com.android.captureme.externalinput;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.zenlalio.voicerecognize.VoiceRecognizeInterface;

public class VoiceHelper implements VoiceRecognizeInterface.VoiceRecognizeListener,
		VoiceHelperParser.VHPCallBack {

	private static final String TAG = "VoiceHelper";

	public static final int VH_GET_VIOCE_STATE = 1;

	/**
	 * Each init status is a distinct bit.
	 */
	public static int VH_INIT_STATUS_BEGAIN = 1;
	public static int VH_INIT_STATUS_FINISHED = 2;
	public static int VH_INIT_STATUS_ENGINE_ERROR = 4;
	public static int VH_INIT_STATUS_AUDIO_CONFLICT_ERROR = 8;

	private Context mContext = null;

	private VoiceHelperDependentInterface mOutInterface = null;
	private VoiceHelperOutPutStatus mOutPutStatus = null;

	private VoiceRecognizeInterface mVRInterface = null;

	private HandlerThread mHandlerThread = null;
	private VHHandler mVHHandler = null;

	private VoiceHelperParser mVHParser = null;

	private class VHHandler extends Handler {

		public VHHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VoiceHelper.VH_GET_VIOCE_STATE:
				// Stays 0, reported as no voice, when there is no recognizer or the remote call
				// fails; only 1 counts as voice.
				int hasVoice = 0;
				if (mVRInterface != null) {
					try {
						hasVoice = mVRInterface.hasVoice();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				if (mOutPutStatus != null) {
					mOutPutStatus.onNotifytVoiceStatus(hasVoice == 1);
				}
				// poll the voice state again in one second
				mVHHandler.sendEmptyMessageDelayed(
						VoiceHelper.VH_GET_VIOCE_STATE, 1000);
				break;
			}
			super.handleMessage(msg);
		}
	}

	public int init(Context context,
			VoiceHelperDependentInterface dependentInterface,
			VoiceHelperOutPutStatus voiceHelperOutPutStatus) {
		int ret = 0;

		mContext = context;
		mOutInterface = dependentInterface;
		mOutPutStatus = voiceHelperOutPutStatus;
		mVRInterface = new VoiceRecognizeInterface(mContext);
		mVRInterface.setVoiceRecognizeListener(this);
		mVHParser = new VoiceHelperParser(this);
		mHandlerThread = new HandlerThread("voicehelperthread");
		mHandlerThread.start();
		// The handler is built on the started thread's Looper, so polling and the hasVoice calls
		// run off the caller's thread.
		mVHHandler = new VHHandler(mHandlerThread.getLooper());
		return ret;
	}

	/**
	 * Releases the recognizer rather than pausing it. A released recognizer cannot bind again, so
	 * onResume starts a new one.
	 */
	public void onPause() {
		try {
			mVRInterface.releaseVR();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onResume() {
		try {
			// Builds a fresh recognizer and re-attaches this listener before starting it; if the
			// new engine reports VOICE_RECOGNIZE_INIT_SUCESS, onVRInitStatus restarts polling.
			// Exceptions are only printed.
			mVRInterface = new VoiceRecognizeInterface(mContext);
			mVRInterface.setVoiceRecognizeListener(this);
			mVRInterface.startVR();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int start() {
		// Returns the engine's startVR result, or -1 if it throws; pause and release use the same
		// convention.
		int ret = 0;
		try {
			ret = mVRInterface.startVR();
		} catch (Exception e) {
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}

	public int pause() {
		int ret = 0;
		try {
			ret = mVRInterface.pauseVR();
		} catch (Exception e) {
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}

	public int release() {
		int ret = 0;
		try {
			// Pending polls are removed before the thread quits, so no queued poll is left;
			// messages posted after quit are not delivered.
			mVHHandler.removeMessages(VoiceHelper.VH_GET_VIOCE_STATE);
			mHandlerThread.quit();
			ret = mVRInterface.releaseVR();
		} catch (Exception e) {
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}

	public int getCommandNumber() {
		// Stays 0 if the remote call fails, so 0 can mean either no commands or an error.
		int ret = 0;
		try {
			ret = mVRInterface.getVRCommandNumber();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public String[] getCommand() {
		// Stays null if the remote call fails.
		String[] ret = null;
		try {
			ret = mVRInterface.getAllVRCommand();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public void onVRError(int state) {
		// Requires init to have received a non-null output listener, because there is no null
		// check here, unlike in the polling path.
		mOutPutStatus.onNotifyVoiceErrorStatus(state);
	}

	@Override
	public void onVRInitStatus(int status) {
		if (status == VoiceRecognizeInterface.VOICE_RECOGNIZE_INIT_SUCESS) {
			// Voice-state polling starts only after the engine reports VOICE_RECOGNIZE_INIT_SUCESS.
			// The handler then re-posts itself every second.
			mVHHandler.removeMessages(VoiceHelper.VH_GET_VIOCE_STATE);
			// Clearing pending polls first keeps a single polling chain even if success is
			// reported more than once.
			mVHHandler.sendEmptyMessage(VoiceHelper.VH_GET_VIOCE_STATE);
		}
		// Every init status, whether success or not, is forwarded to the listener.
		mOutPutStatus.onNotifyVoiceInitStatus(status);
	}

	@Override
	public void onVRResult(String result) {
		// Text that matches no command produces no callback.
		mVHParser.parser(result);
	}

	@Override
	public void onVRStartStatus(int status) {

	}

	@Override
	public void onStatusCallBack(int EVENT_TYPE, String KEY, String VALUE) {
		// Maps each parser event to one dependent action; only SWITCHMODE and DOBEAUTYSHOT pass
		// data on, and CMD_PARSER_SWITCHMODULE triggers nothing.
		switch (EVENT_TYPE) {
		case VoiceHelperParser.CMD_PARSER_DOSNAP:
			mOutInterface.doSnap();
			break;
		case VoiceHelperParser.CMD_PARSER_DORECORD:
			mOutInterface.doRecord();
			break;
		case VoiceHelperParser.CMD_PARSER_SWITCHCAMERA:
			mOutInterface.doSwichCameraId();
			break;
		case VoiceHelperParser.CMD_PARSER_SLEFCAPTURE:
			mOutInterface.doSelfCapture();
			break;
		case VoiceHelperParser.CMD_PARSER_SWITCHMODE:
			mOutInterface.doSwitchPostprocessMode(VALUE);
			break;
		case VoiceHelperParser.CMD_PARSER_DOBEAUTYSHOT:
			mOutInterface.doChangeBeautyShotParam(KEY, VALUE);
			break;
		case VoiceHelperParser.CMD_PARSER_SWITCHMODULE:
			break;
		}
	}
}
