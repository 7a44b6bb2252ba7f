/*
 * Single callback that passes a focus-and-meter flag to its implementer.
 */
package com.android.captureme.uipackage.common;

public interface FocusState {

    public void setFocusAndMeterState(boolean isFocusAndMeter);

}
