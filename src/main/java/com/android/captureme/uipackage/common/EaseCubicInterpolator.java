package com.android.captureme.uipackage.common;

import android.view.animation.Interpolator;

/**
 * Cubic bezier easing from (0,0) to (1,1) through control points (x1,y1) and (x2,y2), as in CSS
 * cubic-bezier(). The control x values must lie in [0,1], so that x grows with the curve.
 */
public class EaseCubicInterpolator implements Interpolator {
    private static final int ITERATIONS = 24;
    private final float mX1;
    private final float mY1;
    private final float mX2;
    private final float mY2;

    public EaseCubicInterpolator(float x1, float y1, float x2, float y2) {
        mX1 = x1;
        mY1 = y1;
        mX2 = x2;
        mY2 = y2;
    }

    @Override
    public float getInterpolation(float input) {
        // Bisection for the curve parameter whose x is input, then that point's y.
        float low = 0f;
        float high = 1f;
        for (int i = 0; i < ITERATIONS; i++) {
            float mid = (low + high) / 2;
            if (bezier(mid, mX1, mX2) < input) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return bezier((low + high) / 2, mY1, mY2);
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }
}
