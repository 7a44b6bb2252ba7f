/*
 * Draws a horizontal slider of mProgressArray evenly spaced divisions, with a thumb that snaps to
 * a division index, optional suggestion markers, a fading value label and an optional row of icons
 * under the track. Touches move the thumb, pick the nearest division and report it to the
 * OnDataChangeListener, while setDevisionPosition places the thumb from code. In manual-focus mode
 * division 0 sits at the track start and the other divisions are spaced from mManualFocusStart.
 * The label and icons counter-rotate by mCurrentDegree, which setOrientation sets moving toward a
 * target and each onDraw advances at ANIMATION_SPEED. setIsManualFocus should be called before
 * setArrayNumber, because the manual-focus gap is computed only there.
 */
package com.android.captureme.uipackage.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Util;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.android.captureme.R;
import com.android.captureme.setting.ProductConfig;
import com.android.gallery3d.app.Log;

/* control the progress bar display */
public class ProgressView extends View {
    private static final String TAG = ProgressView.class.getSimpleName();
    private static final int BACKGROUND = 0x26252527;
    private static final int WHITETUMB = 0xffe5e5e5;
    private static final int ORANGE = 0xffFF9000;
    private static final int ANIMATION_SPEED = 270; // 270 degrees/second
    private static final int MAX_ALPHA = 255;
    Paint.FontMetrics mFontMetrics;
    private Drawable mThumb = null;
    private OnDataChangeListener mDataChangeListener;
    private Context mContext;
    private String mValueString;
    /**
     * Number of divisions; mIndexWidth is derived from it, so change it only through
     * setArrayNumber.
     */
    private int mProgressArray = 5;
    /**
     * Selected division index, kept between 0 and mProgressArray - 1 by the touch handler and
     * reported to the listener.
     */
    private int mProgressLevel = 0;
    private int mProgressLength = 0;
    private int mLineWidth = 0;
    private int mThumbWidth = 0;
    private int mDevideThumbWidth = 0;
    /**
     * Left x of the track in pixels; the track spans mProgressLength from here and is centred
     * vertically on mThumbYPosition.
     */
    private int mStartPosition = 0;
    private boolean mTouchInside = true;
    private Drawable mProgressDone = null;
    private Drawable mProgressUnDone = null;
    private Drawable mProgressChosenThumb = null;
    private Drawable mProgressUnChooseThumb = null;
    private Drawable mDrawableThumb = null;
    /**
     * Thumb centre x; it follows the finger while touching and is snapped to a division otherwise.
     */
    private int mThumbXPosition = 0;
    private int mFinalThumbXPosition = 0;
    private int mThumbYPosition = 0;
    private int mTouchXPosition = 0;
    private int mTouchYPosition = 0;
    /**
     * Pixel gap between neighbouring divisions, truncated by integer division, which is why
     * setDevisionPosition pins the last division to the track end.
     */
    private int mIndexWidth = 0;
    private int mTextSize = 0;
    private int mTextMarginTop = 0;
    /**
     * Used as a vertical offset: the label baseline and the top of the icon row are measured down
     * from this value.
     */
    private int mTextWidth = 0;
    private Paint mTextPaint;
    private int mTextShadowWidth = 0;
    private Paint mLabelTextPaint;
    private int mDrawableWidth = 0;
    /**
     * In manual-focus mode, the x of division 1; later divisions are spaced by mIndexWidth from
     * here while division 0 stays at mStartPosition.
     */
    private int mManualFocusStart = 0;
    private boolean mDrawByResource = false;
    /**
     * True from a touch-down until the gesture ends or resetFlag runs; while true the label stays
     * at full alpha and setDevisionPosition does nothing.
     */
    private boolean mNeedDrawLable = false;
    private boolean mShowSuggestLine = false;
    /**
     * Angle in [0, 360) by which the label and icons are rotated backwards; the start, target,
     * direction and rotate times below describe the animation toward mTargetDegree.
     */
    private int mCurrentDegree = 0;
    private int mStartDegree = 0;
    private int mTargetDegree = 0;
    private boolean mClockwise = false;
    /**
     * Label fade window: full alpha for 2000 ms after the start, then a linear fade that reaches
     * zero at the end, 3000 ms after the start.
     */
    private long mAnimationStartTime = 0;
    private long mAnimationEndTime = 0;
    private long mRotateStartTime = 0;
    private long mRotateEndTime = 0;
    /**
     * Current label alpha; zero means the label is hidden and no further fade frames are posted.
     */
    private int mPaintAlpha;
    private boolean mThumbAnimationStart = false;
    private int mDistance = 0;
    /**
     * Drawable ids for the icon row; normal mode reads one per division, manual-focus mode up to
     * three.
     */
    private int[] mIconIds;
    /**
     * Division indexes that get a marker on the track; in manual-focus mode index 1 also positions
     * the middle icon.
     */
    private int[] mSuggestIndex;
    private boolean mIsManualFocus;
    private boolean mIsWhiteBalance;
    private boolean mNeedMargin;

