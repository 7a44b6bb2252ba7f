/*
 * Launches the camera through CameraActivityWraper with an IMAGE_CAPTURE intent and presses the
 * shutter through TakePhotoTest. It waits for the review's Save button before clicking Save or
 * Cancel. Outcomes are read from the activity's result through Robolectric's shadow, from the
 * EXTRA_OUTPUT file, and from whether the review views are still in the layout.
 * TakePhotoTest.pictures() checks whether the shot also lands among the camera's own pictures.
 */
package com.android.captureme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraActivityWraper;
import com.android.captureme.CameraHost;
import com.android.captureme.Exif;
import com.android.captureme.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Another app asks for a picture (IMAGE_CAPTURE). The shot is shown for review; Save
 * hands it back (into EXTRA_OUTPUT, or as an in-line bitmap) and finishes, Cancel returns to the
 * viewfinder; with quickCapture it is handed back at once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureForAppTest {
    private CameraHost mHost = new CameraHost();

    private CameraActivity launch(Intent intent) {
        // Every test launches through the wrapper class, with the given intent as its launching
        // intent.
        return mHost.launch(CameraActivityWraper.class, intent);
    }

    private void shootAndWaitForReview(CameraActivity activity) {
        TakePhotoTest.pressShutter(mHost, activity);
        // The review counts as ready once the Save button is shown.
        mHost.runUntil("the review", () -> activity.findViewById(R.id.save_btn).isShown());
    }

    @Test
    public void saveWritesThePictureToExtraOutputAndFinishes() throws Exception {
        File output = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "shot.jpg");
        CameraActivity activity = launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output)));

        shootAndWaitForReview(activity);
        ImageView review = (ImageView) activity.findViewById(R.id.review_image);
        assertTrue(review.isShown());
        assertNotNull(review.getDrawable());
        activity.findViewById(R.id.save_btn).performClick();
        // Runs 100 ms so the click's result and finish take effect before the checks.
        mHost.runFor(100);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        byte[] jpeg = Files.readAllBytes(output.toPath());
        // The returned JPEG keeps the capture's orientation of 90 and starts with the JPEG
        // start-of-image marker 0xFF 0xD8.
        assertEquals(90, Exif.getOrientation(jpeg));
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, new byte[] {jpeg[0], jpeg[1]});
        // There are zero pictures in the camera's own store, so the shot went only to
        // EXTRA_OUTPUT.
        assertEquals(0, TakePhotoTest.pictures().length);
    }

    @Test
    public void withoutExtraOutputSaveReturnsAnInlineBitmapTurnedUpright() {
        CameraActivity activity = launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));

        shootAndWaitForReview(activity);
        activity.findViewById(R.id.save_btn).performClick();
        mHost.runFor(100);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap data = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        // Taller than wide means the bitmap was turned upright; its area is capped at 51200
        // pixels, for example 160 by 320.
        assertTrue(data.getHeight() > data.getWidth());
        assertTrue(data.getWidth() * data.getHeight() <= 51200);
    }

    @Test
    public void cancelReturnsToTheViewfinderWithACancelledResult() {
        CameraActivity activity = launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));

        shootAndWaitForReview(activity);
        activity.findViewById(R.id.cancel_btn).performClick();
        mHost.runFor(100);

        // Cancel keeps the activity running with a cancelled result, removes the review image from
        // the layout and enables the shutter again.
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(activity.findViewById(R.id.save_btn).isShown());
        assertNull(activity.findViewById(R.id.review_image));
        assertTrue(activity.findViewById(R.id.camera_shutter_middle_button).isEnabled());
    }

    @Test
    public void quickCaptureHandsThePictureBackWithoutReview() {
        // quickCapture skips review, so the shutter alone makes the activity finish with an
        // in-line bitmap.
        CameraActivity activity = launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra("android.intent.extra.quickCapture", true));

        TakePhotoTest.pressShutter(mHost, activity);
        mHost.runUntil("the result", () -> activity.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNotNull(shadowOf(activity).getResultIntent().getParcelableExtra("data"));
        // The review image is never added on this path.
        assertNull(activity.findViewById(R.id.review_image));
    }

    @Test
    public void anOutputInsideTheAppsOwnDataIsRefused() {
        // getFilesDir is the app's own private storage; such an output is refused with a cancelled
        // result, and the file is never created.
        File output = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.jpg");
        CameraActivity activity = launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output)));

        shootAndWaitForReview(activity);
        activity.findViewById(R.id.save_btn).performClick();
        mHost.runFor(100);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(output.exists());
    }
}
