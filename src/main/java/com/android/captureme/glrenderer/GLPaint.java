/*
 * Holds the colour and line width that drawRect outlines with; the width starts at 1.
 */
package com.android.captureme.glrenderer;

public class GLPaint {
    private float mLineWidth = 1f;
    private int mColor;

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }
}
