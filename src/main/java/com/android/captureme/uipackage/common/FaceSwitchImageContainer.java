/*
 * Shows one face candidate at a time inside a circular switcher and lets a horizontal drag pick
 * among that face's candidates. swapFace reads the selected candidate and the candidate count for
 * a face from the SwitchFaceDataHolder. refreshFaceImageView then attaches a FaceSwitchImageView,
 * which is built once per face and candidate pair and kept in mFaceSwitchCache. Building a view
 * turns the holder's pixel array into a bitmap, drops that entry from the holder and composes the
 * face over a rotated best-pick frame. The data holder, the best-pick frames and the switch size
 * are all read while building, so they are set before swapFace. clearFaceImageData frees the
 * cached views and frames and detaches the holder and listener.
 */
package com.android.captureme.uipackage.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.android.gallery3d.common.BitmapUtils;
import com.android.gallery3d.util.SwitchFaceDataHolder;

import java.util.HashMap;

public class FaceSwitchImageContainer extends FrameLayout{
    private static final String TAG = "FaceSwitchImageView";
    /**
     * Keyed by getIndex(faceIndex, swapIndex). A hit reuses the composed view, which matters
     * because decoding a candidate removes its pixels from the holder.
     */
    HashMap<Integer,FaceSwitchImageView> mFaceSwitchCache;
    /**
     * The single child currently attached; onLayout positions only this view.
     */
    FaceSwitchImageView mFaceSwitchImageView;

    SwapImageListener mSwapListener;
    Context mContext;

    private SwitchFaceDataHolder mDataHolder;
    private int mCameraId;
    private Bitmap[] mBestPickFrames;
    int mCenterX,mCenterY;
    int mSwitchCircleWidth,mSwitchCircleHeight;

    /**
     * Candidate count of the face being shown; onTouchEvent divides the drag strip into this many
     * slots.
     */
    int mFaceCount = 0;
    int mFaceIndex = 0;

    RotateControl mRotateControl;

    public FaceSwitchImageContainer(Context context) {
        this(context,null);
    }

    public FaceSwitchImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public void setSwapImageListener(SwapImageListener listener) {
        mSwapListener = listener;
    }

    public void setCameraId(int cameraId) {
        mCameraId = cameraId;
    }

    @SuppressLint("UseSparseArrays")
    private void init() {
        mFaceSwitchCache = new HashMap<>();
        mRotateControl = RotateControl.getInstance(mContext);
    }

    /**
     * Children are removed before any check, so with no data holder, or with a face that has zero
     * candidates, the container is left empty. Otherwise the holder's currently selected candidate
     * is shown first.
     */
    public void swapFace(int faceIndex) {
        removeAllViews();
        if (mDataHolder != null) {
            mFaceIndex = faceIndex;
            if (mDataHolder != null) {
                int swapIndex = mDataHolder.getSelectedIndex(faceIndex);
                mFaceCount = mDataHolder.getThumbNum(faceIndex);
                if (mFaceCount > 0) {
                    refreshFaceImageView(faceIndex, swapIndex);
                }
            }
        }
    }

    private void refreshFaceImageView(int faceIndex, int swapIndex) {
        // The previous view is only detached; it stays in the cache and can be attached again
        // later.
        removeView(mFaceSwitchImageView);
        mFaceSwitchImageView = getFaceImageView(faceIndex,swapIndex,mCameraId);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.
                LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mFaceSwitchImageView.setLayoutParams(layoutParams);
        mFaceSwitchImageView.setVisibility(VISIBLE);
        addView(mFaceSwitchImageView);
    }

