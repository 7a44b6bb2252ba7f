/*
 * Shows a count label above a horizontal row of rounded segments, one per step, and lights
 * segments as values arrive. setMaxGuageValue rebuilds the row and resets the label to 0/max.
 * setGuageValue lights the segment at that index and shows the index plus one. The outer view
 * stacks its two children vertically, each centred, with a fixed gap between them, and
 * getIndicatorHeight reports the same total height.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Util;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.captureme.R;

public class GuageIndicatorView extends FrameLayout {
	int iTextWidth;
	int iTextHeight;
	int iGuageLayoutWidth;
	int iGuageLayoutHeight;
    int iMaxGuageValue;
    int iGuageValue;
	int iLockOrientation=0 ;
	int iRotateOrientation = 0 ;
	/**
	 * Vertical gap in pixels (6 dp) between label and row, used by measuring, layout and
	 * getIndicatorHeight.
	 */
	int space ;
	Context mContext;
	GuageLayout mGuageLayout;
	TextView mGuageTextView;
	public GuageIndicatorView(Context context,AttributeSet attrs) {
		super(context, attrs);
		space = 0;
		mContext = context;
		init();
	}

	public GuageIndicatorView(Context context) {
		this(context,null);
	}
	
	private void init(){
		mGuageTextView = (TextView) View.inflate(mContext, R.layout.guage_indicator_text_view, null);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		iTextWidth=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110,dm );
		iTextHeight=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,dm );
		iGuageLayoutWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, dm);
		iGuageLayoutHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
		space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, dm);
		LayoutParams flp = new LayoutParams(iTextWidth, iTextHeight);
		mGuageTextView.setLayoutParams(flp);
		addView(mGuageTextView);
		
		mGuageLayout = new GuageLayout(mContext);
		LayoutParams flp1 = new LayoutParams(iGuageLayoutWidth,iGuageLayoutHeight);
		mGuageLayout.setLayoutParams(flp1);
		
		addView(mGuageLayout);
	}
	
	/**
	 * Each child is measured exactly at its layout-param size. Width is the widest child. Height
	 * is the sum of the heights plus a single gap, which matches onLayout for the two children
	 * added in init.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		int childCount = getChildCount();
		int totalWidth = 0;
		int totalHeight = 0;
		for(int i=0;i<childCount;i++){
			View child = getChildAt(i);
			LayoutParams flp = (LayoutParams) child.getLayoutParams();
			int w = flp.width;
			int h = flp.height;
	        child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
	                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
	        if(totalWidth<w){
				totalWidth=w;
			}
			totalHeight+=h;
		}
		totalHeight +=space;
		setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec),
				resolveSize(totalHeight, heightMeasureSpec));
	}

	/**
	 * Stacks children from the top, centres each in the measured width, and adds the gap after
	 * each one.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int top = 0;
		int measureWidth = getMeasuredWidth();
		for(int i=0;i<childCount;i++){
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int cl = (measureWidth - w)/2;
			int cr = cl+w;
			int ct = top; 
			int cb = ct+h; 
			child.layout(cl, ct, cr, cb);
			top+= h+space;
		}
	}
	
	public void setMaxGuageValue(int maxValue) {
		iMaxGuageValue = maxValue;
		mGuageLayout.setGuageMax(maxValue);
		String str;
        str= 0+"/"+iMaxGuageValue;
		
		mGuageTextView.setText(str);
	}
	public void setGuageValue(int guageValue) {
		iGuageValue = guageValue;
		mGuageLayout.setGuageValue(iGuageValue);
		
		String str;
		// Adds the numbers before joining the text, so value 2 with a maximum of 5 shows 3/5.
		str= guageValue+ 1+"/"+iMaxGuageValue;
		mGuageTextView.setText(str);
	}
    /**
     * The label comes from position and mMax while the lit segment comes from guageValue, so the
     * two can differ. iMaxGuageValue is left unchanged.
     */
    public void setGuageValue(int position,int guageValue,int mMax) {

        String str;
        str= position + 1+"/"+mMax;
        mGuageTextView.setText(str);
        iGuageValue = guageValue;
        mGuageLayout.setGuageValue(iGuageValue);
    }

	public void setOrientation(int lockOrientation,int rotateOrientation) {
		iLockOrientation = lockOrientation;
		iRotateOrientation = rotateOrientation;
	}

	public int getIndicatorWidth() {
		return iGuageLayoutWidth;
	}

	public int getIndicatorHeight() {
		return iTextHeight+space+iGuageLayoutHeight;
	}
	private class GuageLayout extends LinearLayout{

		private Context mContext;
		int space;

		public GuageLayout(Context context) {
			this(context, null);
		}

		public GuageLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
			mContext = context;
			init();
		}
		
		private void init() {
			// Gap between segments; setGuageMax also subtracts it from each segment's width.
			space = Util.dp2px(mContext, 6);
			setOrientation(LinearLayout.HORIZONTAL);
			setGravity(Gravity.CENTER);
		}
	    int max;
		/**
		 * Rebuilds the row with count segments, and count must be above zero. Each segment is as
		 * wide as the row width divided by count minus the gap, and as high as that width capped
		 * at the row height. At density 1 that gives 180 / 5 - 6 = 30 wide and min(30, 20) = 20
		 * high.
		 */
		public void setGuageMax(int count) {
			removeAllViews();
			max = count;
			int singleWidth = iGuageLayoutWidth/max - space;
			int singleHeight = Math.min(singleWidth,iGuageLayoutHeight);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(singleWidth, singleHeight);
			lp.rightMargin = space;
			for(int i=0;i<max;i++){
				Indicator guageIndicate = new Indicator(mContext, singleWidth, singleHeight);
				guageIndicate.setLayoutParams(lp);
				addView(guageIndicate);
				guageIndicate.postInvalidate();
			}
			requestLayout();
		}
		int guageValue = 0;
		/**
		 * Lights only the segment at that index. Earlier segments stay lit from earlier calls, and
		 * nothing is switched off until setGuageMax rebuilds the row. An index outside the row
		 * does nothing.
		 */
		public void setGuageValue(int guageValue) {
			this.guageValue = guageValue;
			Indicator child = (Indicator) getChildAt(guageValue);
			if(child!=null){
				child.setIndicateOn();
				requestLayout();
			}
		}
		
		
		/**
		 * One segment: a rounded rectangle stroked 7 dp wide. It uses a translucent vertical
		 * gradient with a shadow while off, and a solid translucent colour once on.
		 */
		private class Indicator extends View{
			boolean isIndicateOn = false;
			Paint mPaint;
			Paint mIndicationPaint;
			
			int guageWidth;
			int guageHeight;
			public Indicator(Context context,int w,int h) {
				super(context);
				this.guageWidth = w;
				this.guageHeight = h;
				init();
			}
			
			private void init() {
				int guageLineWidth = Util.dp2px(mContext, 7);
				mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setStrokeWidth(guageLineWidth);
				
				mIndicationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				mIndicationPaint.setStyle(Paint.Style.STROKE);
				mIndicationPaint.setStrokeWidth(guageLineWidth);
				
				Shader linearGradient = new LinearGradient(0.0f, 0.0f, 0, guageHeight,
						new int[] {0x50dfdfdf,0x5af6f6f6, 0x5affffff,0x5cffffff},null,Shader.TileMode.CLAMP);
				mPaint.setShader(linearGradient);
				mPaint.setShadowLayer(10, 3, 3, 0xff000000);
				mIndicationPaint.setColor(0x6495caff);
			}
			
			@Override
			protected void onMeasure(int widthMeasureSpec,
					int heightMeasureSpec) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				setMeasuredDimension(resolveSize(guageWidth, widthMeasureSpec),
						resolveSize(guageHeight, heightMeasureSpec));
			}
			@Override
			protected void onDraw(Canvas canvas) {
				super.onDraw(canvas);
                RectF r = new RectF(0.0f, 0.0f,
                        guageWidth, guageHeight);
                canvas.drawRoundRect(r, 10.0f, 10.0f, isIndicateOn ? mIndicationPaint : mPaint);
			}
			
			public void setIndicateOn() {
				isIndicateOn = true;
				postInvalidate();
			}
			
		}
		
		
	}
}
