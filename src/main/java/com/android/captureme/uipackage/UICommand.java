/*
 * Defines the integer codes carried in Message.what between the camera UI's handlers, plus two
 * module ids. CameraUIBase handles CMD_INFLATE_VIEW on its worker thread and CMD_INFLATE_FINISH on
 * its UI handler itself. It passes every other code to the subclass's onHandlerUIMessage or
 * onHandlerWorkingMessage, so what each MSG_ value means is decided in those subclasses. Values
 * are grouped by feature rather than numbered in order, and the same number can appear in more
 * than one group.
 */
package com.android.captureme.uipackage;

public class UICommand {
    /**
     * These are module ids, not message codes. 0 and 1 match the positions of "VIDEO" and "PHOTO"
     * in CameraBaseBottomBar.moduleName, while as message codes the same 0 and 1 are
     * MSG_DISABLE_UI and MSG_ENABLE_UI.
     */
    public static final int PHOTO_MODULE = 1;
    public static final int VIDEO_MODULE = 0;


    /**
     * General UI gating codes. Values 4, 5, 8 and 9 are not used anywhere in this class, so a new
     * code placed there cannot match an existing constant.
     */
    public static final int MSG_DISABLE_UI = 0;
    public static final int MSG_ENABLE_UI = 1;
    public static final int MSG_ENABLE_SHUTTERBUTTON = 2;
    public static final int MSG_DISABLE_SHUTTERBUTTON = 3;
    public static final int MSG_REMOVE_POPVIEW = 6;
    public static final int MSG_SHOW_TOAST = 7;

    public static final int MSG_SHOW_ADVANCESETTING_VIEW = 67;
    public static final int MSG_UPDATE_MODE_NAME = 68;
    public static final int MSG_INIT_CAMERA_MYFACEVIEW = 60;

    public static final int MSG_CAMERAMODE_MORE_SHOWING = 37;
    public static final int MSG_CAMERAMODE_MORE_HIDING = 38;
    public static final int MSG_SETTING_GRIDLINE_SHOWING = 19;
    public static final int MSG_SETTING_GRIDLINE_HIDING = 18;

    public static final int MSG_SHOW_SCAN_TIPS = 62;
    public static final int MSG_HIDE_SCAN_TIPS = 63;

    public static final int MSG_PHOTO_THIRD_APP_TAKE_PICTURE = 13;
    public static final int MSG_PHOTO_THIRD_APP_TAKE_PICTURE_CANCEL = 39;

    public static final int MSG_SHOW_PROGRESS_VIEW = 215;
    public static final int MSG_HIDE_PROGRESS_VIEW = 216;
    public static final int MSG_SET_PROGRESS_STATE = 217;

    /**
     * Activity launch requests occupy 200 to 205. The acoustic recognition codes further down
     * reuse 204 and 205.
     */
    public static final int LAUNCH_ACTIVITY_ADVANECSETTING = 200;
    public static final int LAUNCH_ACTIVITY_360 = 201;
    public static final int LAUNCH_ACTIVITY_SCANWEBSITE = 202;
    public static final int LAUNCH_ACTIVITY_SCANSHARE = 203;
    public static final int LAUNCH_ACTIVITY_GALLERY = 204;
    public static final int LAUNCH_ACTIVITY_BARCODE = 205;

    public static final int MSG_UPDATE_THUMBNAIL = 55;

    //videomodule
    public static final int MSG_VIDEOMODULE_RESUMING = 21;
    /**
     * Video module lifecycle codes use 20 to 25, while the recording status reports below use the
     * separate range 100 to 107.
     */
    public static final int MSG_VIDEOMODULE_STOPPING = 20;
    public static final int MSG_VIDEOMODULE_PAUSING = 22;
    public static final int MSG_VIDEOMODULE_STARTING = 24;
    /**
     * The MSG_STATUS_ series continues at 108 and then 109 to 115 further down; 116 to 118 are
     * free, and 119 is taken by MSG_STATUS_ACOUSTIC_RECOGNITION_VOICE_SIGNAL.
     */
    public static final int MSG_STATUS_VIDEO_STARTED = 100;
    public static final int MSG_STATUS_VIDEO_STOPPED = 101;
    public static final int MSG_STATUS_VIDEO_PAUSEED = 102;
    public static final int MSG_STATUS_VIDEO_RESUMED = 103;
    public static final int MSG_STATUS_VIDEO_ERROR = 104;
    public static final int MSG_STATUS_VIDEO_FILESIZE_TOOSMALL = 105;
    public static final int MSG_STATUS_VIDEO_FILESIZE_REARCHED = 106;
    public static final int MSG_STATUS_VIDEO_UPATE_TIMETAG = 107;
    public static final int MSG_RESET_VIDEO_UI = 23;

