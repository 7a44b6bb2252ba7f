/*
 * Abstract base activity for the camera screens, hosted inside a gallery activity whose
 * FilmstripPage shows the camera preview as a screen nail. At creation it reads the launch intent
 * to decide on secure mode and a static flag, sets window flags, and registers the media-mount
 * receiver for the whole life. Each resume registers the delete-picture and battery receivers and
 * sends camera broadcasts, and each pause reverses both. reuseCameraScreenNail lazily builds
 * MyAppBridge and starts or re-points the FilmstripPage with it; the bridge forwards gallery
 * callbacks to overridable hooks here, and the public notify and send methods reach the gallery's
 * server through the bridge. The receivers call mScheduler, which this class reads but never
 * assigns.
 */
package com.android.captureme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.CameraPerformanceTestFile;
import android.util.Util;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.android.captureme.Scheduler.ContextScheduler;
import com.android.captureme.glui.CameraScreenNail;
import com.android.captureme.glui.ScreenNail;
import com.android.captureme.glui.StaticBitmapScreenNail;
import com.android.captureme.setting.SettingUtils;
import com.android.captureme.ui.GLUIListener;
import com.android.gallery3d.app.AbstractGalleryActivity;
import com.android.gallery3d.app.AppBridge;
import com.android.gallery3d.app.FilmstripPage;
import com.android.gallery3d.app.Log;
import com.android.gallery3d.common.ApiHelper;
import com.android.gallery3d.util.GalleryUtils;

import java.lang.reflect.Field;

/**
 * Satisfies GLUIListener through sendGLUImessage, which relays each message to the bridge's
 * server.
 */
