/*
 * Callbacks a camera UI uses to report outward: mode switch requests, finished focus and meter
 * moves, EV control progress, deflate completion, and countdown finish or cancel.
 */
package com.android.captureme.uipackage;

public interface CameraUiOutStatus{
     
       
     public boolean onSwitchToMode(int toMode);
     
     
      public void  onFocusMovingDone(int x,int y);
      
      public void  onMeterMovingDone(int x,int y);
      
      public void onEVControlProcessing(boolean isProcessing);
      
      public void onDeflateFinished();
      
      
      public void   onTickCountDownFinish();
          
      public void   onTickCountDownCancel();
     
}
