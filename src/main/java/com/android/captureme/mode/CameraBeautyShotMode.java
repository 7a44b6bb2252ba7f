/*
 * Runs the beauty-shot capture mode. Entering the mode starts face detection through an
 * EffectBeautyShot helper. A shutter click plays a capture animation and decides whether a
 * separate face-info picture is wanted. The JPEG callback restarts preview and face detection,
 * then either runs the base JPEG handling or hands the image to ImageProc for a colour effect.
 * ImageProc answers through onImageProcAppy, which stores the results or returns the image to an
 * external caller. The isCapture and mNeedSaveInfoPicture fields carry state from each click to
 * its JPEG callback, and preference changes switch face detection and face-info saving while the
 * mode runs.
 */
package com.android.captureme.mode;

import android.graphics.Rect;
import android.hardware.Camera;
import android.location.Location;
import android.os.Handler;
import android.util.Log;
import android.util.Util;

import com.android.captureme.Exif;
import com.android.captureme.controller.FocusOverlayManager;
import com.android.captureme.exif.ExifInterface;
import com.android.captureme.uipackage.FocusUI;
import com.android.captureme.uipackage.common.ShutterButton;
import com.android.gallery3d.common.ApiHelper;
import com.android.imageproc.ImageProc;

public class CameraBeautyShotMode extends CameraBaseMode implements ImageProc.ImageProcListener, EffectBeautyShot.EffectBeautyShotListener, EffectBeautyShot.GenderChangeListener {
	public final String TAG = "CameraBeautyShotMode";
	private Handler mHandler;	
	private String value;
	private EffectBeautyShot mEffectBeautyShot;
    /**
     * Last HDR state applied by openHdrplugin, compared with each request so unchanged requests
     * write no parameters.
     */
    public boolean mbIsLoadHDR = false;
    private static final String BEAUTY_DEFAUT_LEVEL = "2";
    private int mGender;
    /**
     * Follows the face-info-save preference and is one of the four conditions checked in
     * configNeedInfoPicture.
     */
    private boolean mFaceInfoSave = true;
    /**
     * Decided once per shutter click and read again in the JPEG callback, so both steps of one
     * capture see the same answer.
     */
    private boolean mNeedSaveInfoPicture = false;
	/**
	 * Set by a shutter click and cleared at the start of the JPEG callback, so only one capture is
	 * in flight at a time.
	 */
	private boolean isCapture = false;
    private FocusUI mFocusUI;
    private boolean mShowFaceInfo = true;
	public CameraBeautyShotMode(Handler handler, String modetype,CameraModeContext modeContext) {		
		super(handler, modetype, modeContext);
		mFocusUI = modeContext.mFocusUIlistener;
	}
	
	@Override
	public void onShutterButtonClick(ShutterButton button) {
        // Further clicks are dropped until the pending JPEG callback clears the flag.
        if (isCapture) {
            return;
        } else {
            isCapture = true;
        }
        // Decided before the base capture starts, so the face info saved here and the later JPEG
        // handling agree.
        mNeedSaveInfoPicture = configNeedInfoPicture();
        if (mNeedSaveInfoPicture){
            mModeContext.mFocusUIlistener.saveFaceInfo();
         }
		super.onShutterButtonClick(button);
		onBeautyShotAnimate();
 }

