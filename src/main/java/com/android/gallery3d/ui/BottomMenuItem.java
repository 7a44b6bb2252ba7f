/*
 * A button that centers its icon and label vertically as one block and carries the action id its
 * click reports. The icon goes in the top slot through setCompoundDrawablesWithIntrinsicBounds,
 * which records its height and position. onLayout then measures the label text and sets the
 * paddings that place the pair in the middle.
 */
package com.android.gallery3d.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.android.captureme.R;

public class BottomMenuItem extends Button {

    private Rect mBounds = new Rect();
    protected int mDrawableWidth;
    protected int mDrawableHeight;
    protected int mDrawablePadding;
    /**
     * Set by setCompoundDrawablesWithIntrinsicBounds; BottomMenuBar calls setViewResource on each
     * item before adding it, so it is set before layout.
     */
    protected DrawablePositions mDrawablePosition;

    private int mActionId;

    private enum DrawablePositions {
        NONE, LEFT, RIGHT, TOP, BOTTOM;
    }

    /**
     * This constructor reads no attributes, so the drawable padding stays 0.
     */
    public BottomMenuItem(Context context) {
        super(context);
    }

    public BottomMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public BottomMenuItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    protected void applyAttributes(AttributeSet attrs) {
        if (null == mBounds) {
            mBounds = new Rect();
        }
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BottomMenuItem);
        int drawablePadding = a.getDimensionPixelSize(R.styleable.BottomMenuItem_drawablePadding,
                0);
        setDrawablePadding(drawablePadding);
        a.recycle();
    }

    public void setDrawablePadding(int padding) {
        mDrawablePadding = padding;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Paint textPaint = getPaint();
        String text = getText().toString();
        textPaint.setTypeface(Typeface.create("sans-serif-regular", Typeface.NORMAL));
        textPaint.getTextBounds(text, 0, text.length(), mBounds);

        // center drawable and text vertically as one block
        int contentHeight = mDrawableHeight + mDrawablePadding + mBounds.height();
        // Example: a height of 100 px, a 40 px icon, padding 8 and text 14 px high give a content
        // height of 62, so verticalPadding is 19, the top padding is 19 and the compound padding
        // is -11.
        int verticalPadding = (int) (getHeight() / 2.0 - contentHeight / 2.0);
        setCompoundDrawablePadding(-verticalPadding + mDrawablePadding);
        switch (mDrawablePosition) {
        case TOP:
            setPadding(0, verticalPadding, 0, 0);
            break;
        case BOTTOM:
            setPadding(0, 0, 0, verticalPadding);
            break;
        default:
            setPadding(0, 0, 0, 0);
            break;
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top,
            Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

        if (top != null) {
            mDrawableHeight = top.getIntrinsicHeight();
            mDrawablePosition = DrawablePositions.TOP;
        } else if (bottom != null) {
            mDrawableHeight = bottom.getIntrinsicHeight();
            mDrawablePosition = DrawablePositions.BOTTOM;
        } else {
            mDrawablePosition = DrawablePositions.NONE;
        }

        requestLayout();
    }

    public void setViewResource(int imgId, int stringId, int actionId) {
        mActionId = actionId;
        setText(stringId);
        setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(imgId), null, null);
    }

    /**
     * Sets the top drawable, as setViewResource does, leaving the text and action id unchanged.
     */
    public void setDrawableLeft(int imgId) {
        setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(imgId), null, null);
    }

    public int getActionId() {
        return mActionId;
    }
}
