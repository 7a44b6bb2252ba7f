/*
 * Drives the regular camera screen by turning numbered UI messages into calls on a set of view
 * controllers: top bar, bottom bar, preview frame, toast, mode UI, auto-detect hints, scan
 * results, video timer and third-party capture. Callers from other threads go through sendCommand
 * or the base class's sendMessageToUi, and onHandlerUIMessage then applies each message on the UI
 * side. init builds the always-present controllers in a fixed order, while the scan, mode-more,
 * auto-detect, video-time, cancel/save and finger-guide views are built lazily on first use.
 * Lifecycle callbacks (pause, resume, destroy, orientation, full-screen, mode and camera-id
 * changes) fan out to whichever controllers exist, which is why most calls are guarded by null
 * checks.
 */
package com.android.captureme.uipackage.nomal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Message;
import android.util.CameraPerformanceTestFile;
import android.util.GuidePreferManager;
import android.util.Util;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.captureme.R;
import com.android.captureme.Scheduler.ContextModeTag;
import com.android.captureme.Scheduler.ContextSchedulerOutInterfaceForUi;
import com.android.captureme.Scheduler.DownCallProxy;
import com.android.captureme.mode.CameraPostProcessModeOutputData;
import com.android.captureme.setting.CameraSettingOutInterface;
import com.android.captureme.setting.SettingUtils;
import com.android.captureme.ui.GLUIListener;
import com.android.captureme.uipackage.AutoDectListener;
import com.android.captureme.uipackage.CameraUiOutStatus;
import com.android.captureme.uipackage.CameraUiProxy;
import com.android.captureme.uipackage.base.CameraBaseBottomBar;
import com.android.captureme.uipackage.base.CameraUIBase;
import com.android.captureme.uipackage.common.BottomTextContainer;
import com.android.captureme.uipackage.common.CameraBottomLayoutContainer;
import com.android.captureme.uipackage.common.FingerGuideView;
import com.android.captureme.uipackage.common.VideoTimeController;
import com.android.gallery3d.app.Log;
import com.camera.animation.AnimationLoader;
import com.zainamai.barcodesdk.utils.QScanResult;

public class CameraNomalUI extends CameraUIBase implements AutoDectListener, BottomTextContainer.BottomAnimOutStatus{

	private static final String TAG = "CAM_CameraNomalUI";
	
	CameraBaseBottomBar mCameraBottomBar;
	
	CameraNewTopBar mCameraNewTopBar;

	ModeUIController mModeUI;

	PreviewFrameController mPreviewFrameController;
	
	ScanViewController mScanViewController;

	ThirdPartyController mThirdPartyController;

	CameraToastController mToastController;

	private AnimationController mAnimationController;

	CameraModeMoreController mModeMoreController;

	private VideoTimeController mVideoTimeController;

	private AutoDetectViewController mAutoImageController;
	/**
	 * Only read by the log line in onFullScreenChanged.
	 */
	private int mCurrentViewState = 1;
	private CameraBottomLayoutContainer mBottomCancelAndSaveView;
	private ImageView mCoverImage;
	private GLUIListener mGLUI;
	/**
	 * Passed to the top and bottom bar constructors in init, and later compared with the extended
	 * mode tag in notifyModuleChanged to detect a module switch.
	 */
	private int mCameraViewModule = 4;
	/**
	 * Cleared whenever onFullScreenChanged receives a non-zero state; getOverlyViewShowing treats
	 * false as an overlay covering the preview.
	 */
	public boolean mFullScrren = true;
	/**
	 * Last state seen by onFullScreenChanged, where 0 means the UI roots are visible; onResume
	 * skips the animation controller while it is 2.
	 */
	public int mState = 0;
	private View mBottomNavView = null;
	private FingerGuideView mFingerGuideView;
	@Override
	protected void onHandlerWorkingMessage(Message msg) {
		// Message 60 is handled on the working thread and only when the face-view screen nail from
		// InitOncePreviewReceived already exists.
		switch (msg.what) {
		case 60:
			if(mCameraScreenNail != null){
				mCameraScreenNail.initMyFaceView(mContext);
			}
			break;
		}
	}

