/*
 * Declares the contract a camera capture mode implements. It covers lifecycle hooks such as enter,
 * exit and back, input events such as keys, shutter clicks, long presses and taps, settings
 * changes, and picture-data callbacks. A nested listener gives the mode a way back to its host for
 * the camera device, focus manager, storage, parameters and UI messages.
 */
package com.android.captureme.mode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.Location;
import android.view.KeyEvent;
import android.view.View;

import com.android.captureme.DrvOperator.CameraManager;
import com.android.captureme.controller.FocusOverlayManager;
import com.android.captureme.exif.ExifInterface;
import com.android.captureme.glui.CameraScreenNail;
import com.android.captureme.uipackage.common.ShutterButton;
import com.eldenex.mtkhelper.PanoramaCallback;
import com.eldenex.mtkhelper.PanoramaMVCallback;

import java.util.HashMap;

public interface IFCameraMode {
    public String getModeName();
    public void exitMode();
    public void enterMode();
    public boolean onBackPressed();
    public void onSharedPreferenceChanged(String key, String value);
    /**
     * Gives the mode the host callback it uses for camera access, storage and UI feedback.
     */
    public void setCameraModeListener(IFCameraMode.CameraBaseModeListener listener);
    public void onMediaSaved();
    public boolean onKeyDown(int keyCode, KeyEvent event);
    public boolean onKeyUp(int keyCode, KeyEvent event);
    public void onSaveButtonClick();
    public void onCancelButtonClick();
    public void onShutterButtonClick(ShutterButton v);
    public void onLongPressShutterButton(ShutterButton v);
    /**
     * Returns a flag, unlike the other shutter calls; its meaning is left to implementations.
     */
    public boolean onCancelLongPressShutterButton(ShutterButton v);
    public void updateModeContext(CameraModeContext context);
    public void onOrientationChanged(int orientation);
    public void onFullScreenChanged(int fullScreenState);
    public void setZoom(int value);
    public void setManualFocusPosition();
    public void onAutoProgressFinish();
    public void openHDR(boolean open);
    public void setPluginParam(String param);
    public void setPluginViewState(boolean view);
    public void setPluginProgress(int value, int maxValue);
    public boolean onSingleTapUp(View view, int x, int y);
    public void setWaterMarkInfo(HashMap<Bitmap, Rect>list, int x, int y);
    public void searchNearBy(String query);
    /**
     * Picture callbacks carry the captured data plus the camera. The JPEG one also takes the
     * location and JPEG orientation, the postview one takes the frame width and height, and both
     * take an isShutter flag.
     */
    public void JpegPictureCallback(byte[] jpegData, Camera camera,Location loc,int jpegOrientation,boolean isShutter);
    public void PostViewPictureCallback(byte[] data, int w, int h,Camera camera,boolean isShutter);
    public void RawPictureCallback(byte[] rawData, Camera camera);
    public void setJpegRotation(int rotation);

    /**
     * Implemented by the host. A mode calls it for the main and sub camera devices, the focus
     * manager, storage, camera parameters, location and toasts, and reports effect output,
     * snapshot progress and face data through it.
     */
    public static interface CameraBaseModeListener {
        public void onZoomValueChanged(int index);
        public void setupPreview();
        public void cancelAutoFocus();
        public CameraManager.CameraProxy getCameraDevice();
        public CameraManager.CameraProxy getCameraDeviceSub();
        public FocusOverlayManager getFocusManager();
        public void registerOneShotPreviewFrame(Camera.PreviewCallback callback);
        /**
         * Takes the image bytes with their format, orientation, location, JPEG orientation and
         * EXIF data.
         */
        public void addImageToStorage(byte[] data, int pictureFormat, int orientation, Location location, int jpegOrientation, ExifInterface exif);
        public boolean doSnap();
        public void startFaceDetection();
        public void onModeEnter();
        public void onModeExit();
        public Location getCurLocation();
        public void setAUTORAMACallback(PanoramaCallback callback);
        public void setAUTORAMAMVCallback(PanoramaMVCallback cb);
        public void returnImageToCaller(byte[] data);
        public CameraScreenNail getScreeNail();
        public void sendToastMessage(String info,int duration, int center);
        public void onEffectModeDataOutput(CameraPostProcessModeOutputData data);
        public int getJpegRotation();
        /**
         * Parameter read and write form a pair, so a mode can get the current parameters, change
         * them and hand them back.
         */
        public Camera.Parameters triggerGetparameters();
        public void triggerSetparameters(Camera.Parameters param);
        public boolean triggerShotToShot(boolean isAppMode);
        public void onEffectModeSnapshotProcess(int current, int total);
        public void onEffectModeSnapshotStop();
        public void onFaceInfoDataOutput(CameraPostProcessModeOutputData data);
        public boolean getNslStatus();
        public boolean isShutterSoundEnable();
    }
}
