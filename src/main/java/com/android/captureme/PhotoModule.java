/*
 * Drives still-photo capture for one opened camera device. It sits between a scheduler proxy, a
 * settings proxy, a storage proxy and a capture-mode object that does the per-mode work. init
 * needs the scheduler proxy from binderOutInterface, and startPreview needs the focus manager that
 * InitAfterOpen builds from the device's cached Camera.Parameters. A shutter press goes through
 * onShutterButtonFocus to the mode and the focus manager, then into capture(). capture() sets
 * rotation and GPS and calls takePicture2 with callbacks that record timings and pass data back to
 * the mode, which returns results through addImageToStorage or returnImageToCaller. The cached
 * mParameters object is shared by most methods and pushed by setCameraParameters and related
 * calls, while bursts are tracked by enterShotToShot, imageNum, mIgnoreClick and the QC
 * shutter/JPEG counters.
 */
package com.android.captureme;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.Location;
import android.media.ImageEffectService;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AudioFocusManager;
import android.util.CameraPerformanceTestFile;
import android.util.Util;
import android.view.KeyEvent;
import android.view.View;

import com.android.captureme.DrvOperator.CameraHolder;
import com.android.captureme.DrvOperator.CameraManager;
import com.android.captureme.Scheduler.ContextModeTag;
import com.android.captureme.Scheduler.ContextScheduler;
import com.android.captureme.Scheduler.ContextSchedulerOutInterfaceForPhoto;
import com.android.captureme.Scheduler.ContextSchedulerOutInterfaceForVideo;
import com.android.captureme.Scheduler.UpCallProxy;
import com.android.captureme.controller.FocusOverlayManager;
import com.android.captureme.exif.ExifInterface;
import com.android.captureme.glui.CameraScreenNail;
import com.android.captureme.mode.CameraBeautyShotMode;
import com.android.captureme.mode.CameraModeContext;
import com.android.captureme.mode.CameraPostProcessModeOutputData;
import com.android.captureme.mode.EffectVendorStatis;
import com.android.captureme.mode.IFCameraMode;
import com.android.captureme.setting.CameraSettingOutInterface;
import com.android.captureme.setting.ListPreference;
import com.android.captureme.setting.ModePicker;
import com.android.captureme.setting.PreferenceGroup;
import com.android.captureme.setting.ProductConfig;
import com.android.captureme.setting.SettingUtils;
import com.android.captureme.setting.YLParametersHelper;
import com.android.captureme.storage.Storage;
import com.android.captureme.storage.StorageManagerOutInterfaceForPhoto;
import com.android.captureme.uipackage.common.RotateControl;
import com.android.captureme.uipackage.common.ShutterButton;
import com.android.gallery3d.common.ApiHelper;
import com.android.gallery3d.common.BitmapUtils;
import com.android.gallery3d.util.Log;
import com.android.imageproc.ImageProc;
import com.eldenex.mtkhelper.MTKHelper;
import com.eldenex.mtkhelper.PanoramaCallback;
import com.eldenex.mtkhelper.PanoramaMVCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

