/*
 * Joins the camera start-up and the mode start-up. It listens to both BaseCameraContext and
 * BaseModeContext and counts two completions, the camera start and the mode initialisation, before
 * telling its listener that scheduling is finished. A failed camera connection is reported to the
 * owner and then counted as a start, so the finish still arrives. When the camera context begins
 * cleanup, it pauses the bound mode context synchronously.
 */
package com.android.captureme.context;

import android.os.ConditionVariable;
import android.util.Log;

import com.android.captureme.DrvOperator.CameraManager;
import com.android.captureme.Scheduler.ContextScheduler;

public class BaseSchedulerStrategy
        implements BaseCameraContext.CameraContextCallbackInterface,
        BaseModeContext.BaseModeContextCallback {

    public static String TAG = "BaseSchedulerStrategy";

    /**
     * Counts down once per completion event: for example, mode inited takes it from 2 to 1, and
     * camera started takes it from 1 to 0, which triggers NotifyScedulerFinished. It is not reset,
     * so a further event gives -1 and no second notification.
     */
    protected volatile int mCounter = 2;

    protected SchedulerStrategyCallback mListener;

    protected BaseModeContext mCurModeContext;

    protected ContextScheduler mOwner;

    protected ConditionVariable mSyncModeInited;

    public interface SchedulerStrategyCallback {
        public void NotifyModuleInited();

        public void NotifyScedulerFinished();
    }

    public BaseSchedulerStrategy(ContextScheduler owner) {
        mSyncModeInited = new ConditionVariable();
        mOwner = owner;
    }

    public void setSchedulerStrategyListener(SchedulerStrategyCallback Listener) {
        mListener = Listener;
    }

    public void bindModeContext(BaseModeContext BindContext) {
        mCurModeContext = BindContext;
    }

    @Override
    public void BeginToStartCameraContext() {
        Log.i(TAG, "BeginToStartCameraContext");
    }

    @Override
    public void CameraContexConnected(CameraManager.CameraProxy device, CameraManager.CameraProxy DevSub) {
        Log.i(TAG, "CameraContexConnected");
    }

    @Override
    public boolean PrepareToOpenCameraContext() {
        Log.i(TAG, "PrepareToOpenCameraContext");

        return true;
    }

    @Override
    public void CameraContextStarted() {
        Log.i(TAG, "CameraContextStarted");

        int remaining;
        // The lock is the string object TAG refers to, shared by every instance. It is needed
        // because the camera start arrives on the start-up thread and the mode initialisation on
        // the mode thread.
        synchronized (TAG) {
                remaining = --mCounter;
        }

        if (remaining == 0 && mListener != null)
            mListener.NotifyScedulerFinished();

        // Sent after every start or failed connection, whether or not the count reached zero.
        if (mOwner.mProxyInterface != null) {
            mOwner.mProxyInterface.notifyScreenNailChanged();
        }
    }

    @Override
    public void CameraContextConnectFailed() {
        Log.i(TAG, "CameraContextConnectFailed");
        mOwner.OnDeviceError(123456);
        // CameraContextStarted is called when connection failed
        CameraContextStarted();
    }

    @Override
    public void BeginToCleanCameraContext() {
        Log.i(TAG, "BeginToCleanCameraContext");

        // Synchronous, so the module is paused before BaseCameraContext.onPause releases the
        // devices.
        if (mCurModeContext != null)
            mCurModeContext.PauseModeContext(true);
    }

    @Override
    public void ModeContextInited() {
        Log.i(TAG, "ModeContextInited");
        // Opened here and never closed in this class, so any waiter passes after the first
        // initialisation.
        mSyncModeInited.open();

        int remaining;
        synchronized (TAG) {

            remaining = --mCounter;
        }

        if (remaining == 0 && mListener != null)
            mListener.NotifyScedulerFinished();
    }

    @Override
    public void CameraContextDisconnected(int currentCameraID) {
        if(mOwner !=null) {
            mOwner.CameraContextDisconnected(currentCameraID);
        }

    }

    @Override
    public void ModecontextAmidInit() {
        if(mOwner !=null) {
            mOwner.ModecontextAmidInit();
        }

    }
}
