/*
 * Interface a camera UI implements to draw focus, metering, face and gesture feedback.
 * CameraUiProxy forwards each of its calls to a single registered instance.
 */
package com.android.captureme.uipackage;

import android.graphics.Rect;
import android.hardware.Camera;

import java.util.List;

import jp.ne.cysafen.engine.OkaoFaceAllInfo;

public interface FocusUI {

    public void clearFocus();
    public void setFocusPosition(int x, int y);
    /**
     * CameraUiProxy passes this array through unchanged and returns null instead when no FocusUI
     * is registered.
     */
    public int [] getFocusPosition() ;
    public void onFocusStarted() ;
    public void onFocusSucceeded(boolean timeout);
    public void onFocusFailed(boolean timeout);
    public void focusEnableCenter(boolean flag);
    
    public void resetUISeparateToMerge(int newWidth,int NewHeight);
  //metering
    public void setMeteringPosition(int x, int y);
    public void showMetering();
    public void clearMetering();
    public void meteringEnableCenter(boolean flag);
    
    //face
    public void clearFaces();
    public void pauseFaceDetection();
    public void resumeFaceDetection();
    public void showFaces(int orientation);
    public void setFaces(Camera.Face[] faces);
    public void showFaceInfo(String info, boolean isSmile);
    public void showFaceInfo(List<OkaoFaceAllInfo> faceResults, boolean pause);
    public void clearFaceInfo();
    public int getFaceCount();
    
    /**
     * Fills the caller's Rect and returns an int. When no FocusUI is registered, the proxy returns
     * -1 without calling this.
     */
    public int getValidAnimFaceInfo(Rect validFace);
    public void showGesture(int type, boolean active);
    public void clearGesture();
    
    public void saveFaceInfo();
    
}
