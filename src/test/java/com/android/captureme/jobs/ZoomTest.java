/*
 * Zoom is read as getZoom from the current parameters of the last opened shadow camera. pinch
 * builds two-finger gestures from the static event helper, and holdKey keeps a volume key down for
 * a given time before releasing it. The camera-switch test keeps the back camera's shadow so it
 * can tell when a different device opens, and then expects zoom 0.
 */
package com.android.captureme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.ShadowCameraDevice;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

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
 * Two fingers spreading on the preview zoom the camera in and pinching zooms it out
 * (PreviewFrameLayout and ZoomRenderer); with the volume keys set to zoom, holding a volume key
 * zooms step by step.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoomTest {
    private final CameraHost mHost = new CameraHost();
    private CameraActivity mActivity;

    @After
    public void tearDown() {
        mHost.close();
    }

    @Test
    public void spreadingTwoFingersZoomsInAndPinchingZoomsOut() {
        mActivity = mHost.launch();

        // A span growing from 200 to 800 is a spread, so zoom must rise above 0.
        pinch(200, 800);
        int zoomed = zoom();
        assertTrue("zoom " + zoomed, zoomed > 0);

        // A span shrinking from 1000 to 100 is a pinch, so zoom must drop below the earlier value.
        pinch(1000, 100);
        assertTrue("zoom " + zoom(), zoom() < zoomed);
    }

    @Test
    public void holdingAVolumeKeySetToZoomStepsUpToTheCameraMaximumAndBack() {
        mActivity = mHost.launch();
        CameraSettings settings = ReflectionHelpers.getField(mActivity.getContextScheduler(), "mSetting");
        settings.getPreference("pref_camera_volume_button_key").setValue("zoom");
        // Lets the host apply the "zoom" preference before the key is held.
        mHost.runFor(300);

        // Three seconds of holding must reach exactly the camera's getMaxZoom, and the same time
        // on volume down must bring zoom back to 0.
        holdKey(KeyEvent.KEYCODE_VOLUME_UP, 3000);
        assertEquals(ShadowCameraDevice.lastOpened().currentParameters().getMaxZoom(), zoom());

        holdKey(KeyEvent.KEYCODE_VOLUME_DOWN, 3000);
        assertEquals(0, zoom());
    }

    @Test
    public void switchingCameraStartsTheNewCameraUnzoomed() {
        mActivity = mHost.launch();
        pinch(200, 800);
        // Keeps the back camera's shadow so the wait below can tell when a different device has
        // opened.
        ShadowCameraDevice back = ShadowCameraDevice.lastOpened();
        assertTrue(zoom() > 0);

        mActivity.findViewById(R.id.camera_top_bar_center_beautyshot).performClick();
        mHost.runUntil("the front camera", () -> ShadowCameraDevice.lastOpened() != back
                && ShadowCameraDevice.lastOpened().isPreviewing());
        // Extra time after the front preview starts, so any late zoom change would show up before
        // the check.
        mHost.runFor(1000);

        assertEquals(0, zoom());
    }

    private void pinch(int from, int to) {
        pinch(mHost, mActivity, from, to);
    }

    /** Two fingers on the preview's middle, moving from span {@code from} to span {@code to}. */
    static void pinch(CameraHost host, CameraActivity activity, int from, int to) {
        // The fingers sit symmetrically around (540, 960) on one horizontal line.
        float cx = 540;
        float cy = 960;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, cx - from / 2f, cy));
        // The action code carries pointer index 1 in the index bits, so this is the second finger
        // landing, with both fingers at span from.
        activity.dispatchTouchEvent(event(t, t + 10, MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - from / 2f, cy, cx + from / 2f, cy));
        // There are ten moves, each 20 later in event time and host time, with a linear half-span.
        // For from=200 and to=800, step 1 gives half = (200 + 60) / 2 = 130, and step 10 gives
        // 400.
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            float half = (from + (to - from) * i / (float) steps) / 2f;
            activity.dispatchTouchEvent(event(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE,
                    cx - half, cy, cx + half, cy));
            host.runFor(20);
        }
        // The last move is at t+210; here the second pointer (index 1) lifts at t+240 at span to.
        activity.dispatchTouchEvent(event(t, t + 240, MotionEvent.ACTION_POINTER_UP
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - to / 2f, cy, cx + to / 2f, cy));
        // The final ACTION_UP carries only the first finger's position.
        activity.dispatchTouchEvent(event(t, t + 250, MotionEvent.ACTION_UP, cx - to / 2f, cy));
        host.runFor(500);
    }

    private void holdKey(int keyCode, long ms) {
        long t = SystemClock.uptimeMillis();
        mActivity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, keyCode, 0));
        mHost.runFor(ms);
        mActivity.dispatchKeyEvent(new KeyEvent(t, t + ms, KeyEvent.ACTION_UP, keyCode, 0));
        mHost.runFor(300);
    }

    private static int zoom() {
        return ShadowCameraDevice.lastOpened().currentParameters().getZoom();
    }

    /** A touch event with one pointer per (x, y) pair. */
    static MotionEvent event(long downTime, long time, int action, float... xy) {
        // Integer division sets the pointer count: 4 values give 2 pointers, and an odd trailing
        // value is ignored. Pointer ids run 0, 1, … in pair order.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The arguments after coords are metaState 0, buttonState 0, x/y precision 1, deviceId 0,
        // edgeFlags 0, a touchscreen source and flags 0.
        return MotionEvent.obtain(downTime, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
