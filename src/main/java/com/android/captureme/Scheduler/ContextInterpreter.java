/*
 * Reads the launching intent and later user choices, and turns them into a mode name and a zygote
 * mode that it reports to InterpreterCallBack. The constructor runs analyzeIntent, which folds the
 * action and extras into a launch-mode bitmask and flags for third-party capture or video. The
 * ContextModeTag it owns is shared through GetContextMode: tag 0 means video, any other tag means
 * image capture, and the extended tag holds the mode index. It also reads the third-party video
 * limits from the intent and copies mode indexes into the camera mode preferences.
 */
package com.android.captureme.Scheduler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Util;

import com.android.captureme.CameraActivity;
import com.android.captureme.context.BaseModeContext;
import com.android.captureme.setting.CameraSettings;
import com.android.captureme.setting.ListPreference;
import com.android.captureme.setting.ModePicker;
import com.android.captureme.setting.SettingUtils;
import com.android.gallery3d.app.Log;

public class ContextInterpreter implements ARecDownCallProxyDependentInterface {
    public static final String ACTION_GALLERY_IMAGE_CAPTURE = "com.android.captureme.PhotoCamera";
    public static final String ACTION_GALLERY_VIDEO_CAPTURE = "com.android.captureme.VideoCamera";
    private static final String ACTION_IMAGE_CAPTURE_SECURE = "android.media.action.IMAGE_CAPTURE_SECURE";
    /**
     * Launch modes are distinct bits so several can combine. For example, FastCapture with the
     * still-image secure action gives 1 | 32 | 4 = 37.
     */
    public static final int CI_LAUNCH_MODE_FAST_CAPTURE = 32;
    public static final int CI_LAUNCH_MODE_NORMAL = 1;
    public static final int CI_LAUNCH_MODE_OLDMAN = 64;
    public static final int CI_LAUNCH_MODE_PRIVATE_MODE = 128;
    public static final int CI_LAUNCH_MODE_SECURE = 4;
    public static final int CI_LAUNCH_MODE_SKYWINDOW = 2;
    public static final int CI_LAUNCH_MODE_THIRTY_PARTY_CAPTURE = 8;
    public static final int CI_LAUNCH_MODE_THIRTY_PARTY_VIDEO = 16;
    /**
     * The zygote modes are also distinct bits (1, 2, 4, 8), but ContextGenerator compares them
     * with equality, one at a time.
     */
    public static int CI_ENTER_MODE = 1;
    public static int CI_SWITCH_MODE = 2;
    public static int CI_SWITCH_ID_MODE = 4;
    public static int CI_RESUME_MODE = 8;
    private static final int FLING_LARGER_DISTANCE = 80;
    private static final String INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE = "android.media.action.STILL_IMAGE_CAMERA_SECURE";
    private static final int MIN_FLING_VELOCITY = 16;
    private static final int MIN_FLING_Y_DISTANCE = 100;
    private static final String SECURE_CAMERA_EXTRA = "secure_camera";
    private static final int START_FLING_Y = 55;
    private static final int VERTICAL_FLING_MIN_DISTANCE = 66;
    private String mAction;
    private int mCameraId;
    private CameraSettings mCameraSettings;
    private Context mContext;
    private Intent mIntent;
    private ContextModeTag mModeTag;
    private String mModeName = null;
    private int mZygoteMode = CI_ENTER_MODE;
    private boolean mExternalCapture = false;
    private boolean mExternalvideo = false;
    private int mOrientationCompensation = 0;
    private int mMainViewState = 0;
    private final String TAG = "ContextInterpreter";
    /**
     * The value starts at NORMAL and analyzeIntent only ORs bits in, so NORMAL stays set.
     */
    private int mLaunchMode = CI_LAUNCH_MODE_NORMAL;
    protected InterpreterCallBack mStatusLisener = null;

    public interface InterpreterCallBack {
        void InterpreterNotify(String modeName, int zygoteMode);

        void simulatingCameraIDSwitched();
    }

    public ContextInterpreter(Context context, Intent requireAction, CameraSettings cameraSetting, InterpreterCallBack cb) {
        this.mIntent = requireAction;
        this.mStatusLisener = cb;
        this.mContext = context;
        this.mModeTag = new ContextModeTag();
        this.mCameraSettings = cameraSetting;
        analyzeIntent();
    }

    public void setOrientationCompensation(int orientation) {
        this.mOrientationCompensation = orientation;
    }

    public boolean isInGallery() {
        return this.mMainViewState == 2;
    }

