/*
 * Runs the camera screen as an activity that builds a ContextScheduler in onCreate and passes it
 * lifecycle, input, gesture, preview, thumbnail and settings events. The activity itself handles
 * the window: full screen, keep-screen-on timing, brightness, and the orientation-driven relayout
 * of the GL layer. Some receivers live from onCreate to onDestroy: the hall-sensor broadcast and
 * the navigation-bar settings observer. Others live only from onResume to onPause: the feedback
 * broadcast and the orientation listener. onCreate opens mStartPreviewPrerequisiteReady once the
 * screen nail exists, and synScreenNailReady waits on it. Back exits only after two presses within
 * three seconds, and the exit sound is played on the second press.
 */
package com.android.captureme;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.CameraPerformanceTestFile;
import android.util.Util;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.captureme.Scheduler.ContextScheduler;
import com.android.captureme.app.CameraAppImpl;
import com.android.captureme.glui.CameraScreenNail;
import com.android.captureme.glui.GLRootView;
import com.android.captureme.setting.ProductConfig;
import com.android.captureme.setting.SettingUtils;
import com.android.gallery3d.app.PhotoPage;
import com.android.gallery3d.common.ApiHelper;
import com.android.gallery3d.ui.CameraEditView;
import com.android.gallery3d.util.Log;

