/*
 * Callbacks for the shutter, snapshot and pause buttons, each with a click and a pressed-state
 * call. Also covers gallery preview selection and long press; cancelling a long press returns a
 * boolean.
 */
package com.android.captureme.uipackage;

import com.android.captureme.uipackage.common.ShutterButton;

public interface OnShutterActionListener {
    
    public void onShutterButtonClick(ShutterButton shutterButton);
    public void onShutterButtonFocus(boolean isPressed);
    public void onSnapShutButtonClick(ShutterButton shutterButton);
    public void onSnapShutButtonFocus(boolean isPressed);
    public void onPauseButtonClick(ShutterButton shutterButton);
    public void onPauseButtonFocus(boolean isPressed) ;
    public void onGalleryPreviewSelected();
    public void onLongPressShutButton();
    public boolean onCancelLongPressShutterButton();
    
}
