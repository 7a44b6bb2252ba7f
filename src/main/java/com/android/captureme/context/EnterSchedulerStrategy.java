/*
 * Adds owner calls for entering the camera to the base strategy. The owner is set up with the
 * opened devices, can refuse the open by reporting the device disabled, and prepares before
 * preview starts. It is also told of the start before the shared countdown is decremented.
 */
package com.android.captureme.context;

import com.android.captureme.DrvOperator.CameraManager;
import com.android.captureme.Scheduler.ContextScheduler;

public class EnterSchedulerStrategy extends BaseSchedulerStrategy {

    public EnterSchedulerStrategy(ContextScheduler owner) {
        super(owner);
    }

    @Override
    public void CameraContexConnected(CameraManager.CameraProxy device, CameraManager.CameraProxy DevSub) {
        super.CameraContexConnected(device, DevSub);

        mOwner.InitContextSchedulerAfterOpen(device, DevSub);
    }

    @Override
    public boolean PrepareToOpenCameraContext() {
        super.PrepareToOpenCameraContext();

        return !mOwner.isCameraDeviceDisabled();
    }

    @Override
    public void CameraContextStarted() {
        mOwner.CameraContextStarted();
        super.CameraContextStarted();
    }

    @Override
    public void BeginToStartCameraContext() {
        super.BeginToStartCameraContext();

        mOwner.prepareStartCameraContextInEnterMode();
    }
}
