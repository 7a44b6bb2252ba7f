/*
 * Draws a captured face image, scaled so its shorter side matches the screen's shorter side, with
 * rounded rectangles over the detected faces, and reports which rectangle the user taps.
 * updateFaceBitmap rotates and scales the image. Its scale factor and placement are reused to map
 * incoming face rectangles into the same space and to make touch points relative to the image.
 * Touch mode switches between two states: drawing the rectangles and accepting taps, or drawing a
 * background drawable while refusing touches. Clear mode suppresses both.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Util;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.android.captureme.R;
import com.android.gallery3d.common.BitmapUtils;

public class CameraSwitchFaceView extends ImageView {
    private static final String TAG = "CameraSwitchFaceView";
    
    public interface OnSwitchFaceClickListener {
        public void switchFaceClick( int index );
    }
    
    private RotateControl mRotateControl;

    Bitmap mBitmap; // draw background image
    Drawable mSwitchBackground;

    /**
     * Size of the raw pixel array given to updateFaceBitmap, before rotation and scaling; face
     * rectangles arrive in this space.
     */
    int mSrcWidth;
    int mSrcHeight;

    Rect[] mRects; 
    
    /**
     * Placement of the scaled image; onDraw translates by mLeft and mTop, and touches are made
     * relative to this rectangle's top-left corner.
     */
    Rect mCurArea = new Rect(); // image rect
    int mLeft = 0;
    int mTop = 0;
    float mScale = 1.0f;
    
    Paint mPaint;

    Context mContext;
    
    private int  mFocusIndex = 0;

    private OnSwitchFaceClickListener mSwitchFaceClickListener;
    private static final int  INVALID_TOUCH_REGION = -1;
    
    private volatile boolean isClearMode = false;
    
    
    /**
     * Enable mode draws rectangles and accepts taps; disable mode draws the background drawable
     * instead and refuses touch dispatch.
     */
    private byte mTouchMode = MODE_ENABLE_TOUCH_EVENT;
    public static final byte MODE_DISABLE_TOUCH_EVENT = 0x36;
    public static final byte MODE_ENABLE_TOUCH_EVENT = 0x25;
    
    public void setSwitchFaceClickListener( OnSwitchFaceClickListener listener ){
        mSwitchFaceClickListener =  listener;
    }

    public CameraSwitchFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CameraSwitchFaceView(Context context) {
        this(context, null);
    }

    public void cleanResource(){
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
    
    private void init(){
        // One stroke paint serves every rectangle; drawFaceRect changes only its color.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Util.dp2px(mContext, 3));
        mPaint.setColor(0xffec5168);
        mRotateControl = RotateControl.getInstance(mContext);
        mSwitchBackground = mContext.getResources().getDrawable(R.drawable.switch_bg);
    }
    
    /**
     * Set View touch disable or enable, enable normal views touch event
     * set off switch face view touch event
     * 
     * @param touchMode touch event mode 
     * MODE_DISABLE_TOUCH_EVENT means disable touch event
     * MODE_ENABLE_TOUCH_EVENT means enable touch event  
     */
    public void setTouchMode (byte touchMode){
        mTouchMode = touchMode;
        postInvalidate();
    }

    /**
     * Set clear mode, the face rects are not drawn while it is set
     * @param mode true hides the face rects , false draws them
     */
    public void setClearMode(boolean mode){
        isClearMode = mode;
        postInvalidate();
    }
    
    public boolean isClearMode(){
        return isClearMode;
    }
    
    /**
     * Only logs the rectangle; nothing is stored.
     */
    public void setPreviewRect(Rect rect) {
        Log.i(TAG, "[" + rect.left + "," + rect.top + "," + rect.right
                + "," + rect.bottom + "]");
    }

    /**
     * update background bitmap
     * 
     * @param data bitmap data 
     * @param width Array width
     * @param height Array height
     * @param cameraId Camera Id  front | back
     */
    public void updateFaceBitmap(int[] data, int width, int height,
            int cameraId) {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        setBackgroundColor(Color.BLACK);
        // rotate the bitmap upright
        int curRotate = BitmapUtils.getCurAngle();
        int rotate;
        // only process front camera rotate angle
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT &&
                (curRotate == 0 || curRotate == 180)) {
            rotate = -90;
        } else {
            rotate = 90;
        }
        
        Bitmap bitmap = BitmapUtils.getRotateBitmap(data, width, height, rotate);
       
        int[] screenSize = Util.getScreenSize(mContext);
        // Example: on a 1080x1920 screen showValue is 1080; a rotated 480x640 bitmap has a shorter
        // side of 480, so scale is 2.25 and the scaled image is 1080x1440.
        int showValue =  Math.min(screenSize[0], screenSize[1]);
        
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int dstBitmapSize = Math.min(bitmapWidth, bitmapHeight);
        
        float scale = showValue * 1.0f / dstBitmapSize;
        // Kept for scaleFaceRect, which must map face rectangles with the same factor.
        mScale = scale;
        
        mBitmap = BitmapUtils.getScaleBitmap(bitmap, scale);
        
        mSrcWidth = width;
        mSrcHeight = height;
        // center the bitmap vertically on the screen
        mLeft = 0;
        // In the example above, mTop is (1920 - 1440) / 2 = 240; a bitmap taller than the screen
        // gives a negative offset.
        mTop = (screenSize[1] - mBitmap.getHeight()) / 2;
        Rect area = new Rect(
                mLeft, mTop, mLeft + mBitmap.getWidth(), mTop + mBitmap.getHeight());
        Log.v(TAG, "area["+area.left + "," + area.top + "," + area.right 
                + "," + area.bottom + "]");
        
        // Shared with BitmapUtils, and kept here for touch mapping and the background bounds.
        BitmapUtils.setCurArea(area);
        mCurArea.set(area);
        bitmap.recycle();
        postInvalidate();
    } 
    
    /**
     * Takes the given bitmap as is, with no scaling or change of placement, and recycles it when
     * it is later replaced.
     */
    public void updateFaceBitmap( Bitmap bitmap ){
        if( mBitmap != null ){
            mBitmap.recycle();
            mBitmap = null;
        }
        
        mBitmap = bitmap;
        postInvalidate();
    }
    /**
     * update rect locations
     * 
     * @param inRects rects that pass in to view
     * @param cameraId  Camera Id front | back
     */
    public void updateFaceRect( Rect[] inRects , int cameraId ) {
        // Needs a live bitmap, since the scale and area come from updateFaceBitmap; null or empty
        // input leaves the old rectangles in place.
        if (mBitmap != null && !mBitmap.isRecycled() 
                && inRects != null && inRects.length != 0 ) {
            Log.v(TAG, "update face rect!");
            int srcAngle = BitmapUtils.getEnterAngle();
            int dstAngle = BitmapUtils.getCurAngle();
            
            Rect[] rects = scaleFaceRect(inRects);
            
            int width = mCurArea.width();
            int height = mCurArea.height();
            
            // Rectangles are rotated from the entry angle to the current angle within the image
            // area, giving image-relative coordinates that both drawing and hit tests use.
            mRects = mRotateControl.getDestRegion(rects, srcAngle, dstAngle, width, height, cameraId);
            postInvalidate();
        }
        
    }
    
    private Rect[] scaleFaceRect(Rect[] srcRect) {
        Rect[] dstRects = new Rect[srcRect.length];
        int index = 0;
        for( Rect rect : srcRect ){
            Log.v(TAG, "before [" +rect.left + "," + rect.top+ "," + 
                    rect.right + "," + rect.bottom +"]");
            // Dividing and then multiplying by the source size reduces to left * mScale. With
            // mSrcWidth 640, mScale 1.5 and left 100, oX is 0.15625 and left becomes 150; a width
            // of 40 becomes 60.
            float oX = rect.left * 1.0f / mSrcWidth;
            float oY = rect.top * 1.0f / mSrcHeight;
            int left = (int) (mSrcWidth * mScale * oX);
            int top = (int) (mSrcHeight * mScale * oY);
            
            int width = (int) (rect.width() * mScale) ;
            int heigth = (int) (rect.height() * mScale);

            int right = left + width;
            int bottom = top + heigth;
            
            dstRects[index++] = new Rect(left, top, 
                    right, bottom );
            Log.v(TAG, "after[" +left+ "," + top+ "," + right + "," 
                    +bottom +"]");
        }
        
        return dstRects;
    }
    
    public void clearRefresh(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
    }
    
    /**
     * @param canvas draw face bitmap
     */
    private void drawFaceBitmap(Canvas canvas) {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            canvas.drawBitmap(mBitmap, 0, 0 , null);
        }
    }
    
    private void drawFaceRect(Canvas canvas) {
        if(mRects == null ||  mRects.length == 0 ){
            return;
        }
        
        // With touch disabled, the background drawable is drawn over the image area in place of
        // the rectangles.
        if ( mTouchMode == MODE_DISABLE_TOUCH_EVENT ){
            canvas.restoreToCount(mCavasSaveId);
            mSwitchBackground.setBounds(mCurArea);
            mSwitchBackground.draw(canvas);
        } else if ( mTouchMode == MODE_ENABLE_TOUCH_EVENT ){
            RectF rect = new RectF();
            for( int i = 0 , len = mRects.length ; i < len; ++i ){
                int color;
                // The focused face gets its own color so the current choice stands out.
                if( i == mFocusIndex ){
                    color = 0xff84c57c;
                } else {
                    color = 0xffec5168;
                }
                mPaint.setColor(color);
                rect.set(mRects[i]);
                canvas.drawRoundRect(rect, 6, 6, mPaint);
            }
        }
    }
    
    /**
     * Returning false while touch is disabled leaves the event unhandled here, so it is offered to
     * the parent instead.
     */
    public boolean dispatchTouchEvent(MotionEvent evt) {
        if (mTouchMode == MODE_ENABLE_TOUCH_EVENT ){
            return super.dispatchTouchEvent(evt);
        }
        return false;
    }
    
    public boolean onTouchEvent(MotionEvent evt) {
        int x, y;
        x = (int)evt.getX();
        y = (int)evt.getY();
        switch (evt.getAction()) {
        case MotionEvent.ACTION_DOWN :
            // mRects are relative to the image's top-left corner, so the touch point is first
            // shifted by mCurArea's origin.
            int detectX = x - mCurArea.left;
            int detectY = y - mCurArea.top;
            int regionID = detectTouchRegion(detectX, detectY);
            if ( regionID != INVALID_TOUCH_REGION &&  
                    mSwitchFaceClickListener != null ){
                mSwitchFaceClickListener.switchFaceClick(regionID);
            }
            break;
            default:
                break;
        }
        return true;
    }
    
    /**
     * Returns the first rectangle that contains the point, so with overlapping faces the lower
     * index wins; returns -1 when none contains it.
     */
    private int detectTouchRegion( int x, int y ){
        if(mRects == null || mRects.length == 0 ){
            return INVALID_TOUCH_REGION;
        }
        
        int len = mRects.length;
        int index = 0;
        for( int i = 0; i < len; ++i ){
            if( mRects[i].contains(x, y ) ){
                index = i;
                return index;
            }
        }
        return INVALID_TOUCH_REGION;
    }
    
    /**
     * Save count taken at the start of onDraw so that the translation can be undone afterwards.
     */
    int mCavasSaveId = 0;
    protected void onDraw (Canvas canvas){
        mCavasSaveId = canvas.save();
        canvas.translate( mLeft, mTop );
        drawFaceBitmap(canvas);
        if( !isClearMode ){
            drawFaceRect(canvas);
        }
        canvas.restoreToCount(mCavasSaveId);
    }

    public void setFocusFaceRegion(int index) {
        mFocusIndex = index;
        postInvalidate();
    }
    public void clearSwitchFaceData() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
    
    /**
     * True while rectangles are shown and taps are accepted; the container reads false as the
     * overlay being open.
     */
    public boolean enableTouchEvent() {
        return mTouchMode == MODE_ENABLE_TOUCH_EVENT;
    }
}