	@Override
	protected void onHandlerUIMessage(int what , int arg1 , int arg2,Object obj) {
		Log.v(TAG, "onHandlerUIMessage id=" + what);
		// The trace opened here is closed after the switch; every break, including those inside
		// nested ifs, leaves the switch rather than the method, so endTrace always runs.
		CameraPerformanceTestFile.BeginTrace("onHandlerUIMessage " + what);
		switch (what) {
		// Disables both bars and drops any bottom-bar popup; arg2 == 1 is passed through as the
		// reset-preview flag.
		case 0:

			if (mCameraNewTopBar != null) {
				mCameraNewTopBar.setEnableStatus(false);
			}
			boolean isResetPreview = (arg2 == 1) ? true : false;
			mCameraBottomBar.setEnable(false, isResetPreview);
			removePopView();
			break;

		// The bottom bar is re-enabled unconditionally, but the top bar stays disabled while
		// getOverlyViewShowing reports an overlay, because the inner break skips
		// setEnableStatus(true).
		case 1:
			boolean isResetPreview1 = (arg2 == 1) ? true : false;
			mCameraBottomBar.setEnable(true, isResetPreview1);
			if(mCameraNewTopBar != null){
				if(getOverlyViewShowing() == true){break;}
				mCameraNewTopBar.setEnableStatus(true);
			}
			break;

		case 2:
			if (mCameraBottomBar != null) {
				mCameraBottomBar.setCenteralShutterEnable(true);
			}	
			break;

		case 3:
			if (mCameraBottomBar != null) {
				mCameraBottomBar.setCenteralShutterEnable(false);
			}	
			break;

		case 6:
			removePopView();
			break;

		case 7:
			if (mToastController != null) {
				mToastController.showToastMessage((String)obj, arg1, arg2);
			}
			break;

		// Third-party capture result: the shutter is locked, the thumbnail goes to the third-party
		// controller, and the cancel/save bar is shown, which lazily builds it on first use.
		case 13:
			Bitmap thumbnail = (Bitmap) obj;
			mCameraBottomBar.setCenteralShutterEnable(false);
			mThirdPartyController.onThirdTakePicture(thumbnail);
			showCancelAndSaveButton(true);
			break;
		case 18:
			mPreviewFrameController.settingGridLineShow(false);
			break;
		case 19:
			mPreviewFrameController.settingGridLineShow(true);
			break;
		// Undoes message 13: video UI is reset unless this is a third-party image capture, the
		// third-party preview is cancelled, the cancel/save bar is hidden and the shutter
		// unlocked.
		case 39:
			if (!isThirdImageCapture()) {
				onVideoStop();
			}
			mThirdPartyController.onThirdTakePictureCancel();
			showCancelAndSaveButton(false);

			mCameraBottomBar.setCenteralShutterEnable(true);
			break;
		case 44:
			showCancelAndSaveButton(true);
			break;
		case 45:
			showCancelAndSaveButton(false);
			break;
		case 46:
			// obj must be a Boolean; unboxing a null would throw before the bottom-bar check.
			boolean isSctive = (Boolean) obj;
			if (mCameraBottomBar != null) {
				mCameraBottomBar.showPluginStopButton(isSctive);
			}
			break;

		case 37:
			// The mode-more panel is built in mSideView only when first requested.
			if(mModeMoreController == null){
				initModeMoreView();
			}
			mModeMoreController.showModeView();
			break;

		case 47:
			if (mPreviewFrameController != null) {
				mPreviewFrameController.disableUI();
			}
			break;
		case 48:
			if (mPreviewFrameController != null) {
				mPreviewFrameController.enableUI();
			}
			break;
		case 55:
			// Thumbnails are skipped for external launches; a null bitmap clears the thumbnail
			// without animation and leaves the switch early.
			boolean isShowAnim = (arg1 == 1)?true:false;
			if (mCameraBottomBar != null & !isExternalCalled()) {
				if (obj == null) {
					mCameraBottomBar.updateThumbnail(null, false);
					break;
				}
				mCameraBottomBar.updateThumbnail((Bitmap) obj, isShowAnim);
			}
			break;

		case 62:
			showScanView(obj);
			break;

		case 63:
			hideScanTipsView();
			break;

		case 68:
			if (mCameraNewTopBar != null) {
				mCameraNewTopBar.updateModeName((String)obj);
			}
			break;
		case 69:
			if(mCameraScreenNail != null){
				mCameraScreenNail.showMyFace(false);
			}
			break;

		case 70:
			if(mCameraScreenNail != null){
				if( mCaptureMode.getModeTag() == 1){
					mCameraScreenNail.showMyFace(true);
				}
			}
			break;
		case 71:
			// After hiding the progress ring, a pending 88 is dropped and an immediate 89 (arg1 5)
			// is queued, so any delayed show cannot reappear over the capturing view.
			mCameraBottomBar.showCircleProgressBar();
			break;
		case 72:
			mCameraBottomBar.hideCircleProgressBar();
			if(mAutoImageController != null && mAutoImageController.isCaptureViewShowing()){
				removeMessage(88);
				sendCommand(89, 
						5,
						R.string.capturing_no_move,
						null,0);
			}

			break;
		// 73 and 88 share one path that creates the auto-detect controller on demand and shows its
		// layout with arg1, the current orientation and arg2; showHdr, showZoomValue,
		// showPictureCount and showDualCameraCoveredTips all arrive here.
		case 73:
		case 88:
			if(mAutoImageController == null){
				initAutoImageController();
			}
			if (null != mAutoImageController) {
				Log.w(TAG, "---MSG_SHOW_AUTODEDECT_ON-------: " + arg1);
				mAutoImageController.showAutoRotateLayout(
						arg1,
						mOrientation,
						arg2);
			}
			break;
		// Unlike 73/88, 89 and 74 do not create the controller, so a hide sent before any show
		// does nothing.
		case 89:
		case 74:
			if (null != mAutoImageController) {
				Log.w(TAG, "----MSG_SHOW_AUTODEDECT_OFF--------:" + arg1);
				mAutoImageController.hideView(arg1);
			}
			break;

		case 75:
			mCameraBottomBar.onCameraIdChanged(arg1);
			break;
		case 76:
			if (mModeUI != null) {
				mModeUI.showWatermarkMore();
			}
		    break;
		case 77:
			if (mModeUI != null) {
				mModeUI.hideWatermarkMore();
			}
		    break;
		case 78:
			if(mPreviewFrameController != null){
				mPreviewFrameController.cancelCountDown();
			}
			if(mCameraNewTopBar != null){
			    mCameraNewTopBar.showCameraNewTopBar();
			}   
			break;
		case 79:
			if (mModeUI != null) {
				mModeUI.onFingerDown();
			}
			break;
			
		case 80:
			if (mPreviewFrameController != null) {
				mPreviewFrameController.pauseFocus();
			}
			break;
		case 81:
			if (mPreviewFrameController != null) {
				mPreviewFrameController.resumeFocus();
			}
			break;
		case 82:
			  // Messages 82 to 86 only forward to the GL UI; 83, 85 and 86 drop arg1 and arg2 and
			  // send zeros.
			  mGLUI.sendGLUImessage(
	                  1024,
	                  5888,
	                  arg1,
	                  arg2,
	                  obj);
			break;
		case 83:
			  mGLUI.sendGLUImessage(
	                  1024,
	                  5889,
	                  0,
	                  0,
	                  obj);
				break;
		case 84:
			  mGLUI.sendGLUImessage(
	                  1024,
	                  5890,
	                  arg1,
	                  arg2,
	                  obj);
			break;
		case 85:
			  mGLUI.sendGLUImessage(
	                  1024,
	                  5891,
	                  0,
	                  0,
	                  obj);
			break;
		case 86:
			  mGLUI.sendGLUImessage(
	                  1024,
	                  5892,
	                  0,
	                  0,
	                  obj);
			break;
		case 87:
			boolean showLowBatteryWarning = (arg1 == 1)?true:false;
			if(mCameraNewTopBar != null){
				mCameraNewTopBar.notifyLowBattery(showLowBatteryWarning);
			}
			break;
		case 90:
			 if (mModeUI != null) {
				    mModeUI.showWatermarkEditer();
			 }
			break;
		case 91:
			if (mModeUI != null) {
			    mModeUI.showWatermarkAlertdialog();
			}
			break;
		case 93:
			if (mModeUI != null) {
	            mModeUI.showWatermarkLastItemNotify();
			}
			break;

		case 100:
			// Both ints are decoded as booleans, so 1 means true and any other value false.
			onVideoStart(arg1==1 , arg2 == 1);
			break;

		case 101:
			onVideoStop();
			break;
		case 102:
			onVideoPause();
			break;
		case 103:
			onVideoResume();
			break;
		case 107:
			String time = (String)obj;
			onUpdateVideoTime(time);
			break;
		case 105:
			// show limit toast
			String limitToast = mContext.getResources().getString(
					R.string.video_reach_size_limit); 
			showToastMessage(limitToast,
					0,
					1);
			break;
		case 106:
			String sizeToast = mContext.getResources().getString(
					R.string.FileSizeRequired);
			showToastMessage(sizeToast,
					0,
					1);
			break;
		case 109:
			String fillToast = mContext.getResources().getString(
					R.string.no_storage);
			showToastMessage(fillToast,
					1,
					0);
			break;
		case 108:
			// The bitmap sets the top padding of the cover image: 1080x1440 gives ratio 0.75 and
			// 48 dp, 1080x1920 gives 0.5625 and no padding, and anything else, such as 1080x2160
			// at 0.5, gets 98 dp.
			if (mCoverImage != null) {
				Bitmap bitmap = (Bitmap)obj;
				mCoverImage.setImageBitmap(bitmap);
				float ratio = (float)bitmap.getWidth()/bitmap.getHeight();
				mCoverImage.setScaleType(ImageView.ScaleType.FIT_START);
				if (ratio == 0.75) {
					mCoverImage.setPadding(0, Util.dpToPixel(48), 0, 0);
				} else if (ratio == 0.5625) {
					mCoverImage.setPadding(0, 0, 0, 0);
				} else {
					mCoverImage.setPadding(0, Util.dpToPixel(98), 0, 0);
				}
			}
			break;
		// Entering the effect view: the GL side is told first, then top bar, preview gestures and
		// finger tips are shut off; message 211 and onEffectHide reverse this.
		case 210:
			mGLUI.sendGLUImessage(80,
	                5632,
	                0,
	                0,
	                null);
			mCameraNewTopBar.setEnableStatus(false);
            ((CameraBottomBar)mCameraBottomBar).onCameraEffectShow();
			if (mPreviewFrameController != null) {
				mPreviewFrameController.disableUI();
			}
			hideFingerTips();
			break;
		case 211:
			mGLUI.sendGLUImessage(80,
	                5633,
	                0,
	                0,
	                null);
			onEffectHide();
			break;
		case 212:
			// The casts on this and the following lines assume the bottom bar is the
			// CameraBottomBar built in initCameraBottombarView.
			boolean isCenterEffectBg = (Boolean)obj;
			((CameraBottomBar)mCameraBottomBar).changeEffectTriggerBg(isCenterEffectBg);
			break;
		case 213:
			mCameraBottomBar.showCameraBottomBar();
			mCameraNewTopBar.showCameraNewTopBar();
			if (mPreviewFrameController != null) {
				mPreviewFrameController.enableUI();
			}
			break;

		case 214:
			mCameraBottomBar.hideCameraBottomBar();
			mCameraNewTopBar.hideCameraNewTopBar();
			if (mPreviewFrameController != null) {
				mPreviewFrameController.disableUI();
			}
			break;
		case 215:
			if (mCameraBottomBar != null) {
				if(getOverlyViewShowing() == true){break;}
			    mCameraBottomBar.showProgressView();
			}
			break;
		case 216:
			if (mCameraBottomBar != null) {
              mCameraBottomBar.hideProgressView();
			}
			break;
		case 217:
			if (mCameraBottomBar != null) {
				mCameraBottomBar.setProgressViewState(arg1);
			}
			break;			
		case 218:
			mGLUI.sendGLUImessage(80,
	                5382,
	                arg1,
	                0,
	                0);
			break;
		case 219:
			mGLUI.sendGLUImessage(80,
	                5383,
	                arg1,
	                0,
	                0);
			break;
		// obj is the boxed Double produced by RenderAreaChanged; the mode UI is notified only
		// after the preview frame has taken the new ratio.
		case 220:
			double screenRatio = (Double)obj;
			setPreviewFrameLayoutAspectRatio(screenRatio);
			if(mModeUI != null){
				mModeUI.notifyRenderAreaChange();
			}
			break;
		case 221:			
			if (mCameraBottomBar != null) {
				((CameraBottomBar)mCameraBottomBar).updatepro(arg1, arg2);			
			}
			break;
		// Dismisses the gesture guide and records it in the guide preferences; mGuidePreferManager
		// exists only after init has finished.
		case 222:
			mPreviewFrameController.showGestureGuide(false);
			mGuidePreferManager.setShowGestureProcessing(true);
			break;
		case 301:
			// Parameters are kept in mParameter as well as handed to the preview frame.
			mParameter = (Camera.Parameters) obj;
			if(mPreviewFrameController != null){
				mPreviewFrameController.initAfterParameterReady(mParameter);
			}			
			break;
		// Settings are ready: every existing controller refreshes, the bottom bar gets preference
		// group 0, and the GL UI receives the settings object itself.
		case 302:
			if (mCameraNewTopBar != null) {
				mCameraNewTopBar.refreshUI();
			}
			if (mCameraBottomBar != null) {
				mCameraBottomBar.setComboPreference(mCameraSettings
						.getPreferenceGroup(0));
			}
			if (mModeMoreController != null) {
				mModeMoreController.refreshUI();
			}
			if (mPreviewFrameController != null) {
				mPreviewFrameController.initAfterPreferenceReady();
			}
			if (mGLUI != null) {
				mGLUI.sendGLUImessage(80,
						4101, 0, 0, mCameraSettings);
			}
			break;
		case 500:
			if (mModeUI != null) {
				mModeUI.onEnterMode();
			}
			break;
		case 501:
			if (mModeUI != null) {
				mModeUI.onExitMode();
			}
			break;
		case 502:
			Log.v(TAG, "mode work start");
			if (mModeUI != null) {
				mModeUI.onHandlerWorkingStart();
			}
			break;
		case 503:
			if (mModeUI != null) {
				mModeUI.onHandlerWorkingFinished();
			}
			// The gesture guide is offered only after post-processing work has finished, so it
			// does not overlap the working UI.
			if (mGuidePreferManager.isNeedshowGestureGuide()) {
				mPreviewFrameController.showGestureGuide(true);
			}
			break;
		case 504:
			if (mModeUI != null) {
				// The progress call takes arg2 before arg1, the reverse of the message order.
				mModeUI.onHandlerWorkingProgress(arg2, arg1);
			}
			break;
		case 505:
			if (mModeUI != null) {
				mModeUI.onHandlerWorkingDATA((CameraPostProcessModeOutputData) obj);
			}
			break;
		// Mode change fan-out: arg1 carries the new extended mode tag from notifyModuleChanged,
		// and finger tips and the auto-detect image are cleared so they do not carry over into the
		// new mode.
		case 2000:
			if(mModeUI != null){
				mModeUI.initModeUI();
			}
			if (mCameraNewTopBar != null) {
				mCameraNewTopBar.notifyModeChanged(arg1);
			}
			if (mCameraBottomBar != null) {
				mCameraBottomBar.setViewState(arg1);
			}
			if (mPreviewFrameController != null) {
				mPreviewFrameController.onModeChanged(arg1);
			}
			hideFingerTips();
			if (mAutoImageController != null) {
				mAutoImageController.hideAutoImageView();
			}
			break;
		default:
			break;
		}
		CameraPerformanceTestFile.endTrace("onHandlerUIMessage " + what);
	}

