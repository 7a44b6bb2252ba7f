/*
 * Changes settings the way a user would, then reads the results from the last opened camera's
 * parameters, the window and the views. pickFlash goes through the top bar's flash menu. choose
 * sets a preference on the CameraSettings that settings fetches by reflection from the activity's
 * context scheduler. battery sends a discharging battery broadcast. Each helper then runs the host
 * for a fixed time so the change has passed through before the asserts. camera reads whichever
 * device was opened last.
 */
package com.android.captureme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.ShadowCameraDevice;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.R;
import com.android.captureme.setting.CameraSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * A setting chosen in the top bar or on the settings page goes through the scheduler and
 * the module to SettingChecker and ends in the camera's parameters or on the screen; flash and
 * HDR exclude each other, and a low battery turns the flash off.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String FLASH = "pref_camera_flashmode_key";
    private static final String HDR = "pref_camera_hdrmode_key";

    private final CameraHost mHost = new CameraHost();
    /**
     * Each test sets this with its launch; every helper below reads it, so a launch must come
     * first.
     */
    private CameraActivity mActivity;

    @After
    public void tearDown() {
        mHost.close();
    }

    @Test
    public void chosenSettingsReachTheCameraAndTheScreen() {
        mActivity = mHost.launch();

        pickFlash("On");
        choose("pref_camera_whitebalance_key", "daylight");
        choose("pref_camera_exposure_key", "-1");
        choose("pref_camera_shutter_sound_key", "off");
        choose("pref_camera_grid_line_key", "on");
        choose("pref_camera_screen_brightness_key", "high");
        choose("pref_camera_recordlocation_key", "on");

        Camera.Parameters parameters = camera();
        // "On" picked in the menu reaches the camera as flash mode "on".
        assertEquals("on", parameters.getFlashMode());
        assertEquals("daylight", parameters.getWhiteBalance());
        assertEquals(-1, parameters.getExposureCompensation());
        // Shutter sound off shows up as the videosound-mute parameter set to "true".
        assertEquals("true", parameters.get("videosound-mute"));
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.camera_grid).getVisibility());
        // Brightness "high" sets the window brightness to 1.0.
        assertEquals(1.0f, mActivity.getWindow().getAttributes().screenBrightness, 0.001f);
        LocationManager location = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // Turning location recording on registers at least one GPS listener with the location
        // manager.
        assertFalse(shadowOf(location).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void hdrOnTurnsTheFlashOffAndFlashOnTurnsHdrOff() {
        mActivity = mHost.launch();
        pickFlash("On");

        choose(HDR, "on");
        // HDR on sets the flash preference to off, and the camera's flash mode follows.
        assertEquals("off", settings().getPreferenceValueFromKey(FLASH));
        assertEquals("off", camera().getFlashMode());

        pickFlash("On");
        // Picking the flash again turns HDR off, and the flash reaches the camera as on.
        assertEquals("off", settings().getPreferenceValueFromKey(HDR));
        assertEquals("on", camera().getFlashMode());

        choose(HDR, "auto");
        // HDR auto brings the flash preference and the camera's flash mode to auto too.
        assertEquals("auto", settings().getPreferenceValueFromKey(FLASH));
        assertEquals("auto", camera().getFlashMode());
    }

    @Test
    public void aLowBatteryTurnsTheFlashOffUntilItIsCharged() {
        mActivity = mHost.launch();
        pickFlash("On");

        // At level 10 the camera's flash goes off and the top bar icon is hidden.
        battery(10);
        assertEquals("off", camera().getFlashMode());
        assertEquals(View.INVISIBLE, flashIcon().getVisibility());

        // At level 80 the flash the user chose comes back, and so does its icon.
        battery(80);
        assertEquals("on", camera().getFlashMode());
        assertEquals(View.VISIBLE, flashIcon().getVisibility());

        // At level 4, one second later the activity is finishing.
        battery(4);
        mHost.runFor(1000);
        assertTrue(mActivity.isFinishing());
    }

    /** Taps the flash button of the top bar, then the entry in the menu it opens. */
    private void pickFlash(String entry) {
        mActivity.findViewById(R.id.camera_top_bar_flash).performClick();
        // Gives the menu 500 ms to open before its rows are read.
        mHost.runFor(500);
        AdapterView<?> menu = (AdapterView<?>) mActivity.findViewById(R.id.camera_topbar_submenuview);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            // Clicks each row whose label equals the entry; if no row matches, nothing is clicked.
            if (entry.equals(((TextView) item.findViewById(R.id.adapter_text_view)).getText().toString())) {
                // Position and id are both passed as the row's index.
                menu.performItemClick(item, i, i);
            }
        }
        // Gives the click 500 ms to reach the camera parameters and the icon.
        mHost.runFor(500);
    }

    /** A value chosen on the settings page. */
    private void choose(String key, String value) {
        // The value is set on the preference object, as the settings page does, and that starts
        // the change; 300 ms lets it reach the camera.
        settings().getPreference(key).setValue(value);
        mHost.runFor(300);
    }

    private void battery(int level) {
        mActivity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
                .putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING));
        mHost.runFor(300);
    }

    private CameraSettings settings() {
        // Reads the private field mSetting of the scheduler, so this breaks if that field is
        // renamed.
        return ReflectionHelpers.getField(mActivity.getContextScheduler(), "mSetting");
    }

    private static Camera.Parameters camera() {
        return ShadowCameraDevice.lastOpened().currentParameters();
    }

    private View flashIcon() {
        // The first child of the flash button is the icon that the battery test checks.
        return ((ViewGroup) mActivity.findViewById(R.id.camera_top_bar_flash)).getChildAt(0);
    }
}
