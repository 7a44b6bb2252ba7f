/*
 * Drives a camera settings panel: a slider bound to one list preference, a scrollable row of
 * setting icons that picks which preference the slider edits, and a second slider for manual white
 * balance. showProgressView reads the capture mode through updateCurrentMode, inflates the views
 * once, fills the icon row from a PreferenceGroup and calls initializeProgressView to draw the
 * current value. Slider moves come back through onProgressChanged, which writes the picked entry
 * value into the settings and redraws. mViewState, mProSettingKey and mChooseIndex are shared by
 * the click, touch and animation paths. setCameraSetting and setUIBase must be called before a
 * show can do anything.
 */
package com.android.captureme.uipackage.nomal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Util;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.captureme.R;
import com.android.captureme.setting.CameraSettingOutInterface;
import com.android.captureme.setting.IconListPreference;
import com.android.captureme.setting.ListPreference;
import com.android.captureme.setting.PreferenceGroup;
import com.android.captureme.uipackage.base.CameraUIBase;
import com.android.captureme.uipackage.base.CameraViewBase;
import com.android.captureme.uipackage.common.EaseCubicInterpolator;
import com.android.captureme.uipackage.common.ProgressView;
import com.android.captureme.uipackage.common.RotateImageView;
import com.android.captureme.uipackage.common.RotateLayout;
import com.android.captureme.uipackage.common.RotateTextView;
import com.android.gallery3d.app.Log;
import com.camera.animation.AnimationLoader;

import java.util.ArrayList;

