package com.android.captureme.uipackage.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Overlay message turned to the device orientation: a text with an optional icon above it, on a
 * background drawable. It is added to the WindowManager by CameraToastController.
 */
public class RotateToastView extends RotateLayout {
    private final TextView mMessageView;
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public RotateToastView(Context context) {
        super(context);
        mMessageView = new TextView(context);
        mMessageView.setGravity(Gravity.CENTER);
        addView(mMessageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Zero ids mean no icon or no background. A duration of 0 keeps the message until the view
     * is removed; a positive one hides it after that many milliseconds.
     */
    public void showMessage(String text, long duration, int orientation, int iconResId,
            int backgroundResId, int iconPadding, int padding) {
        removeCallbacks(mHide);
        mMessageView.setText(text);
        mMessageView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        mMessageView.setCompoundDrawablePadding(iconPadding);
        mMessageView.setBackgroundResource(backgroundResId);
        mMessageView.setPadding(padding, padding, padding, padding);
        setOrientation(orientation, false);
        setVisibility(View.VISIBLE);
        if (duration > 0) {
            postDelayed(mHide, duration);
        }
    }
}
