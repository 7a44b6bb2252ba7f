/*
 * Draws either a dashed orange frame or a guide image with white suggestion lines and a
 * right-aligned acknowledge label. Frame mode takes priority. Otherwise the image appears only
 * after directionUp has chosen a drawable and setSuggestText has supplied at least one line. A
 * touch that starts in the bottom-right corner calls the OnKnowListener. Every touch is consumed,
 * so views behind never receive one.
 */
package com.android.captureme.uipackage.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Util;
import android.view.MotionEvent;
import android.view.View;

import com.android.captureme.R;
import com.android.gallery3d.app.Log;

import java.util.ArrayList;

/**
 * Display Image and related text, or a dashed frame
 */
public class GuideImageView extends View{
    private static final String TAG = "GuideImageView";
    private static final int ORANGE = 0XFFFF9000;
    private Context mContext;
    private Drawable mImageResource;
    /**
     * Suggestion lines drawn from top to bottom; setSuggestText replaces them and only accepts
     * calls on the main thread.
     */
    private ArrayList<String> mSuggestText = new ArrayList<String>();
    private Paint mTextPaint;
    private Paint mFramePaint;
    private Paint mKnowPaint;
    private boolean mDrawFrame;
    private String mKnowText;
    private OnKnowListener mKnowListener;

    public GuideImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
        init();
    }

    public GuideImageView(Context context){
        this(context, null);
    }

    /**
     * when user know this navigation
     */
    public interface OnKnowListener{
        void onKnow();
    }

    /**
     * set know listener for image view
     */
    public void setOnKnowListener(OnKnowListener listener){
        mKnowListener = listener;
    }

    /**
     * init all paint
     */
    private void init(){
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(Util.dpToPixel(16));
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        mKnowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mKnowPaint.setColor(Color.BLACK);
        mKnowPaint.setTextSize(Util.dpToPixel(12));
        mKnowPaint.setTextAlign(Paint.Align.RIGHT);

        mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFramePaint.setColor(ORANGE);
        mFramePaint.setStrokeWidth(Util.dpToPixel(2));

        // The acknowledge text is read once from resources when the view is built.
        mKnowText = mContext.getString(R.string.get_it);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no frame, no image or no text lines, nothing is drawn.
        if (mDrawFrame || (mImageResource != null && mSuggestText != null && mSuggestText.size() != 0)) {
            if (mDrawFrame) {
                drawFrame(canvas);
            } else {

                // The image is stretched to the full measured size, whatever its aspect ratio.
                mImageResource.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
                mImageResource.draw(canvas);

                // Lines start 16 dp from the left with the first baseline 24 dp down and 22 dp
                // between them, so three lines sit at 24, 46 and 68 dp.
                int beginX = Util.dpToPixel(16);
                int beginY = Util.dpToPixel(24);
                for (String text : mSuggestText) {
                    canvas.drawText(text, beginX, beginY, mTextPaint);
                    beginY += Util.dpToPixel(22);
                }


                int margin = Util.dpToPixel(16);
                // The paint is right-aligned, so x is where the text ends: 16 dp in from the
                // right, with the baseline 16 dp above the bottom.
                canvas.drawText(mKnowText, getMeasuredWidth() - margin, getMeasuredHeight() - margin, mKnowPaint);
            }
        }
    }

    /**
     * Draws each edge as dashes 3 dp long with 2 dp gaps, inset 1 dp, clipping the last dash at
     * the end. For a 20-pixel-wide view at one pixel per dp, the end is 19 and dashes start at 1,
     * 6, 11 and 16; the last one, 16+3, is not below 19, so it is drawn up to 19.
     */
    private void drawFrame(Canvas canvas) {
        int xbegin = Util.dpToPixel(1);
        int ybegin = Util.dpToPixel(1);
        int xend = getMeasuredWidth() - Util.dpToPixel(1);
        int yend = getMeasuredHeight() - Util.dpToPixel(1);
        int linewidth = Util.dpToPixel(3);
        int margin = Util.dpToPixel(2);

        int xposition = xbegin, yposition = ybegin;
        while (xposition < xend) {
            if (xposition + linewidth < xend)
                canvas.drawLine(xposition, yposition, xposition + linewidth, yposition, mFramePaint);
            else
                canvas.drawLine(xposition, yposition, xend, yposition, mFramePaint);
            xposition += linewidth + margin;
        }
        // Left edge: x stays at the inset while y steps down.
        xposition = xbegin;
        yposition = ybegin;
        while (yposition < yend) {
            if (yposition + linewidth < yend)
                canvas.drawLine(xposition, yposition, xposition, yposition + linewidth, mFramePaint);
            else
                canvas.drawLine(xposition, yposition, xposition, yend, mFramePaint);
            yposition += linewidth + margin;
        }
        // Bottom edge: the same dash pattern along y = yend.
        xposition = xbegin;
        yposition = yend;
        while (xposition < xend) {
            if (xposition + linewidth < xend)
                canvas.drawLine(xposition, yposition, xposition + linewidth, yposition, mFramePaint);
            else
                canvas.drawLine(xposition, yposition, xend, yposition, mFramePaint);
            xposition += linewidth + margin;
        }
        // Right edge: x is fixed at xend.
        xposition = xend;
        yposition = ybegin;
        while (yposition < yend) {
            if (yposition + linewidth < yend)
                canvas.drawLine(xposition, yposition, xposition, yposition + linewidth, mFramePaint);
            else
                canvas.drawLine(xposition, yposition, xposition, yend, mFramePaint);
            yposition += linewidth + margin;
        }
    }

    /**
     * set text which can be hinted in UI. ignored unless called on the main thread
     * @param strings to hint user
     */
    public void setSuggestText(String...strings){
        // Comparing loopers tells whether the caller is on the main thread; other threads get a
        // log line and no change.
        if (Looper.getMainLooper() != Looper.myLooper()){
            Log.e (TAG, "set Text in working thread, so return");
            return;
        }
        if (mSuggestText == null){
            mSuggestText = new ArrayList<String>();
        }
        if (mSuggestText.size() != 0){
            mSuggestText.clear();
        }
        // Calling with no arguments leaves the list empty, which turns image mode blank.
        for (String text : strings){
            mSuggestText.add(text);
        }
        invalidate();
    }

    /**
     * set image picture to show UI
     * @param up if true, set up picture, otherwise set down picture
     */
    public void directionUp(boolean up){
        // No invalidate here, so a new drawable appears only on the next redraw.
        if (up){
            mImageResource = mContext.getResources().getDrawable(R.drawable.guide_image_up);
        }else{
            mImageResource = mContext.getResources().getDrawable(R.drawable.guide_image_down);
        }
    }

    /**
     * set to draw a dashed frame instead of the image
     */
    public void isDrawFrame(boolean drawFrame){
        // Redraws at once, since this switches between frame and image mode.
        mDrawFrame = drawFrame;
        invalidate();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The hit area is the bottom-right 100 by 45 dp, larger than the label itself. The
        // listener is called on ACTION_DOWN only, so a single tap calls it once.
        if (x >= getMeasuredWidth() - Util.dpToPixel(100) && y >= getMeasuredHeight() - Util.dpToPixel(45) && mKnowListener != null){
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    mKnowListener.onKnow();
                    break;
                default:
                    break;
            }
        }
        // true consumes every touch, inside the hit area or not.
        return true;
    }
}
