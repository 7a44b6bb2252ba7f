/*
 * Bundles the objects a camera mode shares: Android context and handler, camera parameters,
 * settings and scheduler proxies, focus UI, parameter helper and effect service. They are public
 * fields that modes read directly, as CameraBeautyShotMode does with its settings proxy and focus
 * UI.
 */
package com.android.captureme.mode;

import android.content.ContentResolver;
import android.content.Context;
import android.hardware.Camera;
import android.media.ImageEffectService;
import android.os.Handler;

import com.android.captureme.PhotoModuleOutStatus;
import com.android.captureme.Scheduler.ContextSchedulerOutInterfaceForPhoto;
import com.android.captureme.setting.CameraSettingOutInterface;
import com.android.captureme.setting.YLParametersHelper;
import com.android.captureme.uipackage.FocusUI;

public class CameraModeContext {
    public Context mcontext;
    public Handler mhandler;
    public Camera.Parameters mpara;    
    public ContentResolver mcontentResolver;
    public int mCameraID;
    public CameraSettingOutInterface mCSProxy;
    public PhotoModuleOutStatus mStatusListener;
    public ContextSchedulerOutInterfaceForPhoto mSchedulerProxy;
    public int mInitOrientation;
    /**
     * When set, CameraBeautyShotMode returns the processed image to the caller instead of storing
     * it.
     */
    public boolean mExternalCalled;
    public int mContinueCaptureCount;
    public YLParametersHelper mYLParametersHelper;
    public FocusUI mFocusUIlistener;
    public ImageEffectService mEffectService;
}
