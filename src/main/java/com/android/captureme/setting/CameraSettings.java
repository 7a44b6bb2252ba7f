/*
 * Acts as the single settings entry point for the camera app and forwards almost every call to
 * three helpers that share one ComboPreferences instance: preference storage, the SettingChecker
 * that pushes preferences into camera parameters and UI, and a background CameraSettingThread. The
 * caller runs init with a launch-mode flag word and a status listener. Scheduler notifications
 * about camera-id and mode changes are turned into numbered messages posted to the background
 * thread. Completion callbacks coming back from that thread are relayed to the listener given to
 * init. Parameter-to-UI updates are serialized on the static settingLock and reach the UI only on
 * the main thread.
 */
package com.android.captureme.setting;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Log;

import com.android.captureme.CameraModuleOutInterface;
import com.android.captureme.R;
import com.android.captureme.Scheduler.ContextModeTag;
import com.android.captureme.Scheduler.ContextScheduler;

public class CameraSettings implements CameraSettingOutInterface, ContextScheduler.SchedulerIdNotifyInterface, ContextScheduler.SchedulerModuleNotifyInterface {

    private static final String TAG = "CameraSettings";
    private static final int NOT_FOUND = -1;
    
    /**
     * Null until init runs analyzeLaunchMode, so reading it before init yields null.
     */
    public CameraEntryWay mCameraEntry;
    
    public enum CameraEntryWay {// 入口方式
        LAUCHER,//从桌面启动
        SECURE,//锁屏安全相机启动
        FASTCAPTURE, //快速拍摄  
        EXTERNAL,//三方调用 
        SKYWINDOW,//状态栏快捷方式
        OLDMAN//老人模式
    }
    
    /**
     * Created once in the constructor and handed to both mSettingChecker and mThread, so all three
     * read and write the same preference state.
     */
    private ComboPreferences mComboPrefer = null;
    private SettingChecker mSettingChecker = null;
    private CameraSettingThread mThread = null;

    public CameraModuleOutInterface mCameraModule;
    public CameraSettingOutStatus mOutStatusListener;
    public Context mContext = null;

    /**
     * Raw flag word passed to init; it is kept unchanged, and only mCameraEntry is derived from
     * it.
     */
    public int mLaunchMode = 0;
    /**
     * Starts at the back camera and is overwritten by getCameraId and notifyCameraIDChanged;
     * notifyCameraIDChanged compares against it to detect a real switch.
     */
    public int mCameraId = CAMERA_ID_BACK;
    /**
     * Set to true only in notifyCameraIDChanged when the id actually differs; nothing in this
     * class resets it to false.
     */
    public boolean mNeedCheckCaptureMode = false;
    
    ContextModeTag mContextMode = new ContextModeTag();
    /**
     * Starts at -1, so the first notifyModuleChanged carrying any other mode tag counts as a
     * change and posts message 4.
     */
    public int mModeTag = -1;
    public int mExtendedModeTag = -1;

    /**
     * Static, so one lock is shared by every CameraSettings instance and by any other code that
     * synchronizes on it.
     */
    public static final Object settingLock = new Object();

    /**
     * ComboPreferences must be built first because the checker and the thread both take it in
     * their constructors.
     */
    public CameraSettings(Context context){
        mContext = context;
        mComboPrefer = new ComboPreferences(this);
        mSettingChecker = new SettingChecker(this,mComboPrefer);
        mThread = new CameraSettingThread(this,mComboPrefer);
    }