    public static final int MSG_VIDEOMODULE_UPDATETIME = 25;

    public static final int MSG_UPDATE_BEAUTY_DEFAULT_VALUE =  10;
    public static final int MSG_UPDATE_PROVIEW_DEFAULT_VALUE =  11;
    public static final int MSG_UPDATE_REMAIN_NUM = 15;
    public static final int MSG_CANCEL_COUNTDOWN = 78;
    public static final int MSG_MODIFY_LONGEXPOUI = 221;
    public static final int MSG_HIDE_EFFECT_VIEW = 211;
    public static final int MSG_SHOW_EFFECT_VIEW = 210;
    public static final int MSG_RENDER_AREA_CHANGED = 220;
    public static final int MSG_CHANGE_EFFECT_BTN_BG =  212;
    public static final int MSG_EFFECT_CONTENT_HIDING = 27;
    public static final int MSG_EFFECT_CONTENT_SHOWING = 26;
    public static final int MSG_HIDE_BOTTOM_AND_TOP_BAR = 214;
    public static final int MSG_SHOW_BOTTOM_AND_TOP_BAR = 213;
    public static final int MSG_SHOW_GESTURE_GUIDE = 222;

    //blurmode
    public static final int MSG_START_BLUR_PREVIEW = 218;
    /**
     * The blur pair 218 and 219 sits between the progress codes 215 to 217 and the codes 220 to
     * 222.
     */
    public static final int MSG_STOP_BLUR_PREVIEW = 219;

    public static final int MSG_SHOW_PANORMA_MOVE =84;
    public static final int MSG_SHOW_PLUGIN_STOP_BUTTON =46;
    public static final int MSG_SHOW_CAMERA_MYFACEVIEW =70;
    public static final int MSG_HIDE_CAMERA_MYFACEVIEW =69;
    public static final int MSG_PIP_CAPTUREING =59;
    public static final int MSG_PAUSE_FOCUS =80;
    public static final int MSG_RESUME_FOCUS =81;
    public static final int MSG_HIDE_PANORMA_VIEW =83;
    public static final int MSG_SHOW_PANORMA_VIEW =82;
    public static final int MSG_SHOW_PANORMA_UPDATE_IMAGE =86;
    public static final int MSG_HIDE_PANORMA_STOP =85;

    public static final int MSG_DISABLE_PREVIEWFRAMLAYOUT = 47;
    public static final int MSG_ENABLE_PREVIEWFRAMLAYOUT = 48;
    public static final int MSG_HIDE_CANCEL_AND_SAVE_BUTTON = 45;
    public static final int MSG_SHOW_CANCEL_AND_SAVE_BUTTON = 44;
    public static final int MSG_STATUS_UPDATE_GAUSSIANBKG = 108;
    public static final int MSG_FIRSTPREVIEW_OPEN = 42;
    public static final int MSG_CAPTURE_SET_TIME = 61;

    public static final int MSG_SHOW_BOTTOM_PROGRESS_BAR = 53;
    public static final int MSG_HIDE_BOTTOM_PROGRESS_BAR = 54;
    public static final int MSG_HIDE_CAMERA_FRAMES = 58;
    public static final int MSG_SHOW_CAMERA_FRAMES = 57;

    public static final int MSG_SHOW_BOTTOM_CIRCLE_PROGRESSBAR   = 71;
    public static final int MSG_HIDE_BOTTOM_CIRCLE_PROGRESSBAR   = 72;

