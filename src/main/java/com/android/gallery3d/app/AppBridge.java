package com.android.gallery3d.app;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;

import com.android.captureme.glui.ScreenNail;

/**
 * Links the camera to the gallery page that shows its preview as the first "picture" of the
 * filmstrip. The camera passes it to the page in the page's data ("app-bridge"); the page calls
 * setServer with itself and attachScreenNail for what to draw, and tells the camera of gestures
 * and of leaving or entering the camera view. It only ever travels inside this process, so it
 * writes nothing to a parcel.
 */
public abstract class AppBridge implements Parcelable {

    /** The page's side, called by the camera. */
    public interface Server {
        public void addSecureAlbumItem(boolean isVideo, int id);
        public void addSecureLockedAlbumItem(boolean isVideo, int id);
        public void setCameraRelativeFrame(Rect frame);
        /** Moves offset pictures away from the camera view; false when there is nothing there. */
        public boolean switchWithCaptureAnimation(int offset);
        public void setSwipingEnabled(boolean enabled);
        public void notifyScreenNailChanged();
        public void notifyCameraPathChanged(String path, Bundle data);
        public void sendCommandToPhotoPage(int cmd, int arg0, int arg1, Object obj);
        public void onOrientationChanged(int degree);
        public void notifyNavigationBarChanged(boolean navigationBarShow);
        public void sendGLUImessage(int layerId, int cmd, int param0, int param1, Object obj);
    }

    public abstract ScreenNail attachScreenNail();
    public abstract void detachScreenNail();
    public abstract ScreenNail getCameraScreenNail();
    public abstract void setServer(Server server);

    public abstract boolean isPanorama();
    public abstract boolean isStaticCamera();

    public abstract boolean onSingleTapUp(int x, int y);
    public abstract boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY);
    public abstract boolean onScaleBegin(float focusX, float focusY);
    public abstract boolean onScale(float focusX, float focusY, float scale);
    public abstract void onScaleEnd();

    /** 0: the camera fills the screen; 1: it shows beside pictures; 2: it is out of sight. */
    public abstract void onFullScreenChanged(int full);
    public abstract void isFullScreen(boolean full);
    public abstract void showBottomTopBar();
    public abstract void notifyRenderAreaUpdate(Rect renderArea);
    public abstract void onThumbnailUpdated(Bitmap bmThumbnail, int nThumbnailOrientation);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
