package com.android.captureme;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.ShadowCameraDevice;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.android.captureme.DrvOperator.CameraHolder;
import com.android.captureme.DrvOperator.CameraManager;
import com.android.captureme.glui.GLRootView;
import com.android.captureme.storage.MediaSaveService;
import com.android.captureme.storage.Storage;
import com.android.providers.media.MediaProviderStandIn;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone around the app: a 1080x1920 portrait screen; the media provider; launches an activity
 * as the system does (create, start, resume, visible); binds MediaSaveService when the app asks;
 * reports its primary external storage mounted, free storage and the screen brightness setting;
 * lets time pass on the main looper while the display draws frames of the GL root. Use:
 * {@code CameraHost host = new CameraHost(); CameraActivity a = host.launch();}, act on the
 * activity, then {@code host.runUntil("what", () -> condition)} or {@code host.runFor(ms)}; the
 * camera is {@code ShadowCameraDevice.lastOpened()}. A test that reads the JPEG a picture gives
 * needs @GraphicsMode(NATIVE).
 */
public class CameraHost {
    private static final String SCREEN = "w360dp-h640dp-port-xxhdpi";
    private static final long WAIT_MS = 10000;
    private static final long STEP_MS = 10;
    private static final long SETTLE_MS = 1000;
    private static final long PLENTY_OF_SPACE = 8L << 30;

    private ActivityController<? extends Activity> mController;
    private GLRootView mSurface;

    /**
     * A fresh phone where the app's process starts anew: the camera singletons an earlier test
     * left in this JVM (with its camera still open) are dropped, and the camera folder, which the
     * app fixed at its first start in this JVM, is emptied.
     */
    public CameraHost() {
        ReflectionHelpers.setStaticField(CameraHolder.class, "sHolder", null);
        ReflectionHelpers.setStaticField(CameraManager.class, "sCameraManager", null);
        ShadowCameraDevice.reset();
        File[] pictures = new File(Storage.DIRECTORY).listFiles();
        for (int i = 0; pictures != null && i < pictures.length; i++) {
            pictures[i].delete();
        }
        RuntimeEnvironment.setQualifiers(SCREEN);
        MediaProviderStandIn.install();
        MediaSaveService service = Robolectric.setupService(MediaSaveService.class);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), MediaSaveService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaSaveService.class),
                service.onBind(bind));
        setFreeSpace(PLENTY_OF_SPACE);
        ShadowEnvironment.setExternalStorageState(Environment.getExternalStorageDirectory(),
                Environment.MEDIA_MOUNTED);
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    /** Free space reported for the data and external storage partitions. */
    public static void setFreeSpace(long bytes) {
        int blocks = (int) (bytes / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, blocks, blocks);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);
    }

    /** Launches the camera from the home screen and waits for its preview. */
    public CameraActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return launch(CameraActivityWraper.class, intent);
    }

    /** Launches activityClass for intent, as the system would, and waits for the camera preview. */
    public <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), activityClass);
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
        mController = controller;
        controller.setup();
        runUntil("the camera preview", () -> ShadowCameraDevice.lastOpened() != null
                && ShadowCameraDevice.lastOpened().isPreviewing());
        runFor(SETTLE_MS);
        return controller.get();
    }

    /** The user leaves the activity for good: pause, stop, destroy. */
    public void close() {
        if (mController != null && !mController.get().isDestroyed()) {
            mController.pause().stop().destroy();
        }
    }

    public ActivityController<? extends Activity> controller() {
        return mController;
    }

    /** The display: one frame of the activity's GL root. */
    public void drawFrame() {
        GLRootView root = (GLRootView) mController.get().findViewById(R.id.gl_root_view);
        if (root == null || root.getWidth() == 0) return;
        if (root != mSurface) {
            mSurface = root;
            root.onSurfaceCreated(null, null);
            root.onSurfaceChanged(null, root.getWidth(), root.getHeight());
        }
        root.onDrawFrame(null);
    }

    /**
     * Lets the phone's time pass, drawing frames, until done holds; fails after ten seconds of
     * real time.
     */
    public void runUntil(String what, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + WAIT_MS;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            step();
        }
    }

    /** Lets ms of the phone's time pass, drawing frames. */
    public void runFor(long ms) {
        for (long i = 0; i < ms; i += STEP_MS) {
            step();
        }
    }

    /** Runs what is due now on the main looper, without letting time pass. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(STEP_MS, TimeUnit.MILLISECONDS);
        drawFrame();
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
