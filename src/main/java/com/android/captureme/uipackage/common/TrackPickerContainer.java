/*
 * Hosts a track-picker image inside a FrameLayout inflated from the track_picker_container layout.
 * inflate attaches that layout to a root view and returns the container it finds by id.
 * onFinishInflate then looks up the picker ImageView, so setTrackBitmp works only after inflation.
 * setTrackInfo parses a comma-separated integer string into rectangles. The container reports
 * every touch event as unhandled.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.captureme.R;

public class TrackPickerContainer extends FrameLayout implements Rotatable {

    Context mContext;
    Paint mPaint;
    int mTrackWidth;
    int mTrackHeight;
    Rect[] mRects;

    ImageView mPickerView;
    FrameLayout mBtnLayout;
    private static final String TAG = "TrackPickerContainer";

    public TrackPickerContainer(Context context) {
        this(context, null);
    }

    public TrackPickerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Inflate a TrackPickerContainer into the root view.
     * @param context The context.
     * @param rootView The TrackPickerContainer's root view.
     * @return Return the view created, or null if rootView is null.
     */
    public static TrackPickerContainer inflate(Context context, ViewGroup rootView) {
        TrackPickerContainer container = null;
        if (rootView != null) {
            // Attaches the layout to rootView, so the container is found by searching rootView;
            // the layout must give it the track_picker_container id.
            View.inflate(context, R.layout.track_picker_container, rootView);
            container = (TrackPickerContainer) rootView.findViewById(R.id.track_picker_container);
        }

        return container;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mPickerView = (ImageView) findViewById(R.id.track_picker_view);
    }

    public void setTrackBitmp(Bitmap bitmap) {
        // A null bitmap is ignored, so the previously shown image stays.
        if (bitmap != null) {
            mPickerView.setImageBitmap(bitmap);
        }
    }

    public void setPreviewRect(Rect rect) {
    }

    public void setTrackInfo(String str) {
        parse(str);
    }

    private void parse(String str) {
        // A null or empty string does nothing, since TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(str)) {
            String[] array = str.split(",");
            int[] info = new int[array.length];
            for (int i = 0; i < array.length; ++i) {
                // Any non-numeric entry makes parseInt throw NumberFormatException.
                info[i] = Integer.parseInt(array[i]);
            }
            // The first number is the rectangle count, and each rectangle follows as four numbers
            // (left, top, right, bottom). For example, "1,10,20,110,220" yields one
            // Rect(10,20,110,220).
            int count = info[0];
            if (count != 0) {
                Rect[] rects = new Rect[count];
                int[] rect = new int[4];
                int index = 1;
                for (int i = 0; i < count; ++i) {
                    // If fewer than 4 × count numbers follow the count, arraycopy throws
                    // IndexOutOfBoundsException.
                    System.arraycopy(info, index, rect, 0, 4);
                    rects[i] = new Rect(rect[0], rect[1], rect[2], rect[3]);
                    index += 4;
                }
            }

        }
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {

    }

    public void previewImage() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super means no child receives the event, and the touch
        // is reported as not handled.
        return false;
    }

    public void clear() {
    }
}