public class ProgressViewController extends CameraViewBase implements
        ProgressView.OnDataChangeListener, View.OnClickListener {
    /**
     * Views and helpers below stay null until showProgressView first runs initProgressView; the
     * second-slider fields are created and dropped on demand by showSecondProgressView and
     * RemoveView.
     */
    private Context mContext;
    private ViewGroup mRootView;
    private View mProgressLayoutView;
    private View mProgressViewContainer;
    private ProgressView mProgressView;
    private View mSecondProgressViewContainer;
    private ProgressView mSecondProgressView;
    private ProgressDataChange mProgressDataChange;
    /**
     * Key of the preference the main slider currently edits; null makes updateViewAndAdapter fall
     * back to the group's first entry.
     */
    private String mProSettingKey = null;
    private String mManualWhiteBalanceKey = null;
    private RotateImageView mControlButton;
    private LinearLayout mIconListLayout;
    private HorizontalScrollView mIconList;
    private ArrayList<RotateImageView> mImageList;
    private ArrayList<RotateLayout> mRotateIcon;
    private View mProgressIconList;
    private CameraSettingOutInterface mCameraSettings;
    private RotateImageView mPreviousList;
    private RotateImageView mNextList;
    private PreferenceGroup mPreferenceGroup;
    private long mLastClickTime;

    /**
     * One of the state constants below; SHOW_BEAUTY_ALL and SHOW_BEAUTY_DETAIL are swapped by
     * hideProgressIconList and showProgressIconList as the icon row closes and opens.
     */
    private int mViewState = UNDEFINED;
    public static final int SHOW_BEAUTY_ALL = 0;
    public static final int SHOW_BEAUTY_DETAIL = 1;
    public static final int SHOW_PRO_ALL = 2;
    public static final int SHOW_SHUTTER_SPEED = 3;
    public static final int WAIT_FOR_CAMERA_SETTING = 4;
    public static final int UNDEFINED = 5;

    /**
     * mIsListShow tracks whether the icon row is open, mIsViewShow backs getVisibility, and
     * firstEnter lets the entry animation play only once per reset.
     */
    private boolean mIsListShow = true;
    private boolean mIsViewShow = false;
    private boolean firstEnter = true;
    /**
     * Set by any click or slider move; once true, setMyViewState ignores state requests so the
     * user's choice is not overridden.
     */
    private boolean mFirstManualControl = false;
    /**
     * Raised by updateCurrentMode when the mode tag changes, so the next showProgressView rebuilds
     * the list instead of only re-showing it.
     */
    private boolean mNeedResetView = false;
    /**
     * Serves both as the click debounce window in onClick and as the delay before the faded-out
     * second slider is removed.
     */
    private static final int TOUCH_TIME_GAP = 400;
    private static final int ANIMATION_TIME = 200;

    private static final String TAG = "ProgressViewController";

    private Handler mHandler;
    private Runnable mRemoveView = new RemoveView();
    private StartAni mStartAni = new StartAni();
    private ScrollMoveFinish mScrollFinish = new ScrollMoveFinish();

    /**
     * Position of the highlighted icon in the row; mPreviousChooseIndex lets updateImageResource
     * restore the old icon's normal image.
     */
    private int mChooseIndex = 0;
    private int mPreviousChooseIndex = 0;
    private int mCurrentMode = -1;
    /**
     * Up to five icons share the row width; beyond that inflateViewFromePreference sizes margins
     * for five and the next arrow is shown.
     */
    private int mMaxIconNum = 5;
    private int mListWidth = 0;
    private int mOrientation = 0;

    public ProgressViewController(Context context, ViewGroup root) {
        mRootView = root;
        mContext = context;
        // mListWidth is only used to spread icon margins in inflateViewFromePreference, so it is
        // computed once here rather than per layout.
        mListWidth = Util.getScreenSize(mContext)[0] - Util.dp2px(mContext, 60);
    }

    /**
     * Inflates the panel, fills it to the root above the bottom bar and wires this controller as
     * slider and button listener; runs once, when mProgressView is still null.
     */
    private void initProgressView() {
        Log.i(TAG, "---init--Progress---View----");
        mProgressViewContainer = LayoutInflater.from(mContext).inflate(R.layout.progress_view_layout, null);
        mProgressLayoutView = mProgressViewContainer.findViewById(R.id.progress_layout_view);
        mProgressView = (ProgressView) mProgressViewContainer.findViewById(R.id.progress_view);
        mControlButton = (RotateImageView) mProgressViewContainer.findViewById(R.id.progress_icon_control_view);
        mProgressIconList = (View) mProgressViewContainer.findViewById(R.id.progress_icon_list);
        mIconList = (HorizontalScrollView) mProgressViewContainer.findViewById(R.id.progress_icon_scroll_view);
        mIconListLayout = (LinearLayout) mProgressViewContainer.findViewById(R.id.progress_icon_view);
        mPreviousList = (RotateImageView) mProgressViewContainer.findViewById(R.id.previous_icon_list);
        mNextList = (RotateImageView) mProgressViewContainer.findViewById(R.id.next_icon_list);
        mNextList.setImageResource(R.drawable.progress_icon_next);
        mPreviousList.setImageResource(R.drawable.progress_icon_previous);
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(-1, -1);
        mParams.addRule(RelativeLayout.ABOVE , R.id.camera_bottom_bar);
        mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mParams.setMargins(0, Util.dpToPixel(65), 0, Util.dpToPixel(15));
        mRootView.addView(mProgressViewContainer, mParams);
        mProgressView.setOnDataChangeListener(this);
        mControlButton.setOnClickListener(this);
        mNextList.setOnClickListener(this);
        mPreviousList.setOnClickListener(this);
        // setMyViewState may already have created the handler while waiting for the views, so it
        // is reused here.
        if (mHandler == null) {
            mHandler = new Handler(mContext.getMainLooper());
        }
        firstEnter = true;
        mFirstManualControl = false;
    }

    /**
     * Rebuilds the icon row from mPreferenceGroup and picks the slider key and control button for
     * the current state. Arrows and control button start hidden and are re-shown only where the
     * state calls for them.
     */
    private void updateViewAndAdapter() {
        mProgressViewContainer.setVisibility(View.VISIBLE);
        mControlButton.setVisibility(View.INVISIBLE);
        mNextList.setVisibility(View.INVISIBLE);
        mPreviousList.setVisibility(View.INVISIBLE);
        mIconList.setVisibility(View.VISIBLE);
        if (mPreferenceGroup != null) {
            if (mProSettingKey == null) {
                mProSettingKey = ((IconListPreference) mPreferenceGroup.get(0)).getKey();
            }
            inflateViewFromePreference(mPreferenceGroup);
            // Only the full pro view lets the row be dragged, so only there does the touch
            // listener drive the arrow updates.
            if (mViewState == SHOW_PRO_ALL) {
                mIconList.setOnTouchListener(mOnTouchListener);
            } else if (mCurrentMode == WAIT_FOR_CAMERA_SETTING) {
                mIconList.setOnTouchListener(null);
                mControlButton.setVisibility(View.VISIBLE);
                if (mViewState == SHOW_BEAUTY_DETAIL) {
                    mControlButton.setImageResource(R.drawable.progress_hide_icon);
                    // In the detail state the slider starts on the group's second entry, matching
                    // the one-place offset used by onItemClick and updateImageResource.
                    mProSettingKey = ((IconListPreference) mPreferenceGroup.get(1)).getKey();
                } else if (mViewState == SHOW_BEAUTY_ALL){
                    mControlButton.setImageResource(R.drawable.progress_show_icon);
                }
            } else if (mViewState == SHOW_SHUTTER_SPEED) {
                mProSettingKey = "pref_camera_exprosure_time_key";
                mIconList.setOnTouchListener(null);
            }
            // Example: a group of 7 entries with mMaxIconNum 5 overflows the row, so the next
            // arrow appears; 5 or fewer keep it hidden.
            if (mNextList != null && mPreferenceGroup.size() > mMaxIconNum) {
                mNextList.setVisibility(View.VISIBLE);
            }
            mProgressView.resetFlag();
        }
    }

    /**
     * Slider callback: index is a position in the preference's entry values, so index 2 stores
     * entryValues[2] for mProSettingKey, then initializeProgressView redraws the label and marker
     * from the stored value.
     */
    @Override
    public void onProgressChanged(int index) {
        if (mProSettingKey != null) {
            // Marks manual control so later setMyViewState calls no longer change the panel.
            mFirstManualControl = true;
            ListPreference lpf = mCameraSettings.getPreference(mProSettingKey);
            if (lpf != null) {
                IconListPreference pf = (IconListPreference) lpf;
                CharSequence[] entryValues = pf.getEntryValues();
                String values = (String) entryValues[index];
                Log.i(TAG, "the value of " + mProSettingKey + " is : " + values);
                Log.i(TAG, "the default value is: " + entryValues[0] + " index is : " + index);
                mCameraSettings.setPreferenceValueToKey(mProSettingKey, values);
                initializeProgressView();
            }
        }
    }

    /**
     * Entry point for showing the panel. Does nothing without a UI base; hides itself for modes
     * without a panel or while settings are missing, re-shows unchanged views when the mode has
     * not changed, and otherwise rebuilds the list and reapplies orientation.
     */
    public void showProgressView() {
        Log.i(TAG, "Command to show Progress View");
        if (mUIBase != null) {
            updateCurrentMode();
            if (mViewState == UNDEFINED || mViewState == WAIT_FOR_CAMERA_SETTING) {
                hideProgressView();
                return;
            }
            if (mProgressView == null) {
                initProgressView();
                mNeedResetView = false;
            } else if (!mNeedResetView) {
                mProgressViewContainer.setVisibility(View.VISIBLE);
                mIsViewShow = true;
                initializeProgressView();
                return;
            } else {
                resetViewStatus();
            }
            updateViewAndAdapter();
            initializeProgressView();
            mProgressViewContainer.setVisibility(View.VISIBLE);
            // Open-list states force the row visible without animation; the others collapse it
            // and, on first entry, trigger enterAnimation.
            if (mViewState == SHOW_BEAUTY_DETAIL || mViewState == SHOW_PRO_ALL) {
                if (!mIsListShow) {
                    showProgressIconList(false);
                }
                mIsListShow = true;
            } else {
                hideProgressIconList(false, true);
            }
            mIsViewShow = true;
            // With no icons built the orientation loop is skipped, and so are the slider
            // orientation updates after it.
            if (mRotateIcon == null || mRotateIcon.size() == 0) {
                return;
            }
            // Icons and sliders created while the panel was hidden did not see
            // onOrientationChanged, so the stored mOrientation is pushed to them now.
            for (RotateLayout rotate : mRotateIcon) {
                rotate.setOrientation(mOrientation, true);
            }
            if (mProgressView != null) {
                mProgressView.setOrientation(mOrientation);
            }
            if (mSecondProgressView != null) {
                mSecondProgressView.setOrientation(mOrientation);
            }
        }
    }

    /**
     * Returns selection, scroll and key to their start values so the next updateViewAndAdapter
     * chooses a fresh key and plays the entry animation again.
     */
    public void resetViewStatus() {
        firstEnter = true;
        mFirstManualControl = false;
        mChooseIndex = 0;
        mPreviousChooseIndex = 0;
        mIconList.scrollTo(0, 0);
        mProSettingKey = null;
        mNeedResetView = false;
    }

    /**
     * Removes the second slider at once instead of after the fade delay, then hides the main
     * panel; a no-op before the panel has been inflated.
     */
    public void hideProgressView() {
        if (mProgressView != null) {
            if (mSecondProgressViewContainer != null) {
                mRemoveView.run();
            }
            mProgressViewContainer.setVisibility(View.INVISIBLE);
            mIsViewShow = false;
        }
    }

    public boolean isProgressShow() {
        return mProgressViewContainer != null
                && mProgressViewContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Opens the icon row, sliding the slider layout up by the row's measured height; with
     * animation false it jumps over 30 ms only when the row was invisible, so an already-shown row
     * does not move.
     */
    private void showProgressIconList(boolean animation) {
        if (animation) {
            Util.fadeIn(mProgressIconList, 250, 50);
            AnimationLoader.translateBottomLayout(mProgressLayoutView,
                    "translationY", mProgressIconList.getMeasuredHeight(), 0,
                    ANIMATION_TIME, new EaseCubicInterpolator(0, 0, 0.3f, 1));
        } else {
            if (mProgressIconList.getVisibility() == View.INVISIBLE) {
                AnimationLoader.translateBottomLayout(mProgressLayoutView,
                        "translationY", mProgressIconList.getMeasuredHeight(),
                        0, 30);
            }
            mProgressIconList.setVisibility(View.VISIBLE);
        }
        if (mViewState == SHOW_BEAUTY_ALL) {
            mViewState = SHOW_BEAUTY_DETAIL;
        }
        mControlButton.setImageResource(R.drawable.progress_hide_icon);
        mIsListShow = true;
    }

    /**
     * Collapses the row without the first-entry handling.
     */
    private void hideProgressIconList(boolean animation) {
        hideProgressIconList(animation, false);
    }

    /**
     * Collapses the row, sliding the slider layout down by the row height when animated; with
     * enter true on the first showing it hides the layout and runs enterAnimation.
     */
    private void hideProgressIconList(boolean animation, boolean enter) {
        if (animation) {
            AnimationLoader.translateBottomLayout(mProgressLayoutView,
                    "translationY", 0, mProgressIconList.getMeasuredHeight(),
                    ANIMATION_TIME);
            Util.fadeOut(mProgressIconList, 150);
        } else {
            mProgressIconList.setVisibility(View.GONE);
            if (enter && firstEnter) {
                firstEnter = false;
                mProgressLayoutView.setVisibility(View.INVISIBLE);
                // Posted rather than called so it runs after the current pass; enterAnimation
                // reads getMeasuredHeight for its start offset.
                mProgressLayoutView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        enterAnimation();
                    }
                }, 10);
            }
        }
        if (mViewState == SHOW_BEAUTY_DETAIL) {
            mViewState = SHOW_BEAUTY_ALL;
        }
        mControlButton.setImageResource(R.drawable.progress_show_icon);
        mIsListShow = false;
    }

    /**
     * Draws the main slider for mProSettingKey from its stored value: entry count, current index,
     * label text, icons, suggestion marks and whether the white-balance second slider is needed.
     * Returns early when the preference is missing, has no entries, or its value is not among
     * them.
     */
    private void initializeProgressView() {
        Log.d(TAG, "progress view showing with key :" + mProSettingKey);
        int[] specialIndex = null;
        ListPreference lpf = mCameraSettings.getPreference(mProSettingKey);
        if (lpf != null) {
            IconListPreference pf = (IconListPreference) lpf;
            int num = lpf.getEntryValues().length;
            int index = pf.findIndexOfValue(pf.getValue());
            if (num == 0 || index == -1) {
                return;
            }
            String value = null;
            // Open-list states show the entry alone; the others prefix the preference title,
            // giving a label such as the title followed by a space and the entry text.
            if (mViewState == SHOW_BEAUTY_DETAIL || mViewState == SHOW_PRO_ALL) {
                value = lpf.getEntries()[index].toString();
            } else {
                value = lpf.getTitle() + " " + lpf.getEntries()[index].toString();
            }
            Log.d(TAG, "my value is : " + value);
            if (index == -1) {
                Log.e(TAG, "index==-1 ---------key :" + pf.getTitle());
            } else {
                int[] resource = pf.getIconIds();
                if (resource != null && resource.length > 0) {
                    mProgressView.setDrawByResource(resource);
                } else {
                    if (mProSettingKey.equalsIgnoreCase("pref_camera_manual_focus_key")) {
                        mProgressView.setDrawByResource(new int[3]);
                    } else {
                        mProgressView.setDrawByResource(null);
                    }
                }
                mProgressView.setIsWhiteBalance(mProSettingKey
                        .equalsIgnoreCase("pref_camera_whitebalance_key"));
                mProgressView.setIsManualFocus(mProSettingKey
                        .equalsIgnoreCase("pref_camera_manual_focus_key"));
                // The first two manual-focus positions are labelled with the continuous and macro
                // focus-mode strings instead of their entry text.
                if (mProSettingKey.equalsIgnoreCase("pref_camera_manual_focus_key")
                        && (index == 0 || index == 1)) {
                    if (index == 0) {
                        mProgressView.setValueString(mContext
                                .getString(R.string.pref_camera_focusmode_entry_continue));
                    } else if (index == 1) {
                        mProgressView.setValueString(mContext
                                .getString(R.string.pref_camera_focusmode_entry_macro));
                    }
                } else {
                    mProgressView.setValueString(value);
                }
                // Suggestion marks in the pro view: white balance and exposure meter mark every
                // position, for example 0 to 4 for five entries; manual focus marks 0 and 1; any
                // other key marks only the index of its supported default value.
                if (mViewState == SHOW_PRO_ALL) {
                    if (mProSettingKey.equalsIgnoreCase("pref_camera_whitebalance_key")
                            || mProSettingKey
                                    .equalsIgnoreCase("pref_camera_exposuremeter_key")) {
                        specialIndex = new int[num];
                        for (int i = 0; i < num; i++) {
                            specialIndex[i] = i;
                        }
                    } else if (mProSettingKey
                            .equalsIgnoreCase("pref_camera_manual_focus_key")) {
                        specialIndex = new int[2];
                        specialIndex[0] = 0;
                        specialIndex[1] = 1;
                    } else {
                        specialIndex = new int[1];
                        specialIndex[0] = pf.findIndexOfValue(pf.findSupportedDefaultValue());
                    }
                    mProgressView.showSuggestLine(true, specialIndex);
                } else {
                    mProgressView.showSuggestLine(false, specialIndex);
                }
                // Example: five entries with the value at index 2 give a slider of 5 steps with
                // the marker on step 2.
                mProgressView.setArrayNumber(num);
                mProgressView.setDevisionPosition(index);
                mProgressView.setVisibility(View.VISIBLE);
                mProgressView.setNeedMargin(mViewState != SHOW_SHUTTER_SPEED);
                mProgressView.showLabelForAWhile();
                // Only the white-balance key set to manual opens the second slider; any other case
                // fades it out and schedules its removal.
                if (mProSettingKey.equalsIgnoreCase("pref_camera_whitebalance_key")
                        && "manual".equalsIgnoreCase(lpf.getValue())) {
                    showSecondProgressView();
                } else {
                    hideSecondProgressView();
                    mProgressView.showLabelForAWhile();
                }
                mProgressView.postInvalidate();
            }
        }

    }

    /**
     * Creates the white-balance second slider on first use, placed 120 dp above the bottom bar and
     * hidden until faded in, then cancels any pending removal so a quick reselect keeps the view,
     * and draws its position.
     */
    private void showSecondProgressView() {
        if (mSecondProgressView == null) {
            Log.i(TAG, "---init--second--Progress---View----");
            mSecondProgressViewContainer = LayoutInflater.from(mContext)
                    .inflate(R.layout.progress_view_for_white_balance, null);
            mSecondProgressView = (ProgressView) mSecondProgressViewContainer
                    .findViewById(R.id.whitebalance_progress_view);
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(-1, -2);
            mParams.addRule(RelativeLayout.ABOVE , R.id.camera_bottom_bar);
            mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mParams.setMargins(0, 0, 0, Util.dpToPixel(120));
            mRootView.addView(mSecondProgressViewContainer, mParams);
            if (mProgressDataChange == null) {
                mProgressDataChange = new ProgressDataChange();
            }
            mSecondProgressView.setOnDataChangeListener(mProgressDataChange);
            mSecondProgressView.setVisibility(View.GONE);
            if (mSecondProgressView != null) {
                mSecondProgressView.setOrientation(mOrientation);
            }
        }
        // The second slider always edits this one key; it is set lazily because ProgressDataChange
        // reads it.
        if (mManualWhiteBalanceKey == null) {
            mManualWhiteBalanceKey = "pref_camera_manual_whitebalance_key";
        }
        mSecondProgressView.removeCallbacks(mRemoveView);
        Util.fadeIn(mSecondProgressView);
        mProgressDataChange.showPosition();
    }

    /**
     * Listener and renderer for the second slider, working like onProgressChanged and
     * initializeProgressView but on mManualWhiteBalanceKey.
     */
    public class ProgressDataChange implements ProgressView.OnDataChangeListener {

        @Override
        public void onProgressChanged(int index) {
            ListPreference lpf = mCameraSettings.getPreference(mManualWhiteBalanceKey);
            IconListPreference pf = (IconListPreference) lpf;
            CharSequence[] entryValues = pf.getEntryValues();
            String values = (String) entryValues[index];
            Log.i(TAG, "the value of " + mManualWhiteBalanceKey + " is : " + values);
            Log.i(TAG, "the default value is: " + entryValues[0] + " index is : " + index);
            mCameraSettings.setPreferenceValueToKey(mManualWhiteBalanceKey, values);
            showPosition();
        }

        /**
         * Redraws the second slider from the stored value; returns when the preference or view is
         * gone, the list is empty or the value is not among the entries.
         */
        public void showPosition() {
            ListPreference lpf = mCameraSettings.getPreference(mManualWhiteBalanceKey);
            if (lpf == null || mSecondProgressView == null) {
                return;
            }
            IconListPreference pf = (IconListPreference) lpf;
            int num = lpf.getEntryValues().length;
            int index = pf.findIndexOfValue(pf.getValue());
            if (num == 0 || index == -1) {
                return;
            }
            // The label is built from the raw entry value with a K suffix, so an entry value of
            // 5000 shows the title followed by 5000K.
            String value = lpf.getTitle() + " " + lpf.getEntryValues()[index].toString() + "K";
            Log.d(TAG, "my value is : " + value);
            if (index == -1) {
                Log.e(TAG, "index==-1 ---------key :" + pf.getTitle());
            } else {
                mSecondProgressView.setDrawByResource(null);
                mSecondProgressView.setIsWhiteBalance(false);
                mSecondProgressView.setValueString(value);
                mSecondProgressView.setArrayNumber(num);
                mSecondProgressView.setDevisionPosition(index);
                mSecondProgressView.setVisibility(View.VISIBLE);
                mProgressView.setNeedMargin(true);
                mSecondProgressView.showLabelForAWhile();
                mSecondProgressView.postInvalidate();
            }
        }
    }

    /**
     * Fades the second slider out, then removes it after TOUCH_TIME_GAP; the earlier pending
     * removal is cancelled first so only one is queued.
     */
    private void hideSecondProgressView() {
        if (mSecondProgressView != null) {
            Util.fadeOut(mSecondProgressView);
            mSecondProgressView.removeCallbacks(mRemoveView);
            mSecondProgressView.getHandler().postDelayed(mRemoveView, TOUCH_TIME_GAP);
        }
    }

    /**
     * Detaches the second slider and drops the references, so the next showSecondProgressView
     * inflates a fresh one.
     */
    public class RemoveView implements Runnable {

        @Override
        public void run() {
            mRootView.removeView(mSecondProgressViewContainer);
            mSecondProgressViewContainer = null;
            mSecondProgressView = null;
        }

    }

    /**
     * Retry task for setMyViewState: holds the requested state and asks again once posted.
     */
    public class StartAni implements Runnable {

        private int mState = -1;

        @Override
        public void run() {
            setMyViewState(mState);
        }

        public void setState(int state) {
            mState = state;
        }

    }

    @Override
    public void onInflate() {
    }

    @Override
    public void onInflatefinish() {
    }

    /**
     * Settings are read by every preference lookup here; updateCurrentMode leaves the panel
     * waiting while this is still null.
     */
    public void setCameraSetting(CameraSettingOutInterface cameraSettings) {
        mCameraSettings = cameraSettings;
        if (mViewState == WAIT_FOR_CAMERA_SETTING) {
        }
    }

    public boolean getVisibility() {
        return mIsViewShow;
    }

    public View getCameraProgressView() {
        // Returns the inflated container, or null before the first showProgressView.
        return mProgressViewContainer != null ? mProgressViewContainer : null;
    }

    /**
     * Stores the orientation for views created later and rotates the icons and both sliders that
     * already exist.
     */
    public void onOrientationChanged(int ori) {
        mOrientation = ori;
        if (mRotateIcon != null && mRotateIcon.size() != 0) {
            for (RotateLayout layout : mRotateIcon) {
                layout.setOrientation(ori, true);
            }
        }
        if (mProgressView != null) {
            mProgressView.setOrientation(ori);
        }
        if (mSecondProgressView != null) {
            mSecondProgressView.setOrientation(ori);
        }
        Log.d(TAG, "Orientation is changing : " + mOrientation);
    }

    public void setUIBase(CameraUIBase uibase) {
        mUIBase = uibase;
    }

    /**
     * Recomputes the state only when the capture mode's extended tag differs from the last seen
     * one. Tag 4 selects the beauty panel with preference group 4; any other tag leaves the state
     * UNDEFINED and hides the panel. Without settings the state waits instead.
     */
    public void updateCurrentMode() {
        if (mUIBase == null || mCurrentMode == mUIBase.mCaptureMode.getExtendedModeTag()) {
            return;
        }
        mCurrentMode = mUIBase.mCaptureMode.getExtendedModeTag();
        mNeedResetView = true;
        if (mCameraSettings == null) {
            mViewState = WAIT_FOR_CAMERA_SETTING;
        } else {
            switch (mCurrentMode) {
            case 4:
                mViewState = SHOW_BEAUTY_ALL;
                mPreferenceGroup = mCameraSettings.getPreferenceGroup(4);
                break;
            default:
                mViewState = UNDEFINED;
                hideProgressView();
                break;
            }
            Log.i(TAG, "set my view state: " + mViewState + "  with mode : " + mCurrentMode);
        }
    }

    /**
     * Rebuilds the icon row: clears old views and the icon lists, then inflates one item per
     * preference whose area index fits inside the group. Each item's click tag is that index, and
     * the item at mChooseIndex gets the selected image.
     */
    private void inflateViewFromePreference(PreferenceGroup pref) {
        if (pref == null) {
            return;
        }
        mIconListLayout.removeAllViews();
        if (mRotateIcon == null) {
            mRotateIcon = new ArrayList<RotateLayout>();
        } else {
            mRotateIcon.clear();
        }
        if (mImageList == null) {
            mImageList = new ArrayList<RotateImageView>();
        } else {
            mImageList.clear();
        }
        for (int i = 0; i < pref.size(); i++) {
            // Margins use size minus one as the icon count. Example: five entries give count 4; if
            // mListWidth were 1000 px and dpToPixel(50) returned 150, each side margin is (1000 -
            // 600) / 4 / 2 = 50.
            int count = pref.size() - 1;
            IconListPreference pf = (IconListPreference) pref.get(i);
            int index = pf.getAreaIndexValue(0);
            // Entries whose area index is past the last group position get no icon, so the row can
            // be shorter than the group.
            if (index > pref.size() - 1) {
                continue;
            }
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.progress_view_adapter_item, null);
            RotateLayout rotatelayout = (RotateLayout) view.findViewById(R.id.progress_rotate_item);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.progress_icon_item);
            RotateImageView image = (RotateImageView) view
                    .findViewById(R.id.progress_item_image_view);
            RotateTextView text = (RotateTextView) view.findViewById(R.id.progress_item__text_view);

            layout.setTag(Integer.valueOf(index));
            text.setShadowLayer(Util.dpToPixel(1), 0, 0, Color.BLACK);
            // Image id 0 is the normal icon and id 1 the selected one; a preference without image
            // ids gets no image.
            if (pf.getImageIds() != null && pf.getImageIds().length != 0) {
                if (index == mChooseIndex) {
                    image.setImageResource(pf.getImageIds()[1]);
                } else {
                    image.setImageResource(pf.getImageIds()[0]);
                }
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
            int margin = 0;
            if (count < mMaxIconNum) {
                margin = (mListWidth - Util.dpToPixel(50) * count) / count / 2;
            } else {
                margin = (mListWidth - Util.dpToPixel(50) * mMaxIconNum) / mMaxIconNum / 2;
            }
            params.setMargins(margin, 0, margin, 0);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setLayoutParams(params);
            rotatelayout.setLayoutParams(params);
            text.setText(pf.getTitle());
            mImageList.add(image);
            mRotateIcon.add(rotatelayout);
            mIconListLayout.addView(rotatelayout);
            layout.setOnClickListener(this);
        }
        mIconListLayout.requestLayout();
    }

    /**
     * Swaps highlight images when the selection changed: the new icon gets its selected image, the
     * previous one its normal image. In the detail state the matching group entry is one position
     * further on, so both indexes are shifted by one.
     */
    private void updateImageResource() {
        if (mImageList != null && mImageList.size() >= mChooseIndex
                && mPreviousChooseIndex != mChooseIndex) {
            int index = mChooseIndex, preindex = mPreviousChooseIndex;
            if (mViewState == SHOW_BEAUTY_DETAIL) {
                index += 1;
                preindex += 1;
            }
            IconListPreference pf = (IconListPreference) mPreferenceGroup.get(index);
            mImageList.get(mChooseIndex).setImageResource(pf.getImageIds()[1]);
            if (mPreviousChooseIndex != mChooseIndex) {
                IconListPreference pf1 = (IconListPreference) mPreferenceGroup.get(preindex);
                mImageList.get(mPreviousChooseIndex).setImageResource(pf1.getImageIds()[0]);
            }
            mPreviousChooseIndex = mChooseIndex;
        }
    }

    /**
     * Handles a tap on a row icon: the tag set in inflateViewFromePreference gives the position,
     * and a null or non-Integer tag is caught, leaving -1, which returns like any position outside
     * the group.
     */
    private void onItemClick(View v, Object tag) {
        int position = -1;
        try {
            position = ((Integer) tag).intValue();
        } catch (Exception e) {
        }
        if (position < 0 || position > mPreferenceGroup.size() - 1) {
            return;
        }
        mChooseIndex = position;
        // The detail state reads the entry one after the tapped position, as updateViewAndAdapter
        // and updateImageResource do.
        if (mViewState == SHOW_BEAUTY_DETAIL) {
            mProSettingKey = ((IconListPreference) mPreferenceGroup.get(position + 1)).getKey();
        } else {
            mProSettingKey = ((IconListPreference) mPreferenceGroup.get(position)).getKey();
        }
        updateImageResource();
        initializeProgressView();
    }

    /**
     * Clicks within TOUCH_TIME_GAP of the previous one are dropped, for example a second tap 300
     * ms later, which keeps animations from being restarted mid-way.
     */
    @Override
    public void onClick(View v) {
        if (SystemClock.uptimeMillis() - mLastClickTime < TOUCH_TIME_GAP) {
            return;
        }
        mLastClickTime = SystemClock.uptimeMillis();
        mFirstManualControl = true;
        switch (v.getId()) {
        // Control button toggles the icon row; opening restores the key of the chosen icon,
        // closing points the slider back at the group's first entry.
        case R.id.progress_icon_control_view:
            int index = mChooseIndex;
            mFirstManualControl = true;
            if (!mIsListShow) {
                showProgressIconList(true);
                if (mCurrentMode == WAIT_FOR_CAMERA_SETTING) {
                    mProSettingKey = ((IconListPreference) mPreferenceGroup.get(index + 1))
                            .getKey();
                } else {
                    mProSettingKey = ((IconListPreference) mPreferenceGroup.get(index)).getKey();
                }
                initializeProgressView();
            } else {
                hideProgressIconList(true);
                mProSettingKey = ((IconListPreference) mPreferenceGroup.get(0)).getKey();
                initializeProgressView();
            }
            break;
        case R.id.previous_icon_list:
            mIconList.smoothScrollTo(0, 0);
            mNextList.setVisibility(View.VISIBLE);
            mPreviousList.setVisibility(View.INVISIBLE);
            break;
        case R.id.next_icon_list:
            // Scrolling by the full measured width moves to the far end, since the scroll view
            // clamps to its range; the arrows are then swapped by hand.
            mIconList.smoothScrollTo(mIconList.getMeasuredWidth(), 0);
            mNextList.setVisibility(View.INVISIBLE);
            mPreviousList.setVisibility(View.VISIBLE);
            break;
        default:
            onItemClick(v, v.getTag());
            break;
        }
    }

    /**
     * Requests a beauty state from outside. Ignored after manual control; while the panel is not
     * inflated it re-posts itself every 100 ms through mStartAni until it is. Only a change
     * between the two beauty states animates the row.
     */
    public void setMyViewState(int state) {
        if (mFirstManualControl) {
            return;
        } else if (mProgressView == null) {
            mStartAni.setState(state);
            if (mHandler == null) {
                mHandler = new Handler(mContext.getMainLooper());
            }
            mHandler.postDelayed(mStartAni, 100);
            return;
        }
        if (mViewState != state) {
            switch (state) {
            case SHOW_BEAUTY_ALL:
                hideProgressIconList(true);
                break;
            case SHOW_BEAUTY_DETAIL:
                showProgressIconList(true);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Slides the slider layout up from half its measured height while fading it in over 250 ms.
     */
    private void enterAnimation() {
        if (mProgressLayoutView != null) {
            AnimatorSet anim = new AnimatorSet();
            Animator mTransAni = ObjectAnimator.ofFloat(mProgressLayoutView, "translationY",
                    new float[] { mProgressLayoutView.getMeasuredHeight() / 2, 0 });
            Animator mAlphaAni = ObjectAnimator.ofFloat(mProgressLayoutView, "alpha", new float[] {
                    0, 1 });
            anim.setDuration(250);
            anim.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                    // In open-list states the layout stays as it is; otherwise it is made visible
                    // as the animation starts, undoing the INVISIBLE set before it was posted.
                    if (mViewState != SHOW_BEAUTY_DETAIL && mViewState != SHOW_PRO_ALL) {
                        mProgressLayoutView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            });
            anim.play(mTransAni).with(mAlphaAni);
            anim.start();
        }
    }

    // Re-checks until the scroll position settles, then updates the previous/next arrows.
    private class ScrollMoveFinish implements Runnable {
        private HorizontalScrollView mScrollView;

        /**
         * Last scroll offset seen; reset to 0 once scrolling settles so the next run starts fresh.
         */
        private int xScroll = 0;

        public void setScrollView(HorizontalScrollView scroll) {
            mScrollView = scroll;
        }

        @Override
        public void run() {
            if (mScrollView != null) {
                // Still moving: record the offset and check again in 50 ms; the arrows update only
                // once two checks agree.
                if (mScrollView.getScrollX() != xScroll) {
                    xScroll = mScrollView.getScrollX();
                    mScrollView.postDelayed(mScrollFinish, 50);
                } else {
                    xScroll = 0;
                    View view = mScrollView.getChildAt(0);
                    // Content width estimated from the first child's width times the child count.
                    int width = view.getMeasuredWidth() * mScrollView.getChildCount();
                    // Within 4 dp of the start shows only next, within 4 dp of the end only
                    // previous, and anywhere between both.
                    if (mScrollView.getScrollX() <= Util.dp2px(mContext, 4)) {
                        mNextList.setVisibility(View.VISIBLE);
                        mPreviousList.setVisibility(View.INVISIBLE);
                    } else if ((mScrollView.getScrollX() + mScrollView.getWidth() + Util.dp2px(
                            mContext, 4)) > width) {
                        mPreviousList.setVisibility(View.VISIBLE);
                        mNextList.setVisibility(View.INVISIBLE);
                    } else {
                        mNextList.setVisibility(View.VISIBLE);
                        mPreviousList.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Drives the arrows while the icon row is dragged in the pro view: both show during a move,
     * and lifting or cancelling starts ScrollMoveFinish to settle them.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mNextList.setVisibility(View.VISIBLE);
                mPreviousList.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                HorizontalScrollView scroll = (HorizontalScrollView) v;
                mScrollFinish.setScrollView(scroll);
                scroll.postDelayed(mScrollFinish, 50);
                break;
            default:
                break;
            }
            // Returning false leaves the event to the scroll view so it still scrolls and flings.
            return false;
        }
    };
}
