/*
 * Shows an audio recording overlay and runs its one-second timer, reporting to an
 * OnDataChangedListener. The overlay is a counter-rotated bar: an animated image above a row of
 * second cells, with a caption built from the audio_record_second string. After inflation,
 * onFinishInflate finds the container, initAudioView builds the AudioProgressBar inside it, and
 * startAudio shows the bar, starts the animation and begins counting. Each tick runs through
 * mHandler and fills the cells until MAX_RECORD_DURATION, then onMixData is called; a shutter
 * click reaches onMixData early, cancelAudioRecord reports onStopRecord, and clearData only drops
 * pending ticks.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.util.Util;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.captureme.R;

public class AudioImageView extends FrameLayout implements ShutterButton.OnShutterButtonListener {
    private static final String TAG = "AudioImageView";
    /**
     * Length of a recording in seconds and the number of cells in the bar; the tick after the
     * count passes it calls onMixData.
     */
    private static final int MAX_RECORD_DURATION = 8;
    Context mContext;
    AudioImageHandler mHandler;
    FrameLayout mAudioImageContainer;
    Rect mRenderRect;
    AudioProgressBar mAudioProgressBar;
    /**
     * Seconds counted in the current recording; reset by startAudio and incremented by each tick.
     */
    int mUpdateSecond = 0;

    /**
     * onMixData is reached by timeout or shutter click, onStopRecord only by cancelAudioRecord,
     * and onStartRecord at the start of each timer run.
     */
    public interface OnDataChangedListener {
        void onMixData();

        void onStartRecord();

        void onStopRecord();
    }

    public OnDataChangedListener mDataChangedListener;

    public void setDataChangedListener(OnDataChangedListener l) {
        mDataChangedListener = l;
    }

    public AudioImageView(Context context) {
        this(context, null);
    }

    public AudioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    void initView(Context context) {
        mContext = context;
        HandlerThread handlerThread = new HandlerThread(TAG);
        // mHandler carries the tick runnable; removeCallbacksAndMessages(null) on it is how every
        // stop path halts the timer.
        mHandler = new AudioImageHandler(handlerThread.getLooper());
    }

    /**
     * Returns null when parent is null; otherwise the layout is added to parent and the view is
     * then looked up by id inside parent.
     */
    public static AudioImageView inflateView(Context context, ViewGroup parent) {
        AudioImageView audioImageView = null;
        if (parent != null) {
            View.inflate(context, R.layout.audio_image_view, parent);
            audioImageView = (AudioImageView) parent.findViewById(R.id.audio_image_view);
        }
        return audioImageView;
    }

    /**
     * Precondition: onFinishInflate must already have set mAudioImageContainer. Calling again
     * clears the container first so it holds only one bar, and the rotation is negated to
     * counteract the given angle.
     */
    void initAudioProgressBar(int degree) {
        if (mAudioProgressBar != null) {
            mAudioImageContainer.removeAllViews();
        }
        mAudioProgressBar = new AudioProgressBar(mContext);
        LayoutParams audioProgressViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mAudioProgressBar.setLayoutParams(audioProgressViewLayoutParams);
        // gravity is set after setLayoutParams but on the same params object, so it still applies
        // when the bar is added.
        audioProgressViewLayoutParams.gravity = Gravity.CENTER;
        mAudioProgressBar.setRotation(-degree);
        mAudioImageContainer.addView(mAudioProgressBar);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAudioImageContainer = (FrameLayout) findViewById(R.id.audio_image_container);
    }

    @Override
    public void onShutterButtonFocus(ShutterButton b, boolean pressed) {

    }

    private class AudioImageHandler extends Handler {
        public AudioImageHandler(Looper looper) {

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Needs initAudioView to have run first, since mAudioProgressBar is only created there.
     */
    public void setRotation(int degree) {
        mAudioProgressBar.setRotation(-degree);
        mAudioProgressBar.requestLayout();
    }

    public void setAudioImage(byte[] data, String path, int width, int height, int orientation) {

    }

    public void setValue(int value) {
        if (mAudioProgressBar != null) {
            mAudioProgressBar.setValue(value);
        }
    }

    public void initAudioView(int degree) {
        initAudioProgressBar(degree);
        mAudioProgressBar.requestLayout();
    }

    public void startAudio() {
        Log.v(TAG, "start record audio!!!");
        // Reset before the first tick so a restarted recording counts from 1 again.
        mUpdateSecond = 0;
        if (mAudioProgressBar != null) {
            mAudioProgressBar.setVisibility(View.VISIBLE);
            mAudioProgressBar.startAnimDrawable();
        }
        startAudioRecord();
    }

    private void startAudioRecord() {
        if (mDataChangedListener != null) {
            mDataChangedListener.onStartRecord();
        }
        // Trace: post runs the first tick at once, so the bar shows 1 immediately and 8 about
        // seven seconds later; the ninth run, about eight seconds in, calls onMixData and does not
        // repost.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mUpdateSecond++;
                if (mUpdateSecond <= MAX_RECORD_DURATION) {
                    mAudioProgressBar.setValue(mUpdateSecond);
                    // Reposting itself is what keeps the timer going; removing callbacks on
                    // mHandler breaks the chain.
                    mHandler.postDelayed(this, 1000);
                } else if (mUpdateSecond > MAX_RECORD_DURATION) {
                    mDataChangedListener.onMixData();
                }
            }
        };
        mHandler.post(runnable);
    }

    /**
     * Stops the timer without notifying the listener.
     */
    public void clearData() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onShutterButtonClick(ShutterButton b) {
        // Dropping pending ticks first keeps the timer from also calling onMixData later for the
        // same recording.
        mHandler.removeCallbacksAndMessages(null);
        if (mDataChangedListener != null) {
            mDataChangedListener.onMixData();
        }
    }

    /**
     * Notifies first, then stops the timer; unlike the shutter path, onMixData is not called.
     */
    public void cancelAudioRecord() {
        if (mDataChangedListener != null) {
            mDataChangedListener.onStopRecord();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false hands no touch events to children and reports them unhandled, so the
        // overlay never consumes touches.
        return false;
    }

    /**
     * Draws mMax cells in a row with a caption below; all sizes depend on mMax, so setMaxValue
     * must run before measuring or drawing.
     */
    private class AudioProgressView extends View {
        Paint mPaint;
        int mProgressWidth;
        int mProgressHeight;
        int mControlWidth;
        int mControlHeight;
        int mRectangleWidth;
        int mRectangleHeight;
        int mTextWidth;
        int mTextHeight;
        int mInterval;
        int mControlInterval;
        int mMax;
        int mValue;
        String mTextValue;

        public AudioProgressView(Context context) {
            this(context, null);
        }

        public AudioProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        void initView() {
            int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, mContext.getResources().getDisplayMetrics());
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(textSize);
            mPaint.setTypeface(Typeface.SANS_SERIF);
            mPaint.setTextScaleX(1.2f);
            mPaint.setColor(Color.WHITE);
            mInterval = Util.dp2px(mContext, 3);
            mControlInterval = Util.dp2px(mContext, 13);
            mRectangleWidth = Util.dp2px(mContext, 20);
            mRectangleHeight = Util.dp2px(mContext, 17);
        }

        public void setMaxValue(int value) {
            mMax = value;
            // Each cell carries one trailing interval, so with mMax 8 the row is 8 rectangles plus
            // 8 gaps, the last gap being spare space on the right.
            mProgressWidth = mRectangleWidth * mMax + mInterval * mMax;
            mProgressHeight = mRectangleHeight;
            mTextValue = mContext.getString(R.string.audio_record_second, 0, mMax);
            mTextWidth = (int) mPaint.measureText(mTextValue);
            mTextHeight = (int) (mPaint.descent() - mPaint.ascent());
            mControlWidth = Math.max(mProgressWidth, mTextWidth);
            // Height stacks the row, the gap and one text line; width is the wider of row and
            // caption so both fit.
            mControlHeight = mProgressHeight + mTextHeight + mControlInterval;
            requestLayout();
        }

        public void setValue(int value) {
            mValue = value;
            // The caption is rebuilt from the same string resource with the current value in place
            // of the 0 used by setMaxValue.
            mTextValue = mContext.getString(R.string.audio_record_second, mValue, mMax);
            mTextWidth = (int) mPaint.measureText(mTextValue);
            mTextHeight = (int) (mPaint.descent() - mPaint.ascent());
            mControlWidth = Math.max(mProgressWidth, mTextWidth);
            mControlHeight = mProgressHeight + mTextHeight + mControlInterval;
            // Sizes are recomputed but only a redraw is requested; postInvalidate may be called
            // from a non-UI thread.
            postInvalidate();
        }

        public int getValue() {
            return mValue;
        }

        public int getControlWidth() {
            return mControlWidth;
        }

        public int getControlHeight() {
            return mControlHeight;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(resolveSize(mControlWidth, widthMeasureSpec), resolveSize(mControlHeight, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The row is centered horizontally; top is half the leftover height, so the row sits
            // in the middle of the control rather than at its top.
            int left = (mControlWidth - mProgressWidth) / 2;
            int top = (mControlHeight - mProgressHeight) / 2;
            int right = 0;
            int bottom = 0;
            for (int i = 0; i < mMax; i++) {
                // Cell i is lit when i < mValue: with mValue 3, cells 0, 1 and 2 use mOnColor and
                // the rest mNormalColor.
                boolean isOn = i < mValue;
                int color = isOn ? mOnColor : mNormalColor;
                if (mValue == mMax) {
                    color = mOnColor;
                }
                mPaint.setColor(color);
                right = left + mRectangleWidth;
                bottom = top + mRectangleHeight;
                canvas.drawRect(left, top, right, bottom, mPaint);
                left = right + mInterval;
            }
            left = (mControlWidth - mTextWidth) / 2;
            // top becomes the text baseline, mControlInterval below the bottom of the row.
            top += mProgressHeight + mControlInterval;
            mPaint.setColor(Color.WHITE);
            canvas.drawText(mTextValue, left, top, mPaint);
        }

        public void recycleData() {
            mPaint = null;
            mTextValue = null;
        }
    }

    /**
     * Colors for lit and unlit cells, read by AudioProgressView.onDraw.
     */
    int mOnColor = 0xFF00A54B;
    int mNormalColor = 0xFFBFBFBF;

    /**
     * Holds the animated image above the progress view, both centered horizontally.
     */
    private class AudioProgressBar extends FrameLayout {
        AudioProgressView mAudioProgressView;
        ImageView mAudioProgressImage;
        int mImageWidth;
        int mImageHeight;
        int mProgressWidth;
        int mProgressHeight;

        public AudioProgressBar(Context context) {
            super(context);
            initImageView();
            initProgressBar();
        }

        void initImageView() {
            mAudioProgressImage = new ImageView(mContext);
            mAudioProgressImage.setBackgroundResource(R.drawable.audio_record);
            mAudioProgressImage.setScaleType(ImageView.ScaleType.CENTER);
            mImageWidth = Util.dp2px(mContext, 200);
            mImageHeight = Util.dp2px(mContext, 80);
            LayoutParams audioProgressImageLayoutParams = new LayoutParams(mImageWidth, mImageHeight);
            mAudioProgressImage.setLayoutParams(audioProgressImageLayoutParams);
            addView(mAudioProgressImage);
        }

        void initProgressBar() {
            mAudioProgressView = new AudioProgressView(mContext);
            // Sizes are fixed here from MAX_RECORD_DURATION and copied into layout params, which
            // onMeasure and onLayout then use as exact child sizes.
            mAudioProgressView.setMaxValue(MAX_RECORD_DURATION);
            mProgressWidth = mAudioProgressView.getControlWidth();
            mProgressHeight = mAudioProgressView.getControlHeight();
            LayoutParams audioProgressViewLayoutParams = new LayoutParams(mProgressWidth, mProgressHeight);
            mAudioProgressView.setLayoutParams(audioProgressViewLayoutParams);
            addView(mAudioProgressView);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != View.GONE) {
                    android.widget.FrameLayout.LayoutParams childParams = (android.widget.FrameLayout.LayoutParams) child.getLayoutParams();
                    // Each child is measured at exactly its layout params size, regardless of the
                    // limits passed in.
                    child.measure(MeasureSpec.makeMeasureSpec(childParams.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childParams.height, MeasureSpec.EXACTLY));
                }
            }
            int width = Math.max(mImageWidth, mProgressWidth);
            // Measured height is the full sum of both children, even though onLayout overlaps
            // them.
            int height = mImageHeight + mProgressHeight;
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            int vl = 0;
            int vt = 0;
            int vr = 0;
            int vb = 0;
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != View.GONE) {
                    android.widget.FrameLayout.LayoutParams childParams = (android.widget.FrameLayout.LayoutParams) child.getLayoutParams();
                    // Each child is centered horizontally using its layout params width.
                    vl = (getMeasuredWidth() - childParams.width) / 2;
                    vr = vl + childParams.width;
                    vb = vt + childParams.height;
                    // Integer division truncates the step: a child height of 80 gives 80 / 3 = 26,
                    // times 2 = 52, so the next child starts 52 down.
                    child.layout(vl, vt, vr, vb);
                    // the next child overlaps the lower third of this one
                    vt += (childParams.height / 3) * 2;
                }
            }
        }

        public void setValue(int value) {
            mAudioProgressView.setValue(value);
        }

        public void startAnimDrawable() {
            // The cast assumes the audio_record background is an AnimationDrawable; any other
            // drawable throws ClassCastException here.
            AnimationDrawable animationDrawable = (AnimationDrawable) mAudioProgressImage.getBackground();
            animationDrawable.start();
        }

        public void stopAnimDrawable() {
            AnimationDrawable animationDrawable = (AnimationDrawable) mAudioProgressImage.getBackground();
            if (animationDrawable != null) {
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
        }

        /**
         * Stops the animation before detaching the image, then drops both children and the
         * progress view's paint and text; the bar cannot draw or update afterwards.
         */
        public void recycleProgressBar() {
            if (mAudioProgressImage != null) {
                stopAnimDrawable();
                removeView(mAudioProgressImage);
                mAudioProgressImage.setImageBitmap(null);
                mAudioProgressImage = null;
            }
            if (mAudioProgressView != null) {
                removeView(mAudioProgressView);
                mAudioProgressView.recycleData();
                mAudioProgressView = null;
            }
        }
    }
}
