package com.android.captureme.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.hardware.ShadowCameraDevice;
import android.provider.MediaStore;

import com.android.captureme.CameraActivityWraper;
import com.android.captureme.CameraHost;
import com.android.captureme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/**
 * A fast-capture request (extra request=FastCapture) opens the camera and takes one
 * photo by itself once the preview runs. Here from the front camera, the one used last: the
 * back camera's fast capture sets a manual focus position only the vendor platforms name.
 */
@RunWith(RobolectricTestRunner.class)
public class FastCaptureTest {
    @Test
    public void aFastCaptureRequestTakesOnePhotoByItself() {
        CameraHost host = new CameraHost();
        Activity camera = host.launch();
        camera.findViewById(R.id.camera_top_bar_center_beautyshot).performClick();
        host.runUntil("the front camera", () -> ShadowCamera.getLastOpenedCameraId() == 1
                && ShadowCameraDevice.lastOpened().isPreviewing());
        host.runFor(500);
        host.close();
        assertEquals(0, TakePhotoTest.pictures().length);

        host.launch(CameraActivityWraper.class, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
                .putExtra("request", "FastCapture"));
        host.runUntil("the photo", () -> TakePhotoTest.pictures().length == 1);
        host.runFor(2000);

        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1, TakePhotoTest.pictures().length);
    }
}
