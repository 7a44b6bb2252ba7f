/*
 * Wraps a SharedPreferences to remember whether one-time guide tips should still be shown, plus an
 * in-memory flag for a gesture guide in progress. The finger and gesture flags read true until
 * saveFlagToPref stores false under their key.
 */
package android.util;

import android.content.SharedPreferences;

public class GuidePreferManager {
	public final static String KEY_SHOW_BEAUTY_TIPS = "key_show_beauty_tips_flag";
	public final static String KEY_SHOW_FINGER_TIPS = "key_show_finger_tips_flag";
	public final static String KEY_SHOW_GESTURE_GUIDE = "key_show_gesture_guide_flag";
	private SharedPreferences mGlobalTipsPrefs;
	/**
	 * Kept only in memory, so it starts as false for each new instance.
	 */
	private boolean mShowGestureProcessing = false;

	public GuidePreferManager(SharedPreferences globalPref) {
		mGlobalTipsPrefs = globalPref;
	}

	public boolean isNeedshowFingerTips() {
		return mGlobalTipsPrefs.getBoolean(
				KEY_SHOW_FINGER_TIPS, true);
	}

	
	public boolean isNeedshowBeautyTips() {
		// Ignores KEY_SHOW_BEAUTY_TIPS and returns false whatever is stored.
		return false;
	}

	public boolean isNeedshowGestureGuide() {
		return mGlobalTipsPrefs.getBoolean(
				KEY_SHOW_GESTURE_GUIDE, true);

	}

	public void saveFlagToPref(String key, boolean flag) {
		SharedPreferences.Editor editor = mGlobalTipsPrefs.edit();
		editor.putBoolean(key, flag);
		// commit writes synchronously, so the flag is stored before this method returns.
		editor.commit();
	}

	public boolean isShowGestureProcessing() {
		return mShowGestureProcessing;
	}

	public void setShowGestureProcessing(boolean showGestureProcessing) {
		this.mShowGestureProcessing = showGestureProcessing;
	}

	
}
