package com.android.captureme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.ShadowCameraDevice;
import android.provider.MediaStore.Images;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * After a photo, a tap on the thumbnail moves the camera's filmstrip to the picture just
 * taken; back returns to the camera. After leaving the camera and coming back the thumbnail shows
 * the last photo, and goes if that was deleted meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailToGalleryTest {
    private final CameraHost mHost = new CameraHost();

    @After
    public void tearDown() {
        mHost.close();
    }

    /** The photo page's picture, laid over the camera's GL view. */
    static ImageView photoView(CameraActivity activity) {
        View root = activity.findViewById(R.id.gl_root_view);
        ViewGroup parent = (ViewGroup) root.getParent();
        return (ImageView) parent.getChildAt(parent.indexOfChild(root) + 1);
    }

    /**
     * Takes a photo with the shutter, then taps the thumbnail it leaves; taken counts the photos
     * the camera has saved in the test with this one.
     */
    static ImageView takePhotoAndTapThumbnail(CameraHost host, CameraActivity activity, int taken) {
        TakePhotoTest.pressShutter(host, activity);
        View thumbnail = activity.findViewById(R.id.thumbnail_switcher);
        host.runUntil("the new-picture broadcast", () -> newPictures() == taken);
        host.runUntil("the thumbnail", thumbnail::isShown);
        thumbnail.performClick();
        ImageView photo = photoView(activity);
        host.runUntil("the picture", () -> photo.isShown() && photo.getDrawable() != null);
        return photo;
    }

    private static long newPictures() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Camera.ACTION_NEW_PICTURE.equals(i.getAction())).count();
    }

    @Test
    public void theThumbnailShowsThePhotoJustTakenAndBackReturnsToTheCamera() {
        CameraActivity activity = mHost.launch();

        ImageView photo = takePhotoAndTapThumbnail(mHost, activity, 1);

        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(1536, shown.getWidth());
        assertEquals(2048, shown.getHeight());
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.actionbar_num)).getText().toString());

        activity.onBackPressed();
        mHost.runFor(500);

        assertFalse(photo.isShown());
        assertFalse(activity.isFinishing());
        assertTrue(ShadowCameraDevice.lastOpened().isPreviewing());
        assertTrue(activity.findViewById(R.id.camera_shutter_middle_button).isShown());
    }

    /** The user leaves the camera, whileAway happens, and the user comes back to it. */
    private void leaveAndComeBack(Runnable whileAway) {
        mHost.controller().pause().stop();
        whileAway.run();
        mHost.controller().restart().start().resume();
        mHost.runFor(1000);
    }

    @Test
    public void afterComingBackTheThumbnailOpensTheLastPhotoAndGoesWithIt() {
        CameraActivity activity = mHost.launch();
        TakePhotoTest.pressShutter(mHost, activity);
        mHost.runUntil("the new-picture broadcast", () -> newPictures() == 1);
        View thumbnail = activity.findViewById(R.id.thumbnail_switcher);

        leaveAndComeBack(() -> { });
        assertTrue(thumbnail.isShown());
        thumbnail.performClick();
        ImageView photo = photoView(activity);
        mHost.runUntil("the picture", () -> photo.isShown() && photo.getDrawable() != null);
        activity.onBackPressed();

        leaveAndComeBack(() -> RuntimeEnvironment.getApplication().getContentResolver()
                .delete(Images.Media.EXTERNAL_CONTENT_URI, null, null));
        mHost.runUntil("the thumbnail to go with the photo", () -> !thumbnail.isShown());
    }
}
