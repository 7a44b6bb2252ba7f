/*
 * Translates camera preference values into Camera.Parameters and, in the other direction, computes
 * the override values shown on the preference UI. Values pass through layered tables. A per-mode
 * state matrix resets chosen rows. RESTRICTIOINS lets one setting's value force another.
 * CAPABILITIES entries are gated either by instance flags (external entry, low power, forced
 * flash, HDR or GPU off) or by another preference's value. Rows are integer indices shared by
 * KEYS_FOR_SETTING, the matrices and RESET_STATE_VALUE, and each preference-driven parameter write
 * passes isParametersSupportedValue before setParameterValue. The public apply methods refresh
 * mExternalCall and mIsQuality720 from CameraSettings before the capability checks read them, and
 * applyParametersToUI clears the group's overrides before reapplying its three layers.
 */
package com.android.captureme.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.CameraProfile;
import android.util.CameraPerformanceTestFile;
import android.util.Util;

import com.android.captureme.R;
import com.android.gallery3d.common.ApiHelper;
import com.android.gallery3d.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one CameraSettings and one ComboPreferences for its lifetime; onDestroy nulls the
 * preferences and the parameters helper, so the apply and UI methods must not run after it.
 */
@SuppressLint("NewApi")
public class SettingChecker {
    private static final String TAG = "SettingChecker";
    
    /**
     * Row indices into KEYS_FOR_SETTING, the mode matrices and RESET_STATE_VALUE. They are not in
     * numeric order (HUE is 9, SATURATION 10, PHOTOFRAME 38), and every value must stay below
     * SETTING_ROW_COUNT, the length of those arrays.
     */
    public static final int ROW_SETTING_SCENCE_MODE = 1;
    public static final int ROW_SETTING_EFFECT_MODE = 2;
    public static final int ROW_SETTING_WHITE_BALANCE = 3;
    public static final int ROW_SETTING_FLASH = 4;
    public static final int ROW_SETTING_FOCUS_MODE = 5;
    public static final int ROW_SETTING_ISO = 6;
    public static final int ROW_SETTING_SHARPNESS = 7;
    public static final int ROW_SETTING_CONTRAST = 8;
    public static final int ROW_SETTING_SATURATION = 10;
    public static final int ROW_SETTING_HUE = 9;
    public static final int ROW_SETTING_BRIGHTNESS = 11;
    public static final int ROW_SETTING_EXPOSURE = 12;
    public static final int ROW_SETTING_PREVIEW_ROTATION_RECRIFY = 13;
    public static final int ROW_SETTING_CAMERA_ID = 14;
    public static final int ROW_SETTING_STORAGE_STRADEGY = 15;
    public static final int ROW_SETTING_GEO_TAG = 16;
    public static final int ROW_SETTING_NETWORK_REMIND = 17;
    public static final int ROW_SETTING_EXPROSURE_TIME = 18;
    public static final int ROW_SETTING_SCREEN_BRIGHTNESS = 19;
    public static final int ROW_SETTING_MANUAL_FOCUS = 20;
    public static final int ROW_SETTING_PHOTOFRAME = 38;
    public static final int ROW_SETTING_CONTINUOUS = 21;
    public static final int ROW_SETTING_DELAY_SHUTTER = 22;
    public static final int ROW_SETTING_PICTURE_SIZE = 23;
    public static final int ROW_SETTING_CAPTURE_MODE = 24;
    public static final int ROW_SETTING_SHUTTER_SOUND = 25;
    public static final int ROW_SETTING_GEID_LINE = 26;
    public static final int ROW_SETTING_SCENE_DETECT = 27;
    public static final int ROW_SETTING_TOUCH_SHUTTER = 28;
    public static final int ROW_SETTING_PREV_AFTER_CAPTURE = 29;
    public static final int ROW_SETTING_RAW_DATA = 30;
    public static final int ROW_SETTING_FONT_CAMERA_MIRROR = 31;
    public static final int ROW_SETTING_KEEP_EFFECT_MODE = 32;
    public static final int ROW_SETTING_VOLUME_BUTTON = 33;
    public static final int ROW_SETTING_JPEG_QUALITY = 34;
    public static final int ROW_SETTING_AVOID_FLASHING = 35;
    public static final int ROW_SETTING_SECURE_BOX = 36;
    public static final int ROW_SETTING_ZSL = 37;
    public static final int ROW_SETTING_EXPOSUREMETER = 40;
    public static final int ROW_SETTING_TIME_WATERMARK = 41;
    public static final int ROW_SETTING_VOICE_SHUTTER = 42;
    public static final int ROW_SETTING_FAST_CAPTURE = 43;
    public static final int ROW_SETTING_PRIVATE_CAPTURE = 44;
    public static final int ROW_SETTING_GPU_EFFECT = 45;
    public static final int ROW_SETTING_WHITE_BALANCE_MANUAL = 46;
    public static final int ROW_SETTING_HDR = 47;
    public static final int ROW_SETTING_FACE_DETECT = 48;   
    public static final int ROW_SETTING_FACE_INFO_SAVE = 49;
    
    public static final int ROW_SETTING_VIDEO_SIZE = 51;
    public static final int ROW_SETTING_VIDEO_DURATION = 52;
    public static final int ROW_SETTING_VIDEO_STABLE = 53;
    public static final int ROW_SETTING_VIDEO_OUTPUT_FORMAT = 54;
    public static final int ROW_SETTING_VIDEO_SLOW_MOTION = 55;
    public static final int ROW_SETTING_VIDEO_FLASH = 56;
    /**
     * Used as a row index: initKeysForSetting stores the beauty-shot preference key at position
     * 57.
     */
    public static final int SETTING_BEAUTYSHOT_COUNT = 57;
    /**
     * Length of every row-indexed array here, so the highest usable row is 59.
     */
    public static final int SETTING_ROW_COUNT = 60;
    
    
    /**
     * Gates the verbose Log.v tracing; warnings and several Log.i and Log.d lines are written
     * regardless of it.
     */
    private static final boolean LOG = Log.LOG_SWITCHER;
    /**
     * Row value for a key that is not in KEYS_FOR_SETTING; getPreferenceValue returns null for it.
     */
    public static final int UNKNOWN = -1;
    public static final int CAMERA_COUNT = 2;
    private static final int MIN_SHOT_TO_SHOT_NSL_BUFFERS = 3;
    /**
     * True when CameraSettings reports an EXTERNAL entry way; refreshed at the start of both
     * public applyPreferenceToParameters methods and gates the type 3 capability entries.
     */
    private boolean mExternalCall = false;
    /**
     * True when the module's external quality equals 5; makes the type 3 video-size entry pick its
     * second allowed value ("1280x720") instead of the first ("176x144").
     */
    private boolean mIsQuality720 = false;
    /**
     * Gates the type 5 capability entries, which force flash and video flash to "off"; this class
     * only reads it.
     */
    public boolean mForceCloseFlash = false;
    /**
     * Gates the type 6 capability entry, which forces HDR to "off"; this class only reads it.
     */
    public boolean mForceCloseHdr = false;
    /**
     * Gates the type 7 GPU-effect entry, which only getCapabilityKeyValues consults; this class
     * only reads it.
     */
    public boolean mForceCloseGPUEffect = false;
    /**
     * Gates the type 4 capability entries, which force flash and video flash to "off"; this class
     * only reads it.
     */
    public boolean mIsLowPower = false;
    
    private static boolean mSecureBoxAvailable = false;

    private ComboPreferences mComboPrefer;
    private YLParametersHelper mYLParametersHelper;
    private CameraSettings mCameraSettings;
    
    private static final int STATE_OFFSET = 100;
    /**
     * Cell states for the mode matrices. D0 sets the UI override to "disable-value", E0 leaves the
     * row alone, and R0 to R4 reset the row to RESET_STATE_VALUE[row][0] to [4].
     */
    private static final int STATE_D0 = 100;
    private static final int STATE_E0 = 200;
    private static final int STATE_R0 = 300;
    private static final int STATE_R1 = 301;
    private static final int STATE_R2 = 302;
    private static final int STATE_R3 = 303;
    private static final int STATE_R4 = 304;
    
	public static boolean isSecureBoxAvailable() {
        return mSecureBoxAvailable;
    }

    /**
     * Per-row, per-mode state table, read as MATRIX_MODE_STATE[row][mode]. Rows left null are not
     * governed by mode, and the mode tag is used directly as the column index, so it must be below
     * the row length (17 here).
     */
    private static final int[][] MATRIX_MODE_STATE = new int[SETTING_ROW_COUNT][];
    
    /**
     * Same layout with 19 columns; getModeTableKeyValues uses it instead of MATRIX_MODE_STATE when
     * ProductConfig.mPlatformID is 20.
     */
    private static final int[][] MATRIX_MODE_STATE_FOR_MTK95 = new int[SETTING_ROW_COUNT][];

    private static final String[] SCENE_STATE_VALUE = new String[SETTING_ROW_COUNT];
    /**
     * Maps each row index to its preference key; SettingUtils.index does the reverse lookup from
     * key to row, and rows without an entry stay null.
     */
    public static final String[] KEYS_FOR_SETTING = new String[SETTING_ROW_COUNT];
    
    static {
		// main mode
	    MATRIX_MODE_STATE[ROW_SETTING_CONTINUOUS] = new int[]  { STATE_R0, STATE_R0, STATE_R0, STATE_E0, STATE_R0, STATE_E0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_E0, STATE_E0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0 };
	    // Columns are modes: in mode 3 this row is E0, so the delay setting stays as chosen, while
	    // in mode 0 it is R0 and is reset to "0".
	    MATRIX_MODE_STATE[ROW_SETTING_DELAY_SHUTTER] = new int[]      { STATE_R0, STATE_R0, STATE_R0, STATE_E0, STATE_E0, STATE_E0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_E0, STATE_E0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0 };
	    // Picture size is R0 only in columns 9 and 12. Its reset value is null, so
	    // applyTableToParameters skips the write and getSettingKeyValues emits a null override.
	    MATRIX_MODE_STATE[ROW_SETTING_PICTURE_SIZE] = new int[]        { STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_R0, STATE_E0, STATE_E0, STATE_R0, STATE_E0, STATE_E0, STATE_E0, STATE_E0 };
	    MATRIX_MODE_STATE[ROW_SETTING_ZSL] = new int[]      		   { STATE_E0, STATE_R0, STATE_R0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0};
	    MATRIX_MODE_STATE[ROW_SETTING_FLASH] = new int[]       		   { STATE_R0, STATE_R0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_R0, STATE_R0, STATE_R0, STATE_E0, STATE_E0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0 };

	    // value for mediatek95 platform
	    MATRIX_MODE_STATE_FOR_MTK95[ROW_SETTING_ZSL] = new int[]      { STATE_E0, STATE_R0, STATE_R0, STATE_R0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_R0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0 };
	    // Here flash is E0 in column 0 and R0 in columns 1 to 7, so in those modes flash is reset
	    // to "off".
	    MATRIX_MODE_STATE_FOR_MTK95[ROW_SETTING_FLASH] = new int[]     { STATE_E0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_E0, STATE_R0, STATE_R0, STATE_E0, STATE_R0, STATE_E0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0 };
	    MATRIX_MODE_STATE_FOR_MTK95[ROW_SETTING_CONTINUOUS] = new int[]     { STATE_E0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_E0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0 };
	    MATRIX_MODE_STATE_FOR_MTK95[ROW_SETTING_DELAY_SHUTTER]= new int[]      { STATE_E0, STATE_R0, STATE_R0, STATE_R0, STATE_E0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_E0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0, STATE_R0 };
	    MATRIX_MODE_STATE_FOR_MTK95[ROW_SETTING_PICTURE_SIZE] = new int[]        { STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_R0, STATE_E0, STATE_E0, STATE_R0, STATE_E0, STATE_E0, STATE_R0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0, STATE_E0 };

	    // Runs inside the same static initializer after the matrices, so KEYS_FOR_SETTING is
	    // filled before any instance can look up a key.
	    initKeysForSetting();
    }
    
