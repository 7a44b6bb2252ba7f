/*
 * Flashes a thick translucent white border around a given rectangle, then fades it out.
 * requestRenderer stores the rectangle and module and requests a layout. It then starts a 450 ms
 * fade from opaque to transparent, unless a fade is already running. The view's own animation
 * callbacks keep isAnimFinished current. setFillAfter keeps the view transparent after each fade
 * until the next one starts.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.android.captureme.CameraModule;

public class WhiteFrameView extends ImageView implements Animation.AnimationListener {
    private static final String TAG = "WhiteFrameView";
    private Context mContext;
    Paint mPaint;


    Rect mFrameRect;
    int iFrameWidth, iFrameHeight;
    private CameraModule mCurrentModule;

    public WhiteFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public WhiteFrameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 200 out of 255 makes the white slightly see-through.
        mPaint.setColor(Color.argb(200, 255, 255,255));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(30);

        // Field initializers run before the constructor body, so duration is already 450 when init
        // reads it, even though it is declared further down.
        mAlphaAnim = new AlphaAnimation(1.0f, 0.0f);
        mAlphaAnim.setDuration(duration);
        mAlphaAnim.setFillAfter(true);

        mAlphaAnim.setAnimationListener(this);
    }

    public WhiteFrameView(Context context) {
        this(context, null);
        mContext = context;
    }

    public void requestRenderer(Rect rect, CameraModule module) {
        if (rect == null) {
            return;
        }
        // An empty rectangle leaves the current frame and animation untouched.
        if (rect.isEmpty()) {
        } else {
            iFrameWidth = rect.width();

            iFrameHeight = rect.height();
            mFrameRect = rect;
            requestLayout();


            if (!module.equals(mCurrentModule)) {
                mCurrentModule = module;
            }
            // If a fade is still running, the new rectangle is drawn but the fade is not
            // restarted.
            if (isAnimFinished) {
                startAnimation(mAlphaAnim);
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
         super.onDraw(canvas);

        if (mFrameRect == null) {
            return;
        }

        // The stroke is centred on the rectangle's edge, so clipping to the rectangle cuts off its
        // outer half; of the 30px width, only 15px shows, on the inside.
        canvas.clipRect(mFrameRect);
        canvas.drawRect(mFrameRect, mPaint);
    }

    AlphaAnimation mAlphaAnim;

    int duration = 450;

    boolean isAnimFinished = true;

    @Override
    public void onAnimationEnd(Animation animation) {
        isAnimFinished = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        isAnimFinished = false;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    @Override
    protected void onFinishInflate() {
        // CENTER shows the image unscaled in the middle of the view.
        setScaleType(ScaleType.CENTER);

         super.onFinishInflate();
    }
}
