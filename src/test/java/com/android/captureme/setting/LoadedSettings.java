/*
 * Test helper that runs CameraSettings start-up and serves as both its status callback and its
 * camera module. The constructor builds Camera.Parameters from a flattened string, binds itself,
 * calls init and blocks on a semaphore that onPreferenceXmlLoaded releases. Tests call awaitLoaded
 * again after anything that reloads the xml. The module side hands out and takes back the
 * parameters, and answers every focus, lock and metering query with a fixed value.
 */
package com.android.captureme.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import com.android.captureme.CameraModuleOutInterface;

import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * CameraSettings started as the scheduler starts it, with its preferences loaded from
 * R.xml.camera_preferences, and a module whose current parameters are given.
 */
class LoadedSettings implements CameraSettingOutStatus, CameraModuleOutInterface {
    /**
     * Built during field initialisation, before the constructor body runs, from the Robolectric
     * application.
     */
    final CameraSettings settings = new CameraSettings(RuntimeEnvironment.getApplication());
    /**
     * Replaced whenever the settings call setCurrentParameter, so tests read the flash mode from
     * this field after an update.
     */
    Camera.Parameters parameters;
    /**
     * Starts with no permits. Each preference load adds one and each awaitLoaded takes one, so
     * every reload needs its own await.
     */
    private final Semaphore mLoaded = new Semaphore(0);

    LoadedSettings(String flattenedParameters) throws InterruptedException {
        // Camera.Parameters has no public constructor, so reflection calls the hidden one with a
        // null Camera.
        parameters = ReflectionHelpers.callConstructor(Camera.Parameters.class,
                ClassParameter.from(Camera.class, null));
        // Fills the parameters from key=value pairs separated by semicolons, such as
        // flash-mode=auto.
        parameters.unflatten(flattenedParameters);
        // Binding comes before init, so the module is in place by the time loading starts.
        settings.binderOutInterface(this);
        settings.init(this, 1);
        // Waits for the first xml load before the constructor returns.
        awaitLoaded();
        // Then runs whatever is queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the settings thread to have (re)loaded the preference xml. */
    void awaitLoaded() throws InterruptedException {
        // Fails the test with this message, rather than hanging, if no load arrives within 10
        // seconds.
        assertTrue("preferences not loaded", mLoaded.tryAcquire(10, TimeUnit.SECONDS));
    }

    /**
     * Each load releases one permit; the other status callbacks are ignored.
     */
    @Override public void onPreferenceXmlLoaded() { mLoaded.release(); }
    @Override public void onPreferenceFlitered() {}
    @Override public void onPreferenceGroupUpdated() {}
    @Override public void onPreferenceChangedToDefault() {}
    @Override public void onPreviewSizeChanged(int width, int height) {}

    /**
     * Hands out the same object the test holds, so changes the settings make to it are seen
     * directly.
     */
    @Override public Camera.Parameters getCurrentParameter() { return parameters; }
    @Override public void setCurrentParameter(Camera.Parameters param) { parameters = param; }
    @Override public void setFocusMode(String mode) {}
    @Override public void setFocusMode(String mode, int depthValue) {}
    @Override public String getFocusMode() { return Camera.Parameters.FOCUS_MODE_AUTO; }
    @Override public String getFocusMode(int depthValue) { return Camera.Parameters.FOCUS_MODE_AUTO; }
    @Override public boolean getAeAwbLock() { return false; }
    @Override public boolean getFocusAreaSupported() { return false; }
    @Override public boolean getMeteringAreaSupported() { return false; }
    /**
     * No metering or focus areas are offered.
     */
    @Override public List<Camera.Area> getMeteringAreas() { return null; }
    @Override public List<Camera.Area> getFocusAreas() { return null; }
    @Override public boolean getAeLockSupported() { return false; }
    @Override public boolean getAwbLockSupported() { return false; }
    @Override public int getExternalQuality() { return 0; }
    @Override public boolean isUnderManualFocuseMode() { return false; }
    @Override public void applyContinousCallback() {}
}
