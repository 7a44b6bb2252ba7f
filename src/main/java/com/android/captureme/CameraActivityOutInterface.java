/*
 * Declares the calls a camera activity offers its collaborators: camera screen nail access, screen
 * brightness, orientation and window control, media and secure album notices, delay and close
 * flags, and leaving for the gallery or finishing with a result. Only signatures are declared
 * here, so every behaviour comes from the implementing class.
 */
package com.android.captureme;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.android.captureme.glui.CameraScreenNail;

public interface CameraActivityOutInterface {
    public boolean getCameraDisabled();
    public CameraScreenNail getCameraScreenNail();
    public void notifyScreenNailChanged();
    public void addSecureAlbumItemIfNeeded(boolean isCaptureIntent, Uri uri);
    public void addSecureLockedAlbumItemIfNeeded(
            boolean justCreated, Uri uri);
    public void notifyNewMedia(Uri uri);
    public boolean isVirtualKeyBarShow();
    public void keepScrrenAWhile();
    public void keepScreenOn();

    /**
     * Brightness arrives as a String, so the implementer must parse it.
     */
    public void setScreenBrightness(String screenBright);
    public void lockOrienation();
    public void SetWindowFlag(int flag);

    public Bitmap getGuassBlurBitmap();
    public void SetDelayCloseFlag();
    public void setNeedFastCaptureFlag(boolean flag);
    public boolean IsNeedToDelay();
    public boolean IsNeedToCloseOnPause();

    public void synScreenNailReady();
    public int GetDisplayOrientation();

    public boolean goToGallery();
    public boolean finishActivity();
    /**
     * Mirrors the Activity result pair of a result code and an Intent.
     */
    public void setExternalResult(int resultCode, Intent data);
    public void setSwipingEnabled(boolean isAllowSwipLeft);
}
