package com.android.captureme.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.ShadowCameraDevice;
import android.os.Looper;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.setting.CameraSettings;
import com.android.captureme.setting.ProductConfig;
import com.android.captureme.storage.Storage;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/**
 * Hand-gesture capture on a phone whose camera has the vendor statistics plug-in: with the gesture
 * setting on, an open palm then a fist in front of the front camera starts the three-second
 * count down, which takes the picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandGestureCaptureTest {
    @After
    public void tearDown() {
        ProductConfig.isSupportVendorStatic = false;
    }

    @Test
    public void palmThenFistTakesAPictureAfterTheCountDown() {
        ProductConfig.isSupportVendorStatic = true;
        CameraHost host = new CameraHost();
        CameraActivity activity = host.launch();
        Object scheduler = ReflectionHelpers.getField(activity, "mScheduler");
        CameraSettings settings = ReflectionHelpers.getField(scheduler, "mSetting");
        // The front camera; in its settings, gesture capture on; the camera is left and opened
        // again.
        settings.setPreferenceValueToKey("pref_camera_id_key", "1");
        host.runUntil("the front camera's preview", () -> ShadowCamera.getLastOpenedCameraId() == 1
                && ShadowCameraDevice.lastOpened().isPreviewing());
        settings.setPreferenceValueToKey("pref_camera_gesture_capture_key", "on");
        host.idle();
        host.controller().pause().stop();
        host.controller().restart().resume();
        host.runUntil("the front camera's preview", () -> ShadowCamera.getLastOpenedCameraId() == 1
                && ShadowCameraDevice.lastOpened().isPreviewing());

        Object module = ReflectionHelpers.getField(scheduler, "mCurrentModule");
        EffectVendorStatis plugin = ReflectionHelpers.getField(module, "mVendorStatisModule");
        assertTrue(plugin.mEffectProxy.getParameters().contains("plugin_load_handsign=true"));

        // The plug-in reports what it sees in the preview.
        plugin.onGeneralCallback(114, "HandSign=1", 0, 0);
        host.idle();
        plugin.onGeneralCallback(114, "HandSign=2", 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, pictures());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host.runUntil("the picture", () -> pictures() == 1);
    }

    private static int pictures() {
        File[] files = new File(Storage.DIRECTORY).listFiles((dir, name) -> name.endsWith(".jpg"));
        return files == null ? 0 : files.length;
    }
}