	// False for the front camera, external launches, old-man mode and sky-window devices.
	public boolean isProfessionalMode() {
		return (mCameraId != Camera.CameraInfo.CAMERA_FACING_FRONT && !isExternalCalled()
				&& !SettingUtils.isOldManMode(mContext)) && !SettingUtils.isSupportSkyWindow;
	}

	@Override
	public void unInit() {
	}

	@Override
	public int getType() {
		return 0;
	}

	/**
	 * A delay of zero or below is sent at once; only a positive delay takes the delayed path.
	 */
	@Override
	public void sendCommand(int what, int arg1, int arg2, Object obj, long delay) {
		Log.d(TAG, "CameraNomalUI---jdoe---sendCommand" + "   id = " + what);
		if (delay > 0) {
			sendMessageToUiDelay(what, arg1, arg2, obj, delay);
		} else {
			sendMessageToUi(what, arg1, arg2, obj);
		}
	}

	@Override
	public void onPause() {
		if (mAnimationController != null) {
			mAnimationController.onPause();
		}
		if (mPreviewFrameController != null) {
			mPreviewFrameController.onPause();
		}
		// Runs before the bottom bar's effect view is hidden further down, so the top bar is
		// brought back if pausing during an effect.
		if (mCameraNewTopBar !=null && ((CameraBottomBar)mCameraBottomBar).isEffectShow()) {
			mCameraNewTopBar.showCameraNewTopBar();
		}
		// 0x20 equals 32, so this is true exactly when that bit of the launch mode is set; the
		// same test gates onFirstPreviewRecevied.
		if ((mLaunchMode & 0x20) == 32) {
			if (mCaptureMode != null && mCaptureMode.getModeTag() == 1) {
				((CameraBottomBar)mCameraBottomBar).resetBottomTextUI();
			}
			hideAllOverView();
		}
		if (mCameraBottomBar != null) {
			mCameraBottomBar.setEnable(false,false);
			((CameraBottomBar)mCameraBottomBar).onCameraEffectHide();
			mCameraBottomBar.hideProgressView();
			// The circle progress bar is kept for extended mode tags 2 and 7 and hidden for every
			// other tag.
			if(!(mCaptureMode.getExtendedModeTag() == 2 ||
					mCaptureMode.getExtendedModeTag() == 7)){
				mCameraBottomBar.hideCircleProgressBar();
			}
		}
		if (mScanViewController != null) {
			mScanViewController.onPause();
		}
		if (mModeUI != null) {
			mModeUI.onPause();
		}
		if (mToastController != null) {
			mToastController.onPause();
		}
		if (mAutoImageController != null) {
			mAutoImageController.onPause();
		}
		removePopView();
	}