	@Override
	public void JpegPictureCallback(byte[] data, Camera camera,
			Location loc, int jpgRotate, boolean needThumbnail) {
	    isCapture = false;
         // Preview restarts here only when no post-view holds it and the NSL status is off. Where
         // preview cannot start inside the JPEG callback, message 1 is posted to the main handler
         // 300 ms later instead.
         boolean needStartPreview = (!mbPreviewByPostView && !mModeListener.getNslStatus()
                    ? true : false);
         if (needStartPreview) {
            if (ApiHelper.CAN_START_PREVIEW_IN_JPEG_CALLBACK) {
               mModeListener.setupPreview();
           } else {
               mMainHandler.sendEmptyMessageDelayed(1, 300);
            }
         }
        mModeListener.startFaceDetection();
        // Touch focus is reset and auto-focus cancelled so the next shot does not reuse the
        // previous focus area.
        FocusOverlayManager mFocusManager = mModeListener.getFocusManager();
        if (mFocusManager != null) {
            mFocusManager.resetTouchFocus();
            mModeListener.cancelAutoFocus();
        }
        // The GPU effect preference picks the path: "none" goes through the base JPEG handling,
        // with an optional face-rect pass first. Any other value sends the image through ImageProc
        // asynchronously.
        String value = mModeContext.mCSProxy.getPreferenceValueFromKey(
                    "pref_camera_gpu_effect_key");
         if ("none".equalsIgnoreCase(value)) {
            if (mNeedSaveInfoPicture) {
                // The face-rect pass uses request code 3 and has this object as its listener.
                ImageProc.procImageFaceRect(data, this, 3);
            }
            // The info-picture flag is passed to the base class as its needThumbnail argument.
            super.JpegPictureCallback(data, camera, loc, jpgRotate, mNeedSaveInfoPicture);
            onCapturring(false);
        } else {
            // isCapture is already cleared above, so a new capture can still start after this
            // early return.
            if (data == null) {
                Util.launchBugReportSystemByReflect("camera_jpeg_callback_failed");
                Log.e(TAG,"JpegPictureCallback data is null");
                return;
            }

            // Location, EXIF and orientation are kept in fields because onImageProcAppy runs later
            // and attaches them to the stored images.
            mCurrentLocation = loc;

            ExifInterface exif = Exif.getExif(data);
            if (exif != null) {
                mUsefulExif = exif;
            }

             // Names are matched ignoring case and map to IDs 1 to 8. For example, "Sepia" gives
             // 4, and any unlisted name leaves 0.
             int effectid = 0;
            if (value.equalsIgnoreCase("SoftLight")) {
                effectid = 1;
            } else if (value.equalsIgnoreCase("FishEye")) {
                effectid = 2;
            } else if (value.equalsIgnoreCase("ABColor")) {
                effectid = 3;
            } else if (value.equalsIgnoreCase("Sepia")) {
                effectid = 4;
            } else if (value.equalsIgnoreCase("CoolColor")) {
                effectid = 5;

            } else if (value.equalsIgnoreCase("Focus")) {
                 effectid = 6;
            } else if (value.equalsIgnoreCase("Gray")) {
               effectid = 7;
            } else if (value.equalsIgnoreCase("Dew")) {
                effectid = 8;
            }
            // When the JPEG carries EXIF, its orientation overrides the rotation passed in.
            mJPEGOrientation = jpgRotate;
            if (exif != null) {
               mJPEGOrientation = Exif.getOrientation(exif);
            }
            if (mNeedSaveInfoPicture) {
                // Request code 4 is used when a face-info picture is also wanted, 2 otherwise.
                ImageProc.procImageEffect(data, effectid, this, 4);
             } else {
                 ImageProc.procImageEffect(data, effectid, this, 2);
             }

         }
        // Output type 29 tells the UI whether an info picture is coming. It is sent on both paths
        // but skipped by the null-data return.
        if (mNeedSaveInfoPicture){
                sendInfoSaveStatusToUi(29);
        }
	}

	@Override
	public void onOrientationChanged(int orientation) {
		mUIOrientation = orientation;
		if (mEffectBeautyShot != null)
			mEffectBeautyShot.setUIOrientation(orientation);
	}
	
	@Override
	public void enterMode() {		
		mModeListener.onModeEnter();
		enterFaceDetect();
	}
	
