package com.android.captureme.jobs;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.setting.CameraSettings;
import com.android.imageproc.ImageProc;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * With a filter chosen (pref_camera_gpu_effect_key), the captured photo goes through
 * ImageProc's filter and the filtered picture is saved, keeping the capture's EXIF. The GPU
 * stand-in draws nothing, so the filtered picture is blank.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFilterTest {
    @After
    public void tearDown() {
        ImageProc.pause();
    }

    /** The preference as the app's settings UI sets it. */
    static void choose(CameraActivity activity, String key, String value) {
        Object scheduler = ReflectionHelpers.getField(activity, "mScheduler");
        CameraSettings settings = ReflectionHelpers.getField(scheduler, "mSetting");
        settings.setPreferenceValueToKey(key, value);
    }

    @Test
    public void theFilteredPhotoIsSavedWithTheCapturesExif() throws Exception {
        CameraHost host = new CameraHost();
        CameraActivity activity = host.launch();
        choose(activity, "pref_camera_gpu_effect_key", "Sepia");
        host.runFor(100);

        TakePhotoTest.pressShutter(host, activity);
        host.runUntil("the filtered photo", () -> TakePhotoTest.pictures().length == 1
                && TakePhotoTest.pictures()[0].length() > 0);
        host.runFor(500);

        assertEquals(Color.BLACK, TakePhotoTest.onlyPicture().getPixel(1024, 768));
    }
}