	@Override
	public void onResume() {
		if (mAnimationController != null && mState != 2) {
			mAnimationController.onResume();
		}
	}

	@Override
	public boolean onScaleBegin(float focusX, float focusY) {
		return mPreviewFrameController != null ? mPreviewFrameController.onScaleBegin(focusX, focusY) : false;
	}

	@Override
	public boolean onScale(float focusX, float focusY, float scale) {
		return mPreviewFrameController != null ? mPreviewFrameController.onScale(focusX, focusY, scale) : false;
	}

	@Override
	public void onScaleEnd() {
		if (mPreviewFrameController != null) {
			mPreviewFrameController.onScaleEnd();
		}
	}

	@Override
	public void onFullScreenChanged(int state) {
		Log.w(TAG, "--NomalUi-----onfullScreenChanged state:: " + state
				+ ",----mOldState:: " + mState + ",--mCurrentViewState: "
				+ mCurrentViewState);
		// Repeated calls with the same state return early, so visibility and layout are only
		// touched on a real change.
		if (mState == state) {
			return;
		}
		mState = state;
		// State 0 makes both roots visible; any other value hides them, and in both cases message
		// 6 is queued to close the bottom-bar popup.
		if (mState == 0) {
			mRootView.setVisibility(View.VISIBLE);
			mDynamicRoot.setVisibility(View.VISIBLE);
			mRootView.requestLayout();
			mFullScrren = true;
		} else {
			mFullScrren = false;
			mRootView.invalidate();
			mRootView.requestLayout();
			mRootView.setVisibility(View.INVISIBLE);
			mDynamicRoot.setVisibility(View.INVISIBLE);
		}
		sendMessageToUi(6, 0, 0, null);
	}

