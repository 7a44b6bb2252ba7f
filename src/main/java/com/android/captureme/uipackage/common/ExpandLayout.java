/*
 * Builds a vertical drop-down panel with a transparent header row above a list of radio choices,
 * all drawn over an anchor drawable. It reports the chosen item's index, the data key and the
 * item's text to a listener. Callers first call requestExpandHeight(n), which fixes the total
 * height as n rows plus the header. setRadioGroupData then builds the header and an inner
 * RadioGroupView sized to that total minus the header. Both the panel and the inner group measure
 * each child exactly to its LayoutParams and stack the children from the top. Radio buttons are
 * cached by index and reused across rebuilds. The inner group writes the outer mChecked and fires
 * the listener only when the checked index changes.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.util.Util;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.captureme.R;
import com.android.gallery3d.app.Log;

import java.util.WeakHashMap;

public class ExpandLayout extends LinearLayout{
	private final static String TAG = "ExpandLayout";
	public static final int STYLE_CHECKBUTTON = 0;
	Context mContext;
	int mExpandWidth;
	int mExpandHeight;
	int mViewHeight;
	int mRadioWidth;
	int mRadioHeight;
	String mDataKey;
	boolean[] mEnableList;
	/**
	 * Caches buttons by list index; the weak keys allow an entry to be dropped, after which
	 * createRadioButton inflates a new one.
	 */
	WeakHashMap<Integer, RadioButton> mRadioMap;
	int leftSpace;
	
	public static final int BACKGROUND_NORMAL = 1;	
	public static final int BACKGROUND_ROUND = 2;
	int rightSpace;
	int mChecked = -1;
	Drawable mAnchor;
	TextView mView;
	RadioGroupView mRadioGroupView;
	
	OnDataChangedListener mDataChangedListener;
	
	public interface OnDataChangedListener{
		public void onDataChanged(int id, String key, String value);
	}
	
	public ExpandLayout(Context context) {
		this(context, null);
	}
	
	public ExpandLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		initView(context);
	}
	
	void initView(Context context){
		setOrientation(LinearLayout.VERTICAL);
		mContext = context;
		// The panel is the screen width less 16dp on each side, e.g. 1080 - 2*48 = 984px at
		// density 3.
		mExpandWidth = getScreenWidth() - dp2px(16)*2;
		mRadioWidth = mExpandWidth;
		mRadioHeight = dp2px(44);
		leftSpace = dp2px(16);
		rightSpace = dp2px(12);
		mViewHeight = dp2px(44);
		mRadioMap = new WeakHashMap<Integer, RadioButton>(10);
	}
	

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The anchor is drawn before the children so it sits behind them. It starts 8dp above the
		// header's bottom and reaches the full expanded height; at density 3 it spans y
		// 108..mExpandHeight.
		if(mAnchor != null){
			int left = 0;
			int top = mViewHeight - dp2px(8);
			int bottom = mExpandHeight;
			mAnchor.setBounds(left, top, left + mExpandWidth, bottom);
			mAnchor.draw(canvas);
		}
		super.dispatchDraw(canvas);
	}

	public int requestExpandHeight(int number){
		removeAllViews();
		// For example, 3 items at density 3 give 132*3 + 132 = 528px. Existing children are
		// removed because the content is rebuilt afterwards.
		int requestHeight = mRadioHeight * number + mViewHeight;
		mExpandHeight = requestHeight;
		requestLayout();
		return requestHeight;
	}

	public void addHeadView(){
		mView = new TextView(mContext);
		mView.setBackgroundColor(0x00FFFFFF);
		LayoutParams params = new LayoutParams(mExpandWidth, mViewHeight);
		mView.setLayoutParams(params);
		addView(mView);
	}
	
	public void setBackgroundType(int type){
		if(type == BACKGROUND_NORMAL){
			mAnchor = mContext.getResources().getDrawable(R.drawable.expand_area_anchor);
		}else if(type == BACKGROUND_ROUND){
			mAnchor = mContext.getResources().getDrawable(R.drawable.expand_area_anchor_round);
		}
	}
	
	public void setRadioGroupData(String key, SparseArray<String> list, int checked, boolean[] enableList){
		// mDataKey and mEnableList are set before the group is built because setGroupData and
		// onCheckedChanged read them. The group's height is derived from mExpandHeight, so
		// requestExpandHeight must run first.
		removeAllViews();
		addHeadView();
		mDataKey = key;
		mEnableList = enableList;
		if(mRadioGroupView != null){
			// The old group gives up its buttons so the cached ones can be added to the new group;
			// a view can have only one parent.
			mRadioGroupView.removeAllViews();
			mRadioGroupView = null;
		}
		mRadioGroupView = new RadioGroupView(mContext);
		mRadioGroupView.setGroupData(list);
		mRadioGroupView.setDefaultValue(checked);
		
		LayoutParams params = new LayoutParams(mExpandWidth, mExpandHeight - mViewHeight);
		mRadioGroupView.setLayoutParams(params);
		addView(mRadioGroupView);
		requestLayout();
	}
	
	
	/**
	 * Returns the index of the checked item, or -1 before any data is set.
	 */
	public int getChecked() {
		return mChecked;
	}


	public void setRadioGroupChecked(int checked){
		if(mRadioGroupView != null){
			mRadioGroupView.setChildChecked(checked);
		}
	}

	public void clearData(){
		if(mRadioGroupView != null){
			mRadioGroupView.removeAllViews();
		}
		removeAllViews();
	}
	
	class RadioGroupView extends RadioGroup implements RadioGroup.OnCheckedChangeListener{
		SparseArray<String> mDataList;
		Drawable mSeparatorDrawable;
		
		
		public RadioGroupView(Context context) {
			this(context, null);
		}
		
		public RadioGroupView(Context context, AttributeSet attrs){
			super(context, attrs);
			initView();
		}
		
		void initView(){
			setOnCheckedChangeListener(this);
			mSeparatorDrawable = getResources().getDrawable(R.drawable.horizontal_separation_line_new);
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			// Draws one 1dp separator at the bottom of each row except the last, inset by
			// leftSpace and rightSpace. With 132px rows at density 3, the first line covers y
			// 129..132.
			if(mDataList != null && mDataList.size() > 1){
				int count = mDataList.size();
				int height = dp2px(1);
				for(int i = 1; i < count; i++){
					mSeparatorDrawable.setBounds(leftSpace, mRadioHeight * i - height
							, mExpandWidth - rightSpace, mRadioHeight * i);
					mSeparatorDrawable.draw(canvas);
				}
			}
			super.dispatchDraw(canvas);
		}
		
		/**
		 * Items are read as list.get(0) to get(size-1), so the keys must run from 0 without gaps.
		 * When mEnableList is non-null it needs at least size entries.
		 */
		public void setGroupData(SparseArray<String> list){
			mDataList = list;
			int size = mDataList.size();
			for(int i = 0; i < size; i++){
				String text = mDataList.get(i);
				RadioButton rb = createRadioButton(text, i);
				// Disabled items are greyed to 40% alpha after createRadioButton has reset them,
				// so each rebuild reapplies the current enable list.
				if(mEnableList != null && !mEnableList[i]){
					Log.v(TAG, "group item enable:"+mEnableList[i]+" index:"+i);
					rb.setEnabled(false);
					rb.setAlpha(0.4f);
				}
				RadioGroup.LayoutParams params = new LayoutParams(mRadioWidth, mRadioHeight);
				rb.setLayoutParams(params);
				addView(rb);
			}
			requestLayout();
		}
		
		public void setDefaultValue(int checked){
			// mChecked is set before the buttons are checked, so onCheckedChanged sees the same id
			// and does not report the default as a change.
			mChecked = checked;
			setChildChecked(checked);
			requestLayout();
		}
		
		public void setChildChecked(int index){
			int count = getChildCount();
			// An index outside 0..count-1 is ignored and leaves the current check unchanged.
			// Otherwise every button is unchecked before the chosen one is checked.
			if(index >= 0 && index <= count - 1){
				for(int i = 0 ; i < count ; i++){
					((RadioButton)getChildAt(i)).setChecked(false);
				}
				((RadioButton)getChildAt(index)).setChecked(true);
			}
		}
		
		private RadioButton createRadioButton(String text, int id){
			RadioButton rb = mRadioMap.get(id);
			if(rb == null){
				rb = (RadioButton)View.inflate(mContext, R.layout.expand_item_button, null).findViewById(R.id.expand_item_button);
				rb.setText(text);
				// The id equals the list index; onCheckedChanged uses it both as the reported id
				// and as the key into mDataList.
				rb.setId(id);
				mRadioMap.put(id, rb);
			}
			// Reused buttons get their focus, click, enabled and alpha states reset, so an earlier
			// disable does not carry over.
			rb.setFocusable(true);
			rb.setClickable(true);
			rb.setEnabled(true);
			rb.setAlpha(1f);
			return rb;
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// After the default pass each visible child is measured again exactly to its
			// LayoutParams. The group takes the widest child and the summed heights, resolved
			// against the parent's specs.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			int count = getChildCount();
			int groupWidth = 0;
			int groupHeight = 0;
			for(int i = 0; i < count; i++){
				final View child = getChildAt(i);
				if(child.getVisibility() == GONE)continue;
				LayoutParams params = (LayoutParams)child.getLayoutParams();
				int width = params.width;
				int height = params.height;
				child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
				groupWidth = Math.max(groupWidth, width);
				groupHeight += height;
			}
			setMeasuredDimension(resolveSize(groupWidth, widthMeasureSpec), 
					resolveSize(groupHeight, heightMeasureSpec));
		}
		
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			// Children are restacked from the top at their LayoutParams sizes, overriding the
			// positions from the default layout pass.
			super.onLayout(changed, l, t, r, b);
			int count = getChildCount();
			int left = 0;
			int top = 0;
			for(int i = 0; i < count; i++){
				final View child = getChildAt(i);
				if(child.getVisibility() == GONE)continue;
				LayoutParams params = (LayoutParams)child.getLayoutParams();
				int width = params.width;
				int height = params.height;
				child.layout(left, top, left + width, top + height);
				top += height;
			}
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int id = group.getCheckedRadioButtonId();
			Log.v(TAG, "id click:" + id);
			if(id != mChecked){
				if(mDataChangedListener != null){
					// The listener runs before mChecked is updated, so getChecked inside the
					// callback still returns the previous index.
					mDataChangedListener.onDataChanged(id, mDataKey, mDataList.get(id));
				}
				mChecked = id;
			}
		}
		
	}
	
	private int dp2px(int dp) {
		// The float result is truncated toward zero by the int cast.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				mContext.getResources().getDisplayMetrics());
	}
	
	private int getScreenWidth(){
		int[] screenSize = Util.getScreenSize(mContext);
		return screenSize[0];
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		for(int i = 0; i < count; i++){
			final View child = getChildAt(i);
			if(child.getVisibility() == GONE)continue;
			LayoutParams params = (LayoutParams)child.getLayoutParams();
			child.measure(MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
		}
		// The panel reports mExpandWidth by mExpandHeight, resolved against the specs, however
		// tall its children are.
		setMeasuredDimension(resolveSize(mExpandWidth, widthMeasureSpec), 
				resolveSize(mExpandHeight, heightMeasureSpec));
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int count = getChildCount();
		int left = 0;
		int top = 0;
		for(int i = 0; i < count; i++){
			final View child = getChildAt(i);
			if(child.getVisibility() == GONE)continue;
			LayoutParams params = (LayoutParams)child.getLayoutParams();
			int width = params.width;
			int height = params.height;
			child.layout(left, top, left + width, top + height);
			top += height;
		}
	}
	
	public void setDataChangedListener(OnDataChangedListener listener){
		mDataChangedListener = listener;
	}
}
