/*
 * Turns a posted message into a finger-down notification. The constructor keeps the context and
 * the FingerCaptureOutPutStatus listener and creates a MainHandler; when that handler receives a
 * FINGER_CAPTURE_DELAY message, it calls onFingerDown on the listener.
 */
package com.android.captureme.externalinput;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class FingerCaptureManager {

	private static final String TAG = "CAM_FingerCaptureManager";
	
	private static final int FINGER_CAPTURE_DELAY = 0;
	
	public static final int FINGER_DELAY_TRIGGER_INTERVAL = 3;

	private Context mContext = null;

	public FingerCaptureManager(Context context, FingerCaptureOutPutStatus fingerCaptureOutPutStatus){
		mContext = context;
		mFingerCaptureOutPutStatus = fingerCaptureOutPutStatus;
		// Handler's no-argument constructor binds to the calling thread's Looper, so the manager
		// must be built on a thread that has one, and its messages run there.
		mHandler = new MainHandler();
	}
	
	private class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FINGER_CAPTURE_DELAY:
				mFingerCaptureOutPutStatus.onFingerDown();
				break;
			}
		};
	}
	
	private static int FINGER_DETECT_ONLY = 1;
	
	private static int FINGER_DETECT_DEFAULT = 0;
	
	/**
	 * Field initializers run before the constructor body, so this null does not overwrite the
	 * listener assigned in the constructor.
	 */
	private FingerCaptureOutPutStatus mFingerCaptureOutPutStatus = null;
	
	private Handler mHandler = null;

	public void registerFingerManagerReceiver() {

	}

	public void unregisterFingerManagerReceiver() {

	}

	public void clear() {
		
	}
	
	private final long FINGER_CAPTURE_DELAY_TIME = 500;
}
