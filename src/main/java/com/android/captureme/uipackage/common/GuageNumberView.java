/*
 * An IndicatorControl that shows a ModePictureReturProgress bar inflated into this horizontal
 * layout. It forwards the maximum and the value to that bar and maps the boolean visibility to
 * VISIBLE or GONE. The mode, rotation, bitmap and callback setters do nothing here.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Util;
import android.view.View;
import android.widget.LinearLayout;

public class GuageNumberView extends LinearLayout implements IndicatorControl {
    private static final String TAG = "GuageNumberView";
    int mTextWidth;
    int mTextHeight;
    int mProgressWidth;
    int mProgressHeight;
    int mValue;
    Context mContext;
    ModePictureReturProgress mProgressBar;
    int mMax,mControlHeight,mControlWidth;
	public GuageNumberView(Context context) {
		this(context, null);
	}
	
	public GuageNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	void initView(Context context) {
		mContext = context;
		setOrientation(LinearLayout.HORIZONTAL );
		mProgressBar = ModePictureReturProgress.inflate(mContext, this, 0);
		int[] screensize = Util.getScreenSize(context);
		int w = MeasureSpec.makeMeasureSpec(screensize[0],MeasureSpec.UNSPECIFIED);
		int h= MeasureSpec.makeMeasureSpec(6,MeasureSpec.UNSPECIFIED);
		mProgressBar.measure(w,h);
        // Stores the measure specs as the control size. UNSPECIFIED mode is zero, so each spec
        // equals its size, and the container lays this view out at screen width by 6 pixels.
        mControlWidth=w;
        mControlHeight=h;
	}
	
	@Override
	public void setMaxValue(int maxValue) {
		mMax = maxValue;
		mProgressBar.setMax(maxValue);
		requestLayout();
	}

	@Override
	public int getMaxValue() {
		return mMax;
	}

	@Override
	public void setValue(int value) {
		mValue = value;
		mProgressBar.setProgressValue(value);
	}

	@Override
	public int getValue() {
		return mValue;
	}
	@Override
	public void setRotateOrientation(int orientation) {}
	@Override
	public View getView() {
		return this;
	}
	@Override
	public void setIndicatorMode(int indicateType) {}
	@Override
	public int getIndicatorMode() {
		return 0;
	}
	/**
	 * 控件的大小
	 */
	@Override
	public int getControlWidth() {
	    return mControlWidth;
	}
	@Override
	public int getControlHeight() {
        return mControlHeight;
	}
	@Override
	public void setControlCallback(GuageIndicatorContainer.IndicatorControlCallback controldone) {
	}
	@Override
	public void setGuageBitmap(Bitmap bitmap) {

	}

	GuageIndicatorContainer.GuageUpdateListener mUpdateListener;
	@Override
	public void setUpdateListener(GuageIndicatorContainer.GuageUpdateListener updateListener) {
	    mUpdateListener = updateListener;
	}

	/**
	 * VISIBLE and GONE are ints, so these calls reach View.setVisibility(int) and not this
	 * overload.
	 */
	@Override
	public void setVisibility(boolean isVisibile) {
	    if(isVisibile){
	        setVisibility(VISIBLE);
	    }else{
            setVisibility(GONE);	        
	    }
	}
}
