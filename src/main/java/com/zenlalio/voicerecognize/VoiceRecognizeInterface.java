/*
 * Acts as the client of an Android voice recognition service, binding it by action and package and
 * then stepping a state machine kept in mState from unbound through bind, init and start. startVR
 * advances one step per call, while the service's answers arrive on MyVRCallback, which updates
 * mState and forwards them to the app's VoiceRecognizeListener. The query methods answer only in
 * the init-success state and return 0 or null otherwise. releaseVR unbinds and clears the service,
 * callback, listener and context, so the same object cannot bind again afterwards.
 */
package com.zenlalio.voicerecognize;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class VoiceRecognizeInterface{
	
	//Log
	private static final String TAG = "FZ_VoiceRecognizeInterface";
	
	/**
	 * The action selects the service and the package limits resolution to that one app, whose
	 * presence isPlatformSupportVoiceRecognize checks.
	 */
	private static final String SERVICE_PACKAGE_NAME ="com.zenlalio.voicerecognize";
	private static final String SERVICE_ACTION = "com.zenlalio.voicerecognize.action.VOICE_RECOGNIZE_SERVICE";	
	
	//Voice Recognize State
	public static int VOICE_RECOGNIZE_SERVICE_UNBIND = 0;
	public static int VOICE_RECOGNIZE_SERVICE_WAITBIND = 1;
	public static int VOICE_RECOGNIZE_SERVICE_BIND = 2;
	public static int VOICE_RECOGNIZE_INIT_SUCESS = 3;
	public static int VOICE_RECOGNIZE_WAIT_START = 4;
	public static int VOICE_RECOGNIZE_START_SUCESS = 5;
	public static int VOICE_RECOGNIZE_ERROR = 6;
	/**
	 * Written by app calls, the connection callbacks and MyVRCallback, none of them under
	 * mVoiceSynchronizedLock. The usual path is UNBIND 0, WAITBIND 1, BIND 2, WAIT_START 4,
	 * START_SUCESS 5. INIT_SUCESS 3 is held after a pause or a failed start, and ERROR 6 is only
	 * passed to onVRError, never stored.
	 */
	private int mState = VOICE_RECOGNIZE_SERVICE_UNBIND;
	
	/**
	* msg for the recorder initialize sucess or failed
	*/
	public final static int MSG_RECORDER_INITIALIZE_FAIL = 80;

	/**
	 * error value when CSPotter recognize Failed.
	 */
	public final static int CSPOTTER_RECOG_ERR_Initialize_Fail = -203;


	private Context mContext = null;	
	private IVoiceRecognizeService mIVoiceRecognizeService = null;
	
	//Lock
	protected Object mVoiceSynchronizedLock = new Object();
	
	private VoiceRecognizeListener mListener = null;
	
	private MyVRCallback mVRCB = new MyVRCallback();
	
	/**
	 * On connect, the binder is wrapped, the state becomes BIND and init is requested at once, so
	 * startVR in WAITBIND has nothing to do. A failure is only logged, leaving the state at
	 * WAITBIND or BIND depending on where it stopped.
	 */
	private ServiceConnection conn = new ServiceConnection() {
		public synchronized  void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(TAG, "mIVoiceRecognizeService connected !");
			try {
				mIVoiceRecognizeService = IVoiceRecognizeService.Stub.asInterface(service);
				Log.d(TAG, "mIVoiceRecognizeService = " + mIVoiceRecognizeService);
				mState = VOICE_RECOGNIZE_SERVICE_BIND;
				mIVoiceRecognizeService.initVoiceRecognize(mVRCB);				
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(TAG, "Exception in iVS = mIVoiceRecognizeService.Stub.asInterface(service)");				
			}	
		}

		public void onServiceDisconnected(ComponentName name ) {
			Log.d(TAG, "mIVoiceRecognizeService disconnected !");
			// The service proxy is left in place, so pauseVR can still call it after a disconnect.
			mState = VOICE_RECOGNIZE_SERVICE_UNBIND;

		}
	};
	public VoiceRecognizeInterface(Context context){
		mContext = context;
	}	
	
	/**
	 * Returns 0 once bindService accepts the request, though the connection itself arrives later
	 * on conn. Returns -1 on refusal or on any exception, including the null context left by
	 * releaseVR.
	 */
	private int registerInterface(){
		synchronized(mVoiceSynchronizedLock) {
			Log.d(TAG, "registerInterface Enter!");
			Intent intent = new Intent();
			intent.setAction(SERVICE_ACTION);
			intent.setPackage(SERVICE_PACKAGE_NAME);		
			try{
				if(mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE)){
					Log.d(TAG, "bindService sucess in registerInterface!");
				}else{
					Log.d(TAG, "bindService failed in registerInterface!");
					return -1;
				}
			}catch(Exception e){
				e.printStackTrace();
				Log.d(TAG, "bindService Exception in registerInterface!");
				return -1;
			}
			
			Log.d(TAG, "registerInterface Leave!");
			return 0;
		}
	}

	private int unregisterInterface(){
		synchronized(mVoiceSynchronizedLock) {
			Log.d(TAG, "unregisterInterface Enter!---mContext = " + mContext);
			try{
				if (mContext != null) {
					mContext.unbindService(conn);
					Log.d(TAG, "unbindService service in unregisterInterface!");
				}
			}catch(Exception e){
				e.printStackTrace();
				Log.d(TAG, "unbindService Exception in unregisterInterface!");
				return -1;
			}finally{
				// Cleared even when unbinding throws, so after release both binding and the
				// platform check fail.
				mContext = null;
			}
			
			Log.d(TAG, "unregisterInterface Leave!");
			return 0;
		}
	}
	
	public void setVoiceRecognizeListener(VoiceRecognizeListener ls){
		mListener = ls;
	}
	
	public int getVRState(){
		return mState;
	}
	
	public int startVR() throws RemoteException{
		Log.d(TAG, "startVR----mState = " + mState);
		// Every path returns 0: UNBIND starts a bind and falls back to UNBIND if it fails, BIND
		// asks for init again, and INIT_SUCESS asks for start. WAITBIND, WAIT_START, START_SUCESS
		// and ERROR change nothing.
		if(mState == VOICE_RECOGNIZE_SERVICE_UNBIND){ // Start ---> Bind Service ---> Init ---> Start
			mState = VOICE_RECOGNIZE_SERVICE_WAITBIND;
			if(registerInterface() != 0){
				mState = VOICE_RECOGNIZE_SERVICE_UNBIND;
			}
		}else if(mState == VOICE_RECOGNIZE_SERVICE_WAITBIND){
			//Just wait,as registerInterface() have been called!!
		}else if(mState == VOICE_RECOGNIZE_SERVICE_BIND){
			mIVoiceRecognizeService.initVoiceRecognize(mVRCB);// Bind ---> Init.
		}else if(mState == VOICE_RECOGNIZE_INIT_SUCESS){
			mState = VOICE_RECOGNIZE_WAIT_START;
			mIVoiceRecognizeService.startVoiceRecognize();// Init ---> Start
		}else if(mState == VOICE_RECOGNIZE_WAIT_START){//just wait.
		}
		return 0;
	}

	//If you call pauseVR(),when user call VoiceRecognize again,only start() will be called.
	public int pauseVR() throws RemoteException{
		Log.d(TAG, "pauseVR----mState = " + mState);
		if(mIVoiceRecognizeService != null)
		{
			// Dropping back to INIT_SUCESS makes the next startVR request only a start, not a bind
			// or init; with no proxy nothing changes.
			mState = VOICE_RECOGNIZE_INIT_SUCESS;
			mIVoiceRecognizeService.pauseVoiceRecognize();
		}	
		return 0;
	}
	
	/**
	 * Can be called in any state; it always unbinds, so a failed bind or a binding whose service
	 * died is released too. Later callbacks find no listener and are logged and dropped.
	 */
	public int releaseVR() throws RemoteException{
		Log.d(TAG, "releaseVR----mState = " + mState);
		// releaseVoiceRecognize is sent only when the state is not UNBIND and a proxy exists, so
		// after a disconnect the service is not called.
		if(mState != VOICE_RECOGNIZE_SERVICE_UNBIND){
			if(mIVoiceRecognizeService != null){
				mIVoiceRecognizeService.releaseVoiceRecognize();
			}
			unregisterInterface();
		}else{
			unregisterInterface();
		}
		mState = VOICE_RECOGNIZE_SERVICE_UNBIND;
		
		mVRCB = null;		
		mListener = null;
		mIVoiceRecognizeService = null;
		return 0;
	}
	
	public int debugVR(){
		return 0;
	}
	
	public int hasVoice() throws RemoteException{
		// INIT_SUCESS is held only after pauseVR or a failed start; in any other state, or with no
		// proxy, this returns 0.
		if(mState == VOICE_RECOGNIZE_INIT_SUCESS){
			if(mIVoiceRecognizeService != null){
				return mIVoiceRecognizeService.hasVoice();
			}
		}else{
			Log.d(TAG, "hasVoice() return 0, this VR has not been Init!");
		}
		return 0;
	}
	
	public int getVRCommandNumber() throws RemoteException{
		// Same guard as hasVoice: 0 unless in INIT_SUCESS with a proxy.
		if(mState == VOICE_RECOGNIZE_INIT_SUCESS){
			if(mIVoiceRecognizeService != null){
					return mIVoiceRecognizeService.GetTriggerWordNumber();
			}
		}else{
			Log.d(TAG, "getVRCommandNumber() return 0, this VR has not been Init!");
		}
		return 0;
	}
	
	public String getVRCommandByID(int id) throws RemoteException{
		String result = null;
		// Returns null outside INIT_SUCESS or without a proxy.
		if(mState == VOICE_RECOGNIZE_INIT_SUCESS){
			if(mIVoiceRecognizeService != null){
					result = mIVoiceRecognizeService.GetTriggerWordByID(id);
			}
			Log.d(TAG, "getVRCommandByID("+id + ") = " + result);
		}else{
			Log.d(TAG, "getVRCommandByID() return null, this VR has not been Init!");
		}
		return result;
	}
	
	public String[] getAllVRCommand() throws RemoteException{
		String[] result = null;
		// Same guard as getVRCommandByID; null when it fails.
		if(mState == VOICE_RECOGNIZE_INIT_SUCESS){
			if(mIVoiceRecognizeService != null){
				result = mIVoiceRecognizeService.GetTriggerWord();
			}
			Log.d(TAG, "getAllVRCommand()---result =" + result);
		}else{
			Log.d(TAG, "getAllVRCommand() return null, this VR has not been Init!");
		}
		return result;
	}
	
	/**
	* call this interface to check if the platform is support the voice recognize service
	*/
	public boolean isPlatformSupportVoiceRecognize(){
		boolean mSupport = false;
		
		if(mContext == null){
			Log.e(TAG, "mContext == null!!");
			return mSupport;
		}

		try{	
			// Only the package lookup matters here, since the returned info is discarded; a
			// missing package yields false.
			mContext.getPackageManager().getPackageInfo(SERVICE_PACKAGE_NAME,PackageManager.GET_ACTIVITIES);	
		}catch(PackageManager.NameNotFoundException e3){
			Log.e(TAG, "Voice Recognize Service is not installed!!");
			return mSupport;
		}
		mSupport = true;
		Log.i(TAG, "Voice Recognize Service is supported!!");
		return mSupport;
	}

	/**
	 * Each method only logs when no listener is set, so events that arrive before
	 * setVoiceRecognizeListener, or after release, leave mState unchanged as well.
	 */
	private class MyVRCallback extends IVoiceRecognizeCallback.Stub{
		public void onVoiceRecognizeResult(String result) throws RemoteException{
			if(mListener == null){
				Log.w(TAG, "onVoiceRecognizeResult----listener is null");
				return;
			}else{
				Log.d(TAG, "onVoiceRecognizeResult----result = " + result);
				mListener.onVRResult(result);
			}
		}
		
		public void onInitSucess() throws RemoteException{
			if(mListener == null){
				Log.w(TAG, "onInitSucess----listener is null");
				return;
			}else{
				Log.d(TAG, "onInitSucess----VOICE_RECOGNIZE_INIT_SUCESS");
				mState = VOICE_RECOGNIZE_INIT_SUCESS;
				// INIT_SUCESS is overwritten at once and the start is requested here, so no
				// further startVR is needed after init; the listener still receives 3.
				mState = VOICE_RECOGNIZE_WAIT_START;
				mIVoiceRecognizeService.startVoiceRecognize();
				mListener.onVRInitStatus(VOICE_RECOGNIZE_INIT_SUCESS);			    				
			}
		}
		
		public void onInitFail(int result) throws RemoteException{
			if(mListener == null){
				Log.w(TAG, "onInitFail----listener is null");
				return;
			}else{	
				Log.d(TAG, "onInitFail----VOICE_RECOGNIZE_INIT_FAIL--result = " + result);
				// Going back to BIND makes the next startVR retry the init, and the listener
				// receives -203 in place of the service's own code.
				mState = VOICE_RECOGNIZE_SERVICE_BIND;
	            mListener.onVRInitStatus(CSPOTTER_RECOG_ERR_Initialize_Fail);
			}		
		}
		
		public void onError(int result) throws RemoteException{
			if(mListener == null){
				Log.w(TAG, "onError----listener is null");
				return;
			}else{	
				Log.d(TAG, "onError----VOICE_RECOGNIZE_ERROR--result = " + result);
				// The service's code is only logged; the listener always receives 6, and mState
				// keeps its value.
				mListener.onVRError(VOICE_RECOGNIZE_ERROR);
			}
		}
		
		public void onVRStartSucess() throws RemoteException{
			if(mListener == null){
				Log.w(TAG, "onVRStartSucess----listener is null");
				return;
			}else{	
				Log.d(TAG, "onVRStartSucess----");
				mState = VOICE_RECOGNIZE_START_SUCESS;
				mListener.onVRStartStatus(VOICE_RECOGNIZE_START_SUCESS);
			}
		}
		
		public void onVRStartFail(int result) throws RemoteException{
			if(mListener == null){
				Log.w(TAG, "onVRStartFail----listener is null");
				return;
			}else{
				// Back to INIT_SUCESS, so the next startVR requests a start again; the listener
				// receives 80 as the start status.
				mState = VOICE_RECOGNIZE_INIT_SUCESS;
				mListener.onVRStartStatus(MSG_RECORDER_INITIALIZE_FAIL);
			}
		}
		
	}

	/**
	 * Init status is 3 or -203, start status is 5 or 80, and the error value is always 6.
	 */
	public interface VoiceRecognizeListener{
		public void onVRInitStatus(int status);
		public void onVRResult(String result);
		public void onVRError(int state);
		public void onVRStartStatus(int status);
	}


}
