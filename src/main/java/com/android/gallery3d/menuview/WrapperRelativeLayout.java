package com.android.gallery3d.menuview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.captureme.R;

/**
 * Root of a menu item layout. Menu items inflate it without a parent, which drops its layout
 * height, so it carries the height as wp_childHeight and measures itself to it. wp_color fills it
 * while pressed.
 */
public class WrapperRelativeLayout extends RelativeLayout {
    private final int mChildHeight;
    private final int mPressedColor;

    public WrapperRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WrapperRelativeLayout);
        mChildHeight = a.getDimensionPixelSize(R.styleable.WrapperRelativeLayout_wp_childHeight, 0);
        mPressedColor = a.getColor(R.styleable.WrapperRelativeLayout_wp_color, Color.TRANSPARENT);
        a.recycle();
    }

    public int getChildHeight() {
        return mChildHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mChildHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(mChildHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isPressed()) {
            canvas.drawColor(mPressedColor);
        }
        super.dispatchDraw(canvas);
    }
}
