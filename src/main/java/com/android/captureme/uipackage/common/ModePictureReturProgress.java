/*
 * A linear layout that wraps a ProgressBar and shows progress for a picture-return step. It builds
 * itself into a parent with the static inflate, rotates against the device orientation, appears on
 * any progress update and removes itself once progress reaches max.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.captureme.R;

public class ModePictureReturProgress extends LinearLayout {
    private int max = 100;
    private ProgressBar progressBar;
    private Handler progressHandler = new Handler();

    public ModePictureReturProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the progress layout into rootView and finds it by id. Rotating by -orientation
     * keeps it upright, for example -90 when the device is at 90. It returns null when there is no
     * root.
     */
    public static ModePictureReturProgress inflate(Context ctx, ViewGroup rootView, int orientation) {
        if (rootView != null) {
            View.inflate(ctx, R.layout.progress_bar_view, rootView);
            ModePictureReturProgress prorgress = (ModePictureReturProgress) rootView.findViewById(R.id.mode_jpg_return_progress_layout);
            prorgress.setRotation(-orientation);
            return prorgress;
        } else {
            return null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The bar exists only after inflation, so setMax called before this point would fail on a
        // null bar.
        progressBar = (ProgressBar) this.findViewById(R.id.ProgressBar);
        progressBar.setMax(max);
    }

    public void setProgressValue(int p) {
        if (progressBar != null) {
            this.setVisibility(VISIBLE);
            progressBar.setProgress(p);
            // The hide is posted to the handler rather than called directly, so it runs after the
            // current message and the full bar can be drawn first.
            if (p == max) {
                progressHandler.post(new Runnable() {
                    public void run() {
                        hideProgress();
                    }
                });
            }
        }
    }

    public void hideProgress() {
        this.setVisibility(GONE);
    }

    public int getMax() {
        return max;
    }

    /**
     * Keeps the stored max and the bar in sync, which matters because setProgressValue compares
     * against the stored value.
     */
    public void setMax(int max) {
        this.max = max;
        progressBar.setMax(max);
    }
}
