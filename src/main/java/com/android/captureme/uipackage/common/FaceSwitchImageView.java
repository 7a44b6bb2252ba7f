/*
 * Renders one face candidate as a single pre-composed bitmap. A best-pick frame is drawn at the
 * origin, then a white disc inside it holds the face bitmap scaled to the disc's diameter.
 * setCircleParams fixes the size, centre and both radii, and must come before setFaceBitmap
 * because composing reads them. onDraw only draws mFinalBitmap, and clearFaceView recycles it.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Util;
import android.widget.ImageView;

import com.android.gallery3d.common.BitmapUtils;

public class FaceSwitchImageView  extends ImageView{
    private static final String TAG = "FaceSwitchImageView";

    Bitmap mCircleBitmap;
    Bitmap mFinalBitmap;
    Paint mPathPaint;
    RotateControl mRotateControl;

    int mCircleWidth,mCircleHeight;
    int outerRadius = 0;
    int interRadius = 0;
    int mRadiusInterval;
    int mCenterX,mCenterY;

    SwapImageListener mSwapListener;
    Context mContext;

    public FaceSwitchImageView(Context context) {
        this(context,null);
    }

    public FaceSwitchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public void setSwapImageListener(SwapImageListener listener) {
        mSwapListener = listener;
    }

    private void init(){
        mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setColor(0xFFA8A8A8);
        mPathPaint.setStrokeWidth(2f);

        mRotateControl = RotateControl.getInstance(mContext);
    }

    public void setCircleParams(int width, int height) {
        mCircleWidth = width;
        mCircleHeight = height;

        // The inner radius is the outer radius less 40dp. Example: width 600 with a 100-pixel
        // interval gives outer 300, inner 200 and centre x 300.
        outerRadius = mCircleWidth / 2;
        mCenterX = mCircleWidth / 2;
        mCenterY = mCircleHeight / 2;

        mRadiusInterval = Util.dp2px(mContext, 40);
        interRadius = outerRadius - mRadiusInterval;
        requestLayout();
    }

    public void setFaceBitmap(Bitmap bitmap,Bitmap circleBitmap,int index, int cameraId) {
        // rotate the face bitmap; the front camera at 0 or 180 degrees rotates the other way
        if (bitmap != null) {
            int rotate = 90;
            final int orientation = BitmapUtils.getCurAngle();
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT && (orientation == 0 || orientation == 180)) {
                rotate = -90;
            }
            Bitmap target = bitmap;
            if (rotate != 0) {
                target = BitmapUtils.createBitmapForAngle(rotate, bitmap, false);
            }
            mFinalBitmap = composeFinalBitmap(target,circleBitmap, index);
            // The source is recycled only when rotation produced a separate bitmap.
            // composeFinalBitmap has already recycled target, so the isRecycled check keeps it
            // from being recycled again.
            if (bitmap != null && target != bitmap) {
                bitmap.recycle();
            }
            if(target != null && !target.isRecycled()) {
                target.recycle();
            }
            postInvalidate();
        }
    }

    /**
     * Consumes bm: both it and its scaled copy are recycled before the new circle-sized bitmap is
     * returned.
     */
    private Bitmap composeFinalBitmap(Bitmap bm,Bitmap circleBitmap,int index){
        final Bitmap bitmap = Bitmap.createBitmap(mCircleWidth,mCircleHeight,Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(bitmap);
        if (circleBitmap != null && !circleBitmap.isRecycled()) {
            c.drawBitmap(circleBitmap, 0, 0, null);
        }

        Path path = new Path();
        path.addCircle(mCenterX, mCenterY, interRadius, Path.Direction.CW);// clockwise
        // Everything drawn after the clip stays inside the inner disc, so the frame remains
        // visible in the outer ring.
        c.clipPath(path);
        c.drawColor(Color.WHITE);

        final Bitmap newBitmap = BitmapUtils.scaleBitmap(bm, interRadius * 2, interRadius * 2);
        Matrix matrix = new Matrix();
        // The two translations cancel except for the interval, so the scaled face lands at
        // (interval, interval). When width equals height the square covers the disc exactly: width
        // 600, interval 100 and inner radius 200 put a 400-pixel square from 100 to 500.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX + mRadiusInterval, mCenterY + mRadiusInterval);
        if (newBitmap != null && !newBitmap.isRecycled()) {
            c.drawBitmap(newBitmap, matrix, null);
        }
        bm.recycle();
        newBitmap.recycle();
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes from setCircleParams, not from any drawable.
        setMeasuredDimension(resolveSize(mCircleWidth,widthMeasureSpec),resolveSize(mCircleHeight,heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFinalBitmap != null) {
            canvas.drawBitmap(mFinalBitmap, 0, 0, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Afterwards onDraw draws nothing of its own, because mFinalBitmap is null.
     */
    public void clearFaceView() {
        if (mCircleBitmap != null) {
            mCircleBitmap.recycle();
            mCircleBitmap = null;
        }
        if (mFinalBitmap != null) {
            mFinalBitmap.recycle();
            mFinalBitmap = null;
        }
        mSwapListener = null;
        mPathPaint = null;
    }

    public int getCircleWidth() {
        return mCircleWidth;
    }

    public int getCircleHeight() {
        return mCircleHeight;
    }

    public interface SwapImageListener{
        void onSwapPrev();
        void onSwapNext();
        void swapImage(int swapIndex);
    }
}
