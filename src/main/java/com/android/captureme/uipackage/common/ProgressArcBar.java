/*
 * Draws a countdown gauge with four parts: a grey stroked arc across the top of a circle whose
 * chord spans the view width, a green arc over it whose length marks the seconds left, rotated
 * second labels along the scale, and a centred hint line above. setSweepAngle must be called
 * first. It derives the radius, arc rectangle, label angles, degrees-per-second unit and view
 * height that onMeasure and the drawing methods read. startCountDown then runs a background task
 * that publishes one value per second to the UI thread. There, setProgress turns each value into
 * the green arc's sweep, and the listener hears when the count starts and ends.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Util;
import android.view.View;

import com.android.captureme.R;

import java.util.ArrayList;

public class ProgressArcBar extends View{

	private static final String TAG = "ProgressArcBar";
	
	Paint mArcPaint;
	Paint mTextPaint;
	Paint mHintPaint;
	Paint mSchedulePaint;
	Matrix mTextMatrix;
	
	String mStrHint;
	Rect mRectHint;
	Point mPointHint;
	
	// the angle swept by arc 
	int mSweepAngle = 0;
	
	// the angle from where to draw arc
	int mStartAngle = 0;
	
	// the radius of the arc
	int mArcRadius = 0;
	
	// the width and height of the view
	int mViewWidth, mViewHeight;
	
	// the angular margin kept at both ends of the scale
	int mAnchor = 0;
	
	// the indicator for how much of the count-down
	float mCountDownAngle = 360.0f;
	
	/**
	 * Degrees of arc per second of countdown, set by createScheduleDataList and read by
	 * setProgress; it stays zero until setSweepAngle runs.
	 */
	float mUnit = 0.0f;
	
	// the maximum value which indicates the progress is completed
	int mMax = 0;
	
	// the rectangle which contains the arc 
	RectF mArcRect;
	
	// the center of the arc, used to place the labels
	int mTranslateX, mTranslateY;
	
	OnProgressChangedListener mListener;
	
	/**
	 * Label positions on the scale, rebuilt on every setSweepAngle; while null, drawText draws
	 * nothing.
	 */
	ArrayList<ScheduleData> mScheduleDataList;
	
	ScheduleCountDownTask mCountDownTask;
	
	/**
	 * Starting value of the current countdown; onProgressUpdate compares each tick against it to
	 * detect the first one.
	 */
	int mCountDownValue = 0;
	
	Context mContext;
	
	public ProgressArcBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stored before initPaint, which needs the context to size strokes and text.
		mContext = context;
		initPaint();
		initParam();
	}
	
	public void setOnProgressChangedListener(OnProgressChangedListener listener) {
		mListener = listener;
	}
	
	public ProgressArcBar(Context context) {
		this(context, null);
	}
	
	private void initPaint() {
		mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mArcPaint.setColor(Color.rgb(0xa9, 0xa9, 0xa9));
		mArcPaint.setStyle(Style.STROKE);
		mArcPaint.setStrokeWidth(Util.dp2px(mContext, 6));
		mArcPaint.setShadowLayer(10.0f, 5.0f, 5.0f, Color.WHITE);
		
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(Color.GREEN);
		mTextPaint.setTextSize(Util.sp2px(mContext, 14));
		mTextPaint.setStyle(Style.FILL);
		
		mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mHintPaint.setColor(0xfffffff0);
		mHintPaint.setTextSize(Util.sp2px(mContext, 16));
		mHintPaint.setShadowLayer(4.0f, 2.0f, 2.0f, Color.BLACK);
		
		
		mSchedulePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mSchedulePaint.setColor(Color.GREEN);
		mSchedulePaint.setStyle(Style.STROKE);
		mSchedulePaint.setStrokeWidth(Util.dp2px(mContext, 5));
	}
	
	private void initParam() {
		int[] size = Util.getScreenSize(mContext);
		// The shorter screen side is used as the view width whatever the measure specs say, so the
		// width is the same in either orientation.
		mViewWidth = Math.min(size[0], size[1]);
		mStrHint = mContext.getString(R.string.capture_hint_msg);
		mPointHint = new Point();
		if(mStrHint != null) {
			mRectHint = new Rect();
			mHintPaint.getTextBounds(mStrHint, 0, mStrHint.length(), mRectHint);
			int x = (mViewWidth - mRectHint.width()) / 2; // center position;
			// Using the ascent as the baseline puts the top of the hint at the view's top edge.
			int y = (int) Math.abs(mHintPaint.ascent());
			mPointHint.set(x, y);
		}
		mTextMatrix = new Matrix();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Measure specs are overridden; the height stays 0 until setSweepAngle computes it and
		// requests a new layout.
		setMeasuredDimension(mViewWidth, mViewHeight);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawArc(canvas);
		drawText(canvas);
		drawSchedule(canvas);
		drawHint(canvas);
	}
	
	// draw arc of progress.
	private void drawArc(Canvas canvas) {
		if(mArcRect != null) {
			// Android angles run clockwise from three o'clock, so start 180 with sweep 180 is the
			// upper half of the circle; since the circle is wider than the view, only the cap
			// inside the view height shows.
			canvas.drawArc(mArcRect, 180, 180, true, mArcPaint);
		}
	}
	
	// draw text of progress label, such as 0s, 2s, 4s and so on.
	private void drawText(Canvas canvas) {
		if (mScheduleDataList == null || mScheduleDataList.size() == 0)
			return;
		int textHeight = (int) Math.abs(mTextPaint.ascent());
		int mSize = mScheduleDataList.size();
		int x, y;
		
		for (int i = 0; i < mSize; i++) {
			ScheduleData schedule = mScheduleDataList.get(i);
			if (schedule != null) {
				canvas.save();
				// Label angles count from the left end of the horizontal diameter over the top to
				// the right, so subtracting cosine and sine from the centre places angle 38 up and
				// to the left, and angle 90 straight above the centre, each raised by one text
				// height.
				x = (int) (mArcRadius * Math.cos(Math.toRadians(schedule.angle)));
				y = (int) (mArcRadius * Math.sin(Math.toRadians(schedule.angle)));
				x = mTranslateX - x;
				y = mTranslateY - y - textHeight;
				// Rotation is angle minus 90, so a label at 90 stays upright and one at 38 tilts
				// 52 degrees counter-clockwise to follow the arc; rotating before translating
				// turns the text about its own origin.
				final float rotateAngle = 90.0f - schedule.angle;
				mTextMatrix.reset();
				mTextMatrix.postRotate(-rotateAngle);
				mTextMatrix.postTranslate(x, y);
				canvas.concat(mTextMatrix);
				canvas.drawText(schedule.label, 0, 0, mTextPaint);
				canvas.restore();
			}
		}
	}
	
	// draw information about users must to do.
	private void drawHint(Canvas canvas) {
		if(mStrHint != null) {
			canvas.drawText(mStrHint, mPointHint.x, mPointHint.y, mHintPaint);
		}
	}
	
	// draw schedule of how much time left
	private void drawSchedule(Canvas canvas) {
		if(mArcRect != null) {
			// The sweep starts at the arc's left end, so a sweep equal to a label's angle ends on
			// that label, e.g. 38 ends at 218, the 0s mark.
			canvas.drawArc(mArcRect, 180, mCountDownAngle, false, mSchedulePaint);
		}
	}
	
	// set the angle swept by the arc
	public void setSweepAngle(int sweepAngle) {
		mSweepAngle = sweepAngle;
		calculateParam(mViewWidth, sweepAngle);
	}
	
    private int calculateRadius(int viewWidth, int sweepAngle) {
    	// The chord equal to the view width subtends sweepAngle at the centre, so radius =
    	// (width/2)/sin(sweep/2); width 1080 and sweep 120 give 540/0.866 = 623.
    	final float half = viewWidth * 1.0f / 2;
    	return (int) (half / Math.sin(Math.toRadians(sweepAngle * 0.5f)));
    }
    
    private int calculateInterval() {
    	int height = 0;
    	if(mRectHint != null) {
    		height = mRectHint.height() ;
    	}
    	
    	// Leaves room above the arc for the hint and one line of label text, plus a 15dp margin.
    	height += mTextPaint.descent() - mTextPaint.ascent();
    	return height + Util.dp2px(mContext, 15);
    }
    
    private RectF calculateArcRect(int originX, int originY, int radius) {
    	RectF rect = new RectF();
    	// originX is negative when the radius exceeds half the width, so the square extends past
    	// both sides of the view.
    	rect.left = originX;
    	rect.top = originY;
    	rect.right = radius * 2 + originX;
    	rect.bottom = radius * 2 + originY;
    	return rect;
    }
    
    private int calculateViewHeight(int viewWidth, int paddingTop, int radius) {
    	final float half = viewWidth * 1.0f / 2;
    	// arcHeight is the distance from the centre to the chord, so radius minus it is the
    	// visible cap; width 1080 and radius 623 give 311, a cap of 312, plus top padding and 6dp
    	// for the stroke.
    	int arcHeight = (int) (Math.sqrt(Math.pow(radius, 2) - Math.pow(half, 2)) + 0.5);
    	int height = paddingTop + radius - arcHeight;
    	final int sweepHeight = Util.dp2px(mContext, 6);
    	height += sweepHeight;
    	return height;
    }
    
    private void calculateParam(int viewWidth, int sweepAngle) {
		final float half = viewWidth * 1.0f / 2;
		final int radius = calculateRadius(viewWidth, sweepAngle);
		final int paddingTop = calculateInterval();
		final int originX = (int) (half - radius);
		mArcRect = calculateArcRect(originX, paddingTop, radius);
		
		mTranslateX = (int) mArcRect.centerX();
		mTranslateY = (int) mArcRect.centerY();
		
		mAnchor = 8;
		// Centres the sweep about the top and adds the anchor, so sweep 120 gives (180-120)/2 + 8
		// = 38, the first label's angle.
		mStartAngle = (180 - sweepAngle) / 2 + mAnchor;
		mViewHeight = calculateViewHeight(viewWidth, paddingTop, radius);
		
		// Must follow the mStartAngle assignment, since the labels start from it.
		mScheduleDataList = createScheduleDataList();
		
		mArcRadius = radius;
		
		// Lets onMeasure pick up the new mViewHeight.
		requestLayout();
    }
	
	// set the max progress for the arc
	public void setMaxProgress(int max) {
		mMax = max;
	}
	
    private void setProgress(final int progress) {
    	// Negative progress leaves the angle unchanged but still invalidates.
    	if (progress > 0) {
    		// Example: start 38, unit 3.25 and progress 4 give 38 + 13 + 0.5 = 51.5.
    		final float angle = progress * mUnit;
    		mCountDownAngle = mStartAngle + angle + 0.5f;
		} else if(progress == 0){
			mCountDownAngle = mStartAngle;
		}
    	postInvalidate();
    }
    
    public void startCountDown(int countDownValue) {
    	// Cancelling the old task first keeps only one countdown feeding setProgress.
    	if (mCountDownTask != null) {
    		mCountDownTask.cancel(true);
    		mCountDownTask = null;
    	}
    	mCountDownValue = countDownValue;
    	mCountDownTask = new ScheduleCountDownTask();
    	mCountDownTask.execute(countDownValue);
    }
    
    private ArrayList<ScheduleData> createScheduleDataList() {
    	String[] labels = {"0s", "2s", "4s", "8s", "16s", "32s"};
    	int[] frames = {0, 2, 4, 8, 16, 32};
    	int length = labels.length;
    	ArrayList<ScheduleData> scheduleDataList = new ArrayList<ScheduleData>(length);
    	float startAngle = mStartAngle;
    	int lastFrameIndex = length - 1;
    	int lastFrame = frames[lastFrameIndex];
    	int index = 0;
    	// Spreads the sweep minus both anchors over the last frame's 32 seconds: sweep 120 gives
    	// 104/32 = 3.25 degrees per second. Spacing is linear in seconds, so labels fall at 38,
    	// 44.5, 51, 64, 90 and 142, one anchor short of the right end.
    	final float unit = (mSweepAngle - mAnchor * 2.0f) / lastFrame;
    	for (int i = 0; i < length; i++) {
			ScheduleData data = new ScheduleData();
			data.index = i;
			data.label = labels[i];
			data.angle = startAngle;
			data.value = frames[i];
			// The last label does not advance, which keeps frames[i + 1] inside the array.
			if (index < lastFrameIndex) {
				final int frameValue = frames[i + 1] - frames[i];
				final float frameAngle = unit * frameValue;
				startAngle += frameAngle;
				index ++;
			}
			scheduleDataList.add(data);
		}
    	mUnit = unit;
    	return scheduleDataList;
    }
    
    // hides the view and stops the running count-down
    public void onPause(){
    	setVisibility(View.GONE);
    	if(mCountDownTask != null) {
    		mCountDownTask.cancel(true);
    	}
    	mCountDownTask = null;
    }
    
    /**
     * Drops references to paints, geometry and labels and cancels any running task.
     */
    public void onDestroy(){
    	mArcPaint = null;
    	mTextPaint = null;
    	mHintPaint = null;
    	mSchedulePaint = null;
    	mArcRect = null;
    	mRectHint = null;
    	mStrHint = null;
    	mPointHint = null;
    	if(mScheduleDataList != null) {
    		mScheduleDataList.clear();
    		mScheduleDataList = null;
    	}
    	
    	if(mCountDownTask != null) {
    		mCountDownTask.cancel(true);
    		mCountDownTask = null;
    	}
    }
    
    public interface OnProgressChangedListener {
    	public void onScheduleStart();
    	public void onScheduleEnd();
    }
    
    /**
     * Counts from the given value down to 0 inclusive, one per second: value 3 publishes 3, 2, 1,
     * 0 and finishes about four seconds later.
     */
    private class ScheduleCountDownTask extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			int mSecond = params[0];
			// Cancellation is noticed only at this check, so a cancelled task can sleep up to one
			// more second.
			while(mSecond >= 0 && !isCancelled()) {
				publishProgress(mSecond);
				SystemClock.sleep(1000);
				mSecond--;
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			final Integer second = values[0];
			if (second >= 0) {
				setProgress(second);
				// The first tick equals the starting value, which is when onScheduleStart fires.
				if(second == mCountDownValue && mListener != null) {
					mListener.onScheduleStart();
				}
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// AsyncTask calls this on the UI thread only when the task was not cancelled; the
			// angle goes back to a full 360 only if a listener is set.
			if(mListener != null) {
				Log.v(TAG, "onScheduleEnd!");
				mListener.onScheduleEnd();
				mCountDownAngle = 360.0f;
			}
		}
    	
    }
    
    /**
     * Per-label record; drawText reads its label and angle.
     */
    private class ScheduleData {
    	public int index;
    	public String label;
    	public float angle;
    	public int value;
    }
}
