/*
 * Follows the same flow as entering, but uses the owner's resume-mode set-up after connect and
 * before preview start. On start it resets the screen nail's first-frame flag, notifies the owner,
 * and then runs the base countdown.
 */
package com.android.captureme.context;

import com.android.captureme.DrvOperator.CameraManager;
import com.android.captureme.Scheduler.ContextScheduler;

public class ResumeSchedulerStrategy extends BaseSchedulerStrategy {

    private volatile int mCounter = 2;

    public ResumeSchedulerStrategy(ContextScheduler owner) {
        super(owner);
    }

    @Override
    public void CameraContexConnected(CameraManager.CameraProxy device, CameraManager.CameraProxy DevSub) {
        super.CameraContexConnected(device, DevSub);
        mOwner.InitContextSchedulerAfterOpenInResumeMode(device, DevSub);
    }

    @Override
    public boolean PrepareToOpenCameraContext() {
        super.PrepareToOpenCameraContext();
        return !mOwner.isCameraDeviceDisabled();
    }

    @Override
    public void CameraContextStarted() {
        // reset the first frame flag before reporting the start
        mOwner.mProxyInterface.getCameraScreenNail().resetFirstFrameFlag(1);

        mOwner.CameraContextStarted();
        super.CameraContextStarted();
    }

    @Override
    public void BeginToStartCameraContext() {
        super.BeginToStartCameraContext();

        mOwner.prepareStartCameraContextInResumeMode();
    }
}
