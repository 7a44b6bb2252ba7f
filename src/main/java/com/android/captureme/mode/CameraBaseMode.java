/*
 * Provides the default camera mode that other modes build on. It sends mode entry and exit,
 * shutter clicks and finished JPEGs to a CameraBaseModeListener. It maps the hardware volume keys
 * to capture, zoom or ordinary volume, according to a stored preference. Most plugin and UI hooks
 * do nothing here. The listener must be set before entering the mode, pressing the shutter,
 * delivering a JPEG or releasing a volume key, because those paths call it without a null check.
 * Volume-key zoom runs a self-reposting runnable on the main handler, which starts on key down and
 * stops on key up.
 */
package com.android.captureme.mode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.Location;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Util;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.android.captureme.Exif;
import com.android.captureme.exif.ExifInterface;
import com.android.captureme.glui.CameraScreenNail;
import com.android.captureme.uipackage.common.ShutterButton;
import com.android.gallery3d.common.ApiHelper;
import com.android.gallery3d.util.Log;

import java.util.HashMap;

public class CameraBaseMode implements IFCameraMode {
    public static final String TAG = "CameraBaseMode";
    public static final int MAX_ZOOM_VALUE = 60;
    public static final int MIN_ZOOM_VALUE = 0;

    /**
     * Camera state: preview is stopped.
     */
    public static final int PREVIEW_STOPPED = 0;
    /**
     * Camera state: Device is active, but is not capturing or recording.
     */
    public static final int IDLE = 1;
    /**
     * Camera state: Focus is in progress.
     */
    public static final int FOCUSING = 2;
    /**
     * Camera state: Device is taking a picture.
     */
    public static final int SNAPSHOT_IN_PROGRESS = 3;

    /**
     * Camera state: switching modes.
     */
    public static final int SWITCHING_CAMERA = 4;

    /**
     * Waiting delay capture.
     */
    public static final int WAITING_DELAY_CAPTURE = 5;

    /**
     * Main-thread handler that posts and cancels the repeating zoom runnable.
     */
    protected Handler mMainHandler;
    protected String mModeName = null;
    protected CameraModeContext mModeContext = null;
    protected Location mCurrentLocation = null;
    protected CameraBaseModeListener mModeListener = null;
    protected CameraEffectBase mCurrentEffect = null;
    protected ExifInterface mUsefulExif = null;
    protected int mJPEGOrientation;
    protected boolean mSnapshotOnIdle = false;
    /**
     * Set on the first enterMode and cleared by exitMode, so triggerGetparameters runs once for
     * each enter that follows an exit, not on every repeated enter.
     */
    protected boolean mPluginLoaded = false;
    /**
     * Static, so this value is shared by all mode instances rather than held per mode.
     */
    public static int mPassOrientation;
    public static int mRotateOrientation;
    public static int mEnterOrientation;
    protected boolean mbPreviewByPostView = false;
    /**
     * A single reused instance, so removeCallbacks with this reference cancels whatever zoom step
     * is still queued.
     */
    private ZoomValueChanging mZoomValueChanging = new ZoomValueChanging();
    /**
     * Base value for each zoom step. Only setZoom changes it.
     */
    private int mZoomValue = 0;

    static final boolean LOG = Log.LOG_SWITCHER;
    protected int mUIOrientation = 0;
    public CameraBaseMode(Handler mainHandler, String modeName, CameraModeContext modeContext) {
        mMainHandler = mainHandler;
        mModeName = modeName;
        mModeContext = modeContext;
        // The UI orientation starts from the context's initial orientation until
        // onOrientationChanged reports a new one.
        mUIOrientation = modeContext.mInitOrientation;
    }
    @Override
    public void onOrientationChanged(int orientation) {
        mUIOrientation = orientation;
    }
    @Override
    public void setCameraModeListener(CameraBaseModeListener listener) {
        mModeListener = listener;
    }

    @Override
    public String getModeName() {
        return mModeName;
    }

    @Override
    public void enterMode() {
        // The listener hears about the entry before parameters are requested.
        mModeListener.onModeEnter();
        if (!mPluginLoaded) {
            mPluginLoaded = true;
            mModeListener.triggerGetparameters();
        }
    }

    @Override
    public void exitMode() {
        mModeListener.onModeExit();
        if (mPluginLoaded) {
            mPluginLoaded = false;
        }
    }

    @Override
    public void onFullScreenChanged(int full) {
    }
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onSingleTapUp(View view, int x, int y) {
        return false;
    }

    @Override
    public void onShutterButtonClick(ShutterButton button) {
        // Snapping is delegated entirely to the listener. No state in this class changes on a
        // click.
        mModeListener.doSnap();
    }

    @Override
    public void onLongPressShutterButton(ShutterButton button) {

    }

    @Override
    public void onSharedPreferenceChanged(String newPrefKey, String value) {

    }