	private void enterFaceDetect() {
		// The beauty-shot preference is re-read on every call so the helper's face-info status
		// follows it. The helper is built once and reused until exitFaceDetect drops it.
		value = mModeContext.mCSProxy.getPreferenceValueFromKey("pref_camera_beautyshot_key");
		if (mEffectBeautyShot == null) {
			mEffectBeautyShot = new EffectBeautyShot(this,
					mModeContext, mModeListener,  mModeContext.mFocusUIlistener, mHandler);
			mEffectBeautyShot.setOnGenderListener(this);
            mEffectBeautyShot.setFaceInfoStatus("on".equalsIgnoreCase(value));
			mEffectBeautyShot.startFaceDetect();//open face detect
		} else {
		    mEffectBeautyShot.setFaceInfoStatus("on".equalsIgnoreCase(value));
			mEffectBeautyShot.startFaceDetect();//open face detect
		}
	}
	
	private void exitFaceDetect() {
        if (mEffectBeautyShot != null) {
            // The helper is stopped and dropped, so the next enterFaceDetect builds a fresh one.
            mEffectBeautyShot.stopFaceDetect();
            mEffectBeautyShot = null;

        }
	}
	
	@Override
	public void exitMode() {		
		mModeListener.onModeExit();
		
		// super.exitMode runs only when a plugin was loaded. The flag is cleared either way, so a
		// second exit skips it.
		exitFaceDetect();
        if (mPluginLoaded) {
            super.exitMode();
        }
        mPluginLoaded = false;
	}
	
	@Override
	public void setPluginProgress(int progress, int access) {
	}

	@Override
	public void onSharedPreferenceChanged(String key, String newValue) 
	{	
	    Log.v(TAG,"onSharedPreferenceChanged key=" + key + " newValue="+newValue);
		if (key.equalsIgnoreCase("pref_camera_beautyshot_key"))
		{
		    Log.v(TAG,"onSharedPreferenceChanged set face detect");
			// Turning beauty shot on first creates or restarts the helper, so the
			// setFaceInfoStatus call that follows has a helper to act on. Turning it off stops
			// saving face info and discards the helper.
			if ("on".equalsIgnoreCase(newValue)){
			    enterFaceDetect();
                mFaceInfoSave = true;
                mEffectBeautyShot.setFaceInfoStatus(true);
			}
			else{
			    mFaceInfoSave = false;
			    if (mEffectBeautyShot != null) {
                    mEffectBeautyShot.setFaceInfoStatus(false);
			    }
				exitFaceDetect();
			}	
		}
		// Only updates a helper that already exists; this key never creates one.
		if (key.equalsIgnoreCase("pref_camera_face_detect_key")) {
		    Log.v(TAG,"onSharedPreferenceChanged set face detect");
		    // face detection is stopped while beauty shot is off
		    if (mEffectBeautyShot != null) {
		        if ("on".equalsIgnoreCase(newValue)){
		            mEffectBeautyShot.setFaceInfoStatus(true);
		           }
		        else{
		            mEffectBeautyShot.setFaceInfoStatus(false);
		           }
		    }
		} 
        if (key.equalsIgnoreCase("pref_camera_face_info_save_key")) {
            Log.v(TAG,"onSharedPreferenceChanged set face info save");
           if ("on".equalsIgnoreCase(newValue)){
                mFaceInfoSave = true;
            }
          else{
              mFaceInfoSave = false;
            }
        }
	}
	
	public boolean isHDREnable()
	{
    		String value;
        value = mModeContext.mCSProxy.getPreferenceValueFromKey(
        	"pref_camera_hdrmode_key");
		// Returns true only for "on" in any case; null or any other value gives false.
		if (value != null && "on".equalsIgnoreCase(value))
		{
			return true;
		}
		else
			return false;		
	}
	@Override
	public void openHDR(boolean open) {
	    if(open){
	         // Opening selects process mode "hdr"; closing returns to "beautyshot".
	         openHdrplugin(open, "hdr");
	    }else{
            openHdrplugin(open,"beautyshot");
	    }
	}
    public void openHdrplugin(boolean open, String mode) {
        // Parameters are written only when a helper exists, a plugin is loaded, and either the HDR
        // state or the current nv-process-mode differs from the request. For example,
        // openHDR(false) while the mode is "hdr" switches it to "beautyshot" and turns AE
        // bracketing off.
        if ((mEffectBeautyShot != null) && mPluginLoaded) {
            Camera.Parameters mcpara = mModeListener.triggerGetparameters();
            if (mcpara != null) {
                String modetemp = mcpara.get("nv-process-mode");
                if ((mbIsLoadHDR != open) || (!(mode.equals(modetemp)))) {
                    mbIsLoadHDR = open;
                    mcpara.set("nv-process-mode", mode);
                    if (mcpara != null) {
                        if (open) {
                            mModeContext.mYLParametersHelper.setQcAeBracket(mcpara, true);
                         } else {
                            mModeContext.mYLParametersHelper.setQcAeBracket(mcpara, false);
                        }
                        mModeContext.mYLParametersHelper.setMtkCameraMode(mcpara, 1);
                        mModeListener.triggerSetparameters(mcpara);
                     }
                 }
            }
        }
    }

