/*
 * Holds integer constants shared by the GL UI, split into command codes and view ids. Command
 * codes sit in hex blocks by area: setup, preview frame, menu switching, camera, progress bar,
 * animation, effect view and panorama. Each block starts on its own multiple of 0x100, so codes in
 * different blocks cannot collide. View ids are decimal and all below 0x1000, so no view id equals
 * any command code. The class has no state or methods; callers only compare against these values.
 */
package com.android.captureme.ui;

public class GLViewDefinition {

    /**
     * Setup block, 0x1000 to 0x1007. A new setup command should take 0x1008 so it stays inside
     * this block and clear of the 0x1100 preview frame block.
     */
    public static final int CMD_SET_CAMERAUI_DOWNCALL_LISTENER= 0x1000;
    public static final int CMD_SET_CAMERAUI_OUTSTATUS_LISTENER= 0x1001;
    public static final int CMD_SET_CAMERAUI_MODE= 0x1002;
    public static final int CMD_SET_CAMERAUI_LAUNCHMODE = 0x1003;
    public static final int CMD_SET_CAMERAUI_ID = 0x1004;
    public static final int CMD_SET_CAMERAUI_SETTING = 0x1005;
    public static final int CMD_SET_CAMERAUI_VIRTUALKEYBAR_SHOW = 0x1006;
    public static final int CMD_SHUTTER_BOTTOM_SETTING_BAR_SHOWMENU = 0x1007;
    
    /**
     * Camera block at 0x1300, two codes; the next free value is 0x1302.
     */
    public static final int CMD_CAMERA_FIRSTPREVIEW=0x1300;
    public static final int CMD_CAMERA_FILTER_SETTING=0x1301;
    
    /**
     * Menu switching block at 0x1200, four codes. Entering and leaving professional mode are
     * adjacent values, 0x1202 and 0x1203.
     */
    public static final int CMD_SWITCH_TO_MAIN_MENU=0x1200;
    public static final int CMD_SWITCH_TO_EFFECTGRID=0x1201;
    public static final int CMD_ENTER_PROFESSIONAL_MODE=0x1202;
    public static final int CMD_EXIT_PROFESSIONAL_MODE=0x1203;
    
    /**
     * Progress bar block at 0x1400: show and hide differ only in the last digit.
     */
    public static final int CMD_SHOW_PROGRESS_BAR =0x1400;
    public static final int CMD_HIDE_PROGRESS_BAR =0x1401;

    /**
     * Effect view block at 0x1600, three codes from 0x1600 to 0x1602.
     */
    public static final int CMD_SHOW_EFFECT_VIEW=0x1600;
    public static final int CMD_HIDE_EFFECT_VIEW=0x1601;
    public static final int CMD_HIDE_BOTTOM_ANT_TOP_BAR=0x1602;

    /**
     * Panorama block at 0x1700, five codes from 0x1700 to 0x1704.
     */
    public static final int CMD_SHOW_PANORMA_VIEW=0x1700;
    public static final int CMD_HIDE_PANORMA_VIEW=0x1701;
    public static final int CMD_SHOW_PANORMA_MOVE=0x1702;
    public static final int CMD_SHOW_PANORMA_STOP=0x1703;
    public static final int CMD_SHOW_PANORMA_UPDATE_IMAGE=0x1704;
    
    /**
     * Animation block at 0x1500. Fly-in and fly-out alternate for each side, with in on the even
     * value and out on the odd one. Blur and camera-switch start/stop pairs follow the same
     * even/odd pattern, up to 0x1509.
     */
    public static final int CMD_ANIMATION_LEFT_FLY_IN=0x1500;
    public static final int CMD_ANIMATION_LEFT_FLY_OUT=0x1501;
    public static final int CMD_ANIMATION_RIGHT_FLY_IN=0x1502;
    public static final int CMD_ANIMATION_RIGHT_FLY_OUT=0x1503;
    public static final int CMD_ANIMATION_BOTTOM_FLY_IN=0x1504;
    public static final int CMD_ANIMATION_BOTTOM_FLY_OUT=0x1505;
    public static final int CMD_START_BLUR=0x1506;
    public static final int CMD_STOP_BLUR=0x1507;
    public static final int CMD_START_SWITCH_CAMERA_ANIMATION=0x1508;
    public static final int CMD_STOP_SWITCH_CAMERA_ANIMATION=0x1509;

