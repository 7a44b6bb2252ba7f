package com.android.gallery3d.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * Bitmap rotate/scale helpers, and the face-switch view state shared between its views: the
 * device angle on entering, the current angle, and the area the face bitmap is drawn in.
 */
public class BitmapUtils {
    private static int sEnterAngle;
    private static int sCurAngle;
    private static final Rect sCurArea = new Rect();

    public static int getEnterAngle() {
        return sEnterAngle;
    }

    public static int getCurAngle() {
        return sCurAngle;
    }

    /**
     * The clockwise turn from the enter angle to the current one, in [0, 360).
     */
    public static int getTransformAngle() {
        return (sCurAngle - sEnterAngle + 360) % 360;
    }

    public static Rect getCurArea() {
        return sCurArea;
    }

    public static void setCurArea(Rect area) {
        sCurArea.set(area);
    }

    /**
     * Rotates by angle degrees; the source is recycled when recycle is set and a new bitmap was
     * made.
     */
    public static Bitmap createBitmapForAngle(int angle, Bitmap source, boolean recycle) {
        if (angle % 360 == 0) return source;
        Matrix m = new Matrix();
        m.setRotate(angle);
        Bitmap target = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                m, true);
        if (recycle && target != source) source.recycle();
        return target;
    }

    public static Bitmap getRotateBitmap(int angle, Bitmap source) {
        return createBitmapForAngle(angle, source, true);
    }

    /**
     * Builds an ARGB bitmap from width x height pixels and rotates it by angle degrees.
     */
    public static Bitmap getRotateBitmap(int[] data, int width, int height, int angle) {
        Bitmap bitmap = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
        return createBitmapForAngle(angle, bitmap, true);
    }

    /**
     * Always a new bitmap, since callers recycle the source afterwards.
     */
    public static Bitmap getScaleBitmap(Bitmap source, float scale) {
        Bitmap target = scaleBitmap(source, Math.round(source.getWidth() * scale),
                Math.round(source.getHeight() * scale));
        return target != source ? target : source.copy(source.getConfig(), true);
    }

    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        return Bitmap.createScaledBitmap(source, width, height, true);
    }
}
