/*
 * Checks how CameraSettings.updateParameterAndPreferences applies the low battery, flash close and
 * HDR close states. Each test starts with flash and HDR set to on in beauty shot mode, changes one
 * state and runs the update. It then reads the flash mode in the LoadedSettings parameters, and
 * the value and enabled flag of the preferences the interface shows.
 */
package com.android.captureme.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules SettingChecker lays on flash and HDR: low battery and a forced close turn the flash
 * off, a forced close turns HDR off, in the camera parameters and in the preferences the
 * interface shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingCheckerTest {
    private static final String FLASH = "pref_camera_flashmode_key";
    private static final String HDR = "pref_camera_hdrmode_key";
    private static final String BEAUTY_SHOT_MODE = "beautyshot";

    private LoadedSettings mLoaded;
    private CameraSettings mSettings;

    @Before
    public void setUp() throws Exception {
        // The flattened parameters offer flash off, auto, on and torch, and one picture size and
        // one preview size, both 640x480.
        mLoaded = new LoadedSettings("flash-mode=auto;flash-mode-values=off,auto,on,torch;"
                + "picture-size=640x480;picture-size-values=640x480;"
                + "preview-size=640x480;preview-size-values=640x480");
        mSettings = mLoaded.settings;
        // The mode tag is set straight on the field, before the preferences are written, to the
        // value mapped from the beauty shot mode.
        mSettings.mExtendedModeTag = ModePicker.mapModeValue(BEAUTY_SHOT_MODE);
        mSettings.setPreferenceValueToKey(FLASH, "on");
        mSettings.setPreferenceValueToKey(HDR, "on");
    }

    @After
    public void tearDown() {
        mSettings.onDestroy();
    }

    @Test
    public void flashFollowsItsPreferenceUntilTheBatteryIsLow() {
        // With no state set, the update is expected to carry the preference's on through to the
        // parameters and leave the preference enabled.
        mSettings.updateParameterAndPreferences();
        assertEquals("on", mLoaded.parameters.getFlashMode());
        assertTrue(mSettings.getPreference(FLASH).isEnabled());

        // Low battery forces off in both places and disables the preference.
        mSettings.setLowBatteryStatus(true);
        mSettings.updateParameterAndPreferences();
        assertEquals("off", mLoaded.parameters.getFlashMode());
        assertEquals("off", mSettings.getPreferenceValueFromKey(FLASH));
        assertFalse(mSettings.getPreference(FLASH).isEnabled());

        // Clearing low battery brings back the on chosen before, so the forced off does not
        // replace the chosen value.
        mSettings.setLowBatteryStatus(false);
        mSettings.updateParameterAndPreferences();
        assertEquals("on", mLoaded.parameters.getFlashMode());
        assertEquals("on", mSettings.getPreferenceValueFromKey(FLASH));
        assertTrue(mSettings.getPreference(FLASH).isEnabled());
    }

    @Test
    public void forcedCloseTurnsFlashOffInTheParameters() {
        // A forced flash close is checked only in the parameters and the enabled flag.
        mSettings.setFlashClose(true);
        mSettings.updateParameterAndPreferences();
        assertEquals("off", mLoaded.parameters.getFlashMode());
        assertFalse(mSettings.getPreference(FLASH).isEnabled());
    }

    @Test
    public void forcedCloseTurnsHdrOffAndLocksItUntilReleased() {
        // HDR is checked only in the preferences, where a forced close shows off and disables it.
        mSettings.setHdrClose(true);
        mSettings.updateParameterAndPreferences();
        assertEquals("off", mSettings.getPreferenceValueFromKey(HDR));
        assertFalse(mSettings.getPreference(HDR).isEnabled());

        // Releasing the close restores the earlier on and enables the preference again.
        mSettings.setHdrClose(false);
        mSettings.updateParameterAndPreferences();
        assertEquals("on", mSettings.getPreferenceValueFromKey(HDR));
        assertTrue(mSettings.getPreference(HDR).isEnabled());
    }
}
