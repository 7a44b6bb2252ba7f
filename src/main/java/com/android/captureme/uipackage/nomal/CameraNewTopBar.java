/*
 * Builds the camera's top bar and a mode-tips strip, attaches both to the given root layout, and
 * forwards camera events to the bar view. The calls must come in order: onInflate creates the
 * views, onInflatefinish adds them to mRootView and tells mUIBase (inherited from CameraViewBase)
 * that inflation is done, and refreshUI then hands mUIBase to the bar view and lays out its
 * buttons. Most forwarding methods do nothing while mTopBarView is still null, which is the case
 * before onInflate.
 */
package com.android.captureme.uipackage.nomal;

import android.content.Context;
import android.graphics.Rect;
import android.util.Util;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.captureme.R;
import com.android.captureme.uipackage.base.CameraViewBase;
import com.android.gallery3d.app.Log;

public class CameraNewTopBar extends CameraViewBase implements
		View.OnClickListener {

	private static final String TAG = "CameraNewTopBar";
	private int viewState;
	private CameraNewTopBarView mTopBarView;
	private LinearLayout mModetipsRoot;
	private Context mContext;
	private ViewGroup mRootView;
	private TextView mModeNameView;
	private View mCameraTopBar;
	private View mCameraModeName;

	/**
	 * Set at the end of onInflate; notifyModeChanged and onVideoStart check it as well as the null
	 * view.
	 */
	private boolean mInflateFinish = false;

	public CameraNewTopBar(Context mContent, ViewGroup root, int viewstate) {
		this.viewState = viewstate;
		this.mRootView = root;
		this.mContext = mContent;
	}

	@Override
	public void onInflate() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflated with a null parent, so the view stays detached until onInflatefinish adds it
		// with explicit layout params.
		mTopBarView = (CameraNewTopBarView) inflater.inflate(
				R.layout.camera_newtop_bar, null);
		mCameraTopBar = mTopBarView.findViewById(R.id.camera_newtopb_bar);
		mModetipsRoot = (LinearLayout) inflater.inflate(
				R.layout.camera_mode_tips, null);
		mModetipsRoot.setOnClickListener(this);
		mModeNameView = (TextView) mModetipsRoot
				.findViewById(R.id.camera_mode_name);
		mCameraModeName = mModetipsRoot.findViewById(R.id.camera_mode_tips);
		mInflateFinish = true;
	}

	@Override
	public void onInflatefinish() {
		Log.i(TAG, "------new -top-onInflatefinish--");
		// The top bar spans the full width at a fixed height of 48dp.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				Util.dpToPixel(48));
		mRootView.addView(mTopBarView, lp);
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The tips sit at the right edge above the view with id camera_bottom_bar; bottomMargin is
		// in raw pixels, not dp.
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ABOVE,R.id.camera_bottom_bar);
		lp.bottomMargin=25;
		mRootView.addView(mModetipsRoot, lp);
		// Kept hidden until updateModeName receives a non-empty title.
		mModetipsRoot.setVisibility(View.GONE);
		mUIBase.notifyOnInflateFinish();
	}

	public void refreshUI() {
		if (mTopBarView != null) {
			// The view needs mUIBase before initPref, because initPref reads
			// mUIBase.mCameraSettings; the button layout then depends on the group that initPref
			// loaded.
			mTopBarView.setCameraUI(mUIBase);
			mTopBarView.initPref();
			mTopBarView.setBtnPreferenceFromVirtualGroup();
			setEnable(true);
		}
	}

	public void setOrientation(int ori) {
		if (mTopBarView != null) {
			mTopBarView.setOrientation(ori, true);
		}
	}

	public void setEnable(boolean b) {
		if (mTopBarView != null) {
			Log.v(TAG, "setEnable  enabled=" + b);
			if (b) {
				mTopBarView.enableTopBar();
			} else {
				mTopBarView.disableTopBar();
			}
		}
	}

	public void updateModeName(String title) {
		if (mModeNameView != null) {
			// An empty title hides the tips strip, and a null title throws on length().
			if (title.length() > 0) {
				mModetipsRoot.setVisibility(View.VISIBLE);
				mModeNameView.setText(title);
			} else {
				mModetipsRoot.setVisibility(View.GONE);
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_mode_tips:
			Log.v(TAG, "close mode");
			// Clicking the tips turns the camera mode preference to "none"; this branch runs only
			// when the clicked view's id is camera_mode_tips.
			mUIBase.mCameraSettings
					.setPreferenceValueToKey(
							"pref_camera_cameramode_key",
							"none");
			break;
		}
	}

	public void showCameraNewTopBar() {

		if (this.mTopBarView != null && this.mTopBarView.getVisibility() != View.VISIBLE) {
			this.mTopBarView.setVisibility(View.VISIBLE);
		}
		// Only the name text is toggled here, so the tips root keeps the visibility set by
		// updateModeName.
		if (this.mModeNameView != null && this.mModeNameView.getVisibility() != View.VISIBLE) {
			this.mModeNameView.setVisibility(View.VISIBLE);
		}
	}

	public void hideCameraNewTopBar() {

		if (this.mTopBarView != null && this.mTopBarView.getVisibility() != View.INVISIBLE) {
			this.mTopBarView.setVisibility(View.INVISIBLE);
		}
		if (this.mModeNameView != null && this.mModeNameView.getVisibility() != View.INVISIBLE) {
			this.mModeNameView.setVisibility(View.INVISIBLE);
		}
	}
	
	public View getCameraTopBar() {

		return this.mCameraTopBar;
	}
	
	public View getModeName() {

		return this.mCameraModeName;
	}

	public void notifyModeChanged(int mode) {
		if (mTopBarView != null && mInflateFinish) {
			mTopBarView.onModeChanged(mode);
		}
	}

	public void onVideoStart() {
		if (mTopBarView != null && mInflateFinish) {
			mTopBarView.onSingleTapUp();
			mTopBarView.onVideoStart();
		}
	}

	public void onVideoStop() {
		if (mTopBarView != null) {
			mTopBarView.onVideoStop();
		}
	}

	public void onSingleTapUp(int x, int y) {
		if (mTopBarView == null) {
			return;
		}
		// The bounds come from the bar's measured size with its origin at 0,0. For a bar measuring
		// 1080x144, a tap at (500,100) leaves the menus open, while a tap at (500,600) collapses
		// them; x == -1 is always ignored.
		Rect r = new Rect(0, 0, this.mTopBarView.getMeasuredWidth(),
				this.mTopBarView.getMeasuredHeight());
		if ((!r.contains(x, y)) && (x != -1)) {
			mTopBarView.onSingleTapUp();
		}
	}

	public void notifyLowBattery(boolean islow) {
		if (mTopBarView != null) {
			mTopBarView.onLowBattery(islow);
		}
	}

	public void setEnableStatus(boolean status) {
		if (status) {
			showCameraNewTopBar();
		} else {
			// Hiding the bar also collapses any open button menu.
			hideCameraNewTopBar();
			
			if (mTopBarView != null) {
				mTopBarView.onSingleTapUp();
			}
		}

	}

	public boolean sendBackEventToTopBar(int resid) {
		if (mTopBarView != null) {
			// The view argument is null, and the result is true whenever the bar exists, whether
			// or not resid matched a button.
			mTopBarView.onButtonClick(null, resid);
			return true;
		} else {
			return false;
		}
	}
}