	private void onCapturring(boolean start) {
		// Only a true argument reports snapshot processing; false does nothing.
		if (start){
			mModeListener.onEffectModeSnapshotProcess(0, 4);
		}
	}
    /**
     * Chooses one animation. With face info on and at least one face, gender code 0 plays the
     * female animation centred on the face rect, -2 plays it with no rect, and 1 plays the male
     * one. Every other case falls through to the blink animation.
     */
    private void onBeautyShotAnimate() {
        if (ApiHelper.HAS_SURFACE_TEXTURE) {
            Log.v(TAG, "onBeautyShotAnimate");
            mModeContext.mSchedulerProxy.getScreenNail().setFullScreen(true);
            if (mEffectBeautyShot != null && mEffectBeautyShot.getFaceInfoStatus()){

                int count = mEffectBeautyShot.getFaceCount();
                Log.i(TAG, "onBeautyShotAnimate count:" + count);

                if (count > 0) {
                    Rect roi = new Rect();
                    // Fills roi with the face rectangle and returns a gender code.
                    int mAnimSex = mEffectBeautyShot.getValidAnimFaceInfo(roi);
                    Log.i(TAG, "onBeautyShotAnimate sex:" + mAnimSex);
                    if (mAnimSex == 0 || mAnimSex == -2) {
                        mModeContext.mSchedulerProxy.getScreenNail().initFemaleBitmap(mModeContext.mcontext);
                        if (mAnimSex == 0) {
                            mModeContext.mSchedulerProxy.getScreenNail()
                                  .animateFemaleBeauty(mModeContext.mSchedulerProxy.getDisplayOrientation(), roi,
                                  Util.dp2px(mModeContext.mcontext, 25));
                        } else {
                            mModeContext.mSchedulerProxy.getScreenNail()
                                  .animateFemaleBeauty(mModeContext.mSchedulerProxy.getDisplayOrientation(), null,
                                  Util.dp2px(mModeContext.mcontext, 25));
                        }
                        Log.v(TAG, "onBeautyShotAnimate female");
                        return;
                    } else if (mAnimSex == 1) {
                        mModeContext.mSchedulerProxy.getScreenNail().initMaleBitmap(mModeContext.mcontext);
                        mModeContext.mSchedulerProxy.getScreenNail()
                                .animateMaleBeauty(mModeContext.mSchedulerProxy.getDisplayOrientation(), roi);
                        Log.v(TAG, "onBeautyShotAnimate male");
                        return;
                    }
                } 
            } 
            int[] focus_point = null;
            if (mModeContext.mFocusUIlistener != null) {
               focus_point = mModeContext.mFocusUIlistener.getFocusPosition();
            }
           // The blink starts at the focus point when a two-element position is available,
           // otherwise at (-1, -1).
           if (focus_point != null && focus_point.length == 2) {
                mModeContext.mSchedulerProxy.getScreenNail()
                    .setAnimateStartUpCenter(focus_point[0], focus_point[1]);
            }else {
                mModeContext.mSchedulerProxy.getScreenNail().setAnimateStartUpCenter(-1, -1);
            }

            mModeContext.mSchedulerProxy.getScreenNail().initCaptureBitmap(mModeContext.mcontext);
            mModeContext.mSchedulerProxy.getScreenNail()
                   .animateBlink(mModeContext.mSchedulerProxy.getDisplayOrientation());
            Log.v(TAG, "onBeautyShotAnimate normal photo");
        }
    }