public class CameraActivity extends ActivityBase implements
        GLRootView.GlsurfaceStatusListener, CameraActivityOutInterface, SettingsObserver.VirtualKeyBarStatus {

    private static final String TAG = "CAM_activity";
    private static final boolean LOG = Log.LOG_SWITCHER;
    static final int FORCE_DISCONNECT_CAMERA = 59753;
    private MyOrientationEventListener mOrientationListener;
    /**
     * Last rounded device orientation. The gallery copy follows it only when a relayout is
     * actually applied, so the two can differ when auto-rotation is off.
     */
    private int mOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
    private int mOrientation_gallery = OrientationEventListener.ORIENTATION_UNKNOWN;
    private BroadcastReceiver mSkyWindowReceiver;
    private Intent mIntent;

    /**
     * Cleared on every pause, so the state-update listeners are notified once per resume cycle by
     * the first preview.
     */
    private boolean mfirstInitilized = false;
    /**
     * False after the first pause, so onResume refreshes the thumbnail only when returning; the
     * first thumbnail is fetched in onCreate.
     */
    private boolean mIsFirstOnResume = true;
    private static final int CA_MSG_CHECK_DISPLAY_ORIENTATION = 5;
    private static final int CLEAR_SCREEN_DELAY = 3;
    /**
     * Two minutes, the time keepScreenForAwhile leaves the keep-screen-on flag set.
     */
    private static final int SCREEN_DELAY = 2 * 60 * 1000;
    private int mDisplayOrientation = -1;
    private final int mDeltaForDipCheck = 3000;
    private SoundPool mExitSound;
    private int[] mSoundID;
    private int mStreamID;
    /**
     * Uptime of the last onResume; the display-rotation poll resends itself only while less than
     * 3000 ms have passed since this tick.
     */
    private long mResumeTimeTick;

    /**
     * Opened at the end of the screen-nail setup in onCreate. Since nothing here closes it again,
     * only calls to synScreenNailReady made before that point block.
     */
    private ConditionVariable mStartPreviewPrerequisiteReady = new ConditionVariable();

    /**
     * Registered in onResume and unregistered in onPause, so feedback broadcasts are handled only
     * while the activity is in the foreground.
     */
    private IntentFilter mFeedbackFilter = new IntentFilter("com.android.intent.aciton.Capture_Feedback");
    private BroadcastReceiver mFeedbackReceiver = new BroadcastReceiver() {
        // Timestamps used to ignore feedback broadcasts arriving in quick succession.
        private long mFullChangeTime = 0;
        // Both times start at 0, so the first broadcast is never suppressed by the one-second
        // windows.
        private long mShowDialogTime = 0;

        // When not full screen, a broadcast first dismisses the PhotoPage menu dialog if it is
        // showing, and otherwise goes back once at least one second has passed since that
        // dismissal. In full screen it shows the exit toast unless a back was triggered less than
        // a second ago. Example: a dismissal at t=0 s means a broadcast at 0.5 s is ignored and
        // one at 1.2 s calls onBackPressed.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!mFullScrren) {
                // Not being full screen is taken to mean that PhotoPage is on top of the state
                // stack.
                PhotoPage topState = (PhotoPage) getStateManager().getTopState();
                if (topState.mMenuExecutor.mDialog.isShowing()) {
                    topState.mMenuExecutor.mDialog.dismiss();
                    mShowDialogTime = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - mShowDialogTime > 1000) {
                    mFullChangeTime = System.currentTimeMillis();
                    onBackPressed();
                }
            } else if (System.currentTimeMillis() - mFullChangeTime > 1000) {
                mScheduler.sendToastMessage(getResources().getString(R.string.capture_exit), 2000, 9);
            }
        }
    };

	/**
	 * Created during construction, so it uses the looper of the thread that builds the activity.
	 * keepScrrenAWhile compares against that looper.
	 */
	private final Handler mHandler = new CameraActivityHandler(this);
	private class CameraActivityHandler extends Handler {
	    /**
	     * Used only to read the display rotation in the poll below.
	     */
	    private Activity mOwer;
	    public CameraActivityHandler (Activity ower){
	        mOwer = ower;
	    }

        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "handleMessage what=" + msg.what);
            switch (msg.what) {
            // Posted by keepScreenForAwhile after SCREEN_DELAY. Clearing the flag lets the screen
            // time out normally again.
            case CLEAR_SCREEN_DELAY: {
                getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            }
            // The poll is started 300 ms after GlsurfaceCreate and repeats every 500 ms. Each run
            // relayouts and notifies the scheduler only when the rotation differs from the stored
            // one. Example: resume at 0 ms and a surface at 100 ms give checks at 400, 900 … 2900
            // ms. The 2900 ms check still sends one more at 3400 ms, which does not resend.
            case CA_MSG_CHECK_DISPLAY_ORIENTATION:
                int tmp = Util.getDisplayRotation(mOwer);
                if (tmp != mDisplayOrientation) {
                    mDisplayOrientation = tmp;
                    relayOutGlLayer();
                    mScheduler.onDispalyOrientationChanged();
                }
                // do a loop monitor for 3s
                if ((SystemClock.uptimeMillis() - mResumeTimeTick) < 3000) {
                    mHandler.sendEmptyMessageDelayed(CA_MSG_CHECK_DISPLAY_ORIENTATION, 500);
                }
                break;
            default:
                break;
            }
        }
	};

    private ViewGroup mRootView;

    /**
     * Countdown whose finish asks the scheduler whether power saving is needed before calling
     * launchPowersaving; ticks only log.
     */
    private class PowerSavingCountDownTimer extends CountDownTimer {
        private boolean hasFinished = false;
        private boolean getFinishedState() {
            return hasFinished;
        }
        private void setFinishedState(boolean s) {
            hasFinished = s;
        }
        public PowerSavingCountDownTimer(long millisInFuture,
                long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.d(TAG, "Time remaining until entering Continuous Shot Mode "
                    + millisUntilFinished + " .\n");
        }

        @Override
        public void onFinish() {
            if (mScheduler.isNeedLaunchPowerSaving()) {
                launchPowersaving();
            }
        }
    };

    /**
     * Ninety seconds.
     */
    private final long mPowerSavingCountdownMilliSec = 90000;
    private PowerSavingCountDownTimer mPowerSavingTimer;

    private Context mContext;
    /**
     * -1 means the system setting has not been read yet. handleCButton caches it on first use, and
     * onPause resets it so the next resume reads it again.
     */
    private int mIsShowCButton = -1;
    private SettingsObserver observer = null;
    /**
     * Asks the GL root to lay out its content pane again; nothing happens before the GL root
     * exists.
     */
    private void relayOutGlLayer() {
        if (getGLRoot() != null) {
            getGLRoot().requestLayoutContentPane();
        }
    }

    /**
     * Set through SetDelayCloseFlag, cleared on every resume, and read by IsNeedToDelay.
     */
    private boolean mSelfActivitySwitched = false;

    private CameraAppImpl mCameraApp;

    private void initAfterFirstPreview() {
        isPhoneCalling();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (LOG) {
            Log.i(TAG, ">>>>>>>>>onCreate");
        }
        // The previous camera activity is cleaned up through the application before this instance
        // initialises anything.
        mCameraApp = (CameraAppImpl)this.getApplication();
        mCameraApp.cleanPrevCameraActivity(this);
        CameraPerformanceTestFile.BeginTrace("onCreate");
        CameraPerformanceTestFile.BeginTrace("super create");
        super.onCreate(savedInstanceState);
        CameraPerformanceTestFile.endTrace("super create");
        try {
            mIntent = getIntent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mContext = getAndroidContext();
        CameraPerformanceTestFile.BeginTrace("ContextScheduler");
        // The scheduler is built before the window is configured, but it is only given the view
        // tree further down.
        mScheduler = new ContextScheduler(mContext, this, mIntent, null);
        CameraPerformanceTestFile.endTrace("ContextScheduler");
        CameraPerformanceTestFile.BeginTrace("setContentView");
        // Cancel title bar.  request window feature should on the top.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The no-title feature above must be requested before this call, or the platform rejects
        // the request.
        setContentView(R.layout.camera_main);
        CameraPerformanceTestFile.endTrace("setContentView");
        mRootView = (ViewGroup) findViewById(R.id.content);
        CameraPerformanceTestFile.BeginTrace("TriggerContextScheduler");
        // Must follow setContentView and the root lookup, because the scheduler is handed the
        // inflated content view.
        mScheduler.TriggerContextScheduler(mRootView, this);
        CameraPerformanceTestFile.endTrace("TriggerContextScheduler");
        CameraPerformanceTestFile.BeginTrace("create ScreenNail");
        // The first argument is true for calls that are not from a third party; it is passed
        // together with the image-capture flag.
        reuseCameraScreenNail(! mScheduler.isThirdPartyCall(), mScheduler.isImageCapture(), false);
        CameraPerformanceTestFile.endTrace("create ScreenNail");
        // Releases anything blocked in synScreenNailReady now that the screen nail has been set
        // up.
        mStartPreviewPrerequisiteReady.open();
        CameraPerformanceTestFile.BeginTrace("register alltime receiver");
        setMenuKey(true);
        // These receivers stay registered until onDestroy, unlike those registered in onResume.
        registerAllTimeReceiver();
        CameraPerformanceTestFile.endTrace("register alltime receiver");
        mScheduler.getLastThumbnail();

        if (LOG) {
            Log.i(TAG, "<<<<<<<<<<onCreate");
            Log.d(TAG, "onCreate-----Version:" + Util.getVersionName(this));
        }
        CameraPerformanceTestFile.endTrace("onCreate");
    }

    @Override
    public void changeRenderArea() {
        Rect renderArea = this.getRenderArea();
        if (mScheduler != null)
            mScheduler.RenderAreaChanged(renderArea);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if(mScheduler != null) {
            mScheduler.onConfigurationChanged(config);
        }
    }
    @Override
    public void onPause() {
        if (LOG) Log.v(TAG, ">>>>>>>>>onPause");

        ResetFlagOnPause();
        super.onPause();
        if (mScheduler != null) {
            mScheduler.onPaused();
        }

        // The surface textures exist only where the API level supports SurfaceTexture, so they are
        // released only then.
        if (mCameraScreenNail != null && ApiHelper.HAS_SURFACE_TEXTURE) {
            ((CameraScreenNail) mCameraScreenNail).releaseSurfaceTexture();
            ((CameraScreenNail) mCameraScreenNail).releasePIPSurfaceTexture();
        }
        // Drops any pending screen-clear message and clears keep-screen-on while paused.
        resetScreenOn();
        unregisterReceiver();
        // Restores the button if the setting cached at resume was 1. Example: the setting is 1, so
        // onResume caches 1 and hides the button, which writes 0. Here the cached 1 shows it again
        // and writes 1 back.
        handleCButton(true);
        mIsShowCButton = -1;
        // Removing every message also stops the display-rotation poll and the screen-clear timer.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void isPhoneCalling() {
        boolean offhook = false;
        boolean ringing = false;
        if( offhook || ringing) {
            if(mScheduler != null) {
                mScheduler.OnPhoneStatusChanged(true);
            }
        } else {
            if(mScheduler != null) {
                mScheduler.OnPhoneStatusChanged(false);
            }
        }
    }

    @Override
    protected void firstPreviewOpend(int from) {
        Log.i(TAG, "get the the first preview now");
        if(mPaused) {
            return;
        }
        if(!mfirstInitilized) {
            if(mStateUpdateManager != null) {
                mStateUpdateManager.notifyAllStateUpdateListener(2);
            }
            mfirstInitilized = true;
        }
        if (from != 2) {
            initAfterFirstPreview();
            if (mAppBridge != null
                    && mAppBridge.getCameraScreenNail() != null) {
                ((CameraScreenNail) mAppBridge.getCameraScreenNail()).setForceDrawFlag(false);
            }
        }
        if(mScheduler != null) {
            mScheduler.firstPreviewReceived(from);
        }
    }

    @Override
    protected void firstPreviewForUIAnim() {
        if (mScheduler != null) {
            mScheduler.firstPreviewForUIAnim();
        }
    }

    @Override
    protected boolean getNeedSwitchStatus() {
        return mScheduler != null ? mScheduler.getNeedSwitchStatus() : false;
    }

    private void ResetFlagsOnResume() {
        mPaused = false;
        mSelfActivitySwitched = false;
    }

    private void ResetFlagOnPause() {
        mPaused = true;
        mfirstInitilized = false;
        mIsFirstOnResume = false;
    }

    /**
     * Acts only when the stored setting is 1: true shows the button and false hides it. Both paths
     * also rewrite the setting.
     */
    private void handleCButton(boolean isShow) {
        if(mIsShowCButton == -1) {
            mIsShowCButton = getIsShowCButton();
        }
        if (mIsShowCButton == 1 && !isShow) {
            hideCButton();
        } else if(mIsShowCButton == 1 && isShow){
            showCButton();
        }
    }

    @Override
    public void onResume() {
        if(LOG) {
            Log.i(TAG, "onResume Enter");
        }
        // Closes any dialog activity left open from before.
        CameraDialogActivity.finishActivity();
        CameraPerformanceTestFile.BeginTrace("onResume");
        if (!mIsFirstOnResume) {
            mScheduler.updateThumbnailOnResume();
        }
        ResetFlagsOnResume();
        createStateUpdateManager();
        if (mGLRootView != null) {
            mGLRootView.setSurfaceStatusListener(this);
        }

        CameraPerformanceTestFile.BeginTrace("super.onResume()");

        super.onResume();
        CameraPerformanceTestFile.endTrace("super.onResume()");

        CameraPerformanceTestFile.BeginTrace("onResumeAfterSuper");
        if(mScheduler != null) {
            mScheduler.onResumed();
        }
        CameraPerformanceTestFile.endTrace("onResumeAfterSuper");

        registerReceiver();
        keepScreenOn();

        // The pool and sound are loaded on the first resume and kept; onDestroy unloads them.
        if (mExitSound == null) {
            mSoundID = new int[1];
            // Created only once per activity; later resumes reuse the same pool and loaded sound.
            mExitSound = new SoundPool(10, 3, 100);
            mSoundID[0] = mExitSound.load(mContext, R.raw.captureme_exit, 1);
        }

        // Hides the button while the camera is in front if the setting says it is shown.
        handleCButton(false);

        if(LOG) {
            Log.i(TAG, "onResume Leave");
        }
        // do a loop monitor for 3s
        mResumeTimeTick = SystemClock.uptimeMillis();
        // Stores the current rotation as the baseline, so the poll relayouts only on a real change
        // after resume.
        mDisplayOrientation = Util.getDisplayRotation(this);
        CameraPerformanceTestFile.endTrace("onResume");
    }

    /**
     * Plays the single loaded sound at full volume once, at normal rate. SoundPool returns stream
     * id 0 if playback could not start.
     */
    protected void playCaptureMeSound() {
        if(mExitSound != null) {
            mStreamID = mExitSound.play(mSoundID[0], 1,1,1,0,1.0f);
            Log.i(TAG, "playContinuousSound, mStreamID = "+ mStreamID);
        }
    }

    /**
     * The navigation-bar observer is added only when the navigation bar is shown.
     */
    private void registerAllTimeReceiver() {
        registerSkyWindowReceiver();
        if (isShowNaviga) {
            snifferVirtualKeybar();
        }
    }

    private void unregisterAllTimeReceiver() {
        unregisterSkyWindowReceiver();
        unsnifferVirtualKeybar();
    }

    /**
     * The orientation listener is created on the first resume and reused after that; only its
     * enabled state changes.
     */
    private void registerReceiver() {
        if (mOrientationListener == null) {
            mOrientationListener = new MyOrientationEventListener(this);
        }

        registerReceiver(mFeedbackReceiver, mFeedbackFilter);
        setOrientationStatus(true);
    }

    private void unregisterReceiver() {
        unregisterReceiver(mFeedbackReceiver);
        setOrientationStatus(false);
    }

    /**
     * The value 0 means full screen. The scheduler is not told once the activity is finishing.
     */
    @Override
    protected void onFullScreenChanged(int full) {
        Log.w(TAG, "---activity---onFullScreenChanged------state:: " + full);
        super.onFullScreenChanged(full);
        mFullScrren = (full == 0);
        if (mScheduler != null && !isFinishing()) {
            mScheduler.onFullScreenChanged(full);
        }
    }

    @Override
    protected void onDestroy() {
        if (LOG) {
            Log.i(TAG, ">>>onDestroy");
        }
        ((CameraScreenNail) mCameraScreenNail).clearMyFace();
        super.onDestroy();
        if(mScheduler != null) {
            mScheduler.onDestroyed();
        }
        if (mCameraScreenNail != null && ApiHelper.HAS_SURFACE_TEXTURE) {
            ((CameraScreenNail) mCameraScreenNail).releaseSurfaceTexture();
            mCameraScreenNail = null;
        }
        cleanOnDestory();
        mOrientationListener = null;
        unregisterAllTimeReceiver();
        // The pool is freed on a separate thread after 500 ms. This leaves the sound started by
        // exit() time to play before it is unloaded.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mExitSound != null) {
                    mExitSound.unload(mSoundID[0]);
                    mExitSound.release();
                    mExitSound = null;
                }
            };
        }.start();
    }

    private void cleanOnDestory() {
        CameraEditView.clean(this);
    }

    @Override
    protected void onStart() {
       super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getStateManager().clearTasks();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An external-request return (-2) is passed on as a null result (0)
        // unless PhotoPage is on top of the state stack.
        super.onActivityResult(requestCode,
            resultCode == -2
                    && !(getStateManager().getTopState() instanceof PhotoPage)
                    ? 0
                    : resultCode, data);
    }

    @Override
    protected void onSingleTapUp(View v, int x, int y) {
        if(mScheduler != null) {
            mScheduler.onSingleTapUp(v,x,y);
        }
    }

    @Override
    protected void showBottomTopBar() {
        if (mScheduler != null) {
            mScheduler.showBottomTopBar();
        }
    }

    @Override
    protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if(mScheduler != null) {
            mScheduler.onFling(e1, e2, velocityX, velocityY);
        }
        return true;
    }

    @Override
    protected boolean onScaleBegin(float focusX, float focusY) {
        return mScheduler.onScaleBegin(focusX, focusY);
    }

    @Override
    protected boolean onScale(float focusX, float focusY, float scale) {
        return mScheduler.onScale(focusX, focusY, scale);
    }

    @Override
    protected void onScaleEnd() {
        mScheduler.onScaleEnd();
    }

    /**
     * Time of the last back-press toast. It starts at 0, so the first press always shows the
     * toast.
     */
    private long mExitTime;

    /**
     * The scheduler gets the first chance. If it does not consume the press, back pops a state
     * when more than one exists or the view is not full screen. Otherwise the current frame is
     * read and exit() decides whether to leave.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "-------onBackPressed()");
        if( ! mScheduler.onBackPressed()) {
            int StateCount = getStateManager().getStateCount();
            Log.d(TAG, "-------onBackPressed()----StateCount = " + StateCount + ",mFullScrren = " + mFullScrren);
            if ((StateCount > 1) || (!mFullScrren)) {
                super.onBackPressed();
            } else {
                // add to clear picture
                ((CameraScreenNail) mCameraScreenNail).readFrameTexture();
                exit();
            }
        }
    }

    /**
     * Example: a press at t=0 s shows the toast and stores the time, a second press at 2 s plays
     * the sound and finishes, and a press at 4 s would show the toast again.
     */
    private void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 3000) {
            mScheduler.sendToastMessage(
                    getResources().getString(
                            R.string.capture_back_exit),
                            2000,
                            9);
            mExitTime = System.currentTimeMillis();
        } else {
            playCaptureMeSound();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scheduler sees every key first; the base class handles it only when the scheduler
        // returns false.
        return mScheduler.onKeyDown(keyCode, event)
               || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mScheduler.onKeyUp(keyCode, event)
               || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent m) {
        Log.i(TAG, "----dispatchTouchEvent----mPaused = " + mPaused);
        boolean ret;
        if(mPaused) {
            return false;
        }
        if(mScheduler.dispatchTouchEvent(m)) {
            Log.d(TAG, "----mask the input dispatch");
            ret = true;
        } else {
            ret = super.dispatchTouchEvent(m);
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent m) {
        boolean ret = true;
        Log.i(TAG, ">>>>>>>>>>>>>>>>>>>>>> onsingleTapUp");
        if (m.getAction() == MotionEvent.ACTION_UP) {
            if(mScheduler != null)
                mScheduler.onSingleTapUp(null, -1, -1);
        } else {
            ret = super.onTouchEvent(m);
        }
        return ret;
    }

    private void launchPowersaving() {
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        String action = null;
        try {
            action = intent.getAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(action != null && !Intent.ACTION_CHOOSER.equalsIgnoreCase(action)
                && !Intent.ACTION_SEND.equalsIgnoreCase(action)
                && !Intent.ACTION_VIEW.equalsIgnoreCase(action)) {
            Intent newintent = new Intent(this, ProxyLauncher.class);
            newintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            newintent.putExtra(Intent.EXTRA_INTENT, intent);
            super.startActivityForResult(newintent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onPreviewTextureCopied() {
        mScheduler.onPreviewTextureCopied();
    }

    @Override
    public Bitmap getCurrentThumbnailBitmap() {
        return mScheduler.getThumbNailBitmap();
    }

    @Override
    public void onCaptureTextureCopied(Bitmap bmThumbnail, boolean bReCaltureOnly) {
        mScheduler.onCaptureTextureCopied(bmThumbnail, bReCaltureOnly);
    }

    @Override
    protected void onThumbnailUpdated(Bitmap bmThumbnail, int from) {
        mScheduler.onThumbnailUpdated(bmThumbnail, from);
    }

    @Override
    public boolean isPanoramaActivity() {
        return false;
    }

    @Override
    public CameraScreenNail getCameraScreenNail() {
        return ( CameraScreenNail ) mCameraScreenNail;
    }

    /**
     * Reads the activity's current intent, not the one stored in onCreate. Only the two
     * image-capture actions return true.
     */
    public boolean isImageCaptureIntent() {
        boolean ret = false;
        Intent intent = this.getIntent();
        if(intent != null) {
            String action = null;
            try {
                action = intent.getAction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)
                || MediaStore.ACTION_IMAGE_CAPTURE_SECURE.equals(action)) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public void GlsurfaceCreate() {
        Log.i(TAG, "GlsurfaceCreate Enter");
        CameraPerformanceTestFile.BeginTrace("GlsurfaceCreate");
        if  (mScheduler != null)
            mScheduler.GlsurfaceCreate();
        mHandler.sendEmptyMessageDelayed(CA_MSG_CHECK_DISPLAY_ORIENTATION, 300);
        CameraPerformanceTestFile.endTrace("GlsurfaceCreate");
    }

    /**
     * Only a stored value of exactly 1 gives 1; a missing key or any other value gives 0.
     */
    public int getIsShowCButton() {
        boolean flag = false;
        if(android.provider.Settings.System.getInt(this.getContentResolver(),
                "isShowCButton", 0) == 1) {
            flag = true;
        }
        return !flag ? 0 : 1;
    }

    public void setIsShowCButton(int flag) {
        android.provider.Settings.System.putInt(this.getContentResolver(), "isShowCButton",
                flag);
    }

    private void hideCButton() {
        setIsShowCButton(0);
        sendBroadCastToHideCButton();
    }

    private void showCButton() {
        setIsShowCButton(1);
        sendBroadCastToShowCButton();
    }

    /**
     * Both hide and show send the same action and differ only in the boolean extra "run".
     */
    private void sendBroadCastToHideCButton() {
        Intent hideIntent = new Intent("yulong.intent.action.cbutton.status");
        hideIntent.putExtra("run", false);
        this.sendBroadcast(hideIntent);
    }

    private void sendBroadCastToShowCButton() {
        Intent showIntent = new Intent("yulong.intent.action.cbutton.status");
        showIntent.putExtra("run", true);
        this.sendBroadcast(showIntent);
    }

    /**
     * Get the current brightness status of the system screen. 
     * Ranges: 0-255
     */
    public int getSystemScreenBrightness() {
        // Stays 0 if the setting cannot be read.
        int nowBrightnessValue = 0;
        ContentResolver resolver = getContentResolver();
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(
                    resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    /**
     * SCREEN_BRIGHTNESS_MODE_MANUAL=0; SCREEN_BRIGHTNESS_MODE_AUTOMATIC=1;
     */
    private int getSystemScreenMode() {
        // Falls back to 0, the manual mode, when the setting is missing.
        try {
            return Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Together with a non-null receiver, this guard keeps a second call from registering the same
     * receiver twice.
     */
    private volatile boolean m_bRegisterSkyWindow = false;
    private void registerSkyWindowReceiver() {
        if(m_bRegisterSkyWindow && mSkyWindowReceiver != null) {
            return;
        }
        if (mSkyWindowReceiver == null) {
            mSkyWindowReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = null;
                    try {
                        action = intent.getAction();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    Log.v(TAG, "receive action:" + action);
                    if ("yulong.intent.action.HallSensor".equals(action)) {
                        int state = 0;
                        try {
                            state = intent.getIntExtra("state", -1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.v(TAG, "state:" + state);
                        if(state == 0 && SettingUtils.isSupportSkyWindow) {
                            Log.v(TAG, "restart activity!");
                            Intent it = new Intent(getApplicationContext(), CameraActivity.class);
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The static flag is cleared before the restart, so a further state 0
                            // does not restart again unless the flag is set once more.
                            SettingUtils.isSupportSkyWindow = false;
                            finish();
                            startActivity(it);
                        }
                        mScheduler.onSkyWindowStateChanged(state);

                    }
                }
            };
        }
        IntentFilter intf = new IntentFilter("yulong.intent.action.HallSensor");
        registerReceiver(mSkyWindowReceiver, intf);
        m_bRegisterSkyWindow = true;
    }
    /**
     * Clears both the receiver and the flag, so a later register call builds a new receiver.
     */
    private void unregisterSkyWindowReceiver() {
        if (mSkyWindowReceiver != null) {
            unregisterReceiver(mSkyWindowReceiver);
            mSkyWindowReceiver = null;
            m_bRegisterSkyWindow = false;
        }
    }

    private void resetScreenOn() {
        mHandler.removeMessages(CLEAR_SCREEN_DELAY);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Any earlier clear message is replaced, so the two-minute window restarts on each call.
     */
    private void keepScreenForAwhile() {
        mHandler.removeMessages(CLEAR_SCREEN_DELAY);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mHandler.sendEmptyMessageDelayed(CLEAR_SCREEN_DELAY,
                SCREEN_DELAY);
    }

    /**
     * Cancels a pending clear so the flag set here is not removed by an earlier timed request.
     */
    private void keepScreenAlwaysOn() {
        mHandler.removeMessages(CLEAR_SCREEN_DELAY);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void setOrientationStatus(boolean isEnable) {
        if (mOrientationListener != null) {
            mOrientationListener.setEnable(isEnable);
        }
    }

    private class MyOrientationEventListener extends OrientationEventListener {
        private boolean isEnable = false;

        public MyOrientationEventListener(Context context) {
            super(context);
        }

        /**
         * Unknown readings are skipped. With the gallery option on, the relayout follows only
         * while auto-rotation is on. Because the gallery copy is part of the test, a relayout is
         * retried once auto-rotation is turned on. The scheduler gets the orientation on every
         * known reading, even when it has not changed.
         */
        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN) return;
            int autoRotationON =
                    Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
                            0);
            orientation = Util.roundOrientation(orientation, mOrientation);
            if(mOrientation != orientation || mOrientation_gallery != orientation) {
                mOrientation = orientation;
                if (ProductConfig.GO_GALLERY) {
                    if (autoRotationON == 1) {
                        mOrientation_gallery = orientation;
                        relayOutGlLayer();
                    }
                } else {
                    mOrientation_gallery = orientation;
                    relayOutGlLayer();
                }
            }
            mScheduler.onOrientationChanged(mOrientation);
        }

        /**
         * The flag is kept only for isEnable; the listener's enable and disable calls do the
         * actual work.
         */
        public void setEnable(boolean isEnable) {
            this.isEnable = isEnable;
            Log.v(TAG, "set orientation event listener enable:" + this.isEnable);
            if(isEnable) {
                enable();
            } else {
                disable();
            }
        }

        public boolean isEnable() {
            return this.isEnable;
        }
    }

    @Override
    public void setExternalResult(int resultCode, Intent data) {
        setResultEx(resultCode, data);
    }

    @Override
    public void keepScreenOn() {
        keepScreenAlwaysOn();
    }

    @Override
    public Bitmap getGuassBlurBitmap() {
        // Returns the screen nail's last stored frame, or null once onDestroy has cleared the
        // screen nail.
        return mCameraScreenNail != null ? ( ( CameraScreenNail ) mCameraScreenNail ).mLastFrame
            : null;
    }

    @Override
    public boolean getCameraDisabled() {
        // The null admin argument makes the device policy check cover every active admin. On
        // platforms without that call it reports false.
        return ApiHelper.HAS_GET_CAMERA_DISABLED
                && ((DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE))
                        .getCameraDisabled(null);
    }

    @Override
    public int GetDisplayOrientation() {
        return Util.getDisplayRotation(this);
    }

    @Override
    public void SetWindowFlag(int Flag) {
        this.getWindow().addFlags(Flag);
    }

    /**
     * Returns false when the activity is already finishing, so finish is never called twice from
     * here.
     */
    @Override
    public boolean finishActivity() {
        if (!isFinishing()) {
            finish();
            return true;
        } else {
            return false;
        }
    }
    @Override
    public boolean goToGallery() {
        return super.gotoGallery();
    }
    @Override
    public boolean isVirtualKeyBarShow() {
        return this.isShowNaviga;
    }
    @Override
    public void synScreenNailReady() {
        // Blocks the calling thread until onCreate has opened the condition.
        mStartPreviewPrerequisiteReady.block();
    }
    @Override
    public boolean IsNeedToCloseOnPause() {
        return true;
    }
    @Override
    public void SetDelayCloseFlag() {
        mSelfActivitySwitched = true;
    }
    @Override
    public boolean IsNeedToDelay() {
        return (this instanceof SecureCameraActivity) ?
                (mSecureCamera || mSelfActivitySwitched) : mSelfActivitySwitched;
    }

    @Override
    public void notifyNewMedia(Uri uri) {
        if (LOG) {
            Log.i(TAG, "the new media with uri " + uri);
        }
        if (uri != null) {
            ContentResolver cr = this.getContentResolver();
            String mimeType = cr.getType(uri);
            Log.i(TAG, "cr.getType(uri):" + mimeType);
            if (mimeType != null) {
                if (mimeType.startsWith("video/")) {
                    sendBroadcast(new Intent(android.hardware.Camera.ACTION_NEW_VIDEO,
                (uri)));
                } else if (mimeType.startsWith("image/")) {
                    Util.broadcastNewPicture(this, uri);
                } else if (mimeType.startsWith("application/stitching-preview")) {
                    // do nothing now.
                } else {
                    android.util.Log.w(TAG, "Unknown new media with MIME type:"
                            + mimeType + ", uri:" + uri);
                }
            }
        }
    }

    @Override
    public void addSecureAlbumItemIfNeeded(boolean isVideo, Uri uri) {
        super.addSecureAlbumItemIfNeeded(isVideo, uri);
    }

    @Override
    public void addSecureLockedAlbumItemIfNeeded(boolean isVideo, Uri uri) {
        super.addSecureLockedAlbumItemIfNeeded(isVideo, uri);
    }

    @Override
    public void notifyScreenNailChanged() {
        super.notifyScreenNailChanged();
    }

    @Override
    public void lockOrienation() {
        getOrientationManager()
                .lockOrientation();
    }

    @Override
    public void keepScrrenAWhile() {
        if (mHandler.getLooper() == Looper.myLooper()) {
            keepScreenForAwhile();
        }
    }
    @Override
    public void setScreenBrightness(String value) {
        int mCurrentScreenLightMode = getSystemScreenMode();
        int currentScreenBrightness = getSystemScreenBrightness();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        if (value.equalsIgnoreCase("auto")) {
            if(mCurrentScreenLightMode != 0){
                return;
            }
            lp.screenBrightness = currentScreenBrightness/255.0f;
            Log.d(TAG, "This is system brightness! currentScreenBrightness = " + currentScreenBrightness );
        } else if (value.equalsIgnoreCase("low")) {
            int iLowBrightness = 100;
            if(ProductConfig.mCameraBrightNess_LOW != 0) {
                iLowBrightness = ProductConfig.mCameraBrightNess_LOW;
            }
            lp.screenBrightness = (iLowBrightness)/255.0f;
            Log.d(TAG, "This is low brightness! setScreenBrightness = " + iLowBrightness );
        } else if (value.equalsIgnoreCase("medium")) {
            int iMiddleBrightness = 180;
            if(ProductConfig.mCameraBrightNess_MID != 0) {
                iMiddleBrightness = ProductConfig.mCameraBrightNess_MID;
            }
            lp.screenBrightness = (iMiddleBrightness)/255.0f;
            Log.d(TAG, "This is middle brightness! setScreenBrightness = " + iMiddleBrightness );
        } else if (value.equalsIgnoreCase("high")) {
            int iHeightBrightness = 255;
            if(ProductConfig.mCameraBrightNess_HIGH != 0) {
                iHeightBrightness = ProductConfig.mCameraBrightNess_HIGH;
            }
            lp.screenBrightness = (iHeightBrightness)/255.0f;
            Log.d(TAG, "This is height brightness! setScreenBrightness = " + iHeightBrightness );
        }
        if (ProductConfig.isChinaMobileCarrier){
            if (ProductConfig.isCurrentNetMode) {  //ChinaMobile Network Mode
                lp.screenBrightness *= 0.4f;
                Log.d(TAG, "This is ChinaMobile Net mode! setScreenBrightness * 40%" );
            }
        }
        float mCurrentScreenBrightness = lp.screenBrightness * 255 ;
        Log.d(TAG, "setScreenBrightness----mCurrentScreenBrightness = " + mCurrentScreenBrightness);
        getWindow().setAttributes(lp);
    }

    @Override
    public void notifyNavigationBarChanged(boolean navigationBarOn) {
        mScheduler.notifyBottomLayoutChanged(navigationBarOn);
    }

    private void snifferVirtualKeybar() {
        // The observer watches the navigation-bar setting and its descendants and reports to this
        // activity through the listener interface.
        observer = new SettingsObserver(getHandler());
        if (observer != null) {
            observer.setSettingsObserverListener(mContext, this);
            Uri navibar_Uri = android.provider.Settings.System
            .getUriFor("navigation_bar_state");
            this.getContentResolver().registerContentObserver(navibar_Uri, true,
                    observer);
        }
    }
    /**
     * Unregisters and drops the observer; repeated calls do nothing.
     */
    private void unsnifferVirtualKeybar(){
        if (observer != null) {
            this.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    @Override
    public void setNeedFastCaptureFlag(boolean flag) {
        if (mScheduler != null)
            mScheduler.setNeedFastCaptureFlag(flag);
    }
}
