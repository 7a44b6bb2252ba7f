/*
 * Draws a rounded box over each detected camera face in the colour of the current focus state, and
 * also converts face rectangles into screen coordinates. setFaces debounces a change between
 * having faces and having none through a handler message delayed 70 ms; every other update
 * replaces mFaces and redraws at once. onDraw maps each face rect through Util.prepareMatrix and
 * the UI orientation, then shifts it by the preview rect's origin on a rotated canvas. initHandler
 * must run before a debounced change arrives, and setPreviewRect before the first draw.
 */
package com.android.captureme.uipackage.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Util;
import android.view.View;

import com.android.captureme.R;

/**
 * A view that indicates the faces are being detected. It draws a rounded
 * rectangle on each detected face.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class FaceView extends View
        implements FocusIndicator, Rotatable{
    private static final boolean LOGV = false;
    private static final String TAG = "CAM FaceView";
    private Matrix mMatrix = new Matrix();
    private RectF mRect = new RectF();
    /**
     * Faces last applied and drawn by onDraw; mPendingFaces holds a change that is waiting for
     * MSG_SWITCH_FACES.
     */
    private Camera.Face[] mFaces;
    private Camera.Face[] mPendingFaces;
    /**
     * Stroke colour, switched among the three focus-state colours by the FocusIndicator methods.
     */
    private int mColor;
    private final int mFocusingColor;
    private final int mFocusedColor;
    private final int mFailColor;
    private Handler mHandler;
    private static final int MSG_SWITCH_FACES = 1;
    private static final int SWITCH_DELAY = 70;
    /**
     * True while a delayed switch is queued, so further changes in that window only replace
     * mPendingFaces.
     */
    private boolean mStateSwitchPending = false;
    private Paint mPaint;
    private int mDisplayOrientation = 90;
    private int mOrientation;
    private Rect mPreviewRect;

    private int mCameraId;
    private int mLockOrientation;
    private boolean isSmileMode = false;
    private int mRotateOrientation = 0;
    // while paused, incoming face updates are ignored
    private boolean mPause;
    private boolean mMirror;

    private volatile boolean mBlocked; // if true, no faces will be drawn

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        mFocusingColor = res.getColor(R.color.face_detect_start);
        mFocusedColor = res.getColor(R.color.face_detect_success);
        mFailColor = res.getColor(R.color.face_detect_fail);
        mColor = mFocusingColor;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(res.getDimension(R.dimen.face_circle_stroke));
    }

    public void initHandler() {
        mHandler = new FaceViewHandler();
    }

    /**
     * faces must be non-null. Example: boxes are showing and an empty array arrives; it is parked
     * and applied after 70 ms. If a non-empty array arrives first, the else branch cancels the
     * message and the boxes never disappear.
     */
    public void setFaces(Camera.Face[] faces) {
        if (mPause) {
            return;
        }

        // A change is only debounced once mFaces has been set; the very first update goes straight
        // to the else branch.
        if (mFaces != null && (faces.length > 0 && mFaces.length == 0 || faces.length == 0
                && mFaces.length > 0)) {
            mPendingFaces = faces;
            if (mStateSwitchPending == false) {
                mStateSwitchPending = true;
                mHandler.sendEmptyMessageDelayed(MSG_SWITCH_FACES, SWITCH_DELAY);
            }
        } else {
            if (mStateSwitchPending) {
                mStateSwitchPending = false;
                mHandler.removeMessages(MSG_SWITCH_FACES);
            }

            // skip the update when both the old and the new face lists are empty
            if ((mFaces == null) || (faces.length != 0) || (mFaces.length != 0)) {
                mFaces = faces;
                invalidate();
            }
        }
    }

    public void setDisplayOrientation(int orientation) {}

    @Override
    public void setOrientation(int orientation, boolean animation) {
        mOrientation = orientation;
        invalidate();
    }

    public void setRotateOrientation(int rotateOrientation){
        mRotateOrientation = rotateOrientation;
        invalidate();
    }

    public void setLockedOrientation(int orientation) {
        mLockOrientation = orientation;
        invalidate();
    }

    public void setMirror(boolean mirror) {
        mMirror = mirror;
    }

    public boolean faceExists() {
        return (mFaces != null && mFaces.length > 0);
    }

    @Override
    public void showStart() {
        mColor = mFocusingColor;
        invalidate();
    }

    @Override
    public void showSuccess(boolean timeout) {
        mColor = mFocusedColor;
        invalidate();
    }

    @Override
    public void showFail(boolean timeout) {
        mColor = mFailColor;
        invalidate();
    }

    @Override
    public void clear() {
        mColor = mFocusingColor;
        mFaces = null;
        invalidate();
    }

    public void pause() {
        mPause = true;
    }

    public void resume() {
        mPause = false;
    }

    public void setBlockDraw(boolean isBlock) {
        mBlocked = isBlock;
    }

    public void setPreviewRect(Rect previewRect) {
        mPreviewRect = previewRect;
    }

    /**
     * 0 and 180 map to PORTRAIT, 90 and 270 map to LANDSCAPE, and any other value falls back to
     * PORTRAIT.
     */
    public byte getScreenOrientation(int dvOrientation) {
        switch (dvOrientation) {
            case 0:case 180:
                return PORTRAIT;
            case 270:case 90:
                return LANDSCAPE;
            default:
                return PORTRAIT;
        }
    }

    /**
     * Orders the given dimensions so the width is the shorter side at 0 or 180 and the longer side
     * at 90 or 270. Example: 1080 and 1920 at 90 give 1920 by 1080; any other orientation gives 0
     * by 0.
     */
    public int[] calculateScreenSize(int dvOrientation, int screenWidth, int screenHeight) {
        int[] screenSize = new int[2];

        screenSize[SCREEN_SIZE_WIDTH] = screenWidth;
        screenSize[SCREEN_SIZE_HEIGHT] = screenHeight;
        int width = 0;
        int height = 0;
        switch (dvOrientation) {
            case 0:case 180:
                width = Math.min(screenSize[SCREEN_SIZE_WIDTH], screenSize[SCREEN_SIZE_HEIGHT]);
                height = Math.max(screenSize[SCREEN_SIZE_WIDTH], screenSize[SCREEN_SIZE_HEIGHT]);
                break;
            case 270:case 90:
                width = Math.max(screenSize[SCREEN_SIZE_WIDTH], screenSize[SCREEN_SIZE_HEIGHT]);
                height = Math.min(screenSize[SCREEN_SIZE_WIDTH], screenSize[SCREEN_SIZE_HEIGHT]);
                break;
        }
        screenSize[SCREEN_SIZE_WIDTH] = width;
        screenSize[SCREEN_SIZE_HEIGHT] = height;
        return screenSize;
    }

    /**
     * Applies the same ordering as the other overload to the size from Util.getScreenSize, writing
     * the result into that same array.
     */
    public int[] calculateScreenSize(int dvOrientation) {
        int[] screenSize ;

        screenSize = Util.getScreenSize(getContext());
        int width = 0;
        int height = 0;
        switch (dvOrientation) {
            case 0:case 180:
                width = Math.min(screenSize[SCREEN_SIZE_WIDTH], screenSize[SCREEN_SIZE_HEIGHT]);
                height = Math.max(screenSize[SCREEN_SIZE_WIDTH], screenSize[SCREEN_SIZE_HEIGHT]);
                break;
            case 270:case 90:
                width = Math.max(screenSize[SCREEN_SIZE_WIDTH], screenSize[SCREEN_SIZE_HEIGHT]);
                height = Math.min(screenSize[SCREEN_SIZE_WIDTH], screenSize[SCREEN_SIZE_HEIGHT]);
                break;
        }
        screenSize[SCREEN_SIZE_WIDTH] = width;
        screenSize[SCREEN_SIZE_HEIGHT] = height;
        return screenSize;
    }

    /**
     * Returns null for null or empty input. The mirror flag selects one of two mappings and is
     * stored in mCameraId as 1 or 0. For an orientation other than 0, 90, 180 or 270, every entry
     * of the returned array is null.
     */
    public Rect[] getDestRegion(Rect[] srcRects, int enterOrientation, int rotateOrientation,
                                int screenWidth, int screenHeight,boolean mirror) {
        Rect[] destRects = null;
        if (srcRects == null || srcRects.length == 0) {
            return destRects;
        }
        destRects = new Rect[srcRects.length];
        mCameraId = (mirror ? 1 : 0);
        int[] screenSize = calculateScreenSize(rotateOrientation,screenWidth,screenHeight);

        int left,top,right,bottom;
        if(mCameraId == 1) {
            switch (rotateOrientation) {
                case 0:
                case 180:
                case 90:
                case 270:
                    byte screenOrientation = getScreenOrientation(rotateOrientation);
                    // In both orientations width ends up as the shorter screen side and height as
                    // the longer one.
                    int width = screenOrientation == LANDSCAPE ? screenSize[SCREEN_SIZE_HEIGHT] : screenSize[SCREEN_SIZE_WIDTH];
                    int height = screenOrientation == LANDSCAPE ? screenSize[SCREEN_SIZE_WIDTH] : screenSize[SCREEN_SIZE_HEIGHT];
                    for (int i = 0; i < srcRects.length; i++) {
                        // The mirrored mapping swaps the rect's axes. Example: width 1080, height
                        // 1920 and source (100, 200, 300, 500) give (580, 1620, 880, 1820).
                        left = width - srcRects[i].top - srcRects[i].height();
                        top = height - srcRects[i].right;
                        right = width - srcRects[i].top;
                        bottom = height - srcRects[i].right + srcRects[i].width();
                        destRects[i] = new Rect(left, top, right, bottom);
                    }
                    break;
            }
        } else if(mCameraId == 0) {
            switch (rotateOrientation) {
                case 0:
                case 180:
                case 90:
                case 270:
                    byte screenOrientation = getScreenOrientation(rotateOrientation);
                    int width = screenOrientation == LANDSCAPE ? screenSize[SCREEN_SIZE_HEIGHT] : screenSize[SCREEN_SIZE_WIDTH];
                    for (int i = 0; i < srcRects.length; i++) {
                        // The unmirrored mapping also swaps the axes. Example: width 1080 and
                        // source (100, 200, 300, 500) give (580, 100, 880, 300).
                        left = width - srcRects[i].bottom;
                        top = srcRects[i].left;
                        right = width - srcRects[i].bottom + srcRects[i].height();
                        bottom = srcRects[i].left + srcRects[i].width();
                        destRects[i] = new Rect(left, top, right, bottom);
                    }
                    break;
            }
        }
        return destRects;
    }

    /**
     * Returned by getScreenOrientation; the two size constants index the arrays returned by
     * calculateScreenSize.
     */
    public static final byte LANDSCAPE = 10;
    public static final byte PORTRAIT = 11;
    public static final int SCREEN_SIZE_WIDTH = 0x0;
    public static final int SCREEN_SIZE_HEIGHT = 0x1;
    @Override
    protected void onDraw(Canvas canvas) {
        // mPreviewRect is read here before any other use, so it must be set before the first draw.
        int previewWidth = mPreviewRect.width();
        int previewHeight = mPreviewRect.height();
        int dx = 0;
        int dy = 0;

        // The preview's top-left corner becomes the offset added to every box.
        if (mPreviewRect != null && !mPreviewRect.isEmpty()) {
            dx = mPreviewRect.left;
            dy = mPreviewRect.top;
        }

        float scale = Math.min((float) mPreviewRect.width() / previewWidth,
                (float) mPreviewRect.height() / previewHeight);

        if (!mBlocked) {
            if (mFaces != null && mFaces.length > 0) {
                // swap the preview width and height when they don't match the display orientation
                if ((previewHeight > previewWidth
                        && (mDisplayOrientation == 0 || mDisplayOrientation == 180))
                        || (previewWidth > previewHeight
                        && (mDisplayOrientation == 90 || mDisplayOrientation == 270))) {
                    // Example: a 1440x1080 preview with display orientation 90 becomes 1080x1440.
                    int tmp = previewWidth;
                    previewWidth = previewHeight;
                    previewHeight = tmp;
                }

                Util.prepareMatrix(mMatrix, mMirror, mDisplayOrientation,
                        previewWidth, previewHeight);

                // The canvas is rotated by -mOrientation below, so the offset is rotated into that
                // frame. 180 negates both parts, while 90 and 270 swap them with signs that depend
                // on the display orientation. Example: orientation 90, display 90 and offset (0,
                // 240) give (-240, 0).
                if (180 == mOrientation) {
                    dx = -dx;
                    dy = -dy;
                } else if (90 == mOrientation) {
                    if (90 == mDisplayOrientation) {
                        int tmp = -dx;
                        dx = -dy;
                        dy = tmp;
                    } else {
                        int tmp = dx;
                        dx = dy;
                        dy = tmp;
                    }
                } else if (270 == mOrientation){
                    if (90 == mDisplayOrientation) {
                        int tmp = dx;
                        dx = dy;
                        dy = tmp;
                    } else {
                        int tmp = -dx;
                        dx = -dy;
                        dy = tmp;
                    }
                }
                // save and restore keep the rotation to the boxes, so super.onDraw draws on the
                // unrotated canvas.
                canvas.save();
                mMatrix.postRotate(mOrientation);
                mMatrix.postScale(scale,scale);
                canvas.rotate(-mOrientation);
                for (int i = 0; i < mFaces.length; i++) {
                    // Camera.Face scores run from 1 to 100; faces scoring below 50 are not drawn.
                    if (mFaces[i].score < 50) {
                        continue;
                    }

                    mRect.set(mFaces[i].rect);
                    mMatrix.mapRect(mRect);
                    mPaint.setColor(mColor);
                    mRect.offset(dx,dy);
                    float cornerRadius = 6f;
                    canvas.drawRoundRect(mRect,cornerRadius,cornerRadius,mPaint);
                }
                canvas.restore();
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Created in initHandler, it runs on the Looper that was current on that thread then. It
     * installs the parked faces and clears the pending flag so that the next change can be queued.
     */
    private class FaceViewHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SWITCH_FACES:
                    mStateSwitchPending = false;
                    mFaces = mPendingFaces;
                    invalidate();
                    break;
            }
        }
    }

}
