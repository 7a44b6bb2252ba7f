/*
 * Drives the camera activity through the cover-window launch and the hall sensor broadcast, then
 * checks where the activity goes next. Each test launches through CameraHost, and tearDown closes
 * whatever launch is still running. A test that launches twice closes the first launch itself
 * before the second one. hallSensor sends the state and runs the host before the assertions read
 * isFinishing or the next started activity.
 */
package com.android.captureme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.hardware.ShadowCameraDevice;
import android.provider.MediaStore;
import android.widget.TextView;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraActivityWraper;
import com.android.captureme.CameraHost;
import com.android.captureme.R;
import com.android.captureme.setting.SettingUtils;
import com.android.captureme.storage.Storage;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Started in the flip cover's window (request=SkyWindow), the camera runs there; when
 * the hall sensor tells of the cover opening (state 0) it starts again as the full-screen camera
 * in a task of its own. In the window the camera's filmstrip holds its pictures only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlipCoverWindowTest {
    /**
     * The action the broadcasts in hallSensor carry; the cover state goes along as the int extra
     * named state.
     */
    private static final String HALL_SENSOR = "yulong.intent.action.HallSensor";

    /**
     * JUnit makes a new instance for each test, so each test has its own host. Static state such
     * as SettingUtils.isSupportSkyWindow still carries over between tests.
     */
    private final CameraHost mHost = new CameraHost();

    @After
    public void tearDown() {
        mHost.close();
    }

    /**
     * The wrapper activity started with the request extra is the way into the cover window.
     */
    private CameraActivity launchInCoverWindow() {
        return mHost.launch(CameraActivityWraper.class,
                new Intent(Intent.ACTION_MAIN).putExtra("request", "SkyWindow"));
    }

    private void hallSensor(CameraActivity activity, int state) {
        // The state extra is an int, so 0 and 1 reach the receiver as numbers, not strings.
        activity.sendBroadcast(new Intent(HALL_SENSOR).putExtra("state", state));
        // Runs the host for 100 ms so the receiver has acted before the caller asserts; without
        // this, isFinishing would still read false.
        mHost.runFor(100);
    }

    @Test
    public void openingTheCoverRestartsTheCameraFullScreen() {
        CameraActivity activity = launchInCoverWindow();
        assertTrue(ShadowCameraDevice.lastOpened().isPreviewing());
        assertTrue(SettingUtils.isSupportSkyWindow);

        hallSensor(activity, 0);

        assertTrue(activity.isFinishing());
        // getNextStartedActivity takes the intent the activity started. The restart must name the
        // plain CameraActivity, carry only FLAG_ACTIVITY_NEW_TASK and have no request extra, so it
        // does not come back into the window.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        assertNull(restart.getStringExtra("request"));
        // The static flag is cleared by the restart, so the full-screen camera does not act as a
        // window camera.
        assertFalse(SettingUtils.isSupportSkyWindow);
    }

    @Test
    public void theCoverClosingOrACameraStartedElsewhereIsNotRestarted() {
        CameraActivity activity = launchInCoverWindow();
        // State 1 must leave the window camera running.
        hallSensor(activity, 1);
        assertFalse(activity.isFinishing());
        // Closed here so the plain launch below starts on its own.
        mHost.close();

        activity = mHost.launch();
        // On a camera launched without the request, the opening state neither finishes the
        // activity nor starts another.
        hallSensor(activity, 0);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void inTheCoverWindowTheFilmstripLeavesOutVideos() {
        // A video row is put in the media store before any launch, so both filmstrips below can
        // find it.
        ContentValues video = new ContentValues();
        video.put(MediaStore.Video.VideoColumns.DATA, new File(Storage.DIRECTORY, "VID_1.mp4").getPath());
        video.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);

        CameraActivity activity = launchInCoverWindow();
        ThumbnailToGalleryTest.takePhotoAndTapThumbnail(mHost, activity, 1);
        // In the window only the one photo counts, giving 1/1 even though the store also holds the
        // video.
        assertEquals("1/1", title(activity));
        mHost.close();

        activity = mHost.launch();
        ThumbnailToGalleryTest.takePhotoAndTapThumbnail(mHost, activity, 2);
        // Launched normally, the filmstrip counts the new photo, the window photo and the video,
        // giving 1/3.
        assertEquals("1/3", title(activity));
    }

    private static String title(CameraActivity activity) {
        // actionbar_num shows the position and total of the filmstrip as text.
        return ((TextView) activity.findViewById(R.id.actionbar_num)).getText().toString();
    }
}
