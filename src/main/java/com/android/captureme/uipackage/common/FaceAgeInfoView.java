/*
 * Draws a frame, and optionally a nickname and age label, over each detected face in the camera
 * preview. Face data arrives as a comma-separated string through showFaceInfos. setFaceInfos
 * parses it into FaceInfo objects, and generateFaceRect maps each face from preview space into
 * view pixels. onDraw then draws the list while holding mLock. Redraws, and the automatic clearing
 * one second after the last update, go through a handler on the main looper. setCameraUI and
 * setPreviewSize must be called before faces arrive, because rect mapping reads the camera facing,
 * the preview size and the scale.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Util;
import android.view.View;

import com.android.captureme.R;
import com.android.captureme.uipackage.base.CameraUIBase;
import com.android.imageproc.ImageApplyFaceInfo;

import java.util.ArrayList;
import java.util.List;

import jp.ne.cysafen.engine.OkaoFaceAllInfo;

public class FaceAgeInfoView extends View {
    private static final String TAG = "FaceAgeInfoView";
    private Context mContext;
    Paint mPaint;
    /**
     * Faces from the latest update, or null after clearFaceInfos. setFaceInfos, clearFaceInfos and
     * onDraw touch it while holding mLock.
     */
    ArrayList<FaceInfo> mFaceInfos;
    Paint mTextPaint;
    Paint mManPaint;
    /**
     * Set by disable(). While it is true, showFaceInfos still clears the old faces but parses
     * nothing new.
     */
    private boolean mDisable = false;
    /**
     * When false, only the frames are drawn, without the nickname and age label.
     */
    private boolean mFaceShow = false;
    private Drawable mFaceInfoRect;
    private Drawable mFaceInfoRectSmall;
    private Drawable mManRectIcon;
    private Drawable mWomanRectIcon;
    private Object mLock = new Object();
    private MyHandler mHandler;
    private Disappear mDisappear;
    private Rect mPreviewRect;
    private static final int DISAPPEAR_VIEW = 1;
    private static final int INVALIDATE_VIEW = 0;
    /**
     * Device rotation in degrees. It is copied into each face at parse time, and drawNickName
     * treats 90, 180 and 270 specially and any other value like 0.
     */
    private int mOrientation;
    private final int mTextTopMargin;
    private final int mTextShadowWidth;
    private static final int ORANGE = 0xFFFF9000;
    /**
     * Screen-pixel limits that drawNickName checks to decide whether a label fits on its preferred
     * side of a box.
     */
    private int mTop;
    private int mBottom;
    private int mRight;
    private int mLeft;
    /**
     * Scratch rect reused for every face, so the per-draw offset and mirroring never move the
     * stored face rects.
     */
    private Rect mDrawRect;
    private final String mYearsOldStr;
    /**
     * View pixels per preview pixel, set in setPreviewSize.
     */
    float mPreviewScale = 1;
    float mScaleY = 1;
    private Camera.Size mPreviewSize;
    public static final int GENDER_FEMALE = 0;
    public static final int GENDER_MALE = 1;
    /**
     * Nothing in this class resets it, so the too-many-faces message is sent once per view
     * instance.
     */
    private boolean isShow = false;
    private CameraUIBase mCameraUI ;
    /**
     * Size of the last canvas drawn, reported by getCanvasSize; both are 0 before the first draw.
     */
    private int mCanvasWidth;
    private int mCanvasHeight;
    
    public FaceAgeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mManPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTypeface(Typeface.MONOSPACE);
        mFaceInfoRect = mContext.getResources().getDrawable(R.drawable.face_info_rect);
        mFaceInfoRectSmall = mContext.getResources().getDrawable(R.drawable.face_info_rect_small);
        mManRectIcon = mContext.getResources().getDrawable(R.drawable.face_sex_man);
        mWomanRectIcon = mContext.getResources().getDrawable(R.drawable.face_sex_woman);
        // The handler uses the main looper, so visibility changes and invalidate run on the UI
        // thread whichever thread delivers the face data.
        mHandler = new MyHandler(mContext.getMainLooper());
        mTextTopMargin = Util.dpToPixel(10);
        mTextShadowWidth = Util.dpToPixel(4);
        mTop = Util.dpToPixel(1);
        // Label limits assume portrait: the right edge is the shorter screen side and the bottom
        // sits 112 dp above the longer side. For example, a 1080x2340 screen gives mRight 1080 and
        // mBottom 2340 minus 112 dp in pixels.
        int[] size = Util.getScreenSize(mContext);
        int width = Math.min(size[0], size[1]);
        int height = Math.max(size[0], size[1]);
        mBottom = height - Util.dpToPixel(112);
        mLeft = 0;
        mRight = width;
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mDrawRect = new Rect();
        mYearsOldStr = mContext.getResources().getString(R.string.detection_result_yeasold);
        // Registers this view with the ImageApplyFaceInfo singleton, which enable and
        // saveFaceInfoToImage later reach through getInstance.
        ImageApplyFaceInfo.createInstance(this, mContext);
    }

    /**
     * The first token is the face count, followed by seven integers per face: gender, age, trust
     * level, then four coordinates for generateFaceRect. A non-numeric token makes parseInt throw
     * NumberFormatException out of this method.
     */
    private void setFaceInfos(String[] faceinfo) {
        int faceCount = Integer.parseInt(faceinfo[0]);
        // warn once when too many faces are seen in portrait
        if(faceCount >= 3
        		&& (mOrientation == 0 || mOrientation == 180)
        		&& !isShow){
        	isShow = true;
        	// Requires setCameraUI to have been called, since mCameraUI is dereferenced here.
        	mCameraUI.sendMessageToUi(7, 2000, 
        			8
        			, mContext.getResources().getString(R.string.face_too_much));
        }
        synchronized (mLock) {
            // Reuses the list when it exists. showFaceInfos nulls it first through clearFaceInfos,
            // so on that path a new list is made every time.
            if (null != mFaceInfos && !mFaceInfos.isEmpty()) {
                mFaceInfos.clear();
            } else if (null == mFaceInfos) {
                mFaceInfos = new ArrayList<FaceInfo>();
            }

            // There must be exactly seven tokens per face plus the count token; for example, 2
            // faces need 15 tokens. On any mismatch the list stays empty and no messages are
            // posted here.
            if (faceCount * 7 == faceinfo.length - 1) {
                if (faceCount >= 1) {
                    Log.d(TAG, "the count is : " + faceCount);
                }
                for (int i = 0; i < faceCount; i++) {

                    int[] info = new int[7];
                    for (int j = 0; j < 7; j++) {
                        info[j] = Integer.parseInt(faceinfo[i * 7 + j + 1]);
                    }

                    FaceInfo faceinfos = new FaceInfo(mContext, info);
                    faceinfos.setRect(generateFaceRect(info));
                    faceinfos.setOrientation(mOrientation);
                    mFaceInfos.add(faceinfos);
                }

                Log.d(TAG, mFaceInfos.size() + " Faces is created successfully!!");
                // Restarts the one-second timer. If no new data arrives within it, DISAPPEAR_VIEW
                // clears the faces; a steady stream of updates keeps pushing the timer back.
                mHandler.removeMessages(DISAPPEAR_VIEW);
                mHandler.sendEmptyMessageDelayed(DISAPPEAR_VIEW, 1000);
                // Drops any queued redraw so that only one INVALIDATE_VIEW is pending.
                mHandler.removeMessages(INVALIDATE_VIEW);
                mHandler.obtainMessage(INVALIDATE_VIEW).sendToTarget();
            } else {
                Log.e(TAG, "face info error!!!! return...");
            }
        }
    }

    /**
     * Rotates a face box into view coordinates and scales it by mPreviewScale. info[4] and info[6]
     * run along the preview height and become x; info[3] and info[5] become y, flipped for the
     * front camera. Back camera, preview 1280x720, scale 1.5, info[3..6] = 100, 200, 300, 400:
     * left (720-400)*1.5 = 480, top 150, right 780, bottom 450. The front camera gives top
     * (1280-300)*1.5 = 1470 and bottom 1770. Without a camera UI it returns an empty rect.
     */
    private Rect generateFaceRect(int[] info) {
        Rect rect = new Rect();
        if (null != mCameraUI) {
            if (mCameraUI.mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {// front
                rect = new Rect((int) ((mPreviewSize.height - info[6]) * mPreviewScale),
                        (int) ((mPreviewSize.width - info[5]) * mPreviewScale),
                        (int) ((mPreviewSize.height - info[4]) * mPreviewScale),
                        (int) ((mPreviewSize.width - info[3]) * mPreviewScale));
            } else {// back
                rect = new Rect((int) ((mPreviewSize.height - info[6]) * mPreviewScale),
                        (int) (info[3] * mPreviewScale),
                        (int) ((mPreviewSize.height - info[4]) * mPreviewScale),
                        (int) (info[5] * mPreviewScale));
            }
        }
        return rect;
    }

    /**
     * Old faces are cleared unconditionally first, so a disabled view goes blank rather than
     * keeping stale boxes. An empty string splits into one empty token, and parseInt then throws.
     */
    public void showFaceInfos(String infos, boolean faceShow) {
        clearFaceInfos();
        if (!mDisable) {
            mFaceShow = faceShow;
            String[] split = infos.split(",");
            setFaceInfos(split);
        }
    }
    /**
     * Clears the current faces and, unless the view is disabled, stores the label flag and makes
     * the view visible.
     */
    public void showFaceInfos(List<OkaoFaceAllInfo> infos, boolean faceShow) {
        clearFaceInfos();
        if (!mDisable) {
            mFaceShow = faceShow;
            setVisibility(View.VISIBLE);
        }
    }
    /**
     * Records the canvas size, then draws while holding mLock so setFaceInfos and clearFaceInfos
     * cannot change the list during iteration. It passes zoom false, so boxes are shifted by the
     * preview origin and never mirrored.
     */
    @Override
    protected void onDraw(Canvas canvas) {
    	mCanvasHeight = canvas.getHeight();
    	mCanvasWidth = canvas.getWidth();
        super.onDraw(canvas);
        synchronized (mLock) {
            if (null != mFaceInfos) {
                drawFaceInfo(canvas, false, mFaceInfos, false /* ignore */, false);
            }
        }
    }

    /**
     * With zoom false, every box is offset by the preview rect origin. With zoom true, the box
     * keeps its coordinates and, if reverseMirror is set, is mirrored across mPreviewRect, which
     * must then be non-null. Nothing is drawn if any of the four drawables failed to load.
     */
    public void drawFaceInfo(Canvas canvas, boolean zoom, ArrayList<FaceInfo> mapfaceinfo,
            boolean reverseMirror, boolean isCapture) {
        if (null == mFaceInfoRect || null == mFaceInfoRectSmall || null == mManRectIcon
                || null == mWomanRectIcon) {
            return;
        }

        for (FaceInfo info : mapfaceinfo) {
            if (info == null) {
                continue;
            }
            int ori = info.getOrientation();
            int deltax = 0;
            int deltay = 0;
            if (null != mPreviewRect && !mPreviewRect.isEmpty()) {
                deltax = mPreviewRect.left;
                deltay = mPreviewRect.top;
            }
            if (info.getRect() != null) {
                Rect r = info.getRect();
                // dynamic sizing
                int rW = r.width();
                // Small faces get padding on every side: 6% of the width up to 50 px, 10% from 51
                // to 60 px, none above that. Compound assignment truncates, so width 40 with left
                // 100 and right 140 becomes 97 and 142. r is the FaceInfo's own rect, so the
                // padding persists on it.
                if (rW <= 50) {
                    r.left -= rW * 0.06;
                    r.right += rW * 0.06;
                    r.top -= rW * 0.06;
                    r.bottom += rW * 0.06;

                } else if (rW <= 60) {
                    r.left -= rW * 0.1;
                    r.right += rW * 0.1;
                    r.top -= rW * 0.1;
                    r.bottom += rW * 0.1;
                }
                mDrawRect.set(r);
                // Skips boxes whose edges are inverted.
                if (mDrawRect.left <= mDrawRect.right && mDrawRect.bottom >= mDrawRect.top) {
                    Rect r2 = mDrawRect;
                    if (!zoom) {
                        r2.left += deltax;
                        r2.right += deltax;
                        r2.top += deltay;
                        r2.bottom += deltay;
                    } else if (reverseMirror) {
                        switch (ori) {
                            case 0:
                            case 180: {
                                int pw = mPreviewRect.right - mPreviewRect.left;
                                int tmp = r2.left;
                                r2.left = pw - r2.right;
                                r2.right = pw - tmp;
                            }
                                break;
                            case 90:
                            case 270: {
                                int ph = mPreviewRect.bottom - mPreviewRect.top;
                                int tmp = r2.top;
                                r2.top = ph - r2.bottom;
                                r2.bottom = ph - tmp;
                            }
                                break;
                        }
                    }
                    // Frames 110 px wide or less use the smaller drawable.
                    if (r2.width() <= 110) {
                        mFaceInfoRectSmall.setBounds(r2);
                        mFaceInfoRectSmall.draw(canvas);
                    } else {
                        mFaceInfoRect.setBounds(r2);
                        mFaceInfoRect.draw(canvas);
                    }
                    if (!mFaceShow) {
                        continue;
                    }
                    drawNickName(canvas, info, ori, r2);

                }
            }
        }
    }

    /**
     * Builds the label from the nickname, age and years-old string, sizes it from the box width,
     * and picks a start point. The label goes above the box for 0 and any unlisted value, below it
     * for 180, right of it for 270 and left of it for 90. It is pushed further out by
     * calculateMarginHeight. If the preferred side crosses its screen limit, a fallback point is
     * computed but showSexColor becomes false, and then neither the background nor the text is
     * drawn.
     */
    public void drawNickName(Canvas canvas, FaceInfo info, int ori, Rect r2) {
        mPaint.setColor(ORANGE);
        String infoString = info.getNickName();
        infoString = new String(infoString + " " + info.getAge() + mYearsOldStr);
        float textSize = calculateTextSize(r2.width());
        Paint textPaint = mTextPaint;
        textPaint.setTextSize(textSize);
        float test = 0;
        test = textPaint.getTextScaleX();
        float left = r2.left;
        float row = 0;
        float row1 = 0;
        float textWidth = textPaint.measureText(infoString);
        int test2 = calculateMarginHeight(textSize);
        boolean showSexColor = true;
        // The save/restore pair keeps the rotation from affecting later faces and frames.
        canvas.save();
        if (ori == 270) {
            row = r2.top + (r2.height() - textWidth) / 2;
            row1 = r2.right + mTextTopMargin;
            if ((row1 + textSize) > mRight) {
                showSexColor = false;
                row1 = r2.left - mTextTopMargin - textSize - test2;
            } else {
                row1 += test2;
            }
        } else if (ori == 90) {
            row = r2.bottom - (r2.height() - textWidth) / 2;
            row1 = r2.left - mTextTopMargin;
            if ((row1 - textSize) < mLeft) {
                showSexColor = false;
                row1 = r2.right + mTextTopMargin + textSize + test2;
            } else {
                row1 -= test2;
            }
        } else if (ori == 180) {
            row1 = r2.right - (r2.width() - textWidth) / 2;
            row = r2.bottom + mTextTopMargin;
            if ((row + textSize) > mBottom) {
                showSexColor = false;
                row = r2.top - mTextTopMargin - textSize - test2;
            } else {
                row += test2;
            }
        } else {
            row1 = r2.left + (r2.width() - textWidth) / 2;
            row = r2.top - mTextTopMargin;
            if ((row - textSize) < mTop) {
                showSexColor = false;
                row = r2.bottom + mTextTopMargin + textSize + test2;
            } else {
                row -= test2;
            }
        }
        // row1 is the x and row the y of the text start. Rotating by -ori about that point turns
        // the text upright for the device orientation while keeping it anchored next to the box.
        canvas.rotate(-ori, row1, row);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        int textHeight = (int) Math.abs(fm.ascent);
        /**
         * A rectangle that surrounds man/woman pict and text
         */
        Rect MarginRect;
        // Padding of the gender background around the text: tighter when the size is exactly 12 or
        // 14 dp in pixels, wider otherwise.
        if (textSize == Util.dpToPixel(12) || textSize == Util.dpToPixel(14)) {
            MarginRect = new Rect((int) (row1 - 18), (int) (row - textHeight - 8),
                    (int) (row1 + textWidth + 15), (int) (row + mTextTopMargin + 1));
        } else {
            MarginRect = new Rect((int) (row1 - 22), (int) (row - textHeight - 11),
                    (int) (row1 + textWidth + 20), (int) (row + mTextTopMargin + 4));
        }

        if (showSexColor) {
            if (info.getGender() == GENDER_MALE) {
                mManRectIcon.setBounds(MarginRect);
                mManRectIcon.draw(canvas);
            } else if (info.getGender() == GENDER_FEMALE) {
                mWomanRectIcon.setBounds(MarginRect);
                mWomanRectIcon.draw(canvas);
            }

            float bottom = row - 2; // further from the bottom

            canvas.drawText(infoString, row1, bottom, mTextPaint);
            mTextPaint.clearShadowLayer();
        }
        canvas.restore();

    }

    /**
     * The rect's top-left corner offsets the drawn boxes and the anchor from getValidAnimFaceInfo;
     * null or empty means no offset.
     */
    public void setPreviewRect(Rect previewRect) {
        this.mPreviewRect = previewRect;
    }

    /**
     * Requires setCameraUI first, since the front-camera mirror preference is read through
     * mCameraUI.
     */
    public void enable() {
        mDisable = false;
        ImageApplyFaceInfo.getInstance().setPreference(
                mCameraUI.mCameraSettings
                        .getPreference("pref_camera_font_camera_mirror_key"));
    }

    public void disable() {
        mDisable = true;
    }

    /**
     * Nulling the list makes onDraw skip drawing and getFaceCount report 0; the posted
     * INVALIDATE_VIEW then redraws the empty view.
     */
    public void clearFaceInfos() {
        synchronized (mLock) {
            if (null != mFaceInfos) {
                mFaceInfos.clear();
                mFaceInfos = null;
            }
            mHandler.removeMessages(INVALIDATE_VIEW);
            mHandler.obtainMessage(INVALIDATE_VIEW).sendToTarget();
        }
    }

    private class Disappear implements Runnable {
        @Override
        public void run() {
            clearFaceInfos();
        }
    }

    /**
     * Runs on the main looper given at construction, so DISAPPEAR_VIEW clears faces and
     * INVALIDATE_VIEW shows and redraws on the UI thread.
     */
    private class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case DISAPPEAR_VIEW:
                	clearFaceInfos();
                    break;
                case INVALIDATE_VIEW:
                    setVisibility(View.VISIBLE);
                    invalidate();
                    break;
            }
        }
    }

    /**
     * The scale is screenSize[0] divided by the preview height, because generateFaceRect maps the
     * preview height onto the view's x axis; for example, 1080 / 720 = 1.5. A preview height of 0
     * gives an infinite float scale.
     */
    public void setPreviewSize(Camera.Size previewSize, int[] screenSize) {
        mPreviewSize = previewSize;
        mPreviewScale = (float) screenSize[0] / (float) previewSize.height;
    }

    /**
     * Applies only to faces parsed after this call; faces already in the list keep the orientation
     * they were created with.
     */
    public void setOrientation(int ori) {
        mOrientation = ori;
        Log.d(TAG, "setOrientation ori:" + ori);
    }

    /**
     * Refreshes the bottom label limit from the current screen height.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mBottom = Util.getScreenSize(mContext)[1] - Util.dpToPixel(112);
        Log.d(TAG, "face info onLayout:" + mBottom);
    }

    public int getFaceCount() {
        return (mFaceInfos != null ? mFaceInfos.size() : 0);
    }

    /**
     * Returns GENDER_FEMALE if any face with a rect is female. Otherwise it returns GENDER_MALE
     * whenever at least one face exists, even if none has a rect, and -1 when there are no faces.
     */
    private int getFaceSex() {
        int faceCount = getFaceCount();
        if (faceCount > 0) {
            for (int i = 0; i < mFaceInfos.size(); i++) {
                FaceInfo faceInfo = mFaceInfos.get(i);
                if (faceInfo != null && faceInfo.getRect() != null) {
                    if (faceInfo.getGender() == FaceAgeInfoView.GENDER_FEMALE) {
                        return FaceAgeInfoView.GENDER_FEMALE;
                    }
                } else {
                    continue;
                }
            }
            return FaceAgeInfoView.GENDER_MALE;
        }
        return -1;
    }

    /**
     * Finds the gender of the single valid face and stores its rect in anchor.
     * An anchor of all -1 asks for the overall gender of the detected faces.
     * 
     * @param anchor
     * @return the gender, -2 if more than one valid face, -1 otherwise
     */
    public int getValidAnimFaceInfo(Rect anchor) {
        int ret = -1;
        if (anchor == null) {
            return ret;
        }
        if (anchor.left == -1 && anchor.right == -1 && anchor.top == -1 && anchor.bottom == -1) {
            ret = getFaceSex();
            return ret;
        }
        // Otherwise looks for exactly one large face; the helper returns that FaceInfo, -2 for
        // several, or null.
        Object obj = getValidAnimFaceInfo();
        if (obj == null) {
            return ret;
        } else if (obj instanceof Integer) {
            ret = (Integer) obj;
            return ret;
        } else {
            FaceInfo faceInfo = (FaceInfo) obj;
            int deltax = 0;
            int deltay = 0;
            if (null != mPreviewRect && !mPreviewRect.isEmpty()) {
                deltax = mPreviewRect.left;
                deltay = mPreviewRect.top;
            }
            if (anchor != null) {
                // Copies the face rect into the caller's anchor and moves it by the preview
                // origin, the same offset drawFaceInfo applies with zoom false.
                anchor.set(faceInfo.getRect());
                anchor.offset(deltax, deltay);
                Log.i(TAG, "getvalide rect:" + anchor);
                ret = faceInfo.getGender();
            }
            return ret;
        }

    }

    /**
     * A face counts as large when its shorter side exceeds 12% of the preview's shorter side. For
     * example, a 1280x720 preview needs more than 86.4, so 87 px. Requires mPreviewSize to be set,
     * which the caller checks.
     */
    private boolean isRectFit(Rect r) {
        if (r != null && r.width() != 0 && r.height() != 0) {
            Log.i(TAG, "isRectFit r:" + r + ",size:" + mPreviewSize.width + "," + mPreviewSize.height);
            float faceSide = Math.min(r.width(), r.height());
            float previewSide = Math.min(mPreviewSize.width, mPreviewSize.height);
            if ((previewSide != 0) && ((faceSide * 1.0f / previewSide) > 0.12f)) {
                return true;
            }
        }
        return false;
    }

    /*
     * we define a valid faceinfo that only one face and one face that is pretty big
     */
    private Object getValidAnimFaceInfo() {
        // Counting stops at the second large face, since two are enough to return -2. A single
        // large face is returned only if its gender is 0 or 1; otherwise, and with no large faces,
        // the result is null. The short-circuit keeps mFaceInfos.get from running when count is 0.
        int count = 0;
        int index = -1;
        if (mFaceInfos != null
                && mPreviewSize != null
                && (mPreviewSize.width != 0 && mPreviewSize.height != 0)) {
            for (int i = 0; i < mFaceInfos.size(); i++) {
                FaceInfo fi = mFaceInfos.get(i);
                if (fi != null && fi.getRect() != null) {
                    Rect r = fi.getRect();
                    if (isRectFit(r)) {
                        count++;
                        index = i;
                        Log.i(TAG, "validanim count:" + count);
                        if (count > 1) {
                            break;
                        }
                    }
                }
            }
        }
        if (count == 1 && (mFaceInfos.get(index).getGender() == 1 || mFaceInfos.get(index).getGender() == 0)) {
            return mFaceInfos.get(index);
        } else if (count > 1) {
            return Integer.valueOf(-2);
        }
        return null;
    }

    /**
     * Stores the UI and takes its current orientation. This must come before face parsing, rect
     * mapping and enable, which all read mCameraUI.
     */
    public void setCameraUI(CameraUIBase cameraUI){
    	mCameraUI = cameraUI;
    	mOrientation = mCameraUI.mOrientation;
    }
    
    /**
     * Hands the current list object to ImageApplyFaceInfo; nothing is sent when the list is empty
     * or cleared.
     */
    public void saveFaceInfoToImage(){
    	if((mFaceInfos != null)
    			&& !mFaceInfos.isEmpty()){
    		ImageApplyFaceInfo.getInstance().setFaceInfos(mFaceInfos);
    	}
    }

    /**
     * Width and height of the last canvas seen in onDraw, in a new two-element array.
     */
    public int[] getCanvasSize(){
    	int[] size = {mCanvasWidth, mCanvasHeight};
    	return size;
    }
    
    /*
     * Calculate the size of font 
     */
    private float calculateTextSize(int rectWidth){
    	float typeSize = Util.dpToPixel(14);
		// Text size in pixels from the box width: 18 dp at 250 px or more; 3 + 0.06 × width dp
		// from 150 to 249, so 200 gives 15 dp; and 12 dp below 150.
		if (rectWidth >= 250) {
			typeSize = Util.dpToPixel(18);
		} else if (rectWidth < 250 && rectWidth >= 150) {
			typeSize = Util.dpToPixel((float) (3 + 0.06 * rectWidth));
		} else {
			typeSize = Util.dpToPixel(12);
		}
		return typeSize;
    }
    private int calculateMarginHeight(float textSize){
    	// Extra gap in pixels between box and label: 80 for text of 18 dp and up, 5 for 12 dp and
    	// below, and a line in between using the size converted to dp. For example, 15 dp gives
    	// 12.33 × 15 − 141.96 = 42.99, truncated to 42. The line runs from about 6 at 12 dp to
    	// about 80 at 18 dp, so the three cases roughly meet.
    	int wholeMargin = 43; 
    	if(textSize >= Util.dpToPixel(18)){
    		wholeMargin = 80;
    	} else if(textSize < Util.dpToPixel(18)
    			&& textSize > Util.dpToPixel(12)){
    		wholeMargin = (int)(12.33*Util.pixelToDp(textSize) - 141.96);
    	} else if (textSize <= Util.dpToPixel(12)){
    		wholeMargin = 5;
    	}
    	
    	return wholeMargin;
    }
}
