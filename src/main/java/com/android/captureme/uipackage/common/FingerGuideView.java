/*
 * Inflates a full-size guide overlay into a supplied ViewGroup and dismisses it when its confirm
 * text is tapped or a tap lands outside the tips area. Dismissal removes the overlay and stores
 * false under key_show_finger_tips_flag through the preference manager. initFingerGuideView must
 * run first, because showFingerGuideView does nothing until the overlay exists.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.GuidePreferManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.captureme.R;

public class FingerGuideView implements View.OnClickListener {
	
	private static final String TAG = "FingerGuideView";
	
	private Context mContext;
	private ViewGroup mViewGroup;
	private GuidePreferManager mGuidePreferManager;
	
	private View mfingerViewContainer;
	private TextView mKnowBtn;
	private View mTipsContainer;
	
	public FingerGuideView(Context context, ViewGroup viewGroup, GuidePreferManager preferManager) {
		mContext = context;
		mViewGroup = viewGroup;
		mGuidePreferManager = preferManager;
	}
	
	public void initFingerGuideView() {
		// Inflated without a parent, so the MATCH_PARENT params passed to addView below set its
		// size.
		mfingerViewContainer = LayoutInflater.from(mContext).inflate(R.layout.finger_guide_view, null);
		mTipsContainer = mfingerViewContainer.findViewById(R.id.tips_container);
		mKnowBtn = (TextView) mfingerViewContainer.findViewById(R.id.finger_get_it_txt);
		mKnowBtn.setOnClickListener(this);
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
		mViewGroup.addView(mfingerViewContainer, lp);
	}
	
	public void showFingerGuideView() {
		if (mfingerViewContainer != null) {
			// The parent group is made visible too, since a visible child still cannot show inside
			// a hidden parent.
			mViewGroup.setVisibility(View.VISIBLE);
			mfingerViewContainer.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideFingerGuideView() {
		mViewGroup.removeView(mfingerViewContainer);
		if (mfingerViewContainer != null)  {
			mfingerViewContainer.setVisibility(View.GONE);
			mGuidePreferManager.saveFlagToPref("key_show_finger_tips_flag", false);
		}
	}

	@Override
	public void onClick(View v) {
		int buttonId = v.getId();
		switch (buttonId) {
		case R.id.finger_get_it_txt:
			hideFingerGuideView();
			break;
		}
	}
	
	public void onSingleTapUp(int x, int y) {
		if (mTipsContainer != null) {
			// The hit area takes the overlay's left edge and the tips container's top, right and
			// bottom, so x and y must be in that same coordinate space.
			Rect rect = new Rect(mfingerViewContainer.getLeft(), mTipsContainer.getTop(), mTipsContainer.getRight(),
					mTipsContainer.getBottom());
			if (!rect.contains(x, y)) {
				hideFingerGuideView();
			}
		}
	}
}
