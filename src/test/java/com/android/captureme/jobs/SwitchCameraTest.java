/*
 * Switches cameras with the top bar button and checks the devices the camera shadows record.
 * switchCamera clicks the button and waits until a device other than the given one is open and
 * previewing. It then runs 500 ms more and returns that device, so passing the returned device
 * back in switches the other way. ShadowCamera's last opened id tells which camera was opened: 1
 * after a switch to the front, 0 after switching back.
 */
package com.android.captureme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.hardware.ShadowCameraDevice;
import android.view.View;
import android.view.ViewGroup;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.DrvOperator.CameraHolder;
import com.android.captureme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/**
 * The camera button of the top bar switches to the front camera and back; each camera
 * opens with its own parameters and the preview restarts on the screen's texture.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchCameraTest {
    private final CameraHost mHost = new CameraHost();

    @After
    public void tearDown() {
        mHost.close();
    }

    @Test
    public void theCameraButtonOpensTheFrontCameraWithItsOwnParameters() {
        CameraActivity activity = mHost.launch();
        ShadowCameraDevice back = ShadowCameraDevice.lastOpened();

        ShadowCameraDevice front = switchCamera(activity, back);

        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The back device is released once the front one runs.
        assertTrue(back.isReleased());
        // The front camera previews into the same SurfaceTexture that the screen nail holds.
        assertSame(activity.getCameraScreenNail().getSurfaceTexture(), front.getPreviewTexture());
        Camera.Parameters parameters = front.currentParameters();
        // The front camera opens with fixed focus, flash off and a 2048x1536 picture, and the
        // flash icon is hidden.
        assertEquals("fixed", parameters.getFocusMode());
        assertEquals("off", parameters.getFlashMode());
        assertEquals("2048x1536", parameters.get("picture-size"));
        assertEquals(View.INVISIBLE, flashIcon(activity).getVisibility());
    }

    @Test
    public void switchingBackRestoresTheBackCameraAndItsFlash() {
        CameraActivity activity = mHost.launch();
        ShadowCameraDevice back = ShadowCameraDevice.lastOpened();
        // getIdleId reports 1 while the back camera is in use.
        assertEquals(1, CameraHolder.instance().getIdleId());

        ShadowCameraDevice front = switchCamera(activity, back);
        // Lets the front camera run for 2000 ms before switching back.
        mHost.runFor(2000);
        ShadowCameraDevice again = switchCamera(activity, front);

        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(front.isReleased());
        // The second entry of the back camera's comma-separated flash-mode-values list is auto.
        assertEquals("auto", again.currentParameters().get("flash-mode-values").split(",")[1]);
        // The flash icon is checked only after 500 ms more.
        mHost.runFor(500);
        assertEquals(View.VISIBLE, flashIcon(activity).getVisibility());
    }

    private ShadowCameraDevice switchCamera(CameraActivity activity, ShadowCameraDevice from) {
        activity.findViewById(R.id.camera_top_bar_center_beautyshot).performClick();
        // Compares by identity with the device passed in, so any newly opened device ends the
        // wait, whatever its id.
        mHost.runUntil("the other camera's preview", () -> ShadowCameraDevice.lastOpened() != from
                && ShadowCameraDevice.lastOpened().isPreviewing());
        mHost.runFor(500);
        assertNotSame(from, ShadowCameraDevice.lastOpened());
        return ShadowCameraDevice.lastOpened();
    }

    private static View flashIcon(CameraActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.camera_top_bar_flash)).getChildAt(0);
    }
}
