/*
 * Wraps a CaptureModeGridView built at construction from the context, root view and UI base. It
 * forwards show, hide, refresh and bottom-navigation calls, plus queries, to that grid view. The
 * getters fall back to 0, false or null when there is no grid view.
 */
package com.android.captureme.uipackage.nomal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.captureme.uipackage.base.CameraUIBase;
import com.android.captureme.uipackage.base.CameraViewBase;
import com.android.captureme.uipackage.common.CaptureModeGridView;

public class CameraModeMoreController extends CameraViewBase {

    public static String TAG = "CameraSettingController";
    private Context mContext;
    private ViewGroup mRootView;
    private CaptureModeGridView mModeView;

    public CameraModeMoreController(Context context,ViewGroup rootview,CameraUIBase activity) {
        mContext = context;
        mRootView = rootview;
        // The grid view is created here, before any inflate callback, and no method in this class
        // replaces it.
        mModeView = new CaptureModeGridView(mContext,mRootView,activity);
    }


    @Override
    public void onInflate() {
    }

    @Override
    public void onInflatefinish() {
    }

    public void showModeView() {
        if(mModeView != null) {
            mModeView.triggerCaptureModeGridView();
    }
 }
    public int getAnimBlurDelay() {
        return mModeView != null ? mModeView.getAnimBlurDelay() : 0;
    }

    /**
     * Reports the grid view's own visibility state, not that of any view held by this controller.
     */
    public boolean isVisibility() {
        return mModeView != null ? mModeView.isVisibility() : false;
    }

    public void refreshUI() {
        if(mModeView != null) {
            mModeView.refreshUI();
        }
    }

    public void hideModeView() {
        if(mModeView != null) {
            mModeView.hideModeView();
        }
    }

    public View getModeMoreBottomBtnContainer() {
        return mModeView != null ? mModeView.getModeMoreBottomBtnContainer() : null;
    }


    public void setBottomNavViewVisible() {
        if(mModeView != null){
            mModeView.setBottomNavVisible();
        }
    }

 }
