/*
 * onDraw paints a translucent rounded rectangle over the whole view before the text, and turning
 * is handed to RotateImageView.rotate.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Upright-turning TextView drawn on a translucent dark pill, so white text reads over the preview.
 */
public class RoundShadowTextView extends TextView implements Rotatable {
    private static final int SHADOW_COLOR = 0x66000000;
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShadowPaint.setColor(SHADOW_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives fully round ends; a height of 40 gives radius 20.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, mShadowPaint);
        // The pill is drawn first so the text lands on top of it.
        super.onDraw(canvas);
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        RotateImageView.rotate(this, orientation, animation);
    }
}
