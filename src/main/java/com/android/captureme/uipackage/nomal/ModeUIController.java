/*
 * Chooses and drives the extra UI for the current capture mode, forwarding lifecycle, processing
 * and watermark calls to one ModeUIBase instance. initModeUI must run first: it reads the extended
 * mode tag and creates a ModeBeautyShotUI only for tag 4, clearing the instance for any other tag.
 * Until a mode UI exists, every forwarding call does nothing. mEnterMode pairs onEnterMode with
 * onExitMode, so the exit hook runs at most once per entry, and the start and finish callbacks
 * post fixed message codes to the UI base before forwarding.
 */
package com.android.captureme.uipackage.nomal;

import android.view.View;

import com.android.captureme.Scheduler.DownCallProxy;
import com.android.captureme.mode.CameraPostProcessModeOutputData;
import com.android.captureme.uipackage.base.CameraViewBase;
import com.android.captureme.uipackage.base.ModeUIBase;
import com.android.captureme.uipackage.modeui.ModeBeautyShotUI;
import com.android.gallery3d.app.Log;

public class ModeUIController extends CameraViewBase {
	public static String TAG = "ModeUIController";

	/**
	 * Null when the mode has no extra UI; every forwarding method checks it first.
	 */
	private ModeUIBase mCurrentModeUI;

	private int mCurMode;
	DownCallProxy mDownCallListerner;
	private boolean mEnterMode = false;

	@Override
	public void onInflate() {
		Log.v(TAG, "onInflate");
	}

	@Override
	public void onInflatefinish() {

	}

	public void initModeUI() {

		mCurMode = mUIBase.mCaptureMode.getExtendedModeTag();

		switch (mCurMode) {
		// beauty shot mode
		case 4:
			// An existing beauty shot UI is kept across repeated calls, but initUI below still
			// runs on every call.
			if (mCurrentModeUI == null || !(mCurrentModeUI instanceof ModeBeautyShotUI)) {
				Log.v(TAG, "initModeUI ModeBeautyShotUI");
				mCurrentModeUI = new ModeBeautyShotUI(mUIBase.mContext, mUIBase.mDynamicRoot, mUIBase);
			}
			break;
		default:
			Log.v(TAG, "initModeUI null");
			mCurrentModeUI = null;
			break;
		}

		if (mCurrentModeUI != null) {
			mCurrentModeUI.initUI();
		}

	}

	/**
	 * Sets the entry flag, runs the mode UI's hook, then sends command 1 to the UI base; when
	 * there is no mode UI, none of this happens.
	 */
	public void onEnterMode() {
		if (mCurrentModeUI != null) {
			mEnterMode = true;
			Log.v(TAG, "onEnterMode mode=" + mCurMode);
			mCurrentModeUI.onEnterMode();
			mUIBase.sendCommand(1, 0, 0, null, 0);
		}
	}

	public void onExitMode() {
		// Runs only after an onEnterMode; a second exit without a new entry does nothing.
		if (mCurrentModeUI != null && mEnterMode) {
			mEnterMode = false;
			Log.v(TAG, "onExitMode  mode=" + mCurMode);
			mCurrentModeUI.onExitMode();
		}
	}

	/**
	 * Posts UI message 0 before the mode UI's own start hook; the finish callback below posts 1
	 * the same way.
	 */
	public void onHandlerWorkingStart() {
		if (mCurrentModeUI != null) {
			Log.v(TAG, "onHandlerWorkingStart  mode=" + mCurMode);
			mUIBase.sendEmptyMessageToUi(0);
			mCurrentModeUI.handlerWorkingStart();
		}
	}

	public void onHandlerWorkingFinished() {
		if (mCurrentModeUI != null) {
			Log.v(TAG, "onHandlerWorkingFinished  mode=" + mCurMode);
			mUIBase.sendEmptyMessageToUi(1);
			mCurrentModeUI.handlerWorkingFinished();
		}
	}

