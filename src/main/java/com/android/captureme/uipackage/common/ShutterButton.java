/*
 * A single listener receives pressed-state transitions, derived from drawable state changes, and
 * completed clicks from performClick.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shutter. A change of pressed state reaches the listener as onShutterButtonFocus (the
 * camera starts its capture on press), a completed click as onShutterButtonClick.
 */
public class ShutterButton extends RotateImageView {

    public enum ShutterMode {
        DEFAULT, PHOTO
    }

    public interface OnShutterButtonListener {
        void onShutterButtonFocus(ShutterButton button, boolean pressed);

        void onShutterButtonClick(ShutterButton button);
    }

    private OnShutterButtonListener mListener;
    private ShutterMode mShutterMode = ShutterMode.DEFAULT;
    private boolean mOldPressed;

    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable lets touches set the pressed state and end in performClick.
        setClickable(true);
    }

    public void setOnShutterButtonListener(OnShutterButtonListener listener) {
        mListener = listener;
    }

    public void setShutterMode(ShutterMode mode) {
        mShutterMode = mode;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        boolean pressed = isPressed();
        // drawableStateChanged also runs for focus, enabled and other state changes, so comparing
        // with the last pressed value reports only real press and release transitions.
        if (pressed != mOldPressed) {
            mOldPressed = pressed;
            if (mListener != null) {
                mListener.onShutterButtonFocus(this, pressed);
            }
        }
    }

    @Override
    public boolean performClick() {
        // The listener hears the click after the view's own click handling, whatever super
        // returned.
        boolean result = super.performClick();
        if (mListener != null) {
            mListener.onShutterButtonClick(this);
        }
        return result;
    }
}
