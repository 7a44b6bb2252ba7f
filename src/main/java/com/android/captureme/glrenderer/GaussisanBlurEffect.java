package com.android.captureme.glrenderer;

/**
 * One pass of a separable Gaussian blur, vertical or horizontal, set on a RawTexture with
 * setEffect. Nine taps spread evenly over the blur step on each side of a pixel.
 */
public class GaussisanBlurEffect {
    static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform float uAlpha;\n"
            + "uniform vec2 uOffset;\n"
            + "uniform sampler2D uTextureSampler;\n"
            + "vec4 pair(float k) {\n"
            + "  return texture2D(uTextureSampler, vTextureCoord + k * uOffset)\n"
            + "      + texture2D(uTextureSampler, vTextureCoord - k * uOffset);\n"
            + "}\n"
            + "void main() {\n"
            + "  vec4 sum = texture2D(uTextureSampler, vTextureCoord) * 0.2042;\n"
            + "  sum += pair(1.0) * 0.1802 + pair(2.0) * 0.1238;\n"
            + "  sum += pair(3.0) * 0.0663 + pair(4.0) * 0.0276;\n"
            + "  gl_FragColor = sum * uAlpha;\n"
            + "}\n";

    private static final int TAPS_EACH_SIDE = 4;

    private int mBlurStep;
    private boolean mVer;

    /** The blur reach in texture pixels. */
    public void setBlurStep(int step) {
        mBlurStep = step;
    }

    public void setVer(boolean ver) {
        mVer = ver;
    }

    /** The texture coordinate step between taps on a texture of the given size. */
    float getOffsetX(int width) {
        return mVer ? 0f : (float) mBlurStep / TAPS_EACH_SIDE / width;
    }

    float getOffsetY(int height) {
        return mVer ? (float) mBlurStep / TAPS_EACH_SIDE / height : 0f;
    }
}