	/**
	 * Clears the dynamic views even when there is no mode UI, and it does not call onExitMode.
	 */
	public void onPause() {
		Log.v(TAG, "onPause ");
		clearWorkingUI();
	}

	public void onHandlerWorkingDATA(CameraPostProcessModeOutputData data) {
		if (mCurrentModeUI != null) {
			Log.v(TAG, "onHandlerWorkingDATA  mode=" + mCurMode);
			mCurrentModeUI.handlerWorkingDATA(data);
		}
	}

	public void onHandlerWorkingProgress(int progress, int type) {
		// Read and logged even when there is no mode UI, so mScheduerProxy must be set before
		// progress arrives.
		int ori = mUIBase.mScheduerProxy.getCapturingOrientation();

		Log.v(TAG, "onHandlCapturingProgress progress=" + progress + " type=" + type + " ori=" + ori + " mode=" + mCurMode);
		if (mCurrentModeUI != null) {
			mCurrentModeUI.handlerWorkingProgress(progress, type, ori);
		}
	}

	private void clearWorkingUI() {
		// Skipped when the dynamic root is missing or isExternalCalled returns true; otherwise the
		// root is emptied and hidden, and message 58 is posted.
		if (mUIBase.mDynamicRoot != null && !mUIBase.isExternalCalled()) {
			Log.v(TAG, "clearWorkingUI  mode=" + mCurMode);
			mUIBase.mDynamicRoot.removeAllViews();
			mUIBase.mDynamicRoot.setVisibility(View.GONE);
			mUIBase.sendEmptyMessageToUi(58);
		}
	}

	public void registerDownCallListener(DownCallProxy downCallListerner) {
		mDownCallListerner = downCallListerner;
	}

	public void onOrientationChanged(int ori) {
		if (mCurrentModeUI != null) {
			mCurrentModeUI.onOrientationChanged(ori);
		}
	}

	/**
	 * With no mode UI, the watermark queries here return false and the watermark actions do
	 * nothing.
	 */
	public boolean isShowWatermarkMoreView() {
		return mCurrentModeUI != null ? mCurrentModeUI.isShowWatermarkMoreView() : false;
	}
	
	public boolean isShowAddressView() {
		return mCurrentModeUI != null ? mCurrentModeUI.isShowWatermarkAddressView() : false;
	}

	public void hideWatermarkAddress(){
		if (mCurrentModeUI != null) {
			mCurrentModeUI.hideWatermarkAddressView();
		}
	}

	public boolean isShowMytextEidtView() {
		return mCurrentModeUI != null ? mCurrentModeUI.isShowMytextEditView() : false;
	}

	public void hideMytextEidtView(){
		if (mCurrentModeUI != null) {
			mCurrentModeUI.hideMytextEditView();
		}
	}
	
	public void showWatermarkMore(){
		if (mCurrentModeUI != null) {
			mCurrentModeUI.showWatermarkMore();
		}
	}
	
	public void showWatermarkEditer(){
		if (mCurrentModeUI != null) {
			mCurrentModeUI.showWatermarkEditer();
		}
	}

	public void hideWatermarkMore(){
		if (mCurrentModeUI != null) {
			mCurrentModeUI.hideWatermarkMore();
		}
	}

	public void onFingerDown(){
		if (mCurrentModeUI != null) {
			mCurrentModeUI.onFingerDown();
		}
	}

	public void notifyRenderAreaChange(){
		if (mCurrentModeUI != null) {
			mCurrentModeUI.notifyRenderAreaChange();
		}
	}

	public void notifyBottomLayoutChanged(boolean isBottomNavgationBarShow){
		if (mCurrentModeUI != null) {
			mCurrentModeUI.notifyBottomLayoutChanged(isBottomNavgationBarShow);
		}
	}

	public void showWatermarkAlertdialog(){
		if (mCurrentModeUI != null) {
			mCurrentModeUI.showWatermarkAlertdialog();
		}
	}

	public void showWatermarkLastItemNotify(){
		if (mCurrentModeUI != null) {
			mCurrentModeUI.showWatermarkLastItemNotify();
		}
	}

}
