package com.android.captureme.uipackage.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one child and turns it against the device orientation. At 90 and 270 the child is
 * measured with width and height swapped and this layout takes the turned size.
 */
public class RotateLayout extends ViewGroup implements Rotatable {
    private int mOrientation;

    public RotateLayout(Context context) {
        super(context);
    }

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        View child = getChildAt(0);
        boolean sideways = mOrientation % 180 != 0;
        if (sideways) {
            measureChild(child, heightSpec, widthSpec);
            setMeasuredDimension(resolveSize(child.getMeasuredHeight(), widthSpec),
                    resolveSize(child.getMeasuredWidth(), heightSpec));
        } else {
            measureChild(child, widthSpec, heightSpec);
            setMeasuredDimension(resolveSize(child.getMeasuredWidth(), widthSpec),
                    resolveSize(child.getMeasuredHeight(), heightSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The child keeps its unturned size, centred; turning about its centre fills this layout.
        View child = getChildAt(0);
        int left = (r - l - child.getMeasuredWidth()) / 2;
        int top = (b - t - child.getMeasuredHeight()) / 2;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        orientation = (orientation % 360 + 360) % 360;
        if (mOrientation != orientation) {
            mOrientation = orientation;
            requestLayout();
        }
        RotateImageView.rotate(getChildAt(0), orientation, animation);
    }
}
