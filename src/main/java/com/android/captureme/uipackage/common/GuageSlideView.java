/*
 * Shows progress as a horizontal SeekBar inside a centred LinearLayout. setMaxValue and setValue
 * forward straight to the seek bar's max and progress. The reported control size is fixed at 280
 * by 30 dp whatever the maximum is. The seek bar change callbacks are empty, so a user's drag is
 * not copied into mValue and is not passed on to the stored callback or update listener.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Util;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.android.captureme.R;

public class GuageSlideView extends LinearLayout implements IndicatorControl, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "GuageSlideView";

    Context mContext;
    int mControlWidth;
    int mControlHeight;

    int mMax;
    int mValue;

    SeekBar mSeekBar;

    GuageIndicatorContainer.IndicatorControlCallback mCallback;
    GuageIndicatorContainer.GuageUpdateListener mUpdateListener;

    public GuageSlideView(Context context) {
        this(context,null);
    }

    public GuageSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    void initView(Context context) {
        mContext = context;

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // The layout is inflated with no root; only the view with id SeekBar is kept and added to
        // this layout.
        View slideView = View.inflate(mContext, R.layout.seekbar_define, null);
        mSeekBar = (SeekBar)slideView.findViewById(R.id.SeekBar);
        mSeekBar.setOnSeekBarChangeListener(this);

        int slideWidth = Util.dp2px(mContext, 280);
        int slideHeight = Util.dp2px(mContext, 30);

        // The seek bar fills this layout; the size other code sees comes from getControlWidth and
        // getControlHeight.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        mSeekBar.setLayoutParams(lp);
        this.addView(mSeekBar);

        // Fixed control size, set once here.
        mControlWidth = slideWidth;
        mControlHeight = slideHeight;
    }

    @Override
    public void setMaxValue(int maxValue) {
        mMax = maxValue;
        mSeekBar.setMax(mMax);
        // Progress goes back to 0, but mValue keeps its old value until setValue is called.
        mSeekBar.setProgress(0);

        requestLayout();
    }

    @Override
    public int getMaxValue() {
        return mMax;
    }

    @Override
    public void setValue(int value) {
        mValue = value;
        // The SeekBar clamps progress to 0..max, while mValue keeps the value exactly as passed
        // in.
        mSeekBar.setProgress(mValue);
    }

    @Override
    public int getValue() {
        return mValue;
    }

    @Override
    public void setRotateOrientation(int orientation) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setIndicatorMode(int mode) {

    }

    @Override
    public int getIndicatorMode() {
        return 0;
    }

    @Override
    public int getControlWidth() {
        return mControlWidth;
    }

    @Override
    public int getControlHeight() {
        return mControlHeight;
    }

    @Override
    public void setControlCallback(GuageIndicatorContainer.IndicatorControlCallback callback) {
        mCallback = callback;
    }

    /**
     * Empty, so progress changes leave mValue unchanged and reach no listener.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void setGuageBitmap(Bitmap bp) {

    }

    @Override
    public void setUpdateListener(GuageIndicatorContainer.GuageUpdateListener listener) {
        mUpdateListener = listener;
    }

    @Override
    public void setVisibility(boolean isVisible){
        if(isVisible){
            setVisibility(View.VISIBLE);
        }else{
            setVisibility(View.GONE);
        }
    }
}
