/*
 * Draws a track bitmap over an ImageView's normal content on a black background. The bitmap is
 * placed at the area returned by BitmapUtils.getCurArea(). setTrackBitmap takes ownership of the
 * bitmap it is given, recycles the one it held before, and schedules a redraw. onDraw then paints
 * the ImageView content first and the bitmap on top. The width and height getters return the held
 * bitmap's size, or 0 when there is none.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.gallery3d.common.BitmapUtils;

public class TrackPickerView extends ImageView {
    Context mContext;
    Bitmap mBitmap;
    Paint mPaint;
    int mBitmapWidth;
    int mBitmapHeight;

    public TrackPickerView(Context context) {
        this(context, null);
    }

    public TrackPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(8);
        mPaint.setColor(0xFFEC5168);
    }

    public void setTrackRect(Rect[] rect) {
    }

    public void setTrackBitmap(Bitmap bitmap) {
        setBackgroundColor(Color.BLACK);
        // Passing the bitmap already held recycles it before storing it again, so each call needs
        // a bitmap the caller will not use afterwards.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        mBitmap = bitmap;
        // postInvalidate allows this method to be called from a non-UI thread.
        postInvalidate();
    }

    private void drawTrackBitmap(Canvas canvas) {
        if (mBitmap != null) {
                Rect rect = BitmapUtils.getCurArea();
                // Drawn unscaled with a null paint, its top-left corner at the area's top-left
                // corner.
                canvas.drawBitmap(mBitmap, rect.left, rect.top, null);

        }
    }

    public Bitmap getTrackBitmap() {
        return mBitmap;
    }

    public int getJpegWidth() {
        return mBitmap != null ? mBitmap.getWidth() : 0;
    }

    public int getJpegHeight() {
        return mBitmap != null ? mBitmap.getHeight() : 0;
    }

    public void clear() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        drawTrackBitmap(canvas);
    }
}
