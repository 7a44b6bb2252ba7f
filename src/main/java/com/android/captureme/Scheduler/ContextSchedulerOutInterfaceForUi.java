/*
 * Declares the UI-facing calls an implementer supplies: tap and pinch-scale gesture callbacks,
 * sky-window state changes, capture orientation and input-availability queries, focus and metering
 * separation state, capture-mode switching, activity launch and finish requests, and access to the
 * current camera module and face-view screen nail.
 */
package com.android.captureme.Scheduler;

import android.view.View;

import com.android.captureme.CameraModule;
import com.android.captureme.glui.CameraScreenNail;

public interface ContextSchedulerOutInterfaceForUi {
    public void onSingleTapUp(View view, int x, int y);
    public boolean onScaleBegin(float focusX, float focusY);
    public boolean onScale(float focusX, float focusY, float scaleFactor);
    public void onScaleEnd();
    public void onSkyWindowStateChanged(int state);
    public int getCapturingOrientation();
    public boolean isUiInputAccessible();
    public boolean tryToFinishActivity();
    public boolean getFocusAndMeterState();
	boolean isAllowFocusAndMeteringSeparate();
	void setSwitchCaptureMode(int currentModeIndex);
    void tryToLaunchActivity(int activityId, Object extras);
    public CameraModule getCurModule();
    public CameraScreenNail getFaceViewScreenNail();
}
