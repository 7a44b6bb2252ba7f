/*
 * Draws a progress label "(value/max)" above a centred row of round dots, lighting one dot per
 * unit of value. setMaxValue fixes the dot-row geometry and the control size. setValue rebuilds
 * the label, re-measures it, notifies the update listener and requests layout. onMeasure and
 * onDraw both read the sizes those setters leave in the fields, so setMaxValue has to run before
 * setValue for the dot row to be sized. Nothing is painted while the value is zero or below.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Util;
import android.view.View;

public class GuagePointView extends View implements IndicatorControl {

    Context mContext;

    int mInterval;
    int mControlInterval;
    int mRadius;
    int mTextWidth;
    int mTextHeight;
    int mControlWidth;
    int mControlHeight;
    int mGuageWidth;
    int mGuageHeight;

    /**
     * Lit and unlit dot colours as opaque ARGB ints.
     */
    int mOnColor = 0xFF00A54B;
    int mNormalColor = 0xFFBFBFBF;

    int mMax;
    int mValue;

    Paint mPaint;

    String mGuageText;
    GuageIndicatorContainer.GuageUpdateListener mUpdateListener;

    public GuagePointView(Context context) {
        this(context, null);
    }

    public GuagePointView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    void initView(Context context) {
        mContext = context;

        int guageTextSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                15, mContext.getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(guageTextSize);
        mPaint.setTypeface(Typeface.SANS_SERIF);
        mPaint.setTextScaleX(1.2f);
        mPaint.setColor(Color.WHITE);

        mInterval = Util.dp2px(mContext, 5);
        mControlInterval = Util.dp2px(mContext, 10);
        mRadius = Util.dp2px(mContext, 3);
    }

    @Override
    public void setMaxValue(int maxValue) {
        mMax = maxValue;
        // Row width is max diameters plus one interval between each pair; with radius 3, interval
        // 5 and max 4 it is 4*6 + 3*5 = 39 pixels.
        mGuageWidth = (mRadius * 2 * maxValue) + (mInterval * (maxValue - 1));
        mGuageHeight = (mRadius*2);

        mGuageText = "(0" + "/" + maxValue + ")";
        mTextWidth = (int)mPaint.measureText(mGuageText);
        // Line height from the paint's font metrics, so it depends only on text size, not on the
        // label.
        mTextHeight = (int)(mPaint.descent() - mPaint.ascent());

        // The wider of label and dot row sets the control width, so onDraw can centre the narrower
        // one.
        mControlWidth = Math.max(mTextWidth, mGuageWidth);
        mControlHeight = mTextHeight + mControlInterval + mGuageHeight;
        requestLayout();
    }

    @Override
    public int getMaxValue() {
        return mMax;
    }

    @Override
    public void setValue(int value) {
        mValue = value;

        // The label grows as digits are added, so its width is measured again on the next line.
        mGuageText = "("+value+"/"+mMax+")";

        mTextWidth = (int)mPaint.measureText(mGuageText);
        mTextHeight = (int)(mPaint.descent() - mPaint.ascent());

        mControlWidth = Math.max(mTextWidth, mGuageWidth);
        mControlHeight = mTextHeight + mControlInterval + mGuageHeight;
        mPaint.setColor(Color.WHITE);

        // The listener is called synchronously with the new value, before layout is requested.
        if(mUpdateListener != null)
            mUpdateListener.onUpdate(value);

        requestLayout();
    }

    @Override
    public int getValue() {
        return mValue;
    }

    @Override
    public void setRotateOrientation(int orientation) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setIndicatorMode(int mode) {

    }

    @Override
    public int getIndicatorMode() {
        return 0;
    }

    @Override
    public int getControlWidth() {
        return mControlWidth;
    }

    @Override
    public int getControlHeight() {
        return mControlHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // resolveSize keeps the computed size unless the parent's spec is EXACTLY or a smaller
        // AT_MOST.
        setMeasuredDimension(resolveSize(mControlWidth, widthMeasureSpec), resolveSize(mControlHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A value of zero or less skips drawing entirely, label included.
        if (mValue > 0) {
            int x = 0;
            int y = 0;

            x = (mControlWidth - mTextWidth)/2;
            // The label's baseline sits at y = text height, one line below the top.
            canvas.drawText(mGuageText, x, mTextHeight, mPaint);

            x = (mControlWidth - mGuageWidth)/2;
            // y is the centre line for drawCircle, so each dot's top sits one radius above it.
            y += mTextHeight + mControlInterval;
            // Dots are counted from 1, and dot i is lit when i <= value; value 2 with max 4 lights
            // dots 1 and 2.
            for (int i = 1; i <= mMax; i++) {
                boolean on = (i <= mValue) ? true : false;
                int drawColor = (on) ? mOnColor : mNormalColor;
                if(mValue == mMax) {
                    drawColor = mOnColor;
                }
                mPaint.setColor(drawColor);
                // Step to the dot's centre, draw it, then move past its right edge and the gap to
                // the next dot's left edge.
                x += mRadius;
                canvas.drawCircle(x, y, mRadius, mPaint);
                x = x + mRadius + mInterval;
            }
        }
    }

    @Override
    public void setControlCallback(GuageIndicatorContainer.IndicatorControlCallback callback) {

    }

    @Override
    public void setGuageBitmap(Bitmap bp) {

    }

    @Override
    public void setUpdateListener(GuageIndicatorContainer.GuageUpdateListener listener) {
        mUpdateListener = listener;
    }

    /**
     * true maps to VISIBLE; false maps to GONE, which also removes the view from layout.
     */
    @Override
    public void setVisibility(boolean isVisible){
        if(isVisible){
            setVisibility(View.VISIBLE);
        }else{
            setVisibility(View.GONE);
        }
    }
}
