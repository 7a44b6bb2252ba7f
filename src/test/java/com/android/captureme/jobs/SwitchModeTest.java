/*
 * Picks modes from the grid opened by the top bar's right button and waits for the scheduler to
 * settle in the new mode. waitForMode polls until no context switch is running, the current module
 * is a PhotoModule whose camera mode has the wanted name, and the last opened device previews. It
 * then runs the host 500 ms more. From the first launch, grid item 2 leads to night mode; in night
 * mode, item 0 leads to beauty. The module and device held before the click are compared with
 * those after it, to show the switch replaced both.
 */
package com.android.captureme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.ShadowCameraDevice;
import android.widget.GridView;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.CameraModule;
import com.android.captureme.PhotoModule;
import com.android.captureme.R;
import com.android.captureme.Scheduler.ContextScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/**
 * A mode picked in the mode grid goes to pref_camera_cameramode_key; the scheduler then
 * pauses the running module, releases its camera and starts a new module in that mode on a
 * freshly opened camera; the night mode takes no zoom.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchModeTest {
    /**
     * The names as getModeName returns them.
     */
    private static final String NIGHT = "nightshot";
    private static final String BEAUTY = "beautyshot";

    private final CameraHost mHost = new CameraHost();

    @After
    public void tearDown() {
        mHost.close();
    }

    @Test
    public void aModePickedInTheGridRunsInANewModuleOnAReopenedCamera() {
        CameraActivity activity = mHost.launch();
        ContextScheduler scheduler = activity.getContextScheduler();
        // Kept so the test can show that the module after the switch is another object.
        CameraModule before = scheduler.getCurModule();
        ShadowCameraDevice camera = ShadowCameraDevice.lastOpened();

        GridView grid = openModeGrid(activity);
        // Position and id are both passed as 2.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        waitForMode(activity, NIGHT);

        assertNotSame(before, scheduler.getCurModule());
        // The old device is released, and the device opened last is the one the new module
        // previews on.
        assertTrue(camera.isReleased());
        ShadowCameraDevice reopened = ShadowCameraDevice.lastOpened();
        assertTrue(reopened.isPreviewing());
        assertSame(activity.getCameraScreenNail().getSurfaceTexture(), reopened.getPreviewTexture());
        // After the switch the grid is gone, and the shutter is shown and accepts clicks.
        assertFalse(grid.isShown());
        assertTrue(activity.findViewById(R.id.camera_shutter_middle_button).isShown());
        assertTrue(scheduler.isShutterClickAccessible());
        ZoomTest.pinch(mHost, activity, 200, 800);
        // A pinch from 200 to 800 leaves the night mode's zoom at 0.
        assertEquals(0, reopened.currentParameters().getZoom());
    }

    @Test
    public void aModeSwitchOnTheFrontCameraReopensTheFrontCamera() {
        CameraActivity activity = mHost.launch();
        ShadowCameraDevice back = ShadowCameraDevice.lastOpened();
        // Switches to the front camera first and waits until a different device previews.
        activity.findViewById(R.id.camera_top_bar_center_beautyshot).performClick();
        mHost.runUntil("the front camera", () -> ShadowCameraDevice.lastOpened() != back
                && ShadowCameraDevice.lastOpened().isPreviewing());
        mHost.runFor(1000);
        ShadowCameraDevice front = ShadowCameraDevice.lastOpened();

        GridView grid = openModeGrid(activity);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        waitForMode(activity, NIGHT);

        assertTrue(front.isReleased());
        // The mode switch reopens camera 1, not the back camera, and the reopened camera has the
        // front camera's fixed focus.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals("fixed", ShadowCameraDevice.lastOpened().currentParameters().getFocusMode());
    }

    @Test
    public void theGridLeadsBackFromNightToBeauty() {
        CameraActivity activity = mHost.launch();
        GridView grid = openModeGrid(activity);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        waitForMode(activity, NIGHT);

        grid = openModeGrid(activity);
        // The grid shown in night mode holds three items; the first leads to beauty.
        assertEquals(3, grid.getChildCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        waitForMode(activity, BEAUTY);
    }

    /** The grid the top bar's more-modes button shows. */
    private GridView openModeGrid(CameraActivity activity) {
        activity.findViewById(R.id.camera_top_bar_right_reserved).performClick();
        mHost.runFor(500);
        GridView grid = (GridView) activity.findViewById(R.id.camera_settings_gridview);
        // Fails at once if the button did not show the grid.
        assertTrue(grid.isShown());
        return grid;
    }

    private void waitForMode(CameraActivity activity, String mode) {
        ContextScheduler scheduler = activity.getContextScheduler();
        // The context switch is checked first, so a module still being set up does not count. The
        // null check keeps getModeName from being called on a module that has no mode yet.
        mHost.runUntil("the " + mode + " mode", () -> !scheduler.isContextSwitching()
                && scheduler.getCurModule() instanceof PhotoModule
                && ((PhotoModule) scheduler.getCurModule()).getIFCameraMode() != null
                && mode.equals(((PhotoModule) scheduler.getCurModule()).getIFCameraMode().getModeName())
                && ShadowCameraDevice.lastOpened().isPreviewing());
        mHost.runFor(500);
    }
}