    public ProgressView(Context context) {
        this(context, null, 0);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        // The default style attribute is R.attr.seekArcStyle, but init ignores attrs and defStyle,
        // so the layout comes only from initPositionData.
        this(context, attrs, R.attr.seekArcStyle);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Geometry is set before the paints because initPaint reads mTextSize; the line and marker
     * drawables loaded here are used by onDraw without null checks.
     */
    private void init(Context context, AttributeSet attr, int defStyle) {
        mContext = context;
        initPositionData();
        initPaint();
        if (mThumb == null) {
            mThumb = getResources().getDrawable(R.drawable.progress_view_thumb_selector);
        }

        mProgressDone = getResources().getDrawable(R.drawable.progress_done_line);
        mProgressUnDone = getResources().getDrawable(R.drawable.progress_undo_line);
        mProgressChosenThumb = getResources().getDrawable(R.drawable.progress_view_chosen_thumb);
        mProgressUnChooseThumb = getResources()
                .getDrawable(R.drawable.progress_view_unchoose_thumb);
    }

    /**
     * init the data for the UI
     */
    private void initPositionData() {
        // All geometry is fixed dp values converted once, so the layout does not follow the view's
        // measured size.
        mLineWidth = Util.dpToPixel(4);
        mProgressLength = Util.dpToPixel(250);
        mThumbXPosition = mStartPosition = Util.dpToPixel(10);
        mThumbYPosition = Util.dpToPixel(115);
        mThumbWidth = Util.dpToPixel(20);
        mDevideThumbWidth = Util.dpToPixel(6);
        mTextSize = Util.dpToPixel(14);
        mTextMarginTop = Util.dpToPixel(25);
        mTextWidth = Util.dpToPixel(55);
        mTextShadowWidth = Util.dpToPixel(4);
        mDrawableWidth = Util.dpToPixel(20);
        mManualFocusStart = Util.dpToPixel(45);
        // With the default five divisions the gap is a quarter of the track, e.g. 250 / 4 = 62 at
        // 1 px per dp; for one division or fewer it stays 0.
        if (mProgressArray > 1) {
            mIndexWidth = mProgressLength / (mProgressArray - 1);
        }
    }

    /**
     * init the paint structures
     */
    private void initPaint() {
        // Init text paint
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLabelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLabelTextPaint.setAntiAlias(true);
        mLabelTextPaint.setColor(Color.WHITE);
        mLabelTextPaint.setTextSize(Util.dpToPixel(12));
        mLabelTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param listener
     *            the OnDataChangeListener
     */
    public void setOnDataChangeListener(OnDataChangeListener listener) {
        mDataChangeListener = listener;
    }

    /**
     * Moves the thumb with the finger and reports the nearest division. Returns true when the
     * touch is at or below the top of the thumb band; a move that leaves the band snaps the thumb
     * back to the current level and returns false. The listener is called without a null check, so
     * it must be set before touches arrive.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touchOut = false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mTouchXPosition = (int) event.getX();
            mTouchYPosition = (int) event.getY();
            // The flag holds the label at full alpha and stops setDevisionPosition from overriding
            // the finger during the gesture.
            mNeedDrawLable = true;
            break;
        case MotionEvent.ACTION_MOVE:
            mTouchXPosition = (int) event.getX();
            mTouchYPosition = (int) event.getY();
            // The band spans the track length horizontally and one thumb width above and below the
            // track centre.
            if (mTouchYPosition < mThumbYPosition - mThumbWidth
                    || mTouchYPosition > mThumbYPosition + mThumbWidth
                    || mTouchXPosition < mStartPosition
                    || mTouchXPosition > mProgressLength + mStartPosition) {
                mNeedDrawLable = false;
                // mNeedDrawLable is cleared first so that setDevisionPosition does not ignore this
                // snap.
                setDevisionPosition(mProgressLevel);
                touchOut = false;
                return touchOut;
            }
            break;
        default:
            // Up, cancel and any other action end the label hold; the code below then uses the
            // coordinates stored by the last down or move.
            mNeedDrawLable = false;
            break;
        }
        if (mTouchYPosition >= mThumbYPosition - mThumbWidth) {
            if (mTouchXPosition > mStartPosition
                    && mTouchXPosition < mProgressLength + mStartPosition) {
                mThumbXPosition = mTouchXPosition;
                if (mIsManualFocus) {
                    if (mTouchXPosition > mManualFocusStart) {
                        // Adding half a gap rounds to the nearest division; with start 30 and gap
                        // 187, x = 150 gives (150 + 93 - 30) / 187 + 1 = 2.
                        mProgressLevel = (mThumbXPosition + mIndexWidth / 2 - mManualFocusStart)
                                / mIndexWidth + 1;
                    } else {
                        mProgressLevel = 0;
                    }
                } else {
                    // Rounds to the nearest division: at 1 px per dp, with start 10 and gap 62, x
                    // = 130 gives (130 + 31 - 10) / 62 = 2.
                    mProgressLevel = (mThumbXPosition + mIndexWidth / 2 - mStartPosition)
                            / mIndexWidth;
                }
                // Caps the level at the last index, since rounding, and the +1 in manual focus,
                // can pass it.
                if (mProgressLevel >= mProgressArray) {
                    mProgressLevel = mProgressArray - 1;
                }
                mDataChangeListener.onProgressChanged(mProgressLevel);
                invalidate();
            }
            // Once the gesture has ended, the thumb jumps from the raw finger x to the exact x of
            // its division.
            if (!mNeedDrawLable) {
                setDevisionPosition(mProgressLevel);
            }
            touchOut = true;
            Log.d(TAG, "--on--touch--Position is : " + mTouchXPosition);
        }
        return touchOut;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.i(TAG, "--on Draw----mStartPosition: " + mStartPosition + " mThumbYPosition: "
                + mThumbYPosition);
        super.onDraw(canvas);
        // With icons in normal mode the whole track uses the undone drawable; otherwise the done
        // drawable fills from the start to the thumb and the undone one covers the rest.
        if (mDrawByResource && !mIsManualFocus) {
            mProgressUnDone.setBounds(mStartPosition, mThumbYPosition - mLineWidth / 2,
                    mStartPosition + mProgressLength, mThumbYPosition + mLineWidth / 2);
            mProgressUnDone.draw(canvas);
        } else {
            mProgressDone.setBounds(mStartPosition, mThumbYPosition - mLineWidth / 2,
                    mThumbXPosition, mThumbYPosition + mLineWidth / 2);
            mProgressDone.draw(canvas);
            mProgressUnDone.setBounds(mThumbXPosition, mThumbYPosition - mLineWidth / 2,
                    mStartPosition + mProgressLength, mThumbYPosition + mLineWidth / 2);
            mProgressUnDone.draw(canvas);
        }
        // Each suggested index gets a square marker one line width wide at its division; the
        // chosen style applies only up to the current level and only when the filled track is
        // shown.
        if (mShowSuggestLine) {
            for (int i = 0; i < mSuggestIndex.length; i++) {
                int index = mSuggestIndex[i];
                int xPosition = getDevisionPosition(index);
                if (index <= mProgressLevel && (!mDrawByResource || mIsManualFocus)) {
                    mProgressChosenThumb.setBounds(xPosition - mLineWidth / 2, mThumbYPosition
                            - mLineWidth / 2, mLineWidth / 2 + xPosition, mThumbYPosition
                            + mLineWidth / 2);
                    mProgressChosenThumb.draw(canvas);
                } else {
                    mProgressUnChooseThumb.setBounds(xPosition - mLineWidth / 2, mThumbYPosition
                            - mLineWidth / 2, mLineWidth / 2 + xPosition, mThumbYPosition
                            + mLineWidth / 2);
                    mProgressUnChooseThumb.draw(canvas);
                }
            }
        }
        // The thumb is a square of mThumbWidth centred on the thumb position, drawn over the track
        // and markers.
        mThumb.setBounds(mThumbXPosition - mThumbWidth / 2, mThumbYPosition - mThumbWidth / 2,
                mThumbXPosition + mThumbWidth / 2, mThumbYPosition + mThumbWidth / 2);
        mThumb.draw(canvas);
        // The label and icons are drawn last, so they appear above the track.
        drawRotateElement(canvas);
    }

    /**
     * draw the resource images on the canvas
     * 
     * @param canvas
     */
    private void drawResource(Canvas canvas) {
        String white = null;
        // Baseline for the manual white-balance text: the bottom of the icon row raised by half of
        // 12 dp.
        int positionY = mTextWidth + mTextMarginTop + mDrawableWidth -
                Util.dpToPixel(12) / 2;
        // white stays null unless both conditions hold, and in that case the last division draws
        // its icon instead of the text.
        if (mIsWhiteBalance && ProductConfig.isSupportManualWhiteBalance) {
            white = mContext.getResources().getString(R.string.pref_camera_whitebalance_entry_manual);
        }
        if (mIsManualFocus) {
            // Three fixed slots: just inside the start, the second suggested division, and just
            // inside the end; mIconIds may hold at most three ids and mSuggestIndex needs at least
            // two entries.
            int[] xPosition = new int[] {
                    mStartPosition + Util.dpToPixel(7),
                    getDevisionPosition(mSuggestIndex[1]),
                    mStartPosition + mProgressLength - Util.dpToPixel(5) };
            for (int i = 0; i < mIconIds.length; i++) {
                mDrawableThumb = mContext.getResources().getDrawable(mIconIds[i]);
                Rect rect = new Rect();
                // The first icon is drawn 1.8 times as wide as the others and 0.9 times as tall,
                // offset down by a twentieth of mDrawableWidth.
                if (i == 0) {
                    rect.set(xPosition[i] - mDrawableWidth * 9 / 10,
                            mTextWidth + mTextMarginTop + mDrawableWidth / 20, xPosition[i]
                                    + mDrawableWidth * 9 / 10, mTextWidth + mTextMarginTop
                                    + mDrawableWidth * 19 / 20);
                } else {
                    rect.set(xPosition[i] - mDrawableWidth / 2, mTextWidth
                            + mTextMarginTop, xPosition[i] + mDrawableWidth / 2,
                            mTextWidth + mTextMarginTop + mDrawableWidth);
                }
                canvas.save();
                canvas.rotate(-mCurrentDegree, (rect.left + rect.right) / 2,
                        (rect.top + rect.bottom) / 2);
                mDrawableThumb.setBounds(rect);
                mDrawableThumb.draw(canvas);
                canvas.restore();
            }
        }
        if(!mIsManualFocus) {
            // One icon per division, so mIconIds needs at least mProgressArray entries.
            for (int i = 0; i < mProgressArray; i++) {
                int xPosition = getDevisionPosition(i);
                if (i == 0) {
                    // Edge icons are nudged inward from the track ends: by 3 dp at the start (7 dp
                    // for white balance) and by 6 dp at the end.
                    xPosition += Util.dpToPixel(3);
                    if (mIsWhiteBalance) {
                        xPosition += Util.dpToPixel(4);
                        mDrawableThumb = mContext.getResources().getDrawable(mIconIds[i]);
                        Rect rect = new Rect();
                        rect.set(xPosition - mDrawableWidth * 9 / 10,
                                mTextWidth + mTextMarginTop + mDrawableWidth / 20, mDrawableWidth
                                        * 9 / 10 + xPosition, mTextWidth + mTextMarginTop
                                        + mDrawableWidth * 19 / 20);
                        canvas.save();
                        canvas.rotate(-mCurrentDegree, (rect.left + rect.right) / 2,
                                (rect.top + rect.bottom) / 2);
                        mDrawableThumb.setBounds(rect);
                        mDrawableThumb.draw(canvas);
                        canvas.restore();
                        // Skips the default icon drawing below for this division.
                        continue;
                    }
                } else if (i == mProgressArray - 1) {
                    xPosition -= Util.dpToPixel(6);
                    if (mIsWhiteBalance && white != null) {
                        canvas.save();
                        mLabelTextPaint.setShadowLayer(Util.dpToPixel(3), 0f, 0f, Color.BLACK);
                        // The text rotates about its baseline point, whereas the icons rotate
                        // about their centres.
                        canvas.rotate(-mCurrentDegree, xPosition,positionY);
                        canvas.drawText(white, xPosition, positionY, mLabelTextPaint);
                        canvas.restore();
                        continue;
                    }
                }
                mDrawableThumb = mContext.getResources().getDrawable(mIconIds[i]);
                canvas.save();
                Rect rect = new Rect();
                rect.set(xPosition - mDrawableWidth / 2,
                        mTextWidth + mTextMarginTop, xPosition
                                + mDrawableWidth / 2, mTextWidth + mTextMarginTop
                                + mDrawableWidth);

                canvas.rotate(-mCurrentDegree, (rect.left + rect.right) / 2,
                        (rect.top + rect.bottom) / 2);
                mDrawableThumb.setBounds(rect);
                mDrawableThumb.draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * draw the lable in the value sead canvas
     * 
     * @param canvas
     * @param isTouching
     */
    private void drawLabel(Canvas canvas, boolean isTouching, boolean noNeedMargin) {
        // On the last white-balance division no value label is drawn; drawResource may show the
        // manual entry text there instead.
        boolean isManual = mIsWhiteBalance
                && mProgressLevel == mProgressArray - 1;
        if (isManual) {
            return;
        }
        if (isTouching) {
            mPaintAlpha = MAX_ALPHA;
            mAnimationStartTime = AnimationUtils.currentAnimationTimeMillis();
            mAnimationEndTime = mAnimationStartTime + 3000;
        } else if (mPaintAlpha == 0) {
            return;
        } else {
            if (mPaintAlpha >= 0) {
                long time = AnimationUtils.currentAnimationTimeMillis();
                if (time < mAnimationEndTime) {
                    int deltaTime = (int) (time - mAnimationStartTime - 2000);
                    if (deltaTime > 0)
                        mPaintAlpha = MAX_ALPHA - deltaTime * MAX_ALPHA / 1000;
                    else
                        mPaintAlpha = MAX_ALPHA;
                } else {
                    mPaintAlpha = 0;
                }
            } else
                mPaintAlpha = 0;
            postInvalidateDelayed(50L);
        }
        mTextPaint.setAlpha(mPaintAlpha);
        if (mValueString != null) {
            if (mValueString != null) {
                canvas.save();
                mTextPaint.setShadowLayer(mTextShadowWidth, 0f, 0f, Color.BLACK);
                if (!noNeedMargin) {
                    // The rotation pivot sits 6 dp above the baseline, near the middle of the
                    // text, so the label turns in place.
                    canvas.rotate(-mCurrentDegree, mProgressLength / 2 + mStartPosition, mTextWidth
                            - Util.dpToPixel(12) / 2 + mTextMarginTop);
                    canvas.drawText(mValueString, mProgressLength / 2 + mStartPosition, mTextWidth
                            + mTextMarginTop, mTextPaint);
                } else {
                    canvas.rotate(-mCurrentDegree, mProgressLength / 2 + mStartPosition, mTextWidth
                            - Util.dpToPixel(12) / 2);
                    canvas.drawText(mValueString, mProgressLength / 2 + mStartPosition, mTextWidth,
                            mTextPaint);
                }
                mTextPaint.clearShadowLayer();
                canvas.restore();
            }
        }
    }

    /**
     * rotate the element on the canvas
     * 
     * @param canvas
     */
    private void drawRotateElement(Canvas canvas) {
        int saveCount = canvas.getSaveCount();
        if (mCurrentDegree != mTargetDegree) {
            long time = AnimationUtils.currentAnimationTimeMillis();
            if (time < mRotateEndTime) {
                int deltaTime = (int) (time - mRotateStartTime);
                int degree = mStartDegree + (mClockwise ? deltaTime : -deltaTime) * ANIMATION_SPEED
                        / 1000;
                degree = degree >= 0 ? degree % 360 : degree % 360 + 360;
                mCurrentDegree = degree;
                invalidate();
            } else {
                mCurrentDegree = mTargetDegree;
            }
        }
        // setNeedMargin(true) moves the label down by mTextMarginTop, but when icons are drawn the
        // label always stays in the upper position, above the icon row.
        boolean hasMargin = !mNeedMargin;
        if (mDrawByResource) {
            drawResource(canvas);
            hasMargin = true;
        }
        drawLabel(canvas, mNeedDrawLable, hasMargin);
        // Restoring to the saved count undoes any save left open by the helpers.
        canvas.restoreToCount(saveCount);
    }

    /**
     * Sets the device to Resource drawable.
     * 
     * @param moduleId
     */
    public void setDrawByResource(int[] moduleId) {
        if (moduleId == null || moduleId.length == 0) {
            mDrawByResource = false;
        } else {
            mIconIds = moduleId;
            mDrawByResource = true;
        }
    }

    /**
     * Sets the devision position.
     * 
     * @param devision
     */
    public void setDevisionPosition(int devision) {
        if (!mNeedDrawLable) {
            mProgressLevel = devision;
            mThumbXPosition = mStartPosition + mIndexWidth * devision;
            // The last division is pinned to the exact track end because the truncated gap can
            // fall short, e.g. 4 * 62 = 248 instead of 250 at 1 px per dp.
            if (devision == mProgressArray - 1) {
                mThumbXPosition = mStartPosition + mProgressLength;
            }
            // In manual focus, division 0 is at the start, the last division at the end, and the
            // rest are measured from mManualFocusStart.
            if (mIsManualFocus) {
                if (devision == 0) {
                    mThumbXPosition = mStartPosition;
                } else if (devision == mProgressArray - 1) {
                    mThumbXPosition = mStartPosition + mProgressLength;
                } else {
                    mThumbXPosition = mManualFocusStart + mIndexWidth * (devision - 1);
                }
            }
            Log.i(TAG, "the mFinalThumbXPosition : " + mFinalThumbXPosition
                    + ", the mThumbXPosition : " + mThumbXPosition + ", the index : "
                    + devision);
        }
    }

    /**
     * get the devision position
     * 
     * @param index
     */
    public int getDevisionPosition(int index) {
        return mIsManualFocus ? (index == 0 ? mStartPosition : mManualFocusStart + mIndexWidth
                * (index - 1)) : mStartPosition + mIndexWidth * index;
    }

    /**
     * Sets the devision number.
     * 
     * @param num
     */
    public void setArrayNumber(int num) {
        mProgressArray = num;
        if (mProgressArray > 1) {
            mIndexWidth = mProgressLength / (mProgressArray - 1);
        }
        if (mIsManualFocus) {
            mIndexWidth = (mProgressLength + mStartPosition - mManualFocusStart)
                    / (mProgressArray - 2);
        }
    }

    /**
     * Gets the array index the thumb.
     */
    public int getArrayIndex() {
        return mProgressLevel;
    }

    /**
     * Sets the value string lable.
     * 
     * @param value
     */
    public void setValueString(String value) {
        mValueString = value;
        Log.d(TAG, "mValueString is : " + mValueString);
    }

    /**
     * release all the valuse.
     */
    public void destroy() {
        mProgressDone = null;
        mProgressUnDone = null;
        mThumb = null;
        mProgressChosenThumb = null;
        mProgressUnChooseThumb = null;
    }

    /**
     * Sets the orientation info.
     * 
     * @param orientation
     */
    public void setOrientation(int orientation) {
        // Negative angles are normalised too: -90 % 360 is -90, plus 360 gives 270.
        orientation = orientation >= 0 ? orientation % 360 : orientation % 360 + 360;
        if (orientation != mTargetDegree) {
            mTargetDegree = orientation;
            // Starting from the current degree, which may be mid-animation, keeps the turn smooth
            // when a new target arrives.
            mStartDegree = mCurrentDegree;
            mRotateStartTime = AnimationUtils.currentAnimationTimeMillis();
            int diff = mTargetDegree - mCurrentDegree;
            diff = diff >= 0 ? diff : 360 + diff; // make it in range [0, 360).
            diff = diff > 180 ? diff - 360 : diff; // make it in range
                                                    // [-179, 180].
            mClockwise = diff >= 0;
            mRotateEndTime = mRotateStartTime + Math.abs(diff) * 1000 / ANIMATION_SPEED;
            invalidate();
        }
    }

    /**
     * Sets the white balance.
     * 
     * @param isWhiteBalance
     */
    public void setIsWhiteBalance(boolean isWhiteBalance) {
        mIsWhiteBalance = isWhiteBalance;
    }

    /**
     * interface in the view
     * 
     */
    public interface OnDataChangeListener {

        /**
         * @param index
         */
        public abstract void onProgressChanged(int index);
    }

    /**
     * show the label for a while
     */
    public void showLabelForAWhile() {
        mPaintAlpha = MAX_ALPHA;
        mAnimationStartTime = AnimationUtils.currentAnimationTimeMillis();
        mAnimationEndTime = mAnimationStartTime + 3000;
    }

    /**
     * Sets the display suggest line status.
     * @param show
     * @param index
     */
    public void showSuggestLine(boolean show , int[] index) {
        mShowSuggestLine = show;
        if (index == null) {
            mShowSuggestLine = false;
        }
        if (mShowSuggestLine && index != null) {
            mSuggestIndex = index;
        }
    }

    /**
     * @param isManual True, manual mode; else auto mode.
     */
    public void setIsManualFocus(boolean isManual) {
        mIsManualFocus = isManual;
    }

    /**
     * set the the which location will be move.
     * @param need
     */
    public void setNeedMargin(boolean need) {
        mNeedMargin = need;
    }

    /**
     * reset the flag after touched
     */
    public void resetFlag() {
        mNeedDrawLable = false;
    }
}
