/*
 * Draws a marker for the current exposure value along the view's long side, taking that value from
 * the camera UI's settings. setPosition(relative) shifts the current entry index by relative,
 * clamps it, writes the new value back to the settings and calls showPosition to turn the index
 * into a pixel offset. Both setVisibility and setOrientation re-run setPosition(0); setOrientation
 * does so through a message to the main-looper handler. onDraw mirrors the offset for orientations
 * other than 0 and 90, and draws along x or y according to mDrawByX. getValue formats the stored
 * entry value for display.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Util;
import android.view.View;

import com.android.captureme.R;
import com.android.captureme.setting.IconListPreference;
import com.android.captureme.setting.ListPreference;
import com.android.captureme.uipackage.base.CameraUIBase;
import com.android.gallery3d.app.Log;

public class ExposureView extends View {
	private static final String TAG = ExposureView.class.getSimpleName();
	private boolean mShowLine = false;
	private Drawable mDrawable;
	private int mHeight;
	private int mWidth;
	private int mExposurePosition;
	private String mValues;
	private CameraUIBase mCameraUI;
	private static final int ORANGE = 0xFFFF9000;
	private Paint mPaint;
	private static final String KEY = "pref_camera_exposure_key";
	private int mOrientation;
	private Context mContext;
	private boolean mDrawByX = false;
	private MyHandler mHandler;
	private static final int INVALIDATE_VIEW = 0;

	public ExposureView(Context context) {
		super(context);
		init(context);
		mHandler = new MyHandler(mContext.getMainLooper());
	}

	public ExposureView(Context context, AttributeSet  as){
		super(context, as);
		init(context);
		// setOrientation posts through mHandler, which both constructors create.
		mHandler = new MyHandler(mContext.getMainLooper());
	}

	private void init(Context context){
		mContext = context;
		if(mPaint == null){
			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setStrokeWidth(Util.dp2px(mContext, 1));
			mPaint.setColor(ORANGE);
		}
		// Called before mHandler is created; with mCameraUI still null, the setPosition(0) this
		// triggers returns at once.
		setVisibility(View.GONE);
		if(mDrawable == null){
			mDrawable = mContext.getResources().getDrawable(R.drawable.camera_exposure);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The cached sizes are used by showPosition and onDraw; before the first measure both are
		// 0.
		mWidth = getMeasuredWidth();
		mHeight = getMeasuredHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The mirroring applies to this draw only; the field is restored at the end so repeated
		// draws do not flip it back and forth.
		int savedPosition = mExposurePosition;
		switch(mOrientation){
		case 0:
		case 90:
			break;
		default:
			// mirror the position for all other orientations
			mExposurePosition = mHeight - mExposurePosition;
			break;
		}
		if(mDrawable != null){
			if(mDrawByX){
				// The marker is a square half the view's width across, centred on mWidth/2 across
				// the track. Guide lines run from each end to 3dp short of the marker and are
				// drawn only where that gap exceeds 3dp.
				int bound = mWidth / 4;
				if(mShowLine){
					if(mExposurePosition - bound > Util.dpToPixel(3)){
						canvas.drawLine(0, mWidth/2, mExposurePosition - bound - Util.dpToPixel(3), mWidth/2, mPaint);
					}
					if(mExposurePosition + bound < (mHeight - Util.dpToPixel(3))){
						canvas.drawLine(mExposurePosition + bound + Util.dpToPixel(3), mWidth/2, mHeight, mWidth/2, mPaint);
					}
				}
				mDrawable.setBounds(mExposurePosition - bound, mWidth/2 - bound, mExposurePosition + bound,
						mWidth/2 + bound);
				mDrawable.draw(canvas);
			}else{
				int bound = mWidth / 4;
				if(mShowLine){
					if(mExposurePosition - bound > Util.dpToPixel(3)){
						canvas.drawLine(mWidth/2, 0, mWidth/2, mExposurePosition - bound - Util.dpToPixel(3),  mPaint);
					}
					if(mExposurePosition + bound < (mHeight - Util.dpToPixel(3))){
						canvas.drawLine(mWidth/2, mExposurePosition + bound + Util.dpToPixel(3), mWidth/2, mHeight,  mPaint);
					}
				}				
				mDrawable.setBounds(mWidth/2 - bound, mExposurePosition - bound, mWidth/2 + bound,
						mExposurePosition + bound);
				mDrawable.draw(canvas);
			}
		}
		mExposurePosition = savedPosition;
	}

	private void showPosition(int index, int num){
		// With mHeight 120, mWidth 40 and num 13, the step is (120-20)/12 = 8. Index 0 maps to
		// 110, index 5 to 70 and the middle index 6 to 60. Index 7 maps to 50 and index 12 to 10.
		// Lower indexes therefore sit nearer the bottom, within mWidth/4 of either end.
		int devide = (mHeight - mWidth / 2) / (num - 1);
		if(index < num / 2){
			mExposurePosition = mHeight - mWidth/4 - index * devide;
		} else if(index > num / 2){
			mExposurePosition = mWidth/4 + (num - index - 1) * devide;
		} else{
			mExposurePosition = mHeight / 2;
		}
		invalidate();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		setPosition(0);
	}

	public void setPosition(int relative){
		if(mCameraUI != null){
			ListPreference lpf = mCameraUI.mCameraSettings.getPreference(KEY);
			if(lpf != null){
				IconListPreference pf = (IconListPreference)lpf;
				CharSequence[] entryValues = pf.getEntryValues();
				int num = lpf.getEntryValues().length;
				// A positive relative moves toward lower indexes. The result is clamped to
				// 0..num-1 before the entry value is read.
				int index = pf.findIndexOfValue(pf.getValue()) - relative;
				if(index > num - 1){
					index = num - 1;
				}else if(index <= 0){
					index = 0;
				}		
				mValues = (String)entryValues[index];			
				if(num == 0 || index == -1){
					return;
				}else{
					// The shifted value is written back to the settings before the marker moves,
					// so the setting and the drawing stay in step.
					mCameraUI.mCameraSettings.setPreferenceValueToKey(KEY,mValues);
					showPosition(index, num);
				}
			}
		}
	}

	public void setCameraUI(CameraUIBase cameraUI) {
		mCameraUI = cameraUI;
	}

	public void setLineVisibility(boolean visibility){
		mShowLine = visibility;		
		invalidate();
	}
	
	public String getValue(){
		float val = 0;
		if(mValues != null){
			val = Float.parseFloat(mValues);
		}
		// For example, an entry of "3" gives 3/6 = 0.5, formatted "+0.5", and "-4" gives -0.667,
		// which rounds to -0.7. A missing value gives "0.0"; only positive results get a plus
		// sign.
		val = Math.round(val / 6 * 10) / 10f;
		String value = String.valueOf(val);
		if(val > 0){
			value = "+" + value;
		}
		Log.d(TAG, "the value of exposure is : " + value);
		return value;
	}

	public void setOrientation(int orientation){
		mOrientation = orientation;
		// 0 and 180 draw along y, while 90 and 270 draw along x. Any other value keeps the
		// previous axis but still becomes mOrientation.
		switch(orientation){
		case 0:
		case 180:
			mDrawByX = false;
			break;
		case 90:
		case 270:
			mDrawByX = true;
			break;
		default:
			break;
		}
		// Posting to the main-looper handler lets setOrientation be called from any thread, while
		// setPosition and invalidate run on the UI thread.
		mHandler.obtainMessage(INVALIDATE_VIEW).sendToTarget();
	}

	public void resetExposure() {
		
	}

	private class MyHandler extends Handler{
		public MyHandler(Looper looper){
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// INVALIDATE_VIEW is the only message handled; it recomputes the marker from the
			// current setting without shifting it.
			switch(msg.what){
			case INVALIDATE_VIEW:
				setPosition(0);
				break;
			}
		}		
	}
}
