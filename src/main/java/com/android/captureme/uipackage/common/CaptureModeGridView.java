/*
 * Builds and runs a full-screen picker for the capture mode. refreshUI inflates the layout into
 * the given root view once, attaches a fade-in with a scale-down animator and a delayed fade-out,
 * and fills the grid through an inner adapter that lists only the enabled entries of the camera
 * mode preference. triggerCaptureModeGridView and hideModeView toggle visibility and post UI
 * messages to the camera UI. Item clicks write the chosen value to the camera mode key and hide
 * the picker; the adapter, as the preference's override listener, tracks selectedIndex.
 * mOrientation and mCaptureUIInitOrientation are shared by setOrientation, getView and a delayed
 * runnable that re-rotates item views.
 */
package com.android.captureme.uipackage.common;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.Util;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.captureme.R;
import com.android.captureme.setting.IconListPreference;
import com.android.captureme.setting.ListPreference;
import com.android.captureme.uipackage.base.CameraUIBase;

import java.util.ArrayList;

public class CaptureModeGridView implements AdapterView.OnItemClickListener,
        Rotatable, MyGridView.OnVisibilityChangedListener, View.OnClickListener {
    final private static String TAG = "CAM_CaptureModeGridView";
    /**
     * Used twice: as the start offset of the hide fade, and as an argument of message 219 sent by
     * hideModeView.
     */
    final private int mStopBlurDuration = 20; //ms

    final private long mShowDuration = 250;
    final private long mExitDuration = 150;

    /**
     * Fraction of the show animation at which the background fade reaches full opacity; see
     * bgFadeInterpolator.
     */
    final private float mAlphaTrigger = 0.6f;

    private MyRelativeLayout mCaptureModeRoot = null;
    private MyGridView mCaptureModeGridView = null;
    private CaptureModeAdapter mCaptureModeAdapter = null;
    private View mBottomBtnContainer = null;
    private View mBottomNavView = null;
    private Context mContext;
    CameraUIBase mCameraUI;
    ViewGroup mRootView;

    /**
     * Orientation last pushed to the item views; triggerCaptureModeGridView compares it with
     * mOrientation to decide whether a delayed re-rotation is needed.
     */
    public int mCaptureUIInitOrientation = 0;
    private int mOrientation = 0;
    private ImageView mSettingBnt;
    private ImageView mBack;

    MyGridView.OnVisibilityChangedListener mVisibilityChanged;

    //前一个被选中的模式下标
    private int selectedIndex = 0;

    /**
     * Each item view inflated by getView is appended once; views reused through convertView are
     * not added again.
     */
    private ArrayList<View> itemViewList = new ArrayList<View>();

    /**
     * 显示动画开始时启动的缩放动画
     */
    private ValueAnimator enterAnimation;

    /**
     * 缩放动画采用三次方缓动效果
     */
    private final EaseCubicInterpolator switchEaseCubicInterpolator = new EaseCubicInterpolator(
            0.0f, 0.0f, 0.175f, 1.0f);

    /**
     * Stretches the fade so it finishes at 60% of the show time and then holds. With the 250 ms
     * show: v=0.3 gives 0.5 alpha, and from v=0.6 (150 ms) alpha stays at 1.
     */
    private final Interpolator bgFadeInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float v) {
			if (v < mAlphaTrigger) {
                return v / mAlphaTrigger;
            } else {
                return 1;
            }
        }
    };

	/**
	 * Builds and attaches the view tree right away, hidden. camUI must already carry its settings,
	 * because initCaptureAdapter reads them.
	 */
	public CaptureModeGridView(Context ctx, ViewGroup rootView, CameraUIBase camUI) {
        mContext = ctx;
        mRootView = rootView;
        mCameraUI = camUI;

        refreshUI();
    }

    /**
     * The first call builds everything. Later calls only reload the adapter from the preference,
     * with root animation switched off so the refresh does not animate.
     */
    public void refreshUI() {
        if (mCaptureModeGridView == null) {
            Log.v(TAG, "refreshUI");
            // Created before the fade so that the listener attached in initShowAnimation finds a
            // non-null animator when the fade starts.
            initEnterAnimator();
            mCaptureModeRoot = (MyRelativeLayout) LayoutInflater.from(mContext).inflate(
                    R.layout.camera_capturemode_gridview, null);
            mCaptureModeRoot.enableAnimation(false);
            mCaptureModeGridView = (MyGridView) mCaptureModeRoot.findViewById(R.id.camera_settings_gridview);
            mCaptureModeGridView.enableCenterPivot(true);
            mBack = (ImageView) mCaptureModeRoot.findViewById(R.id.camera_mode_back_bnt);
            mSettingBnt = (ImageView) mCaptureModeRoot.findViewById(R.id.camera_setting_bnt);
            mBottomBtnContainer = mCaptureModeRoot.findViewById(R.id.capturemore_bottom_btn_container);
            // The bottom navigation view exists only when the virtual key bar is shown;
            // setBottomNavVisible relies on it being null otherwise.
            if (mCameraUI.mVirtualKeyBarShow) {
                mBottomNavView = Util.addBottomNavigationView(mBottomBtnContainer, mContext);
            }
            Animation showAni = new AlphaAnimation(0.0f, 1.0f);
            showAni.setDuration(mShowDuration);
            showAni.setInterpolator(bgFadeInterpolator);
            initShowAnimation(showAni);
            mCaptureModeRoot.setShowAnimation(showAni);

            Animation hideAni = new AlphaAnimation(1.0f, 0.0f);
            hideAni.setDuration(mExitDuration);
            // The fade-out waits mStopBlurDuration first, so hiding takes 20 + 150 ms in all.
            hideAni.setStartOffset(mStopBlurDuration);
            hideAni.setInterpolator(new LinearInterpolator());
            mCaptureModeRoot.setHideAnimation(hideAni);
            mRootView.addView(mCaptureModeRoot);

            // Creates the adapter that setAdapter receives below. If the preference is missing, no
            // adapter is created and the grid gets null.
            initCaptureAdapter();

            mCaptureModeGridView.setOnItemClickListener(this);
            mCaptureModeGridView.setOnVisibilityChangedListener(this);
            mSettingBnt.setOnClickListener(this);
            mBack.setOnClickListener(this);

            mCaptureModeGridView.setAdapter(mCaptureModeAdapter);

            // Starts hidden. Later hides use GONE; the toggle treats anything but VISIBLE as
            // hidden.
            mCaptureModeRoot.setVisibility(View.INVISIBLE);
        } else {
            mCaptureModeRoot.enableAnimation(false);
            initCaptureAdapter();
            mCaptureModeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reuses one adapter across refreshes, reloads its enabled values, and records selectedIndex
     * as an index into the full entry list, not the enabled-only list. It does nothing when the
     * preference is absent.
     */
    private void initCaptureAdapter() {
        IconListPreference pref = (IconListPreference) mCameraUI.mCameraSettings
                .getPreference("pref_camera_cameramode_scond_key");

        if (pref != null) {
            if (mCaptureModeAdapter == null) {
                mCaptureModeAdapter = new CaptureModeAdapter();
            }
            mCaptureModeAdapter.setPreference(pref);
            selectedIndex = pref.findIndexOfValue(pref.getValue());
            // Clears leftover transforms such as the scale set by enterAnimation. Before the first
            // layout the measured size is 0, so the pivot is then (0, 0).
            initAnimation(mCaptureModeGridView);
        }
    }

    private static void initAnimation(View view) {
        view.setAlpha(1.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationY(0);
        view.setRotationX(0);
        view.setPivotX(view.getMeasuredWidth() / 2f);
        view.setPivotY(view.getMeasuredHeight() / 2f);
    }

	/**
	 * Root animation is enabled here so the fades set up in refreshUI play. When showing, pending
	 * message 219 is removed, 214 is sent, and 218 is queued after getAnimBlurDelay (175 ms)
	 * before the root becomes visible.
	 */
	public void triggerCaptureModeGridView() {
        mCaptureModeRoot.enableAnimation(true);
        if (mCaptureModeGridView != null) {
            if(mCaptureModeRoot.getVisibility() == View.VISIBLE) {
                hideModeView();
            } else {
                mCameraUI.removeMessage(219);
                mCameraUI.sendEmptyMessageToUi(214);
                mCameraUI.sendMessageToUiDelay(218, 10, 0, 0, getAnimBlurDelay());
                mCaptureModeRoot.setVisibility(View.VISIBLE);
            }
        }
        // If a rotation happened while the items were not updated, they are re-rotated 100 ms
        // later, once the grid has children. This runs for hiding as well as showing.
        if (mCaptureUIInitOrientation !=  mOrientation && mCaptureModeGridView != null) {
            mCaptureModeGridView.getHandler();
            mCaptureModeGridView.getHandler().postDelayed(mInitUIRunnable, 100);
        }
    }

    /**
     * Rotates every current child with animation, relayouts, and records that orientation. Each
     * child must implement Rotatable or the cast throws.
     */
    private Runnable mInitUIRunnable = new Runnable() {

        @Override
        public void run() {
            if (mCaptureModeGridView != null) {
                int count = mCaptureModeGridView.getChildCount();
                for (int i = 0; i < count; i++) {
                    Rotatable settingButton = (Rotatable) mCaptureModeGridView.getChildAt(i);
                    Log.i(TAG, "--setOrientation--title:" + "capturemode" + "-->" + i);
                    settingButton.setOrientation(mOrientation, true);
                }
                mCaptureModeGridView.requestLayout();
                mCaptureUIInitOrientation = mOrientation;
            }
        }
    };

    // 返回第position个可用项在全部条目中的下标
    private int calculateEnablePosition(IconListPreference pref, int position) {
        // Counts position down at each enabled entry and stops once it goes negative. For enabled
        // flags [T,F,T,T] and position 1: index 0 gives 0, index 1 is skipped, index 2 gives -1,
        // and 2 is returned. This matches the mapping kept in mPosMap.
        int index = -1;
        int length = pref.getEntryValues().length;
        do {
            index++;
            if (pref.isEntryItemEnabled(index)) {
                position--;
            }
        } while (index < length && position >= 0);
        Log.i(TAG, "--getCurrentIndex()--[" + index + "]");
        return index;
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        // Acts when either the stored orientation or the one applied to items differs. Only
        // existing children are rotated; views created later get mOrientation in getView.
        if (mOrientation != orientation || mCaptureUIInitOrientation != orientation) {
            if (mCaptureModeGridView != null) {
                int count = mCaptureModeGridView.getChildCount();
                for (int i = 0; i < count; i++) {
                    Rotatable settingButton = (Rotatable) mCaptureModeGridView
                            .getChildAt(i);
                    Log.i(TAG, "--setOrientation--title:" + "capturemode" + "-->" + i);
                    settingButton.setOrientation(orientation, animation);
                }
                mCaptureUIInitOrientation = orientation;
            }
            mOrientation = orientation;
        }
    }

    @Override
    public void onVisibilityChanged(View v, int visibility) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position counts enabled entries only, so the value comes from the adapter's filtered
        // list. The value is written to pref_camera_cameramode_key, not the key read in
        // initCaptureAdapter. With no adapter, null is written.
        Log.i(TAG, "onItemClick position:" + position);
        String value = null;
        if (mCaptureModeAdapter != null) {
            value = (String) mCaptureModeAdapter.getItem(position);
        }
        Log.v(TAG, "click mode=" + value);
        // Fires the item view's own click handling, which the grid's item click does not trigger.
        view.performClick();
        mCameraUI.mCameraSettings.setPreferenceValueToKey("pref_camera_cameramode_key", value);
        hideModeView();
        mCameraUI.mCameraScreenNail.animateBlur(mContext, 800);
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both return false.
     */
    public boolean isVisibility(){
        return mCaptureModeRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏模式选择view
     */
    public void hideModeView() {
        // Sends 213, hides, drops 218 if the show path queued it and it has not run yet, then
        // sends 219 with mStopBlurDuration.
        if (mCaptureModeRoot != null) {
            mCameraUI.sendEmptyMessageToUi(213);
            mCaptureModeRoot.setVisibility(View.GONE);
            mCameraUI.removeMessage(218);
            mCameraUI.sendMessageToUi(219, mStopBlurDuration, 0, 0);
        }
    }

    @Override
    public void onClick(View view) {
        // Back goes through hideModeView and its messages. The setting button sends command 67 and
        // hides the root directly, without messages 213 or 219.
        switch (view.getId()) {
            case R.id.camera_mode_back_bnt:
                hideModeView();
                break;
            case R.id.camera_setting_bnt:
                mCameraUI.sendCommand(67, 0, 0, null, 0);
                mCaptureModeRoot.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Caches the item view cast so recycled views skip the cast.
     */
    private static class ViewHolder {
        public MyTextPreferenceButton mItem;
    }

    /**
     * mUseValues holds the enabled entry values in order. mPosMap maps each adapter position to
     * that entry's index in the full list.
     */
    private class CaptureModeAdapter extends BaseAdapter implements
            ListPreference.Listener {

        private ArrayList<String> mUseValues = new ArrayList<String>();
        private IconListPreference mPref = null;

        private SparseIntArray mPosMap = new SparseIntArray();

        public CaptureModeAdapter() {
        }

        /**
         * Entries [A,B,C] with B disabled give mUseValues [A,C] and mPosMap {0→0, 1→2}.
         * Registering as override listener makes the preference call onValueChange on changes.
         */
        public void setPreference(IconListPreference pref) {
            if (pref != null) {
                mPref = pref;
                int index = -1;
                if (pref != null) {
                    mUseValues.clear();
                    int len = pref.getEntryValues().length;

                    for (int i = 0; i < len; i++) {
                        if (pref.isEntryItemEnabled(i)) {
                            mUseValues.add(pref.getEntryValues()[i]
                                    .toString());
                            index++;
                            mPosMap.put(index, i);
                        }
                    }
                }
                mPref.setOverrideListener(this);
            }
        }

        @Override
        public int getCount() {
            return mUseValues == null ? 0 : mUseValues.size();
        }

        @Override
        public Object getItem(int position) {
            return mUseValues == null ? null : mUseValues.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Binds each item to its full entry index pp and marks it pressed and selected when pp
            // equals selectedIndex. Orientation is applied without animation so new views match
            // the current rotation at once.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = null;
                if (0 == 0) {
                    inflater = LayoutInflater.from(mContext);
                }
                convertView = inflater.inflate(
                        R.layout.camera_capturemode_setting_item, null);
                holder.mItem = (MyTextPreferenceButton) convertView;
                convertView.setTag(holder);
                itemViewList.add(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // SparseIntArray.get returns 0 for a missing key.
            int pp = mPosMap.get(position);
            holder.mItem.setPreference(mPref, mCameraUI, pp);

            holder.mItem.setOrientation(mOrientation, false);
            holder.mItem.setPressed(pp == selectedIndex);
            holder.mItem.setSelected(pp == selectedIndex);
            return convertView;
        }

        @Override
        public void onValueChange(String hint) {
            // Refreshes the grid, clears the pressed state of the previously selected child, then
            // recomputes selectedIndex from hint or, if hint is null, from the stored value.
            // Command 68 gets the entry name when selectedIndex > 0, else an empty string.
            View selectedView = null;
            if (mCaptureModeGridView != null) {
                mCaptureModeAdapter.notifyDataSetChanged();
                // Keys are 0..n-1 in order, so the slot found equals the adapter position. For
                // example, selectedIndex 2 in {0→0, 1→2} gives 1; subtracting the first visible
                // position turns it into a child index.
                int selectedPos = mPosMap.indexOfValue(selectedIndex);
                selectedView = mCaptureModeGridView.getChildAt(
                        selectedPos - mCaptureModeGridView.getFirstVisiblePosition());
            }
            if (selectedView != null) {
                selectedView.setPressed(false);
                selectedView.setFocusable(false);
            }
            if (hint == null) {
                String value = mPref.getValue();
                //finding the index of the value
                int index = mPref.findIndexOfValue(value);
                selectedIndex = index;
            } else {
                int index = mPref.findIndexOfValue(hint);
                selectedIndex = index;
            }
            if (mCameraUI != null) {
                Log.v(TAG, "update mode name=" + selectedIndex + " " + mPref.getEntry());
                mCameraUI.sendCommand(68, 0, 0, selectedIndex > 0 ? mPref.getEntry() : "", 0);
            }
        }

        @Override
        public void onOverrided(String key, boolean isEnable, boolean[] overrideList) {

        }

        @Override
        public void onReloaded(String hint) {

        }
    }

    /**
     * Fixed delay before message 218 in triggerCaptureModeGridView.
     */
    public int getAnimBlurDelay() {
        return 175;
    }

    /**
     * Starts the scale animator at the same moment as the fade-in, so both run over mShowDuration.
     */
    private void initShowAnimation(Animation anim) {
        if (anim != null) {
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (enterAnimation != null) {
                        enterAnimation.start();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void initEnterAnimator() {
        // The int range is never read; only the animated fraction drives the scale, eased by the
        // cubic interpolator. At fraction 0.5 the grid is at 1.1 scale, reaching 1.0 at the end.
        enterAnimation = ObjectAnimator.ofInt(new int[]{0, Integer.MAX_VALUE});
        enterAnimation.setDuration(mShowDuration);
        enterAnimation.setInterpolator(switchEaseCubicInterpolator);
        enterAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {

                float percentage = animation.getAnimatedFraction();
                // scale the grid view from 1.2 down to its normal size
				if (mCaptureModeGridView != null) {
                    mCaptureModeGridView.setScaleX(1.20f - (1.20f - 1.0f) * percentage);
                    mCaptureModeGridView.setScaleY(1.20f - (1.20f - 1.0f) * percentage);
                }
            }
        });
    }

    /**
     * Returns the container found in refreshUI; it is null until the view is built.
     */
    public View getModeMoreBottomBtnContainer() {
        return mBottomBtnContainer;
    }

    /**
     * Has effect only if the navigation view was added in refreshUI.
     */
    public void setBottomNavVisible() {
        if (mBottomNavView != null && mBottomNavView.getVisibility() != View.VISIBLE) {
            mBottomNavView.setVisibility(View.VISIBLE);
        }
    }
}
