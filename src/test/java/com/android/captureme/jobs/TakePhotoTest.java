/*
 * Tests drive CameraActivity through a CameraHost and press the shutter by sending touch events to
 * the middle shutter button. They then check the results: files in Storage.DIRECTORY,
 * ACTION_NEW_PICTURE intents recorded by Robolectric's shadow application, the MediaStore row and
 * the thumbnail view. pressShutter and pictures are static so other tests can reuse them. The
 * save-queue test swaps the AsyncTask executor for a list, so that saves run only when the test
 * runs them.
 */
package com.android.captureme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.ShadowCameraDevice;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore.Images;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.Exif;
import com.android.captureme.R;
import com.android.captureme.storage.Storage;
import com.android.captureme.uipackage.common.ThumbnailSwitcher;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * A touch on the shutter takes a photo: a JPEG with EXIF in the camera folder, its
 * MediaStore row, the new-picture broadcast and the thumbnail. With too little storage the shot
 * is refused with its message; while twenty photos wait to be saved the shutter takes no more.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePhotoTest {
    /**
     * Serves three uses: the content resolver for the row query, the string resource for the toast
     * text, and the shadow's recorded broadcasts.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** A finger on the shutter and off again. */
    static void pressShutter(CameraHost host, CameraActivity activity) {
        // The touch lands at the centre of the laid-out shutter so both events fall inside its
        // bounds.
        View shutter = activity.findViewById(R.id.camera_shutter_middle_button);
        long down = SystemClock.uptimeMillis();
        float x = shutter.getWidth() / 2f;
        float y = shutter.getHeight() / 2f;
        shutter.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Host time passes between press and release, so the shutter sees a held finger rather
        // than both events at one instant.
        host.runFor(100);
        // The original down time is reused as the gesture's down time, which ties this ACTION_UP
        // to the ACTION_DOWN above as one gesture.
        shutter.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The one picture taken: its EXIF says portrait, and it has the camera's picture size. */
    static Bitmap onlyPicture() throws IOException {
        // Exactly one file must exist in the camera folder, so a leftover or duplicate shot fails
        // here.
        File[] files = pictures();
        assertEquals(1, files.length);
        byte[] jpeg = Files.readAllBytes(files[0].toPath());
        // The orientation is read from the raw JPEG bytes before decoding, because decoding drops
        // EXIF.
        assertEquals(90, Exif.getOrientation(jpeg));
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The pixels stay landscape at 2048×1536, and only the EXIF tag of 90 makes the picture
        // portrait.
        assertEquals(2048, picture.getWidth());
        assertEquals(1536, picture.getHeight());
        return picture;
    }

    static File[] pictures() {
        // File.listFiles gives null when the folder does not exist, so that case becomes an empty
        // array and callers can use length without a null check.
        File[] files = new File(Storage.DIRECTORY).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void shutterSavesAJpegWithExifItsRowBroadcastAndThumbnail() throws Exception {
        CameraHost host = new CameraHost();
        CameraActivity activity = host.launch();
        ThumbnailSwitcher thumbnail = (ThumbnailSwitcher) activity.findViewById(R.id.thumbnail_switcher);
        assertFalse(thumbnail.isShown());

        pressShutter(host, activity);
        // Waits for exactly one new-picture intent; the file, row and thumbnail are checked only
        // after this point.
        host.runUntil("the new-picture broadcast", () -> newPictures().size() == 1);

        onlyPicture();
        // The intent's data is the content URI of the MediaStore row that the save inserted.
        Uri row = newPictures().get(0).getData();
        // The projection order fixes the column indices 0, 1 and 2 read below.
        try (Cursor cursor = mApp.getContentResolver().query(row, new String[] {
                Images.ImageColumns.DATA, Images.ImageColumns.MIME_TYPE,
                Images.ImageColumns.ORIENTATION }, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The row's DATA path must match the absolute path of the only file on disk.
            assertEquals(pictures()[0].getAbsolutePath(), cursor.getString(0));
            assertEquals("image/jpeg", cursor.getString(1));
            assertEquals(90, cursor.getInt(2));
        }
        assertTrue(thumbnail.isShown());
        assertNotNull(((ImageView) thumbnail.getCurrentView()).getDrawable());
    }

    @Test
    public void lowStorageRefusesTheShotWithItsMessage() {
        CameraHost host = new CameraHost();
        CameraActivity activity = host.launch();
        // 20L << 20 is 20 × 1,048,576 = 20,971,520, which this test treats as too little free
        // space to shoot.
        CameraHost.setFreeSpace(20L << 20);

        pressShutter(host, activity);
        // Runs a fixed time instead of runUntil, because success here is that no file and no
        // broadcast ever appear.
        host.runFor(2000);

        assertEquals(0, pictures().length);
        assertTrue(newPictures().isEmpty());
        // The toast uses a custom view, so its text is read from the toast_message TextView in
        // that view.
        TextView message = (TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_message);
        assertEquals(mApp.getString(R.string.storage_not_enough_for_camera_to_work),
                message.getText().toString());
    }

    @Test
    public void aFullSaveQueueRefusesTheShutterUntilASaveIsDone() {
        CameraHost host = new CameraHost();
        CameraActivity activity = host.launch();
        // With overrideExecutor(saves::add) each save is only appended here and never runs, so
        // every shot stays pending until the test calls run.
        List<Runnable> saves = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(saves::add);
        // Twenty shots are taken. Each one waits until its own save is queued, then 300 more
        // before the next press; i is copied to the final shots for use in the lambda.
        for (int i = 1; i <= 20; i++) {
            final int shots = i;
            pressShutter(host, activity);
            host.runUntil("save " + i + " queued", () -> saves.size() == shots);
            host.runFor(300);
        }

        // The twenty-first press must add no save while the preview keeps running, so the shot is
        // refused without stopping the camera.
        pressShutter(host, activity);
        host.runFor(1000);
        assertEquals(20, saves.size());
        assertTrue(ShadowCameraDevice.lastOpened().isPreviewing());

        // Running the oldest save brings the list to 19, and the next press must bring it back to
        // 20.
        saves.remove(0).run();
        host.runFor(100);
        pressShutter(host, activity);
        host.runUntil("a new save queued", () -> saves.size() == 20);
    }

    private List<Intent> newPictures() {
        // Keeps only the ACTION_NEW_PICTURE intents from everything the application broadcast.
        List<Intent> sent = shadowOf(mApp).getBroadcastIntents();
        sent.removeIf(i -> !Camera.ACTION_NEW_PICTURE.equals(i.getAction()));
        return sent;
    }
}
