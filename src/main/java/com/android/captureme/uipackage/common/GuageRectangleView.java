/*
 * Draws a fixed text label from a string resource above a centred row of rectangles, filling them
 * left to right as the value rises. setMaxValue sizes the row and the label and requests layout.
 * setValue stores the value, and when it equals the maximum it posts onFinishUpdate to the
 * listener 100 ms later. onMeasure and onDraw read the sizes setMaxValue computed, so it has to be
 * called first. Unlike the dot view, the label and row are drawn even at value 0.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Util;
import android.view.View;

import com.android.captureme.R;

public class GuageRectangleView extends View implements IndicatorControl{
    private static final String TAG = "GuageRectangleView";

    Context mContext;

    int mInterval;
    int mControlInterval;
    int mRectangleWidth;
    int mRectangleHeight;
    int mTextWidth;
    int mTextHeight;
    int mControlWidth;
    int mControlHeight;
    int mGuageWidth;
    int mGuageHeight;

    /**
     * Lit and unlit block colours as opaque ARGB ints.
     */
    int mOnColor = 0xFF00A54B;
    int mNormalColor = 0xFFBFBFBF;

    int mMax;
    int mValue;

    Paint mPaint;

    Drawable mOnDrawable;
    Drawable mNormalDrawable;

    String mGuageText;
    GuageIndicatorContainer.GuageUpdateListener mUpdateListener;

    public GuageRectangleView(Context context) {
        this(context, null);
    }

    public GuageRectangleView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    void initView(Context context) {
        mContext = context;

        int guageTextSize = Util.dp2px(mContext, 12);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(guageTextSize);
        mPaint.setTypeface(Typeface.SANS_SERIF);
        mPaint.setTextScaleX(1.2f);
        mPaint.setColor(Color.WHITE);

        mInterval = Util.dp2px(mContext, 5);
        mControlInterval = Util.dp2px(mContext, 10);
        mRectangleWidth = Util.dp2px(mContext, 26);
        mRectangleHeight = Util.dp2px(mContext, 17);

    }

    @Override
    public void setMaxValue(int maxValue) {
        mMax = maxValue;
        // With block width 26, interval 5 and max 3, the row is 3*26 + 2*5 = 88 pixels.
        mGuageWidth = (mRectangleWidth * maxValue) + (mInterval * (maxValue - 1));
        mGuageHeight = (mRectangleHeight);

        // The label is loaded here only; setValue never changes it.
        mGuageText = mContext.getResources().getString(R.string.capturing_hold_tag);

        mTextWidth = (int)mPaint.measureText(mGuageText);
        mTextHeight = (int)(mPaint.descent() - mPaint.ascent());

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
        // onDraw leaves the paint in the last block's colour, so white is restored here for the
        // label.
        mPaint.setColor(Color.WHITE);
        requestLayout();

        // The finish event fires only when the value exactly equals the maximum. The listener
        // field is read when the runnable runs on the view's message queue, not when it is posted.
        if(mValue == mMax && mUpdateListener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mUpdateListener.onFinishUpdate();
                }
            }, 100);
        }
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
        setMeasuredDimension(resolveSize(mControlWidth, widthMeasureSpec), resolveSize(mControlHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // No value guard here, so the label and all unlit blocks show at value 0.
        int x = 0;
        int y = 0;

        x = (mControlWidth - mTextWidth)/2;
        canvas.drawText(mGuageText, x, mTextHeight, mPaint);

        x = (mControlWidth - mGuageWidth)/2;
        y += mTextHeight + mControlInterval;
        // Blocks are counted from 0, and block i is lit when i < value; value 2 lights blocks 0
        // and 1.
        for (int i = 0; i < mMax; i++) {
            boolean on = (i < mValue) ? true : false;
            int drawColor = (on) ? mOnColor : mNormalColor;
            if(mValue == mMax) {
                drawColor = mOnColor;
            }
            mPaint.setColor(drawColor);
            // x and y are each block's top-left corner, so the row starts one control interval
            // below the label line.
            canvas.drawRect(x, y, x + mRectangleWidth, y + mRectangleHeight, mPaint);
            x = x + mRectangleWidth + mInterval;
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

    @Override
    public void setVisibility(boolean isVisible){
        if(isVisible){
            setVisibility(View.VISIBLE);
        }else{
            setVisibility(View.GONE);
        }
    }

}
