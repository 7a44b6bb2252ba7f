/*
 * Declares the outward calls used for photo work: queries for autofocus, shutter and snapshot
 * availability, display orientation, current location, launch mode, third-party output URI and
 * dual-camera or HDR checks, plus actions that refresh or fetch the screen nail, start a
 * countdown, forward touch events to the central shutter button, set the activity result, finish
 * the activity and add secure-album items.
 */
package com.android.captureme.Scheduler;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.MotionEvent;

import com.android.captureme.LocationManager;
import com.android.captureme.glui.CameraScreenNail;

public interface ContextSchedulerOutInterfaceForPhoto {
    public boolean isDeviceAutoFocusAcessible();
    public int getDisplayOrientation();
    public Location getCurLocation();
    public int getLaunchMode();
    public boolean isShutterClickAccessible();
    public Uri getThirdPartyUri();
    public boolean isDulCameraCheck();
    public void notifyScreenNailChanged();
    public CameraScreenNail getScreenNail();
    public void tryToFinishActvity();
    public ContextModeTag getContextMode();
    public void setSearchNearByListener(LocationManager.OnsearchResultListener searchNearByListener);
    public void triggerCounterDown(int counterDown);
    public void sendEventToCenteralShutterButton(MotionEvent event);
    public void setActivityResult(int result, Intent intent);
    public boolean isSnapshotProcessing();
    public boolean isHDRCheck();
	void addSecureAlbumItemIfNeeded(boolean isVideo, Uri uri);
	void addSecureLockedAlbumItemIfNeeded(boolean isVideo, Uri uri);
}
