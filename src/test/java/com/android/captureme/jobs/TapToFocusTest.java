/*
 * Each test launches the activity through mHost, taps with paired touch events and reads the
 * camera from ShadowCameraDevice.lastOpened(): its autofocus count, focus mode, and focus and
 * metering areas. Some tests reach private fields by reflection (mCurrentModule, mFocusManager,
 * mSetting) to change the focus mode or the touch-shutter preference before tapping. The host is
 * closed after each test.
 */
package com.android.captureme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.ShadowCameraDevice;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.R;
import com.android.captureme.controller.FocusOverlayManager;
import com.android.captureme.setting.CameraSettings;
import com.android.captureme.storage.Storage;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * A tap on the preview focuses and meters at that spot (FocusOverlayManager puts focus
 * and metering areas on the camera and starts autofocus); with touch shutter on, the tap also
 * takes the picture.
 */
@RunWith(RobolectricTestRunner.class)
public class TapToFocusTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh host.
     */
    private final CameraHost mHost = new CameraHost();
    private CameraActivity mActivity;

    @After
    public void tearDown() {
        mHost.close();
    }

    @Test
    public void aTapFocusesAndMetersWhereTheFingerWas() {
        mActivity = mHost.launch();

        // The upper left of the portrait screen is the lower left of the sensor, which the back
        // camera has turned by 90 degrees.
        tap(270, 480);

        ShadowCameraDevice camera = ShadowCameraDevice.lastOpened();
        Camera.Parameters parameters = camera.currentParameters();
        // The single tap must cause exactly one autofocus call.
        assertEquals(1, camera.autoFocusCount());
        assertEquals("auto", parameters.getFocusMode());
        // Camera.Area rectangles use the range −1000 to 1000 on each axis, and the centre must be
        // within 20 of (−500, 500).
        assertCentre(-500, 500, parameters.getFocusAreas());
        assertCentre(-500, 500, parameters.getMeteringAreas());
    }

    @Test
    public void theTouchFocusGivesWayToTheDefaultFocusAfterFiveSeconds() {
        mActivity = mHost.launch();
        tap(270, 480);

        // 5500 runs past the five seconds after which the tap focus is given up.
        mHost.runFor(5500);

        Camera.Parameters parameters = ShadowCameraDevice.lastOpened().currentParameters();
        assertEquals("continuous-picture", parameters.getFocusMode());
        // A null focus-area list means no areas are set on the camera any more.
        assertNull(parameters.getFocusAreas());
    }

    @Test
    public void aTapInMacroModeStillFocuses() {
        mActivity = mHost.launch();
        // These private field names are read by reflection, so renaming them breaks the test at
        // run time.
        Object module = ReflectionHelpers.getField(mActivity.getContextScheduler(), "mCurrentModule");
        FocusOverlayManager focus = ReflectionHelpers.getField(module, "mFocusManager");
        focus.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);

        tap(270, 480);

        assertEquals(1, ShadowCameraDevice.lastOpened().autoFocusCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withTouchShutterOnATapTakesThePicture() {
        mActivity = mHost.launch();
        CameraSettings settings = ReflectionHelpers.getField(mActivity.getContextScheduler(), "mSetting");
        settings.getPreference("pref_camera_touch_shutter_key").setValue("on");
        // Gives the host time to act on the preference change before the tap.
        mHost.runFor(300);

        tap(540, 800);

        mHost.runUntil("the picture", () -> pictures().length == 1);
        assertTrue(pictures()[0].length() > 0);
        assertTrue(mActivity.findViewById(R.id.thumbnail_switcher).isShown());
    }

    private void tap(int x, int y) {
        long t = SystemClock.uptimeMillis();
        mActivity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Release follows 50 after the press at the same point, and then 500 of host time lets
        // focus start.
        mActivity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        mHost.runFor(500);
    }

    private static File[] pictures() {
        File[] files = new File(Storage.DIRECTORY).listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * Expects one area whose rectangle centre lies within 20 of (x, y) on both axes; the
     * rectangle's text is the failure message.
     */
    private static void assertCentre(int x, int y, List<Camera.Area> areas) {
        assertEquals(1, areas.size());
        Rect rect = areas.get(0).rect;
        assertTrue(rect.toString(), Math.abs(rect.centerX() - x) <= 20);
        assertTrue(rect.toString(), Math.abs(rect.centerY() - y) <= 20);
    }
}
