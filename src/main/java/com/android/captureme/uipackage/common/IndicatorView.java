/*
 * Shows a 24 dp icon with a text value beneath it in a square view, and rotates the whole view to
 * counter the orientation. initView and setIndicatorValue both size the square from the icon and
 * text bounds and place the icon and the text baseline; onMeasure then reports that fixed size.
 * setOrientation picks the shortest turn to the new angle, and onDraw advances it at 270 degrees
 * per second, redrawing until the target is reached.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Util;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.android.captureme.R;

public class IndicatorView extends View implements Rotatable {
    private static final String TAG = "IndicatorView";
    private static final int ANIMATION_SPEED = 270; // 270 degrees per second

    private Context mContext;
    /**
     * Angles are kept in [0, 359]. mCurrentDegree is the drawn angle; mStartDegree and
     * mTargetDegree bound the running animation.
     */
    private int mCurrentDegree = 0;
    private int mStartDegree = 0;
    private int mTargetDegree = 0;
    private boolean mClockwise = false;
    private boolean mEnableAnimation = true;

    private long mAnimationStartTime = 0;
    private long mAnimationEndTime = 0;
    private Drawable mIndicatorImage;

    private Paint mPaint;
    int mViewWidth;
    int mViewHeight;
    int x;
    int y;
    int mImageWidth;
    int mImageHeight;

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    public IndicatorView(Context context) {
        this(context, null, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.indicatorStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(Util.sp2px(mContext, 10));
        mPaint.setColor(mContext.getResources().getColor(R.color.pro_indicator_color));

        mImageWidth = Util.dp2px(mContext, 24);
        mImageHeight = Util.dp2px(mContext, 24);

        mTextRect = new Rect();
        mTextPoint = new Point();

        // Field initializers run before the constructor body, so mTextValue already holds a single
        // space here.
        mPaint.getTextBounds(mTextValue, 0, mTextValue.length(), mTextRect);
        mViewWidth = Math.max(mImageWidth, mTextRect.width());
        // Both sides take the largest of the icon width, the text width, and the icon height plus
        // the text height, so the view is always square.
        mViewHeight = mViewWidth = Math.max(mViewWidth, mImageHeight + mTextRect.height());

        // Text is centred horizontally, with its baseline below the icon by the paint's descent.
        x = (mViewWidth - mTextRect.width()) / 2;
        y = (int) (mImageHeight + Math.abs(mPaint.descent()));
        mTextPoint.x = x;
        mTextPoint.y = y;

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView, defStyle, 0);
            // The drawable is only set when attributes are given; onDraw and setIndicatorValue skip
            // it while it is null.
            mIndicatorImage = ta.getDrawable(0);
            int left = (mViewWidth - mImageWidth) / 2;
            mIndicatorImage.setBounds(left, 0, left + mImageWidth, mImageHeight);
            ta.recycle();
        }
    }

    String mTextValue = " ";
    Rect mTextRect;
    Point mTextPoint;

    public void setIndicatorValue(String textValue) {
        mTextValue = textValue;
        mPaint.getTextBounds(mTextValue, 0, textValue.length(), mTextRect);
        mViewWidth = Math.max(mImageWidth, mTextRect.width());
        mViewHeight = mViewWidth = Math.max(mViewWidth, mImageHeight + mTextRect.height());

        x = (mViewWidth - mTextRect.width()) / 2;
        // Here the baseline also gets a 4 dp gap below the icon.
        y = (int) (mImageHeight + Math.abs(mPaint.descent()) + Util.dp2px(mContext, 4));
        int left = (mViewWidth - mImageWidth) / 2;
        if (mIndicatorImage != null) {
            mIndicatorImage.setBounds(left, 0, left + mImageWidth, mImageHeight);
        }
        mTextPoint.x = x;
        mTextPoint.y = y;
        invalidate();
        // The square's size may have changed, and onMeasure only reports it after a new layout
        // pass.
        requestLayout();

        Log.i(TAG, "indicator value: " + mTextValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndicatorImage != null) {
            mIndicatorImage.draw(canvas);
        }
        canvas.drawText(mTextValue, mTextPoint.x, mTextPoint.y, mPaint);

        // The angle comes from elapsed time, not per-frame steps: 500 ms into a clockwise turn
        // from 0 gives 500*270/1000 = 135 degrees. A negative result wraps, e.g. -45 % 360 + 360 =
        // 315.
        if (mCurrentDegree != mTargetDegree) {
            long time = AnimationUtils.currentAnimationTimeMillis();
            if (time < mAnimationEndTime) {
                int deltaTime = (int) (time - mAnimationStartTime);
                int degree = mStartDegree + (mClockwise ? (deltaTime * ANIMATION_SPEED / 1000) : -(deltaTime * ANIMATION_SPEED / 1000));
                degree = degree >= 0 ? (degree % 360) : (degree % 360 + 360);
                mCurrentDegree = degree;
                // The view turns opposite to the reported orientation: 90 degrees becomes a
                // rotation of 270.
                setRotation((float) (360.0 - mCurrentDegree));
                invalidate();
            } else {
                mCurrentDegree = mTargetDegree;
            }
        }

        // Applied on every draw, so a finished or non-animated change also takes effect.
        setRotation((float) (360.0 - mCurrentDegree));
        super.onDraw(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are overridden; the size always comes from the computed
        // square.
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    @Override
    public void setOrientation(int degree, boolean animation) {
        mEnableAnimation = animation;
        // Normalises into [0, 359]: -90 % 360 is -90, and adding 360 gives 270.
        degree = degree >= 0 ? (degree % 360) : (degree % 360 + 360);
        if (degree != mTargetDegree) {
            mTargetDegree = degree;
            if (mEnableAnimation) {
                mStartDegree = mCurrentDegree;
                mAnimationStartTime = AnimationUtils.currentAnimationTimeMillis();
                int diff = mTargetDegree - mCurrentDegree;
                diff = diff >= 0 ? diff : 360 + diff; // make it in range [0, 359]
                // Make it in range [-179, 180]. That's the shortest distance between the
                // two angles
                diff = diff > 180 ? diff - 360 : diff;

                // Example: from 0 to 270 the raw diff of 270 exceeds 180 and becomes -90, so the
                // view turns counter-clockwise for 90*1000/270 = 333 ms.
                mClockwise = diff >= 0;
                mAnimationEndTime = mAnimationStartTime + Math.abs(diff) * 1000 / ANIMATION_SPEED;
            } else {
                // Without animation, the next onDraw applies the target angle at once.
                mCurrentDegree = mTargetDegree;
            }
            invalidate();
        }
    }
}