public class PhotoModule implements CameraModule, CameraModuleOutInterface,
        ContextScheduler.SchedulerIdNotifyInterface,
        ContextScheduler.SchedulerModuleNotifyInterface,
        FocusOverlayManager.Listener, Camera.PreviewCallback, IFCameraMode.CameraBaseModeListener {
    private static final String TAG = "CAM_PhotoModule";
    private ContextModeTag mContextMode = new ContextModeTag();
    private static final int KEEP_CAMERA_TIMEOUT = 1000; // ms
    /**
     * Battery levels below this close the camera after 500 ms; levels from here up to
     * LOW_BATTERY_THRESHOLD_FLASH minus one put the settings into low-battery mode (see
     * onBatteryLevelChanged).
     */
    private static final int LOW_BATTERY_THRESHOLD = 6;
    private static final int LOW_BATTERY_THRESHOLD_FLASH = 15;
    public static final int SETUP_PREVIEW = 1;
    private static final int SET_CAMERA_PARAMETERS_WHEN_IDLE = 4;
    public static final int CHECK_DISPLAY_ROTATION = 5;
    private static final int SWITCH_CAMERA = 7;
    private static final int SWITCH_CAMERA_START_ANIMATION = 8;
    public static final int START_PREVIEW_OPEN = 10;
    public static final int UPDATE_GIF_THUMBNAIL = 24;
    public static final int START_ANIMATION = 20;
    public static final int UPDATE_GIF_PROGRESS = 25;
    private static final int ENABLE_SHUTTER_BUTTON = 26;
    public static final int PREVIEW_IMAGE_CALLBACK = 37;
    public static final int MODULE_OVER_ACTION = 32;
    public static final int REGISTER_ONE_SHOT_PRIVIEW_FRAME = 34;
    public static final int NIGHT_SHOT_RECOVER_ACTION = 35;
    /**
     * Bound to the looper of the thread that constructs this module; stopPreview and
     * onPreviewSizeChanged compare it with Looper.myLooper() to decide whether they may touch the
     * focus manager or restart the preview directly.
     */
    private final Handler mHandler = new MainHandler();
    /**
     * Guards mFocusManager between onPauseAfterSuper, which nulls it, and setCameraParameters,
     * which checks it before refreshing preferences.
     */
    private Object mLock = new Object();
    public static final int FAST_CAPTURE_DELAY = 51;
    public static final int SHOW_FACE_INFO = 52;
    public final static int DISABLE_GESTURES_EVENT = 38;
    public final static int ENABLE_GESTURES_EVENT = 39;
    public final static int PREFECT_365_ACTION = 41;
    public static final int CAMERA_SIZE_HINTS = 42;

    public static final int UPDATE_GIF_WITHOUT_THUMBNAIL = 28;

    public static final int ADVICE_CHANGE_STORAGE_PATH = 43;

    public static final int CAMERA_DISABLED = 12;
    public static final int CHECK_SAVING_IMAGE = 40;
    private static final long SHUTTER_BUTTON_TIMEOUT = 500L;
    private static final String EXTRA_QUICK_CAPTURE = "android.intent.extra.quickCapture";
    private long timeLastSmileShot = 0;
    private long timeSmileBegin = 0;

    /**
     * Set when device face detection is requested; cleared by stopFaceDetection, stopPreview and
     * each single capture, so startFaceDetection neither starts it twice nor misses restarting it
     * after a picture.
     */
    private boolean mFaceDetectionStarted = false;

    /**
     * True while the full-screen state is 0 and reset to true on pause; key events reach the mode
     * only while it is true.
     */
    private boolean mFullScreenChange = true;
    private int mAppBridgeState = 0;
    /**
     * True while a burst (shot-to-shot) runs; it switches capture() to the burst callbacks, drops
     * the post-view callback, makes addImageToStorage count images and makes the QC shutter
     * callback chain the next picture.
     */
    private boolean enterShotToShot = false;
    /**
     * Images stored in the current burst; when it reaches ProductConfig.mShotToShotNumLimit,
     * addImageToStorage ends the burst.
     */
    private int imageNum = 0;
    /**
     * Set when a burst is ended from inside (image limit reached or storage change) so the next
     * triggerShotToShot call, whatever its argument, is swallowed and returns true.
     */
    private boolean mIgnoreClick = false;
    /**
     * False while a started QC burst has not been wound down; the JPEG callback that matches the
     * last shutter after cancellation sets it back to true.
     */
    private boolean mLastShotToShotFinished = true;
    private String mEnterNightshot = "invalid";
    private boolean mPostponeNightshot = false;

    public static final int MSG_GENERATE_PIP_FLIE = 44;
    public static String mPlugInMode = new String("none");
    public static final int OPEN_CAMERA_FAIL = 11;
    public static final int CAMERA_FINISH_SELF = 49;
    public static final int DISMISS_TOAST = 50;

    public static final String AUDIO_DELAY_PATH = "android.resource://com.android.gallery3d/2131230722";

    private static final boolean LOG = Log.LOG_SWITCHER;
    private static final byte DISABLE_DISPATCH_TOUCH = 0;
    private static final byte ENABLE_DISPATCH_TOUCH = 1;
    private boolean mOpenCameraFail;
    private boolean mCameraDisabled;
    private static final byte MODULE_NORMAL_ACTION = 37;
    private static final byte MODULE_GIF_ACTION = 64;
    private static final byte MODULE_AUDIO_IMAGE_ACTION = 50;
    private static final byte MODULE_PROCESS_OVER_ACTION = 35;
    private static final byte MODULE_HDR_ACTION = 22;
    private static final byte MODULE_NIGHT_SHOT_ACTION = 54;
    private static final byte MODULE_PIP_IMAGE_ACTION = 55;
    private static final byte MODULE_BEST_PICK_ACTION = 9;
    private static final byte MODULE_PICK_CLEAR_ACTION = 56;
    private static final byte MODULE_TRACK_PICK_ACTION = 41;
    private static final byte MODULE_PERFECT365_ACTION = 57;
    private int mAnimatorType = 3;
    private boolean mbShutterButtonPressed = false;

    /**
     * Set by autoFocus(); AutoFocusCallback subtracts it from the callback time to get
     * mAutoFocusTime.
     */
    private long mFocusStartTime;
    public long mAutoFocusTime;
    /**
     * Set at the start of capture() and, during a QC burst, at every shutter; shutter callbacks
     * subtract it to get mShutterLag.
     */
    public long mCaptureStartTime;
    private long mShutterCallbackTime;
    private long mRawPictureCallbackTime;
    private long mPostViewPictureCallbackTime;
    private long mJpegPictureCallbackTime;
    public long mShutterToPictureDisplayedTime;
    public long mPictureDisplayedToJpegCallbackTime;
    public long mJpegCallbackFinishTime;
    public long mShutterLag;

    private CameraManager.CameraProxy mCameraDevice;
    /**
     * Cached device parameters; most setters edit this object and then push it to the device. It
     * is null after setCurrentParameter until getCurrentParameter or triggerGetparameters reads it
     * back, and several methods read it without a null check.
     */
    private Camera.Parameters mParameters;
    private boolean mbPreviewByPostView = false;
    private boolean mbacketCapture = false;
    private boolean mbAntiShaking;
    /**
     * Passed to the dual-camera covered check; reset to false whenever a new mode object is
     * created.
     */
    private boolean mbNightShotMode = false;
    private int mUpdateSet;
    private boolean mPaused;
    private boolean isNightshotSelect = false;

    /**
     * Zoom changes are ignored while this equals DISABLE_DISPATCH_TOUCH.
     */
    private byte mGesturesTouch = ENABLE_DISPATCH_TOUCH;
    // The degrees of the device rotated clockwise from its natural orientation.
    private int mOrientation = 0;
    /**
     * Device orientation plus display orientation, modulo 360; only a change of this sum triggers
     * the rotation updates in onOrientationChanged.
     */
    private int mOrientationCompensation = 0;
    /**
    *for mtk platform: capture with the orientation when capture clicked.
    */
    private int mLockCapturOritation = -1;
    //display rotation in degrees. (0,90,180,270)
    public int mDisplayRotation;
    private int mCameraId = 0;
    /**
     * Set by InitAfterOpen when the camera id changes, so updateCaptureMode rebuilds the mode even
     * if the mode name is the same; cleared once the old mode is exited.
     */
    private boolean mNeedCreateMode = false;

    private String mCropValue;

    private FocusOverlayManager mFocusManager;
    private IFCameraMode mCameraMode;

    private ImageEffectService mEffectService;
    private EffectVendorStatis mVendorStatisModule = null;
    private ContentResolver mContentResolver;
    private ContextSchedulerOutInterfaceForPhoto mSchedulerProxy;
    private UpCallProxy mUpCallProxy;
    private CameraSettingOutInterface mCSProxy;

    private boolean mOrientationResetNeeded;
    private int mDesiredPreviewWidth = -1;
    private int mDesiredPreviewHeight = -1;
    /**
     * Downsampled, rotated review bitmap built by returnImageToCaller; the previous one is
     * recycled before each new decode.
     */
    private Bitmap mPreviewBitmap;

    /**
     * JPEG held for doAttach; cleared at the start of each capture and on destroy, and doAttach
     * does nothing while it is null.
     */
    public byte[] mJpegImageData;
    /**
     * Read from the quick-capture intent extra in init; when true, returnImageToCaller attaches
     * the image at once instead of sending it for review.
     */
    private boolean mQuickCapture;
    private HisAnalyse mHisAnalyse = new HisAnalyse();
    /**
     * Shutters issued and JPEGs received during a QC burst; when the two counts match after
     * cancellation, normal shooting is restored.
     */
    private int QCLongShotShutterCallbackNUM = 0;
    private int QCLongShotJpegPictureCallbackNUM = 0;

    /**
     * Target URI from a third-party launch; when null, doAttach returns the image inline as a
     * bitmap in the result intent.
     */
    private Uri mSaveUri;
    private StorageManagerOutInterfaceForPhoto mStorageProxy;

    // The display orientation in degrees.
    public int mDisplayOrientation;
    /**
     * for the mtk platform :1.the preview need the display orientation for platform
     *                 2.the capture need the jpegRotation settting.
     */
    public int mCameraDisplayOrientation;
    /**
     * Rotation most recently written by capture() or getJpegRotation; every picture callback hands
     * it to the mode with the data.
     */
    public int mJpegRotation;
    private PhotoModuleOutStatus mStatusListener;
    private Rect mPreviewAreaRect;
    /**
     * True while the battery is in the low band; keeps onBatteryLevelChanged from repeating the
     * same update and makes setRestrictionForFlash skip its changes.
     */
    private boolean mlowBatteryForFlashLight = false;
    private Context mContext;
    private List<Integer> mZoomRatios;
    /**
     * Zoom index last applied; updateCameraParametersZoom writes it back into the parameters when
     * the zoom group is refreshed.
     */
    private int mZoomValue;
    /**
     * Hand-sign status from the previous report; a change from 1 to 2 starts the countdown.
     */
    private String mLastHandSignStatus = "0";

    /**
     * Preview texture fetched from the screen nail on the first startPreview and reused after
     * that; held as Object and cast when handed to the device.
     */
    private Object mSurfaceTexture;
    /**
     * Sound ids loaded in onStartPreviewDone: index 0 is looped for bursts and index 2 is played
     * once per shot; all three are unloaded on pause.
     */
    private int[] mSoundID;
    /**
     * Stream of the last sound played; the stop methods use it to end a looping burst sound.
     */
    protected int mStreamID;
    /**
     * Null before onStartPreviewDone and after pause; every player checks it before playing.
     */
    private SoundPool mBurstSound;
    private StatsCallback mCamera0StatsCallback;
    private StatsCallback mCamera2StatsCallback;
    private CameraMetaDataCallback mMetaDataCallback;

    /**
     * Only stores the context; the proxies, device and parameters arrive later through
     * binderOutInterface, init and InitAfterOpen.
     */
    public PhotoModule(Context cx) {
        mContext = cx;
    }

    @Override
    public Handler getModuleHandler() {
        return mHandler;
    }

    /**
     * Installed on the device in InitAfterOpen and removed on pause; it passes the error code to
     * the status listener, which must already be set.
     */
    public class CameraErrorCallback implements android.hardware.Camera.ErrorCallback {

        @Override
        public void onError(int error, Camera camera) {
            if (LOG) {
                Log.e(TAG, "Got camera error callback. error=" + error);
            }
            mStatusListener.OnDeviceError(error);
        }
    }

    /**
     * Installs the face listener; faces reach the UI only for camera 0 and only while an up-call
     * proxy is set. On MTK platforms it also writes the current JPEG rotation into the parameters
     * and pushes them, so a device must be attached.
     */
    public void initFaceDetection() {
        mCameraDevice.setFaceDetectionListener(new Camera.FaceDetectionListener() {

            @Override
            public void onFaceDetection(Camera.Face[] faces, Camera camera) {
                if (mCameraId == 0 && mUpCallProxy != null) {
                    mUpCallProxy.setFaces(faces);
                }
            }
        });
        if (ProductConfig.isMTKPlatform()) {
            int rotation = Util.getJpegRotation(mCameraId, mOrientation);
            if (mParameters != null) {
                mParameters.setRotation(rotation);
                mCameraDevice.setParameters(mParameters);
            }
        }
    }

    /**
     * Starts device face detection once per preview. It returns early without face API support,
     * without cached parameters, when already started, or while focus and metering are in the
     * separate state, and it needs the device to report at least one detectable face. The flag is
     * set even when no up-call proxy exists and the device call is skipped; stopPreview or
     * stopFaceDetection clears it.
     */
    @TargetApi(14)
    @Override
    public void startFaceDetection() {
        Log.i(TAG, "---startFaceDetections----mParameters = " + mParameters);
        if (!ApiHelper.HAS_FACE_DETECTION)
            return;
        if (mParameters == null) {
            Log.d(TAG, "startFaceDetection-----but mParameters = null, so return");
            return;
        }
        Log.i(TAG, "---startFaceDetections----mFaceDetectionStarted = " + mFaceDetectionStarted);
        if (mFaceDetectionStarted) {
            Log.i(TAG, "startFaceDetection  has been called");
            return;
        }
        if (mFocusManager != null && mFocusManager.getFocusAndMeterState()) {
            Log.i(TAG, "the focus and metering is SeparateState!");
            return;
        }

        if (mParameters.getMaxNumDetectedFaces() > 0 && mCameraDevice != null) {
            mFaceDetectionStarted = true;
            if (mUpCallProxy != null) {
                mCameraDevice.startFaceDetection();
            }
        }
    }

    /**
     * Stops detection and clears drawn faces only when detection is marked started; mParameters is
     * read without a null check, so parameters must be cached.
     */
    @TargetApi(14)
    @Override
    public void stopFaceDetection() {
        Log.i(TAG, "----stopFaceDetection ---- mFaceDetectionStarted = " + mFaceDetectionStarted);
        if (ApiHelper.HAS_FACE_DETECTION) {
            if (mFaceDetectionStarted && mParameters.getMaxNumDetectedFaces() > 0) {
                mFaceDetectionStarted = false;
                mCameraDevice.stopFaceDetection();
                if (mUpCallProxy != null) {
                    mUpCallProxy.clearFaces();
                }
            }
        }
    }

    /**
     * Registered only while the focus mode is continuous-picture (see
     * updateAutoFocusMoveCallback); movement events are dropped when no focus manager exists or
     * the scheduler reports auto-focus as not accessible.
     */
    @TargetApi(16)
    private final class AutoFocusMoveCallback implements Camera.AutoFocusMoveCallback {

        @Override
        public void onAutoFocusMoving(boolean moving, Camera camera) {
            if (mFocusManager != null && mSchedulerProxy.isDeviceAutoFocusAcessible()) {
                Log.i(TAG, "onAutoFocusMoving--moving = " + moving);
                mFocusManager.onAutoFocusMoving(moving);
            } else {
                Log.i(TAG, "skip the onAutoFocusMoving");
            }
        }
    }

    /**
     * Final callback of a single shot, and of a burst on platforms without a dedicated burst path.
     * It keeps the location read when capture() ran and, unless paused, records timings and passes
     * the JPEG to the mode as a non-continuous picture.
     */
    private final class JpegPictureCallback implements Camera.PictureCallback {

        Location mLocation;

        public JpegPictureCallback(Location loc) {
            mLocation = loc;
        }

        @Override
        public void onPictureTaken(byte[] jpegData, android.hardware.Camera camera) {
            if (mPaused) {
                return;
            }

            mJpegPictureCallbackTime = System.currentTimeMillis();
            // The post-view callback counts as the display moment when it fired; capture() resets
            // its time to 0, so 0 means none arrived and the raw callback time is used instead.
            // Example: shutter at 1000, post-view at 1300 and JPEG at 1500 give 300 ms to display
            // and 200 ms from display to JPEG.
            if (mPostViewPictureCallbackTime != 0) {
                mShutterToPictureDisplayedTime =
                        mPostViewPictureCallbackTime - mShutterCallbackTime;
                mPictureDisplayedToJpegCallbackTime =
                        mJpegPictureCallbackTime - mPostViewPictureCallbackTime;
            } else {
                mShutterToPictureDisplayedTime =
                        mRawPictureCallbackTime - mShutterCallbackTime;
                mPictureDisplayedToJpegCallbackTime =
                        mJpegPictureCallbackTime - mRawPictureCallbackTime;
            }
            long now = System.currentTimeMillis();
            mJpegCallbackFinishTime = now - mJpegPictureCallbackTime;
            Log.v(TAG, "mJpegCallbackFinishTime----1111 = " + mJpegCallbackFinishTime + "ms");
            Log.v(TAG, "mPictureDisplayedToJpegCallbackTime = "
                    + mPictureDisplayedToJpegCallbackTime + "ms");
            mCameraMode.JpegPictureCallback(jpegData, camera, mLocation, mJpegRotation, false);
        }
    }

    /**
     * Jpeg callback for the QC long shot; restores the normal shot mode once
     * every requested picture has arrived after the long shot was cancelled.
     */
    private final class QCLongShotJpegPictureCallback implements Camera.PictureCallback {

        Location mLocation;

        public QCLongShotJpegPictureCallback(Location loc) {
            mLocation = loc;
        }

        @Override
        public void onPictureTaken(byte[] jpegData, android.hardware.Camera camera) {
            // The count rises before the paused and third-party checks, so JPEGs dropped here
            // still count toward matching the shutter count.
            QCLongShotJpegPictureCallbackNUM++;
            Log.d(TAG, "-----QCLongShotJpegPictureCallbackNUM = " + QCLongShotJpegPictureCallbackNUM);
            if (mPaused) {
                Log.e(TAG, "---This is QCLongShotJpegPictureCallback, But mPaused = flase, so return!--");
                return;
            }
            if (isLaunchThirdParty()) {
                Log.e(TAG, "---This is QCLongShotJpegPictureCallback, But isExternalCalled, so return!---");
                return;
            }

            mJpegPictureCallbackTime = System.currentTimeMillis();
            if (mPostViewPictureCallbackTime != 0) {
                mShutterToPictureDisplayedTime =
                        mPostViewPictureCallbackTime - mShutterCallbackTime;
                mPictureDisplayedToJpegCallbackTime =
                        mJpegPictureCallbackTime - mPostViewPictureCallbackTime;
            } else {
                mShutterToPictureDisplayedTime =
                        mRawPictureCallbackTime - mShutterCallbackTime;
                mPictureDisplayedToJpegCallbackTime =
                        mJpegPictureCallbackTime - mRawPictureCallbackTime;
            }
            Log.v(TAG, "QCLongShot---mPictureDisplayedToJpegCallbackTime = "
                    + mPictureDisplayedToJpegCallbackTime + "ms");
            mCameraMode.JpegPictureCallback(jpegData, camera, mLocation, mJpegRotation, true);
            Log.d(TAG, "---QCLongShotJpegCallback---mLastShotToShotFinished = " + mLastShotToShotFinished);
            // Wind-down runs once, when the burst was cancelled, has not finished yet, and every
            // shutter has delivered its JPEG. Example: 12 shutters fired before cancel; the 12th
            // JPEG restores normal shot mode, reopens flash and HDR, refreshes all parameter
            // groups, restarts face detection (NSL on) or the whole preview, unmutes the device
            // shutter and reports the snapshot finished.
            if (!mLastShotToShotFinished && !enterShotToShot
                    && QCLongShotJpegPictureCallbackNUM == QCLongShotShutterCallbackNUM) {
                mLastShotToShotFinished = true;
                enterNormalShotMode();
                mCSProxy.setFlashClose(false);
                mCSProxy.setHdrClose(false);
                setCameraParameters(-1);
                if (mCSProxy.getNslStatus()) {
                    startFaceDetection();
                } else {
                    setupPreview();
                }
                stopQCContinuousSoundSecond();
                mStatusListener.OnDeviceSnapshotFinished(mCameraId);
            }
        }
    }

    /**
     * Per-picture JPEG callback for MTK bursts; each picture goes to the mode as a continuous one
     * unless paused or launched by a third party. Only the JPEG time is updated, not the display
     * timings.
     */
    private final class MTKContinuousJpegPictureCallback implements Camera.PictureCallback {

        Location mLocation;

        public MTKContinuousJpegPictureCallback(Location loc) {
            mLocation = loc;
        }

        @Override
        public void onPictureTaken(byte[] jpegData, android.hardware.Camera camera) {
            Log.d(TAG, "-----MTKContinuousJpegPictureCallback----");
            if (mPaused) {
                Log.e(TAG, "---This is MTKContinuousJpegPictureCallback, But mPaused = flase, so return!--");
                return;
            }
            if (isLaunchThirdParty()) {
                Log.e(TAG, "---This is MTKContinuousJpegPictureCallback, But isExternalCalled, so return!---");
                return;
            }
            mJpegPictureCallbackTime = System.currentTimeMillis();
            mCameraMode.JpegPictureCallback(jpegData, camera, mLocation, mJpegRotation, true);
        }
    }

    /**
     * Shutter callback for the QC long shot; while the long shot lasts each
     * shutter triggers the next picture.
     */
    private final class QCLongShotShutterCallback implements android.hardware.Camera.ShutterCallback {

        @Override
        public void onShutter() {
            // Holds the device proxy's monitor while reading the burst flag and issuing the next
            // picture. While the burst is active, each shutter resets the capture start, bumps the
            // shutter count and at once calls takePicture2 again with fresh callbacks, so the
            // chain stops at the first shutter after enterShotToShot turns false.
            synchronized (mCameraDevice) {
                mShutterCallbackTime = System.currentTimeMillis();
                mShutterLag = mShutterCallbackTime - mCaptureStartTime;
                Log.v(TAG, "QCLongShotShutterCallback----mShutterLag = " + mShutterLag
                        + "ms,  enterShotToShot = " + enterShotToShot);
                if (enterShotToShot) {
                    mCaptureStartTime = mShutterCallbackTime;
                    QCLongShotShutterCallbackNUM++;
                    // Counts above the limit are not shown; addImageToStorage ends the burst when
                    // the stored-image count reaches that limit.
                    if (QCLongShotShutterCallbackNUM <= ProductConfig.mShotToShotNumLimit) {
                        mUpCallProxy.showPictureCount(QCLongShotShutterCallbackNUM);
                    }
                    Log.d(TAG, "-------QCLongShotShutterCallbackNUM = " + QCLongShotShutterCallbackNUM);
                    Location loc = mSchedulerProxy.getCurLocation();
                    mCameraDevice.takePicture2(new QCLongShotShutterCallback(), mRawPictureCallback,
                            mMutablePostViewPictureCallback, new QCLongShotJpegPictureCallback(loc));
                }
            }
        }
    }

    /**
     * Records when raw data arrived, which the JPEG callbacks use as the display moment when no
     * post-view came, then passes the raw data to the mode.
     */
    private final class RawPictureCallback implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] rawData, android.hardware.Camera camera) {
            mRawPictureCallbackTime = System.currentTimeMillis();
            Log.v(TAG, "mShutterToRawCallbackTime = "
                    + (mRawPictureCallbackTime - mShutterCallbackTime) + "ms");
            mCameraMode.RawPictureCallback(rawData, camera);
        }
    }

    /**
     * used for thumbnail preview.
     */
    private final class PostViewPictureCallback implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] data, android.hardware.Camera camera) {
            // The time lets the JPEG callbacks split shutter-to-display from display-to-JPEG; the
            // data and desired preview size go to the mode as a non-continuous frame.
            mPostViewPictureCallbackTime = System.currentTimeMillis();
            Log.v(TAG, "post view data:" + data);
            mCameraMode.PostViewPictureCallback(data, mDesiredPreviewWidth, mDesiredPreviewHeight, camera, false);
        }
    }

    /**
     * Shared instance; capture() points mMutablePostViewPictureCallback at it for normal shots and
     * at null during bursts.
     */
    private final PostViewPictureCallback mPostViewPictureCallback = new PostViewPictureCallback();

    private PostViewPictureCallback mMutablePostViewPictureCallback = mPostViewPictureCallback;
    private final RawPictureCallback mRawPictureCallback = new RawPictureCallback();
    private final AutoFocusCallback mAutoFocusCallback = new AutoFocusCallback();
    /**
     * Public callback with no location; capture() builds its own JpegPictureCallback with the
     * current location for each shot.
     */
    public final JpegPictureCallback mJpegCallback = new JpegPictureCallback(null);
    private final ShutterCallback mShutterCallback = new ShutterCallback();
    private final CameraErrorCallback mErrorCallback = new CameraErrorCallback();
    /**
     * Null when the platform has no auto-focus move callbacks; updateAutoFocusMoveCallback casts
     * it back when installing it.
     */
    private final Object mAutoFocusMoveCallback = ApiHelper.HAS_AUTO_FOCUS_MOVE_CALLBACK
            ? new AutoFocusMoveCallback() : null;

    /**
     * Records the shutter time and the lag since capture() started; for example, capture at 1000
     * and shutter at 1120 give 120 ms.
     */
    private final class ShutterCallback
            implements android.hardware.Camera.ShutterCallback {
        @Override
        public void onShutter() {
            mShutterCallbackTime = System.currentTimeMillis();
            mShutterLag = mShutterCallbackTime - mCaptureStartTime;
            Log.v(TAG, "mShutterLag = " + mShutterLag + "ms");
        }
    }

    /**
     * Completes an autoFocus() cycle: measures the focus duration, lets the mode apply its manual
     * focus position, then gives the focus manager the result and whether the shutter button is
     * still held.
     */
    private final class AutoFocusCallback
            implements android.hardware.Camera.AutoFocusCallback {

        @Override
        public void onAutoFocus(
                boolean focused, android.hardware.Camera camera) {
            mAutoFocusTime = System.currentTimeMillis() - mFocusStartTime;
            if (LOG)
                Log.v(TAG, "mAutoFocusTime = " + mAutoFocusTime + "ms");
            mCameraMode.setManualFocusPosition();
            mFocusManager.onAutoFocus(focused, mbShutterButtonPressed);
        }
    }

    /**
     * Reads flash state from metadata buffers: byte 0 is the message type, and for type 3 byte 8
     * equals 1 when flash is on. It only logs, only after enableFlashDetect(true), and flash
     * messages must be at least 9 bytes long.
     */
    private final class CameraMetaDataCallback {

        private final int MSG_TYPE_FLASH = 0x03;
        private final int FLASH_ON = 0x01, FLASH_OFF = 0x00;
        private boolean mbFlashDetectEnabled = false;

        public void enableFlashDetect(boolean bEnable) {
            mbFlashDetectEnabled = bEnable;
        }

        public void onCameraMetaData(byte[] data, android.hardware.Camera camera) {
            int msgType = data[0];
            if (mbFlashDetectEnabled) {
                if (msgType == MSG_TYPE_FLASH) {
                    if (data[8] == FLASH_ON) {
                        Log.i(TAG, "flash is on ");
                    } else {
                        Log.i(TAG, "flash is off ");
                    }
                }
            }
        }
    }

    /**
     * Feeds per-frame statistics for one camera id into mHisAnalyse and, from the results, toggles
     * auto-HDR and the dual-camera covered tip. Each feature is throttled by its own timestamp,
     * which is reset whenever the feature is enabled or disabled.
     */
    private final class StatsCallback {

        private int mLastHdrValue = 1;
        private int mLastDualCameraCheck = 3;
        private boolean mbAutoHdrEnabled = false;
        private boolean mbDulCameraCheckEnabled = false;
        private long mHdrCurrentTime = 0;
        private long mDulCurrentTime = 0;
        private boolean mIsHdrTipsShow = false;
        private boolean mIsDualCameraTipsShow = false;
        private int mCameraID;

        public StatsCallback(int CameraID) {
            mCameraID = CameraID;
        }

        /**
         * Disabling hides an HDR tip that is showing; resetting the timestamp delays the next HDR
         * decision by a full second.
         */
        public void enableAutoHdr(boolean bEnable) {
            mbAutoHdrEnabled = bEnable;
            if (mIsHdrTipsShow && !mbAutoHdrEnabled) {
                mUpCallProxy.showHdr("close");
            }
            mHdrCurrentTime = SystemClock.uptimeMillis();
        }

        /**
         * Disabling hides a covered-lens tip that is showing; resetting the timestamp delays the
         * next check by 400 ms.
         */
        public void enableDulCameraCheck(boolean bEnable) {
            mbDulCameraCheckEnabled = bEnable;
            Log.w(TAG, "====DBG===mbDulCameraCheckEnabled:" + mbDulCameraCheckEnabled);
            if (mIsDualCameraTipsShow && !mbDulCameraCheckEnabled) {
                mUpCallProxy.showDualCameraCoveredTips(false);
            }
            mDulCurrentTime = SystemClock.uptimeMillis();
        }

        /**
         * Returns without analysis until a mode and an up-call proxy exist, so statistics arriving
         * before the mode is created are dropped.
         */
        public void onCameraData(int[] data, android.hardware.Camera camera) {
            if (mCameraMode == null || mUpCallProxy == null || mHisAnalyse == null) {
                return;
            }
            mHisAnalyse.pushHisData(data, mCameraID);

            if (mbAutoHdrEnabled && mSchedulerProxy.isHDRCheck()) {
                long time = SystemClock.uptimeMillis();
                // HDR decisions are at least 1000 ms apart; an early return inside that window
                // also skips the dual-camera check for this frame.
                if (time - mHdrCurrentTime < 1000) {
                    return;
                }
                mHdrCurrentTime = time;
                // A result of 1 turns HDR on in the mode and shows the HDR tip; any other value
                // turns HDR off and shows the closed state.
                int isHDR = mHisAnalyse.getDBL();
                if (mLastHdrValue != isHDR || mSchedulerProxy.isHDRCheck()) {
                    if (isHDR == 1) {
                        Log.i(TAG, "!------------!HDR--------mLastHdrValue = "
                                + mLastHdrValue + " isHDR = " + isHDR);
                        mCameraMode.openHDR(true);
                        mUpCallProxy.showHdr("HDR");
                        mIsHdrTipsShow = true;
                    } else {
                        Log.i(TAG, "!------------!normal--------mLastHdrValue = "
                                + mLastHdrValue + " isHDR = " + isHDR);
                        mCameraMode.openHDR(false);
                        mUpCallProxy.showHdr("close");
                        mIsHdrTipsShow = false;
                    }
                    mLastHdrValue = isHDR;
                }
            }

            if (mbDulCameraCheckEnabled && mSchedulerProxy.isDulCameraCheck()) {
                long time = SystemClock.uptimeMillis();
                // Covered-lens checks are at least 400 ms apart.
                if (time - mDulCurrentTime < 400) {
                    return;
                }
                mDulCurrentTime = time;
                int DulCamera = mHisAnalyse.getDulCameraStatus(mbNightShotMode);
                if (mLastDualCameraCheck != DulCamera) {
                    // The log text calls status 4 one camera being black. The tip changes only
                    // when the status changes: for example, 3 then 4 shows it and 4 then 2 hides
                    // it.
                    if (DulCamera == 4) {
                        Log.i(TAG, "!---Warning one of DulCamera is black ");
                        mUpCallProxy.showDualCameraCoveredTips(true);
                        mIsDualCameraTipsShow = true;
                    } else {
                        mUpCallProxy.showDualCameraCoveredTips(false);
                        mIsDualCameraTipsShow = false;
                    }
                    mLastDualCameraCheck = DulCamera;
                }
            }
        }
    }

    /**
     * Runs module work on the handler thread: preview setup, one-shot frame registration,
     * finishing the activity, dismissing toasts, delayed snaps and hand-sign updates; any other
     * message code is ignored.
     */
    private class MainHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "handleMessage what=" + msg.what);
            switch (msg.what) {
                case SETUP_PREVIEW:
                    setupPreview();
                    break;
                case REGISTER_ONE_SHOT_PRIVIEW_FRAME:
                    // Posted by registerOneShotPreviewFrame so the device call happens on this
                    // thread; the device may have been cleared by the time the message runs, hence
                    // the check.
                    if (mCameraDevice != null) {
                        mCameraDevice.registerOneShotPreivewFrame((Camera.PreviewCallback) msg.obj);
                    }
                    break;
                case CAMERA_FINISH_SELF:
                    mSchedulerProxy.tryToFinishActvity();
                    break;
                case DISMISS_TOAST:
                    Util.dismissRemainToast();
                    break;
                // Posted by needFastCapture after 300 ms and by onFaceInfoDataOutput immediately.
                case FAST_CAPTURE_DELAY:
                    doSnap();
                    break;
                case 7777:
                    // hand sign status reported by the vendor statistics plugin
                    if (mCameraId != 0) {
                        // Only non-zero camera ids react. Status 0 and 1 show gesture hints;
                        // status 2 shows the active gesture and, when the previous status was 1,
                        // asks the scheduler for a countdown of 3. The status is then kept for the
                        // next comparison.
                        String status = (String) msg.obj;
                        Log.d(TAG, "VENDOR_STATIS_HANDSIGN---status = " + status);
                        if ("0".equalsIgnoreCase(status)) {
                            if (mUpCallProxy != null) {
                                mUpCallProxy.showGesture(2, false);
                            }
                        } else if ("1".equalsIgnoreCase(status)) {
                            if (mUpCallProxy != null) {
                                mUpCallProxy.showGesture(0, false);
                            }
                        } else if ("2".equalsIgnoreCase(status)) {
                            if (mLastHandSignStatus.equalsIgnoreCase("1")) {
                                mSchedulerProxy.triggerCounterDown(3);
                            }
                            if (mUpCallProxy != null) {
                                mUpCallProxy.showGesture(2, true);
                            }
                        }
                        mLastHandSignStatus = status;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The value-8 bit of the scheduler's launch mode marks a third-party launch; for example, mode
     * 9 (binary 1001) gives true and mode 4 gives false.
     */
    private boolean isLaunchThirdParty() {
        return 8 == (mSchedulerProxy.getLaunchMode() & 8);
    }

    /**
     * Sets the snapshot flip of camera 1 according to the capture orientation
     * when the mirror preference is on.
    */
    private void setQCMirrorByOrientation(Camera.Parameters mParameters, int orientation) {
        // Applies only to camera 1 on the listed platform ids. capture() passes the JPEG rotation
        // here: 0 or 180 flips horizontally, 90 or 270 vertically. With mirror off the flip is
        // cleared, and any other preference value leaves the parameter unchanged.
        if (mCameraId == 1 && (ProductConfig.mPlatformID == 16
                || ProductConfig.mPlatformID == 15
                || ProductConfig.mPlatformID == 17
                || ProductConfig.mPlatformID == 18)) {
            String v = mCSProxy.getPreferenceValueFromKey("pref_camera_font_camera_mirror_key");
            if ("on".equalsIgnoreCase(v)) {
                if (orientation == 0 || orientation == 180) {
                    mParameters.set("snapshot-picture-flip", "flip-h");
                } else {
                    mParameters.set("snapshot-picture-flip", "flip-v");
                }
            } else if ("off".equalsIgnoreCase(v)) {
                mParameters.set("snapshot-picture-flip", "off");
            }
        }
    }

    @Override
    public boolean isNSLOpened() {
        return mCSProxy.getNslStatus();
    }

    /**
     * Takes one picture or starts a burst picture. It returns false only when no device or
     * parameters are cached; a RuntimeException from takePicture2 is reported through
     * OnDeviceSnapshotFailed and the method still returns true.
     */
    @Override
    public boolean capture() {
        if (mCameraDevice == null || mParameters == null) {
            return false;
        }
        Log.i(TAG, "capture");
        mCaptureStartTime = System.currentTimeMillis();
        mPostViewPictureCallbackTime = 0;
        mJpegImageData = null;

        // Set rotation and gps data.
        if (-1 == mOrientation) {
            // Orientation -1 (unknown) falls back to 0 degrees. Otherwise the orientation locked
            // at shutter press is used once and cleared, so turning the phone between press and
            // capture does not change the image; without a lock the current orientation is used.
            mJpegRotation = Util.getJpegRotation(mCameraId, 0);
        } else {
            if (mLockCapturOritation > -1) {
                mJpegRotation = Util.getJpegRotation(mCameraId, mLockCapturOritation);
                mLockCapturOritation = -1;
            } else {
                mJpegRotation = Util.getJpegRotation(mCameraId, mOrientation);
            }
        }
        Log.i(TAG, "The orientation for jpeg is " + mJpegRotation + "for cameraid " + mCameraId);
        // Rotation, mode rotation, mirror flip and GPS go into the cached parameters before a
        // single push; the parameters are then read back so the cache matches what the device
        // holds.
        mParameters.setRotation(mJpegRotation);
        mCameraMode.setJpegRotation(mJpegRotation);
        setQCMirrorByOrientation(mParameters, mJpegRotation);

        Location loc = mSchedulerProxy.getCurLocation();
        Util.setGpsParameters(mParameters, loc);
        mCameraDevice.setParameters(mParameters);

        boolean needStartAnimate = false;
        mParameters = mCameraDevice.getParameters();

        // Bursts pass no post-view callback, so the JPEG callbacks fall back to raw-callback
        // timing.
        mMutablePostViewPictureCallback = null;
        if (!enterShotToShot) {
            mMutablePostViewPictureCallback = mPostViewPictureCallback;
        }

        try {
            Log.d(TAG, "----capture---takePicture2---enterShotToShot = " + enterShotToShot);
            // The burst path depends on platform support. MTK gets per-picture continuous JPEG
            // callbacks; QC counts and shows the first shutter and lets QCLongShotShutterCallback
            // chain the rest; other platforms use the single-shot callbacks.
            if (enterShotToShot) {
                if (ProductConfig.isMTKSupportedShotToShotMode) {
                    mCameraDevice.takePicture2(mShutterCallback, mRawPictureCallback,
                            mMutablePostViewPictureCallback, new MTKContinuousJpegPictureCallback(loc));
                } else if (ProductConfig.isQcSupportedShotToShotMode) {
                    QCLongShotShutterCallbackNUM++;
                    mUpCallProxy.showPictureCount(QCLongShotShutterCallbackNUM);
                    mCameraDevice.takePicture2(new QCLongShotShutterCallback(),
                            mRawPictureCallback, mMutablePostViewPictureCallback,
                            new QCLongShotJpegPictureCallback(loc));
                } else {
                    mCameraDevice.takePicture2(mShutterCallback, mRawPictureCallback,
                            mMutablePostViewPictureCallback, new JpegPictureCallback(loc));
                }
            } else {
                mCameraDevice.takePicture2(mShutterCallback, mRawPictureCallback,
                        mMutablePostViewPictureCallback, new JpegPictureCallback(loc));
                // The click mutes the device shutter and plays the app sound. Face detection is
                // marked stopped so the next startFaceDetection call starts it again.
                playCaptureMeSound();
                mFaceDetectionStarted = false;
            }
            // The screen-nail animation is requested only with a surface texture and outside
            // bracket, anti-shake and burst captures.
            if (ApiHelper.HAS_SURFACE_TEXTURE && !mbacketCapture && !mbAntiShaking && !enterShotToShot) {
                // need the screen nail animation
                needStartAnimate = true;
            }
            mStatusListener.OnDeviceSnapshotProcess(mCameraId, needStartAnimate);
        } catch (RuntimeException e) {
            mStatusListener.OnDeviceSnapshotFailed(mCameraId);
            Log.e(TAG, " notify take picture failed");
        }
        return true;
    }

    /**
     * Refreshes only the focus and preference group (bit 4) and pushes the parameters.
     */
    @Override
    public void setFocusParameters() {
        setCameraParameters(4);
    }

    /**
     * State 0 means full screen: key events reach the mode and flash is allowed. State 2 forces
     * flash closed, and other states change neither. The focus group is refreshed when parameters
     * are cached.
     */
    @Override
    public void onFullScreenChanged(int newState) {
        Log.i(TAG, "onFullScreenChanged");
        mAppBridgeState = newState;
        mFullScreenChange = (newState == 0) ? true : false;
        if (mCameraMode != null) {
            mCameraMode.onFullScreenChanged(newState);
        }
        if (newState == 0) {
            mCSProxy.setFlashClose(false);
        } else if (newState == 2) {
            mCSProxy.setFlashClose(true);
        }
        if (mParameters != null) {
            setCameraParameters(4);
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // We keep the last known orientation. So if the user first orient
        // the camera then point the camera to floor or sky, we still have
        // the correct orientation.

        int tempOrientation = orientation;

        mOrientation = Util.roundOrientation(tempOrientation, mOrientation);

        int displayOrientation = mSchedulerProxy.getDisplayOrientation();
        // For example, 270 + 90 = 360 becomes 0. Only a changed value updates the MTK rotation,
        // the display orientation, the mode and the vendor plugin.
        int orientationCompensation = (mOrientation + displayOrientation) % 360;
        if (mOrientationCompensation != orientationCompensation) {
            mOrientationCompensation = orientationCompensation;
            if (ProductConfig.isMTKPlatform()) {
                int rotation = Util.getJpegRotation(mCameraId, mOrientation);
                if (mParameters != null) {
                    mParameters.setRotation(rotation);
                    mCameraDevice.setParameters(mParameters);
                }
            }
            setDisplayOrientation();

            if (mCameraMode != null) {
                mCameraMode.onOrientationChanged(mOrientationCompensation);
            }
            if (mVendorStatisModule != null) {
                mVendorStatisModule.onOrientationChanged(mOrientationCompensation);
            }
        }
    }

    /**
     * Returns the held JPEG to a third-party caller and asks the activity to finish. With a save
     * URI it writes the bytes there; otherwise it puts an EXIF-rotated bitmap in an "inline-data"
     * intent. Nothing happens while paused or when no JPEG is held.
     */
    private void doAttach() {
        Log.i(TAG, "doAttach mPaused=" + mPaused);
        if (mPaused) {
            return;
        }
        byte[] data = mJpegImageData;
        OutputStream outputStream = null;

        Log.d(TAG, "doAttach-----mCropValue = " + mCropValue + ", mSaveUri = " + mSaveUri
                + ", mJpegImageData = " + mJpegImageData);
        if (data != null) {
            if (mSaveUri != null) {
                try {
                    try {
                        // File URIs are checked before opening. If the resolver cannot open the
                        // URI, the first six characters of the URI string are dropped and the rest
                        // is opened as a plain file path after the same check.
                        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(mSaveUri.getScheme())) {
                            checkOutputPath(mSaveUri.getPath());
                        }
                        outputStream = mContentResolver.openOutputStream(mSaveUri);
                    } catch (FileNotFoundException e) {
                        String path = mSaveUri.toString().substring(6);
                        checkOutputPath(path);
                        outputStream = new FileOutputStream(path);
                    }
                    if (outputStream != null && mJpegImageData != null) {
                        outputStream.write(mJpegImageData);
                        outputStream.flush();
                        outputStream.close();
                    }
                    // RESULT_OK is set only when no IOException occurred. The finally block closes
                    // the stream and asks the activity to finish in both cases, including a
                    // rejected path.
                    mSchedulerProxy.setActivityResult(Activity.RESULT_OK, null);
                } catch (IOException ex) {
                    Log.e(TAG, "capture exception: ");
                    ex.printStackTrace();
                } finally {
                    Util.closeSilently(outputStream);
                    mSchedulerProxy.tryToFinishActvity();
                }
            } else {
                // The EXIF orientation is applied to the decoded bitmap so the caller receives it
                // upright.
                int orientation = Exif.getOrientation(data);
                Bitmap bitmap = Util.makeBitmap(data, 51200);
                bitmap = Util.rotate(bitmap, orientation);
                mSchedulerProxy.setActivityResult(Activity.RESULT_OK, new Intent(
                        "inline-data").putExtra("data", bitmap));
                mSchedulerProxy.tryToFinishActvity();
            }
        }
    }

    /**
     * Only records a cancelled result with an empty intent; unlike doAttach it does not ask the
     * activity to finish.
     */
    private void doCancel() {
        mSchedulerProxy.setActivityResult(Activity.RESULT_CANCELED, new Intent());
    }

    /**
     * Rejects output paths that resolve into this application's own data directory.
     */
    private void checkOutputPath(String path) throws IOException {
        // Null paths are refused. Both paths are canonicalised so ".." segments and links resolve
        // first, then the target is refused if it equals the data directory or lies below it.
        // Example: with data dir /x/app, /x/app/files/a.jpg and /x/app/../app/b are refused, but
        // /x/app2/a.jpg passes because the separator is appended before the prefix test.
        if (path == null) {
            throw new IOException("output path is null");
        }
        String dataDir = new File(mContext.getApplicationInfo().dataDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        if (target.equals(dataDir) || target.startsWith(dataDir + File.separator)) {
            throw new IOException("output path not allowed: " + target);
        }
    }

    /**
     * Only presses act; a release just records the button state that AutoFocusCallback passes to
     * the focus manager.
     */
    @Override
    public void onShutterButtonFocus(boolean pressed) {
        mbShutterButtonPressed = pressed;
        if (pressed) {
            // for lock orientation of capture. only for mtk platform.
            mLockCapturOritation = mOrientation;
            if (mCameraMode != null) {
                // With a delay set, the status listener runs a delayed capture instead. Otherwise
                // the focus manager gets a shutter-down first, except during a burst or with touch
                // shutter on, and then the mode receives the click.
                if (isDelayShutterEnable()) {
                    mStatusListener.OnDeviceDelayCapture(mCameraId);
                } else {
                    if (mFocusManager != null) {
                        if (!enterShotToShot && !isTouchShutterEnable()) {
                            mFocusManager.onShutterDown();
                        }
                    }
                    mCameraMode.onShutterButtonClick(null);
                }
            }
        }
    }

    @Override
    public void onLongPressShutterButton(ShutterButton b) {
        Log.d(TAG, "onLongPressShutterButton----------");
        if (mCameraMode != null) {
            mCameraMode.onLongPressShutterButton(b);
        }
    }

    /**
     * Returns false when there is no mode; otherwise returns what the mode reports.
     */
    @Override
    public boolean onCancelLongPressShutterButton(ShutterButton b) {
        boolean rv = false;
        if (mCameraMode == null) {
            rv = false;
        } else {
            Log.d(TAG, "onCancelLongPressShutterButton----------");
            rv = mCameraMode.onCancelLongPressShutterButton(b);
        }
        return rv;
    }

    /**
     * Only logs; presses are handled in onShutterButtonFocus.
     */
    @Override
    public void onShutterButtonClick(ShutterButton b) {
        Log.i(TAG, "onShutterButtonClick-----mPaused = " + mPaused);
    }

    /**
     * Clears the pause flag and every burst flag and counter, so a burst interrupted by pause does
     * not carry into the resumed session. It needs init to have created mYLParametersHelper.
     */
    @Override
    public void onResumeBeforeSuper() {
        mPaused = false;
        mLastShotToShotFinished = true;
        enterShotToShot = false;
        QCLongShotJpegPictureCallbackNUM = 0;
        QCLongShotShutterCallbackNUM = 0;
        mYLParametersHelper.inLongShotMode = false;
    }

    @Override
    public void onResumeAfterSuper() {
        if (LOG)
            Log.i(TAG, "onResumeAfterSuper");
        mJpegPictureCallbackTime = 0;
    }

    @Override
    public void onPauseBeforeSuper() {
    }

    /**
     * Tears down in order: release sounds, cancel focus, unload the vendor plugin, drop queued
     * handler messages, exit the mode, release the effect service, stop preview, detach device
     * listeners, then drop the focus manager under mLock. mPaused makes a second call a no-op, and
     * every callback that checks it stops acting.
     */
    @Override
    public void onPauseAfterSuper() {
        if (LOG)
            Log.i(TAG, "onPauseAfterSuper >>>>>");
        if (mPaused) {
            Log.i(TAG, ">>>>>>>already pause in onPauseBeforeSuper");
            return;
        }
        mPaused = true;

        mFullScreenChange = true;

        if (mBurstSound != null) {
            mBurstSound.unload(mSoundID[0]);
            mBurstSound.unload(mSoundID[1]);
            mBurstSound.unload(mSoundID[2]);
            mBurstSound.release();
            mBurstSound = null;
        }

        if (mCameraDevice != null) {
            mCameraDevice.cancelAutoFocus();
        }

        unloadVendorStatisPlugin();

        // Remove the messages and runnables in the queue.
        mHandler.removeCallbacksAndMessages(null);

        if (mCameraMode != null) {
            mCameraMode.exitMode();
            mCameraMode = null;
        }
        if (mEffectService != null) {
            mEffectService.release();
            mEffectService = null;
        }
        stopPreview();
        if (mCameraDevice != null) {
            mCameraDevice.setZoomChangeListener(null);
            if (ApiHelper.HAS_FACE_DETECTION) {
                mCameraDevice.setFaceDetectionListener(null);
            }
            mCameraDevice.setErrorCallback(null);
        }

        // Nulling the focus manager under mLock makes a concurrent setCameraParameters with bit 4
        // return without pushing parameters.
        if (mFocusManager != null) {
            synchronized (mLock) {
                mFocusManager.removeMessages();
                mFocusManager.resetTouchFocus();
                mFocusManager = null;
            }
        }
        if (LOG)
            Log.i(TAG, "onPauseAfterSuper <<<<<");
        System.gc();
        ImageProc.pause();
    }

    /**
     * Reuses an existing manager by giving it the new parameters and clearing its queue. Otherwise
     * it builds one only when parameters are cached, mirrored for a front-facing camera; camera
     * info is indexed by mCameraId, so the id must fall within the holder's array.
     */
    private void initializeFocusManager() {
        if (LOG)
            Log.i(TAG, "initializeFocusManager---");
        // Create FocusManager object. startPreview needs it.
        if (mFocusManager != null) {
            mFocusManager.setParameters(mParameters);
            mFocusManager.removeMessages();
        } else if (mParameters != null) {
            boolean mirror = false;
            android.hardware.Camera.CameraInfo info = null;
            if (CameraHolder.instance().getCameraInfo().length > 0) {
                info = CameraHolder.instance().getCameraInfo()[mCameraId];
            }
            if (info != null && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mirror = true;
            }
            String[] defaultFocusModes = ((Activity) mContext).getResources().
                getStringArray(R.array.pref_camera_focusmode_default_array);
            mFocusManager = new FocusOverlayManager(defaultFocusModes, mParameters, this, mirror,
                    mContext.getMainLooper(), mCameraId, mUpCallProxy, this, mContext);
        }
    }

    @Override
    public void OnDeviceSnapshotWaitFocusFinished() {
        mStatusListener.OnDeviceSnapshotWaitFocusFinished(mCameraId);
    }

    /**
     * The start time is set before the call so AutoFocusCallback can measure the duration; nothing
     * happens without a device.
     */
    @Override
    public void autoFocus() {
        Log.i(TAG, "autoFocus");
        if (mCameraDevice != null) {
            mFocusStartTime = System.currentTimeMillis();
            mCameraDevice.autoFocus(mAutoFocusCallback);
        }
    }

    /**
     * After cancelling, the focus group is refreshed and the parameters pushed, so the focus
     * manager's settings are written again.
     */
    @Override
    public void cancelAutoFocus() {
        Log.i(TAG, "cancelAutoFocus");
        if (mCameraDevice != null) {
            mCameraDevice.cancelAutoFocus();
            setCameraParameters(4);
        }
    }

    /**
     * An unset preference counts as on; any value other than "on" (case-insensitive) counts as
     * off.
     */
    @Override
    public boolean isShutterSoundEnable() {
        String shutterSound = mCSProxy
                .getPreferenceValueFromKey("pref_camera_shutter_sound_key");
        return (shutterSound == null || "on".equalsIgnoreCase(shutterSound));

    }

    /**
     * whether the current TouchShutter is enable.
     */
    public boolean isTouchShutterEnable() {
        String touchCaptureStr = mCSProxy
                .getPreferenceValueFromKey("pref_camera_touch_shutter_key");
        return ("on".equalsIgnoreCase(touchCaptureStr));
    }

    /**
     * whether the current DelayShutter is enable.
     */
    public boolean isDelayShutterEnable() {
        // The delay preference holds whole seconds as text: null or "0" mean no delay and "3"
        // means delayed. A non-numeric value throws NumberFormatException.
        String delayCaptureStr = mCSProxy.getPreferenceValueFromKey("pref_camera_delay_key");
        int delaySeconds = 0;
        if (delayCaptureStr != null) {
            delaySeconds = Integer.parseInt(delayCaptureStr);
        }
        return (delaySeconds != 0);
    }

    /**
     * Ignored while paused, without device, mode or focus manager, or while a snapshot is
     * processing. The mode gets the tap first; if it does not take it, the focus manager focuses
     * there unless delay and touch shutter are both on. With touch shutter on, the tap then acts
     * as a shutter press when the scheduler allows clicks.
     */
    @Override
    public void onSingleTapUp(View view, int x, int y) {
        Log.d(TAG, "onSingleTapUp x=" + x + "y=" + y);
        if (mPaused || mCameraDevice == null || mCameraMode == null || mFocusManager == null
                || mSchedulerProxy.isSnapshotProcessing()) {
            return;
        }

        if (mCameraMode != null && mCameraMode.onSingleTapUp(view, x, y)) {
            // this has other listener.
        } else {
            if (isDelayShutterEnable() && isTouchShutterEnable()) {
                // do nothing;
            } else {
                mFocusManager.onSingleTapUp(x, y);
            }
        }

        if (isTouchShutterEnable()) {
            if (mSchedulerProxy.isShutterClickAccessible()) {
                onShutterButtonFocus(true);
            }
        }

    }

    @Override
    public boolean onBackPressed() {
        boolean rv = false;
        if (mCameraMode == null) {
            rv = false;
            Log.e(TAG, "onBackPressed------mCameraMode == null");
        } else {
            Log.i(TAG, "onBackPressed");
            rv = mCameraMode.onBackPressed();
        }
        return rv;
    }

    /**
     * Keys reach the mode only in full-screen state 0; otherwise they are reported as not
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mFullScreenChange && mCameraMode != null) {
            return mCameraMode.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mFullScreenChange && mCameraMode != null) {
            return mCameraMode.onKeyUp(keyCode, event);
        }
        return false;
    }

    /**
     * Full restart: clear touch focus, stop, start, then request face detection again, since
     * stopping cleared its flag.
     */
    @Override
    public void setupPreview() {
        Log.i(TAG, "setupPreview");
        if (mFocusManager != null) {
            mFocusManager.resetTouchFocus();
        }
        stopPreview();
        startPreview();
        startFaceDetection();
    }

    /**
     * Needs the focus manager from InitAfterOpen and cached parameters. It computes display
     * orientations, unlocks AE/AWB, sizes the screen nail to the preview, attaches the texture and
     * starts preview asynchronously before notifying the listener.
     */
    public void startPreview() {
        Log.d(TAG, "startPreview");
        mDisplayRotation = Util.getDisplayRotation(mContext);
        mDisplayOrientation = Util.getDisplayOrientation(mDisplayRotation, mCameraId);
        mCameraDisplayOrientation = Util.getDisplayOrientation(0, mCameraId);
        mFocusManager.setAeAwbLock(false);
        CameraPerformanceTestFile.BeginTrace("startPreview");
        if (ApiHelper.HAS_SURFACE_TEXTURE) {
            // Set rotation, before preview is started
            CameraScreenNail screenNail = getScreeNail();
            // The texture is acquired and fetched only on the first start. Sides are swapped when
            // the camera display orientation is 90 or 270; for example, a 1920x1080 preview at 90
            // sizes the nail 1080x1920.
            if (mSurfaceTexture == null) {
                Camera.Size size = mParameters.getPreviewSize();
                // setSize before startPreview
                if ((mCameraDisplayOrientation % 180) == 0) {
                    screenNail.setSize(size.width, size.height);
                } else {
                    screenNail.setSize(size.height, size.width);
                }
                if (!screenNail.hasValidedText()) {
                    screenNail.acquireSurfaceTexture();
                }
                CameraPerformanceTestFile.BeginTrace("wait for texture");
                mSurfaceTexture = screenNail.getSurfaceTexture();
                CameraPerformanceTestFile.endTrace("wait for texture");
            } else {
                // the preview size may have changed, so reset the screen nail size
                Camera.Size Previewsize = mParameters.getPreviewSize();
                if (screenNail.getWidth() != Previewsize.width
                        || screenNail.getHeight() != Previewsize.height) {
                    if ((mCameraDisplayOrientation % 180) == 0) {
                        screenNail.setSize(Previewsize.width, Previewsize.height);
                    } else {
                        screenNail.setSize(Previewsize.height, Previewsize.width);
                    }
                }
            }
            // With a texture the device gets the orientation computed for display rotation 0;
            // without one it gets the rotation-aware display orientation.
            mCameraDevice.setDisplayOrientation(mCameraDisplayOrientation);
            mCameraDevice.setPreviewTextureAsync((SurfaceTexture) mSurfaceTexture);
        } else {
            mCameraDevice.setDisplayOrientation(mDisplayOrientation);
        }
        mCameraDevice.startPreviewAsync();
        mStatusListener.onDevicePreviewReStarted(mCameraId);
        CameraPerformanceTestFile.endTrace("startPreview");
    }

    /**
     * Pauses the vendor plugin, stops the device preview, clears the face-detection flag and
     * notifies the listener; each step is skipped when its object is missing.
     */
    private void stopPreview() {
        if (LOG)
            Log.i(TAG, "stopPreview");
        if (mVendorStatisModule != null) {
            mVendorStatisModule.onPause();
        }
        if (mCameraDevice != null) {
            Log.v(TAG, "stopPreview");
            mCameraDevice.stopPreview();
            mFaceDetectionStarted = false;
        }
        if (mStatusListener != null) {
            mStatusListener.onDevicePreviewStopped(mCameraId);
        }

        if (mHandler.getLooper() == Looper.myLooper()) {
            // Only touch the focus manager from the handler's thread.
            if (mFocusManager != null) {
                mFocusManager.onPreviewStopped();
            }
        }

    }

    /*
     * update CameraInitialize state
     */
    private void updateCameraParametersInitialize() {
        // Bit 1 group: marks the parameters as not recording and unmutes the device shutter sound,
        // undoing the mute set by the sound players.
        mParameters.set("recording-hint", "false");
        mParameters.set("mute-shutter", "false");
    }

    private void initializeBeautyshotStatusCallback(String BeautyshotStatus) {
    }

    /*
     * set parameterzoom at updateCameraParameters method
     */
    private void updateCameraParametersZoom() {
        // Bit 2 group: reapplies mZoomValue when zoom is supported.
        if (mParameters.isZoomSupported()) {
            mParameters.setZoom(mZoomValue);
        }
    }

    /**
     * The argument is ignored; the mode name always comes from the cameramode preference. If the
     * current mode already has that name and no rebuild is pending, only the mode context is
     * refreshed. Otherwise the old mode exits, the change is reported, HDR and flash rules are
     * applied for the new mode and it is created; switching camera 0 to 1 with the same name still
     * rebuilds because InitAfterOpen set mNeedCreateMode.
     */
    private void updateCaptureMode(String cameramode) {
        String captureModeStr = mCSProxy
                .getPreferenceValueFromKey("pref_camera_cameramode_key");
        if (LOG) {
            Log.d(TAG, "-------------updateCaptureMode---captureModeStr=" + captureModeStr);
        }
        if (mCameraMode != null) {
            Log.d(TAG,
                    "-------------updateCaptureMode---mCameraMode.getModeName() ="
                            + mCameraMode.getModeName());
            if (mCameraMode.getModeName().equalsIgnoreCase(captureModeStr) && !mNeedCreateMode) {
                mCameraMode.updateModeContext(getCameraModeContext());
                Log.i(TAG, "return due to the same mode");
                return;
            }
            mCameraMode.exitMode();
            mNeedCreateMode = false;
        }
        mStatusListener.OnCaptureModeChanged(captureModeStr);
        checkHDRAndEffectStatus(captureModeStr);
        createCameraBaseMode(captureModeStr);
    }

    /**
     * Installs the move callback only in continuous-picture focus mode and removes it otherwise;
     * mParameters is read whenever a device exists, so parameters must be cached.
     */
    @TargetApi(16)
    private void updateAutoFocusMoveCallback() {
        if (mCameraDevice != null) {
            String mode = mParameters.getFocusMode();
            if (mode != null && mode.equals("continuous-picture")) {
                mCameraDevice.setAutoFocusMoveCallback((AutoFocusMoveCallback)
                        mAutoFocusMoveCallback);
            } else {
                mCameraDevice.setAutoFocusMoveCallback(null);
            }
        }
    }

    // apply the selected parameter groups and push them to the camera
    @Override
    public void setCameraParameters(int updateSet) {
        // updateSet is a bit mask: 1 reapplies the initial hints, 2 reapplies zoom, and 4
        // refreshes focus-related parameters and preferences through the settings proxy. For
        // example, 4 runs only the third group, 6 runs zoom and focus, and -1 sets every bit so
        // all run. With bit 4 and no focus manager (e.g. after pause) it returns before pushing;
        // otherwise the cache is pushed when a device exists.
        Log.d(TAG, "-----setCameraParameters---updateSet = " + updateSet);
        if ((updateSet & 1) != 0) {
            updateCameraParametersInitialize();
        }
        if ((updateSet & 2) != 0) {
            updateCameraParametersZoom();
        }
        if ((updateSet & 4) != 0) {
            synchronized (mLock) {
                if (mFocusManager != null) {
                    mCSProxy.updateParameterAndPreferences();
                } else {
                    return;
                }
            }
        }
        if (mCameraDevice != null) {
            if (LOG) {
                synchronized (mParameters) {
                }
            }
            mCameraDevice.setParameters(mParameters);
        }
    }

    /**
     * Walks preference group 207 and passes each key and value to applyLogicalParameter; with
     * needupdate true the camera id key is skipped. Every item is cast to ListPreference.
     */
    private void setLogicalParameter(boolean needupdate) {
        PreferenceGroup lp = mCSProxy.getPreferenceGroup(207);
        final int size = lp.size();
        for (int i = 0; i < size; i++) {
            ListPreference pref = (ListPreference) lp.get(i);
            if (needupdate) {
                if (pref.getKey().equalsIgnoreCase("pref_camera_id_key")) {
                    continue;
                }
            }
            applyLogicalParameter(pref.getKey(), pref.getValue());
        }
    }

    /**
     * Null values are only logged. The listed keys return with no action and any other key is
     * logged as invalid, so no parameter is changed here.
     */
    private void applyLogicalParameter(String key, String value) {
        if (value == null) {
            if (key != null) {
                Log.i(TAG, "value is null of key=" + key);
            } else {
                Log.i(TAG, "key and value are null");
            }
            return;
        }
        if (key.equalsIgnoreCase("pref_camera_preview_rotation_key") ||
                key.equalsIgnoreCase("pref_camera_continuemode_key") ||
                key.equalsIgnoreCase("pref_camera_delay_key") ||
                key.equalsIgnoreCase("pref_camera_scene_detect_key") ||
                key.equalsIgnoreCase("pref_camera_save_as_rawdata_key") ||
                key.equalsIgnoreCase("pref_camera_font_camera_mirror_key") ||
                key.equalsIgnoreCase("pref_camera_keep_capture_mode_key") ||
                key.equalsIgnoreCase("pref_camera_volume_button_key") ||
                key.equalsIgnoreCase("pref_camera_secure_box_key") ||
                key.equalsIgnoreCase("pref_camera_preview_rotation_key") ||
                key.equalsIgnoreCase("pref_camera_preview_after_shutter_key") ||
                key.equalsIgnoreCase("pref_camera_capture_animator_type_key")) {
            return;
        } else {
            Log.i(TAG, "invalied key " + key);
        }
    }

    /**
     * "true" switches the mode preference from photonormal to nightshot; "false" switches
     * nightshot back to photonormal only if the user did not select night shot. Other modes and
     * values leave the preference unchanged, and a current mode must exist.
     */
    private void autoSwitchToNightShot(String autoSwitch) {
        Log.d(TAG, "--VENDOR_STATIS_SWITCH_NIGHTSHOT--AutoSwitchToNightShot---isNightshotSelect = "
                + isNightshotSelect + ",autoSwitch = " + autoSwitch);
        if (autoSwitch.equalsIgnoreCase("true")) {
            if (mCameraMode.getModeName().
                    equalsIgnoreCase("photonormal")) {
                mCSProxy.setPreferenceValueToKey(
                        "pref_camera_cameramode_key",
                        "nightshot");
            }
        } else if (autoSwitch.equalsIgnoreCase("false")) {
            if (mCameraMode.getModeName()
                    .equalsIgnoreCase("nightshot") && !isNightshotSelect) {
                Log.d(TAG, "-----VENDOR_STATIS_SWITCH_NIGHTSHOT--AutoSwitchToNightShot----3333");
                mCSProxy.setPreferenceValueToKey(
                        "pref_camera_cameramode_key",
                        "photonormal");
            }
        }
    }

    /**
     * Does nothing unless the product supports the vendor plugin. It creates the plugin once with
     * this module's handler, opens it, applies the gesture-capture preference and pushes the
     * current orientation compensation; a preference other than on or off leaves the hand-sign
     * setting as it was.
     */
    public void loadVendorStatisPlugin() {
        Log.d(TAG, "------loadVendorStatisPlugin------");
        boolean enabled = false;
        if (ProductConfig.isSupportVendorStatic) {
            if (mVendorStatisModule == null) {
                mVendorStatisModule = new EffectVendorStatis(mHandler, mEffectService, mContext, mParameters);
            }
            if (mVendorStatisModule != null) {
                mVendorStatisModule.OpenEffect();
                ListPreference lp = mCSProxy
                        .getPreference("pref_camera_gesture_capture_key");
                if (lp != null && lp.getValue().equalsIgnoreCase("on")) {
                    enabled = true;
                    mVendorStatisModule.openHandSignPlugin(enabled);
                } else if (lp != null && lp.getValue().equalsIgnoreCase("off")) {
                    enabled = false;
                    mVendorStatisModule.openHandSignPlugin(enabled);
                }
                mVendorStatisModule.onOrientationChanged(mOrientationCompensation);
            }
        }
    }

    /**
     * Closes and drops the plugin so the next load creates a fresh instance.
     */
    public void unloadVendorStatisPlugin() {
        if (ProductConfig.isSupportVendorStatic) {
            if (mVendorStatisModule != null) {
                mVendorStatisModule.CloseEffect();
                mVendorStatisModule = null;
            }
        }
    }

    /**
     * Builds a new context object on each call. Primitive values such as the continue-capture
     * count and the orientation are copied now, so a mode sees a new value only after
     * updateModeContext is called again, as triggerShotToShot does on some platforms.
     */
    private CameraModeContext getCameraModeContext() {
        CameraModeContext modecontext = new CameraModeContext();
        modecontext.mExternalCalled = isLaunchThirdParty();
        modecontext.mcontext = mContext;
        modecontext.mSchedulerProxy = mSchedulerProxy;
        modecontext.mCSProxy = mCSProxy;
        modecontext.mEffectService = mEffectService;
        modecontext.mhandler = mHandler;
        modecontext.mpara = mParameters;
        modecontext.mYLParametersHelper = mYLParametersHelper;
        modecontext.mcontentResolver = mContentResolver;
        modecontext.mCameraID = mCameraId;
        modecontext.mFocusUIlistener = mUpCallProxy;
        modecontext.mContinueCaptureCount = getContinueCaptureCount();
        modecontext.mInitOrientation = mOrientation;
        modecontext.mStatusListener = mStatusListener;
        return modecontext;
    }

    /**
     * A null name falls back to the preference. Whatever the name, a CameraBeautyShotMode is built
     * with it, after creating the effect service when the platform supports it; the night-shot
     * flag is reset and this module becomes the mode's listener.
     */
    private void createCameraBaseMode(String modename) {
        String mode = modename;
        if (mode == null) {
            mode = mCSProxy
                    .getPreferenceValueFromKey("pref_camera_cameramode_key");
        }
        CameraModeContext modecontext = getCameraModeContext();

        if (mEffectService == null && ProductConfig.isPlatformSupportImageEffect) {
            mEffectService = new ImageEffectService();
        }

        mbNightShotMode = false;

        mCameraMode = new CameraBeautyShotMode(mHandler, mode, modecontext);
        if (mCameraMode != null) {
            mCameraMode.setCameraModeListener(this);
        }
    }

    /**
     * Ignored while paused. A mode change rebuilds the mode, first cancelling separate focus and
     * metering for beautyshot and gifcapture; HDR and flash changes restrict each other. Each
     * accepted change then refreshes the focus group and is passed to the current mode.
     */
    @Override
    public void onSharedPreferenceChanged(String key, String newValue) {
        Log.d(TAG, "-----onSharedPreferenceChanged key = " + key + ", newValue = " + newValue);
        if (mPaused) {
            Log.i(TAG, "skip the onSharedPreferenceChanged");
            return;
        }
        if (key.equalsIgnoreCase("pref_camera_cameramode_key")) {
            if (mFocusManager != null && (newValue.equalsIgnoreCase("beautyshot")
                    || newValue.equalsIgnoreCase("gifcapture"))) {
                mFocusManager.cancelFocusAndMeterFromSeparateState();
            }
            updateCaptureMode(null);
        } else if (key.equalsIgnoreCase("pref_camera_hdrmode_key")) {
            setRestrictionForFlash(newValue);
        } else if (key.equalsIgnoreCase("pref_camera_flashmode_key")) {
            setRestrictionForHDR(newValue);
        }

        setCameraParameters(4);
        if (mCameraMode != null) {
            mCameraMode.onSharedPreferenceChanged(key, newValue);
        }
        Log.d(TAG, "<<<--------onSharedPreferenceChanged");
    }

    /**
     * Loads the sounds into a fresh pool: index 2 is the app click and indices 0 and 1 are system
     * sounds loaded by file path. It then applies logical preferences without the camera id,
     * ensures the effect service exists and loads the vendor plugin; onPauseAfterSuper releases
     * the pool.
     */
    @Override
    public void onStartPreviewDone() {
        mSoundID = new int[3];
        mBurstSound = new SoundPool(10, -1, 100);
        mSoundID[2] = mBurstSound.load(mContext, R.raw.captureme_click, 1);
        mSoundID[0] = mBurstSound.load("/system/media/audio/ui/camera_shutter.ogg", 1);
        mSoundID[1] = mBurstSound.load("/system/media/audio/ui/camera_click.ogg", 1);

        setLogicalParameter(true);
        if (mEffectService == null && ProductConfig.isPlatformSupportImageEffect) {
            mEffectService = new ImageEffectService();
        }
        loadVendorStatisPlugin();
    }

    /**
     * Creates the capture mode, or refreshes its context, from the current preference.
     */
    @Override
    public void onScedulerFinishedDone() {
        Log.d(TAG, "----onScedulerFinishedDone----begin");
        updateCaptureMode(null);
        Log.d(TAG, "----onScedulerFinishedDone----end");
    }

    /**
     * When a focus manager exists, this needs mPreviewAreaRect from RenderAreaChanged. It starts
     * the focus manager on the preview rect, installs and starts face detection, enters the
     * current mode and pushes the focus group.
     */
    @Override
    public void initAfterFirstPreview() {
        Log.d(TAG, "----initAfterFirstPreview----");
        if (mFocusManager != null) {
            mFocusManager.onPreviewStarted();
            Rect rect = mPreviewAreaRect;
            mFocusManager.setFocusRect(rect.left, rect.top, rect.right, rect.bottom);
            mFocusManager.resetTouchFocus();
        }
        initFaceDetection();
        startFaceDetection();
        if (mCameraMode != null) {
            mCameraMode.enterMode();
        }
        setCameraParameters(4);
    }

    /**
     * Returns false without parameters or an underlying camera; otherwise returns the helper's
     * result. lock is passed straight to the helper.
     */
    public boolean setShotMode(String shotMode, boolean lock) {
        boolean rv = false;
        if (mParameters != null && (mCameraDevice != null && mCameraDevice.getCamera(mCameraDevice.getCameraProxyId()) != null)) {
            rv = mYLParametersHelper.setNVShotMode(mParameters, shotMode,
                    mCameraDevice.getCamera(mCameraDevice.getCameraProxyId()), lock);
        }
        return rv;
    }

    @Override
    public void onPreviewFrame(byte[] data, android.hardware.Camera camera) {
    }

    @Override
    public void onDestroy() {
        mJpegImageData = null;
    }

    /**
     * Ignored while paused, without zoom support, with gestures disabled, without device or mode,
     * or in night shot. It applies the index asynchronously, reads the device parameters back and
     * shows the ratio for the zoom the device reports. Ratios from Camera.Parameters are scaled by
     * 100, so 150 means 1.5x.
     */
    @Override
    public void onZoomValueChanged(int index) {
        Log.i(TAG, "onZoomValueChanged index=" + index);
        if (mPaused) {
            return;
        }

        if (mParameters == null || !mParameters.isZoomSupported() || mGesturesTouch == DISABLE_DISPATCH_TOUCH) {
            return;
        } else if (mCameraDevice == null || mCameraMode == null) {
            return;
        } else if (mCameraMode.getModeName().equalsIgnoreCase("nightshot")) {
            return;
        }

        mZoomValue = index;
        mParameters.setZoom(mZoomValue);
        mCameraDevice.setParametersAsync(mParameters);
        Camera.Parameters p = mCameraDevice.getParameters();
        mZoomRatios = mParameters.getZoomRatios();
        mCameraMode.setZoom(mZoomValue);

        mUpCallProxy.setZoomValue(mZoomRatios.get(p.getZoom()));
        mUpCallProxy.showZoomValue(mZoomRatios.get(p.getZoom()));
    }

    /**
     * Reads the parameters from the device again after setCurrentParameter cleared the cache.
     */
    @Override
    public Camera.Parameters getCurrentParameter() {
        if (mParameters == null && mCameraDevice != null) {
            mParameters = mCameraDevice.getParameters();
        }
        return mParameters;
    }

    /**
     * Pushes the given parameters and drops the cache so the next getCurrentParameter reads what
     * the device holds; without a device neither happens.
     */
    @Override
    public void setCurrentParameter(Camera.Parameters param) {
        if (mCameraDevice != null) {
            mCameraDevice.setParameters(param);
            mParameters = null;
        }
    }

    /**
     * Pushes without touching the cache, so mParameters may differ from what the device holds
     * until it is read again.
     */
    @Override
    public void triggerSetparameters(Camera.Parameters param) {
        Log.d(TAG, "---triggerSetparameters---");
        if (mCameraDevice != null) {
            mCameraDevice.setParameters(param);
        }
    }

    public CameraManager.CameraProxy getCurrentCameraDevice() {
        return mCameraDevice;
    }

    /**
     * Checks the focus mode again to attach or detach the auto-focus move callback.
     */
    @Override
    public void applyContinousCallback() {
        updateAutoFocusMoveCallback();
    }

    @Override
    public void onPauseButtonFocus(boolean pressed) {

    }

    @Override
    public void onPauseButtonClick(ShutterButton b) {

    }

    @Override
    public void onSnapShutButtonFocus(boolean pressed) {
    }

    @Override
    public void onSnapShutButtonClick(ShutterButton b) {

    }

    /**
     * Restarts the preview after a preview size change.
     */
    @Override
    public void onPreviewSizeChanged(int Width, int Height) {
        // On the handler's thread the preview is fully restarted and the scheduler told the screen
        // nail changed; from any other thread only the cached parameters are pushed.
        Log.i(TAG, "previewSizeChanged to width :" + Width + ", height :" + Height);
        if (!mPaused) {
            if (mHandler.getLooper() == Looper.myLooper()) {
                setupPreview();
                mSchedulerProxy.notifyScreenNailChanged();
            } else {
                mCameraDevice.setParameters(mParameters);
            }
        }
    }

    /**
     * Fires the capture directly after a countdown; the focus manager and mode must exist, and no
     * delay or burst checks run.
     */
    @Override
    public void onCountDownFinished() {
        mFocusManager.onShutterDown();
        mCameraMode.onShutterButtonClick(null);
    }

    @Override
    public Camera.Parameters getCurParam() {
        return getCurrentParameter();
    }

    /**
     * Only a third-party launch provides a save URI; otherwise mSaveUri stays null and doAttach
     * returns inline data.
     */
    private void initializeControlByIntent() {
        if (isLaunchThirdParty()) {
            mSaveUri = mSchedulerProxy.getThirdPartyUri();
        }
    }

    /**
     * Registers a callback for the next preview frame.
     *
     * @param cb: the callback to be register
     */
    @Override
    public void registerOneShotPreviewFrame(Camera.PreviewCallback cb) {
        // Posting keeps the device call on the handler thread; MainHandler checks the device again
        // because it may be gone by then.
        if (mCameraDevice != null) {
            mHandler.obtainMessage(REGISTER_ONE_SHOT_PRIVIEW_FRAME, cb).sendToTarget();
        }
    }

    @Override
    public CameraScreenNail getScreeNail() {
        return mSchedulerProxy.getScreenNail();
    }

    /**
     * Hands the snap to the focus manager and always reports true; a focus manager must exist.
     */
    @Override
    public boolean doSnap() {
        mFocusManager.doSnap();
        return true;
    }

    @Override
    public FocusOverlayManager getFocusManager() {
        return mFocusManager;
    }

    @Override
    public boolean getNslStatus() {
        return mCSProxy.getNslStatus();
    }

    /**
     * Keeps the JPEG for doAttach and decodes a downsampled, rotated preview. The sample size is
     * the largest power of two not above the picture-to-preview width ratio rounded up: 4000 over
     * 1920 is 2.08, rounded up to 3, giving 2. Quick capture attaches at once; otherwise the
     * bitmap goes to review and doAttach waits for onSaveButtonClick.
     */
    @Override
    public void returnImageToCaller(byte[] jpegData) {
        Log.d(TAG, "----returnImageToCaller--------jpegData = " + jpegData);
        if (jpegData != null) {
            mJpegImageData = jpegData;
            BitmapFactory.Options options = new BitmapFactory.Options();
            Camera.Size imageSize = mParameters.getPictureSize();
            Camera.Size previewSize = mParameters.getPreviewSize();
            int ratio = (int) Math.ceil((double) imageSize.width / previewSize.width);
            options.inSampleSize = Integer.highestOneBit(ratio);
            options.inSampleSize = Integer.highestOneBit(ratio);

            if (mPreviewBitmap != null)
                mPreviewBitmap.recycle();

            try {
                mPreviewBitmap = BitmapFactory.decodeByteArray(mJpegImageData, 0,
                        mJpegImageData.length,
                        options);
                int angle = RotateControl.getInstance(mContext).getJpgAngle(mOrientation, mOrientation);
                mPreviewBitmap = BitmapUtils.getRotateBitmap(angle, mPreviewBitmap);
            } catch (Exception e) {
                Log.e(TAG, ">>>>>>>BitmapFactory.decodeByteArray is fail");
            }
            if (!mQuickCapture) {
                Log.v(TAG, "mPreviewBitmap:" + mPreviewBitmap);
                mStatusListener.reviewPhotoFrame(mPreviewBitmap);
            } else {
                doAttach();
            }
        }
    }

    /**
     * During a burst each image counts and starts the continue-capture animation; outside a burst
     * the count resets and a toast is dismissed a second later. When the count reaches the burst
     * limit, the burst stops, the next triggerShotToShot call is marked to be swallowed, the
     * listener is told and that image is not passed to storage. Otherwise the image goes to
     * storage.
     */
    @Override
    public void addImageToStorage(byte[] jpegImageData, int width, int height,
            Location loc, int jpgRotated, ExifInterface exif) {
        Log.v(TAG, "addImageToStorage------");
        if (enterShotToShot) {
            imageNum++;
            getScreeNail().animateContinueCapture();
        } else {
            mHandler.sendEmptyMessageDelayed(DISMISS_TOAST, 1000);
            imageNum = 0;
        }
        Log.d(TAG, "addImageToStorage ---- imageNum = " + imageNum);
        if (imageNum == ProductConfig.mShotToShotNumLimit) {
            triggerShotToShot(false);
            mIgnoreClick = true;
            imageNum = 0;
            mHandler.sendEmptyMessageDelayed(DISMISS_TOAST, 1000);
            mStatusListener.onMaxContinueNumberReached();
        } else {
            mStorageProxy.addImage(jpegImageData, width, height, loc, jpgRotated, exif);
            Log.v(TAG, "addImageToStorage------jpeg callback length:" + jpegImageData.length);
        }
    }

    /**
     * Switches MTK capture to continuous mode with a burst of 100 and pushes the parameters.
     */
    private void enterMTK95ContinuousShotMode() {
        Log.d(TAG, "---enterMTK95ContinuousShotMode---mParameters = " + mParameters);
        if (mParameters != null) {
            mParameters.set("cap-mode", "continuousshot");
            MTKHelper.setBurstShotNum(mParameters, 100);
        }
        triggerSetparameters(mParameters);
    }

    /**
     * Restores single-picture capture, cancels the device's continuous shot and pushes; a device
     * must be attached.
     */
    private void enterMTK95NormalShotMode() {
        Log.d(TAG, "---enterMTK95NormalShotMode---mParameters = " + mParameters);
        if (mParameters != null) {
            mParameters.set("cap-mode", "normal");
            MTKHelper.setBurstShotNum(mParameters, 1);
        }
        mCameraDevice.cancelContinuousShot();
        triggerSetparameters(mParameters);
    }

    /**
     * Plays continuous shutter sound.
     */
    protected void playMTK95ContinuousSound() {
        Log.d(TAG, "-----playMTK95ContinuousSound----isShutterSoundEnable = " + isShutterSoundEnable());
        // Loops the shutter sound (loop -1) until stopMTK95ContinuousSound stops that stream;
        // nothing plays when shutter sound is off or the pool is not loaded.
        if (isShutterSoundEnable() && mBurstSound != null) {
            mStreamID = mBurstSound.play(mSoundID[0], 1.0f, 1.0f, 1, -1, 1.0f);
            Log.i(TAG, "playContinuousSound, mStreamID = " + mStreamID);
        }
    }

    /**
     * Stops continuous shutter sound.
     */
    protected void stopMTK95ContinuousSound() {
        Log.d(TAG, "-----stopMTK95ContinuousSound----isShutterSoundEnable = " + isShutterSoundEnable());
        if (isShutterSoundEnable() && mBurstSound != null) {
            Log.i(TAG, "stopContinuousSound, mStreamID = " + mStreamID);
            mBurstSound.stop(mStreamID);
        }
    }

    /**
     * Mutes the device's own shutter sound and loops the shutter sound at rate 0.8; the mute stays
     * until stopQCContinuousSoundSecond or the bit-1 parameter group lifts it.
     */
    protected void playQCContinuousSound() {
        Log.d(TAG, "-----playQCContinuousSound----isShutterSoundEnable = " + isShutterSoundEnable());
        if (isShutterSoundEnable()) {
            mParameters.set("mute-shutter", "true");
            mCameraDevice.setParameters(mParameters);
            if (mBurstSound != null) {
                mStreamID = mBurstSound.play(mSoundID[0], 1.0f, 1.0f, 1, -1, 0.8f);
                Log.i(TAG, "playContinuousSound, mStreamID = " + mStreamID);
            }
        }
    }

    /**
     * Plays the single capture sound.
     */
    protected void playCaptureMeSound() {
        Log.d(TAG, "-----playCaptureMeSound----isShutterSoundEnable = " + isShutterSoundEnable());
        // Mutes the device shutter and plays the app click once (loop 0); the mute is lifted when
        // the bit-1 group of setCameraParameters runs.
        if (isShutterSoundEnable()) {
            mParameters.set("mute-shutter", "true");
            mCameraDevice.setParameters(mParameters);
            if (mBurstSound != null) {
                mStreamID = mBurstSound.play(mSoundID[2], 1.0f, 1.0f, 1, 0, 1.0f);
                Log.i(TAG, "playContinuousSound, mStreamID = " + mStreamID);
            }
        }
    }

    /**
     * First half of stopping a QC burst: stops the looping stream as soon as cancel is asked,
     * while unmuting waits for the last JPEG.
     */
    protected void stopQCContinuousSoundFirst() {
        Log.d(TAG, "-----stopQCContinuousSoundFirst----isShutterSoundEnable = "
                 + isShutterSoundEnable());
        if (isShutterSoundEnable()) {
            if (mBurstSound != null) {
                Log.i(TAG, "stopContinuousSound, mStreamID = " + mStreamID);
                mBurstSound.stop(mStreamID);
            }
        }
    }

    /**
     * Second half: unmutes the device shutter sound once the last burst JPEG has arrived.
     */
    protected void stopQCContinuousSoundSecond() {
        Log.d(TAG, "-----stopQCContinuousSoundSecond----isShutterSoundEnable = "
                 + isShutterSoundEnable());
        if (isShutterSoundEnable()) {
            mParameters.set("mute-shutter", "false");
            mCameraDevice.setParameters(mParameters);
        }
    }

    /**
     * Chooses between a plain burst and an NSL burst: with no NSL buffers the burst count is 1 and
     * the NSL count 0, and with buffers it is the reverse. It then sets shot2shot mode with lock
     * and pushes.
     */
    private void enterContinuousShotMode() {
        Log.d(TAG, "--------enterContinuousShotMode---");
        if (mParameters != null) {
            if (mYLParametersHelper.getNSLNumBuffers(mParameters) == 0) {
                mYLParametersHelper.setBurstCount(mParameters, 1);
                mYLParametersHelper.setNSLBurstCount(mParameters, 0);
            } else {
                mYLParametersHelper.setBurstCount(mParameters, 0);
                mYLParametersHelper.setNSLBurstCount(mParameters, 1);
            }
            setShotMode("shot2shot", true);
            triggerSetparameters(mParameters);
        }
    }

    /**
     * Returns to normal shot mode without lock and pushes.
     */
    private void enterNormalShotMode() {
        Log.d(TAG, "--------enterNormalShotMode---");
        setShotMode("normal", false);
        triggerSetparameters(mParameters);
    }

    /**
     * 20 during a burst and 1 otherwise; read only when a mode context is built.
     */
    private int getContinueCaptureCount() {
        int count = 1;
        if (enterShotToShot) {
            count = 20;
        }
        return count;
    }

    /**
     * Starts (enable true) or cancels a burst for the platform in use; third-party launches never
     * burst. Starting needs more than 30 MB free: a Storage.mStorageSpace of 31457280 bytes gives
     * exactly 30 and is refused. Starting returns false in every branch; true comes only from
     * cancelling an active burst or from swallowing the call after mIgnoreClick was set.
     */
    @Override
    public boolean triggerShotToShot(boolean enable) {
        Log.i(TAG, "--triggerShotToShot----mPlatformID = " + ProductConfig.mPlatformID + ", start = " + enable);
        if (isLaunchThirdParty()) {
            return false;
        }
        // free storage in MB
        long mStorage = Storage.mStorageSpace / 1024 / 1024;
        if (enable) {
            if (mStorage <= 30) {
                return false;
            }
        }

        // mIgnoreClick is consumed here, before any platform branch, whatever enable is.
        imageNum = 0;
        if (mIgnoreClick) {
            mIgnoreClick = false;
            return true;
        }

        // MTK burst: take audio focus, close flash and HDR, refresh all groups, stop faces, switch
        // to continuous capture, snap once and start the looping sound. Cancel reverses this and
        // restarts face detection, or the whole preview on platform 9 or with NSL off.
        if (ProductConfig.isMTKSupportedShotToShotMode) {
            if (enable) {
                Log.i(TAG, "--enter MTK95 shot-to-shot mode");
                AudioFocusManager.getAudioFocus(mContext);
                mCSProxy.setFlashClose(true);
                mCSProxy.setHdrClose(true);
                setCameraParameters(-1);
                stopFaceDetection();
                enterShotToShot = true;
                enterMTK95ContinuousShotMode();
                onShutterButtonFocus(false);
                doSnap();
                playMTK95ContinuousSound();
            } else {
                if (enterShotToShot) {
                    Log.i(TAG, "--cancel MTK95 shot-to-shot mode");
                    AudioFocusManager.releaseAudioFocus();
                    mCSProxy.setFlashClose(false);
                    mCSProxy.setHdrClose(false);
                    setCameraParameters(-1);
                    enterShotToShot = false;
                    stopMTK95ContinuousSound();
                    enterMTK95NormalShotMode();
                    if (ProductConfig.mPlatformID != 9
                            && mCSProxy.getNslStatus()) {
                        startFaceDetection();
                    } else {
                        setupPreview();
                    }
                    mStatusListener.OnDeviceSnapshotFinished(mCameraId);
                    return true;
                }
            }
        } else if (ProductConfig.mPlatformID == 9
                || ProductConfig.mPlatformID == 4
                || ProductConfig.mPlatformID == 7
                || ProductConfig.mPlatformID == 2
                || ProductConfig.mPlatformID == 3) {
            // On these platform ids a burst only closes flash and HDR and gives the mode a fresh
            // context, so it sees a continue-capture count of 20; cancel reopens both and gives it
            // a context with count 1.
            if (enable) {
                AudioFocusManager.getAudioFocus(mContext);
                mCSProxy.setFlashClose(true);
                mCSProxy.setHdrClose(true);
                setCameraParameters(-1);
                enterShotToShot = true;
                mCameraMode.updateModeContext(getCameraModeContext());
                onShutterButtonFocus(false);
                onShutterButtonClick(null);
            } else if (enterShotToShot) {
                AudioFocusManager.releaseAudioFocus();
                enterShotToShot = false;
                mCSProxy.setFlashClose(false);
                mCSProxy.setHdrClose(false);
                setCameraParameters(-1);
                mCameraMode.updateModeContext(getCameraModeContext());
                return true;
            }
        } else if (ProductConfig.mPlatformID == 6
                || ProductConfig.isQcSupportedShotToShotMode) {
            // QC burst: refused when one already runs. Otherwise counters reset, the burst is
            // marked unfinished, continuous shot mode is set, one snap starts the shutter-callback
            // chain and the looping sound starts.
            if (enable) {
                if (enterShotToShot) {
                    return false;
                }
                AudioFocusManager.getAudioFocus(mContext);
                Log.i(TAG, "--enter QC shot-to-shot mode----");
                mCSProxy.setFlashClose(true);
                mCSProxy.setHdrClose(true);
                setCameraParameters(-1);
                stopFaceDetection();
                enterShotToShot = true;
                mLastShotToShotFinished = true;
                QCLongShotJpegPictureCallbackNUM = 0;
                QCLongShotShutterCallbackNUM = 0;
                mLastShotToShotFinished = false;
                enterContinuousShotMode();
                doSnap();
                playQCContinuousSound();
            } else {
                if (enterShotToShot) {// if we just want to cancel the
                                     // shot-to-shot
                    AudioFocusManager.releaseAudioFocus();
                    Log.i(TAG, "--just cancel shot-to-shot, not enterNormalShotMode!");
                    enterShotToShot = false;
                    stopQCContinuousSoundFirst();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Refreshes and returns the cache; returns null without a device.
     */
    @Override
    public Camera.Parameters triggerGetparameters() {
        Log.d(TAG, "----triggerGetparameters---");
        if (mCameraDevice != null) {
            mParameters = mCameraDevice.getParameters();
            return mParameters;
        }
        return null;
    }

    /**
     * Sets index 0 when zoom is supported (otherwise reapplies the current index), pushes
     * asynchronously and updates the UI and mode. It returns false in every case, including when
     * parameters are missing.
     */
    @Override
    public boolean resetZoomToDefault() {
        if (mParameters == null) {
            Log.e(TAG, "--mParameters = null--resetZoomToDefault()--return");
            return false;
        }
        if (mParameters.isZoomSupported()) {
            mZoomValue = 0;
        }
        mParameters.setZoom(mZoomValue);
        mCameraDevice.setParametersAsync(mParameters);
        Camera.Parameters p = mCameraDevice.getParameters();
        mUpCallProxy.setZoom(mZoomValue);
        mZoomRatios = mParameters.getZoomRatios();
        if (mZoomRatios != null) {
            mUpCallProxy.setZoomValue(mZoomRatios.get(p.getZoom()));
        }
        if (mCameraMode != null) {
            mCameraMode.setZoom(mZoomValue);
        }
        return false;
    }

    /**
     * this will get the current camera mode.
     */
    @Override
    public IFCameraMode getIFCameraMode() {
        return mCameraMode;
    }

    /**
     * Same rule as capture() but ignores the shutter-press lock; orientation -1 counts as 0. The
     * result is also stored in mJpegRotation.
     */
    @Override
    public int getJpegRotation() {
        if (-1 == mOrientation) {
            mJpegRotation = Util.getJpegRotation(mCameraId, 0);
        } else {
            mJpegRotation = Util.getJpegRotation(mCameraId, mOrientation);
        }
        return mJpegRotation;
    }

    /**
     * Keeps the rect for initAfterFirstPreview and updates an existing focus manager at once.
     */
    @Override
    public void RenderAreaChanged(Rect rect) {
        mPreviewAreaRect = rect;
        if (mFocusManager != null && mPreviewAreaRect != null) {
            mFocusManager.setPreviewFrameLayoutSize(mPreviewAreaRect);
            mFocusManager.setFocusRect(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /**
     * Needs binderOutInterface first, since the third-party check reads the scheduler proxy. It
     * creates the parameters helper and reads the quick-capture extra; a context that is not an
     * Activity, or has no intent, leaves quick capture off.
     */
    @Override
    public void init() {
        Log.i(TAG, "init");
        mOrientationResetNeeded = true;
        mYLParametersHelper = new YLParametersHelper();
        mContentResolver = mContext.getContentResolver();
        initializeControlByIntent();
        boolean isQuickCapture = false;
        try {
            isQuickCapture = ((Activity) mContext).getIntent().getBooleanExtra(
                    EXTRA_QUICK_CAPTURE, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mQuickCapture = isQuickCapture;
    }

    /**
     * Three bands: below 6 the activity is asked to finish after 500 ms; from 6 to 14 low-battery
     * restrictions are enabled once; from 15 up they are lifted once. Example: a report of 10
     * after 20 enters the middle band and refreshes the focus group, and a later report of 9
     * changes nothing.
     */
    @Override
    public void onBatteryLevelChanged(int level) {
        Log.i(TAG, "onBatteryLevelChanged TO " + level);
        if (level < LOW_BATTERY_THRESHOLD) {
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(CAMERA_FINISH_SELF, 500);
            }
        } else if (LOW_BATTERY_THRESHOLD <= level && level < LOW_BATTERY_THRESHOLD_FLASH) {
            if (!mlowBatteryForFlashLight) {
                mCSProxy.setLowBatteryStatus(true);
                mlowBatteryForFlashLight = true;
                setCameraParameters(4);
            }
        } else if (LOW_BATTERY_THRESHOLD_FLASH <= level) {
            if (mlowBatteryForFlashLight) {
                mCSProxy.setLowBatteryStatus(false);
                mlowBatteryForFlashLight = false;
                setCameraParameters(4);
            }
        }
    }

    @Override
    public void mediaMountChanged(String path) {
    }

    /**
     * Also hands the proxy to an existing focus manager; a manager built later receives
     * mUpCallProxy at construction.
     */
    @Override
    public void setUpCallProxy(UpCallProxy proxy) {
        mUpCallProxy = proxy;
        if (mFocusManager != null) {
            mFocusManager.setUpCallProxy(proxy);
        }
    }

    /**
     * The scheduler proxy is cast to the video out-interface and the storage proxy to the photo
     * storage interface, so objects that do not implement them throw ClassCastException here.
     */
    @Override
    public void binderOutInterface(ContextSchedulerOutInterfaceForPhoto schedullerProxy,
            Object StorageProxy, CameraSettingOutInterface cprenfenceProxy) {
        mSchedulerProxy = (ContextSchedulerOutInterfaceForVideo) schedullerProxy;
        mStorageProxy = (StorageManagerOutInterfaceForPhoto) StorageProxy;
        mCSProxy = cprenfenceProxy;
    }

    /**
     * Cast to PhotoModuleOutStatus; capture, preview and error paths report through it, so it must
     * be set before they run.
     */
    @Override
    public void setOutStatusListener(Object StatusLisenter) {
        mStatusListener = (PhotoModuleOutStatus) StatusLisenter;
    }

    /**
     * Adopts the opened device, while the second proxy is only logged. It flags a mode rebuild
     * when the camera id changed, caches the parameters, installs the error callback and creates
     * or refreshes the focus manager.
     */
    @Override
    public void InitAfterOpen(CameraManager.CameraProxy ExternalCameraDevice,
            CameraManager.CameraProxy TempCameraDevice, int CameraId) {
        Log.i(TAG, "---InitAfterOpen---device = " + ExternalCameraDevice + ", device2 = " + TempCameraDevice + ",  CameraId = "
                + CameraId);
        if (mCameraId != CameraId) {
            mNeedCreateMode = true;
        }
        mCameraId = CameraId;
        mCameraDevice = ExternalCameraDevice;
        mParameters = mCameraDevice.getParameters();

        mCameraDevice.setErrorCallback(mErrorCallback);
        initializeFocusManager();
    }

    /**
     * Updates the id without flagging a mode rebuild, unlike InitAfterOpen.
     */
    @Override
    public void notifyCameraIDChanged(int cameraId) {
        mCameraId = cameraId;
    }

    /**
     * YL Camera Paramters Helper to Interact with Version Support
     */
    private YLParametersHelper mYLParametersHelper;

    @Override
    public void notifyModuleChanged(ContextModeTag Newtag) {
        mContextMode = Newtag;
    }

    @Override
    public int getExternalQuality() {
        return 0;
    }

    @Override
    public boolean isUnderManualFocuseMode() {
        return false;
    }

    /**
     * This getter and those below need a focus manager, which exists after InitAfterOpen with
     * cached parameters and is null after pause.
     */
    @Override
    public boolean getAeLockSupported() {
        Log.d(TAG, "getAeLockSupported---mFocusManager = " + mFocusManager);
        return mFocusManager.getAeLockSupported();
    }

    @Override
    public boolean getAwbLockSupported() {
        return mFocusManager.getAwbLockSupported();
    }

    @Override
    public boolean getAeAwbLock() {
        return mFocusManager.getAeAwbLock();
    }

    @Override
    public boolean getFocusAreaSupported() {
        return mFocusManager.getFocusAreaSupported();
    }

    @Override
    public List<Camera.Area> getFocusAreas() {
        return mFocusManager.getFocusAreas();
    }

    @Override
    public boolean getMeteringAreaSupported() {
        return mFocusManager.getMeteringAreaSupported();
    }

    @Override
    public List<Camera.Area> getMeteringAreas() {
        return mFocusManager.getMeteringAreas();
    }

    @Override
    public void setFocusMode(String mode) {
        if (mFocusManager != null) {
            mFocusManager.setFocusMode(mode);
        }
    }

    @Override
    public void setFocusMode(String mode, int cameraId) {
        if (mFocusManager != null) {
            mFocusManager.setFocusMode(mode, cameraId);
        }
    }

    @Override
    public String getFocusMode() {
        return mFocusManager != null ? mFocusManager.getFocusMode() : null;
    }

    @Override
    public String getFocusMode(int cameraId) {
        return mFocusManager != null ? mFocusManager.getFocusMode(cameraId) : null;
    }

    @Override
    public boolean isCanGotoGallery() {
        return false;
    }

    @Override
    public void onFocusMovingDone(int state, int value) {
        mFocusManager.doneAfterFocusMoving(state, value);
    }

    @Override
    public void onMeterMovingDone(int state, int value) {
        mFocusManager.doneAfterMeterMoving(state, value);
    }

    @Override
    public void doTouchShutter(String value) {
    }

    /**
     * Ends the snapshot and records a cancelled result; unlike save, it does not ask the activity
     * to finish.
     */
    @Override
    public void onCancelButtonClick() {
        Log.i(TAG, "onCancelButtonClick");
        mStatusListener.OnDeviceSnapshotFinished(mCameraId);
        doCancel();
    }

    /**
     * Ends the snapshot and returns the held JPEG to the caller through doAttach.
     */
    @Override
    public void onSaveButtonClick() {
        Log.i(TAG, "onSaveButtonClick");
        mStatusListener.OnDeviceSnapshotFinished(mCameraId);
        doAttach();
    }

    /**
     * With a surface texture, the camera display orientation is computed for display rotation 0;
     * otherwise it includes the current rotation. The result goes to the focus manager when one
     * exists.
     */
    @Override
    public void setDisplayOrientation() {
        mDisplayRotation = Util.getDisplayRotation(mContext);
        if (ApiHelper.HAS_SURFACE_TEXTURE) {
            // SurfaceTexture will rotate this for us
            mCameraDisplayOrientation = Util.getDisplayOrientation(0, mCameraId);
        } else {
            mCameraDisplayOrientation = Util.getDisplayOrientation(mDisplayRotation, mCameraId);
        }
        if (mFocusManager != null) {
            mFocusManager.setDisplayOrientation(mCameraDisplayOrientation);
        }
    }

    @Override
    public boolean getFocusAndMeterState() {
        return false;
    }

    /**
     * Any storage change during a burst stops it, whatever full says, and marks the next
     * triggerShotToShot call to be swallowed.
     */
    @Override
    public void onStorageSpaceChanged(boolean full) {
        Log.d(TAG, "onStorageSpaceChanged ---- full = " + full + ", enterShotToShot = " + enterShotToShot);
        if (enterShotToShot) {
            triggerShotToShot(false);
            mIgnoreClick = true;
            imageNum = 0;
        }
    }

    @Override
    public boolean isAllowFocusAndMeteringSeparate() {
        return false;
    }

    @Override
    public void onEffectModeSnapshotProcess(int process, int type) {
        mStatusListener.onEffectModeSnapshotProcess(process, type);
    }

    @Override
    public void sendToastMessage(String text, int duration, int type) {
        mStatusListener.sendToastMessage(text, duration, type);
    }

    @Override
    public Location getCurLocation() {
        return mSchedulerProxy.getCurLocation();
    }

    /**
     * Finish is reported only outside a burst; bursts report it through their own stop paths.
     */
    @Override
    public void onEffectModeSnapshotStop() {
        if (!enterShotToShot) {
            mStatusListener.OnDeviceSnapshotFinished(mCameraId);
        }
    }

    @Override
    public void onModeEnter() {
        mStatusListener.onModeEnter();
    }

    @Override
    public void onModeExit() {
        mStatusListener.onModeExit();
    }

    @Override
    public void onPPModeSaveButtonClick() {
        mCameraMode.onSaveButtonClick();
    }

    @Override
    public void onPPModeCancleButtonClick() {
        mCameraMode.onCancelButtonClick();
    }

    @Override
    public void onMediaSaved() {
        if (mCameraMode != null) {
            mCameraMode.onMediaSaved();
        }
    }

    @Override
    public void onPPModeParaChanged(String PPModeName, int Alter) {
        mCameraMode.setPluginParam(PPModeName);
    }

    @Override
    public void onReviewPlayClicked(View v) {
    }

    @Override
    public void onStartRecord() {
    }

    @Override
    public void onStopRecord() {
    }

    @Override
    public void onEffectModeDataOutput(CameraPostProcessModeOutputData data) {
        mStatusListener.onEffectModeDataOutput(data);
    }

    /**
     * Face info triggers an immediate snap through the handler; the data itself is not read.
     */
    @Override
    public void onFaceInfoDataOutput(CameraPostProcessModeOutputData data) {
        mHandler.sendEmptyMessage(FAST_CAPTURE_DELAY);
    }

    @Override
    public CameraManager.CameraProxy getCameraDevice() {
        return mCameraDevice;
    }

    @Override
    public CameraManager.CameraProxy getCameraDeviceSub() {
        return null;
    }

    @Override
    public void onSkyWindowStateChanged(int oldstate) {
    }

    /**
     * Registers the panorama callback on the camera device.
     * @param cb: the panorama callback.
     */
    @Override
    public void setAUTORAMACallback(PanoramaCallback cb) {
        if (mCameraDevice != null) {
            Log.d(TAG, "---setAUTORAMACallback");
            mCameraDevice.setAUTORAMACallback(cb);
        }
    }

    /**
     * Registers the panorama motion callback on the camera device.
     * @param mcb: the panorama motion callback.
     */
    @Override
    public void setAUTORAMAMVCallback(PanoramaMVCallback mcb) {
        if (mCameraDevice != null) {
            Log.d(TAG, "---setAUTORAMAMVCallback--- ");
            mCameraDevice.setAUTORAMAMVCallback(mcb);
        }
    }

    @Override
    public void onWaterMarkInfo(HashMap<Bitmap, Rect> waterMark, int flag, int gpsRotation) {
        mCameraMode.setWaterMarkInfo(waterMark, flag, gpsRotation);
    }

    @Override
    public void searchNearBy(String search) {
        mCameraMode.searchNearBy(search);
    }

    @Override
    public void onAutoProgressFinish() {
        Log.d(TAG, "---onAutoProgressFinish----");
        mCameraMode.onAutoProgressFinish();
    }

    /**
     * For a fast capture, camera 0 switches to a fixed manual focus position, the shutter sound
     * follows the system setting and a snap is posted 300 ms later; false does nothing.
     */
    @Override
    public void needFastCapture(boolean isFastCapture) {
        if (isFastCapture) {
            if (mCameraId == 0) {
                setManualPosition(mParameters);
            }
            setFastCaptureShutterSound(mParameters);
            mHandler.sendEmptyMessageDelayed(FAST_CAPTURE_DELAY, 300);
        }
    }

    /**
     * With no system value the mute setting is left alone; "on" unmutes and anything else mutes,
     * then the parameters are pushed.
     */
    private void setFastCaptureShutterSound(Camera.Parameters pa) {
        String v = SettingUtils.getFastCaptureValueSoundFromSystem(mContext);
        if (v == null) {
            return;
        }
        if ("on".equalsIgnoreCase(v)) {
            pa.set("mute-shutter", "false");
        } else {
            pa.set("mute-shutter", "true");
        }
        mCameraDevice.setParameters(pa);
    }

    /**
     * Places focus at a fixed fraction of the dac range: position = min + 0.14648438 * (max -
     * min), truncated. Example: min 100 and max 612 give 100 + 75 = 175. The parameter key depends
     * on the platform id (16 or 18, or 20), and both bounds must be numeric or parseInt throws.
     */
    private void setManualPosition(Camera.Parameters pa) {
        String minPos = pa.get("min-focus-pos-dac");
        String maxPos = pa.get("max-focus-pos-dac");
        String mFocusKey = null;
        if (ProductConfig.mPlatformID == 16
                || ProductConfig.mPlatformID == 18) {
            mFocusKey = "manual-focus-position";
        } else if (ProductConfig.mPlatformID == 20) {
            mFocusKey = "afeng-pos";
        }
        float value = 0.14648438f * (Integer.parseInt(maxPos) - Integer.parseInt(minPos))
                + Integer.parseInt(minPos);
        Log.d(TAG, "setFastCapture manual focus position value = " + value);
        pa.set(mFocusKey, "" + (int) value);
        pa.set("manual-focus-pos-type", "1");
        pa.setFocusMode("manual");
        mCameraDevice.setParameters(pa);
    }

    /**
     * Modes other than the one mapped to 4 close HDR and GPU effects. For that mode both are
     * reopened and flash is reconciled: HDR on forces flash off unless it is already off, and HDR
     * auto turns flash on into auto. Example: HDR on with flash auto sets flash to off.
     */
    private void checkHDRAndEffectStatus(String captureModeStr) {
        if (isNeedCloseHDR(captureModeStr)) {
            mCSProxy.setHdrClose(true);
            mCSProxy.setGPUEffectClose(true);
        } else {
            mCSProxy.setHdrClose(false);
            mCSProxy.setGPUEffectClose(false);
            String HDRstatus = mCSProxy.getPreferenceValueFromKey("pref_camera_hdrmode_key");
            String Flashstatus = mCSProxy
                    .getPreferenceValueFromKey("pref_camera_flashmode_key");
            if ("on".equalsIgnoreCase(HDRstatus) && !"off".equalsIgnoreCase(Flashstatus)) {
                mCSProxy.setPreferenceValueToKey("pref_camera_flashmode_key", "off");
            } else if ("auto".equalsIgnoreCase(HDRstatus) && "on".equalsIgnoreCase(Flashstatus)) {
                mCSProxy.setPreferenceValueToKey("pref_camera_flashmode_key", "auto");
            }
        }
    }

    /**
     * True for every mode value except 4.
     */
    private boolean isNeedCloseHDR(String captureModeStr) {
        boolean rv = true;
        int mode = ModePicker.mapModeValue(captureModeStr);
        switch (mode) {
            case 4:
                rv = false;
                break;
            default:
                rv = true;
        }
        return rv;
    }

    /**
     * The value is parsed as an integer compensation index and pushed; it returns false in every
     * case, and non-numeric text throws NumberFormatException.
     */
    @Override
    public boolean setExposure(String value) {
        int exposureCompensation = Integer.parseInt(value);
        mParameters.setExposureCompensation(exposureCompensation);
        mCameraDevice.setParameters(mParameters);
        return false;
    }

    /**
     * HDR on forces flash off; HDR auto turns flash on into auto; other HDR values leave flash
     * unchanged.
     */
    private void setRestrictionForFlash(String HDRstatus) {
        // skip on low battery and for camera 1.
        if (mlowBatteryForFlashLight || mCameraId == 1) {
            return;
        }
        if ("on".equalsIgnoreCase(HDRstatus)) {
            mCSProxy.setPreferenceValueToKey("pref_camera_flashmode_key", "off");
        } else if ("auto".equalsIgnoreCase(HDRstatus)) {
            String Flashstatus = mCSProxy
                    .getPreferenceValueFromKey("pref_camera_flashmode_key");
            if ("on".equalsIgnoreCase(Flashstatus)) {
                mCSProxy.setPreferenceValueToKey("pref_camera_flashmode_key", "auto");
            }
        }
    }

    /**
     * Mirror of setRestrictionForFlash: flash on forces HDR off, and flash auto turns HDR on into
     * auto. It is skipped without a mode or when the current mode closes HDR anyway.
     */
    private void setRestrictionForHDR(String FlashStatus) {
        if (mCameraMode != null) {
            if (isNeedCloseHDR(mCameraMode.getModeName())) {
                return;
            }
            if ("on".equalsIgnoreCase(FlashStatus)) {
                mCSProxy.setPreferenceValueToKey("pref_camera_hdrmode_key", "off");
            } else if ("auto".equalsIgnoreCase(FlashStatus)) {
                String HDRstatus = mCSProxy.getPreferenceValueFromKey("pref_camera_hdrmode_key");
                if ("on".equalsIgnoreCase(HDRstatus)) {
                    mCSProxy.setPreferenceValueToKey("pref_camera_hdrmode_key", "auto");
                }
            }
        }
    }

    @Override
    public void onEVControlProcessing(boolean processing) {
        mFocusManager.onEVControlProcessing(processing);
    }
}
