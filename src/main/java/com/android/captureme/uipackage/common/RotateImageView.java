package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that turns against the device orientation so its content stays upright. As a
 * thumbnail it shows a round copy of the photo between a background and a border drawable.
 */
public class RotateImageView extends ImageView implements Rotatable {
    private static final int ANIMATION_SPEED = 270; // degrees per second
    private Drawable mThumbBorder;
    private Drawable mThumbBackground;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        rotate(this, orientation, animation);
    }

    /**
     * Turns view to -orientation the short way round, at ANIMATION_SPEED when animated. From 0,
     * orientation 270 turns to 90 rather than -270.
     */
    static void rotate(View view, int orientation, boolean animation) {
        float from = view.getRotation();
        float to = from + ((-orientation - from) % 360 + 540) % 360 - 180;
        if (animation) {
            view.animate().rotation(to).setDuration((long) (Math.abs(to - from) * 1000 / ANIMATION_SPEED));
        } else {
            view.animate().cancel();
            view.setRotation(to);
        }
    }

    public void initThumbnailView(int borderResId, int backgroundResId) {
        mThumbBorder = getResources().getDrawable(borderResId);
        mThumbBackground = getResources().getDrawable(backgroundResId);
    }

    /**
     * The photo is copied into a centred round crop, so the caller may recycle bitmap afterwards.
     * initThumbnailView must have run first.
     */
    public void setThumbnailBitmap(Bitmap bitmap, boolean needBackground, boolean animation) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(round);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        Drawable photo = new BitmapDrawable(getResources(), round);
        setImageDrawable(new LayerDrawable(needBackground
                ? new Drawable[] { mThumbBackground, photo, mThumbBorder }
                : new Drawable[] { photo, mThumbBorder }));
        if (animation) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200);
        }
    }
}