    /**
     * The result is null when there are no extras, when reading them throws (the trace is
     * printed), or when there is no "output" entry.
     */
    public Uri getExternalUri() {
        Uri ret = null;
        Bundle myExtras = null;
        try {
            myExtras = this.mIntent.getExtras();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (myExtras != null) {
            ret = (Uri) myExtras.getParcelable("output");
        }
        return ret;
    }

    /**
     * The size limit is read as a long; 0 means no extra or a failed read.
     */
    public long getExternalVideoFileLimiation() {
        long ret = 0;
        if (this.mIntent.hasExtra("android.intent.extra.sizeLimit")) {
            try {
                ret = this.mIntent.getLongExtra("android.intent.extra.sizeLimit", 0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * The duration limit defaults to 0 on a missing extra or a failed read.
     */
    public int getExternalVideoDurationLimiation() {
        int ret = 0;
        if (this.mIntent.hasExtra("android.intent.extra.durationLimit")) {
            try {
                ret = this.mIntent.getIntExtra("android.intent.extra.durationLimit", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * The video quality defaults to 0 on a missing extra or a failed read.
     */
    public int getExternalVideoQuality() {
        int ret = 0;
        if (this.mIntent.hasExtra("android.intent.extra.videoQuality")) {
            try {
                ret = this.mIntent.getIntExtra("android.intent.extra.videoQuality", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public void triggerContextInterpreter() {
        // The first entry is photo mode with tag 1 whatever the intent asked for.
        this.mModeTag.setModeTag(1);
        this.mModeName = BaseModeContext.MODE_NAME_PHOTO;
        this.mZygoteMode = CI_ENTER_MODE;
        if (this.mStatusLisener != null) {
            this.mStatusLisener.InterpreterNotify(this.mModeName, this.mZygoteMode);
        }
    }

    public void onFullScreenChanged(int tag) {
        this.mModeTag.setFullScreenTag(tag);
    }

    public int getFullScreenTag() {
        // With no mode tag this reports 0, the same as a fresh ContextModeTag.
        return this.mModeTag != null ? this.mModeTag.getFullScreenTag() : 0;
    }

    private void analyzeIntent() {
        try {
            this.mAction = this.mIntent.getAction();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // On a null action the launch mode stays NORMAL and both third-party flags stay false.
        if (this.mAction == null) {
            Log.e("ContextInterpreter", "the action in intent is null");
            return;
        }
        // Both the plain and the secure image-capture actions count as a third-party capture.
        this.mExternalCapture = "android.media.action.IMAGE_CAPTURE".equals(this.mAction) || "android.media.action.IMAGE_CAPTURE_SECURE".equals(this.mAction);
        this.mExternalvideo = "android.media.action.VIDEO_CAMERA".equals(this.mAction) || "android.media.action.VIDEO_CAPTURE".equals(this.mAction) || "com.android.captureme.VideoCamera".endsWith(this.mAction);
        String extra = null;
        try {
            extra = this.mIntent.getStringExtra("request");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        Log.i("ContextInterpreter", "-----------extra----:" + extra + ",---action: " + this.mAction);
        // Collect the launch mode flags from the request extra and the action
        if ("FastCapture".equalsIgnoreCase(extra)) {
            this.mLaunchMode |= CI_LAUNCH_MODE_FAST_CAPTURE;
            // Under FastCapture only the still-image secure action adds the secure bit; the
            // secure_camera extra is not read.
            if ("android.media.action.STILL_IMAGE_CAMERA_SECURE".equals(this.mAction)) {
                this.mLaunchMode |= CI_LAUNCH_MODE_SECURE;
            }
        } else if ("SkyWindow".equalsIgnoreCase(extra)) {
            this.mLaunchMode |= CI_LAUNCH_MODE_SKYWINDOW;
        } else {
            // Otherwise either secure action or a true secure_camera extra sets the secure bit; a
            // failed extra read counts as false.
            boolean secureExtra = false;
            try {
                secureExtra = this.mIntent.getBooleanExtra("secure_camera", false);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            boolean isSecure = "android.media.action.STILL_IMAGE_CAMERA_SECURE".equals(this.mAction) || "android.media.action.IMAGE_CAPTURE_SECURE".equals(this.mAction) || secureExtra;
            if (isSecure) {
                this.mLaunchMode |= CI_LAUNCH_MODE_SECURE;
            }
        }
        // Capture is checked first, so at most one of the two third-party bits is added.
        if (this.mExternalCapture) {
            this.mLaunchMode |= CI_LAUNCH_MODE_THIRTY_PARTY_CAPTURE;
        } else if (this.mExternalvideo) {
            this.mLaunchMode |= CI_LAUNCH_MODE_THIRTY_PARTY_VIDEO;
        }
        // The old-man bit depends on the settings, not on the intent.
        if (SettingUtils.isOldManMode(this.mContext)) {
            this.mLaunchMode |= CI_LAUNCH_MODE_OLDMAN;
        }
    }

    public void setModeValueToPrefer(int modeIndex) {
        String modeValue = ModePicker.mapModeValueToString(modeIndex);
        Log.i("ContextInterpreter", "---qrs---------modeValue: " + modeValue);
        // Indexes up to 5 use the first list preference and higher ones use the second, so index 3
        // goes to the first and 6 to the second. A value missing from that list's entries returns
        // before any preference changes; otherwise the main camera mode key is set too.
        if (modeIndex <= 5) {
            ListPreference preferfirst = this.mCameraSettings.getPreference("pref_camera_cameramode_first_key");
            if (!Util.hasMode(preferfirst.getEntryValues(), modeValue)) {
                return;
            }
            preferfirst.setValue(modeValue);
        } else {
            ListPreference preferscond = this.mCameraSettings.getPreference("pref_camera_cameramode_scond_key");
            if (!Util.hasMode(preferscond.getEntryValues(), modeValue)) {
                return;
            }
            preferscond.setValue(modeValue);
        }
        ListPreference preferCapture = this.mCameraSettings.getPreference("pref_camera_cameramode_key");
        preferCapture.setValue(modeValue);
    }

    public void onCameraIdSelected() {
        // A camera switch keeps the current mode name and tag.
        this.mZygoteMode = CI_SWITCH_ID_MODE;
        if (this.mStatusLisener != null) {
            this.mStatusLisener.InterpreterNotify(this.mModeName, this.mZygoteMode);
        }
    }

    public void swtichToNewModule(int module) {
        this.mZygoteMode = CI_SWITCH_MODE;
        this.mModeName = mapIndexToMode(module);
        // The mode tag becomes 0 only when the mapped name is the video constant, compared by
        // reference; otherwise it is 1. The raw index becomes the extended tag.
        if (this.mModeName == BaseModeContext.MODE_NAME_VIDEO) {
            this.mModeTag.setModeTag(0);
        } else {
            this.mModeTag.setModeTag(1);
        }
        this.mModeTag.setExtendedModeTag(module);
        Log.i("ContextInterpreter", "try to switch next mode :" + this.mModeName);
        if (this.mStatusLisener != null) {
            this.mStatusLisener.InterpreterNotify(this.mModeName, this.mZygoteMode);
        }
    }

    public void onModeSelected(int Module) {
    }

    public ContextModeTag GetContextMode() {
        return this.mModeTag;
    }

    private String mapIndexToMode(int Module) {
        return BaseModeContext.MODE_NAME_PHOTO;
    }

    public void setContextIndex(int module) {
        Log.i("ContextInterpreter", "set current module " + module);
        this.mModeTag.setExtendedModeTag(module);
    }

    public int getLaunchMode() {
        return this.mLaunchMode;
    }

    public boolean isThirdPartyCall() {
        // The non-short-circuit OR evaluates both flags, which is harmless for plain booleans.
        return this.mExternalvideo | this.mExternalCapture;
    }

    public boolean isImageCapture() {
        // Any nonzero tag counts as image capture, not just 1.
        return this.mModeTag.getModeTag() != 0;
    }

    public boolean isSecureCamera() {
        // This requires mContext to be a CameraActivity, or the cast throws ClassCastException.
        // The camera is secure if the activity flag or the launch secure bit is set.
        CameraActivity mActivity = (CameraActivity) this.mContext;
        return mActivity.mSecureCamera || (this.mLaunchMode & CI_LAUNCH_MODE_SECURE) != 0;
    }

    @Override // com.android.captureme.Scheduler.ARecDownCallProxyDependentInterface
    public void doSwitchCameraId() {
        // There is no null check here, so a null callback throws.
        this.mStatusLisener.simulatingCameraIDSwitched();
    }

    @Override // com.android.captureme.Scheduler.ARecDownCallProxyDependentInterface
    public void doSwithcToModuel(int module) {
        onModeSelected(module);
    }

    public void setCameraId(int id) {
        this.mCameraId = id;
    }
}