    private FaceSwitchImageView getFaceImageView(int faceIndex,int swapIndex,int cameraId) {
        FaceSwitchImageView fsiv = mFaceSwitchCache.get(getIndex(faceIndex, swapIndex));
        if (fsiv == null) {
            // Background frame for this candidate; getCurFaceFrame clamps the index to the last
            // best-pick frame.
            Bitmap circleBitmap = getCurFaceFrame(swapIndex);
            fsiv = new FaceSwitchImageView(mContext);
            fsiv.setCircleParams(mSwitchCircleWidth, mSwitchCircleHeight);
            Bitmap bitmap = getFaceBitmap(faceIndex,swapIndex);
            if (bitmap != null && !bitmap.isRecycled()) {
                fsiv.setFaceBitmap(bitmap, circleBitmap, swapIndex, cameraId);
            }
            // The view is cached even when no face bitmap was available, so that key is not
            // rebuilt on a later visit.
            mFaceSwitchCache.put(getIndex(faceIndex, swapIndex), fsiv);
            // setFaceBitmap has already composed its own new bitmap, so the decoded one is
            // released here.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return fsiv;
    }

    /**
     * Builds an ARGB_8888 bitmap from the holder's packed pixel array for one candidate, then
     * removes that entry so the array can be freed. Each entry can therefore be decoded once, and
     * later visits depend on mFaceSwitchCache.
     */
    private Bitmap getFaceBitmap(int faceIndex, int index) {
        SwitchFaceDataHolder.DataHolder dataHolder = mDataHolder
                .getDataHolderIndexMap(faceIndex).get(index);
        int[] color = dataHolder.colors;
        int width = dataHolder.width;
        int height = dataHolder.height;
        Bitmap bm = Bitmap.createBitmap(color, width, height, Bitmap.Config.ARGB_8888);
        // release color region
        mDataHolder.getDataHolderIndexMap(faceIndex).remove(Integer.valueOf(index));
        return bm;
    }

    // cache key combining the face index and the swap index
    private int getIndex(int faceIndex,int swapIndex){
        // Example: face 0 with candidate 3 gives 13, and face 1 with candidate 3 gives 23. Keys
        // stay distinct only while swapIndex is within 0 to 9.
        return (faceIndex + 1) * 10 + swapIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size comes from setSwitchParams rather than from the children, so the container is
        // circle-sized whatever the child measured.
        setMeasuredDimension(resolveSize(mSwitchCircleWidth, widthMeasureSpec),
                resolveSize(mSwitchCircleHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if(mFaceSwitchImageView != null) {
            // The child is placed at the origin at circle size, ignoring the bounds passed in.
            mFaceSwitchImageView.layout(0, 0, mSwitchCircleWidth, mSwitchCircleHeight);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A hidden container declines every touch, so a drag cannot change the candidate while it
        // is invisible.
        if(this.getVisibility() != VISIBLE){
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Last candidate chosen by dragging; getSwapIndex exposes it.
     */
    int iSwapIndex = 0;
    int iSwapWidth = 0;
    /**
     * Margin in pixels at each end of the circle width before the first slot and after the last.
     */
    int iSwapSpace = 100;
    int [] position;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false declines the rest of the gesture, so MOVE never runs when there
                // are no candidates.
                if (mFaceCount == 0) {
                    return false;
                }
                // Splits the circle width minus both margins into one slot per candidate. Example:
                // width 1000 with 4 candidates gives (1000 - 200) / 4 = 200 pixels per slot.
                iSwapWidth = (mSwitchCircleWidth - (iSwapSpace*2)) / mFaceCount;
                break;
            case MotionEvent.ACTION_MOVE:
                // The touch point is mapped by RotateControl using the entry and current angles,
                // so the slots follow the rotated image.
                position = getPosition(x,y);
                // Example with 200-pixel slots: x = 550 gives (550 - 100) / 200 = 2. Any x left of
                // the margin ends at 0 after the clamp.
                int index = (position[0] - iSwapSpace) / iSwapWidth;
                if (index < 0) {
                    index = 0;
                }
                // Only a change of slot rebuilds the child and notifies the listener. The upper
                // clamp keeps the index within the candidates.
                if (iSwapIndex != index) {
                    iSwapIndex = index;
                    if (iSwapIndex > (mFaceCount - 1)) {
                        iSwapIndex = (mFaceCount - 1);
                    }
                    refreshFaceImageView(mFaceIndex,iSwapIndex);
                    if (mSwapListener != null) {
                        mSwapListener.swapImage(iSwapIndex);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return true;
    }

    private int[] getPosition(int x,int y) {
        return mRotateControl.getDestPosition(x,y,mSwitchCircleWidth,mSwitchCircleHeight, BitmapUtils.getEnterAngle(),
                BitmapUtils.getCurAngle());
    }

    public int getSwapIndex() {
        return iSwapIndex;
    }

    /**
     * Releases the cached views, the current view, the best-pick copies, the holder and the
     * listener. Because mBestPickFrames ends up null, a later setBestPickFrames call is accepted
     * again.
     */
    public void clearFaceImageData() {
        if (mFaceSwitchCache != null) {
            for (FaceSwitchImageView mFaceSwitchImageView : mFaceSwitchCache.values()) {
                mFaceSwitchImageView.clearFaceView();
            }
            mFaceSwitchCache.clear();
        }
        if (mFaceSwitchImageView != null) {
            mFaceSwitchImageView.clearFaceView();
            mFaceSwitchImageView = null;
        }

        mSwapListener = null;
        mDataHolder = null;

        if (mBestPickFrames != null) {
            Log.v(TAG,"recycle best pick frame!");
            for (Bitmap bitmap : mBestPickFrames) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            mBestPickFrames = null;
        }
    }

    /**
     * Only views built after this call get the new size; cached views keep the circle size they
     * were created with.
     */
    public void setSwitchParams(int width,int height){
        mSwitchCircleWidth = width;
        mSwitchCircleHeight = height;
        requestLayout();
    }

    /**
     * Clamps to the last frame. Example: with 3 frames, swapIndex 5 returns frame 2. Needs a
     * non-empty array from setBestPickFrames.
     */
    private Bitmap getCurFaceFrame(int swapIndex) {
        int maxFaceCount = mBestPickFrames.length;
        int index = swapIndex > (maxFaceCount - 1) ? (maxFaceCount - 1) : swapIndex;
        return mBestPickFrames[index];
    }

    public void setDataHolder(SwitchFaceDataHolder dataHolder) {
        mDataHolder = dataHolder;
    }

    public void setBestPickFrames(Bitmap[] bestPickFrames) {
        // Only the first non-null array is taken until clearFaceImageData resets mBestPickFrames;
        // later arrays are ignored.
        if (bestPickFrames != null && mBestPickFrames == null) {
            int length = bestPickFrames.length;
            mBestPickFrames = new Bitmap[length];
            int rotate = BitmapUtils.getTransformAngle();
            for (int i=0;i<length;i++) {
                // Each slot gets the bitmap returned for the negative transform angle; the
                // caller's array reference itself is not kept.
                mBestPickFrames[i] = BitmapUtils.createBitmapForAngle(-rotate, bestPickFrames[i], false);
            }
        }
    }

    /**
     * Only swapImage is invoked in this class, from onTouchEvent when the dragged slot changes.
     */
    public interface SwapImageListener{
        void onSwapPrev();
        void onSwapNext();
        void swapImage(int swapIndex);
    }
}
