/*
 * Builds a CameraUI from a type code; only the normal type has an implementation.
 */
package com.android.captureme.uipackage;

import com.android.captureme.uipackage.nomal.CameraNomalUI;

public class CameraUIFactory {
    
    public static final int CAMERAUI_TYPE_NAMORL=0;
     
    public static final int CAMERAUI_TYPE_SKYWINDOW=1;
    
    public static final int CAMERAUI_TYPE_THIRDPARTY=2;
    
    public static final int CAMERAUI_TYPE_OLDMEN=3;
    
     
    /**
     * Only CAMERAUI_TYPE_NAMORL (0) yields an instance, a new CameraNomalUI. Skywindow,
     * thirdparty, oldmen and any unknown value all return null, so callers must null-check. For
     * example, createUIIntance(1) returns null.
     */
    public static CameraUI createUIIntance(int launchsource){
    
        CameraUI cui=null;
        
        
        switch(launchsource){
            case CAMERAUI_TYPE_NAMORL:
                cui=new CameraNomalUI();
                break;
                
            case CAMERAUI_TYPE_SKYWINDOW:
                break;
                
            case CAMERAUI_TYPE_OLDMEN:
                break;
                
            case CAMERAUI_TYPE_THIRDPARTY:
                break;
            default:
                break;
        }     
        return cui;
    }
}
