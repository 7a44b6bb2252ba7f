/*
 * Forwards camera-side updates to whichever UI listeners are registered. FocusUI receives focus,
 * metering, face and gesture calls; SyncZoomChange receives zoom; AutoDectListener receives flash,
 * HDR, picture count, covered tips and zoom display. The three listeners are independent fields,
 * each set by its own setter. Every forwarding method checks its listener for null first, so calls
 * made before registration, or after a listener is set back to null, are dropped without error.
 * Methods that return a value fall back to fixed defaults in that case.
 */
package com.android.captureme.uipackage;

import android.graphics.Rect;
import android.hardware.Camera;

import java.util.List;

import jp.ne.cysafen.engine.OkaoFaceAllInfo;

public class CameraUiProxy {
   
    /**
     * Receives every focus, metering, face and gesture call; stays null until setFocusUIListener
     * is called.
     */
    private FocusUI mFocusUIListener;
    
    /**
     * Receives only setZoom and setZoomValue.
     */
    private SyncZoomChange mZoomChangeListner;
    
    /**
     * Receives showHdr, showFlash, showPictureCount, showDualCameraCoveredTips and showZoomValue.
     */
    private AutoDectListener mAutoDectListener;
    
    /**
     * Replaces any earlier listener. Passing null turns off all focus and face forwarding.
     */
    public void setFocusUIListener(FocusUI focusui){
    
        mFocusUIListener=focusui;
    }
    
    
    
    public void setZoomChangeListner(SyncZoomChange  zoomchange){
    
        mZoomChangeListner=zoomchange;
    }
    public void setAutoDectListener(AutoDectListener listener){
    
        mAutoDectListener=listener;
    } 
    
    
    /**
     * setZoom and setZoomValue go to separate listener methods; the proxy does not relate the two
     * values.
     */
    public void  setZoom(int zoom){
        
         if(mZoomChangeListner !=null){
             mZoomChangeListner.setZoom(zoom);
         }
    }
    
    public void  setZoomValue(int zoom){
        
        if(mZoomChangeListner !=null){
            mZoomChangeListner.setZoomValue(zoom);
        }
   }

    public void  clearFocus(){
       
        if(mFocusUIListener !=null){
            mFocusUIListener.clearFocus();
        }
   
   }
    
   public void  setFocusPosition(int x,int y){
       
       if(mFocusUIListener !=null){
           mFocusUIListener.setFocusPosition(x, y);
       }
       
   }
   
   public void  onFocusStarted(){
       if(mFocusUIListener !=null){
           mFocusUIListener.onFocusStarted();
       }
   }
   
public void  onFocusSucceeded(boolean canceled){
    
    if(mFocusUIListener !=null){
        mFocusUIListener.onFocusSucceeded(canceled);
    }
}

public void  onFocusFailed(boolean canceled){
    
    if(mFocusUIListener !=null){
        mFocusUIListener.onFocusFailed(canceled);
    }

}

public void  focusEnableCenter(boolean enable){
    
    if(mFocusUIListener !=null){
        mFocusUIListener.focusEnableCenter(enable);
    }

}

public void  resetUISeparateToMerge(int width,int height){

    if(mFocusUIListener !=null){
        mFocusUIListener.resetUISeparateToMerge(width,height);
    }


}

public void  setMeteringPosition(int x,int y){

    if(mFocusUIListener !=null){
        mFocusUIListener.setMeteringPosition(x,y);;
    }


}

public void  showMetering(){

    if(mFocusUIListener !=null){
        mFocusUIListener.showMetering();
    }
}
public void  clearMetering(){

    if(mFocusUIListener !=null){
        mFocusUIListener.clearMetering();
    }
}

public void  meteringEnableCenter(boolean enable){

    if(mFocusUIListener !=null){
        mFocusUIListener.meteringEnableCenter(enable);
    }
}

public void  clearFaces(){

    if(mFocusUIListener !=null){
        mFocusUIListener.clearFaces();
    }
}

public void  pauseFaceDetection(){

    if(mFocusUIListener !=null){
        mFocusUIListener.pauseFaceDetection();
    }
}

public void  resumeFaceDetection(){

    if(mFocusUIListener !=null){
        mFocusUIListener.resumeFaceDetection();
    }
}
public void  showFaces(int oritention){

    if(mFocusUIListener !=null){
        mFocusUIListener.showFaces(oritention);

    }
}

public void  setFaces(Camera.Face[] faces){

    if(mFocusUIListener !=null){
        mFocusUIListener.setFaces(faces);
    }
}

public void  showHdr(String showhdr){

    if(mAutoDectListener !=null){
        mAutoDectListener.showHdr(showhdr);
    }
}

/**
 * The flash flag goes to the auto-detect listener, not to FocusUI.
 */
public void  showFlash(boolean showhdr){

    if(mAutoDectListener !=null){
        mAutoDectListener.showFlash(showhdr);
    }
}
/**
 * The first of two showFaceInfo overloads, taking a text and a smile flag. The next one takes a
 * list of face results and a pause flag; both go to FocusUI.
 */
public void  showFaceInfo(String info, boolean isSmile) {

    if(mFocusUIListener !=null){
        mFocusUIListener.showFaceInfo(info,isSmile);
    }
}

public void  showFaceInfo(List<OkaoFaceAllInfo> faceResults, boolean pause){
       if(mFocusUIListener !=null){
           mFocusUIListener.showFaceInfo(faceResults,pause);
        }
}

public void  clearFaceInfo(){

    if(mFocusUIListener !=null){
        mFocusUIListener.clearFaceInfo();
    }
}

/**
 * Returns 0 when no FocusUI is set, so a missing listener reads the same as zero faces.
 */
public int   getFaceCount(){
    
    if (mFocusUIListener !=null){
       return mFocusUIListener.getFaceCount();
   }else{
       return 0;
   }
}


/**
 * Without a FocusUI this returns -1 and never touches validFace, so the Rect keeps whatever the
 * caller put in it.
 */
public int   getValidAnimFaceInfo(Rect validFace) {
    
    if(mFocusUIListener!=null){
        return mFocusUIListener.getValidAnimFaceInfo(validFace);
    }else{
        return -1;
    }
}

/**
 * Returns null without a FocusUI, so callers must null-check before indexing the array.
 */
public int[] getFocusPosition() {
    
    if(mFocusUIListener!=null){
        return mFocusUIListener.getFocusPosition();
    }else{
        return null;
    }
}

public void  showGesture(int type,boolean show){
    
    if(mFocusUIListener!=null){
        mFocusUIListener.showGesture(type,show);
    }
}

public void  clearGesture(){
    
    if(mFocusUIListener!=null){
        mFocusUIListener.clearGesture();
    }
}

/**
 * The picture count goes to the auto-detect listener.
 */
public void  showPictureCount(int count){
    
    if(mAutoDectListener!=null){
        mAutoDectListener.showPictureCount(count);
    }
}
public void  saveFaceInfo(){
    
    if(mFocusUIListener!=null){
        mFocusUIListener.saveFaceInfo();
    }
}

public void  showDualCameraCoveredTips(boolean isShow){
    
    if(mAutoDectListener!=null){
        mAutoDectListener.showDualCameraCoveredTips(isShow);
    }
}
/**
 * The value reaches AutoDectListener, not the zoom listener. A UI without an AutoDectListener
 * never sees it, even if a SyncZoomChange is set.
 */
public void  showZoomValue(int count){

    if(mAutoDectListener!=null){
        mAutoDectListener.showZoomValue(count);
    }
}

}
