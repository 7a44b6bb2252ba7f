/*
 * Draws a selectable icon with a caption: the normal or the chosen drawable, centred horizontally
 * around one third of the height, with the text centred near the bottom. setResource supplies the
 * drawables and text, and setChoose switches between the two drawables; both request a redraw, and
 * nothing is drawn until the normal drawable and text are set.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Util;
import android.view.View;

public class ProgressIconView extends View {
	
	private Paint mPaint;
	
	private Drawable mDrawable;
	private Drawable mChooseDrawable;
	private String mText;
	
	private boolean mIsChosen = false;
	
	private int mWidth;
	private int mHeight;
	
	private Context mContext;
	
	public ProgressIconView(Context context) {
		super(context);
		init();
	}
	
	public ProgressIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public ProgressIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {	
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setAntiAlias(true);
		mPaint.setTextAlign(Align.CENTER);
		mPaint.setTextSize(Util.dpToPixel(12));
	}
	
	public void setResource(Drawable id, Drawable chooseId, String txt) {
		mDrawable = id;
		mChooseDrawable = chooseId;
		mText = txt;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mDrawable != null && mText != null) {
			drawIcon(canvas);
			drawText(canvas);
		}
	}

	private void drawIcon(Canvas canvas) {
		mWidth = getWidth();
		mHeight = getHeight();
		// iconWidth is half the icon's side: width 120 and height 150 give min(60, 50) = 50, so
		// bounds run 10..110 across and 0..100 down.
		int iconWidth = Math.min(mWidth/2, mHeight/3);
		Rect rect = new Rect(mWidth/2-iconWidth, mHeight/3-iconWidth, mWidth/2+iconWidth, mHeight/3+iconWidth);
		if (mIsChosen) {
			mChooseDrawable.setBounds(rect);
			mChooseDrawable.draw(canvas);
		} else {
			mDrawable.setBounds(rect);
			mDrawable.draw(canvas);
		}
	}

	private void drawText(Canvas canvas) {
		// Relies on mWidth and mHeight set by drawIcon, which onDraw calls first.
		int x = mWidth/2;
		// Integer division comes first: height 150 gives 150/11 = 13, times 10, so the baseline
		// sits at 130.
		int y = mHeight/11*10;
		canvas.drawText(mText, x, y, mPaint);
	}
	
	public void setChoose(boolean isChosen) {
		mIsChosen = isChosen;
		invalidate();
	}
	
}
