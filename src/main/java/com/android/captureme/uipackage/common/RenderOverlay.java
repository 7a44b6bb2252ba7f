package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Transparent view over the preview that draws the renderers added to it. It takes no touches;
 * gestures reach the renderers through PreviewFrameLayout.
 */
public class RenderOverlay extends View {
    private final ArrayList<ZoomRenderer> mRenderers = new ArrayList<ZoomRenderer>();

    public RenderOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adding a renderer that is already here does nothing, as PreviewFrameLayout adds its one
     * renderer on every initZoomRender.
     */
    public void addRenderer(ZoomRenderer renderer) {
        if (!mRenderers.contains(renderer)) {
            mRenderers.add(renderer);
            renderer.setOverlay(this);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (ZoomRenderer renderer : mRenderers) {
            renderer.draw(canvas);
        }
    }
}
