/*
 * Contract for a camera mode module, driven by a host and a scheduler. It covers wiring in
 * collaborators, set-up once the camera proxies exist, split pause and resume hooks, and event
 * inputs from sensors, settings, focus, recording and UI buttons. It also extends the
 * parameter-access contract and the scheduler's camera id notice, so one implementer serves all
 * three. Only declarations appear, so the order of calls is set by whatever drives it.
 */
package com.android.captureme;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.android.captureme.DrvOperator.CameraManager;
import com.android.captureme.Scheduler.ContextScheduler;
import com.android.captureme.Scheduler.ContextSchedulerOutInterfaceForPhoto;
import com.android.captureme.Scheduler.UpCallProxy;
import com.android.captureme.mode.IFCameraMode;
import com.android.captureme.setting.CameraSettingOutInterface;
import com.android.captureme.uipackage.common.ShutterButton;

import java.util.HashMap;

public interface CameraModule extends CameraModuleOutInterface,
		ContextScheduler.SchedulerIdNotifyInterface {
	
	/**
	 * Bit flags: INITIALIZE is 1, ZOOM 2 and PREFERENCE 1<<2 = 4, so INITIALIZE|PREFERENCE is 5.
	 * ALL is -1, every bit set, so any flag tested with a mask matches it.
	 */
	public final static int UPDATE_PARAM_ALL = -1;
	public final static int UPDATE_PARAM_INITIALIZE = 1;
	public final static int UPDATE_PARAM_ZOOM = 2;
	public final static int UPDATE_PARAM_PREFERENCE = 1<<2;

	/**
	 * The parameter binder is typed Object, so implementers cast it to the type they expect.
	 */
	public void binderOutInterface(
			ContextSchedulerOutInterfaceForPhoto schedulerOutInterface,
			Object parameterBinderOutInterface,
			CameraSettingOutInterface statusBinderOutInterface);
	public void setUpCallProxy(UpCallProxy callBackProxy);

	/**
	 * Both camera proxies and the id arrive in one call, so they must all be ready before it is
	 * made.
	 */
	public void InitAfterOpen(CameraManager.CameraProxy cameraProxy,
			CameraManager.CameraProxy secondCameraProxy, int cameraId);

	public void init();

	public void initAfterFirstPreview();

	public void onPauseBeforeSuper();

	public void onPauseAfterSuper();

	public void onResumeBeforeSuper();

	public void onResumeAfterSuper();

	public void onDestroy();

    public void onStorageSpaceChanged(boolean full);

	public void onSharedPreferenceChanged(String key,String value);

	/**
	 * Redeclared from the scheduler notification interface, so one implementation satisfies both.
	 */
	@Override
	public void notifyCameraIDChanged(int cameraId);

	public void mediaMountChanged(String dbName);

	public void onOrientationChanged(int orientation);
	public void onBatteryLevelChanged(int level);
	public void onZoomValueChanged(int newZoom);
	public boolean resetZoomToDefault();
	public void onFocusMovingDone(int AfState, int searchState);
	public void onMeterMovingDone(int x, int y);
	public Camera.Parameters getCurParam();
	public boolean isAllowFocusAndMeteringSeparate();
	public boolean getFocusAndMeterState();
	public void RenderAreaChanged(Rect rect);
	public void doTouchShutter(String name);
	public void onPreviewSizeChanged(int previewWidth,int previewHeight);
	/**
	 * updateSet takes a combination of the UPDATE_PARAM_ flags above.
	 */
	public void setCameraParameters(int updateSet);
	public void setDisplayOrientation();
	public void onMediaSaved();
	public void onAutoProgressFinish();
	public void onCountDownFinished();
	public void onStartRecord();
	public void onStopRecord();
	public void onSkyWindowStateChanged(int val);
	/**
	 * Each map entry pairs a watermark bitmap with its target rectangle, alongside a starting x
	 * and y.
	 */
	public void onWaterMarkInfo(HashMap<Bitmap, Rect> iNeedDrawWaterMarks, int mWaterMarkStartX, int mWaterMarkStartY);
	public void onFullScreenChanged(int widthSize);
	public boolean onCancelLongPressShutterButton(ShutterButton cancleButton);
	public void onScedulerFinishedDone();
	public IFCameraMode getIFCameraMode();
	public void onLongPressShutterButton(ShutterButton cancleButton);
	public void needFastCapture(boolean needFastCapture);
	
	public void onStartPreviewDone();
    	/**
    	 * The listener is typed Object, so the accepted type is up to the implementer.
    	 */
    	public void setOutStatusListener(Object outSesponseListener);
	public void onEVControlProcessing(boolean needHiden);
	public Handler getModuleHandler();
	public boolean isCanGotoGallery();
	public boolean onKeyDown(int keyCode, KeyEvent event);
	public boolean onKeyUp(int keyCode, KeyEvent event);
	public boolean onBackPressed();
	public void onReviewPlayClicked(View v);
	public void onShutterButtonClick(ShutterButton b);
	public void onShutterButtonFocus(boolean pressed);
	public void onSnapShutButtonClick(ShutterButton b);
	public void onSnapShutButtonFocus(boolean pressed);
	public void onPauseButtonClick(ShutterButton b);
	public void onPauseButtonFocus(boolean pressed);
	public void onSaveButtonClick();
    public void onCancelButtonClick();
    public void onPPModeParaChanged(String item, int val);
    public void onPPModeCancleButtonClick();
    public void onPPModeSaveButtonClick();
    public void onSingleTapUp(final View view, int x, int y);
  	public boolean setExposure(String exposureStr);
	public void searchNearBy(String value);

}