    /**
     * Preview frame block, 0x1100 to 0x1105: a base code, then focus position, clear focus and the
     * three focus stages start, success and fail.
     */
    public static final int CMD_PREVIEW_FRAME=0x1100;
    public static final int CMD_PREVIEW_FRAME_SET_FOCUS_POSITION= 0x1101;
    public static final int CMD_PREVIEW_FRAME_CLEAR_FOCUS= 0x1102;
    public static final int CMD_PREVIEW_FRAME_FOCUS_START=0x1103;
    public static final int CMD_PREVIEW_FRAME_FOCUS_SUCCESS=0x1104;
    public static final int CMD_PREVIEW_FRAME_FOCUS_FAIL=0x1105;
   
    
    /**
     * View ids start here. Unlike the commands they are decimal and do not follow a single block
     * scheme.
     */
    public static final int VIEWID_CAMERA_VIEW=80;
   
    public static final int VIEWID_CAMERA_CONTROL_VIEW=256;

    /**
     * Setting views: 512 for the setting view, then 768 for the menu, with its four sub-views
     * numbered 769 to 772.
     */
    public static final int VIEWID_CAMERA_SETTING_VIEW=512;
    public static final int VIEWID_CAMERA_SETTING_MENU=768;
    public static final int VIEWID_CAMERA_SETTING_PROFESSIONAL_MODE=769;
    public static final int VIEWID_CAMERA_SETTING_CAPTURE_MODE=770;
    public static final int VIEWID_CAMERA_SETTING_FILTER=771;
    public static final int VIEWID_CAMERA_SETTING_SETTING=772;
    
    public static final int VIEWID_CAMERA_EFFECT_GRID=592;

    
    public static final int VIEWID_CAMERA_PANORMA_VIEW=1024;
    public static final int VIEWID_PROGRESS_BAR=366;
    
    /**
     * Preview frame ids 1280 to 1283: the frame itself, then its focus, meter and face layers in
     * that order.
     */
    public static final int VIEWID_PREVIEW_FRAME=1280;
    public static final int VIEWID_PREVIEW_FRAME_FOCUS=1281;
    public static final int VIEWID_PREVIEW_FRAME_METER=1282;
    public static final int VIEWID_PREVIEW_FRAME_FACE=1283;
    
    /**
     * Shutter bar ids cluster between 336 and 357 and are listed out of numeric order. Scan the
     * whole list for an unused value before adding one.
     */
    public static final int VIEWID_SHUTTER_BAR=336;
    public static final int VIEWID_SHUTTER_BOTTOM_CAPTURE_BAR=337;
    public static final int VIEWID_SHUTTER_BAR_THUMB_BUTTON=338;
    public static final int VIEWID_SHUTTER_BAR_MODULE_BUTTON=339;
    public static final int VIEWID_SHUTTER_BAR_FLASH_BUTTON=340;   
    public static final int VIEWID_SHUTTER_BAR_NIGHTSHOT_BUTTON=344;
    public static final int VIEWID_SHUTTER_BAR_SWITCHCAMERA_BUTTON=345;
    public static final int VIEWID_SHUTTER_BAR_CAPTURE_BUTTON=346;
    public static final int VIEWID_SHUTTER_BAR_PRO_BUTTON=350;
    public static final int VIEWID_SHUTTER_BAR_WHITE_BALANCE_BUTTON=351;
    public static final int VIEWID_SHUTTER_BAR_SHUTTER_SPEED_BUTTON=353;
    public static final int VIEWID_SHUTTER_BAR_MANUAL_FOCUS_BUTTON=357;
    public static final int VIEWID_SHUTTER_BAR_EXPROSURE_BUTTON=352;
    public static final int VIEWID_SHUTTER_BAR_ISO_BUTTON=354;
    public static final int VIEWID_SHUTTER_BAR_CAMERA_PRO_VIEW=349;
    public static final int VIEWID_SHUTTER_BAR_FLASH_MENU=349;
    public static final int VIEWID_SHUTTER_BAR_GO_BACK_BUTTON=355;

    
    /**
     * At 343, the bottom setting bar id falls inside the 336 to 357 range used by the shutter bar
     * ids.
     */
    public static final int VIEWID_SHUTTER_BOTTOM_SETTING_BAR=343;
    
    
   
}
