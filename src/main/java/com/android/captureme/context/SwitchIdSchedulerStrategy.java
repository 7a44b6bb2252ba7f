/*
 * Adds camera-switch behaviour to the enter strategy. On start it animates the switch and resets
 * the first-frame flag before the usual owner notice and countdown. On cleanup it resumes the mode
 * context right after pausing it synchronously.
 */
package com.android.captureme.context;

import com.android.captureme.Scheduler.ContextScheduler;

public class SwitchIdSchedulerStrategy extends EnterSchedulerStrategy {

    public SwitchIdSchedulerStrategy(ContextScheduler owner) {
        super(owner);
    }

    @Override
    public void CameraContextStarted() {
        mOwner.mProxyInterface.getCameraScreenNail().animateSwitchCamera();
        mOwner.mProxyInterface.getCameraScreenNail().resetFirstFrameFlag(1);

        super.CameraContextStarted();
    }

    @Override
    public void BeginToCleanCameraContext() {
        super.BeginToCleanCameraContext();

        if (mCurModeContext != null) {
            // Only posted to the mode thread; onPause goes on releasing the old device without
            // waiting for the resume.
            mCurModeContext.ResumeModeContext();
        }
    }

    @Override
    public void BeginToStartCameraContext() {
        super.BeginToStartCameraContext();
    }
}
