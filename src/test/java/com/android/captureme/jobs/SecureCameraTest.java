/*
 * Compares the lock-screen launch with a plain launch, with one older picture already stored.
 * setUp adds IMG_EARLIER.jpg through Pictures before each test. tearDown closes the host and
 * removes every added picture, so each test starts with only that earlier picture. The
 * actionbar_num counter of the gallery opened from the thumbnail tells which pictures it holds:
 * 1/1 for a secure session, and 1/2 for the launcher camera, which also counts the earlier
 * picture.
 */
package com.android.captureme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.R;
import com.android.captureme.SecureCameraActivity;
import com.android.captureme.storage.Storage;
import com.android.gallery3d.Pictures;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The camera started over the lock screen (STILL_IMAGE_CAMERA_SECURE) shows over the
 * keyguard, and its gallery holds only the pictures taken in that session.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecureCameraTest {
    private final CameraHost mHost = new CameraHost();

    @Before
    public void setUp() throws Exception {
        // The secure gallery must leave this earlier picture out.
        Pictures.add(new File(Storage.DIRECTORY, "IMG_EARLIER.jpg"));
    }

    @After
    public void tearDown() {
        mHost.close();
        // Runs after close, so the next test starts with no pictures left from this one.
        Pictures.removeAll();
    }

    private CameraActivity launchSecure() {
        return mHost.launch(SecureCameraActivity.class,
                new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE));
    }

    private static String title(CameraActivity activity) {
        return ((TextView) activity.findViewById(R.id.actionbar_num)).getText().toString();
    }

    @Test
    public void theLockScreenCameraShowsOnlyThePictureTakenInIt() {
        CameraActivity activity = launchSecure();

        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        // Nothing has been taken yet in this session, so the thumbnail switcher stays hidden even
        // though an earlier picture exists.
        assertFalse(activity.findViewById(R.id.thumbnail_switcher).isShown());

        ThumbnailToGalleryTest.takePhotoAndTapThumbnail(mHost, activity, 1);

        assertEquals("1/1", title(activity));
    }

    @Test
    public void theLockScreenCameraClosesWhenTheScreenGoesOff() {
        CameraActivity activity = launchSecure();
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // idle runs the pending work, so the screen-off receiver has had its turn before
        // isFinishing is read.
        mHost.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachLockScreenSessionHasAnAlbumOfItsOwn() {
        CameraActivity first = launchSecure();
        ThumbnailToGalleryTest.takePhotoAndTapThumbnail(mHost, first, 1);
        mHost.close();

        CameraActivity second = launchSecure();
        // The second session also starts with no thumbnail, although the first session's photo is
        // stored.
        assertFalse(second.findViewById(R.id.thumbnail_switcher).isShown());
        ThumbnailToGalleryTest.takePhotoAndTapThumbnail(mHost, second, 2);

        // Only the second session's photo is counted, not the first session's photo and not the
        // earlier picture.
        assertEquals("1/1", title(second));
    }

    @Test
    public void theCameraFromTheLauncherShowsEveryPicture() {
        CameraActivity activity = mHost.launch();
        ThumbnailToGalleryTest.takePhotoAndTapThumbnail(mHost, activity, 1);

        // The plain launch counts the new photo together with IMG_EARLIER.jpg.
        assertEquals("1/2", title(activity));
    }
}
