/*
 * Launches the camera activity through CameraHost and uses Robolectric's camera shadows to check
 * which camera was opened. It also checks that the preview runs and draws into the screen nail's
 * surface texture. The second test first registers a single back-facing camera, so the launch sees
 * only that one.
 */
package com.android.captureme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.ShadowCameraDevice;
import android.view.View;

import com.android.captureme.glui.CameraScreenNail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/** Launched from the home screen, the camera opens the back camera and shows its preview. */
@RunWith(RobolectricTestRunner.class)
public class OpenCameraTest {
    @Test
    public void launchOpensTheBackCameraAndShowsItsPreview() {
        CameraActivity activity = new CameraHost().launch();

        ShadowCameraDevice camera = ShadowCameraDevice.lastOpened();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(camera.isPreviewing());
        // assertSame proves the camera renders into this exact texture, not just into some
        // texture.
        SurfaceTexture texture = ((CameraScreenNail) activity.getCameraScreenNail()).getSurfaceTexture();
        assertNotNull(texture);
        assertSame(texture, camera.getPreviewTexture());
        View shutter = activity.findViewById(R.id.camera_shutter_middle_button);
        assertTrue(shutter.isShown());
        // isShown can hold before layout; a positive width and bottom show the shutter was
        // actually laid out on screen.
        assertTrue(shutter.getWidth() > 0 && shutter.getBottom() > 0);
    }

    @Test
    public void aPhoneWithOnlyABackCameraShowsItsPreview() {
        CameraHost host = new CameraHost();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Registered before launch so the activity's camera lookup finds only id 0.
        ShadowCamera.addCameraInfo(0, back);

        host.launch();

        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(ShadowCameraDevice.lastOpened().isPreviewing());
    }
}
