/*
 * Lays out a horizontal, centred row of rounded bars and switches individual bars to a green lit
 * style by index. setGuageCount removes all children and creates the given number of unlit bars.
 * setGuage lights one bar by index. No method here turns a bar off again. The finished flag is
 * only stored for callers and has no effect on drawing.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Util;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class GuageView extends LinearLayout {

    private Context mContext;

    int nCount;
    int nGuageSpace;

    /**
     * Index of the bar lit most recently.
     */
    int nGuageValue = 0;

    boolean isFinished = false;

    public GuageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public GuageView(Context context) {
        this(context, null);
    }

    private void init() {
        nGuageSpace = Util.dp2px(mContext, 6);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setGuageCount(int value) {
        removeAllViews();
        nCount = value;
        // One LayoutParams object is shared by all bars, so each bar, the last included, gets the
        // same right margin as a gap.
        LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = nGuageSpace;
        for (int i = 0; i < nCount; i++) {
            GuageBar guage = new GuageBar(mContext);
            guage.setLayoutParams(lp);
            addView(guage);
        }
        requestLayout();
    }

    public void setGuage(int guageValue) {
        nGuageValue = guageValue;
        // The index is 0-based. An index outside 0..count-1 makes getChildAt return null, and the
        // next line throws NullPointerException. Only this bar changes; bars lit earlier stay lit.
        GuageBar guageBar = ((GuageBar) getChildAt(guageValue));
        guageBar.setIndicateGuageOn();
        requestLayout();
    }

    public void setFinish(boolean finished) {
        isFinished = finished;
    }

    public boolean isFinished() {
        return isFinished;
    }

    /**
     * A single bar of fixed size that draws itself in either the lit or the unlit style; it reads
     * the outer view's mContext.
     */
    private class GuageBar extends View {

        int nGuageWidth;
        int nGuageHeight;

        Paint mPaint;
        Paint mIndicationPaint;

        boolean isGuageIndicateOn = false;

        public GuageBar(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public GuageBar(Context context) {
            this(context, null);
        }

        private void init() {
            // Each bar measures 40 by 5 dp.
            nGuageWidth = Util.dp2px(mContext, 40);
            nGuageHeight = Util.dp2px(mContext, 5);

            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            mIndicationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mIndicationPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            // Both gradients run top to bottom over the bar height; with null positions the
            // colours are spaced evenly.
            Shader shader = new LinearGradient(0, 0, 0, nGuageHeight, new int[]{0x50DFDFDF, 0x5AF6F6F6, 0x5AFFFFFF, 0x5CFFFFFF}, null, Shader.TileMode.CLAMP);
            mPaint.setShader(shader);
            mPaint.setShadowLayer(10, 3, 3, Color.BLACK);

            Shader iShader = new LinearGradient(0, 0, 0, nGuageHeight, new int[]{0xFF04790B, 0xFF05A00D, 0xFF50FAA9}, null, Shader.TileMode.CLAMP);
            mIndicationPaint.setShader(iShader);
            mIndicationPaint.setShadowLayer(10, 3, 3, Color.BLACK);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The fixed bar size is requested unless the parent's spec forces a different one.
            setMeasuredDimension(resolveSize(nGuageWidth, widthMeasureSpec), resolveSize(nGuageHeight, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Corner radius is 10 pixels in both states; only the paint changes.
            if (isGuageIndicateOn)
                canvas.drawRoundRect(new RectF(0, 0, nGuageWidth, nGuageHeight), 10, 10, mIndicationPaint);
            else
                canvas.drawRoundRect(new RectF(0, 0, nGuageWidth, nGuageHeight), 10, 10, mPaint);
        }

        public void setIndicateGuageOn() {
            isGuageIndicateOn = true;
            // postInvalidate queues a redraw and may be called from a thread other than the UI
            // thread.
            postInvalidate();
        }

        public void setIndicateGuageOff() {
            isGuageIndicateOn = false;
            postInvalidate();
        }


    }
}
