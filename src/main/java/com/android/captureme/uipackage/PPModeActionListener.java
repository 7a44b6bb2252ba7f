/*
 * Callbacks from the PP mode screen: save, cancel, keyed parameter changes, watermark data, auto
 * progress end, and a nearby search by keywords.
 */
package com.android.captureme.uipackage;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.HashMap;

public  interface PPModeActionListener {
    public void onPPModeSaveButtonClick() ;
    public void onPPModeCancleButtonClick() ;
    public void onPPModeParaChanged(String key,int value);
    /**
     * Maps each watermark bitmap to its Rect, with the last effect index and photo index number as
     * separate ints.
     */
    public void onWaterMarkInfo(HashMap<Bitmap, Rect> effect_rects, int lastEffectIndex, int photoIndexNum) ;
    public void onAutoProgressFinish();
    public void searchNearBy(String keyWords);
    
}