    // launchMode is a set of bit flags; the first matching flag decides the entry way
    private void analyzeLaunchMode(int launchMode){
        // Bits are tested in a fixed order and the first set bit wins, so a mixed word resolves by
        // precedence: for 0x24, bit 4 is tested before 0x20 and gives SECURE, not FASTCAPTURE.
        if ((launchMode & 2) == 2) {
            mCameraEntry = CameraEntryWay.SKYWINDOW;
        } else if ((launchMode & 4) == 4) {
            mCameraEntry = CameraEntryWay.SECURE;
        } else if ((launchMode & 8) == 8) {
            // Bits 8 and 0x10 both map to EXTERNAL.
            mCameraEntry = CameraEntryWay.EXTERNAL;
        } else if ((launchMode & 0x10) == 0x10) {
            mCameraEntry = CameraEntryWay.EXTERNAL;
        } else if ((launchMode & 0x20) == 0x20) {
            mCameraEntry = CameraEntryWay.FASTCAPTURE;
        } else if ((launchMode & 0x40) == 0x40) {
            mCameraEntry = CameraEntryWay.OLDMAN;
        } else if ((launchMode & 0x80) == 0x80) {
            // Bits 0x80 and 1 and the no-flag case all land on LAUCHER, so a launch mode of 0 also
            // gives LAUCHER.
            mCameraEntry = CameraEntryWay.LAUCHER;
        } else if ((launchMode & 1) == 1) {
            mCameraEntry = CameraEntryWay.LAUCHER;
        } else {
            mCameraEntry = CameraEntryWay.LAUCHER;
        }
        
    }
    
    /**
     * The launch mode is decoded before the listener is stored; the listener's presence decides
     * between the background-thread path and the direct XML load.
     */
    public void init(CameraSettingOutStatus listener, int launchMode) {
        Log.d(TAG, "---init-----launchMode = " + launchMode);
        mLaunchMode = launchMode;
        analyzeLaunchMode(mLaunchMode);
        mOutStatusListener = listener;
        if (mOutStatusListener != null) {
            // Message 1 is only queued to the background thread, while resetPreferenceSettings
            // runs right away on the calling thread.
            sendMessageToCameraSetting(1, 0, 0, null);
            mComboPrefer.resetPreferenceSettings();     
        } else {
            // Without a listener, the preference XML is loaded and the group reset synchronously
            // on the caller's thread, and only when ProductConfig.ISSETTINGS is set; otherwise
            // init leaves preferences unloaded.
            if (ProductConfig.ISSETTINGS) {
                mComboPrefer.initComboPreference(R.xml.camera_preferences);
                mComboPrefer.resetPreferenceGroup();
            }
        }        
    }

    /**
     * Tears down storage, checker and thread in that order; the object should not be used
     * afterwards.
     */
    public void onDestroy(){
        mComboPrefer.onDestroy();
        mSettingChecker.onDestroy();
        mThread.onDestroy();
    }

    /**
     * Stores the module reference for later use; this class only holds it.
     */
    public void binderOutInterface(CameraModuleOutInterface cameraModule){
        mCameraModule = cameraModule;
    }

    public void filterPreference(Camera.Parameters parameters){
        // The parameters object travels as the message payload under code 2, so filtering happens
        // on the background thread rather than in this call.
        sendMessageToCameraSetting(2, 0, 0, parameters);
    }

    public int getCameraId(Intent intent) {
        // Caches the id resolved from the intent in mCameraId, which later lets
        // notifyCameraIDChanged tell a real switch from a repeat.
        mCameraId = mComboPrefer.getCameraId(intent);
        Log.d(TAG,"getCameraId-----mCameraId = " + mCameraId);
        return mCameraId;
    }

    public void registerOnSharedPreferenceChangeListener(ComboPreferences.ComboPreferListerner listerner){
        mComboPrefer.registerOnSharedPreferenceChangeListener(listerner);
    }

    public void unregisterOnSharedPreferenceChangeListener(ComboPreferences.ComboPreferListerner listerner){
        mComboPrefer.unregisterOnSharedPreferenceChangeListener(listerner);
    }

    public boolean isGlobal(String key){
        return mComboPrefer.isGlobal(key);
    }