	/**
	 * Assigns one preference key per row, video rows 51 to 57 included. Every preference lookup in
	 * this class goes through these strings, so they must match the keys of the ListPreferences
	 * held by ComboPreferences.
	 */
	private static void initKeysForSetting() {
		KEYS_FOR_SETTING[ROW_SETTING_SCENCE_MODE] = "pref_camera_scenemode_key";
		KEYS_FOR_SETTING[ROW_SETTING_EFFECT_MODE] = "pref_camera_effect_key";
		KEYS_FOR_SETTING[ROW_SETTING_WHITE_BALANCE] = "pref_camera_whitebalance_key";
		KEYS_FOR_SETTING[ROW_SETTING_FLASH] = "pref_camera_flashmode_key";
		KEYS_FOR_SETTING[ROW_SETTING_FOCUS_MODE] = "pref_camera_focusmode_key";
		KEYS_FOR_SETTING[ROW_SETTING_ISO] = "pref_camera_iso_key";
		KEYS_FOR_SETTING[ROW_SETTING_SHARPNESS] = "pref_camera_sharpeness_key";
		KEYS_FOR_SETTING[ROW_SETTING_CONTRAST] = "pref_camera_contrast_key";
		KEYS_FOR_SETTING[ROW_SETTING_HUE] = "pref_camera_hue_key";
		KEYS_FOR_SETTING[ROW_SETTING_SATURATION] = "pref_camera_saturation_key";
		KEYS_FOR_SETTING[ROW_SETTING_BRIGHTNESS] = "pref_camera_brightness_key";
		KEYS_FOR_SETTING[ROW_SETTING_EXPOSURE] = "pref_camera_exposure_key";
		KEYS_FOR_SETTING[ROW_SETTING_PREVIEW_ROTATION_RECRIFY] = "pref_camera_preview_rotation_key";
		KEYS_FOR_SETTING[ROW_SETTING_CAMERA_ID] = "pref_camera_id_key";
		KEYS_FOR_SETTING[ROW_SETTING_STORAGE_STRADEGY] = "pref_camera_storage_path_key";
		KEYS_FOR_SETTING[ROW_SETTING_GEO_TAG] = "pref_camera_recordlocation_key";
		KEYS_FOR_SETTING[ROW_SETTING_NETWORK_REMIND] = "pref_camera_network_remind_key";
		KEYS_FOR_SETTING[ROW_SETTING_SCREEN_BRIGHTNESS] = "pref_camera_screen_brightness_key";
		KEYS_FOR_SETTING[ROW_SETTING_EXPROSURE_TIME] = "pref_camera_exprosure_time_key";
		KEYS_FOR_SETTING[ROW_SETTING_MANUAL_FOCUS] = "pref_camera_manual_focus_key";
		KEYS_FOR_SETTING[ROW_SETTING_PHOTOFRAME] = "pref_camera_photoframe_key";
		KEYS_FOR_SETTING[ROW_SETTING_CONTINUOUS] = "pref_camera_continuemode_key";
		KEYS_FOR_SETTING[ROW_SETTING_DELAY_SHUTTER] = "pref_camera_delay_key";
		KEYS_FOR_SETTING[ROW_SETTING_PICTURE_SIZE] = "pref_camera_picturesize_key";
		KEYS_FOR_SETTING[ROW_SETTING_CAPTURE_MODE] = "pref_camera_cameramode_key";
		KEYS_FOR_SETTING[ROW_SETTING_SHUTTER_SOUND] = "pref_camera_shutter_sound_key";
		KEYS_FOR_SETTING[ROW_SETTING_GEID_LINE] = "pref_camera_grid_line_key";
		KEYS_FOR_SETTING[ROW_SETTING_SCENE_DETECT] = "pref_camera_scene_detect_key";
		KEYS_FOR_SETTING[ROW_SETTING_TOUCH_SHUTTER] = "pref_camera_touch_shutter_key";
		KEYS_FOR_SETTING[ROW_SETTING_PREV_AFTER_CAPTURE] = "pref_camera_preview_after_shutter_key";
		KEYS_FOR_SETTING[ROW_SETTING_RAW_DATA] = "pref_camera_save_as_rawdata_key";
		KEYS_FOR_SETTING[ROW_SETTING_FONT_CAMERA_MIRROR] = "pref_camera_font_camera_mirror_key";
		KEYS_FOR_SETTING[ROW_SETTING_KEEP_EFFECT_MODE] = "pref_camera_keep_capture_mode_key";
		KEYS_FOR_SETTING[ROW_SETTING_VOLUME_BUTTON] = "pref_camera_volume_button_key";
		KEYS_FOR_SETTING[ROW_SETTING_JPEG_QUALITY] = "pref_camera_jpegquality_key";
		KEYS_FOR_SETTING[ROW_SETTING_AVOID_FLASHING] = "pref_camera_avoid_flash_key";
		KEYS_FOR_SETTING[ROW_SETTING_SECURE_BOX] = "pref_camera_secure_box_key";
		KEYS_FOR_SETTING[ROW_SETTING_ZSL] = "pref_camera_zsl_key";
		KEYS_FOR_SETTING[ROW_SETTING_EXPOSUREMETER] = "pref_camera_exposuremeter_key";
		KEYS_FOR_SETTING[ROW_SETTING_TIME_WATERMARK] = "pref_camera_time_watermark_key";
		KEYS_FOR_SETTING[ROW_SETTING_VOICE_SHUTTER] = "pref_camera_voice_shutter_key";
		KEYS_FOR_SETTING[ROW_SETTING_FAST_CAPTURE] = "pref_camera_fast_capture_key";
		KEYS_FOR_SETTING[ROW_SETTING_PRIVATE_CAPTURE] = "pref_camera_private_capture_key";
		KEYS_FOR_SETTING[ROW_SETTING_GPU_EFFECT] = "pref_camera_gpu_effect_key";
		KEYS_FOR_SETTING[ROW_SETTING_WHITE_BALANCE_MANUAL] = "pref_camera_manual_whitebalance_key";
		KEYS_FOR_SETTING[ROW_SETTING_HDR] = "pref_camera_hdrmode_key";
		KEYS_FOR_SETTING[ROW_SETTING_FACE_DETECT] = "pref_camera_face_detect_key";
		KEYS_FOR_SETTING[ROW_SETTING_FACE_INFO_SAVE] = "pref_camera_face_info_save_key";
	
		// video
		KEYS_FOR_SETTING[ROW_SETTING_VIDEO_SIZE] = "pref_camera_videosize_key";
		KEYS_FOR_SETTING[ROW_SETTING_VIDEO_DURATION] = "pref_camera_video_duration_key";
		KEYS_FOR_SETTING[ROW_SETTING_VIDEO_STABLE] = "pref_camera_video_stabilization_key";
		KEYS_FOR_SETTING[ROW_SETTING_VIDEO_OUTPUT_FORMAT] = "pref_camera_outputformat_key";
		KEYS_FOR_SETTING[ROW_SETTING_VIDEO_SLOW_MOTION] = "pref_video_slow_motion_key";
		KEYS_FOR_SETTING[ROW_SETTING_VIDEO_FLASH] = "pref_camera_video_flashmode_key";
		KEYS_FOR_SETTING[SETTING_BEAUTYSHOT_COUNT] = "pref_camera_beautyshot_key";
    }

    /**
     * Reset values per row, indexed by the R state number. Each filled row has exactly one
     * element, so only STATE_R0 is valid for them; R1 to R4 would index past the array.
     */
    private static final String [][] RESET_STATE_VALUE = new String[60][];	
    static {
    
    // continuous
    RESET_STATE_VALUE[ROW_SETTING_CONTINUOUS] = new String[] { "1" };
    // delay shutter
    RESET_STATE_VALUE[ROW_SETTING_DELAY_SHUTTER] = new String[] { "0" };
    // picture size, null means the default size
    RESET_STATE_VALUE[ROW_SETTING_PICTURE_SIZE] = new String[] { null };
    // Wherever a matrix cell says R0, ZSL resets to "0" and flash to "off".
    RESET_STATE_VALUE[ROW_SETTING_ZSL] = new String[] { "0" };
    RESET_STATE_VALUE[ROW_SETTING_FLASH] = new String[]        { "off" };
    }
    
	// Capability types: 1 mode, 2 combo, 3 external call, 4 low power,
	// 5 forced flash off, 6 forced HDR off, 7 forced GPU effect off.
	private static final Restriction[] CAPABILITIES = new Restriction[] {
		/*
		 * GPU EFFECT
		 */
		new Restriction(17).setType(7)
				.setRestrictions(new Restriction(ROW_SETTING_GPU_EFFECT).setEnable(false).setValues("none")),
		// slow motion requirement
		new Restriction(ROW_SETTING_VIDEO_SLOW_MOTION)
				.setValues("off")
				.setAdverse(true)
				.setType(2)
				.setRestrictions(new Restriction(ROW_SETTING_VIDEO_SIZE)
				.setEnable(true).setRequired("<","getSupportedHfrSizes")),
						
		/*
		 * camera pulled by a third party
		 */
		new Restriction(17).setType(3)
				.setRestrictions(new Restriction(ROW_SETTING_VIDEO_SIZE).setEnable(false).setValues("176x144", "1280x720")),
		new Restriction(17).setType(3)
				.setRestrictions(new Restriction(ROW_SETTING_CONTINUOUS).setEnable(false).setValues("0")),
				
		// low power: flash
		new Restriction(17).setType(4)
				.setRestrictions(new Restriction(ROW_SETTING_FLASH).setEnable(false).setValues("off")),
		new Restriction(17).setType(4)
				.setRestrictions(new Restriction(ROW_SETTING_VIDEO_FLASH).setEnable(false).setValues("off")),
		
		// forced flash off
		new Restriction(17).setType(5)
				.setRestrictions(new Restriction(ROW_SETTING_FLASH).setEnable(false).setValues("off")),
		new Restriction(17).setType(5)
				.setRestrictions(new Restriction(ROW_SETTING_VIDEO_FLASH).setEnable(false).setValues("off")),
		
		// HDR
		new Restriction(17).setType(6)
				.setRestrictions(new Restriction(ROW_SETTING_HDR).setEnable(false).setValues("off")),
		// face detection
		new Restriction(ROW_SETTING_FACE_DETECT)
				.setValues("off")
				.setType(2)
				.setRestrictions(new Restriction(ROW_SETTING_FACE_INFO_SAVE).setEnable(false).setValues("off")),		
	};

    /**
     * Cross-setting rules: when the trigger row's current value is in the outer values, each
     * nested row is forced to its first value. applyRestrictionsToParameters writes that value to
     * the parameters and resolves "4:3" and "1:1" into a concrete picture size.
     * getRestrictionsKeyValues passes the literal value on to the UI override.
     */
    private final Restriction[] RESTRICTIOINS = new Restriction[] {
    	new Restriction(ROW_SETTING_ISO)
        	.setValues("800","1600")
        	.setRestrictions(new Restriction(ROW_SETTING_PICTURE_SIZE).setEnable(false).setValues("1280x960")),
    	new Restriction(ROW_SETTING_CAPTURE_MODE)
    		.setValues("gifcapture")
    		.setRestrictions(new Restriction(ROW_SETTING_PICTURE_SIZE).setEnable(false).setValues("320x240")),
	    new Restriction(ROW_SETTING_CAPTURE_MODE)
	        .setValues("watermark")
	        .setRestrictions(new Restriction(ROW_SETTING_PICTURE_SIZE).setEnable(false).setValues("4:3")),
	    new Restriction(ROW_SETTING_CAPTURE_MODE)
        	.setValues("panorama")
        	.setRestrictions(new Restriction(ROW_SETTING_PICTURE_SIZE).setEnable(false).setValues("4:3")),
	    new Restriction(ROW_SETTING_CAPTURE_MODE)
        	.setValues("photosquare")
        	.setRestrictions(new Restriction(ROW_SETTING_PICTURE_SIZE).setEnable(false).setValues("1:1")),
	    // manual exposure times turn ZSL off
	    new Restriction(ROW_SETTING_EXPROSURE_TIME)
        	.setValues("1000", "2000", "5000", "10000", "20000", "100000", "125000", "250000", "500000", "1000000",
        			"2000000", "4000000", "8000000", "16000000", "32000000")
        	.setRestrictions(new Restriction(ROW_SETTING_ZSL).setEnable(false).setValues("0")),
	};
    
    private int mNSLBurstCount = 0 ;
    private int mNSLBufferNeeded = 0 ;
    private boolean mNSLOpened = false;

    /**
     * Creates its own YLParametersHelper; the CameraSettings supplies the context, mode tag, entry
     * way and camera module used throughout.
     */
    public SettingChecker(CameraSettings cameraSettings, ComboPreferences prefer) {
    	mComboPrefer = prefer;
    	mCameraSettings = cameraSettings;
    	mYLParametersHelper = new YLParametersHelper();
    }