public abstract class ActivityBase extends AbstractGalleryActivity
        implements GLUIListener {
    /**
     * Like the still-image secure action below, this action switches checkSecureCamera into secure
     * mode and advances the static album counter.
     */
    public static final String ACTION_IMAGE_CAPTURE_SECURE =
        "android.media.action.IMAGE_CAPTURE_SECURE";
    private static final String INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE =
        "android.media.action.STILL_IMAGE_CAMERA_SECURE";
    private static final String TAG = "ActivityBase";
    /**
     * Commands broadcast on resume (close torch, open camera, capture enter) and on pause (capture
     * exit, close camera); no receiver in this class listens for them.
     */
    private static final String CMD_CLOSE_TORCH = "com.android.intent.aciton.CLOSE_TORCH";
    private static final String CMD_CAPTURE_ENTER = "com.android.intent.aciton.Capture_Enter";
    private static final String CMD_CAPTURE_EXIT = "com.android.intent.aciton.Capture_Exit";
    protected static final String CMD_CAPTURE_FEEDBACK = "com.android.intent.aciton.Capture_Feedback";
    private static final String CMD_CLOSE_CAMERA = "com.android.intent.aciton.Close_Camera";
    private static final String CMD_OPEN_CAMERA = "com.android.intent.aciton.Open_Camera";
    /**
     * Action heard by mDeletePictureReceiver while the activity is resumed; it tells the scheduler
     * that a file was deleted.
     */
    private static final String ACTION_DELETE_PICTURE = "com.android.gallery3d.action.DELETE_PICTURE";
    /**
     * Static, so it counts across instances in the process; only launches with a secure action
     * increment it, and the value becomes part of the secure album path built in getFilePath.
     */
    private static int sSecureAlbumId;
    /**
     * Boolean extra read only when the action is not one of the two secure actions; true there
     * also enables secure mode, but without advancing the album counter.
     */
    private static final String SECURE_CAMERA_EXTRA = "secure_camera";
    /**
     * Command codes handed to sendCommandToPhotoPage, which passes them unchanged to the server.
     */
    public static final int PHOTOPAGE_CMD_SHARE = 0;
    public static final int PHOTOPAGE_CMD_EDIT = 1;
    public static final int PHOTOPAGE_CMD_GALLERY = 2;
    public static final int PHOTOPAGE_CMD_DELETE = 3;
    public static final int PHOTOPAGE_CMD_ONE_KEY_SHARE = 4;
    /**
     * Created on the first reuseCameraScreenNail call and reused afterwards; the public delegating
     * methods below dereference it directly, so they must not run before that call.
     */
    protected MyAppBridge mAppBridge;
    /**
     * Reference copied from the bridge at the end of reuseCameraScreenNail; later attach or detach
     * calls on the bridge do not update it until the next reuse.
     */
    public ScreenNail mCameraScreenNail;
    public boolean mSecureCamera;
    /**
     * Holds the arguments of the last setResultEx call so getResultCode and getResultData can
     * return them.
     */
    private int mResultCodeForTesting;
    private Intent mResultDataForTesting;
    protected ContextScheduler mScheduler;
    protected boolean mPaused;
    private boolean mbImage = true;
    private boolean mbFromIntent = true;
    /**
     * True from installMediaMountIntentFilter until unregisterAllTimeReceiver, so mReceiver is
     * unregistered at most once.
     */
    private boolean mReceiverHasRegister = false;

    /**
     * Value 0 is the state in which MENU presses are swallowed and single taps reach the camera
     * hook; only onFullScreenChanged changes it, using the value the gallery reports.
     */
    private int mCameraAppViewState = 0;
    boolean mFullScrren = true;
    private final int UPDATE_STORAGE_HINT = 0;

    /**
     * Set in onCreate when a bottom navigation bar exists; the window then also gets translucent
     * navigation.
     */
    boolean isShowNaviga = false;

    private Rect mRect = new Rect();

    /**
     * Static and set once a FilmstripPage state has been started; this class never resets it.
     */
    public static boolean isGalleryScreenNail = false;

    public ScreenNail getCameraScreenNail() {
        return mCameraScreenNail;
    }

    @Override
    public void onCreate(Bundle icicle) {
        // Window flags, secure-mode detection and receiver registration all happen before
        // super.onCreate.
        super.disableToggleStatusBar();

        if(Util.isBottomNavExist(this)){
            isShowNaviga = true;
            Log.i(TAG, "--------setFlag_translucent_navigation------");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Secure mode must be known first, because registerAllTimeReceiver checks mSecureCamera to
        // decide on the screen-off receiver.
        checkSecureCamera();
        registerAllTimeReceiver();
        super.onCreate(icicle);
    }

    /**
     * Reads the launch action and the "request" extra. "SkyWindow" sets the static SettingUtils
     * flag, and any other value, including null, clears it; getFilePath later uses that flag to
     * pick the image-only path. Example: action STILL_IMAGE_CAMERA_SECURE gives secure mode and
     * counter +1; a plain action with secure_camera=true gives secure mode with the counter
     * unchanged.
     */
    private void checkSecureCamera() {
        String action = null;
        Intent intent = getIntent();
        // Each read is caught on its own, so a failing call leaves that value at null or false and
        // the remaining checks still run.
        try {
            action = intent.getAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String extra = null;
        try {
            extra = intent.getStringExtra("request");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "-----------extra----:" + extra + ",---action: " + action);
        if ("FastCapture".equalsIgnoreCase(extra)) {
        }
        // The match ignores case, so "skywindow" counts too, and it is re-evaluated on every
        // creation.
        if ("SkyWindow".equalsIgnoreCase(extra)) {
            SettingUtils.isSupportSkyWindow = true;
        } else {
            SettingUtils.isSupportSkyWindow = false;
        }
        if (INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE.equals(action)
                || ACTION_IMAGE_CAPTURE_SECURE.equals(action)) {
            mSecureCamera = true;
            sSecureAlbumId++;
        } else {
            boolean secure = false;
            try {
                secure = intent.getBooleanExtra(SECURE_CAMERA_EXTRA, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSecureCamera = secure;
        }
        // In secure mode the window is shown over the lock screen and asks to dismiss the
        // keyguard.
        if (mSecureCamera) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    /**
     * Reported to the gallery through MyAppBridge.isPanorama; false unless a subclass overrides
     * it.
     */
    public boolean isPanoramaActivity() {
        return false;
    }

    @Override
    protected void onResume() {
        // Receivers and broadcasts follow super.onResume and are undone in onPause, so they are
        // active only while resumed.
        super.onResume();
        registerActingCycleReceiver();
        excludingBroadcast();
    }

    /**
     * Sends close torch, open camera and capture enter, in that order, on every resume.
     */
    private void excludingBroadcast() {
        Intent intent = new Intent(CMD_CLOSE_TORCH);
        if (intent != null) {
            Log.v(TAG, "onResume------sendBrodcast: " + "CMD_CLOSE_TORCH: " + CMD_CLOSE_TORCH);
            sendBroadcast(intent);
        }
        intent = new Intent(CMD_OPEN_CAMERA);
        if (intent != null) {
            Log.v(TAG, "onResume------sendBrodcast: " + "CMD_OPEN_CAMERA: " + CMD_OPEN_CAMERA);
            sendBroadcast(intent);
        }
        intent = new Intent(CMD_CAPTURE_ENTER);
        if (intent != null) {
            Log.v(TAG, "onResume------sendBrodcast: " + "CMD_OPEN_CAMERA: " + CMD_OPEN_CAMERA);
            sendBroadcast(intent);
        }
    }
    /**
     * Turns a battery broadcast into mScheduler.setBatteryLevel(level, charging). Charging is true
     * only for BATTERY_STATUS_CHARGING; full or discharging count as not charging. Example: status
     * CHARGING with level 15 calls setBatteryLevel(15, true). Missing extras give status UNKNOWN
     * and level 0.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = null;
            try {
                action = intent.getAction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                Bundle bundle = null;
                try {
                    bundle = intent.getExtras();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int status = 0;
                try {
                    status = intent.getIntExtra("status",
                            BatteryManager.BATTERY_STATUS_UNKNOWN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "the battery status is : " + status);
                boolean isCharging = false;
                if (BatteryManager.BATTERY_STATUS_CHARGING == status) {
                    isCharging = true;
                }

                if (bundle != null) {
                    bundle.getInt("status");
                }
                int level = 0;
                try {
                    level = intent.getIntExtra("level", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "--Camera---Battery = " + level);
                mScheduler.setBatteryLevel(level, isCharging);
            }
        }
    }

    /**
     * A new receiver is made on each resume and cleared on pause, so non-null means the battery
     * receiver is currently registered.
     */
    private BroadcastReceiver mBatteryReceiver = null;

    /**
     * Battery-changed is a sticky broadcast, so registering delivers the current level at once and
     * the scheduler is refreshed on every resume.
     */
    private void registerActingCycleReceiver() {
        // register the listener for delete picture operation
        registerReceiver(mDeletePictureReceiver, mDeletePictureFilter);
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        mBatteryReceiver = new MyBroadcastReceiver();
        registerReceiver(mBatteryReceiver, batteryFilter);
    }

    /**
     * The delete receiver is unregistered without a check and relies on the pairing with onResume;
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private void unregisterActingCycleReceiver() {
        unregisterReceiver(mDeletePictureReceiver);
        if (mBatteryReceiver != null) {
            unregisterReceiver(mBatteryReceiver);
            mBatteryReceiver = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Exit broadcasts go out before the per-resume receivers are dropped.
        compromisingBroadcast();
        unregisterActingCycleReceiver();
    }

    /**
     * Mirror of excludingBroadcast: sends capture exit and then close camera on every pause.
     */
    private void compromisingBroadcast() {
        Intent intent;
        intent = new Intent(CMD_CAPTURE_EXIT);
        if (intent != null) {
            Log.v(TAG, "onResume------sendBrodcast: " + "CMD_CAPTURE_EXIT: " + CMD_CAPTURE_EXIT);
            sendBroadcast(intent);
        }
        intent = new Intent(CMD_CLOSE_CAMERA);
        if (intent != null) {
            Log.v(TAG, "onPause------sendBrodcast: " + "CMD_CLOSE_CAMERA: " + CMD_CLOSE_CAMERA);
            sendBroadcast(intent);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Long presses of MENU or SEARCH are consumed in any state; a MENU press is also consumed
        // while the view state is 0. Example: a short MENU press in state 1 goes to super.
        if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH)
                && event.isLongPress()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU && mCameraAppViewState == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Matches onKeyDown, so a MENU release in state 0 never reaches super either.
        if (keyCode == KeyEvent.KEYCODE_MENU && mCameraAppViewState == 0) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Records the result before setting it, so the getters report exactly what was last passed
     * here.
     */
    protected void setResultEx(int resultCode, Intent data) {
        mResultCodeForTesting = resultCode;
        mResultDataForTesting = data;
        setResult(resultCode, data);
    }

    public int getResultCode() {
        return mResultCodeForTesting;
    }

    public Intent getResultData() {
        return mResultDataForTesting;
    }

    @Override
    protected void onDestroy() {
        // Receivers registered in onCreate are released before super.onDestroy.
        unregisterAllTimeReceiver();
        super.onDestroy();
    }

    /**
     * mReceiver is guarded by the flag; the screen-off receiver is released under the same type
     * and mSecureCamera test used to register it, and mSecureCamera is assigned only in
     * checkSecureCamera.
     */
    private void unregisterAllTimeReceiver() {
        if (mReceiver != null && mReceiverHasRegister ) {
            unregisterReceiver(mReceiver);
            mReceiverHasRegister = false;
        }

        if (this instanceof SecureCameraActivity
                && mSecureCamera) {
            unregisterReceiver(mScreenOffReceiver);
        }
    }

    /**
     * Called from onCreate, so these receivers stay registered until onDestroy, through pauses and
     * resumes.
     */
    private void registerAllTimeReceiver() {
        installMediaMountIntentFilter();
        if (this instanceof SecureCameraActivity
                && mSecureCamera) {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            registerReceiver(mScreenOffReceiver, intentFilter);
        }
    }

    /**
     * On a media mount change, rebuilds the gallery path with isForce true so an existing
     * FilmstripPage is told the new path, then informs the scheduler and refreshes the last
     * thumbnail. Pictures are requested unless the scheduler reports a third-party call.
     * Scanner-finished and checking events arrive but lead to no action.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // If reading the action throws, the event is dropped.
            String action;
            try {
                action = intent.getAction();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            if (action.equals(Intent.ACTION_MEDIA_MOUNTED) ||
                    action.equals(Intent.ACTION_MEDIA_UNMOUNTED) ||
                    action.equals(Intent.ACTION_MEDIA_REMOVED)) { //unmount sdcard
                Log.d(TAG, "-----ACTION_MEDIA_MOUNTED or UNMOUNTED or REMOVED ");
                reuseCameraScreenNail(!mScheduler.isThirdPartyCall(), mScheduler.isImageCapture(), true);
                mScheduler.mediaMountChanged(action);
                mScheduler.refleshLastThumbnail();

            } else if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {

            } else if (action.equals(Intent.ACTION_MEDIA_CHECKING)) {

            }

        }
    };

    /**
     * Filters mounted, unmounted, scanner-finished and checking actions; media intents carry a
     * file URI, and a filter without the "file" scheme would not match intents that carry data.
     */
    private void installMediaMountIntentFilter() {
        IntentFilter intent = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        intent.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intent.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        intent.addAction(Intent.ACTION_MEDIA_CHECKING);
        intent.addDataScheme("file");
        registerReceiver(mReceiver, intent);
        mReceiverHasRegister = true;
    }

    private final IntentFilter mDeletePictureFilter = new IntentFilter(ACTION_DELETE_PICTURE);
    /**
     * Registered only while resumed; each delete broadcast notifies the scheduler.
     */
    private final BroadcastReceiver mDeletePictureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mScheduler.delteFileHappened();
        }
    };

    /**
     * Finishes the activity when the screen turns off; registered only for SecureCameraActivity in
     * secure mode.
     */
    private final BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Asks the server to switch with a capture animation at offset 1. The result is false when no
     * server is set, and swiping is enabled only when the switch succeeds.
     */
    boolean gotoGallery() {
        boolean returned = mAppBridge.switchWithCaptureAnimation(1);
        if(returned)
            setSwipingEnabled(true);
        return returned;
    }

    /**
     * Builds the media-set path. Examples: pictures requested, not secure, SkyWindow off gives
     * "/local/all/" plus the storage bucket id; pictures not requested gives "/local/all/0";
     * secure SecureCameraActivity with counter 2 gives "/secure/all/2" followed directly by the
     * bucket id. mbImage is updated only in the non-secure branch.
     */
    private String getFilePath(boolean getPictures, boolean mIsImage) {
        String setPath = null;
        if (getPictures && mSecureCamera) {
            if (this instanceof SecureCameraActivity) {
                setPath = "/secure/all/" + sSecureAlbumId;
            } else {
                setPath = "/securelocked/all/" + sSecureAlbumId;
            }

        } else {
            mbImage = mIsImage;
            setPath = "/local/all/";
            if (mbImage) {
                if (SettingUtils.isSupportSkyWindow) {
                    setPath = "/local/image/";
                }
            }
        }
        // The bucket id comes from the scheduler's storage path, so that path must already be
        // available here.
        setPath = setPath + (getPictures ? GalleryUtils.getBucketId(mScheduler
                .getCameraStoragePath()) : "0");
        return setPath;
    }

    /**
     * With no gallery state yet, it starts a FilmstripPage carrying the bundle and the bridge.
     * Otherwise the path change reaches the server only when isForce is true; when it is false the
     * bundle is discarded. The result is null until the gallery has called attachScreenNail on the
     * bridge.
     */
    protected ScreenNail reuseCameraScreenNail(boolean getPictures, boolean mIsImage, boolean isForce) {
        mbFromIntent = !getPictures;
        Bundle data = new Bundle();
        String setPath = getFilePath(getPictures, mIsImage);

        // The same path serves as set path, item path and media path.
        data.putString("media-set-path", setPath);
        data.putString("media-item-path", setPath);
        data.putBoolean("show_when_locked", mSecureCamera);
        CameraPerformanceTestFile.BeginTrace("mAppBridge");
        if (mAppBridge == null) {
            mAppBridge = new MyAppBridge();
        }
        CameraPerformanceTestFile.endTrace("mAppBridge");

        // type bits of the top media set: 1 for images, 2 for videos
        int indexKey = 2;
        if (mIsImage) {
            indexKey = 1;
        }
        data.putString("parent-media-path",
                getDataManager().getTopSetPath(indexKey));
        data.putString("media-path", setPath);
        data.putParcelable("app-bridge",
                mAppBridge);
        // The first call in the activity's life always starts the page, whatever isForce is.
        if (getStateManager().getStateCount() == 0) {
            getStateManager().startState(FilmstripPage.class, data);
            isGalleryScreenNail = true;
        } else if (isForce) {
            Log.d(TAG, "------reuseCameraScreenNail---notifyCameraPathChanged----path=" + setPath);
            notifyCameraPathChanged(setPath, data);
        }
        mCameraScreenNail = mAppBridge.getCameraScreenNail();
        return mCameraScreenNail;
    }

    /**
     * Stores the reported state only when it changes; that state then gates MENU keys and single
     * taps.
     */
    protected void onFullScreenChanged(int full) {
        Log.d(TAG, "-----onFullScreenChanged--full=" + full + "---mPaused=" + mPaused);
        if (mCameraAppViewState == full) return;
        mCameraAppViewState = full;
        if(mPaused || !isFinishing()){
            return;
        }
    }

    protected void isFullScreen(boolean full) {
        Log.w(TAG, "-----isFullScreen--full=" + full + "---mPaused=" + mPaused);

        if(mPaused || !isFinishing()){
            return;
        }

    }

    /**
     * Taps reach the view-less hook only in state 0, with null as the view, and are then reported
     * consumed; in any other state it returns false and leaves the tap unconsumed.
     */
    private boolean onSingleTapUp(int x, int y) {
        boolean processed = false;
        if (mCameraAppViewState != 0 ) {
            processed = false;
        }else {
            processed = true;
            onSingleTapUp(null, x, y);
        }
        return processed;
    }

    /**
     * Default gesture hooks consume nothing; subclasses override them to act on the bridge's
     * gesture callbacks.
     */
    protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
        return false;
    }

    protected boolean onScaleBegin(float focusX, float focusY){
        return false;
    }

    protected boolean onScale(float focusX, float focusY, float scale){
        return false;
    }

    protected void onScaleEnd() {
    }

    protected void onSingleTapUp(View view, int x, int y){

    }

    /**
     * Bridge object handed to the FilmstripPage in the start bundle. It creates and owns the
     * preview screen nail and forwards gallery callbacks to the activity's hooks. It also holds
     * the Server given through setServer, and every outgoing call through it is skipped while no
     * server is set.
     */
    class MyAppBridge extends AppBridge implements CameraScreenNail.Listener {
        private Server mServer;
        /**
         * Separate from the activity's field of the same name; attach and detach change only this
         * one.
         */
        private ScreenNail mCameraScreenNail;
        @Override
        public ScreenNail attachScreenNail() {
            if (mCameraScreenNail == null) {
                if (ApiHelper.HAS_SURFACE_TEXTURE) {
                    mCameraScreenNail = new CameraScreenNail(this);
                } else {
                    int[] ScreenSize = Util.getScreenSize(ActivityBase.this.getApplicationContext());
                    int ScreenWidth = ScreenSize[0];
                    int ScreenHeight = ScreenSize[1];
                    mCameraScreenNail = new StaticBitmapScreenNail(ScreenWidth, ScreenHeight);
                }
            }
            return mCameraScreenNail;
        }

        @Override
        public void detachScreenNail() {
            mCameraScreenNail = null;
        }

        @Override
        public ScreenNail getCameraScreenNail(){
            return mCameraScreenNail;
        }

        @Override
        public boolean onSingleTapUp(int x, int y) {
            return ActivityBase.this.onSingleTapUp(x, y);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return ActivityBase.this.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScaleBegin(float focusX, float focusY){
            return ActivityBase.this.onScaleBegin(focusX, focusY);
        }

        @Override
        public boolean onScale(float focusX, float focusY, float scale){
            return ActivityBase.this.onScale(focusX, focusY, scale);
        }

        @Override
        public void onScaleEnd() {
            ActivityBase.this.onScaleEnd();
        }

        @Override
        public void onFullScreenChanged(int full) {
            ActivityBase.this.onFullScreenChanged(full);
        }

        @Override
        public void isFullScreen(boolean full) {
            ActivityBase.this.isFullScreen(full);
        }

        @Override
        public void requestRender() {
            // Render requests are skipped while no GL root exists.
            if (getGLRoot() != null) {
                getGLRoot().requestRenderForced();
            }
        }

        @Override
        public void onPreviewTextureCopied() {
            // After the activity hook runs, a fixed GL UI message is sent to the server, which is
            // dropped if no server is set.
            ActivityBase.this.onPreviewTextureCopied();
            sendGLUImessage(80, 5384, 0, 0, null);
        }

        @Override
        public void onCaptureTextureCopied(Bitmap bmThumbnail, boolean showThumbAnim) {
            ActivityBase.this.onCaptureTextureCopied(bmThumbnail, showThumbAnim);
        }

        @Override
        public void setServer(Server s) {
            mServer = s;
        }

        @Override
        public void showBottomTopBar() {
            ActivityBase.this.showBottomTopBar();
        }

        @Override
        public boolean isPanorama() {
            return ActivityBase.this.isPanoramaActivity();
        }

        @Override
        public boolean isStaticCamera() {
            // True exactly when attachScreenNail takes the static bitmap branch.
            return !ApiHelper.HAS_SURFACE_TEXTURE;
        }

        public void addSecureAlbumItem(boolean isVideo, int id) {
            if (mServer != null) mServer.addSecureAlbumItem(isVideo, id);
        }

        public void addSecureLockedAlbumItem(boolean isVideo, int id) {
            if (mServer != null) mServer.addSecureLockedAlbumItem(isVideo, id);
        }

        private void setCameraRelativeFrame(Rect frame) {
            if (mServer != null) mServer.setCameraRelativeFrame(frame);
        }

        private boolean switchWithCaptureAnimation(int offset) {
            // A missing server yields false, which gotoGallery treats as a failed switch.
            return mServer != null
                    ? mServer.switchWithCaptureAnimation(offset)
                    : false;
        }

        private void setSwipingEnabled(boolean enabled) {
            if(mServer != null)
                mServer.setSwipingEnabled(enabled);
        }

        private void notifyScreenNailChanged(){
            if (mServer != null) {
                mServer.notifyScreenNailChanged();
            }
        }

        private void notifyCameraPathChanged(String data_path, Bundle data) {
            if (mServer != null) {
                mServer.notifyCameraPathChanged(data_path, data);
            }
        }

        private void sendCommandToPhotoPage(final int cmd, final int arg0, final int arg1, Object obj){
            if (mServer != null) {
                mServer.sendCommandToPhotoPage(cmd, arg0, arg1, obj);
            }
        }

        private void onOrientationChanged(int degree){

            if (mServer != null){
                mServer.onOrientationChanged(degree);
            }
        }

        private void notifyBottomLayoutChanged(boolean isNavigationBarShow) {
            if (mServer != null) {
                mServer.notifyNavigationBarChanged(isNavigationBarShow);
            }
        }

        private void sendGLUImessage(int nLayerId, int nCMD, int param0, int param1, Object obj) {
            if (mServer != null) {
                mServer.sendGLUImessage(nLayerId, nCMD, param0, param1, obj);
            }
        }

        @Override
        public void onAnimationEnd(){
            ActivityBase.this.onAnimationEnd();
        }
        @Override
        public void onAnimationStart(){
            ActivityBase.this.onAnimationStart();
        }
        @Override
        public void onFirstPreviewForUIAnim(){
            ActivityBase.this.onFirstPreviewForUIAnim();
        }
        @Override
        public void onFirstPreviewOpened(int fullScreenInitPos){
            ActivityBase.this.onFirstPreviewOpened(fullScreenInitPos);
        }

        @Override
        public void notifyRenderAreaUpdate(Rect renderArea) {
            // Copies the new area and calls changeRenderArea only when an edge differs. Example:
            // stored top 0 and reported top 80 gives one update and one call; reporting the same
            // rectangle again does nothing.
            Log.i(TAG, "render area["+renderArea.left+","+renderArea.top+","+renderArea.right+","+renderArea.bottom+"]");
            Log.i(TAG, "mRender Area["+mRenderArea.left+","+mRenderArea.top+","+mRenderArea.right+","+mRenderArea.bottom+"]");
            if (mRenderArea.top != renderArea.top || mRenderArea.bottom != renderArea.bottom
                    || mRenderArea.right != renderArea.right || mRenderArea.left != renderArea.left) {
                mRenderArea.set(renderArea);
                changeRenderArea();
            }
        }

        @Override
        public void onThumbnailUpdated(Bitmap bmThumbnail, int nThumbnailOrientation) {
            ActivityBase.this.onThumbnailUpdated(bmThumbnail, nThumbnailOrientation);
        }

        @Override
        public Bitmap getCurrentThumbnailBitmap() {
            return ActivityBase.this.getCurrentThumbnailBitmap();
        }

        @Override
        public GLSurfaceView getRootView(){
            return mGLRootView;
        }

        @Override
        public boolean needSwitchStatusForAnim(){
            return ActivityBase.this.needSwitchStatusForAnim();
        }
    }

    /**
     * Written only by notifyRenderAreaUpdate. getRenderArea returns this same object, so callers
     * see later updates, and any edits they make change what the next comparison sees.
     */
    private Rect mRenderArea = new Rect();
    /**
     * Runs after mRenderArea already holds the new area.
     */
    public abstract void  changeRenderArea();

    protected void onAnimationEnd() {
        mScheduler.onAnimationEnd();
    }

    protected void onPreviewTextureCopied() {
    }

    /**
     * The default recycles the bitmap, which makes it unusable; an override that keeps the bitmap
     * must not call this one.
     */
    protected void onCaptureTextureCopied(final Bitmap bmThumbnail, boolean showThumbAnim) {
        if (bmThumbnail != null) {
            bmThumbnail.recycle();
        }
    }

    /**
     * Same rule as onCaptureTextureCopied: the default recycles the thumbnail it receives.
     */
    protected void onThumbnailUpdated(final Bitmap bmThumbnail, final int nThumbnailOrientation) {
        if (bmThumbnail != null) {
            bmThumbnail.recycle();
        }
    }

    /**
     * Default answer given to the gallery through the bridge's getCurrentThumbnailBitmap.
     */
    public Bitmap getCurrentThumbnailBitmap() {
        return null;
    }

    /**
     * This and the following delegates call mAppBridge without a null check and need
     * reuseCameraScreenNail to have run first.
     */
    public void setSwipingEnabled(boolean enabled) {
        Log.i(TAG, "--set swipe --"+enabled);
        mAppBridge.setSwipingEnabled(enabled);
    }

    public void notifyScreenNailChanged(){
        mAppBridge.notifyScreenNailChanged();
    }

    public void notifyCameraPathChanged(String data_path, Bundle data) {
        mAppBridge.notifyCameraPathChanged(data_path, data);
    }

    public void sendCommandToPhotoPage(final int cmd, final int arg0, final int arg1, Object obj){
        mAppBridge.sendCommandToPhotoPage(cmd, arg0, arg1, obj);
    }

    public void onOrientationChanged(int degree){
        mAppBridge.onOrientationChanged(degree);
    }

    public void notifyBottomLayoutChanged(boolean isNavigationBarShow){
        mAppBridge.notifyBottomLayoutChanged(isNavigationBarShow);
    }

    @Override
    public void sendGLUImessage(int nLayerId, int nCMD, int param0, int param1, Object obj) {
        mAppBridge.sendGLUImessage(nLayerId, nCMD, param0, param1, obj);
    }

    /**
     * Only for SecureCameraActivity in secure mode. The id is the last URI path segment parsed as
     * an integer, so a URI ending in "42" adds item 42, and a non-numeric segment throws
     * NumberFormatException.
     */
    protected void addSecureAlbumItemIfNeeded(boolean isVideo, Uri uri) {
        if (mSecureCamera && this instanceof SecureCameraActivity) {
            int id = Integer.parseInt(uri.getLastPathSegment());
            mAppBridge.addSecureAlbumItem(isVideo, id);
        }
    }

    protected void addSecureLockedAlbumItemIfNeeded(boolean isVideo, Uri uri) {
        // Complement of the method above: secure mode in any activity other than
        // SecureCameraActivity.
        if (mSecureCamera && !(this instanceof SecureCameraActivity)) {
            int id = Integer.parseInt(uri.getLastPathSegment());
            mAppBridge.addSecureLockedAlbumItem(isVideo, id);
        }
    }

    /**
     * This method returns true if the activity is secure camera.
     */
    public boolean isSecureCamera() {
        return mSecureCamera;
    }
    public ContextScheduler getContextScheduler(){
        return mScheduler;
    }

    protected void showBottomTopBar(){

    }
    /**
     * Uses reflection to write ViewConfiguration's private permanent-menu-key field: true for b
     * writes false, and false for b writes true. Any reflection failure, such as a missing field,
     * is logged and ignored.
     */
    public void setMenuKey(boolean b) {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                if (b) {
                    menuKeyField.setAccessible(true);
                    menuKeyField.setBoolean(config, false);
                } else {
                    menuKeyField.setAccessible(true);
                    menuKeyField.setBoolean(config, true);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, " " + ex);
        }
    }
    /**
     * Animation start and end both go to the scheduler; the bridge calls these from its callbacks.
     */
    public void onAnimationStart() {
        mScheduler.onAnimationStart();
    }
    /**
     * The first-preview callbacks go to protected hooks that do nothing unless overridden.
     */
    public void onFirstPreviewOpened(int flag){
        firstPreviewOpend(flag);
    }
    public void onFirstPreviewForUIAnim(){
        firstPreviewForUIAnim();
    }
    public boolean needSwitchStatusForAnim(){
        return getNeedSwitchStatus();
    }
    /**
     * Default answer for the bridge's needSwitchStatusForAnim; false unless overridden.
     */
    protected boolean getNeedSwitchStatus(){
        return false;
    }
    protected void firstPreviewOpend(int flag){

    }
    protected void firstPreviewForUIAnim() {

    }

    public Handler getHandler(){
        return mHandler;
    }

    /**
     * Created during construction, so it is bound to the looper of the thread that constructs the
     * activity.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };


    /**
     * Returns the live render-area object, not a copy.
     */
    public Rect getRenderArea(){
        return mRenderArea;
    }
}
