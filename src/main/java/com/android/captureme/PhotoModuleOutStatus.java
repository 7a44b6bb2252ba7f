/*
 * A callback interface with no state of its own: each method is a notification, and implementers
 * receive device events, most tagged by an int id, mode entry and exit, effect-mode progress and
 * output, a review frame and toast requests.
 */
package com.android.captureme;

import android.graphics.Bitmap;

import com.android.captureme.mode.CameraPostProcessModeOutputData;

/**
 * What PhotoModule and its modes report to the scheduler: device, preview and snapshot states,
 * mode changes and the output of the effect modes.
 */
public interface PhotoModuleOutStatus {
    public void OnCaptureModeChanged(String mode);

    public void OnDeviceError(int errorCode);

    public void OnDeviceDelayCapture(int id);

    public void OnDeviceSnapshotWaitFocusFinished(int id);

    public void OnDeviceSnapshotProcess(int id, boolean animationFlag);

    public void OnDeviceSnapshotFailed(int id);

    public void OnDeviceSnapshotFinished(int id);

    public void onDevicePreviewStarted(int id);

    public void onDevicePreviewStopped(int id);

    public void onDevicePreviewReStarted(int id);

    public void onMaxContinueNumberReached();

    public void onModeEnter();

    public void onModeExit();

    public void onEffectModeSnapshotProcessStart();

    /**
     * process and type are plain ints; this interface fixes no range for either.
     */
    public void onEffectModeSnapshotProcess(int process, int type);

    public void onEffectModeSnapshotProcessStop();

    public void onEffectModeDataOutput(CameraPostProcessModeOutputData data);

    public void reviewPhotoFrame(Bitmap bt);

    public void sendToastMessage(String text, int duration, int type);
}
