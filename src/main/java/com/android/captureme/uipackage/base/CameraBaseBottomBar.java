/*
 * Abstract base for the camera's bottom bar. It inherits the CameraViewBase inflate handshake and
 * adds the shutter, thumbnail, popup, gesture and progress operations a concrete bar must or may
 * supply. Abstract methods have to be implemented, while the rest default to doing nothing or
 * returning null. onInflate and onInflatefinish are overridden as empty, so a subclass that does
 * work during inflation overrides them again.
 */
package com.android.captureme.uipackage.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.captureme.setting.PreferenceGroup;
import com.android.captureme.uipackage.OnShutterActionListener;
import com.android.captureme.uipackage.common.Rotatable;
import com.android.captureme.uipackage.nomal.ProgressViewController;

public abstract class CameraBaseBottomBar extends CameraViewBase implements Rotatable {
    /**
     * Indexed by module id: UICommand.VIDEO_MODULE (0) gives "VIDEO" and PHOTO_MODULE (1) gives
     * "PHOTO". Indexes 2 and 3 have no UICommand constant.
     */
    protected String[] moduleName = new String[]{"VIDEO", "PHOTO", "PRO","NONE"};

    public abstract void hideCameraBottomBar();
    public abstract void showCameraBottomBar();
    protected abstract void enableTrigger(boolean enable, boolean isEnableShutter, boolean isEnableThumbnail);
    public abstract void removePopUpWindow();
    public abstract void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    public abstract void onSingleTapUp(int x, int y);
    public abstract void updateThumbnail(Bitmap thumbnail, boolean vidoeThumb);
    public abstract int setViewState(int viewstate);

    @Override
    public void onInflate(){};
    @Override
    public void onInflatefinish(){};
    public abstract void inflate(CameraUIBase uiBase);
    public abstract void initView();
    /**
     * Ignores all three arguments and returns the current object, so callers get this same
     * instance whatever context, parent or state they pass.
     */
    public CameraBaseBottomBar getBottomBarInstance(Context context, ViewGroup parent, int state){
        return this;
    }

    public void setBottomNavVisible(){};

    public View getCameraBottomBar(){ return null;};
    public abstract void setCenteralShutterEnable(boolean enable);
    public View getCenterBtnContainer(){return null;};

    @Override
    public void setOrientation(int orientation, boolean animation) {}

    /**
     * Hit test in the view's own coordinates: the box runs from 0 inclusive to width and height
     * exclusive. For a 200 by 100 view, (199, 99) is inside and (200, 50) is not.
     */
    public boolean isTouchCenterShutterButton(View image, int x, int y){
        // The pair (-100, -100) counts as a hit without reading the view, so image is not used in
        // that case.
        if(!((x == -100) && (y == -100))){
            int left = 0;
            int right = image.getWidth();

            int top = 0;
            int bottom = image.getHeight();

            boolean isInternal =(x >= left) && (x < right)&& (y >= top) && (y<bottom);
            return isInternal;
        }else{
            return true;
        }
    }
    public abstract void sendEventToCenteralShutterButton(MotionEvent event);
    public void updateShutterButtonIcon(){}

    public void onVideoStart(boolean isAutoPause, boolean isPausingSupported){};
    public void onVideoResume(){};
    public void onVideoPause(){}
    public void onVideoStop(){};
    public void setSecureBoxFlag(boolean isSecureBox){};

    public abstract void registerShutterActionListener(OnShutterActionListener listener);
    public abstract void setEnable(boolean enable,boolean state);
    public abstract void setComboPreference(PreferenceGroup groupPreferenceGroup);
    public ProgressViewController getProgressController(){ return null;};
    public void showProgressView(){};
    public void hideProgressView(){};
    public void setProgressViewState(int state){};
    public void showCircleProgressBar(){};
    public void hideCircleProgressBar(){};
    public void showPluginStopButton(boolean state){};


    public void onCameraIdChanged(int mCurrentCameraId) {
    }
}