    public String getGlobalPreferenceValueFromKey(String key){
        // Passes "1" as the fallback value for getString when reading a global key.
        return mComboPrefer.getString(key, "1");
    }

    public void setGlobalPreferenceValueFromKey(String key, String value){
        mComboPrefer.setString(key, value);
    }

    /**
     * Both getPreferenceGroup overloads delegate to ComboPreferences, one by group type and one by
     * an index into the given view-group names.
     */
    @Override
    public PreferenceGroup getPreferenceGroup(int groupType) {
        return mComboPrefer.getPreferenceGroup(groupType);
    }

    public PreferenceGroup getPreferenceGroup(int viewGroupIndex, String... viewGroups) {
        return mComboPrefer.getPreferenceGroup(viewGroupIndex,viewGroups);
    }

    @Override
    public ListPreference getPreference(String key) {
        return mComboPrefer.getPreference(key);
    }

    public boolean isPrefenceInGroup(String key,int groupType){
        return mComboPrefer.isPrefenceInGroup(key,groupType);
    }
    
    @Override
    public String getPreferenceValueFromKey(String key) {
        return mComboPrefer.getPreferenceValueFromKey(key);
    }

    @Override
    public void setPreferenceValueToKey(String key, String value) {
        mComboPrefer.setPreferenceValueToKey(key, value);
    }

    public void applyPreferenceToDefault(){
        mComboPrefer.applyPreferenceToDefault();
    }

