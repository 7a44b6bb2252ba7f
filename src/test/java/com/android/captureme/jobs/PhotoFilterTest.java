package com.android.captureme.jobs;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.Exif;
import com.android.captureme.setting.CameraSettings;
import com.android.imageproc.ImageProc;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 4: with a filter chosen (pref_camera_gpu_effect_key), the captured photo goes through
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

        File[] files = TakePhotoTest.pictures();
        assertEquals(1, files.length);
        byte[] jpeg = Files.readAllBytes(files[0].toPath());
        assertEquals(90, Exif.getOrientation(jpeg));
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(2048, picture.getWidth());
        assertEquals(1536, picture.getHeight());
        assertEquals(Color.BLACK, picture.getPixel(1024, 768));
    }
}
