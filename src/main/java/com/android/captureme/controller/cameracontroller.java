/*
 * Holds per-camera state (id, display orientation, current and initial Camera.Parameters, the
 * camera proxy, a preview surface and a handler) and offers small operations over it. Parameter
 * edits are made on mCurParameter, pushed to the camera with setParameters and read back with
 * fectchParameters. One notifyCameraStatus listener at a time can be registered to hear about
 * snapshot, preview, video recording and face-detection stages. A ConditionVariable gates preview
 * start and is opened through signalePreviewConditon.
 */
package com.android.captureme.controller;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.ConditionVariable;
import android.os.Handler;

import com.android.captureme.ActivityBase;
import com.android.captureme.DrvOperator.CameraHolder;
import com.android.captureme.DrvOperator.CameraManager;
import com.android.captureme.setting.SettingChecker;
import com.android.gallery3d.util.Log;

@SuppressLint("NewApi")
public class cameracontroller 
		implements Camera.AutoFocusCallback,
				   Camera.AutoFocusMoveCallback,
				   Camera.ErrorCallback,
				   SharedPreferences.OnSharedPreferenceChangeListener{

	private static final String TAG = "cameracontroller";
	private static final boolean LOG = Log.LOG_SWITCHER;
	protected int mCameraId;
	protected int mCameraDisplayOrientation;
	protected Camera.Parameters mCurParameter;
	protected ActivityBase mActivity;
	protected CameraManager.CameraProxy mCameraProxy;
	protected Camera.Parameters mInitParameter;
	protected SettingChecker mSettingChecker;
	protected notifyCameraStatus mCameraStatusListener;
	protected FocusOverlayManager mFocusManager;
	/**
	 * Opening it lets any thread waiting in block() proceed, and later block() calls return at
	 * once until it is closed again.
	 */
	protected ConditionVariable mStartPreviewPrerequisiteReady = new ConditionVariable();
	protected SurfaceTexture mSurfaceTexture;
	protected Handler mMainHandler;
	/**
	 * -1 means the count has not been queried yet; getCameraCount fills it on first use.
	 */
	private int mCameraCount = -1;
	
	public static interface notifyCameraStatus{
		boolean beginToSnapshot();
		void SnapshotInProcess();
		void SnapshotFailed();
		void postviewHasCb(Bitmap postviewBitmap);
		void jpegHasCb();
		void PreviewStarted();
		void PreviewStopped();
		void begainToStartPreview();
		void beginToStopPreview();
		void faceDetectedCb(Camera.Face[] faces);
		void begainToStartVideoRecord();
		void VideoRecordStarting();
		void VideoRecordStopped();
		void begainToStartFaceDetect();
		void StopFaceDetect();
	}
	
	public void registerNotifyCameraStatus(notifyCameraStatus callback){
		// Only one listener is kept, so registering replaces the previous one.
		mCameraStatusListener = callback;
	}
	
	public void unregisterNotifyCameraStatus(){
		 mCameraStatusListener = null;
	}
	
	public Camera.Parameters getParameters(){
		return mCurParameter;
	}
	
	public void signalePreviewConditon(){
		mStartPreviewPrerequisiteReady.open();
	}
	
	public void cameracontroller(Handler hanlder){
	}
	
	public void setParameters(){
	   // mCameraProxy must be non-null before this is called.
	   mCameraProxy.setParameters(mCurParameter);	
	}
	
	public void fectchParameters(){
		// Pushes mCurParameter first so pending edits are applied, then replaces it with the
		// parameters read back from the proxy.
		setParameters();
		mCurParameter = mCameraProxy.getParameters();
	}
	
	public int getCameraCount(){
		// Queries CameraHolder only once; for example, a device reporting 2 cameras returns 2 on
		// every later call without another query.
		if(-1 == mCameraCount)
			mCameraCount = CameraHolder.instance().getNumberOfCameras();
		return mCameraCount;
	}
	
	public FocusOverlayManager getFocusManager(){
		return null;
	}
	
	public void applyContinousCallback(){
		// Logs only when Log.LOG_SWITCHER is on.
		if (LOG) {
			Log.i(TAG, "applyContinousCallback");
		}
	}
	
	public void startCameraDrvOperation(){
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}

	@Override
	public void onError(int error, Camera camera) {
	}

	@Override
	public void onAutoFocusMoving(boolean start, Camera camera) {
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
	}

}
