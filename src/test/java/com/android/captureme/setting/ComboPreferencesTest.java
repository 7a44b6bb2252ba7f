/*
 * Exercises CameraSettings through LoadedSettings, whose parameters offer flash modes off, auto
 * and on, with auto current. The first test writes values under camera 0, switches to camera 1 and
 * back through notifyCameraIDChanged, waiting for each reload, and reads which values followed the
 * camera. The second registers a listener and changes values through ListPreference objects. Each
 * test builds a fresh instance in setUp and destroys it in tearDown.
 */
package com.android.captureme.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stores behind the settings: a camera parameter or a setting of the mode is kept per camera,
 * the camera id, the other global settings and the jpeg quality once for all; a value chosen on a
 * preference reaches the scheduler's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ComboPreferencesTest {
    private static final String FLASH = "pref_camera_flashmode_key";
    private static final String CAMERA_ID = "pref_camera_id_key";
    private static final String GRID = "pref_camera_grid_line_key";
    private static final String MODE = "pref_camera_cameramode_key";

    private LoadedSettings mLoaded;
    private CameraSettings mSettings;

    @Before
    public void setUp() throws Exception {
        // The LoadedSettings constructor blocks until the first preference load, so mSettings is
        // ready when a test starts.
        mLoaded = new LoadedSettings("flash-mode=auto;flash-mode-values=off,auto,on");
        mSettings = mLoaded.settings;
    }

    @After
    public void tearDown() {
        // Pairs with setUp: every test destroys the CameraSettings it created.
        mSettings.onDestroy();
    }

    @Test
    public void cameraParametersAreKeptPerCameraAndTheRestForAll() throws Exception {
        // Before any write, the test expects auto, the current flash mode in the flattened
        // parameters.
        assertEquals("auto", mSettings.getPreferenceValueFromKey(FLASH));
        mSettings.setPreferenceValueToKey(FLASH, "on");
        mSettings.setPreferenceValueToKey(GRID, "on");
        mSettings.setPreferenceValueToKey(CAMERA_ID, "1");
        assertTrue(mSettings.isGlobal(CAMERA_ID));
        assertTrue(!mSettings.isGlobal(FLASH));
        assertTrue(!mSettings.isGlobal("pref_camera_beautyshot_key"));
        assertTrue(mSettings.isGlobal("pref_camera_jpegquality_key"));

        // A camera switch reloads the preferences on the settings thread, so awaitLoaded must
        // follow before anything is read.
        mSettings.notifyCameraIDChanged(1);
        mLoaded.awaitLoaded();
        // Camera 1 keeps its own flash value, so the on written under camera 0 does not show here,
        // while GRID, a global, does.
        assertEquals("auto", mSettings.getPreferenceValueFromKey(FLASH));
        assertEquals("on", mSettings.getPreferenceValueFromKey(GRID));
        // The camera id written earlier as the string 1 is read back as the int 1.
        assertEquals(1, mSettings.getCameraId(null));

        mSettings.notifyCameraIDChanged(0);
        mLoaded.awaitLoaded();
        // Back on camera 0, its stored on returns.
        assertEquals("on", mSettings.getPreferenceValueFromKey(FLASH));
    }

    @Test
    public void aValueChosenOnAPreferenceReachesTheListener() {
        final List<String> changes = new ArrayList<String>();
        mSettings.registerOnSharedPreferenceChangeListener(new ComboPreferences.ComboPreferListerner() {
            @Override
            public void onSharedPreferenceChanged(String key, String value) {
                changes.add(key + "=" + value);
            }
        });
        ListPreference mode = mSettings.getPreference(MODE);
        // Setting the same value twice is expected to be reported once, as the final list shows.
        mode.setValue("photonormal");
        mode.setValue("photonormal");
        // Index 0 is expected to be reported as off.
        mSettings.getPreference(FLASH).setValueIndex(0);
        // Runs everything posted to the main looper before the recorded changes are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(MODE + "=photonormal", FLASH + "=off"), changes);
    }
}
