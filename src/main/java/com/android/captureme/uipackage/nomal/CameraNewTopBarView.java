/*
 * A RelativeLayout that holds three preference buttons (left, center and right), all sharing one
 * sub-menu frame and one container view. After XML inflation, onFinishInflate binds the buttons.
 * setCameraUI and initPref must then run before setBtnPreferenceFromVirtualGroup or onModeChanged,
 * because both read mUIBase and the loaded preference group. Each IconListPreference goes to a
 * slot by its area index, and when no preference claims the right slot it becomes a mode button
 * that either opens more modes or leaves a sub-mode. Touches are swallowed until the UI is ready
 * and the scheduler accepts input, except while video is recording.
 */
package com.android.captureme.uipackage.nomal;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Util;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.captureme.R;
import com.android.captureme.setting.IconListPreference;
import com.android.captureme.setting.ListPreference;
import com.android.captureme.setting.ModePicker;
import com.android.captureme.setting.PreferenceGroup;
import com.android.captureme.uipackage.base.CameraUIBase;
import com.android.captureme.uipackage.common.MyPreferenceLinearLayout;
import com.android.captureme.uipackage.common.Rotatable;
import com.android.gallery3d.app.Log;

public class CameraNewTopBarView extends RelativeLayout implements Rotatable,
		MyPreferenceLinearLayout.MyPreferenceClickListener,
		MyPreferenceLinearLayout.MyButtonClickListener {

	private static final String TAG = "CameraNewTopBarView";
	/**
	 * Size of mBtnItems; the slot constants below are its indexes 0..2.
	 */
	private static final int BNT_NUM = 3;

	private final int BTN_TOP_BAR_LEFT = 0;
	private final int BTN_TOP_BAR_CENTER = 1;
	private final int BTN_TOP_BAR_RIGHT = 2;

	private MyPreferenceLinearLayout[] mBtnItems;
	private CameraUIBase mUIBase;
	private boolean mIsEnterSubMode = false;
	private int mOrientation;
	private View mContainerMenuView;
	private FrameLayout mSubMenuView;
	private boolean mVideoStart = false;
	private PreferenceGroup mPreferenceGroup;
	private boolean mLowBatteryForFlash = false;
	// get the only one value
	ListPreference mModeFirstPref;
	/**
	 * Set by setCameraUI; dispatchTouchEvent checks it before it reads mUIBase.
	 */
	private boolean mUIIsReady=false;
	//mode previous
	private String mPreviousModeValue;
	private Context mContext;
	
	public CameraNewTopBarView(Context ctx) {
		super(ctx);
	}

	public CameraNewTopBarView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		mContext = ctx;
	}

	public void setCameraUI(CameraUIBase base) {
		this.mUIBase = base;
		mUIIsReady = true;
	}

	/**
	 * Nothing happens when the orientation is unchanged; mOrientation starts at 0, so a first call
	 * with 0 is skipped. mBtnItems must already exist from onFinishInflate.
	 */
	public void setOrientation(int orientation, boolean animation) {
		if (mOrientation != orientation) {
			for (int index = 0; index < BNT_NUM; ++index) {
				mBtnItems[index].setOrientation(orientation, animation);
			}
			mOrientation = orientation;
		}
	}

	@Override
	protected void onFinishInflate() {
		// Every button gets the same sub-menu frame and container, with this view as its main view
		// and as its preference-click listener.
		mBtnItems = new MyPreferenceLinearLayout[BNT_NUM];
		mContainerMenuView = (View) findViewById(R.id.camera_top_bar_container);
		mSubMenuView = (FrameLayout) findViewById(R.id.camera_topbar_sub_menu);
		mBtnItems[BTN_TOP_BAR_LEFT] = (MyPreferenceLinearLayout) findViewById(R.id.camera_top_bar_flash);
		mBtnItems[BTN_TOP_BAR_LEFT].setSubMenuView(mSubMenuView);
		mBtnItems[BTN_TOP_BAR_LEFT].setContainerView(mContainerMenuView);
		mBtnItems[BTN_TOP_BAR_LEFT].setMainView(this);

		mBtnItems[BTN_TOP_BAR_RIGHT] = (MyPreferenceLinearLayout) findViewById(R.id.camera_top_bar_right_reserved);
		mBtnItems[BTN_TOP_BAR_RIGHT].setSubMenuView(mSubMenuView);
		mBtnItems[BTN_TOP_BAR_RIGHT].setContainerView(mContainerMenuView);
		mBtnItems[BTN_TOP_BAR_RIGHT].setMainView(this);

		mBtnItems[BTN_TOP_BAR_CENTER] = (MyPreferenceLinearLayout) findViewById(R.id.camera_top_bar_center_beautyshot);
		mBtnItems[BTN_TOP_BAR_CENTER].setSubMenuView(mSubMenuView);
		mBtnItems[BTN_TOP_BAR_CENTER].setContainerView(mContainerMenuView);
		mBtnItems[BTN_TOP_BAR_CENTER].setMainView(this);
		mBtnItems[BTN_TOP_BAR_LEFT]
				.setMyPreferenceClickListener(CameraNewTopBarView.this);
		mBtnItems[BTN_TOP_BAR_RIGHT]
				.setMyPreferenceClickListener(CameraNewTopBarView.this);
		mBtnItems[BTN_TOP_BAR_CENTER]
				.setMyPreferenceClickListener(CameraNewTopBarView.this);

		for (int index = 0; index < BNT_NUM; ++index) {
			mBtnItems[index].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the slots from the group, always asking for area index with mode 0. In the left
	 * slot, the first preference decides: low battery or no flash (camera id 1) clears the slot,
	 * and otherwise only the flash-mode key is accepted, skipping others until it appears. The
	 * first preference in the center slot wins, while later right-slot preferences overwrite
	 * earlier ones. For example, with flash (area 0) and beauty (area 1) on camera 1, the left
	 * slot is cleared, the center gets beauty, and the right slot becomes the mode button.
	 */
	public void setBtnPreferenceFromVirtualGroup() {
		if (this.mPreferenceGroup == null)
			return;

		IconListPreference localPref = null;
		boolean[] isPrefUsedAlready = new boolean[BNT_NUM];;;
		int modevalue = 0;
		boolean is_flash_used_already = false;
		boolean is_beauty_used_already=false;
		for (int index = 0; index < mPreferenceGroup.size(); ++index) {
			localPref = (IconListPreference) mPreferenceGroup.get(index);

			// get the pref should be it, may be null
			int itemindex = localPref.getAreaIndexValue(modevalue);
			if (itemindex == BTN_TOP_BAR_LEFT) {
				if (is_flash_used_already)
					continue;
				if (this.mLowBatteryForFlash || !this.isNeedFlash()) {
					// A null here marks the left slot so that it is cleared below.
					localPref = null;
					is_flash_used_already = true;
				} else {

					if (!localPref.getKey().equalsIgnoreCase(
							"pref_camera_flashmode_key")) {
						continue;
					} else {
						is_flash_used_already = true;
					}
				}
			} else if (itemindex == BTN_TOP_BAR_CENTER) {
				if (is_beauty_used_already) {
					continue;
				}
				if (localPref.getKey().equalsIgnoreCase("pref_camera_hdrmode_key")
						&& isNeedHDR()) {
				}
				is_beauty_used_already = true;
			}

			if (localPref == null) {
				isPrefUsedAlready[itemindex] = false;
				mBtnItems[itemindex].setPreference(localPref);
				continue;
			}
			Log.i(TAG, "----getDefault item index ---- ::" + itemindex
					+ "->Title:" + localPref.getTitle());
			// Area indexes outside 0..2 are dropped without claiming a slot.
			if (itemindex < BNT_NUM && itemindex >= 0) {
				mBtnItems[itemindex].setPreference(localPref);
				isPrefUsedAlready[itemindex] = true;
			}
		}

		// clear the buttons that got no preference; the reserved right one gets the mode button
		if (mPreferenceGroup.get(0) != null) {
			int modeButton;
			// Launch-mode bit 8 or bit 16, or being in a sub-mode, shows the exit icon; a
			// mLaunchMode of 24, for instance, has both bits set.
			if ((mUIBase.mLaunchMode & 8) == 8
					|| (mUIBase.mLaunchMode & 16) == 16
					|| mIsEnterSubMode) {
				modeButton = R.drawable.camera_topbar_exit_mode;
			} else {
				modeButton = R.drawable.camera_topbar_more_mode;
			}

			// Slots that no preference claimed are emptied.
			for (int index = 0; index < BNT_NUM; ++index) {
				if (!isPrefUsedAlready[index]) {
					mBtnItems[index].setPreference(null);
				}
			}
			// The mode button only goes into a free right slot, and its clicks arrive in
			// onButtonClick carrying the drawable id.
			if (!isPrefUsedAlready[BTN_TOP_BAR_RIGHT]) {
				mBtnItems[BTN_TOP_BAR_RIGHT].setMainButton(modeButton);
				mBtnItems[BTN_TOP_BAR_RIGHT].setMyButtonClickListener(this);
			}
		}

	}

	public void startShowAnimation() {
		// Only the animated fraction is used, so the int range is irrelevant: alpha = 255 *
		// fraction over mDuration (150 ms), giving 127 at halfway.
		ValueAnimator animation = ObjectAnimator.ofInt(new int[] { 0,
				0x7FFFFFFF });
		animation.setDuration(mDuration);
		animation.setInterpolator(new LinearInterpolator());
		animation.addListener(new Animator.AnimatorListener() {

			public void onAnimationStart(Animator animator) {
			}

			public void onAnimationRepeat(Animator animator) {

			}

			public void onAnimationEnd(Animator animator) {
			}

			public void onAnimationCancel(Animator animator) {
			}
		});
		animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			public void onAnimationUpdate(ValueAnimator animator) {
				float temp = animator.getAnimatedFraction();
				int tempAlpha = (int) (255 * temp);
				goFadeComeIn(tempAlpha);
			}
		});
		animation.start();
	}

	public void goFadeComeIn(int tempAlpha) {
		for (int index = 0; index < BNT_NUM; ++index) {
			mBtnItems[index].updateButtonAlpha(tempAlpha);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent m) {
		// The !mUIIsReady test comes first so mUIBase is never read before setCameraUI. While
		// blocked, events still reach the children during video recording, and otherwise they are
		// consumed.
		if (!mUIIsReady||!mUIBase.mScheduerProxy.isUiInputAccessible()) {
			if (mVideoStart) {
				return super.dispatchTouchEvent(m);
			} else {
				return true;
			}
		}
		// A disabled or non-visible bar consumes touches without passing them to its children.
		if (!isEnabled() || (getVisibility() != VISIBLE)) {
			return true;
		} else {
			return super.dispatchTouchEvent(m);
		}
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	/**
	 * Recording puts visible buttons into the video state with false; onVideoStop restores them
	 * with true.
	 */
	public void onVideoStart() {
		mVideoStart = true;
		for (int index = 0; index < BNT_NUM; index++) {
			if (mBtnItems[index].getVisibility() == View.VISIBLE) {
				mBtnItems[index].setVideoState(false);
			}
		}
	}

	public void disableTopBar() {
		for (int index = 0; index < BNT_NUM; index++) {
			mBtnItems[index].setEnabled(false);
		}
	}

	public void enableTopBar() {

		for (int index = 0; index < BNT_NUM; index++) {
			mBtnItems[index].setEnabled(true);
		}
	}

	public void onPreferenceClick(View v, IconListPreference mPref) {
		// The camera-id preference sends command 69, and the beautyshot preference sends command 7
		// with argument 6 or 7 and the matching on/off string.
		if (mPref.getKey().equals("pref_camera_id_key")) {
			mUIBase.sendCommand(69, 0, 0, null,
					0L);
		} else if (mPref.getKey().equals("pref_camera_beautyshot_key")) {
			if ("on".equalsIgnoreCase(mPref.getValue())) {
				mUIBase.sendCommand(7,
						2000, 6,
						mContext.getResources().getString(R.string.beautyshot_on),
						0L);
			} else {
				mUIBase.sendCommand(7,
						2000, 7,
						mContext.getResources().getString(R.string.beautyshot_off),
						0L);
			}
		}

	}

	public void onButtonClick(View v, int resId) {
		switch (resId) {
		case R.drawable.camera_topbar_exit_mode:
		// If the remembered mode is not a first-level entry, the camera mode falls back to
		// "beautyshot"; otherwise that mode is restored with an 800 ms blur.
		if(!Util.hasMode(mModeFirstPref.getEntryValues(), mPreviousModeValue)){
				mUIBase.mCameraSettings.setPreferenceValueToKey("pref_camera_cameramode_key",
						"beautyshot");
			}else{
				mUIBase.mCameraSettings.setPreferenceValueToKey("pref_camera_cameramode_key",
						mPreviousModeValue);
mUIBase.mCameraScreenNail.animateBlur(mContext, 800);
			}
			
			
			break;
		case R.drawable.camera_topbar_more_mode:
			mUIBase.sendCommand(37, 0, 0,
					null, 0);
			break;
		}
	}
	
	public boolean initPref(){
		mModeFirstPref = mUIBase.mCameraSettings
				.getPreference("pref_camera_cameramode_first_key");
		mPreferenceGroup = mUIBase.mCameraSettings
				.getPreferenceGroup(1);
		
		// Both preferences must be found; refreshUI ignores the result, and
		// setBtnPreferenceFromVirtualGroup returns early on a null group.
		return mModeFirstPref!=null&&mPreferenceGroup!=null;
	}

	/**
	 * Collapses visible buttons and clears every button's preference before the new mode value is
	 * checked. A value missing from the first-level entries marks a sub-mode, and a value present
	 * there is remembered for the exit button. The slots are rebuilt only when mModeFirstPref is
	 * loaded.
	 */
	public void onModeChanged(int modevalue) {
		Log.i(TAG, "set my view state with mode : " + modevalue);
		this.mCurrentMode = modevalue;
		for (int index = 0; index < BNT_NUM; index++) {
			if (mBtnItems[index].getVisibility() == View.VISIBLE) {
				mBtnItems[index].resetView();
			}
			mBtnItems[index].clearBtnPref();
		}

		String value = ModePicker.mapModeValueToString(modevalue);
		if (mModeFirstPref != null) {
			mIsEnterSubMode = !Util.hasMode(mModeFirstPref.getEntryValues(),
					value);
			if(!mIsEnterSubMode){
				mPreviousModeValue = value;
			}
			setBtnPreferenceFromVirtualGroup();
		}
	}

	public void onVideoStop() {
		mVideoStart = false;
		for (int index = 0; index < BNT_NUM; index++) {
			if (mBtnItems[index].getVisibility() == View.VISIBLE) {
				mBtnItems[index].setVideoState(true);
			}
		}
	}

	public void onSingleTapUp() {
		for (int index = 0; index < BNT_NUM; index++) {
			if (mBtnItems[index].getVisibility() == View.VISIBLE) {
				mBtnItems[index].resetView();
			}
		}

	}

	/**
	 * Low battery disables the flash button at once. Recovery re-enables it only when flash
	 * applies, and the flag also takes effect at the next slot rebuild.
	 */
	public void onLowBattery(boolean mLowBattery) {
		this.mLowBatteryForFlash = mLowBattery;
		if (mLowBattery) {
			mBtnItems[BTN_TOP_BAR_LEFT].forceEnableBtn(mLowBattery ? false
					: true);
		} else {
			if (!mLowBattery && this.isNeedFlash()) {
				mBtnItems[BTN_TOP_BAR_LEFT].forceEnableBtn(mLowBattery ? false
						: true);
			}
		}
	}

	/**
	 * isNeedHDR is true only for mode 4, which is also the starting mode.
	 */
	private int mCurrentMode = 4;
	private int mDuration = 150;//animation durations

	/**
	 * Camera id 1 has no flash, while every other id does.
	 */
	private boolean isNeedFlash() {
		boolean isneed = false;
		if (mUIBase.mCameraId == 1) {
			isneed = false;
		} else {
			isneed = true;
		}

		return isneed;
	}

	private boolean isNeedHDR() {
		boolean isneed = false;
		switch (this.mCurrentMode) {
		case 4:
			isneed = true;
			break;
		default:
			isneed = false;
			break;
		}
		return isneed;
	}
}