    //autoDetectMode
    public static final int MSG_SHOW_AUTODEDECT_ON   = 73;
    public static final int MSG_SHOW_AUTODEDECT_OFF   = 74;

    public static final int MSG_HIDE_WATERMARK_MORE   = 77;
    public static final int MSG_SHOW_WATERMARK_MORE   = 76;
    public static final int MSG_CAMERAID_CHANDED   = 75;


    public static final int MSG_FINGER_DETECT_SUCCESS = 79;

    public static final int MSG_WATERMARK_UPDATE_ADAPTER    = 92;
    public static final int MSG_WATERMARK_LAST_ITEM_NOTIFY  = 93;
    public static final int MSG_WATERMARK_ALERTDIALOG_SHOW  = 91;
    public static final int MSG_WATERMARK_EDITER_SHOW       = 90;
    public static final int MSG_HIDE_CAPTURING_TOAST        =  89;
    public static final int MSG_SHOW_CAPTURING_TOAST        =  88;
    public static final int MSG_LOW_BATTERY_FOR_FLASH =  87;


    /**
     * These are the inflate handshake codes. CameraViewBase.init posts CMD_INFLATE_VIEW to the
     * worker thread, and after onInflate the worker posts CMD_INFLATE_FINISH back to the UI
     * handler. CameraUIBase consumes both itself, so subclasses never receive them.
     */
    public static final int CMD_INFLATE_VIEW = 1000;
    public static final int CMD_INFLATE_FINISH = 1001;

    /**
     * Mode processing status codes, 500 to 505. They reach the subclass handlers, because
     * CameraUIBase intercepts only the two CMD_ codes.
     */
    public static final int MSG_STATUS_MODE_ENTER           =  500;
    public static final int MSG_STATUS_MODE_EXIT            =  501;
    public static final int MSG_STATUS_MODE_WORKING_START   =  502;
    public static final int MSG_STATUS_MODE_WORKING_FINISHED   =  503;
    public static final int MSG_STATUS_MODE_WORKING_PROCESSOR   =  504;
    public static final int MSG_STATUS_MODE_WORKING_DATA   =  505;

    /**
     * These reuse 204 to 207, and 204 and 205 equal LAUNCH_ACTIVITY_GALLERY and
     * LAUNCH_ACTIVITY_BARCODE. Java rejects duplicate case labels, so one switch cannot list both
     * names of a shared value as separate cases.
     */
    public static final int MSG_STATUS_ACOUSTIC_RECOGNITION_INIT_PROCESS   =  204;
    public static final int MSG_STATUS_ACOUSTIC_RECOGNITION_INIT_ERROR_STATUS   =  205;
    public static final int MSG_STATUS_ACOUSTIC_RECOGNITION_VOICE_FORCE_PAUSE   =  206;
    public static final int MSG_STATUS_ACOUSTIC_RECOGNITION_VOICE_RESUMED   =  207;

    public static final int MSG_STATUS_STOREAGE_UNAVAILABLE   = 109;
    public static final int MSG_STATUS_MAX_CONTINUOUS_NUMBER_REARCHED   = 110;
    public static final int MSG_STATUS_UPDATE_MODE_HINT =  111;
    public static final int MSG_STATUS_STORAGE_QUEUE_FULL   = 112;
    public static final int MSG_STATUS_UPDATE_REMAINING_FILEHINTS   =  113;

    public static final int MSG_STATUS_DEVICE_CONNECTION_FAILED   = 114;
    public static final int MSG_STATUS_SHOW_EXPOSURE_TIME_BAR = 115;

    public static final int MSG_PARAMETERS_READY = 301;
    public static final int MSG_STATUS_ACOUSTIC_RECOGNITION_VOICE_SIGNAL = 119;
    public static final int MSG_NOTIFY_PREF_GROUP_UPDATE = 302;
    /**
     * 2000 is the highest value here, above even the CMD_ inflate pair.
     */
    public static final int MSG_CHANGE_UI_FOR_MODE =  2000;


    /**
     * Every member is static, so an instance carries no state.
     */
    public UICommand() {
    }
}
