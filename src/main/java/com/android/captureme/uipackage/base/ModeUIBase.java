/*
 * Base for the UI of one capture mode, holding the context, dynamic root view and owning
 * CameraUIBase passed to its constructor. Subclasses must supply setup, mode entry and exit,
 * orientation handling and the four processing callbacks. The watermark and other optional hooks
 * default to false or do nothing.
 */
package com.android.captureme.uipackage.base;

import android.content.Context;
import android.view.ViewGroup;

import com.android.captureme.mode.CameraPostProcessModeOutputData;

public abstract class ModeUIBase{

    public static String TAG = "ModeUIBase";

    public Context mContext;
    public ViewGroup mDynamicRoot;
    public CameraUIBase mUIBase;
    public int mCapturingOritation;

    public ModeUIBase(Context context,ViewGroup dynamicRoot,CameraUIBase base){
        mContext = context;
        mDynamicRoot = dynamicRoot;
        mUIBase = base;
    }

    public abstract void initUI();
    public abstract void onEnterMode();
    public abstract void onExitMode();
    public abstract void onOrientationChanged(int orientation);


    //waterMark
    public boolean isShowWatermarkMoreView() {
        // This and the other query defaults answer false, and the void hooks below are empty, so a
        // mode without watermark views needs no overrides here.
        return false;
    }

    public boolean isShowWatermarkAddressView() {
        return false;
    }

    public void hideWatermarkAddressView(){}

    public boolean isShowMytextEditView() {
        return false;
    }
    public void hideMytextEditView(){}
    public void showWatermarkMore(){}
    public void showWatermarkEditer(){}
    public void hideWatermarkMore(){}
    public void onFingerDown() {}
    public void notifyRenderAreaChange(){}
    public void notifyBottomLayoutChanged(boolean bShow) {}

    public void showWatermarkAlertdialog(){}
    public void showWatermarkLastItemNotify() {}

    public abstract void handlerWorkingProgress(int mode,int arg1,int arg2);

    public abstract void handlerWorkingStart();
    public abstract void handlerWorkingFinished();
    public abstract void handlerWorkingDATA(CameraPostProcessModeOutputData out_data);
}