	@Override
	public void onGenderChanged(int gender) {
		// Code -1 is logged and dropped. Codes 0 and 1 become "female" and "male" in an output of
		// type 28, and any other code sends a null message.
		if (-1 == gender){			
			Log.e(TAG, "gender is -1");
		}else {			
			CameraPostProcessModeOutputData outputdata = new CameraPostProcessModeOutputData();
			outputdata.setOutputDataType(28);
			String sex=null;
			if(gender==0) {
			    sex= "female";
			} else if (gender ==1) {
			    sex = "male";
			}	
			outputdata.setStatusMsg(sex);
			mModeListener.onEffectModeDataOutput(outputdata);
		}
	}
	
	@Override
	public void onImageProcAppy(byte[] data, byte[] facedata, int picwidth, int picheight, int facepicwidth, int facepicheight) {	
	    // Snapshot stop is reported first, whatever happens to the data.
	    mModeListener.onEffectModeSnapshotStop();
		if (!mModeContext.mExternalCalled)
		{
            // Each image is stored only if present, using the location, orientation and EXIF saved
            // by the last JPEG callback.
            if (data != null) {
				mModeListener.addImageToStorage(data, picwidth, picheight,
						mCurrentLocation, mJPEGOrientation, mUsefulExif);
            }
            if (facedata != null) {
                mModeListener.addImageToStorage(facedata, facepicwidth,
                       facepicheight, mCurrentLocation, mJPEGOrientation, mUsefulExif);
            }
		}else{				
			// An external caller gets only the main image back; the face image is not passed on.
			mModeListener.returnImageToCaller(data);
		}
	}
    private boolean configNeedInfoPicture() {
        // All four conditions must hold: a helper exists, it sees at least one face, saving is
        // enabled, and its face-info status is on.
        return mEffectBeautyShot != null && mEffectBeautyShot.getFaceCount() > 0
                && mFaceInfoSave && mEffectBeautyShot.getFaceInfoStatus();
    }
    private void sendInfoSaveStatusToUi(int type) {
          CameraPostProcessModeOutputData outputdata = new CameraPostProcessModeOutputData();
           outputdata.setOutputDataType(type);
           outputdata.setNeedSaveInfoPicture(mNeedSaveInfoPicture);
          mModeListener.onEffectModeDataOutput(outputdata);
      }
    private void resetBeautyLevel(){
        // Sets all five beauty-level preferences back to the default "2".
        mModeContext.mCSProxy.setPreferenceValueToKey("pref_camera_beautyshot_all_key",
                BEAUTY_DEFAUT_LEVEL);
        mModeContext.mCSProxy.setPreferenceValueToKey("pref_camera_beautyshot_eye_key",
                BEAUTY_DEFAUT_LEVEL);
        mModeContext.mCSProxy.setPreferenceValueToKey("pref_camera_beautyshot_face_key",
                BEAUTY_DEFAUT_LEVEL);
        mModeContext.mCSProxy.setPreferenceValueToKey("pref_camera_beautyshot_soften_key",
                BEAUTY_DEFAUT_LEVEL);
        mModeContext.mCSProxy.setPreferenceValueToKey("pref_camera_beautyshot_white_key",
                BEAUTY_DEFAUT_LEVEL);
    }
    @Override
    public void registerOneShotPreviewFrame(Camera.PreviewCallback cb) {
        mModeListener.registerOneShotPreviewFrame(cb);
    }
    public int getValidAnimFaceInfo(Rect roi) {
        // Falls back to -1 and to 0 faces when no focus UI was supplied.
        return mFocusUI == null ? -1 :mFocusUI.getValidAnimFaceInfo(roi);
    }
    public int getFaceCount() {
        return mFocusUI == null ? 0 : mFocusUI.getFaceCount();
    }
}
