package com.android.captureme.setting;

import android.content.Context;
import android.os.SystemProperties;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers of the settings: lookups in value arrays, the override values SettingChecker hands to
 * ListPreference.setOverrideValue, the system switches the camera follows and the run-time flags
 * of the settings action and the flip-cover window.
 */
public class SettingUtils {
    /**
     * An override value that disables a preference and keeps its value.
     */
    private static final String DISABLE_VALUE = "disable-value";
    /**
     * An override value listing the values left enabled: the head, the value to show, then each
     * enabled value, separated by commas.
     */
    private static final String ENABLE_LIST_HEAD = "enable-list:";
    private static final String SEPARATOR = ",";

    private static final String SYSTEM_OLD_MAN_MODE = "oldman_mode";
    private static final String SYSTEM_FAST_CAPTURE_SOUND = "fast_capture_sound";
    private static final String PROPERTY_FINGER_CAPTURE = "persist.sys.finger_capture";

    public static boolean isOpenSettingAction = false;
    public static boolean isOpenZsl = false;
    public static boolean isOpenFaceDetected = false;
    public static boolean isSupportSkyWindow = false;

    public static int index(String[] array, String value) {
        return Arrays.asList(array).indexOf(value);
    }

    public static boolean contains(String[] array, String value) {
        return index(array, value) >= 0;
    }

    /**
     * Empty values are left out. The value shown is the current one when it is enabled, else the
     * first enabled value.
     */
    public static String buildEnableList(String[] values, String current) {
        List<String> enabled = new ArrayList<String>();
        for (String value : values) {
            if (!value.isEmpty()) {
                enabled.add(value);
            }
        }
        StringBuilder list = new StringBuilder(ENABLE_LIST_HEAD);
        list.append(enabled.contains(current) || enabled.isEmpty() ? current : enabled.get(0));
        for (String value : enabled) {
            list.append(SEPARATOR).append(value);
        }
        return list.toString();
    }

    public static boolean isBuiltList(String value) {
        return value.startsWith(ENABLE_LIST_HEAD);
    }

    public static String getDefaultValue(String builtList) {
        return builtList.substring(ENABLE_LIST_HEAD.length()).split(SEPARATOR)[0];
    }

    public static String[] getEnabledArray(String builtList) {
        String[] items = builtList.substring(ENABLE_LIST_HEAD.length()).split(SEPARATOR);
        return Arrays.copyOfRange(items, 1, items.length);
    }

    public static boolean isDisableValue(String value) {
        return DISABLE_VALUE.equals(value);
    }

    public static boolean isOldManMode(Context context) {
        return Settings.System.getInt(context.getContentResolver(), SYSTEM_OLD_MAN_MODE, 0) == 1;
    }

    /**
     * The shutter sound of fast capture as the system sets it, "on" or "off"; null when unset.
     */
    public static String getFastCaptureValueSoundFromSystem(Context context) {
        return Settings.System.getString(context.getContentResolver(), SYSTEM_FAST_CAPTURE_SOUND);
    }

    /**
     * The system switch of finger capture, "1" when on.
     */
    public static String getFingerSwithValueFromSystem() {
        return SystemProperties.get(PROPERTY_FINGER_CAPTURE, "0");
    }
}