    /**
     * 完成偏好到参数到 UI 的切换。包括两点：
     * 1 本地数据库到 parameters
     * 2 parameters 应用到 UI
     */
    @Override
    public void updateParameterAndPreferences() {
        // Holding settingLock keeps the preference-to-parameter step and the UI step together as
        // one unit against other holders of the same lock.
        synchronized (settingLock) {
            mSettingChecker.applyPreferenceToParameters();
            // The UI step runs only when the current looper is the main looper. On any other
            // thread the parameters are still updated, but the UI step is skipped with a warning,
            // so a later main-thread call is needed to refresh the UI.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                mSettingChecker.applyParametersToUI();
            } else {
                Log.w(TAG, "calling applyParametersToUI in subThread");
            }
        }
    }
    
    public void applyPreferenceToParameters(Camera.Parameters parameter, int tag) {
        // Variant that writes into a caller-supplied Parameters object for a given tag; unlike
        // updateParameterAndPreferences it takes no lock and does not touch the UI.
        mSettingChecker.applyPreferenceToParameters(parameter, tag);
    }
    
    /**
     * 指定关闭闪光灯。
     * @param forceClose true: 关闭闪光灯； false：不再需要强制关闭闪光灯
     */
    @Override
    public void setFlashClose(boolean forceClose) {
        // Only sets a flag on the checker; no parameters change until the checker next applies
        // preferences.
        mSettingChecker.mForceCloseFlash = forceClose;
    }
    
    /**
     * 指定关闭 HDR。
     */
    @Override
    public void setHdrClose(boolean forceClose){
        // Same as the flash flag: stored on the checker and acted on only when the checker next
        // applies preferences.
        mSettingChecker.mForceCloseHdr = forceClose;
    }
    
    /**
     * 指定关闭 gpuEffect。
     */
    @Override
    public void setGPUEffectClose(boolean forceClose){
        mSettingChecker.mForceCloseGPUEffect = forceClose; 
    }
    
    @Override
    public void setLowBatteryStatus(boolean isLowBattery) {
        // Stores the low-battery state on the checker; nothing is applied from this call itself.
        mSettingChecker.mIsLowPower = isLowBattery;
        
    }

    @Override
    public boolean getNslStatus(){
        return mSettingChecker.getNslStatus();
    }
    
    /**
     * 往背景线程发送一个消息
     */
    public void sendMessageToCameraSetting(int what, int arg1, int arg2, Object object){
        // The one path by which this class reaches the background thread; every message code used
        // here (1, 2, 4) goes through it.
        mThread.sendMessageToCameraSetting(what,arg1,arg2, object);
    }

    @Override
    public void notifyCameraIDChanged(int cameraID) {
        // Both messages are posted even when the id is unchanged; only the capture-mode check flag
        // depends on a real change. For example, with mCameraId 0, a call with 1 sets the flag,
        // while a repeated call with 1 just reposts messages 1 and 4.
        Log.d(TAG,"notifyCameraIDChanged --- id = " + cameraID);
        if (mCameraId != cameraID) {
            mNeedCheckCaptureMode = true;
        }
        mCameraId = cameraID;
        sendMessageToCameraSetting(1,0,0,null);
        sendMessageToCameraSetting(4,0,0,null);
    }

    @Override
    public void notifyModuleChanged(ContextModeTag mode) {
        // The context mode and its extended tag are always replaced, but message 4 is posted only
        // when the base mode tag differs.
        mContextMode = mode;
        mExtendedModeTag = mContextMode.getExtendedModeTag();
        Log.d(TAG,"notifyModuleChanged----mContextMode = " + mContextMode + ",mExtendedModeTag = " + mExtendedModeTag);
        // For example, with mModeTag 3 and an incoming mode whose tag is also 3 but whose extended
        // tag is new, only mExtendedModeTag changes and no message is sent.
        if (mModeTag != mContextMode.getModeTag()) {
            mModeTag = mContextMode.getModeTag();
            sendMessageToCameraSetting(4,0,0,null);
        }
    }
    
    ///////////// out application from handler thread ////////////////////
    public void onPreferenceXmlLoaded(){
        // These relays are called from the handler thread and dereference mOutStatusListener
        // without a null check, so they rely on init having received a non-null listener.
        mOutStatusListener.onPreferenceXmlLoaded();
    }
    
    public void onPreferenceFlitered(){
        Log.d(TAG,"----onPreferenceFlitered()---");
        // Relays the filtering result to the listener, which is the caller's signal that the work
        // queued by filterPreference has finished.
        mOutStatusListener.onPreferenceFlitered();
    }
    
    public void onPreferenceChangedToDefault(){
        mOutStatusListener.onPreferenceChangedToDefault();
    }
    
    public void onPreferenceGroupUpdated(){
        mOutStatusListener.onPreferenceGroupUpdated();
    }
    
    public void onPreviewSizeChanged(int width, int height) {
        // Passes the new preview dimensions straight through to the listener unchanged.
        mOutStatusListener.onPreviewSizeChanged(width, height);
    }
    
    // common keys
    public static final String KEY_CAMERA_ID = "pref_camera_id_key";
    /**
     * Shared preference key strings; each constant's value is the name under which its setting is
     * stored and looked up.
     */
    public static final String KEY_STORAGE_PATH = "pref_camera_storage_path_key";
    public static final String KEY_LOCAL_VERSION = "pref_local_version_key";
    public static final String KEY_VERSION = "pref_version_key";
    public static final String KEY_HELP_FLAG = "pref_camera_capturemode_help_entries";
    
    /**
     * Version numbers for stored preferences, kept alongside the key constants above.
     */
    public static final int CURRENT_VERSION = 5;
    public static final int CURRENT_LOCAL_VERSION = 2;
    
    // common values
    public static final int CAMERA_ID_BACK = 0;
    /**
     * Camera ids compared against mCameraId; the back camera (0) is the default before any id is
     * resolved.
     */
    public static final int CAMERA_ID_FRONT = 1;
    
    // global:photo、video
    public static final String KEY_EXPOSURE = "pref_camera_exposure_key";
    /**
     * Global keys are shared across photo and video modes, unlike the mode-specific groups further
     * down.
     */
    public static final String KEY_WHITE_BALANCE = "pref_camera_whitebalance_key";
    public static final String KEY_SCENE_DETECT = "pref_camera_scene_detect_key";
    public static final String KEY_VIDEO_STABILIZATION = "pref_camera_video_stabilization_key";
    public static final String KEY_PICTURE_SIZE = "pref_camera_picturesize_key";
    public static final String KEY_RECORD_LOCATION = "pref_camera_recordlocation_key";
    public static final String KEY_BRIGHTNESS = "pref_camera_brightness_key";
    public static final String KEY_CAMERA_SCREEN_BRIGHTNESS = "pref_camera_screen_brightness_key";
    public static final String KEY_CAPTURE_ANIMATOR_TYPE = "pref_camera_capture_animator_type_key";
    public static final String KEY_CAMERA_PREVIEW_ROTATION_RECRIFY = "pref_camera_preview_rotation_key";
    public static final String KEY_NETWORK_REMIND = "pref_camera_network_remind_key";
    public static final String KEY_CAMERA_SHUTTER_SOUND = "pref_camera_shutter_sound_key";
    public static final String KEY_CAMERA_TOUCH_SHUTTER = "pref_camera_touch_shutter_key";
    public static final String KEY_CAMERA_VOLUME_BUTTON = "pref_camera_volume_button_key";
    public static final String KEY_CAMERA_FLASH_MODE = "pref_camera_flashmode_key";
    public static final String KEY_CAMERA_FIRST_USE_HINT_SHOWN = "pref_camera_first_use_hint_shown_key";
    public static final String KEY_VIDEO_FIRST_USE_HINT_SHOWN = "pref_video_first_use_hint_shown_key";
    public static final String KEY_CAMERA_SECURE_BOX = "pref_camera_secure_box_key";
    public static final String KEY_CAMERA_FACE_DETECT = "pref_camera_face_detect_key";
    public static final String KEY_CAMERA_FACE_INFO_SAVE = "pref_camera_face_info_save_key";
    public static final String KEY_CAMERA_EXPOSUREMETER = "pref_camera_exposuremeter_key";
    public static final String KEY_CAMERA_PHOTOFRAME = "pref_camera_photoframe_key";
    public static final String KEY_CAMERA_MANUAL_FOCUS = "pref_camera_manual_focus_key";
    public static final String KEY_CAMERA_FONT_MIRROR = "pref_camera_font_camera_mirror_key";
    public static final String KEY_CAMERA_TIME_WATERMARK = "pref_camera_time_watermark_key";
    public static final String KEY_CAMERA_GRID_LINE = "pref_camera_grid_line_key";
    public static final String KEY_CAMERA_AVOID_FLASHING = "pref_camera_avoid_flash_key";
    public static final String KEY_CAMERA_PREVIEW_AFTER_SHUTTER = "pref_camera_preview_after_shutter_key";
    public static final String KEY_CAMERA_RAW_DATA = "pref_camera_save_as_rawdata_key";
    public static final String KEY_FOCUS_MODE = "pref_camera_focusmode_key";
    public static final String KEY_CAMERA_EXPROSURE_TIME = "pref_camera_exprosure_time_key";
    public static final String KEY_ISO = "pref_camera_iso_key";
    public static final String KEY_WHITE_BALANCE_MANUAL = "pref_camera_manual_whitebalance_key";
    public static final String KEY_JPEG_QUALITY = "pref_camera_jpegquality_key";
    public static final String KEY_SHARPNESS = "pref_camera_sharpeness_key";
    public static final String KEY_CONTRAST = "pref_camera_contrast_key";
    public static final String KEY_SATURATION = "pref_camera_saturation_key";
    public static final String KEY_HUE = "pref_camera_hue_key";
    public static final String KEY_CAMERA_BARCODE_SCANER = "pref_camera_barcode_scaner_key";
    public static final String KEY_CAMERA_ZSL = "pref_camera_zsl_key";
    public static final String KEY_FAST_CAPTURE = "pref_camera_fast_capture_key";
    public static final String KEY_PRIVATE_CAPTURE = "pref_camera_private_capture_key";
    public static final String KEY_CAMERA_FINGER_CAPTURE = "pref_camera_finger_capture_key";
    public static final String KEY_CAMERA_GESTURE_CAPTURE = "pref_camera_gesture_capture_key";
    public static final String KEY_CAMERA_VOICE_SHUTTER = "pref_camera_voice_shutter_key";
    public static final String KEY_SCENE_MODE = "pref_camera_scenemode_key";
    public static final String KEY_CAMERA_CAMERA_MODE_FIRST = "pref_camera_cameramode_first_key";
    public static final String KEY_CAMERA_CAMERA_MODE_SCOND = "pref_camera_cameramode_scond_key";
    public static final String KEY_CAMERA_KEEP_EFFECT_MODE = "pref_camera_keep_capture_mode_key";
    public static final String KEY_CAMERA_HDR = "pref_camera_hdrmode_key";
    public static final String KEY_CAMERA_BEAUTYSHOT_MODE = "pref_camera_beautyshot_key";
    public static final String KEY_CAMERA_BEAUTY_ALL = "pref_camera_beautyshot_all_key";
    public static final String KEY_CAMERA_BEAUTY_EYE = "pref_camera_beautyshot_eye_key";
    public static final String KEY_CAMERA_BEAUTY_FACE = "pref_camera_beautyshot_face_key";
    public static final String KEY_CAMERA_BEAUTY_SOFTEN = "pref_camera_beautyshot_soften_key";
    public static final String KEY_CAMERA_BEAUTY_WHITE = "pref_camera_beautyshot_white_key";
    
    // slow_motion
    public static final String KEY_VIDEO_FLASH_MODE = "pref_camera_video_flashmode_key";
    /**
     * Keys grouped for slow-motion recording.
     */
    public static final String KEY_CAMERA_EFFECT = "pref_camera_effect_key";
    public static final String KEY_VIDEO_SIZE = "pref_camera_videosize_key";
    public static final String KEY_VIDEO_SLOW_MOTION = "pref_video_slow_motion_key";

    // video
    public static final String KEY_VIDEO_OUTPUT_FORMAT = "pref_camera_outputformat_key";
    /**
     * Video-only keys.
     */
    public static final String KEY_VIDEO_TIME_LAPSE_FRAME_INTERVAL = "pref_video_time_lapse_frame_interval_key";

    // video_slowmotion
    public static final String KEY_VIDEO_DURATION = "pref_camera_video_duration_key";

    // photo_mode:bursh,gif,wartermark modes
    public static final String KEY_DELAY_SHUTTER_MODE = "pref_camera_delay_key";
    /**
     * Keys and values for photo capture sub-modes. KEY_CAMERA_PIP_FRAME has the same string as
     * KEY_CAMERA_PHOTOFRAME, so both constants address one stored preference.
     */
    public static final String KEY_CONTINUE_SHUTTER_MODE = "pref_camera_continuemode_key";
    public static final String KEY_CAMERA_PIP_FRAME = "pref_camera_photoframe_key";
    public static final String KEY_CAMERA_CAPTURE_MODE = "pref_camera_cameramode_key";
    public static final String KEY_CAMERA_GPU_EFFECT = "pref_camera_gpu_effect_key";
    public static final String VALUE_KEY_SCENE_MODE_AUTO = "auto";
    public static final String VALUE_KEY_CONTINUE_SHUTTER_MODE_NO = "0";
    public static final String VALUE_CONTINUE_CAPTURE_MODE_DEFAULTVALUE = "0";
    public static final String EXPOSURE_DEFAULT_VALUE = "0";

    /**
     * Fixed video sizes given as "widthxheight" strings, for example 1280x720 for the 720p
     * variant.
     */
    public static final String VIDEOSIZE_FOR_EXTERNAL_CALL = "176x144";
    public static final String VIDEOSIZE_FOR_EXTERNAL_CALL_720P = "1280x720";

    public static final String KEY_SHOW_BOTTOM_NAVIGATIONBAR_TOAST = "key_show_virtualbar_navigation";
    public static final String CAPTURE_MODE_FOR_EXTERNAL_CALL = "none";
    /**
     * Capture-mode value strings stored under KEY_CAMERA_CAPTURE_MODE.
     */
    public static final String VALUE_CAPTURE_MODE_NONE = "photonormal";
    public static final String VALUE_CAPTURE_MODE_GIF = "gifcapture";
    public static final String VALUE_CAPTURE_MODE_PHOTOSQUARE = "photosquare";
    public static final String VALUE_CAPTURE_MODE_WATERMARK = "watermark";
    public static final String VALUE_CAPTURE_MODE_FINGERPRINT = "fingerprint";
    public static final String VALUE_CAPTURE_MODE_VIDEO = "videonormal";
    public static final String VALUE_CAPTURE_MODE_BURST = "burst";
    public static final String VALUE_CAPTURE_MODE_VIDEOSLOW = "videoslow";
    public static final String VALUE_CAPTURE_MODE_SMARTSELECT = "smartselect";
    public static final String VALUE_CAPTURE_MODE_PANORAMA = "panorama";
    public static final String VALUE_CAPTURE_MODE_PROFESSIONAL = "professional";
    public static final String VALUE_CAPTURE_MODE_BEAUTYSHOT = "beautyshot";
    public static final String VALUE_CAPTURE_MODE_LONGEXPOSURE = "longexposure";
    public static final String VALUE_CAPTURE_MODE_NIGHTSHOT = "nightshot";
    public static final String VALUE_CAPTURE_MODE_TRACKSOLID = "tracksolid";
    public static final String VALUE_CAPTURE_MODE_FIND = "find";
    public static final String VALUE_CAPTURE_MODE_GESTURE = "gesture";

    public static final String VALUE_CAPTURE_MODE_REFOCUS = "refocus";
    public static final String VALUE_CAPTURE_MODE_PICFOCUS = "picfocus";
    public static final String VALUE_CAPTURE_MODE_AUDIOIMAGE = "audioimage";
    /**
     * Camera parameter name used to set the ISO value directly on the parameters.
     */
    public static final String PARM_ISO = "nv-picture-iso";

    /**
     * Fixed sizes written as "widthxheight" or as aspect ratios such as "1:1" and "4:3", depending
     * on the mode.
     */
    public static final String IMG_SIZE_FOR_MODE_GIF = "320x240";
    public static final String MAX_ISO_SPEED = "1600";
    public static final String ISO_SPEED_1600 = "1600";
    public static final String ISO_SPEED_800 = "800";
    public static final String IMG_SIZE_FOR_HIGH_ISO = "1280x960";
    public static final String IMG_SIZE_FOR_PANORAMA = "1600x1200";
    public static final String IMG_SIZE_FOR_MODE_PIP = "3264x2448";
    public static final String IMG_SIZE_FOR_MODE_SQUARE = "1:1";
    public static final String IMG_SIZE_FOR_MODE_WATER_MARK = "4:3";
    
    /**
     * Aspect ratios as width divided by height: 16/9 is about 1.778, 4/3 about 1.333, 16/10 is 1.6
     * and square is 1.0.
     */
    public static final double RADIO_16_9 = 16.0 / 9;
    public static final double RADIO_4_3 = 4.0 / 3;
    public static final double RADIO_16_10 = 1.6;
    public static final double RADIO_1_1 = 1.0;

    /**
     * Value strings for automatic ISO and for low, medium and high levels.
     */
    public static final String ISO_AUTO = "auto";
    public static final String DIP_LOW = "low";
    public static final String DIP_HIGH = "high";
    public static final String DIP_MEDIUM = "middle";
}
