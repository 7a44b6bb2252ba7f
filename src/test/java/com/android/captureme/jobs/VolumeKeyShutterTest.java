/*
 * Tests launch the activity, send a volume-down press and release, and decide whether a photo was
 * taken by counting files in Storage.DIRECTORY. The second test first switches
 * pref_camera_volume_button_key to "volume" through PhotoFilterTest.choose.
 */
package com.android.captureme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.setting.CameraSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A volume key works as the shutter (pref_camera_volume_button_key, "capture" by
 * default); set to "volume" the key is left to the system.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VolumeKeyShutterTest {
    private final CameraHost mHost = new CameraHost();

    @After
    public void tearDown() {
        mHost.close();
    }

    /** Presses and releases the key; true when the activity kept both events to itself. */
    private static boolean pressKey(CameraActivity activity, int keyCode) {
        // Both events are always sent, even when the down is not consumed, and the result is true
        // only if the activity consumed both.
        boolean down = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        boolean up = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return down && up;
    }

    @Test
    public void aVolumeKeyTakesAPhoto() {
        CameraActivity activity = mHost.launch();

        // Both key events must be consumed, and then the test waits for exactly one file to
        // appear.
        assertTrue(pressKey(activity, KeyEvent.KEYCODE_VOLUME_DOWN));
        mHost.runUntil("the photo", () -> TakePhotoTest.pictures().length == 1);
    }

    @Test
    public void setToVolumeTheKeyGoesToTheSystemAndTakesNoPhoto() {
        CameraActivity activity = mHost.launch();
        PhotoFilterTest.choose(activity, CameraSettings.KEY_CAMERA_VOLUME_BUTTON, "volume");
        mHost.runFor(100);

        assertFalse(pressKey(activity, KeyEvent.KEYCODE_VOLUME_DOWN));
        // A false result means at least one event was passed on; 2000 of host time then shows that
        // no file appears.
        mHost.runFor(2000);

        assertEquals(0, TakePhotoTest.pictures().length);
    }
}