	@Override
	public void onOrientationChanged(int orientation) {
		Log.v(TAG, "onOrientationChanged=" + orientation);
		// Stored before fan-out so views created later, like the video timer and the auto-detect
		// layout, start in the current orientation.
		mOrientation = orientation;
		if (mCameraNewTopBar != null) {
			mCameraNewTopBar.setOrientation(orientation);
		}
		if (mCameraBottomBar != null) {
			mCameraBottomBar.setOrientation(orientation, true);
		}
		if (mPreviewFrameController != null) {
			mPreviewFrameController.setOrientation(orientation);
		} 
		if ( mToastController != null) {
			mToastController.setOrientation(orientation);
		}
		if (mCameraScreenNail != null) {
			mCameraScreenNail.setMyFaceRotation(orientation);
		}
		if (mModeUI != null) {
			mModeUI.onOrientationChanged(orientation);
		}
		if (mAutoImageController != null) {
			mAutoImageController.setOrientation(orientation);
		}
		if (mVideoTimeController != null) {
			mVideoTimeController.setOrientation(orientation, false);
		}
	}

	@Override
	public void onDestroy() {
		// The third-party and toast controllers are nulled so later messages that null-check them
		// become no-ops.
		super.onDestroy();
		if(mCameraScreenNail != null){
			mCameraScreenNail.clearMyFace();
		}
		if (mThirdPartyController != null) {
			mThirdPartyController.onDestroy();
			mThirdPartyController = null;
		}
		if (mToastController != null) {
			mToastController.onDestroy();
			mToastController = null;
		}
		if (mScanViewController != null) {
			mScanViewController.onDestory();
		}
	}

	private void initAnimationController() {
		if (mAnimationController == null) {
			// Built once; it is handed the cover image for the start-up animation, and
			// onFirstPreviewRecevied tells it when the first frame arrived.
			mAnimationController = new AnimationController(mContext,mRootView);
			mAnimationController.init(this);
			mAnimationController.createStartUpAnim(mCoverImage);
		}
	}

	private void initCameraNewTopBarView() {
		mCameraNewTopBar = new CameraNewTopBar(mContext, mRootView,mCameraViewModule);
		mCameraNewTopBar.init(this);
	}

	private void initCameraBottombarView() {
		mCameraBottomBar = new CameraBottomBar(mContext,mRootView,mCameraViewModule);
		mCameraBottomBar.init(this);
	}
	
	private void initThirdParty() {
		// Only an external launch gets a third-party controller; other paths that null-check it
		// then skip its calls.
		if (isExternalCalled()) {
			mThirdPartyController = new ThirdPartyController(mContext, 
					this);
		}
	}

	private void initPreviewFrameView()
	{
		mPreviewFrameController = new PreviewFrameController(mContext,mRootView);
		mPreviewFrameController.init(this);
	}
	
	private void initModeMoreView(){
		mModeMoreController = new CameraModeMoreController(mContext,mSideView,this);
	}
	
	private void showScanView(Object obj){
		// A null result is ignored; the scan controller and its handler are created on the first
		// non-null QScanResult.
		if (obj != null) {
			if (mScanViewController == null) {
				mScanViewController = new ScanViewController(mContext,mRootView);
				mScanViewController.initScanTextView(this);			
				mScanViewController.initHandler();
			}	
			if (mScanViewController != null) {
				mScanViewController.showScanDetailView((QScanResult)obj);
			}
		}
	}
	
	private void hideScanTipsView(){
		if (mScanViewController != null) {
			mScanViewController.hideScanTipsView();
		}
	}
	
	@Override
	public boolean onSingleTapUp(int x, int y) {
		// Both bars always see the tap; only the preview frame's answer decides whether it was
		// consumed.
		mCameraBottomBar.onSingleTapUp(x,y);
		mCameraNewTopBar.onSingleTapUp(x,y);
		
		if (mFingerGuideView != null) {
			mFingerGuideView.onSingleTapUp(x,y);
		}		
		return mPreviewFrameController != null ? mPreviewFrameController.onSingleTapUp(x,y) : false;
	}
	private void removePopView(){
		if (mCameraBottomBar != null) {
			mCameraBottomBar.removePopUpWindow();
		}
	}


	private void setPreviewFrameLayoutAspectRatio(double ratio) {
		if(mPreviewFrameController != null){
			mPreviewFrameController.setPreviewFrameLayoutAspectRatio(ratio);
		}	
	}
	private int getReviewLayoutWidth(){
		// Returns 0 when the root view has not been set.
		return mRootView != null?mRootView.getWidth():0;
	}
	
	private void onVideoStart(boolean istakepicture,boolean isPausePluginActive) {
		// The timer controller is kept across recordings, but its view is re-initialised on every
		// start because onVideoStop destroys it.
		if (mVideoTimeController == null) {
			mVideoTimeController = new VideoTimeController(mContext,
					mRootView);
		}
		if (mVideoTimeController != null) {
			mVideoTimeController.initVideoTimeView();
			mVideoTimeController.setOrientation(mOrientation, false);
			mVideoTimeController.onVideoStart();
		}
		if (mCameraBottomBar != null) {
			mCameraBottomBar.onVideoStart(istakepicture,isPausePluginActive);
		}	
		if (mCameraNewTopBar != null) {
			mCameraNewTopBar.onVideoStart();
		}
	}

	private void onVideoPause() {
		if (mVideoTimeController != null) {
			mVideoTimeController.onVideoPause();
		}
		if (mCameraBottomBar != null) {
			mCameraBottomBar.onVideoPause();
		}	
	}

	private void onVideoResume() {
		if (mVideoTimeController != null) {
			mVideoTimeController.onVideoResume();
		}
		if (mCameraBottomBar != null) {
			mCameraBottomBar.onVideoResume();
		}	
	}

	private void onVideoStop() {
		// Controllers are stopped before the timer view is destroyed, so the stop reaches the view
		// while it still exists.
		resetVideoUI();
		if (mVideoTimeController != null) {
			mVideoTimeController.destoryVideoTimeView();
		}
	}
	private void onUpdateVideoTime(String time) {
		if (mVideoTimeController != null) {
			mVideoTimeController.onUpdateVideoTime(time);
		}
	}
	private void resetVideoUI() {
		if (mVideoTimeController != null) {
			mVideoTimeController.onVideoStop();
		}
		if (mCameraBottomBar != null) {
			mCameraBottomBar.onVideoStop();
		}
		if (mCameraNewTopBar != null) {
			mCameraNewTopBar.onVideoStop();
		}
	}
	
