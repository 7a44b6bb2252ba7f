package com.android.captureme.uipackage.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that turns against the device orientation so its text stays upright.
 */
public class RotateTextView extends TextView implements Rotatable {

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        RotateImageView.rotate(this, orientation, animation);
    }
}