    /**
     * Lighter pass on the module's current parameters. It writes the preference values, applies
     * focus state, and re-picks the preview size with change notification. It skips the mode
     * table, restrictions and applyStandardParam, which the two-argument overload also runs.
     */
    public void applyPreferenceToParameters() {
    	// Returns before touching the camera when ProductConfig.ISSETTINGS is set.
    	if(ProductConfig.ISSETTINGS) {
    		return ;
    	}	
    	CameraPerformanceTestFile.BeginTrace("applyPreferenceToParameters");
	// The extended mode tag selects which capability entries match inside
	// getCapabilitySupportedValue.
	final int mode = mCameraSettings.mExtendedModeTag;	
	Log.v(TAG, "applyPreferenceToParameters Enter-----mode = "+mode);
	
	mExternalCall = mCameraSettings.mCameraEntry == CameraSettings.CameraEntryWay.EXTERNAL;
	// Recomputed on each call, so a change of external quality between calls takes effect here.
	if (mCameraSettings.mCameraModule.getExternalQuality() == 5) {
	    mIsQuality720 = true;
	} else {
	    mIsQuality720 = false;
	}

	// get the current group
	PreferenceGroup group = null;
	if (isVideoMode(mode)) {
	    group = mComboPrefer.getPreferenceGroup(2062);
	} else {
	    group = mComboPrefer.getPreferenceGroup(2061);
	}

	// apply the current page preference to parameters first
	CameraPerformanceTestFile.BeginTrace("applyPreferenceToParameters");
	// Preference values go in first so the focus and preview-size steps below work on them.
	applyPreferenceToParameters(mCameraSettings.mContext, group, mCameraSettings.mCameraModule.getCurrentParameter(), mode);
	CameraPerformanceTestFile.endTrace("applyPreferenceToParameters");
	
	CameraPerformanceTestFile.BeginTrace("applyFocusCapabilities");
	applyFocusCapabilities(true, mCameraSettings.mCameraModule.getCurrentParameter(), mode);
	CameraPerformanceTestFile.endTrace("applyFocusCapabilities");
	
	CameraPerformanceTestFile.BeginTrace("applyStandardParam");
	CameraPerformanceTestFile.endTrace("applyStandardParam");
	
	CameraPerformanceTestFile.BeginTrace("applymodifiedParam");
	// true makes applymodifiedParam call onPreviewSizeChanged when the preview size changes.
	applymodifiedParam(mCameraSettings.mCameraModule.getCurrentParameter(), mode, mCameraSettings.mContext, true);
	CameraPerformanceTestFile.endTrace("applymodifiedParam");
	
	CameraPerformanceTestFile.endTrace("applyPreferenceToParameters");
	Log.v(TAG, "applyPreferenceToParameters Leave");
    }
    
    
	/**
	 * Full pipeline for the given parameters: preference values, then mode-table resets, then
	 * cross-setting restrictions, then focus, then applyStandardParam, and finally the preview
	 * size. A later step may overwrite a row an earlier one wrote, so the order decides which
	 * value wins. For example, an exposure time of "1000" makes the restrictions set ZSL to "0",
	 * yet applyStandardParam can set it back to "1" while a setting action is open.
	 */
	public void applyPreferenceToParameters(Camera.Parameters main,
			int cameraId) {
	if (LOG) {
	    Log.v(TAG, "applyPreferenceToParameters Enter");
	}
	
	final int mode = mCameraSettings.mExtendedModeTag;
	
	// Refreshed here as well, because the capability checks reached from the preference pass read
	// these flags.
	mExternalCall = mCameraSettings.mCameraEntry == CameraSettings.CameraEntryWay.EXTERNAL;
	if (mCameraSettings.mCameraModule.getExternalQuality() == 5) {
	    mIsQuality720 = true;
	} else {
	    mIsQuality720 = false;
	}

	PreferenceGroup group = null;
	if (isVideoMode(mode)) {
	    group = mComboPrefer.getPreferenceGroup(2062);
	} else {
	    group = mComboPrefer.getPreferenceGroup(2061);
	}

	// apply the current page preference to parameters first
	applyPreferenceToParameters(mCameraSettings.mContext, group, main, mode);
	
	// change the parameters by the compatibility matrix of mode	
	applyModeTableToParameters(mCameraSettings.mContext, group, main, mode);
	
	// apply restrictions
	applyRestrictionsToParameters(mCameraSettings.mContext, group, main);
	
	// Focus capablities
	applyFocusCapabilities(true, mode, main, cameraId);

	// some standard operation we should do
	applyStandardParam(mCameraSettings.mContext, main, mode);
	
	// false suppresses the onPreviewSizeChanged notification in this path.
	applymodifiedParam(main, mode, mCameraSettings.mContext,false);
	
	if(LOG) {
		Log.v(TAG, "applyPreferenceToParameters Leave");
	}
    }
    

    private void applyStandardParam(Context context, Camera.Parameters parameters, int mode) {
		if ((ProductConfig.isChinaMobileCarrier) && ProductConfig.isCurrentNetMode) {
			Log.d(TAG, "---------applyStandardParam-------");
		}

		// Acts only while SettingUtils.isOpenSettingAction is set. It forces ZSL from
		// SettingUtils.isOpenZsl as "1" or "0" (when ProductConfig.isSupportZSL) and face
		// detection from isOpenFaceDetected. Both override whatever the earlier steps wrote.
		if (SettingUtils.isOpenSettingAction) {
			String zsl = SettingUtils.isOpenZsl ? "1" : "0";
			if (ProductConfig.isSupportZSL) {
				setParameterValue(context, parameters, ROW_SETTING_ZSL, zsl);
			}

			// set for face detection
			String faceDect = SettingUtils.isOpenFaceDetected ? "on" : "off";
			// Written with a raw key rather than through a row, so it bypasses
			// isParametersSupportedValue.
			parameters.set("face-detection", faceDect);
			Log.v(TAG, "set setting action zsl:" + zsl + " face detect:" + faceDect);			
		}
    }

    private boolean isSlowMotion() {
	ListPreference listSlow = mComboPrefer.getPreference(KEYS_FOR_SETTING[ROW_SETTING_VIDEO_SLOW_MOTION]);
	return listSlow == null || getPreferenceValue(ROW_SETTING_VIDEO_SLOW_MOTION).equals("off") ? false : true;
    }

    private boolean is4K() {
	boolean is4K = false;
	ListPreference vs = mComboPrefer.getPreference(KEYS_FOR_SETTING[ROW_SETTING_VIDEO_SIZE]);
	if (vs != null) {
	    String videosize = getPreferenceValue(ROW_SETTING_VIDEO_SIZE);
	    int index = videosize.indexOf('x');
	    int videoFrameWidth = 1, videoFrameHeight = 1;
	    if (index != -1) {
		videoFrameWidth = Integer.parseInt(videosize.substring(0, index));
		videoFrameHeight = Integer.parseInt(videosize.substring(index + 1));
	    }
	    if (videoFrameWidth < videoFrameHeight) {
		int tmp = videoFrameWidth;
		videoFrameWidth = videoFrameHeight;
		videoFrameHeight = tmp;
	    }
	    if(videoFrameWidth == 3840) {
	    	is4K = true;
	    }
	}
	return is4K;
    }

    private boolean is4K(String videosize){
    	boolean is4K = false;
 	    int index = videosize.indexOf('x');
 	    int videoFrameWidth = 1, videoFrameHeight = 1;
 	    if (index != -1) {
 		videoFrameWidth = Integer.parseInt(videosize.substring(0, index));
 		videoFrameHeight = Integer.parseInt(videosize.substring(index + 1));
 	    }
 	    if (videoFrameWidth < videoFrameHeight) {
 		int tmp = videoFrameWidth;
 		videoFrameWidth = videoFrameHeight;
 		videoFrameHeight = tmp;
 	    }
 	    if(videoFrameWidth == 3840) {
 	    	is4K = true;
 	    }
 	return is4K; 
    }
    
    /**
     * Picks a preview size whose aspect ratio matches the current picture size and writes it only
     * when it differs from the current preview size. For a 4160x3120 picture the ratio is
     * 1.333..., and Util.getOptimalPreviewSize chooses among the supported preview sizes for that
     * ratio.
     */
    private void applymodifiedParam(Camera.Parameters parameters, int mode, Context context,boolean isPreviewChange) {
    	Camera.Size picturesize=parameters.getPictureSize();
    	// The cast to double keeps the fraction; integer division would give 1 for 4160x3120.
    	double picratio = (double) picturesize.width / picturesize.height ;
    	List<Camera.Size> supportedpreviewsize = parameters.getSupportedPreviewSizes();
    	parameters.getPreviewSize();
    	Log.d(TAG, "---picturesize = "+picturesize.width+"x"+picturesize.height);
    	if(mode==4)
    		Util.getOptimalVideoSnapshotPictureSize(supportedpreviewsize, picratio, 2304000); 
    	Camera.Size optimalSize = Util.getOptimalPreviewSize(mCameraSettings.mContext, supportedpreviewsize, picratio);
        Camera.Size original = parameters.getPreviewSize();
        if(LOG){
        	Log.i(TAG, " preview original = "+original.width+"x"+original.height);
        	Log.i(TAG, " preview optimalSize = "+optimalSize.width+"x"+optimalSize.height);
        }
        // Camera.Size.equals compares width and height, so an equal size leaves the parameters
        // untouched.
        if (!original.equals(optimalSize)) {
	    parameters.setPreviewSize(optimalSize.width, optimalSize.height);
	    // Only the lighter public path passes true, so CameraSettings is told about the new size
	    // only there.
	    if(isPreviewChange) {
	    	mCameraSettings.onPreviewSizeChanged(optimalSize.width, optimalSize.height);
	    }
	    mCameraSettings.mCameraModule.getCurrentParameter();
    	}
    }
    

    private boolean isVideoMode(int mode) {
    	return false;
    }

    /**
     * Walks every preference in the group, maps its key to a row, reads the stored value and hands
     * both to applyValueToParameters. A key missing from KEYS_FOR_SETTING gives row -1 and a null
     * value; isParametersSupportedValue rejects that through its default branch, so such
     * preferences are skipped.
     */
    private void applyPreferenceToParameters(Context context, PreferenceGroup preferences, Camera.Parameters parameters, int mode) {
    	String value;
    	int row = -1;
    	for (int i = 0, size = preferences.size(); i < size; i++) {
    		ListPreference pre = (ListPreference) preferences.get(i);
    		row = SettingUtils.index(KEYS_FOR_SETTING, pre.getKey());
    		// The loop keeps the object applyValueToParameters returns, which after a reload is
    		// the module's re-fetched parameters, so later rows are written to that object.
    		value = getPreferenceValue(row);
    		// check the parameters support the preference value.
    		parameters = applyValueToParameters(context, parameters, mode, row, value);
    	}
    }
	
    /**
     * Decides whether a value may be written for a row. Rows backed by a driver list (scene,
     * effect, white balance, flash, video flash, focus, antibanding) pass only when the list
     * contains the value. Video stabilization follows isVideoStabilizationSupported. The long
     * fall-through group is accepted unconditionally, and any other row, -1 included, is rejected.
     * Example: flash "torch" against a supported list of off, on and auto returns false.
     */
    private boolean isParametersSupportedValue(Camera.Parameters parameters,
			int row, String value) {

	// A null parameters object is reported and treated as unsupported instead of throwing.
	if (parameters == null) {
	    Log.w(TAG, "isParametersSupportedValue(" + row + ", " + value + ") parameters=null!!!");
	    return false;
	}
	boolean support = false;
	List<String> supportedList = null;
	try {
			switch (row) {
			case ROW_SETTING_SCENCE_MODE:
			supportedList = parameters.getSupportedSceneModes();
			break;
			case ROW_SETTING_EFFECT_MODE:
			supportedList = parameters.getSupportedColorEffects();
			break;
			case ROW_SETTING_WHITE_BALANCE:
			supportedList = parameters.getSupportedWhiteBalance();
			break;
			case ROW_SETTING_VIDEO_FLASH:
			case ROW_SETTING_FLASH:
			supportedList = parameters.getSupportedFlashModes();
			break;
			case ROW_SETTING_FOCUS_MODE:
			supportedList = parameters.getSupportedFocusModes();
			break;
			case ROW_SETTING_AVOID_FLASHING:
			supportedList = parameters.getSupportedAntibanding();
			break;
		    case ROW_SETTING_VIDEO_STABLE:
			support = parameters.isVideoStabilizationSupported();
			break;
	    	case ROW_SETTING_ISO:
	    	case ROW_SETTING_SHARPNESS:
	    	case ROW_SETTING_CONTRAST:
	    	case ROW_SETTING_HUE:
	    	case ROW_SETTING_SATURATION:
	    	case ROW_SETTING_BRIGHTNESS:
	    	case ROW_SETTING_EXPOSURE:
	    	case ROW_SETTING_PREVIEW_ROTATION_RECRIFY:
	    	case ROW_SETTING_CAMERA_ID:
	    	case ROW_SETTING_STORAGE_STRADEGY:
	    	case ROW_SETTING_GEO_TAG:
	    	case ROW_SETTING_NETWORK_REMIND:
	    	case ROW_SETTING_EXPROSURE_TIME:
	    	case ROW_SETTING_SCREEN_BRIGHTNESS:
	    	case ROW_SETTING_MANUAL_FOCUS:
	    	case ROW_SETTING_CONTINUOUS:
	    	case ROW_SETTING_DELAY_SHUTTER:
	    	case ROW_SETTING_PICTURE_SIZE:
	    	case ROW_SETTING_CAPTURE_MODE:
	    	case ROW_SETTING_SHUTTER_SOUND:
	    	case ROW_SETTING_GEID_LINE:
	    	case ROW_SETTING_SCENE_DETECT:
	    	case ROW_SETTING_TOUCH_SHUTTER:
	    	case ROW_SETTING_RAW_DATA:
	    	case ROW_SETTING_FONT_CAMERA_MIRROR:
	    	case ROW_SETTING_KEEP_EFFECT_MODE:
	    	case ROW_SETTING_VOLUME_BUTTON:
	    	case ROW_SETTING_JPEG_QUALITY:
	    	case ROW_SETTING_SECURE_BOX:
	    	case ROW_SETTING_ZSL:
	    	case ROW_SETTING_PHOTOFRAME:
	    	case ROW_SETTING_EXPOSUREMETER:
	    	case ROW_SETTING_TIME_WATERMARK:
	    	case ROW_SETTING_VOICE_SHUTTER:
	    	case ROW_SETTING_WHITE_BALANCE_MANUAL:
	    	case ROW_SETTING_VIDEO_SIZE:
	    	case ROW_SETTING_VIDEO_DURATION:
	    	case ROW_SETTING_VIDEO_OUTPUT_FORMAT:
	    	case ROW_SETTING_VIDEO_SLOW_MOTION:
				// These rows have no driver list to check, so any value passes here and
				// setParameterValue decides what, if anything, to write.
				support = true;
				break;
		default:
		break;
		}
	} catch (Exception e) {
		if (LOG)
			Log.v(TAG,
					"isSupportedValue(" + KEYS_FOR_SETTING[row]
							+ ") supportedList=" + supportedList + " return "
							+ support);
		e.printStackTrace();
	}
	// A driver list overrides the flag from the switch. A null list, because the getter returned
	// null or threw, leaves support false for list-backed rows.
	if (supportedList != null) {
		if (supportedList.indexOf(value) >= 0) {
			support = true;
		} else {
			support = false;
		}
	}
	if (LOG)
	    Log.v(TAG, "isSupportedValue(" + row + ") supportedList="
			+ supportedList + " return " + support);	
	return support;
    }


