/*
 * Callbacks for showing auto-detected state: flash, HDR text, picture count, dual-camera covered
 * tips and zoom value.
 */
package com.android.captureme.uipackage;

public  interface AutoDectListener {
     public void showFlash(boolean isOpen) ;
     public void showHdr(String string) ;
     public void showPictureCount(int count) ;
     public void showDualCameraCoveredTips(boolean isShow) ;
     public void showZoomValue(int count) ;
}
