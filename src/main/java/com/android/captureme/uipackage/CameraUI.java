/*
 * Contract for a camera UI implementation, which CameraUIFactory creates. Callers connect it
 * through binderDownCall and setProxyInterface, set it up with init and tear it down with unInit.
 * They forward lifecycle, touch, scale, fling, orientation and countdown events to it. The UI
 * reports back through the CameraUiOutStatus and GLUIListener passed to init. getCameraUiProxy
 * hands out the proxy through which camera code pushes focus, face, flash and zoom updates into
 * the UI.
 */
package com.android.captureme.uipackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.android.captureme.Scheduler.ContextScheduler;
import com.android.captureme.Scheduler.ContextSchedulerOutInterfaceForUi;
import com.android.captureme.Scheduler.DownCallProxy;
import com.android.captureme.setting.CameraSettingOutInterface;
import com.android.captureme.ui.GLUIListener;

/**
 * Besides its own methods, an implementation also receives scheduler id and module notifications
 * through the two ContextScheduler interfaces it extends.
 */
public interface  CameraUI extends ContextScheduler.SchedulerIdNotifyInterface,ContextScheduler.SchedulerModuleNotifyInterface{
    
     public void binderDownCall(DownCallProxy downCallProxy);
    
     public void onResume();
     public void onPause();
     public void onDestroy();
     public int getType();
     
     public void setProxyInterface( ContextSchedulerOutInterfaceForUi mSchedulerOutInterface,CameraSettingOutInterface settingInterface);
       
     /**
      * launchSource, launchMode and forwardMode arrive as plain values. uiStatus and glUIListener
      * are the two callbacks the UI reports through, and pres supplies stored preferences.
      */
     public void init(Context context, ViewGroup container, int launchSource, int launchMode, 
                        CameraUiOutStatus uiStatus,boolean forwardMode,GLUIListener glUIListener,
                        SharedPreferences pres);
     /**
      * Returns a boolean so the caller can tell whether the UI handled the back press itself.
      */
     public boolean onBackPress();
     public void unInit();
     public boolean onSingleTapUp(int x, int y);
     public void InitOncePreviewReceived(int orientation);
    
     public CameraUiProxy getCameraUiProxy();
     public void onFirstPreviewRecevied();
     public boolean sendBackEventToTopBar();
     public void sendEventToCenteralShutterButton(MotionEvent event);
     
     public void onFullScreenChanged(int mode);
     
     public boolean onScaleBegin(float currentSpan,float previousSpan);
     public boolean onScale(float scaleFactor,float currentspan,float previousspan);
     public void onScaleEnd();
     public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    
     public void showBottomTopBar();
     public void startCountDown(int mode, boolean stickerCaptureMode);
     public void onCountDownCanceled();
     public void onCountDownFinished() ;
     public void prepareDrawView();
     public void onOrientationChanged(int orientation);
   
     public void RenderAreaChanged(Rect area);
     public boolean getOverlyViewShowing();
     public void notifyBottomLayoutChanged(boolean show);
    
     /**
      * Takes the same cmd, arg0, arg1 and obj shape as a GLUIListener message, without the id,
      * plus a long delay.
      */
     public void sendCommand(int cmd, int arg0, int arg1, Object obj, long delay);
    
   
}
