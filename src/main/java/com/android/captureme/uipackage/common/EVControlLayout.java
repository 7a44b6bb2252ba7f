/*
 * Shows a rotatable indicator in the centre of a square group, with an optional exposure strip
 * beside it whose side depends on orientation and on where the group sits on screen.
 * onFinishInflate takes child 0 as the indicator. onMeasure sizes the group from that indicator
 * alone. setOrientation first decides mShowAtRight from the current RelativeLayout margins, then
 * stores the orientation modulo 360 and requests a layout. onLayout then reads both values to
 * place mExposureView, which is placed only when it is non-null. Size changes are forwarded to an
 * optional listener.
 */
package com.android.captureme.uipackage.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Util;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.gallery3d.app.Log;

public class EVControlLayout extends ViewGroup implements Rotatable{
	private static final String TAG = "EVControlLayout";
	protected RotateImageView mIndicator;
	protected int mOrientation;
	private static final int ORANGE = 0xFFFF9000;
	protected RotateTextView mExposureValueView;
	protected boolean mShowAtRight = true;
	protected ExposureView mExposureView;
	/**
	 * Receives the new width and height from onSizeChanged; the old size is not passed on.
	 */
	public interface OnSizeChangedListener{
		public void onSizeChanged(int w, int h);
	}

	public void setOnSizeChangedListener(OnSizeChangedListener listener){
		mListener = listener;
	}
	
	private OnSizeChangedListener mListener;
	public EVControlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);	
		setBackgroundResource(android.R.color.transparent);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if(mListener!=null){
			mListener.onSizeChanged(w,h);
		}
	}

	@Override
	@TargetApi(11)
	protected void onFinishInflate() {
		// The first child must be a RotateImageView, because every later method reads mIndicator
		// and relies on this assignment.
		mIndicator = (RotateImageView)getChildAt(0);
		resetView();
	}

	@Override
	protected void onLayout(boolean change, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int indicatorh = mIndicator.getMeasuredWidth();
		int indicatorw = mIndicator.getMeasuredHeight();
		// The indicator is centred in the group. With a 60px indicator the group is 140px (see
		// onMeasure), so the centre is 70 and the indicator spans 40..100 on both axes.
		mIndicator.layout(width/2 - indicatorw/2, height/2 - indicatorh/2, width/2 + indicatorw/2, height/2 + indicatorh/2);
		// In the same 140px example at 0 degrees, the strip spans x 100..140 and y 10..130 when on
		// the right, and x 0..40 when on the left. At 90 degrees it spans y 0..40 or 100..140
		// instead. 180 uses the 0-degree boxes with the sides swapped, and 270 does the same with
		// the 90-degree boxes. Any other orientation leaves the strip where it was.
		switch (mOrientation) {
		case 0:
			if(mExposureView != null){
				if(mShowAtRight){ 
					mExposureView.layout(width/2 + indicatorw/2, height/2 - indicatorh, width/2 + indicatorw*7/6, height/2 + indicatorh);
				}else{
					mExposureView.layout(width/2 - indicatorw/6*7, height/2 - indicatorh, width/2 - indicatorw/2, height/2 + indicatorh);
				}
			}
			break;
		case 90:
			if(mExposureView != null){
				if(mShowAtRight){
					mExposureView.layout(width/2 - indicatorw, height/2 - indicatorh/6*7, width/2 + indicatorw, height/2 - indicatorh/2);
				}else{
					mExposureView.layout(width/2 - indicatorw, height/2 + indicatorh/2, width/2 + indicatorw, height/2 + indicatorh/6*7);
				}
			}
			break;
		case 180:
			if(mExposureView != null){
				if(mShowAtRight){
					mExposureView.layout(width/2 - indicatorw/6*7, height/2 - indicatorh, width/2 - indicatorw/2, height/2 + indicatorh);
				}else{
					mExposureView.layout(width/2 + indicatorw/2, height/2 - indicatorh, width/2 + indicatorw*7/6, height/2 + indicatorh);
				}
			}
			break;
		case 270:
			if(mExposureView != null){
				if(mShowAtRight){
					mExposureView.layout(width/2 - indicatorw, height/2 + indicatorh/2, width/2 + indicatorw, height/2 + indicatorh/6*7);
				}else{
					mExposureView.layout(width/2 - indicatorw, height/2 - indicatorh/6*7, width/2 + indicatorw, height/2 - indicatorh/2);
				}
			}
			break;
		default:
			break;
		}
	}

	@TargetApi(11)
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// Only the indicator is measured, and the specs are not used for the group's own size. It
		// is always a square of width/3*7 with integer division, so a 61px indicator also gives
		// 140.
		measureChild(mIndicator, widthSpec, heightSpec);
		int indecator = mIndicator.getMeasuredWidth();
		switch (mOrientation) {
		default:
			setMeasuredDimension(indecator/3*7, indecator/3*7);
			break;
		}
	}

	@Override
	public boolean shouldDelayChildPressedState() {
		return false;
	}
	
	protected void setDrawable(int resid){
		mIndicator.setBackgroundResource(resid);
	}
	
	protected void resetView(){
		
	}

	public void setOrientation(int orientation, boolean animation) {
		// The side is chosen from the raw orientation before the modulo, and on every call even
		// when nothing changed. For example, 450 falls to the default case there and keeps the
		// right side.
		configExposurePosition(orientation);
		int i = orientation % 360;
		if(mOrientation != i){
			mOrientation = i;
			// A new layout is requested only when the normalised orientation differs from the
			// stored one.
			requestLayout();
			// The indicator is always rotated without animation, whatever the animation argument
			// says.
			mIndicator.setOrientation(mOrientation, false);
		}
	}

	public int getOrientation() {
		return mOrientation;
	}

	protected void resetExposure(){

	}

	protected boolean inRangeOfExposure(int x, int y){
		Log.d(TAG, "in the range of exposure, return true");
		return false;
	}

	protected boolean inRangeOfIndicator(int x, int y) {
		int[] location = new int[2];
		// The x and y arguments are compared with on-screen coordinates, so callers must pass raw
		// screen positions; the indicator's edges count as inside.
		mIndicator.getLocationOnScreen(location);
		int viewX = location[0];
		int viewY = location[1];
		if(x >= viewX && x <= viewX+mIndicator.getWidth() && y >= viewY && y <= viewY + mIndicator.getHeight()){
			return true;
		}		
		return false;
	}
	
	public boolean isVisible(){
		return mIndicator.getVisibility() == View.VISIBLE;
	}

	protected void configExposurePosition(int orientation) {
		mShowAtRight = true;
		// The cast requires a RelativeLayout parent. The left and top margins are taken as the
		// group's position within it.
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) getLayoutParams();
		int x = p.leftMargin;
		int y = p.topMargin;
		// The strip flips to the other side when the group would overrun its edge. At 0 that means
		// its right edge passes the screen width; at 90, its top margin is under 48dp. At 180 it
		// means a negative left margin, and at 270 its bottom passes the screen height less 112dp.
		switch (orientation) {
		case 0:
			if(getMeasuredWidth() + x > Util.getScreenSize(getContext())[0]){
				mShowAtRight = false;
			}
			break;
		case 90:
			if(y < Util.dpToPixel(48)){
				mShowAtRight = false;
			}
			break;
		case 180:
			if(x<0){
				mShowAtRight = false;
			}
			break;
		case 270:
			if(getMeasuredHeight() + y > Util.getScreenSize(getContext())[1] - Util.dpToPixel(112)){
				mShowAtRight = false;
			}
			break;
		default:
			break;
		}
	}
}