    @Override
    public boolean onCancelLongPressShutterButton(ShutterButton button) {
        return false;
    }

    protected void checkContinueCapture() {

    }

    @Override
    public void PostViewPictureCallback(byte[] data, int width, int height,
            Camera camera, boolean isContinueMode) {

    }

    @Override
    public void RawPictureCallback(byte[] data, Camera camera) {

    }

    @Override
    public void JpegPictureCallback(byte[] jpegdata, Camera camera, Location loc, int jpgRotate,
            boolean isContinueMode) {
        CameraScreenNail screenNail = mModeListener.getScreeNail();
        // The slide animation runs only when surface textures are available, the capture is for
        // this app rather than an external caller, and a screen nail exists.
        if (ApiHelper.HAS_SURFACE_TEXTURE && !mModeContext.mExternalCalled && screenNail != null) {
            screenNail.animateSlide();
        }
        
        // Cleared for every JPEG callback, including one whose data ends up discarded.
        mbPreviewByPostView = false;
        // Drop data whose leading bytes do not look like a JPEG header
        if (jpegdata != null && jpegdata[0] != -1 && jpegdata[1] != -40 && jpegdata[2] != -1 && jpegdata[3] != -31) {
            Log.e(TAG, "The tag of jpeg is invalied, skip the jpeg");
            jpegdata = null;
        }
        if (!mModeContext.mExternalCalled) {
            if (jpegdata != null) {
                // Dimensions come from the camera's configured picture size, not from the JPEG
                // bytes themselves.
                Camera.Size size = camera.getParameters().getPictureSize();
                int Jpgwidth, Jpgheight;
                int orientation = jpgRotate;
                ExifInterface exif = Exif.getExif(jpegdata);

                // An EXIF orientation, when present, replaces the rotation passed in by the
                // caller.
                if (exif != null) {
                    orientation = Exif.getOrientation(exif);
                }
                // For example, with jpgRotate 90 and EXIF orientation 0 the sum is 90, so a
                // 4000x3000 size is stored as 3000x4000. With no EXIF, orientation equals
                // jpgRotate, so 90 gives 180 and the size is not swapped.
                boolean swapDimension = (((jpgRotate + orientation) % 180) != 0);
                if (swapDimension) {
                    /* Swap width and height when the combined rotation is not a multiple of 180 degrees */
                    Jpgwidth = size.height;
                    Jpgheight = size.width;
                } else {
                    Jpgwidth = size.width;
                    Jpgheight = size.height;
                }
                // Keeps the orientation of the most recent saved JPEG.
                mJPEGOrientation = orientation;
                mModeListener.addImageToStorage(jpegdata, Jpgwidth, Jpgheight, loc, orientation,
                        mUsefulExif);
            } else {
                // A missing or rejected JPEG is reported rather than saved. No storage call is
                // made.
                Util.launchBugReportSystemByReflect("camera_jpeg_callback_failed");
                Log.e(TAG, "JpegPictureCallback data is null");
            }
        } else {
            // An external caller gets the data as it stands, which may be null after the header
            // check.
            mModeListener.returnImageToCaller(jpegdata);
        }
        // The snapshot-stop notification fires on single shots even when saving failed.
        if (!isContinueMode) {
            mModeListener.onEffectModeSnapshotStop();
        }
    }

    @Override
    public void updateModeContext(CameraModeContext modeContext) {
        mModeContext = modeContext;
    }
    @Override
    public void setPluginProgress(int value, int event){


  }
    @Override
    public void setManualFocusPosition(){

  }
    @Override
    public void setJpegRotation(int degrees){

  }
    @Override
    public void setPluginViewState(boolean bViewState){

  }
    @Override
    public void onSaveButtonClick(){

  }
    @Override
    public void onCancelButtonClick(){

  }
    @Override
    public void onMediaSaved(){

  }
    @Override
    public void setPluginParam(String value){

  }
    @Override
    public void setWaterMarkInfo(HashMap<Bitmap, Rect> waterMarkInfoMap,int mPictureWidth,int mPictureHeight){

  }
    @Override
    public void searchNearBy(String value){

  }
    @Override
    public void openHDR(boolean open){

  }
    @Override
    public void onAutoProgressFinish(){

  }

