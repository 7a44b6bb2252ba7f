/*
 * An ImageView drawn at half opacity while pressed and at full opacity otherwise.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyStateImageView extends ImageView {

    public MyStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyStateImageView(Context context) {
        super(context);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on every drawable state change, so the alpha returns to 1 as soon as the press
        // ends.
        this.setAlpha(this.isPressed() ? 0.5f : 1.0f);
    }
}
