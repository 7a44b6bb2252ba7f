/*
 * Draws a gray rule-of-thirds grid over the preview when enabled. The grid's size follows the
 * preview's aspect ratio, scaled so its short side matches the screen's short side, and it is
 * anchored at the render area's top-left corner. setRenderArea must be called before drawing while
 * enabled, since onDraw reads that area; enable and setPreviewParameters trigger a redraw.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Util;
import android.view.View;

public class GridLine extends View{
    private boolean mEnable;
    private int mPreviewWidth = 0;
    private int mPreviewHeight = 0;
    private Paint mPaint;
    private Rect mPreviewArea;
    public GridLine(Context context, AttributeSet attrs) {
        super(context,attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.GRAY);
    }
    public void setPreviewParameters(int previewWidth,int previewHeight){
        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;
        invalidate();
    }

    public void enable(boolean enable){
        mEnable = enable;
        invalidate();
    } 
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mEnable) {
            int width = mPreviewWidth;
            int height = mPreviewHeight;
            int[] previewScreenSize = Util.getScreenSize(getContext());
            float realPreviewRatio = 1f;
            // Example: a 1920x1080 preview on a 1080x2340 screen gives ratio 1.78, height 1080 and
            // width 1920, while a 1080x1440 preview gives width 1080 and height 1440.
            if (width > height) {
                realPreviewRatio = (float) width / height;
                height = Math.min(previewScreenSize[0],previewScreenSize[1]);
                width = (int) (height  * realPreviewRatio);
            } else {
                realPreviewRatio = (float) height / width;
                width = Math.min(previewScreenSize[0],previewScreenSize[1]);
                height = (int) (width * realPreviewRatio);
            }
            int w = width / 3;
            int h = height / 3;
            // Each third is widened by one pixel, so with width 1080 the vertical lines fall 361
            // and 722 px from the left edge.
            w++;
            h++;
            int baseline_x = mPreviewArea.left;
            int baseline_y = mPreviewArea.top;
            for (int i = 1; i < 3; ++i) {
                for (int j = 1; j < 3; ++j) {
                    canvas.drawLine(baseline_x + i*w,baseline_y,baseline_x + i*w,baseline_y + height,mPaint);
                    canvas.drawLine(baseline_x,baseline_y + j*h,baseline_x + width,baseline_y + j*h,mPaint);
                }
            }
        }
    }

    public void setRenderArea(Rect previewArea) {
        // Only stores the reference; the new area shows on the next redraw.
        mPreviewArea = previewArea;
    }
}