    /**
     * Builds a synthetic down event for the central shutter button at fixed coordinates, with its
     * event time 100 ms after the current uptime.
     */
    MotionEvent getKeyVolumeDownEvent() {
        long time = SystemClock.uptimeMillis();
        return MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_DOWN, -100, -100, 0);
    }

    MotionEvent getKeyVolumeUpEvent() {
        long time = SystemClock.uptimeMillis();
        return MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, -100, -100, 0);
    }

    /**
     * Makes a volume key act like pressing the on-screen shutter. The matching release comes from
     * doKeyVolumeUpAction on key up.
     */
    void doKeyVolumeDownAction() {
        MotionEvent downEvent = getKeyVolumeDownEvent();
        mModeContext.mSchedulerProxy.sendEventToCenteralShutterButton(downEvent);
    }

    void doKeyVolumeUpAction() {
        MotionEvent upEvent = getKeyVolumeUpEvent();
        mModeContext.mSchedulerProxy.sendEventToCenteralShutterButton(upEvent);
    }

    /**
     * Applies one zoom step and then reposts itself every 200 ms until onKeyUp removes it, so
     * holding a volume key keeps zooming.
     */
    private class ZoomValueChanging implements Runnable {
        private boolean mUpButton = false;
        public void isUpButton(boolean UpButton) {
          mUpButton = UpButton;
        }

        @Override
        public void run() {
            doZoomValueChanged(mUpButton);
            // Removing before reposting keeps at most one pending copy in the handler queue.
            mMainHandler.removeCallbacks(mZoomValueChanging);
            mMainHandler.postDelayed(mZoomValueChanging, 200);
        }

    }

    /**
     * Steps 2 from the last value given to setZoom and clamps to 0..the camera's maximum zoom, for
     * example 9 up gives 10 with a maximum of 10, and 1 down gives 0. mZoomValue is not changed
     * here, so repeats advance only when setZoom is called back with the new value.
     */
    private void doZoomValueChanged(boolean useMuchStep) {
        int value = mZoomValue;
        if(useMuchStep){
          value += 2;
        }else{
          value -= 2;
        }
        if(value > mModeContext.mpara.getMaxZoom()) value = mModeContext.mpara.getMaxZoom();
        if(value < MIN_ZOOM_VALUE) value = MIN_ZOOM_VALUE;
        mModeListener.onZoomValueChanged(value);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = false;
        // Read before the switch. It is null when no preference proxy exists, which the later
        // non-"volume" check treats as a value to consume.
        final String volumekey = (mModeContext.mCSProxy != null)
                ? mModeContext.mCSProxy.getPreferenceValueFromKey("pref_camera_volume_button_key") : null;
        switch(keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                Log.e(TAG, "on key down!!! ");
                // Only the first press acts. Auto-repeat events start no new capture or zoom.
                if ((event.getRepeatCount() == 0) && (mModeContext.mCSProxy != null)) {
                    // With the "volume" setting the key is not consumed, so the system adjusts the
                    // volume.
                    if ("volume".equalsIgnoreCase(volumekey)) {
                    } else if ("capture".equalsIgnoreCase(volumekey)) {
                        doKeyVolumeDownAction();
                        consume = true;
                    } else if ("zoom".equalsIgnoreCase(volumekey)) {
                        // Cancelling first restarts stepping cleanly if the opposite key is
                        // pressed while a zoom is still pending.
                        mMainHandler.removeCallbacks(mZoomValueChanging);
                        // Volume up steps zoom in by 2 and volume down steps out by 2.
                        mZoomValueChanging.isUpButton((keyCode == KeyEvent.KEYCODE_VOLUME_UP) ? true : false);
                        mMainHandler.post(mZoomValueChanging);
                        consume = true;
                    } else {
                        // An unrecognised preference value swallows the key without doing
                        // anything.
                        consume = true;
                    }
                }
                // Repeats and a missing proxy are also consumed unless the setting is "volume".
                // This keeps the system volume from changing while capture or zoom is selected.
                if (!"volume".equalsIgnoreCase(volumekey)) {
                    consume = true;
                }
                break;
        }
        return consume;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consume = false;
        switch(keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Shot-to-shot is switched off on every volume key release, whatever the
                // preference.
                mModeListener.triggerShotToShot(false);
                Log.e(TAG, "on key up!!! ");
                if ((event.getRepeatCount() == 0) && (mModeContext.mCSProxy != null)) {
                    final String volumekey = mModeContext.mCSProxy.getPreferenceValueFromKey("pref_camera_volume_button_key");
                    if ("volume".equalsIgnoreCase(volumekey)) {
                    } else if ("capture".equalsIgnoreCase(volumekey)) {
                        // Sends the up event that completes the synthetic shutter press started on
                        // key down.
                        doKeyVolumeUpAction();
                        consume = true;
                    } else if ("zoom".equalsIgnoreCase(volumekey)) {
                        // Releasing the key stops the repeating zoom. Without this it would keep
                        // stepping every 200 ms.
                        mMainHandler.removeCallbacks(mZoomValueChanging);
                        consume = true;
                    }
                }
                break;
        }
        return consume;
    }
    @Override
    public void setZoom(int value) {
        // The next zoom step starts from this value. The repeating runnable moves forward only
        // when the new zoom is reported back through this method.
        mZoomValue = value;
    }
}
