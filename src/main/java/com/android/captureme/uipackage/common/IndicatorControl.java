/*
 * Contract for a rotatable gauge indicator widget. Callers set its value, maximum, display mode,
 * bitmap, rotation and orientation, register a listener and callback from GuageIndicatorContainer,
 * and read back its value, mode, view and size.
 */
package com.android.captureme.uipackage.common;

import android.graphics.Bitmap;
import android.view.View;

public interface IndicatorControl {
    /**
     * Display modes passed to setIndicatorMode, numbered one after another from 0 to 3.
     */
    public static final int MODE_INDICATOR_POINT = 0;
    public static final int MODE_INDICATOR_RECTANGLE = MODE_INDICATOR_POINT + 1;
    public static final int MODE_INDICATOR_NUMBER = MODE_INDICATOR_RECTANGLE + 1;
    public static final int MODE_INDICATOR_SLIDE = MODE_INDICATOR_NUMBER + 1;
    /**
     * @param orientation camera orientation
     */
    public void setRotateOrientation(int orientation);

    public void setRotation(float rotation);

    public View getView();

    public void setVisibility(boolean vis);

    public void setUpdateListener(GuageIndicatorContainer.GuageUpdateListener listener);

    public void setValue(int val);

    public void setMaxValue(int val);

    /**
     * @param mode 0: point mode, 1:rectangle mode, 2: number mode
     */
    public void setIndicatorMode(int mode);

    public int getValue();

    public int getMaxValue();

    public int getIndicatorMode();

    public void setControlCallback(GuageIndicatorContainer.IndicatorControlCallback callback);

    public int getControlWidth();

    public int getControlHeight();

    public void setGuageBitmap(Bitmap bitmap);
}
