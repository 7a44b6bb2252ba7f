/*
 * Holds face-engine tuning values as public static ints that are not final. Any code can reassign
 * them at run time, and every later reader in the process sees the new value.
 */
package jp.ne.cysafen.util;

/**
 * 顔認識エンジン設定向けDBParam
 */
public class OkaoDBParamUtil {

	public static int DB_MINT_ROTATION_EXTENSION_STILL = 1;
	public static int DB_MINT_POSE_EXTENSION_STILL = 1;
	public static int DB_WHOLE_TIME_DISPLAY = 0;
	/**
	 * Detection settings use the DB_DETECT_ prefix, tracking settings DB_MINT_, display and camera
	 * settings DB_WHOLE_, and other options DB_OPTION_; the prefix is the only grouping.
	 */
	public static int DB_DETECT_MAX_FACE_NUM = 5;
	public static int DB_DETECT_MAX_SWAP_NUM = 5;
	public static int DB_DETECT_DETECTION_MODE = 0;
	/**
	 * The minimum face size, 100, is well below the maximum, 8000.
	 */
	public static int DB_DETECT_MIN_FACE_SIZE = 100;
	public static int DB_DETECT_MAX_FACE_SIZE = 8000;
	public static int DB_DETECT_FRONT_ANGLE = 0;
	public static int DB_DETECT_HALF_PROFILE_ANGLE = 0;
	public static int DB_DETECT_PROFILE_ANGLE = 1;
	public static int DB_DETECT_TIME_OUT = 0;
	public static int DB_DETECT_THRESHOLD = 520;
	public static int DB_DETECT_STEP = 20;
	public static int DB_MINT_ACCURACY = 1;
	public static int DB_MINT_ROTATION_EXTENSION = 1;
	public static int DB_MINT_POSE_EXTENSION = 1;
	public static int DB_MINT_DIRECTION_MASK = 1;
	public static int DB_MINT_TIME_OUT = 0;
	public static int DB_MINT_THRESHOLD = 0;
	public static int DB_MINT_STEP = 30;
	/**
	 * Refresh and retry counts each come in three variants, LUMP, 3PART and GRADUALLY, each with
	 * its own value.
	 */
	public static int DB_MINT_REFRESH_COUNT_LUMP = 15;
	public static int DB_MINT_REFRESH_COUNT_3PART = 15;
	public static int DB_MINT_REFRESH_COUNT_GRADUALLY = 5;
	public static int DB_MINT_RETRY_COUNT_LUMP = 10;
	public static int DB_MINT_RETRY_COUNT_3PART = 10;
	public static int DB_MINT_RETRY_COUNT_GRADUALLY = 1;
	public static int DB_OPTION_POINT = 0;
	public static int DB_OPTION_PT_MODE = 0;
	public static int DB_OPTION_IDENTIFY_THRESHOLD = 500;
	public static int DB_WHOLE_TEXT_SIZE = 0;
	public static int DB_MINT_HEAD_TRACKING = 0;
	public static int DB_WHOLE_SELECT_CAMERA = 1;
	public static int DB_WHOLE_REVERSE_SECONDARY_CAMERA = 1;
	public static int DB_DETECT_MODIFY_MOVE_RATE = 4;
	public static int DB_WHOLE_REVERSE_PRIMARY_CAMERA = 0;
	public static int DB_GENDER_THRESHOLD = 0;
	public static int DB_PROPERTY_FRAME_NUM = 1;

}
