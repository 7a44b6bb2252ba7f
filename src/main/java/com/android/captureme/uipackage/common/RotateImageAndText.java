/*
 * The constructor builds both children in code from the styled attributes, and turning is handed
 * to the shared RotateImageView.rotate.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.captureme.R;

/**
 * Button made of an image above a text label, both from RotateImageAndTextView attributes,
 * interval apart. The whole button turns against the device orientation.
 */
public class RotateImageAndText extends LinearLayout implements Rotatable {

    public RotateImageAndText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is LinearLayout's one-argument orientation setter (vertical stacking), not the
        // two-argument Rotatable override below.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotateImageAndTextView);
        ImageView image = new ImageView(context);
        image.setImageDrawable(a.getDrawable(R.styleable.RotateImageAndTextView_img));
        // A missing width or height attribute falls back to WRAP_CONTENT as the default size.
        addView(image, new LayoutParams(
                a.getDimensionPixelSize(R.styleable.RotateImageAndTextView_img_width, LayoutParams.WRAP_CONTENT),
                a.getDimensionPixelSize(R.styleable.RotateImageAndTextView_img_height, LayoutParams.WRAP_CONTENT)));
        TextView text = new TextView(context);
        text.setText(a.getText(R.styleable.RotateImageAndTextView_txt));
        text.setTextColor(a.getColor(R.styleable.RotateImageAndTextView_txt_color, Color.WHITE));
        // The size is read in pixels and set with COMPLEX_UNIT_PX so it is not scaled twice;
        // without the attribute the TextView keeps its default size.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                a.getDimension(R.styleable.RotateImageAndTextView_txt_size, text.getTextSize()));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = a.getDimensionPixelSize(R.styleable.RotateImageAndTextView_interval, 0);
        addView(text, textParams);
        // The TypedArray is recycled only after its last read.
        a.recycle();
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        RotateImageView.rotate(this, orientation, animation);
    }
}