    /**
     * Writes one preference value when its row supports it, after getCapabilitySupportedValue has
     * replaced it with a value the active capability entries allow. The support check uses the
     * stored value, while the write uses the replaced one. When setParameterValue reports a
     * reload, the parameters are pushed to the module and re-read, and the caller continues with
     * that object. Any exception, such as a non-numeric exposure value, is printed and the
     * parameters are returned as they are.
     */
    private Camera.Parameters applyValueToParameters(Context context, Camera.Parameters parameters, int mode, int row, String value) {
    	try {
    		// check the parameters support the preference value.
    		if (isParametersSupportedValue(parameters, row, value)) {
				boolean reload = setParameterValue(context, parameters, row, getCapabilitySupportedValue(mode, row, value, parameters));
				if (true == reload) {
					mCameraSettings.mCameraModule.setCurrentParameter(parameters);
					parameters = mCameraSettings.mCameraModule.getCurrentParameter();
				}
			} else {
				if (LOG)
					Log.w(TAG, value + "is not supported by " + KEYS_FOR_SETTING[row]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return parameters;
    }
    
    /**
     * Returns the value to write for a row. It starts from value and replaces it whenever a
     * matching CAPABILITIES entry disallows it. Entries are scanned in order, and a later match
     * overwrites an earlier one. If the first pass set no match, a second pass applies type 1
     * entries whose index is 17, or is negative with an absolute value other than the mode.
     */
    private String getCapabilitySupportedValue(int mode, int row, String value, Camera.Parameters param) {
    boolean find = false;
    String support = value;
    for (int i = 0, len = CAPABILITIES.length; i < len; i++) {
	Restriction cur = CAPABILITIES[i];
	if (cur == null) {
	    continue;
	}
	// For type 1 this index is a mode tag. For type 2 it is the row of the preference whose value
	// triggers the entry. For types 3 to 6 it goes through the mode filter below.
	int limitedMode = cur.getIndex();
	// match the mode capability type
	if (cur.getType() == 1) {
	    // mode no match a restriction Restriction
	    if (limitedMode != mode || cur.getRestrictioins() == null)
		continue;

	    // Type 1 keeps the value when the nested values contain it. Otherwise it takes the allowed
	    // value at findMappingIndex, falling back to the first allowed value when that index is
	    // negative.
	    for (Restriction restriction : cur.getRestrictioins()) {
		if (restriction.getIndex() == row) {
		    if(!restriction.getValues().contains(value)){
		    int mappingIndex = restriction.findMappingIndex(value);
		    if (mappingIndex >= 0) {
			support = restriction.getValues().get(mappingIndex);
		    } else {
			support = restriction.getValues().get(0);
		    }
		    }
		    find = true;
		    break;
		}
	    }
	}// for combo type, the combo restriction index maybe any mode and should match all the value
	else if (cur.getType() == 2) {
	    // Type 2 reads the trigger preference; an unregistered trigger skips the entry.
	    ListPreference mainChecker = mComboPrefer.getPreference(KEYS_FOR_SETTING[limitedMode]);
	    if(mainChecker == null) {
	    	continue;
	    }
	    List<String> triggerValues = cur.getValues();
	    String combValue = mainChecker.getValue();
	    int index = mainChecker.findIndexOfValue(combValue);
	    // The trigger's entry position minus one later picks an element of the HFR size list in
	    // isRespectExpessing; slow motion at entry position 2 selects HFR size 1.
	    index = index -1;
	    boolean bmeet = true;
	    // With adverse set, the entry fires when the trigger value is not listed, so the
	    // slow-motion entry fires for any value other than "off".
	    if(cur.getAdverse())
	       bmeet = triggerValues.contains(combValue)?false:true;
	    else
	    bmeet = triggerValues.contains(combValue);
	    if(bmeet) {
	    for (Restriction restriction : cur.getRestrictioins()) {
		if (restriction.getIndex() == row) {
		    ListPreference pre = mComboPrefer.getPreference(KEYS_FOR_SETTING[row]);
		    // Each entry value of the target preference is tested against the required expression.
		    // The survivors replace the nested restriction's value list through setListValues, so
		    // the allowed set follows the trigger's current value.
		    CharSequence [] OriginalEntryValues = pre.getEntryValues();
		    pre.getValue();
		    // Holds what setRequired was given: "<" and "getSupportedHfrSizes" for the video-size
		    // rule.
		    List<String> express = restriction.getRequiredValues();
		    List<String> ValidateValues = new ArrayList<String>();
		    for(CharSequence Ori:OriginalEntryValues) {
		    	String orignalValue = Ori.toString();
		    	if(isRespectExpessing(express,orignalValue,index,param) ){
		    		ValidateValues.add(orignalValue);
		    	}
		    }	
		    restriction.setListValues(ValidateValues);
		    // A requested value that is not among the survivors becomes the first survivor. There
		    // is no break here, so later nested rows are still checked.
		    if(!restriction.getValues().contains(value)){
			    support = restriction.getValues().get(0);
		    }
		    
		    find = true;
		}	    }   
	}
	}
	// match the capbility of camera pulled by the third part
	else if (cur.getType() == 3) {
	    if(!mExternalCall)
	       continue;
	    // Mode filter for types 3 to 6: an entry applies when its index equals the mode, equals
	    // 17, or is negative with an absolute value other than the mode. Index -4 is skipped in
	    // mode 4 and applies in mode 2.
	    if ((limitedMode >= 0 || Math.abs(limitedMode) == mode) && limitedMode != mode && limitedMode != 17) {
	        continue;
	    }
	    if (cur.getRestrictioins() == null)
	        continue;

	    // only the first restriction of the entry is checked
	    Iterator<Restriction> iterator = cur.getRestrictioins().iterator();
	    if (iterator.hasNext()) {
		Restriction restriction = iterator.next();
		if (restriction.getIndex() == row) {
		    // Type 3 replaces the value even when it is already allowed. For video size with
		    // mIsQuality720 it takes the second allowed value, so "1280x720" instead of "176x144";
		    // continuous shooting becomes "0".
		    if(row == ROW_SETTING_VIDEO_SIZE && mIsQuality720){
		    	support = restriction.getValues().get(1);
		    }else{
		    	support = restriction.getValues().get(0);
		    }
		    find = true;
		}
	    }
	} else if (cur.getType() == 4) {
	    if(!mIsLowPower)
	       continue;
	    if ((limitedMode >= 0 || Math.abs(limitedMode) == mode) && limitedMode != mode && limitedMode != 17) {
	        continue;
	    }
	    if (cur.getRestrictioins() == null)
	        continue;

	    Iterator<Restriction> iterator = cur.getRestrictioins().iterator();
	    if (iterator.hasNext()) {
		Restriction restriction = iterator.next();
		// Types 4 to 6 replace only a value outside the allowed list. Under low power, flash "on"
		// becomes "off", while "off" stays.
		if (restriction.getIndex() == row && !restriction.getValues().contains(value)) {
		    support =  restriction.getValues().get(0);
		    find = true;
		}
	    }

	} else if (cur.getType() == 5) {
	    if(!mForceCloseFlash)
	    	continue;
	    if ((limitedMode >= 0 || Math.abs(limitedMode) == mode) && limitedMode != mode && limitedMode != 17) {
	        continue;
	    }
	    if (cur.getRestrictioins() == null)
	        continue;

	    Iterator<Restriction> iterator = cur.getRestrictioins().iterator();
	    if (iterator.hasNext()) {
		Restriction restriction = iterator.next();
		if (restriction.getIndex() == row && !restriction.getValues().contains(value)) {
		    support = restriction.getValues().get(0);
		    find = true;
		}
	    }
	
	}else if (cur.getType() == 6) {
	    if(!mForceCloseHdr)
	    	continue;
	    if ((limitedMode >= 0 || Math.abs(limitedMode) == mode) && limitedMode != mode && limitedMode != 17) {
	        continue;
	    }
	    if (cur.getRestrictioins() == null)
	        continue;

	    Iterator<Restriction> iterator = cur.getRestrictioins().iterator();
	    if (iterator.hasNext()) {
		Restriction restriction = iterator.next();
		if (restriction.getIndex() == row && !restriction.getValues().contains(value)) {
		    support = restriction.getValues().get(0);
		    find = true;
		}
	    }
	
    }
	
    }
    // The fallback pass runs only when no entry in the first pass reported a match for this row.
    if(!find) {
    	for (int i = 0, len = CAPABILITIES.length; i < len; i++) {
    		Restriction cur = CAPABILITIES[i];
    		if (cur == null) {
    			continue;
    		}
    		int limitedMode = cur.getIndex();
    		// match the mode capability type
    		if (cur.getType() == 1) {
    			// With mode 3, index 17 and index -5 pass this test, while index 3 and index -3
    			// are skipped.
    			if ((limitedMode >= 0 || Math.abs(limitedMode) == mode) && limitedMode != 17) {
    				continue;
    			}
    			// mode no match a restriction Restriction
    			if (cur.getRestrictioins() == null)
    				continue;

    			for (Restriction restriction : cur.getRestrictioins()) {
    				if (restriction.getIndex() == row) {
    	    			if (!restriction.getValues().contains(value)) {
    	    				int mappingIndex = restriction.findMappingIndex(value);
    	    				if (mappingIndex >= 0) {
    	    					support = restriction.getValues().get(mappingIndex);
    	    				} else {
    	    					support = restriction.getValues().get(0);
    	    				}
    	    				
    	    			}
    	    			break;
    	    		}
    	    	}
       		}
			}
		}
	    	
	
     if (LOG) {
			Log.v(TAG, "getCapabilitySupportedValue(" + mode + ", " + row + ", " + value + ") return " + support);
    }
    return support;
}
    /**
     * Evaluates a required expression for one candidate "WxH" value. express.get(0) is the
     * operator and express.get(1) names the size source. Only "getSupportedHfrSizes" with "<" is
     * handled, and anything else returns false. The candidate is compared with the HFR size at
     * position valueIndex.
     */
    private boolean isRespectExpessing(List<String> express , String checkvalue, int valueIndex, Camera.Parameters param) {
    	String operator = express.get(0);
    	boolean ret = false;
 	   if(express.get(1).equalsIgnoreCase("getSupportedHfrSizes")) {
 	     // On platform 20 one dimension must match exactly; elsewhere the candidate passes when
 	     // either dimension is not larger. 1280x720 against an HFR size of 1920x1080 passes
 	     // elsewhere but fails on platform 20.
 	     if(ProductConfig.mPlatformID == 20){
 	    	 List<Camera.Size> group = mYLParametersHelper.YlgetSupportedHfrSizes(param);
 	    	 if(operator.equalsIgnoreCase("<" )) {
 	    		if(group != null) {
 	    		    int index = checkvalue.indexOf('x');
 	    		    // A candidate without 'x' fails, and a non-numeric side makes Integer.parseInt
 	    		    // throw NumberFormatException.
 	    		    if (index == -1){
 	    		    	ret = false;
 	    		    }else{
 	    		    	int videoFrameWidth = Integer.parseInt(checkvalue.substring(0, index));
 		    		    int videoFrameHeight = Integer.parseInt(checkvalue.substring(index + 1));	    		   
 		    		    // valueIndex comes from the trigger position minus one and must lie within
 		    		    // the HFR list, or List.get throws.
 		    		    Camera.Size ValidateSize = group.get(valueIndex);
 		    		    if(videoFrameWidth == ValidateSize.width ||videoFrameHeight == ValidateSize.height)
 		    		   	ret = true;
 	    		    }
 	    		   
 	    		}
 	    	 }
 	     }else { 		 
 	    	List<Camera.Size> group = mYLParametersHelper.YlgetSupportedHfrSizes(param);
	    	 if(operator.equalsIgnoreCase("<" )) {
	    		if(group != null) {
	    		    int index = checkvalue.indexOf('x');
	    		    if (index == -1){
	    		    	ret = false;
	    		    }else{
	    		    	int videoFrameWidth = Integer.parseInt(checkvalue.substring(0, index));
		    		    int videoFrameHeight = Integer.parseInt(checkvalue.substring(index + 1));	    		   
		    		    Camera.Size ValidateSize = group.get(valueIndex);
		    		    if(videoFrameWidth <= ValidateSize.width || videoFrameHeight <= ValidateSize.height)
		    		   	ret = true;
	    		    }

	    		}
	    	 }	
		}
 	}
	return ret;
}

	/**
	 * Writes RESTRICTIOINS into the parameters. The trigger row and each target row must belong to
	 * the group. The trigger value comes from the parameters first and from the preference when
	 * the parameters have none. The first value of each target is written when the row supports
	 * it.
	 */
	private void applyRestrictionsToParameters(Context context, PreferenceGroup group, Camera.Parameters parameters) {
	for (int i = 0, len = RESTRICTIOINS.length; i < len; i++) {
		Restriction curRestriction = RESTRICTIOINS[i];
		if (curRestriction == null) {
			continue;
		}
		
		boolean isContain = (group.findPreference(KEYS_FOR_SETTING[curRestriction.getIndex()]) != null);
		if (!isContain) {
			continue;
		}
	
		String value = null;
		String curValue = null;
		List<String> limitedValues = null;
		
		int curRow = curRestriction.getIndex();
		// getParameterValue returns null for rows it does not read, such as capture mode and
		// exposure time, so those triggers are compared by their stored preference value.
		curValue = getParameterValue(parameters, curRow);
		if (curValue == null) {
			curValue = getPreferenceValue(curRow);
		}
		
		limitedValues =  curRestriction.getValues();
		// A value outside the trigger list leaves the targets alone; capture mode "gifcapture"
		// forces picture size "320x240", while other capture modes not listed change nothing.
		if (limitedValues == null || !limitedValues.contains(curValue)) {
			continue;
		}
	    
		for (Restriction restriction : curRestriction.getRestrictioins()) {
			int limitedRow = restriction.getIndex();			
			isContain = (group.findPreference(KEYS_FOR_SETTING[limitedRow]) != null);
			if (!isContain) {
				continue;
			}
			// Only the first nested value is used; "4:3" and "1:1" are ratios rather than sizes
			// and are resolved below.
			value = restriction.getValues().get(0);	    
			// a ratio picks the best matching picture size
			if("4:3".equalsIgnoreCase(value)){
				ListPreference pref = mComboPrefer.getPreference(KEYS_FOR_SETTING[limitedRow]);
				CharSequence[] originalEntryValues = pref.getEntryValues();
				List<String> validateValues = new ArrayList<String>();
				for (CharSequence Ori : originalEntryValues) {
					String orignalValue = Ori.toString();
					validateValues.add(orignalValue);				
				}
				// Util.getOptimalPictureSize chooses among all picture-size entry values of the
				// preference for a ratio of 1.333..., as needed by the panorama and watermark
				// capture modes.
				value = Util.getOptimalPictureSize(validateValues, 4.0/3.0);
			}else if("1:1".equalsIgnoreCase(value)){
				ListPreference pref = mComboPrefer.getPreference(KEYS_FOR_SETTING[limitedRow]);
				CharSequence[] originalEntryValues = pref.getEntryValues();
				List<String> validateValues = new ArrayList<String>();
				for (CharSequence Ori : originalEntryValues) {
					String orignalValue = Ori.toString();
					validateValues.add(orignalValue);				
				}
				// Square sizes use a ratio of 1.0, as needed by photosquare mode.
				value = Util.getOptimalPictureSize(validateValues, 1.0);
			}
			// Picture size is in the accepted group, so the write goes ahead. setPicturePreview
			// then needs an exact match among the supported sizes; otherwise the picture size
			// stays unchanged.
			if(isParametersSupportedValue(parameters, limitedRow, value)) {
				setParameterValue(context, parameters, limitedRow, value);
			}
		}
	}
    }
    

    /**
     * Focus pass of the lighter path, applied to the module's current parameters. AE and AWB locks
     * are cleared with false, and focus and metering areas are copied from the module when
     * supported and setArea is true. The focus mode the module reports after setFocusMode(null) is
     * written, and continuous-focus callbacks are reapplied last.
     */
    private void applyFocusCapabilities(boolean setArea, Camera.Parameters parameters, int mode) {
	Log.d(TAG, "applyFocusCapabilities----------");
	boolean cancelAutoFocus = false;
			
	if (mCameraSettings.mCameraModule.getAeLockSupported()) {
	
		mCameraSettings.mCameraModule.getCurrentParameter().setAutoExposureLock(cancelAutoFocus);
	}
    
	if (mCameraSettings.mCameraModule.getAwbLockSupported()) {
	    mCameraSettings.mCameraModule.getCurrentParameter().setAutoWhiteBalanceLock(cancelAutoFocus);
	}

	if (mCameraSettings.mCameraModule.getFocusAreaSupported() && setArea) {
	    mCameraSettings.mCameraModule.getCurrentParameter().setFocusAreas(mCameraSettings.mCameraModule.getFocusAreas());
	}

	if (mCameraSettings.mCameraModule.getMeteringAreaSupported() && setArea) {
	    mCameraSettings.mCameraModule.getCurrentParameter().setMeteringAreas(mCameraSettings.mCameraModule.getMeteringAreas());
	}

	mCameraSettings.mCameraModule.setFocusMode(null);
	mCameraSettings.mCameraModule.getCurrentParameter().setFocusMode(mCameraSettings.mCameraModule.getFocusMode());
	// Continous Focus
	mCameraSettings.mCameraModule.applyContinousCallback();
    }
    
    /**
     * Focus pass of the full pipeline, writing into the given parameters. AE and AWB locks follow
     * the module's getAeAwbLock, areas are copied when supported and setArea is true, and the
     * focus mode comes from the module for cameraId. In the video branch all of this runs only
     * when the driver lists FOCUS_MODE_AUTO, and the mode is fixed to auto.
     */
    private void applyFocusCapabilities(boolean setArea, int mode, Camera.Parameters parameters,
	    int cameraId) {
	Log.d(TAG, "applyFocusCapabilities----------cameraId = " + cameraId);
	if (isVideoMode(mode)) {
	    List<String> supportedFocus = mCameraSettings.mCameraModule.getCurrentParameter().getSupportedFocusModes();
	    if (isSupported(Camera.Parameters.FOCUS_MODE_AUTO, supportedFocus)) {

		if (mCameraSettings.mCameraModule.getAeLockSupported()) {
		    parameters.setAutoExposureLock(mCameraSettings.mCameraModule.getAeAwbLock());
		}
		
		if (mCameraSettings.mCameraModule.getAwbLockSupported()) {
		    parameters.setAutoWhiteBalanceLock(mCameraSettings.mCameraModule.getAeAwbLock());
		}

		if (mCameraSettings.mCameraModule.getFocusAreaSupported() && setArea) {
		    parameters.setFocusAreas(mCameraSettings.mCameraModule.getFocusAreas());
		}

		if (mCameraSettings.mCameraModule.getMeteringAreaSupported() && setArea) {
		    parameters.setMeteringAreas(mCameraSettings.mCameraModule.getMeteringAreas());
		}

		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
	    }
	} else {
		if (mCameraSettings.mCameraModule.getAeLockSupported()) {
		    parameters.setAutoExposureLock(mCameraSettings.mCameraModule.getAeAwbLock());
		}
		
		if (mCameraSettings.mCameraModule.getAwbLockSupported()) {
		    parameters.setAutoWhiteBalanceLock(mCameraSettings.mCameraModule.getAeAwbLock());
		}

		if (mCameraSettings.mCameraModule.getFocusAreaSupported() && setArea) {
		    parameters.setFocusAreas(mCameraSettings.mCameraModule.getFocusAreas());
		}

		if (mCameraSettings.mCameraModule.getMeteringAreaSupported() && setArea) {
		    parameters.setMeteringAreas(mCameraSettings.mCameraModule.getMeteringAreas());
		}
		mCameraSettings.mCameraModule.setFocusMode(null, cameraId);
		parameters.setFocusMode(mCameraSettings.mCameraModule.getFocusMode(cameraId));
	}
    }
    
    /**
     * A null list, which Camera.Parameters getters return for unsupported features, counts as
     * unsupported.
     */
    private static boolean isSupported(String value, List<String> supported) {
	return supported == null ? false : supported.indexOf(value) >= 0;
    }
    
    /**
     * Writes one row's value into the parameters and reports whether the caller must push and
     * re-read them. Rows in the first group are ignored here. Most others map to a standard setter
     * or to a raw key such as "contrast", "saturation" or "manual-wb-value". Platform-specific
     * rows are written only on the platforms checked. Only a changed scene mode, or
     * setPicturePreview returning true, gives true.
     */
    private boolean setParameterValue(Context context, Camera.Parameters parameters, int row, String value) {	
	if (parameters == null) {
		Log.w(TAG, "setParameterValue(" + row + ", " + value + ") parameters=null!!!", new Throwable());
		return false;
	}
	boolean reload = false;
	switch (row) {
	case ROW_SETTING_ISO:
	case ROW_SETTING_SHARPNESS:
	case ROW_SETTING_HUE:
	case ROW_SETTING_BRIGHTNESS:
	case ROW_SETTING_PREVIEW_ROTATION_RECRIFY:
	case ROW_SETTING_CAMERA_ID:
	case ROW_SETTING_STORAGE_STRADEGY:
	case ROW_SETTING_GEO_TAG:
	case ROW_SETTING_NETWORK_REMIND:
	case ROW_SETTING_SCREEN_BRIGHTNESS:
	case ROW_SETTING_CONTINUOUS:
	case ROW_SETTING_DELAY_SHUTTER:
	case ROW_SETTING_CAPTURE_MODE:
	case ROW_SETTING_GEID_LINE:
		case ROW_SETTING_SCENE_DETECT:
		case ROW_SETTING_TOUCH_SHUTTER:
		case ROW_SETTING_PREV_AFTER_CAPTURE:
		case ROW_SETTING_RAW_DATA:
		case ROW_SETTING_FONT_CAMERA_MIRROR:
		case ROW_SETTING_KEEP_EFFECT_MODE:
		case ROW_SETTING_VOLUME_BUTTON:
		case ROW_SETTING_AVOID_FLASHING:
		case ROW_SETTING_SECURE_BOX:
		case ROW_SETTING_PHOTOFRAME:
		case ROW_SETTING_VOICE_SHUTTER:
		case ROW_SETTING_VIDEO_DURATION:
		case ROW_SETTING_VIDEO_OUTPUT_FORMAT:
			break;
		case ROW_SETTING_SHUTTER_SOUND:
			doShutterSound(parameters, value);
			break;
		// Comparing first avoids asking for a reload when the scene is unchanged; getSceneMode
		// must not return null here.
		case ROW_SETTING_SCENCE_MODE :
		    if (!(parameters.getSceneMode().equals(value))) {
				parameters.setSceneMode(value);
				reload = true;
		    }
		    break;
		case ROW_SETTING_PICTURE_SIZE:
		if (setPicturePreview(context, parameters, value)) {
			reload = true;
			}
			break;
		case ROW_SETTING_EFFECT_MODE:
				parameters.setColorEffect(value);
			break;
		case ROW_SETTING_WHITE_BALANCE:
				parameters.setWhiteBalance(value);
			break;
		case ROW_SETTING_FLASH:	
		case ROW_SETTING_VIDEO_FLASH:
			parameters.setFlashMode(value);
		break;
		case ROW_SETTING_FOCUS_MODE :
			parameters.setFocusMode(value);
		break;
		case ROW_SETTING_CONTRAST :
			parameters.set("contrast", value);
		break;
		case ROW_SETTING_SATURATION :
			parameters.set("saturation", value);
		break;
		case ROW_SETTING_EXPOSURE :
			// Integer.parseInt throws on a non-numeric value; callers that wrap the call in a try,
			// such as applyValueToParameters, catch it and skip the row.
			int numValue = Integer.parseInt(value);
		    parameters.setExposureCompensation(numValue);
			break;
		case ROW_SETTING_EXPROSURE_TIME:
		mYLParametersHelper.YLsetExprosureTime(parameters, value);
		break;
		case ROW_SETTING_TIME_WATERMARK:
			if (ProductConfig.isSupportTimeWaterMark() && ProductConfig.isMTKPlatform()) {
				parameters.set("time-watermark", value);
			}
			break;
		case ROW_SETTING_EXPOSUREMETER:
			setExposureMeter(value, parameters);
			break;
		case ROW_SETTING_JPEG_QUALITY:
			doJpegQuality(parameters,value);
			break;
		case ROW_SETTING_WHITE_BALANCE_MANUAL:
			parameters.set("manual-wb-value", value);
			break;
		case ROW_SETTING_VIDEO_STABLE:
			// Only "on" enables stabilization; any other value, null included, disables it.
			parameters.setVideoStabilization("on".equals(value));
			break;
		case ROW_SETTING_VIDEO_SIZE:
			setVideoSize(context,parameters,value);
			break;
		case ROW_SETTING_VIDEO_SLOW_MOTION:
			// Written only when slow video is supported and the platform ID is 16 or 18.
			if (ProductConfig.isSupportVideoSlow && (ProductConfig.mPlatformID == 16 || ProductConfig.mPlatformID == 18)) {
				parameters.set("video-hfr", value);
			}
			break;
		default:
	    if (LOG) {
			Log.v(TAG, KEYS_FOR_SETTING[row] + " did defined in setParameterValue");
		}
		break;
		}
	if (LOG) {
		Log.v(TAG, "setParameterValue(" + KEYS_FOR_SETTING[row] + ", " + value + ") return "+ reload);
	}	
    	return reload;
    }
    
	
	/**
	 * Mutes or unmutes shutter and video sounds through raw parameter keys. On platform IDs 9, 21
	 * and 20 it also calls enableRecordingSound by reflection, with "1" in the off branch and "0"
	 * otherwise.
	 */
	private void doShutterSound(Camera.Parameters parm,String value){
			// Compared ignoring case, so "OFF" also takes this branch; a null value throws.
			if(value.equalsIgnoreCase("off")){
				parm.set("mute-shutter", "true");
				parm.set("videosound-mute", "true");
				if (ProductConfig.mPlatformID == 9 || ProductConfig.mPlatformID == 21 || ProductConfig.mPlatformID == 20) {					
					final Class<?> MTKCameraParam  = ApiHelper.getClass("android.hardware.Camera$Parameters");
					Method enableRecordingSound;
					try{	     
						// Looked up by name with one String parameter; when the method is absent,
						// this returns after the raw keys have been set.
						enableRecordingSound =  MTKCameraParam.getMethod("enableRecordingSound", new Class[] {String.class});	  
					} catch (NoSuchMethodException e) {
						return;
					}
					ApiHelper.invokeMethod(enableRecordingSound, parm, new Object[] {"1"});
				}
			}else{
				if(mCameraSettings.mModeTag == 0){
			    	parm.set("mute-shutter", "true");
			    }				else
				parm.set("mute-shutter", "true");
				parm.set("videosound-mute", "false");
				if (ProductConfig.mPlatformID == 9 || ProductConfig.mPlatformID == 21 || ProductConfig.mPlatformID == 20) {					
					final Class<?> MTKCameraParam  = ApiHelper.getClass("android.hardware.Camera$Parameters");
					Method enableRecordingSound;
					try{	     
						enableRecordingSound =  MTKCameraParam.getMethod("enableRecordingSound", new Class[] {String.class});	  
					}catch (NoSuchMethodException e) {
						return;
					}
					ApiHelper.invokeMethod(enableRecordingSound, parm, new Object[] {"0"});
				}			 
			}
		
	}
	
	/**
	 * Maps the preference to a CameraProfile quality level: superfine 2, fine 1 and anything else
	 * 0 (QUALITY_HIGH, QUALITY_MEDIUM, QUALITY_LOW). It then asks CameraProfile for the JPEG
	 * quality at that level for the current camera id.
	 */
	private void doJpegQuality(Camera.Parameters parameters,String value){
		int qualityvalue = 0;
		if(value.equals("superfine")){
			qualityvalue = 2;
		}else if(value.equals("fine")){
			qualityvalue = 1;
		}else {
			qualityvalue = 0;
		}
		int cameraId = mCameraSettings.mCameraId;
		int jpegQuality = CameraProfile.getJpegEncodingQualityParameter(cameraId, qualityvalue);
		parameters.setJpegQuality(jpegQuality);
	}
	
	/**
	 * Writes the raw "auto-exposure" key only on platform ID 16; elsewhere the value is dropped.
	 */
	private void setExposureMeter(String value,Camera.Parameters parameters){
		if(ProductConfig.mPlatformID == 16){
			Log.i(TAG, "set ExposureMeter to value "+value);
			parameters.set("auto-exposure", value);
		}
	}
    
    
    public boolean getNslStatus() {
	return mNSLOpened ;
    }

    private Camera.Parameters setNSLandBurstmodes(boolean open) {
	Camera.Parameters parameters = mCameraSettings.mCameraModule.getCurrentParameter();
	if (!ProductConfig.isHaveNVCAMERA) {
	    return parameters;
	}
	if (open) {
	    mNSLBurstCount = 1;
	} else {
	    mNSLBurstCount = 0;
	}
	int CurrentCount = mYLParametersHelper.getNSLBurstCount(parameters);
	if (mNSLBurstCount >= 0 && CurrentCount != mNSLBurstCount) {
		if (mNSLBurstCount > 0) {
			mNSLBufferNeeded = Math.max(MIN_SHOT_TO_SHOT_NSL_BUFFERS,mNSLBurstCount);
			if (mYLParametersHelper.getNSLNumBuffers(parameters) != mNSLBufferNeeded) {
				mYLParametersHelper.setNSLNumBuffers(parameters, mNSLBufferNeeded);
				mCameraSettings.mCameraModule.setCurrentParameter(parameters);
				parameters = mCameraSettings.mCameraModule.getCurrentParameter();
				if (parameters != null) {
					if (mYLParametersHelper.getNSLNumBuffers(parameters) < mNSLBurstCount) {
						Log.v(TAG,"Not enough NSL buffers able to be set. set: "+ mYLParametersHelper.getNSLNumBuffers(parameters)+ " needed: " + mNSLBurstCount);
						mNSLBurstCount = 0;
					}
				}
			}
		}
		if (mNSLBurstCount == 0) {
			mYLParametersHelper.setBurstCount(parameters, 1);
		} else {
			mYLParametersHelper.setBurstCount(parameters, 0);
		}
		mYLParametersHelper.setNSLBurstCount(parameters, mNSLBurstCount);
		mYLParametersHelper.setNSLSkipCount(parameters, 0);
		mYLParametersHelper.setSkipCount(parameters, 0);			
		mCameraSettings.mCameraModule.setCurrentParameter(parameters);
		if (mNSLBurstCount == 0) {
			mYLParametersHelper.setNSLNumBuffers(parameters, mNSLBurstCount);
			mCameraSettings.mCameraModule.setCurrentParameter(parameters);
		}
		parameters = mCameraSettings.mCameraModule.getCurrentParameter();
	}
	return parameters;
    }
    
    private void applyModeTableToParameters(Context context, PreferenceGroup preferences,
	    Camera.Parameters parameters, int mode) {
	// Uses MATRIX_MODE_STATE, with the mode tag as the column index.
	applyTableToParameters(context, preferences, parameters, MATRIX_MODE_STATE, mode);
    }
    
    private void applySceneTableFromParameters( Camera.Parameters parameters) {
	// apply the value from the parmeters to the prefernces
    	if(!parameters.getSceneMode().equalsIgnoreCase("auto")) {
    		SCENE_STATE_VALUE[ROW_SETTING_EXPOSURE] = String.valueOf(parameters.getExposureCompensation());
    		SCENE_STATE_VALUE[ROW_SETTING_WHITE_BALANCE] = parameters.getWhiteBalance();
    		SCENE_STATE_VALUE[ROW_SETTING_ISO] = mYLParametersHelper.YLgetISO(parameters);
    		SCENE_STATE_VALUE[ROW_SETTING_CONTRAST] = parameters.get("contrast");
    		SCENE_STATE_VALUE[ROW_SETTING_SATURATION] = parameters.get("saturation");
		SCENE_STATE_VALUE[ROW_SETTING_FLASH] = parameters.getFlashMode();
		SCENE_STATE_VALUE[ROW_SETTING_FOCUS_MODE] =  parameters.getFocusMode();
		SCENE_STATE_VALUE[ROW_SETTING_EFFECT_MODE] = "none";
    	}
    	
    }
    
    /**
     * Writes matrix-driven resets. For each preference in the group, the cell for modeIndex picks
     * a RESET_STATE_VALUE entry for R0 to R4. D0, E0 and rows without a matrix entry leave the
     * parameters alone. A null reset value, as for picture size, is skipped, and an exception from
     * one write is printed so the remaining rows still run.
     */
    private void applyTableToParameters(Context context, PreferenceGroup preferences,
	    Camera.Parameters parameters, int[][] matrix, int modeIndex) {
	String keyValue = null;
	String value = null;
	int keyIndex = -1;
	int[] settings = null;
	int state = 0;
	for (int i = 0, size = preferences.size(); i < size; i++) {
	    ListPreference pref = (ListPreference) preferences.get(i);
	    keyValue = pref.getKey();
	    keyIndex = SettingUtils.index(KEYS_FOR_SETTING, keyValue);
	    // keyIndex must be a valid row; a key missing from KEYS_FOR_SETTING gives -1, which is out
	    // of range here.
	    settings = matrix[keyIndex];
	    if (settings == null) {
		continue;
	    }
	    // In mode 0 the flash cell is R0, so "off" is written when the driver lists it; in mode 2
	    // the cell is E0 and the flash value from the preference pass stays.
	    state = settings[modeIndex];
	    value = null;
	    switch (state) {
	    case STATE_R0:
		value = RESET_STATE_VALUE[keyIndex][0];
		break;
	    case STATE_R1:
		value = RESET_STATE_VALUE[keyIndex][1];
		break;
	    case STATE_R2:
		value = RESET_STATE_VALUE[keyIndex][2];
		break;
	    case STATE_R3:
		value = RESET_STATE_VALUE[keyIndex][3];
		break;
	    case STATE_R4:
		value = RESET_STATE_VALUE[keyIndex][4];
		break;
	    }

	    try {
		if (value != null) {
		    if (isParametersSupportedValue(parameters, keyIndex, value)) {
			setParameterValue(context, parameters, keyIndex, value);
		    }
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    private String getDefaultValue(Context context, ListPreference pref) {
	String value = null;
	if (pref != null) {
	    value = pref.findSupportedDefaultValue();
	    if (value == null && pref.getEntryValues() != null && pref.getEntryValues().length > 0) {
		value = String.valueOf(pref.getEntryValues()[0]);
	    }
	}
	return value;
    }


    /**
     * Reads through the ComboPreferences held by this instance.
     */
    private String getPreferenceValue(int row) {
    	return getPreferenceValue(mCameraSettings.mContext,
    			mComboPrefer, row);
    }

    /**
     * Returns the ListPreference's stored value for the row's key, or null for UNKNOWN or when no
     * preference is registered under that key, so callers must allow for null.
     */
    private String getPreferenceValue(Context context,
    		ComboPreferences preferences, int row) {
    	String value = null;
    	if (row == UNKNOWN) {
    		return null;
    	}
    	
    	String key = KEYS_FOR_SETTING[row];
    	ListPreference pref = preferences.getPreference(key);

    	// pref maybe null should deal
    	if (pref == null) {
    		if (LOG) {
    			Log.e(TAG, "getPreference(" + key + ") return " + pref);
    		}
    	} else {
			value = pref.getPreferenceValue();
		}
    	
		if (LOG) {
    		Log.v(TAG, "getPreferenceValue(" + row + ") return " + value
					+ "----key = " + key);
    	}
    	return value;
    }
    
    /**
     * Recomputes the UI overrides for the current mode. Overrides in the common group and in the
     * photo or video group are cleared, then the mode table, restrictions and capabilities are
     * applied in that order. overrideSettings keeps one value per key, so a later layer replaces
     * an earlier one for the same key, and capabilities take precedence.
     */
    public void applyParametersToUI() {
	if (LOG) {
	    Log.v(TAG, "applyParametersToUI Enter");
	}
	// As on the apply path, nothing is computed when ProductConfig.ISSETTINGS is set.
	if (ProductConfig.ISSETTINGS) {
		return;
	}
	CameraPerformanceTestFile.BeginTrace("applyParametersToUI");	
	int mode = mCameraSettings.mExtendedModeTag;
	PreferenceGroup group = null;
	Log.i(TAG, "mCameraSettings.mExtendedModeTag:" + mCameraSettings.mExtendedModeTag);
	if (isVideoMode(mode)) {
	    group = mComboPrefer.getPreferenceGroup(0, "common_group",
		    "video_group");
	} else{
	    group = mComboPrefer.getPreferenceGroup(0, "common_group",
		    "photo_group");
	}

	CameraPerformanceTestFile.BeginTrace("clearOverrideSettings");
	// clear the supported key values of the preferences
	clearOverrideSettings(group);
	CameraPerformanceTestFile.endTrace("clearOverrideSettings");
	
	// 1: mode table
	CameraPerformanceTestFile.BeginTrace("getModeTableKeyValues");
	// Mode-table pairs come first: a D0 cell shows "disable-value" and an R cell shows its reset
	// value.
	String[] keyvalues = getModeTableKeyValues(mode, group);
	overrideSettings(keyvalues);
	CameraPerformanceTestFile.endTrace("getModeTableKeyValues");
	
	// 2: restrictions table
	CameraPerformanceTestFile.BeginTrace("getRestrictionsKeyValues");
	// Restrictions read the module's current parameters, so the overrides reflect the values of
	// the latest apply pass.
	keyvalues = getRestrictionsKeyValues(mCameraSettings.mContext, mComboPrefer, mCameraSettings.mCameraModule.getCurrentParameter(), group);
	overrideSettings(keyvalues);
	CameraPerformanceTestFile.endTrace("getRestrictionsKeyValues");
	
	// 3: capabilities table
	CameraPerformanceTestFile.BeginTrace("getCapabilityKeyValues");
	keyvalues = getCapabilityKeyValues(mCameraSettings.mContext, mComboPrefer, mCameraSettings.mCameraModule.getCurrentParameter(), group, mode);
	overrideSettings(keyvalues);
	CameraPerformanceTestFile.endTrace("getCapabilityKeyValues");
	
	CameraPerformanceTestFile.endTrace("applyParametersToUI");
	if (LOG) {
	    Log.v(TAG, "applyParametersToUI Leave");
	}
    }
    
    /**
     * Setting each override to null drops those left from a previous mode, so only the layers
     * computed now remain.
     */
    private void clearOverrideSettings(PreferenceGroup group) {
	if (group != null) {
	    for (int i = 0, size = group.size(); i < size; i++) {
		ListPreference pref = (ListPreference) group.get(i);
		if (pref != null) {
		    pref.setOverrideValue(null);
		}
	    }
	}
    }
    
    /**
     * Produces a flat array of key and value pairs, key0, value0, key1, value1, and so on, from a
     * mode matrix for overrideSettings. Keys missing from KEYS_FOR_SETTING are logged and skipped,
     * and E0 cells and rows without a matrix entry add nothing. In mode 0 the flash row of
     * MATRIX_MODE_STATE yields pref_camera_flashmode_key with "off".
     */
    private static String[] getSettingKeyValues(int[][] matrix, int modeIndex, PreferenceGroup group) {
	if (LOG) {
	    Log.v(TAG, "getSettingKeyValues(" + modeIndex + ")");
	}

	List<String> keyvalues = new ArrayList<String>();
	for (int i = 0, size = group.size(); i < size; i++) {
	    ListPreference pref = (ListPreference) group.get(i);
	    String key = pref.getKey();
	    int row = SettingUtils.index(KEYS_FOR_SETTING, key);
	    if (row == -1) {
	    	Log.e(TAG, "the key :" + key+" is not find");
	    	continue;
	    }
	    int[] setting = matrix[row];
	    if (setting == null) {
	    	continue;
	    }
	    // modeIndex is used directly as the column, so it must be below the row length: 17, or 19
	    // for the platform-20 table.
	    int state = matrix[row][modeIndex];
	    switch (state) {
	    case STATE_D0:
	    	keyvalues.add(KEYS_FOR_SETTING[row]);
	    	keyvalues.add("disable-value");
	    	break;
	    case STATE_R0:
	    	keyvalues.add(KEYS_FOR_SETTING[row]);
	    	keyvalues.add(RESET_STATE_VALUE[row][0]);
	    	break;
	    case STATE_R1:
				keyvalues.add(KEYS_FOR_SETTING[row]);
				keyvalues.add(RESET_STATE_VALUE[row][1]);
			break;
		case STATE_R2:
			keyvalues.add(KEYS_FOR_SETTING[row]);
			keyvalues.add(RESET_STATE_VALUE[row][2]);
			break;
		case STATE_R3:
			keyvalues.add(KEYS_FOR_SETTING[row]);
			keyvalues.add(RESET_STATE_VALUE[row][3]);
			break;
			case STATE_R4:
				keyvalues.add(KEYS_FOR_SETTING[row]);
				keyvalues.add(RESET_STATE_VALUE[row][4]);
				break;
			}
		}
		return keyvalues.toArray(new String[keyvalues.size()]);
    }
    
    private static String[] getModeTableKeyValues(int mode, PreferenceGroup group) {
    	String[] res;
    	// Platform ID 20 uses the 19-column table; other platforms use MATRIX_MODE_STATE.
    	if (ProductConfig.mPlatformID == 20) {
    		res = getSettingKeyValues(MATRIX_MODE_STATE_FOR_MTK95, mode, group);
    	}else{
    		res = getSettingKeyValues(MATRIX_MODE_STATE, mode, group);
    	}
    	return res;
    }
    
    private static String[] getSceneTableKeyValues( Camera.Parameters parameters, PreferenceGroup group) {
	     List<String> keyvalues = new ArrayList<String>();
    	if(parameters == null) {
    		Log.e(TAG, "getSceneTableKeyValues para is null");
    		return null;
    	}
    	
    	if (!parameters.getSceneMode().equalsIgnoreCase("auto")) {
    	     for(int row = 0, size = SCENE_STATE_VALUE.length; row < size; row++){
    	    	String value =  SCENE_STATE_VALUE[row];
    	    	if(value != null){
    	    	    keyvalues.add(KEYS_FOR_SETTING[row]);
    	    	    keyvalues.add(SCENE_STATE_VALUE[row]);
    	    	}
    	     }
    	}
    	return keyvalues.toArray(new String[keyvalues.size()]);
    }
    
    /**
     * Applies key and value pairs as overrides on the matching preferences. A null array or one
     * with fewer than two elements does nothing, and keys without a registered preference are
     * skipped. The length must be even; every builder here adds key and value together.
     */
    private void overrideSettings(String... keyvalues) {
	if (keyvalues == null || keyvalues.length < 2) {
	    return;
	}
	String key = null;
	String value = null;
	ListPreference pref = null;
	// Steps by two, reading each key together with the value right after it.
	for (int i = 0; i < keyvalues.length; i += 2) {
	    key = keyvalues[i];
	    value = keyvalues[i + 1];
	    pref = mComboPrefer.getPreference(key);
	    if (pref != null) {
		pref.setOverrideValue(value);
	    }
	}
    }

    
    /**
     * Reads a row's current driver value as a string. It returns null when the parameters are null
     * or the row is not read here (continuous shooting, capture mode, exposure time and others),
     * so callers fall back to the preference value. Picture size comes back as "WxH", for example
     * "4160x3120", and video size from the raw "video-size" key.
     */
    private String getParameterValue(Camera.Parameters parameters, int row) {

	if (parameters == null) {
	    Log.w(TAG, "getParameterValue(" + row + ") parameters=null!!!");
	    return null;
	}

	String value = null;
	switch (row) {
	case ROW_SETTING_ZSL:
		value = mYLParametersHelper.YLgetZSL(parameters);
		break;
	case ROW_SETTING_WHITE_BALANCE:
	value = parameters.getWhiteBalance();
	break;
	case ROW_SETTING_SCENCE_MODE:
	value = parameters.getSceneMode();
	break;
	case ROW_SETTING_CONTINUOUS:
	break;
	case ROW_SETTING_PICTURE_SIZE:
		Camera.Size size = parameters.getPictureSize();
		value = "" + size.width + "x" + size.height;
	break;
	case ROW_SETTING_EXPOSURE:
	    value = Integer.toString(parameters.getExposureCompensation());
	    break;
	case ROW_SETTING_CONTRAST :
	    value = parameters.get("contrast");
	    break;
	case ROW_SETTING_SATURATION :
	    value = parameters.get("saturation");
	    break;
	case ROW_SETTING_ISO:
		value = mYLParametersHelper.YLgetISO(parameters);
	    break;
	case ROW_SETTING_SHARPNESS:
		value = mYLParametersHelper.YLgetSharpness(parameters);
	    break;
	case ROW_SETTING_VIDEO_STABLE:
	    value = Boolean.toString(parameters.getVideoStabilization());
	    break;
	case ROW_SETTING_FLASH:	
	case ROW_SETTING_VIDEO_FLASH:
		value = parameters.getFlashMode();
		break;
	case ROW_SETTING_VIDEO_SIZE:
		value = parameters.get("video-size");
	    break;
	default:
	break;
	}

	if (LOG) {
	    Log.v(TAG, "getParameterValue(" + row + ") return " + value);
	}
	return value;
    }
    
    /**
     * UI-side counterpart of applyRestrictionsToParameters. For each triggered rule it adds the
     * target key and its first value unresolved, so a ratio such as "4:3" reaches overrideSettings
     * as written. It returns null when no pair was collected, which overrideSettings ignores.
     */
    private String[] getRestrictionsKeyValues(Context context, ComboPreferences preferences, Camera.Parameters parameters, PreferenceGroup group) {
	String value = null;
	String curValue = null;
	List<String> keyvalues = new ArrayList<String>();
	List<String> limitedValues = null;
	int len = RESTRICTIOINS.length;
	for (int i = 0; i < len; i++) {
	    Restriction curRestriction = RESTRICTIOINS[i];
	    int curRow = curRestriction.getIndex();
	    if (curRestriction == null
		    || group.findPreference(KEYS_FOR_SETTING[curRow]) == null) {
		continue;
	    }
	    
	    // Same fallback as on the parameter side: the driver value first, then the stored
	    // preference when the driver has none.
	    curValue = getParameterValue(parameters, curRow);
	    if (curValue == null) {
		curValue = getPreferenceValue(context, preferences, curRow);
	    }

	    limitedValues = curRestriction.getValues();
	    // ISO "400" contributes nothing here, while "800" or "1600" adds the picture-size key with
	    // "1280x960".
	    if (limitedValues == null || !limitedValues.contains(curValue)) {
		continue;
	    }

	    for (Restriction restriction : curRestriction.getRestrictioins()) {
		if (group.findPreference(KEYS_FOR_SETTING[restriction.getIndex()]) == null) {
		    continue;
		}

		keyvalues.add(KEYS_FOR_SETTING[restriction.getIndex()]);
		value = restriction.getValues().get(0);
		keyvalues.add(value);
	    }
	}
	int size = keyvalues.size();
	return size > 0 ? keyvalues.toArray(new String[size]) : null;
    }

    /**
     * Builds override pairs from CAPABILITIES for the UI. Types 1 and 3 to 7 pass the mode filter,
     * types 3 to 7 only while their flag is set. For each nested row in the group they emit
     * SettingUtils.buildEnableList of the allowed values and current value when enable is true,
     * else the current value itself. Type 2 emits only while its trigger matches. Types 6 and 7
     * fall back to the first allowed value instead of the preference when the driver has no value.
     * Returns null when nothing was collected.
     */
    private String[] getCapabilityKeyValues(Context context, ComboPreferences preferences, Camera.Parameters parameters, PreferenceGroup group, int mode) {
	String value = null;
	String curValue = null;
	List<String> keyvalues = new ArrayList<String>();
	for (int i = 0, len = CAPABILITIES.length; i < len; i++) {
	    Restriction curRestriction = CAPABILITIES[i];
	    if (curRestriction == null) {
		    continue;
		}
	    int limitedMode = curRestriction.getIndex();
	    if (curRestriction.getType() == 1) {
	    	if ((limitedMode >= 0 || Math.abs(limitedMode) == mode) && limitedMode != 17 && limitedMode != mode) {
	    		continue;
	    	}
	    
			if (curRestriction.getRestrictioins() == null) {
				continue;
			}
			for (Restriction restriction : curRestriction.getRestrictioins()) {
				int curRow = restriction.getIndex();
				if (group.findPreference(KEYS_FOR_SETTING[curRow]) == null) {
					continue;
				}
				curValue = getParameterValue(parameters, curRow);
				if (curValue == null) {
					curValue = getPreferenceValue(context, preferences, curRow);
				}

				keyvalues.add(KEYS_FOR_SETTING[curRow]);

				// The allowed values and the current value go to SettingUtils.buildEnableList,
				// whose result becomes the override string.
				if (restriction.getEnable()) {
					value = SettingUtils.buildEnableList(
							restriction.getValues().toArray(new String[0]),
							curValue);
					keyvalues.add(value);
				} else {
					// With enable false the current value is emitted unchanged.
					value = curValue;
					keyvalues.add(value);
				}
			}
		} else if (curRestriction.getType() == 2) {
			if (curRestriction.getRestrictioins() == null) {
				continue;
			}
			for (Restriction restriction : curRestriction.getRestrictioins()) {
				int curRow = restriction.getIndex();
				if (group.findPreference(KEYS_FOR_SETTING[curRow]) == null) {
					continue;
				}
				ListPreference mainChecker = mComboPrefer
						.getPreference(KEYS_FOR_SETTING[limitedMode]);
				if (mainChecker == null) {
					continue;
				}
				String combValue = mainChecker.getValue();
				List<String> triggerValues = curRestriction.getValues();
				boolean bmeet = true;
				// Same trigger test as in getCapabilitySupportedValue. With face detection "off",
				// the face-detect entry fires for its face-info row.
				if (curRestriction.getAdverse())
					bmeet = triggerValues.contains(combValue) ? false : true;
				else
					bmeet = triggerValues.contains(combValue);
				if (bmeet) {
					ListPreference modifyPref = null;
					curValue = getParameterValue(parameters, curRow);
					// Capture mode is read from its preference, since getParameterValue does not
					// read that row.
					if (curRow == ROW_SETTING_CAPTURE_MODE) {
						modifyPref = mComboPrefer.getPreference(KEYS_FOR_SETTING[curRow]);
						curValue = modifyPref.getValue();
					}
					// With no driver value the first allowed value is used, so face-info saving
					// shows "off" while face detection is off.
					if (curValue == null) {
						curValue = restriction.getValues().get(0);
					}
					keyvalues.add(KEYS_FOR_SETTING[curRow]);
					if (restriction.getEnable()) {
						value = SettingUtils.buildEnableList(restriction.getValues().toArray(new String[0]),curValue);
						keyvalues.add(value);
					} else {
						// With several disallowed values, entries found in the list are blanked to
						// empty strings and the rest are kept before buildEnableList; this path
						// uses modifyPref, which only the capture-mode row sets.
						if (restriction.getValues().size() > 1) {
							CharSequence[] mEntryValues = modifyPref.getEntryValues();
							String[] mEntryValuesString = new String[mEntryValues.length];
							for (int n = 0; n < mEntryValues.length; n++) {
								if (restriction.getValues().contains(mEntryValues[n].toString())) {
									mEntryValuesString[n] = "";
								} else {
									mEntryValuesString[n] = mEntryValues[n].toString();
								}
							}
							value = SettingUtils.buildEnableList(mEntryValuesString, curValue);
						} else {
							value = curValue;
						}
						keyvalues.add(value);
					}
				}
			}
		} else if (curRestriction.getType() == 3) {
			// Applies only while mExternalCall is true. Here every nested row is emitted, not only
			// the first one that getCapabilitySupportedValue checks.
			if (mExternalCall) {
				if ((limitedMode >= 0 || Math.abs(limitedMode) == mode)
						&& limitedMode != mode
						&& limitedMode != 17) {
					continue;
				}
				if (curRestriction.getRestrictioins() == null) {
					continue;
				}

				Log.i(TAG, "camera was pull by third part");

				for (Restriction restriction : curRestriction
						.getRestrictioins()) {
					int curRow = restriction.getIndex();
					if (group.findPreference(KEYS_FOR_SETTING[curRow]) == null) {
						continue;
					}
					curValue = getParameterValue(parameters, curRow);
					if (curValue == null) {
						curValue = getPreferenceValue(context, preferences,
								curRow);
					}

					keyvalues.add(KEYS_FOR_SETTING[curRow]);

					if (restriction.getEnable()) {
						value = SettingUtils.buildEnableList(restriction
								.getValues().toArray(new String[0]), curValue);
						keyvalues.add(value);
					} else {
						value = curValue;
						keyvalues.add(value);
					}
				}
			}
		} else if (curRestriction.getType() == 4) {
			if (mIsLowPower) {
				if ((limitedMode >= 0 || Math.abs(limitedMode) == mode)
						&& limitedMode != mode
						&& limitedMode != 17) {
					continue;
				}
				if (curRestriction.getRestrictioins() == null) {
					continue;
				}
				Log.i(TAG, "camera was restricted by lowper");

				for (Restriction restriction : curRestriction
						.getRestrictioins()) {
					int curRow = restriction.getIndex();
					if (group.findPreference(KEYS_FOR_SETTING[curRow]) == null) {
						continue;
					}
					curValue = getParameterValue(parameters, curRow);
					if (curValue == null) {
						curValue = getPreferenceValue(context, preferences,
								curRow);
					}

					keyvalues.add(KEYS_FOR_SETTING[curRow]);

					if (restriction.getEnable()) {
						value = SettingUtils.buildEnableList(restriction
								.getValues().toArray(new String[0]), curValue);
						keyvalues.add(value);
					} else {
						value = curValue;
						keyvalues.add(value);
					}
				}
			}
		} else if (curRestriction.getType() == 5) {
			if (mForceCloseFlash) {
				if ((limitedMode >= 0 || Math.abs(limitedMode) == mode)
						&& limitedMode != mode
						&& limitedMode != 17) {
					continue;
				}
				if (curRestriction.getRestrictioins() == null) {
					continue;
				}
				Log.i(TAG, "camera was restricted by lowper");

				for (Restriction restriction : curRestriction
						.getRestrictioins()) {
					int curRow = restriction.getIndex();
					if (group.findPreference(KEYS_FOR_SETTING[curRow]) == null) {
						continue;
					}
					curValue = getParameterValue(parameters, curRow);
					if (curValue == null) {
						curValue = getPreferenceValue(context, preferences,
								curRow);
					}

					keyvalues.add(KEYS_FOR_SETTING[curRow]);

					if (restriction.getEnable()) {
						value = SettingUtils.buildEnableList(restriction
								.getValues().toArray(new String[0]), curValue);
						keyvalues.add(value);
					} else {
						value = curValue;
						keyvalues.add(value);
					}
				}
			}
		} else if (curRestriction.getType() == 6) {
			if (mForceCloseHdr) {
				if ((limitedMode >= 0 || Math.abs(limitedMode) == mode)
						&& limitedMode != mode
						&& limitedMode != 17) {
					continue;
				}
				if (curRestriction.getRestrictioins() == null) {
					continue;
				}
				Log.i(TAG, "camera was restricted by HDR");
				for (Restriction restriction : curRestriction
						.getRestrictioins()) {
					int curRow = restriction.getIndex();
					if (group.findPreference(KEYS_FOR_SETTING[curRow]) == null) {
						continue;
					}
					// HDR has no driver reading here, so it falls back to the first allowed value,
					// "off".
					curValue = getParameterValue(parameters, curRow);
					if (curValue == null) {
						curValue = restriction.getValues().get(0);
					}

					keyvalues.add(KEYS_FOR_SETTING[curRow]);

					if (restriction.getEnable()) {
						value = SettingUtils.buildEnableList(restriction
								.getValues().toArray(new String[0]), curValue);
						keyvalues.add(value);
					} else {
						value = curValue;
						keyvalues.add(value);
					}
				}
			}
		} else if (curRestriction.getType() == 7) {
			if (mForceCloseGPUEffect) {
				if ((limitedMode >= 0 || Math.abs(limitedMode) == mode)
						&& limitedMode != mode
						&& limitedMode != 17) {
					continue;
				}
				if (curRestriction.getRestrictioins() == null) {
					continue;
				}
				Log.i(TAG, "camera was restricted by GPU EFFECT");
				for (Restriction restriction : curRestriction
						.getRestrictioins()) {
					int curRow = restriction.getIndex();
					if (group.findPreference(KEYS_FOR_SETTING[curRow]) == null) {
						continue;
					}
					curValue = getParameterValue(parameters, curRow);
					// The GPU-effect row likewise falls back to its first allowed value, "none".
					if (curValue == null) {
						curValue = restriction.getValues().get(0);
					}

					keyvalues.add(KEYS_FOR_SETTING[curRow]);

					if (restriction.getEnable()) {
						value = SettingUtils.buildEnableList(restriction
								.getValues().toArray(new String[0]), curValue);
						keyvalues.add(value);
					} else {
						value = curValue;
						keyvalues.add(value);
					}
				}
			}
		}
	}
	
	int size = keyvalues.size();
	return size > 0 ? keyvalues.toArray(new String[size]) : null;
	}
    

    /**
     * Sets the picture size only on an exact width and height match in the supported list, and
     * reports whether it did. A candidate without 'x' returns false, and a non-numeric side throws
     * NumberFormatException. "1280x960" is set only if the driver lists 1280 by 960.
     */
    private boolean setCameraPictureSize(String candidate,
	    List<Camera.Size> supported, Camera.Parameters parameters) {
	boolean found = false;
	int index = candidate.indexOf('x');
	if (index != -1) {
	    int width = Integer.parseInt(candidate.substring(0, index));
	    int height = Integer.parseInt(candidate.substring(index + 1));
	    for (Camera.Size size : supported) {
		if (size.width == width && size.height == height) {
		    parameters.setPictureSize(width, height);
		    found = true;
		    break;
		}
	    }
	}
	return found;
    }

    /**
     * Chooses an initial picture size: the resource default when supported, otherwise the first
     * supported entry of the resource list. The choice is stored under pref_camera_picturesize_key
     * so the preference matches the parameters. SharedPreferences.Editor.apply writes
     * asynchronously. If none is supported the error is logged and the size is left as it was, and
     * a null supported list does nothing.
     */
    private void initialCameraPictureSize(Context context,
    		Camera.Parameters parameters) {
		// Initialize the picture size using predefined orders.
		List<Camera.Size> supported = parameters.getSupportedPictureSizes();
		if (supported != null) {
			String picturesize_default = context.getResources().getString(R.string.pref_camera_picturesize_default);
			if (!setCameraPictureSize(picturesize_default, supported, parameters)) {
				for (String candidate : context.getResources().getStringArray(R.array.pref_camera_picturesize_entryvalues)) {
					if (setCameraPictureSize(candidate, supported, parameters)) {
						SharedPreferences.Editor editor = mComboPrefer.edit();
						editor.putString("pref_camera_picturesize_key", candidate);
						editor.apply();
						return;
					}
				}
				Log.e(TAG, "No supported picture size found");
			} else {
				SharedPreferences.Editor editor = mComboPrefer.edit();
				editor.putString("pref_camera_picturesize_key",picturesize_default);
				editor.apply();
			}
		}
	}

    /**
     * Normalises the value to WxH and writes the raw "video-size" key, so "1920x1080" is written
     * as is. A value without 'x' becomes "1x1", and a non-numeric side throws
     * NumberFormatException.
     */
    private void setVideoSize(Context context,
    		Camera.Parameters parameters, String value) {
		int index = value.indexOf('x');
		int videoFrameWidth = 1, videoFrameHeight = 1;
		if (index != -1) {
			videoFrameWidth = Integer.parseInt(value.substring(0, index));
			videoFrameHeight = Integer.parseInt(value.substring(index + 1));
		}
		parameters.set("video-size", videoFrameWidth + "x" + videoFrameHeight);
	}

    /**
     * A null value, such as the picture-size reset value, selects the initial default size; any
     * other value must match a supported size exactly or the parameters stay unchanged.
     */
    private boolean setPicturePreview(Context context,
    		Camera.Parameters parameters, String value) {
    	if (LOG) {
    		Log.v(TAG, "setPicturePreview(" + value + ")");
    	}
    	boolean needreload = false;
    	if (value == null) {
			initialCameraPictureSize(mCameraSettings.mContext, parameters);

		} else {
    		 List<Camera.Size> supported = parameters.getSupportedPictureSizes();
    		 setCameraPictureSize(value, supported, parameters);
    	}
    	return needreload;
    }
    
/**
 * Drops the preferences and the helper; the apply and UI methods dereference both, so none of them
 * may run afterwards.
 */
public void onDestroy() {
	mComboPrefer = null;
	mYLParametersHelper = null;
    }
}