	public void capturemodeShown(boolean show){
	}

	@Override
	public void notifyBottomLayoutChanged(boolean isBottomNavgationBarShow) {
		// Each bottom-anchored view that exists is animated with the same flag; views that were
		// never built are skipped.
		boolean isShow = isBottomNavgationBarShow;
		if (mCameraBottomBar != null && mCameraBottomBar.getCameraBottomBar() != null) {
			mCameraBottomBar.setBottomNavVisible();
			notifyBottomLayoutChanged(mCameraBottomBar.getCameraBottomBar(),isShow);
		}	
		if (mCameraNewTopBar != null) {
			notifyBottomLayoutChanged(mCameraNewTopBar.getModeName(),isShow);
		}
		if (mBottomCancelAndSaveView != null ) {
			mBottomNavView.setVisibility(View.VISIBLE);
			notifyBottomLayoutChanged(mBottomCancelAndSaveView,isShow);
		}
		if (mCameraBottomBar.getProgressController() != null 
				&& mCameraBottomBar.getProgressController().getCameraProgressView() != null) {
			notifyBottomLayoutChanged(mCameraBottomBar.getProgressController().getCameraProgressView(),isShow);
		}
		if (mScanViewController != null) {
			if (mScanViewController.getScanTextParent() != null) {
				mScanViewController.setBottomNavOneVisible();
				notifyBottomLayoutChanged(mScanViewController.getScanTextParent(),isShow);
			}
			if (mScanViewController.getScanBottomButtonContainer() != null ) {
				mScanViewController.setBottomNavTwoVisible();
				notifyBottomLayoutChanged(mScanViewController.getScanBottomButtonContainer(),isShow);
			}
		}
		if (mModeMoreController != null && mModeMoreController.getModeMoreBottomBtnContainer() != null) {
			mModeMoreController.setBottomNavViewVisible();
			notifyBottomLayoutChanged(mModeMoreController.getModeMoreBottomBtnContainer(),isShow);
		}
		if (mModeUI != null) {
			mModeUI.notifyBottomLayoutChanged(isShow);
		}
	}

	public void notifyBottomLayoutChanged(View bottomView, boolean isNavigationBarShow) {
		boolean isShow = isNavigationBarShow;
		// Shown moves the view from navigation-bar height to 0 over 250 ms; hidden moves it from 0
		// down by that height over 750 ms.
		if (isShow == true) {
			Log.i(TAG, "------bottom-navigationBar----up---:" + isShow);
			AnimationLoader.translateBottomLayout(bottomView, "translationY", 
					Util.getNavigationBarHeight(mContext), 0f, 250L); 
		} else {
			Log.i(TAG, "------bottom-navigationBar-down------");
			AnimationLoader.translateBottomLayout(bottomView, "translationY", 
					0f, Util.getNavigationBarHeight(mContext), 750L); 
		}
	}

	private void showCancelAndSaveButton(boolean show) {
		// Hiding never builds the bar; showing builds it on first use.
		if (mBottomCancelAndSaveView == null && show) {
			 initBottomView();
		}
		if (mBottomCancelAndSaveView != null) {
			if (show) {
				mBottomCancelAndSaveView.setVisibility(LinearLayout.VISIBLE);
			} else {
				mBottomCancelAndSaveView.setVisibility(LinearLayout.INVISIBLE);
			}
		}
	}
	private void initBottomView() { 
		// mContext must be an Activity, since the cast happens before the lookup.
		mBottomCancelAndSaveView = (CameraBottomLayoutContainer)((Activity)mContext).findViewById(R.id.bottom_layoutId);
		// The spacer for the navigation bar is added only when the device has one, and is set to
		// GONE if the bar is currently hidden.
		if (Util.isBottomNavExist(mContext)) {
		    CameraPerformanceTestFile.BeginTrace("inflateBottomLayout");
			mBottomNavView = inflateBottomLayout(mBottomCancelAndSaveView);
			if (Util.isCurrentNavigationBarShow(mContext) == false) {
				mBottomNavView.setVisibility(View.GONE);
			}
	         CameraPerformanceTestFile.endTrace("inflateBottomLayout");
		}
		mBottomCancelAndSaveView.setCameraUI(this);
		// Uses whatever mDownListener holds at that moment, so binderDownCall should precede the
		// first showCancelAndSaveButton(true).
		mBottomCancelAndSaveView.setBottomBarButtonListener(mDownListener);
		mBottomCancelAndSaveView.setPPBottomBarButtonListener(mDownListener);
	}
	
	private void initToastController() {
		mToastController = new CameraToastController(mContext,
				mRootView);
		mToastController.init(this);
	}

	private void initModeUIController() {
		mModeUI = new ModeUIController();
		mModeUI.init(this);
	}
	
	private void initAutoImageController() {
		mAutoImageController = new AutoDetectViewController(mContext,
				mRootView);
		mAutoImageController.initAutoImageView();
	}
	
