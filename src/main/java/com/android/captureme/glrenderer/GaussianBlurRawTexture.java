/*
 * Blurs by drawing itself with the vertical effect into an intermediate target of the same size,
 * then drawing that target with the horizontal effect onto the canvas.
 */
package com.android.captureme.glrenderer;

/** A render target that can also be drawn blurred, through a vertical then a horizontal pass. */
public class GaussianBlurRawTexture extends RawTexture {
    private final GaussisanBlurEffect mBlur = new GaussisanBlurEffect();
    private RawTexture mVerticalPass;

    public GaussianBlurRawTexture(int width, int height, boolean opaque) {
        super(width, height, opaque);
    }

    public void drawBlur(GLCanvas canvas, int x, int y, int width, int height, int radius) {
        if (mVerticalPass == null) {
            mVerticalPass = new RawTexture(getWidth(), getHeight(), isOpaque());
        }
        mBlur.setBlurStep(radius);
        mBlur.setVer(true);
        canvas.beginRenderTarget(mVerticalPass);
        // Alpha 1 keeps the intermediate unfaded. endRenderTarget restores the canvas alpha, which
        // the second pass then uses.
        canvas.setAlpha(1f);
        setEffect(mBlur);
        draw(canvas, 0, 0);
        // Clearing the effect after each pass keeps later plain draws unblurred.
        setEffect(null);
        canvas.endRenderTarget();

        mBlur.setVer(false);
        mVerticalPass.setEffect(mBlur);
        mVerticalPass.draw(canvas, x, y, width, height);
        mVerticalPass.setEffect(null);
    }

    @Override
    public void recycle() {
        super.recycle();
        if (mVerticalPass != null) {
            // The intermediate is made again on the next drawBlur.
            mVerticalPass.recycle();
            mVerticalPass = null;
        }
    }
}
