package com.android.captureme.uipackage.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that turns as a whole, children and all, against the device orientation. Unlike
 * RotateLayout it keeps its own size and may hold several children.
 */
public class MyRotateLayout extends FrameLayout implements Rotatable {

    public MyRotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        RotateImageView.rotate(this, orientation, animation);
    }
}