	private View inflateBottomLayout(LinearLayout layout) {
		// Full width and exactly the navigation-bar height, so it works as a spacer under the
		// cancel/save buttons.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Util
						.getNavigationBarHeight(mContext));
		View view = Util.inflater(R.layout.camera_bottom_layout, layout,
				param, mContext);
		return view;
	}
	
	@Override
	public void init(Context context, ViewGroup root, int cameraid,
			int launchmode, CameraUiOutStatus listener,boolean VirtualKeyBarShow,GLUIListener gluilistener,SharedPreferences sharedPrefer) {
		Log.v(TAG, "init ");
		CameraPerformanceTestFile.BeginTrace("CameraNomalUI init");
		// Fields are stored before any controller is built because the init helpers read mContext,
		// mRootView, mSideView and mCameraViewModule.
		mGLUI = gluilistener;
		mContext = context;
	    mRootView = (ViewGroup) root.findViewById(R.id.main_content);
	    mDynamicRoot = (ViewGroup)root.findViewById(R.id.dynamic_root_view);
	    mSideView = (ViewGroup)root.findViewById(R.id.camera_side_view);
	    mCameraId = cameraid;
		mLaunchMode = launchmode;
		mOutStatusListener = listener;
		mVirtualKeyBarShow = VirtualKeyBarShow;
		CameraPerformanceTestFile.BeginTrace("TopBar init");
		initCameraNewTopBarView();
		CameraPerformanceTestFile.endTrace("TopBar init");
		CameraPerformanceTestFile.BeginTrace("Bottombar init");
		initCameraBottombarView();
		CameraPerformanceTestFile.endTrace("Bottombar init");
		CameraPerformanceTestFile.BeginTrace("ThirdParty init");
		initThirdParty();
		CameraPerformanceTestFile.endTrace("ThirdParty init");
		CameraPerformanceTestFile.BeginTrace("PreviewFrame init");
		initPreviewFrameView();
		CameraPerformanceTestFile.endTrace("PreviewFrame init");
		CameraPerformanceTestFile.BeginTrace("initAnimationController init");
		initAnimationController();
		CameraPerformanceTestFile.endTrace("initAnimationController init");
		CameraPerformanceTestFile.BeginTrace("initToastController init");
		initToastController();
		CameraPerformanceTestFile.endTrace("initToastController init");
		CameraPerformanceTestFile.BeginTrace("initModeUIController init");
		initModeUIController();
		CameraPerformanceTestFile.endTrace("initModeUIController init");
		// Registered last so auto-detect callbacks never reach this object before its controllers
		// exist.
		mUIProxy.setAutoDectListener(this);
		mGuidePreferManager = new GuidePreferManager(sharedPrefer);
		CameraPerformanceTestFile.endTrace("CameraNomalUI init");
	}

	@Override
	public void setProxyInterface(
			ContextSchedulerOutInterfaceForUi scheduerProxy,
			CameraSettingOutInterface csProxy) {
		Log.v(TAG, "setProxyInterface ");
		mScheduerProxy = scheduerProxy;
		mCameraSettings = csProxy;
	}

	@Override
	public void InitOncePreviewReceived(int cameraid) {
		Log.v(TAG, "InitOncePreviewReceived cameraid=" + cameraid);
		mCameraId = cameraid;
		// The screen nail is fetched once; messages 60, 69 and 70 and the orientation and destroy
		// paths null-check it until then.
		if(mCameraScreenNail == null){
			mCameraScreenNail = mScheduerProxy.getFaceViewScreenNail();
		}
	}

	@Override
	public void onFirstPreviewRecevied() {
		Log.v(TAG, "onFirstPreviewRecevied");
		if ((mLaunchMode & 0x20) !=  
				 32) {
			// Skipped when launch-mode bit 0x20 is set, leaving the bottom bar and preview
			// gestures disabled.
			mCameraBottomBar.setEnable(true,false);
			if (mPreviewFrameController != null) {
				mPreviewFrameController.enableUI();
			}
		}
		if (mAnimationController != null) {
			mAnimationController.notifyFirstPreviewArrived();
		}
		if (isNeedShowFingerTips()) {
		}
	}

	@Override
	public void notifyCameraIDChanged(int cameraid) {
		Log.v(TAG, "notifyCameraIDChanged cameraid=" + cameraid);
		mCameraId = cameraid;
		// The GL side is told right away while the bottom bar update is queued as message 75 to
		// run on the UI side.
		mGLUI.sendGLUImessage(256,
				4100,
				cameraid,
				0,
				null);
		sendMessageToUi(75, cameraid, 0, null);
	}

	@Override
	public void binderDownCall(DownCallProxy downCallProxy) {
		// Kept for later use by initBottomView; controllers built after this call do not get it
		// from here.
		mDownListener = downCallProxy;
		if (mCameraBottomBar != null) {
			mCameraBottomBar.registerShutterActionListener(mDownListener);
		}
		if (mThirdPartyController != null) {
			mThirdPartyController.registerDownCallListener(mDownListener);
		}
		if(mModeUI != null){
			mModeUI.registerDownCallListener(mDownListener);
		}
	}

	@Override
	public void RenderAreaChanged(Rect rect) {
		mRenderArea = rect;
		// The ratio is height over width: a 0,0 to 1080,1440 rect gives 1440 / 1080 = 1.333, sent
		// boxed as a Double to message 220.
		double screenRatio = (double)(rect.bottom-rect.top)/(rect.right-rect.left);
		sendMessageToUi(220, 0, 0, screenRatio);
	}

	@Override
	public void startCountDown(int sec,boolean playSound) {
		// The top bar stays disabled until onCountDownFinished, onCountDownCanceled or message 78
		// shows it again.
		if(mCameraNewTopBar != null ){
			mCameraNewTopBar.setEnableStatus(false);
		}
		if (mPreviewFrameController != null) {
			mPreviewFrameController.startCountDown(sec,playSound);
		}
	}

	@Override
	public void onCountDownCanceled() {
		// A cancelled countdown leaves the top bar hidden while an overlay is up, whereas a
		// finished one always shows it.
		if(mCameraNewTopBar != null && getOverlyViewShowing() == false){
		    mCameraNewTopBar.showCameraNewTopBar();
		}
	}

	@Override
	public void onCountDownFinished() {
		if(mCameraNewTopBar != null){
		    mCameraNewTopBar.showCameraNewTopBar();
		}
	}
	
	@Override
	public void notifyModuleChanged(ContextModeTag captureMode) {
		Log.v("ModeUIController", "notifyModuleChanged ui="
				+ captureMode.getModeTag() 
				+ " Extended="+captureMode.getExtendedModeTag());
		mCaptureMode = captureMode;
		int module = mCaptureMode.getExtendedModeTag();
		// When the extended mode changes, exit-mode 501 is queued before 2000, so the old mode UI
		// is torn down before the new one is built.
		if(mCameraViewModule != module){
			sendEmptyMessageToUi(501);
			mCameraViewModule = module;
		}
		sendMessageToUi(2000, mCaptureMode.getExtendedModeTag(), 0, null);
		showDualCameraCoveredTips(false);
	}
	@Override
	public void prepareDrawView() {
	}

	@Override
	public void sendEventToCenteralShutterButton(MotionEvent mEvent) {
		if (mCameraBottomBar != null) {
			mCameraBottomBar.sendEventToCenteralShutterButton(mEvent);
		}
	}

	@Override
	public CameraUiProxy getCameraUiProxy() {
		return mUIProxy;
	}
	
	private void showToastMessage(String content, int gravity, int duration) {
		if (mToastController != null) {
			// A null message is dropped; the gravity argument is not passed on.
			if (null != content) {
				mToastController.showToastMessage(content,
						duration, 
						1);
			}
		}
	}

	@Override
	public void showBottomTopBar() {
			onEffectHide();
	}

	public void onEffectHide() {
		mCameraNewTopBar.showCameraNewTopBar();
		((CameraBottomBar)mCameraBottomBar).onCameraEffectHide();
		if (mPreviewFrameController != null) {
			mPreviewFrameController.enableUI();
		}
	}
	@Override
	public boolean onBackPress() {
		// Back closes one layer per press, in order: effect view, text editor, address view,
		// watermark-more, mode-more panel, scan result; false lets the caller handle it.
		if (((CameraBottomBar)mCameraBottomBar).isEffectShow()) {
			sendEmptyMessageToUi(211);
			return true;
		}
		if (mModeUI.isShowMytextEidtView()) {
			mModeUI.hideMytextEidtView();
			return true;
		}
		if (mModeUI.isShowAddressView()) {
			mModeUI.hideWatermarkAddress();
			return true;
		}
		
		if (mModeUI.isShowWatermarkMoreView()) {
			sendEmptyMessageToUi(77);
			return true;
		}
		if (mModeMoreController != null && mModeMoreController.isVisibility()) {
			mModeMoreController.hideModeView();
			return true;
		}
		if (mScanViewController != null && mScanViewController.isScanResultViewShow()) {
			mScanViewController.hideScanResultViewContainer();
			return true;
		}
		return false;
	}

	@Override
	public void showHdr(String hdrValue) {
		Log.i(TAG, "=========HDR-----: " + hdrValue);
		// Exactly "HDR" shows the layout with arg1 0; any other value hides with arg1 0, and a
		// null value would throw on equals.
		if (hdrValue.equals("HDR")) {
			sendCommand(73, 0, 0, hdrValue, 0);
		} else {
			sendCommand(74, 0, 0, hdrValue, 0);
		}
	}

	@Override
	public void showFlash(boolean open) {
	}
	
	@Override
	public void onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings are not passed to the bottom bar while the zoom text of the auto-detect view is
		// visible.
		if (null != mAutoImageController && mAutoImageController.isZoomTxtVisible()) {
			Log.e(TAG, "do not fling");
		} else {
			mCameraBottomBar.onFling(e1, e2, velocityX, velocityY);
		}
	}

	@Override
	public void onBottomAnimStart() {
		Log.i(TAG, "----bottom anim start");
		if (null != mCameraScreenNail) {
			mCameraScreenNail.animateBlur(mContext, 800);
		}	
	}

	@Override
	public void onBottomAnimEnd() {
	}

	@Override
	public void showZoomValue(int index) {
		Log.i(TAG, "=========show zoom value=====: " + index);
		// Reuses message 73 with arg1 2 and the index as arg2, so the auto-detect layout shows the
		// zoom value.
		sendCommand(73, 2, index, index, 0);
	}

	@Override
	public void showPictureCount(int count) {
		Log.i(TAG, "=========show picture count=====: " + count);
		// Same path as showZoomValue but with arg1 3 and the count as arg2.
		sendCommand(73, 3, count, count, 0);
	}
	
	private void showFingerTips() {
		// The guide view is built once in the dynamic root and reused.
		if (mFingerGuideView == null) {
			mFingerGuideView = new FingerGuideView(mContext,mDynamicRoot,mGuidePreferManager);
			mFingerGuideView.initFingerGuideView();		
		}
		mFingerGuideView.showFingerGuideView();	
	}
	private void hideFingerTips() {
		if (mFingerGuideView != null) {
		    mFingerGuideView.hideFingerGuideView();
		}
	}
	private boolean isNeedShowFingerTips() {
		mCameraSettings.getPreferenceValueFromKey("pref_camera_finger_capture_key");
		mGuidePreferManager.isNeedshowFingerTips();
		return false;
	}

	@Override
	public boolean getOverlyViewShowing() {
		// True as soon as any of these holds: not full screen, effect view, watermark-more view,
		// mode-more panel, scan result or a visible cancel/save bar. Message 1, message 215 and
		// onCountDownCanceled use it to keep top-bar or progress UI from appearing over them.
		return (mFullScrren == false) ? true
				: ((CameraBottomBar)mCameraBottomBar).isEffectShow() ? true //effect view showing
				: (mModeUI != null && mModeUI.isShowWatermarkMoreView()) ? true //watermark more view showing
				: (mModeMoreController != null && mModeMoreController.isVisibility()) ? true //mode more view showing
				: (mScanViewController != null && mScanViewController.isScanResultViewShow()) ? true //scan result showing
				: (mBottomCancelAndSaveView != null && mBottomCancelAndSaveView.getVisibility() == View.VISIBLE);
	}
	
	/**
	 * Hides only the mode-more panel and the scan result; onPause calls it when launch-mode bit
	 * 0x20 is set.
	 */
	private void hideAllOverView() {
			if (mModeMoreController != null && mModeMoreController.isVisibility()) {
				mModeMoreController.hideModeView();
			}
			if (mScanViewController != null && mScanViewController.isScanResultViewShow()) {
				mScanViewController.hideScanResultViewContainer();
			}
	}

	@Override
	public void showDualCameraCoveredTips(boolean show) {
		Log.i(TAG, "showDualCameraCoveredTips:  " + show);
		if (show) {
			// Showing goes through message 88 with arg1 5 and the tip string id; hiding uses 89,
			// the same message that message 72 sends.
			sendCommand(88, 5, R.string.dual_camera_covered_tips, null, 0);
		} else {
			sendCommand(89, 5,0, null, 0);
		}
	}

	@Override
	public boolean sendBackEventToTopBar() {
		if (mCameraSettings != null && mCaptureMode != null && mFullScrren) {
			mCameraSettings.getPreference("pref_camera_cameramode_first_key");
			mCaptureMode.getExtendedModeTag();
		}
		return false;
	}
}
