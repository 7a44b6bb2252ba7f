/*
 * Runs a camera module's lifecycle on a dedicated HandlerThread. EnterModeContext creates the
 * thread on first use and creates the pending photo module. Enter, pause, resume and destroy
 * requests are posted as messages that ModeContextHandler handles one at a time, in posting order.
 * ModeContextRun promotes the pending module to current and notifies the listener through
 * ModecontextAmidInit, and each resume then reports ModeContextInited. PauseModeContext can block
 * the caller on a ConditionVariable until the mode thread has paused the module, and
 * OnContextModeDestroy stops and joins the thread and clears the fields so a later enter starts
 * over.
 */
package com.android.captureme.context;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.captureme.CameraModule;
import com.android.captureme.PhotoModule;

@SuppressLint("NewApi")
public class BaseModeContext {

    public static String TAG = "BaseModeContext";

    public static String MODE_NAME_PHOTO = "photo";

    public static String MODE_NAME_VIDEO = "video";

    protected CameraModule mCurrentMode;

    /**
     * Must be set before an enter or resume message is handled, as both call it without a null
     * check.
     */
    protected BaseModeContextCallback mStatusLisener;

    protected Context mContext;

    protected CameraModule mPendingMode;

    protected HandlerThread mThread;

    protected Handler mThreadHandler;

    // handler message types
    protected final int BMC_MSG_ENTER_MODE = 1 << 0;

    protected final int BMC_MSG_PAUSE_MODE = 1 << 1;

    protected final int BMC_MSG_RESUME_MODE = 1 << 2;

    protected final int BMC_MSG_DESTROY_MODE = 1 << 3;

    /**
     * Closed by PauseModeContext and opened on the mode thread after pausing, even when there is
     * no current mode, or at once when there is no mode thread.
     */
    private ConditionVariable mSyncModePausedReady = new ConditionVariable();

    public BaseModeContext(Context context) {
        mContext = context;
    }

    public interface BaseModeContextCallback {
        public void ModecontextAmidInit();
        public void ModeContextInited();
    }

    public void setModeListener(BaseModeContextCallback ModeListener) {
        mStatusLisener = ModeListener;
    }

    public CameraModule getCurrentCameraModule() {
        return mCurrentMode;
    }

    public CameraModule getPendingModule() {
        return mPendingMode;
    }

    /**
     * Only the photo name, case ignored, creates a module. Any other name leaves mPendingMode as
     * it was, which is null on a first call, and the enter message is still posted.
     */
    public void EnterModeContext(Context activityContext,
            String ModeName, CameraModule lastMode) {
        mContext = activityContext;
        initworkingContext();

        if (ModeName.equalsIgnoreCase(MODE_NAME_PHOTO))
            mPendingMode = new PhotoModule(activityContext);

        if (mThreadHandler != null) {
            mThreadHandler.sendEmptyMessage(BMC_MSG_ENTER_MODE);
        }
    }

    public void waitModePauseReady() {
        mSyncModePausedReady.block();
    }

    /**
     * The variable is closed before posting so that an open left over from an earlier pause cannot
     * let the wait return early. With sync true the caller blocks until the mode thread handles
     * the message. Calling it that way from the mode thread itself would never return, because the
     * message waits behind the blocked call.
     */
    public void PauseModeContext(boolean sync) {

        mSyncModePausedReady.close();

        if (mThreadHandler != null) {
            mThreadHandler.sendEmptyMessage(BMC_MSG_PAUSE_MODE);
        } else {
            mSyncModePausedReady.open();
        }

        if (sync)
            waitModePauseReady();

        Log.i(TAG, "Leave PauseModeContext ");
    }

    public void ResumeModeContext() {
        if (mThreadHandler != null) {
            mThreadHandler.sendEmptyMessage(BMC_MSG_RESUME_MODE);
        }
    }

    /**
     * Switches the current module without running any lifecycle method on either module.
     */
    public void resetCurrentMode() {
        mCurrentMode = mPendingMode;
    }

    protected void ModeContextRun() {

        mCurrentMode = mPendingMode;
        mStatusLisener.ModecontextAmidInit();
    }

    /**
     * quitSafely lets messages already queued, including this destroy, run before the looper
     * stops, and join waits for that. The destroy therefore reaches the module before mCurrentMode
     * is cleared.
     */
    public void OnContextModeDestroy() {
        if (mThreadHandler != null) {
            mThreadHandler.sendEmptyMessage(BMC_MSG_DESTROY_MODE);
        }

        Log.i(TAG, "clean mode context resource");
        if (mThread != null) {
            mThread.quitSafely();
            try {
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        mThreadHandler = null;
        mThread = null;
        mCurrentMode = null;
    }

    private class ModeContextHandler extends Handler {

        ModeContextHandler(Looper SubThreadLooper) {
            super(SubThreadLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, " the message type " + msg.what);
            switch (msg.what) {
            case BMC_MSG_ENTER_MODE:
                ModeContextRun();
                break;
            case BMC_MSG_PAUSE_MODE:
                if (mCurrentMode != null) {
                    mCurrentMode.onPauseBeforeSuper();
                    mCurrentMode.onPauseAfterSuper();
                }
                mSyncModePausedReady.open();
                break;
            case BMC_MSG_RESUME_MODE:
                if (mCurrentMode != null) {
                    mCurrentMode.onResumeBeforeSuper();
                    mCurrentMode.onResumeAfterSuper();
                }
                // Sent after every resume message, whether or not a module is current.
                mStatusLisener.ModeContextInited();
                break;
            case BMC_MSG_DESTROY_MODE:
                if (mCurrentMode != null)
                    mCurrentMode.onDestroy();
                break;
            }
        }
    }

    /**
     * Creates the thread and handler once. While mThread is set, later calls reuse them; both are
     * rebuilt only after OnContextModeDestroy clears them.
     */
    private void initworkingContext() {
        if (mThread == null) {
            mThread = new HandlerThread("Mode context Handler Thread");
            mThread.start();
            mThreadHandler = new ModeContextHandler(mThread.getLooper());
        }
    }

}
