package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Pinch zoom. A circle in the middle of the RenderOverlay grows and shrinks with the fingers'
 * spread between a smallest and a largest radius; the zoom index follows the circle linearly from
 * 0 to the maximum and each new index goes to the listener. While visible it draws the circle and
 * the current ratio.
 */
public class ZoomRenderer {

    public interface OnZoomChangedListener {
        void onZoomStart();

        void onZoomEnd();

        void onZoomValueChanged(int index);
    }

    private static final int MIN_CIRCLE_DP = 40;
    private static final int MAX_CIRCLE_DP = 120;

    public boolean mIsZoomSupported;
    private OnZoomChangedListener mListener;
    private RenderOverlay mOverlay;
    private final Paint mPaint;
    private final float mMinCircle;
    private final float mMaxCircle;
    private float mCircle;
    private int mZoomMax;
    private int mZoom;
    private int mZoomValue = 100;
    private boolean mVisible;

    public ZoomRenderer(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mMinCircle = MIN_CIRCLE_DP * density;
        mMaxCircle = MAX_CIRCLE_DP * density;
        mCircle = mMinCircle;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStrokeWidth(2 * density);
        mPaint.setTextSize(20 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    void setOverlay(RenderOverlay overlay) {
        mOverlay = overlay;
    }

    public void setOnZoomChangeListener(OnZoomChangedListener listener) {
        mListener = listener;
    }

    public void setZoomMax(int zoomMax) {
        mZoomMax = zoomMax;
    }

    public void setZoom(int index) {
        mZoom = index;
        mCircle = mMinCircle + (mMaxCircle - mMinCircle) * index / mZoomMax;
        mOverlay.invalidate();
    }

    /**
     * value is the zoom ratio times 100, as Camera.Parameters.getZoomRatios() gives it.
     */
    public void setZoomValue(int value) {
        mZoomValue = value;
        mOverlay.invalidate();
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        mOverlay.invalidate();
    }

    public boolean onScaleBegin(float focusX, float focusY) {
        if (!mIsZoomSupported) {
            return false;
        }
        setVisible(true);
        mListener.onZoomStart();
        return true;
    }

    /**
     * scale is the change in finger spread since the last call. For example, with 30 as the
     * maximum, the circle at its smallest and scale 2, the circle doubles to half way and the
     * index becomes 15.
     */
    public boolean onScale(float focusX, float focusY, float scale) {
        if (!mIsZoomSupported) {
            return false;
        }
        mCircle = Math.max(mMinCircle, Math.min(mMaxCircle, mCircle * scale));
        int zoom = Math.round((mCircle - mMinCircle) * mZoomMax / (mMaxCircle - mMinCircle));
        if (zoom != mZoom) {
            mZoom = zoom;
            mListener.onZoomValueChanged(zoom);
        }
        mOverlay.invalidate();
        return true;
    }

    public void onScaleEnd() {
        if (!mIsZoomSupported) {
            return;
        }
        setVisible(false);
        mListener.onZoomEnd();
    }

    void draw(Canvas canvas) {
        if (!mVisible) {
            return;
        }
        float cx = mOverlay.getWidth() / 2f;
        float cy = mOverlay.getHeight() / 2f;
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, mMinCircle, mPaint);
        canvas.drawCircle(cx, cy, mCircle, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        String ratio = (mZoomValue / 100) + "." + (mZoomValue % 100 / 10) + "x";
        canvas.drawText(ratio, cx, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }
}
