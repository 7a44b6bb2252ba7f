/*
 * Drives beauty-shot mode end to end. Before each launch the okao.faces system property describes
 * the faces to report, and tearDown clears it. Results are observed from outside: the face view's
 * count, frame-coloured pixels counted on a drawing of the window or in the saved files, the
 * shutter animation type read by reflection from the screen nail, and the number of pictures. File
 * counting and the shutter press come from helpers in TakePhotoTest, and setting changes from
 * PhotoFilterTest.
 */
package com.android.captureme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Util;
import android.view.MotionEvent;
import android.view.View;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.R;
import com.android.captureme.glui.CaptureAnimManager;
import com.android.captureme.setting.CameraSettings;
import com.android.captureme.uipackage.common.FaceAgeInfoView;
import com.android.imageproc.ImageProc;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * In beauty-shot mode the faces the engine finds are framed on the preview with their age
 * and gender; the gender picks the shutter animation; the shot is saved twice, plain and with
 * the face info drawn on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyShotTest {
    private static final String FACES = "okao.faces";
    /** The colour of the face frame drawable. */
    private static final int FRAME = 0xFF46B356;

    /**
     * A new host per test; the launch and every runUntil and runFor call go through it.
     */
    private final CameraHost mHost = new CameraHost();

    @After
    public void tearDown() {
        // A system property outlives the test, so it must be cleared before the next test
        // launches.
        System.clearProperty(FACES);
        ImageProc.pause();
    }

    private CameraActivity launchSeeing(String faces) {
        System.setProperty(FACES, faces);
        return mHost.launch();
    }

    private static FaceAgeInfoView faceView(CameraActivity activity) {
        return (FaceAgeInfoView) activity.findViewById(R.id.face_age_view);
    }

    /** The window as the display draws it. */
    private static Bitmap screen(CameraActivity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        return screen;
    }

    /** Pixels of bitmap (every fourth row and column) close to color. */
    private static int pixels(Bitmap bitmap, int color) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                int c = bitmap.getPixel(x, y);
                // The distance is the sum of the absolute red, green and blue differences, with
                // alpha ignored; for example, 0xFF50B356 differs from FRAME by 10 in red and is
                // counted. Sampling one pixel in sixteen means a count above 1000 stands for
                // roughly 16000 frame-coloured pixels.
                if (Math.abs(Color.red(c) - Color.red(color)) + Math.abs(Color.green(c) - Color.green(color))
                        + Math.abs(Color.blue(c) - Color.blue(color)) < 30) {
                    count++;
                }
            }
        }
        return count;
    }

    private static int shutterAnimation(CameraActivity activity) {
        // The animation manager is private to the screen nail, so reflection reads the type chosen
        // for the last shot.
        CaptureAnimManager anim = ReflectionHelpers.getField(activity.getCameraScreenNail(),
                "mCaptureAnimManager");
        return anim.animateType();
    }

    @Test
    public void aFaceIsFramedOnThePreviewAndOnASecondPicture() {
        // The two face tests differ only in the last two fields of this description, and they get
        // the female and male animations respectively.
        CameraActivity activity = launchSeeing("300,200,600,500,0,30");
        mHost.runUntil("the face on the preview", () -> faceView(activity).getFaceCount() == 1);
        assertTrue(faceView(activity).isShown());
        // More than 1000 sampled frame pixels show the frame is actually drawn on screen, not just
        // counted by the view.
        assertTrue(pixels(screen(activity), FRAME) > 1000);

        TakePhotoTest.pressShutter(mHost, activity);
        assertEquals(CaptureAnimManager.ANIM_FEMALE_BEAUTY, shutterAnimation(activity));
        // Beauty mode with a face saves two files for each press.
        mHost.runUntil("two pictures", () -> TakePhotoTest.pictures().length == 2);
        mHost.runFor(500);

        File[] files = TakePhotoTest.pictures();
        int[] framed = new int[2];
        for (int i = 0; i < 2; i++) {
            Bitmap picture = BitmapFactory.decodeFile(files[i].getPath());
            // Both files have the full picture size, so the framed copy is not a preview-sized
            // image.
            assertEquals(2048, picture.getWidth());
            assertEquals(1536, picture.getHeight());
            framed[i] = pixels(picture, FRAME);
        }
        // The order of the listed files is not relied on; sorting puts the plain picture first and
        // the framed one second.
        Arrays.sort(framed);
        assertEquals(0, framed[0]);
        assertTrue(framed[1] > 1000);
    }

    @Test
    public void aManGetsTheMaleAnimationAndNoFaceTheBlink() {
        CameraActivity activity = launchSeeing("300,200,600,500,1,40");
        mHost.runUntil("the face on the preview", () -> faceView(activity).getFaceCount() == 1);
        TakePhotoTest.pressShutter(mHost, activity);
        assertEquals(CaptureAnimManager.ANIM_MALE_BEAUTY, shutterAnimation(activity));
        mHost.runUntil("two pictures", () -> TakePhotoTest.pictures().length == 2);

        System.clearProperty(FACES);
        // Once the property is cleared, the test waits until the preview shows no face before
        // shooting again.
        mHost.runUntil("no face on the preview", () -> faceView(activity).getFaceCount() == 0);
        mHost.runFor(500);
        TakePhotoTest.pressShutter(mHost, activity);
        // With no face, the ordinary blink is used and only one file is added, which the count
        // after another 500 ms confirms.
        assertEquals(CaptureAnimManager.ANIM_BLINK, shutterAnimation(activity));
        mHost.runUntil("a third picture", () -> TakePhotoTest.pictures().length == 3);
        mHost.runFor(500);
        assertEquals(3, TakePhotoTest.pictures().length);
    }

    @Test
    public void theBeautySettingTurnsFaceDetectionOffAndOn() {
        CameraActivity activity = launchSeeing("300,200,600,500,0,30");
        mHost.runUntil("the face on the preview", () -> faceView(activity).getFaceCount() == 1);

        // With the beauty setting off, the face is still present but ignored: blink animation and
        // a single picture.
        PhotoFilterTest.choose(activity, "pref_camera_beautyshot_key", "off");
        mHost.runFor(500);
        TakePhotoTest.pressShutter(mHost, activity);
        assertEquals(CaptureAnimManager.ANIM_BLINK, shutterAnimation(activity));
        mHost.runUntil("a picture", () -> TakePhotoTest.pictures().length == 1);
        mHost.runFor(500);
        assertEquals(1, TakePhotoTest.pictures().length);

        // Turned back on, the same face gives the female animation and two more files, three in
        // total.
        PhotoFilterTest.choose(activity, "pref_camera_beautyshot_key", "on");
        mHost.runFor(500);
        TakePhotoTest.pressShutter(mHost, activity);
        assertEquals(CaptureAnimManager.ANIM_FEMALE_BEAUTY, shutterAnimation(activity));
        mHost.runUntil("two more pictures", () -> TakePhotoTest.pictures().length == 3);
    }

    @Test
    public void theLevelPanelShowsAndAPickedLevelReachesItsPreference() {
        // Launched with no faces, since only the level panel matters here.
        CameraActivity activity = launchSeeing("");
        mHost.runUntil("the level panel", () -> activity.findViewById(R.id.progress_view) != null
                && activity.findViewById(R.id.progress_view).isShown());
        mHost.runFor(500);
        View level = activity.findViewById(R.id.progress_view);
        long now = SystemClock.uptimeMillis();
        // At the track's right end (it runs from 10 to 260 dp, its thumb 115 dp down).
        float x = Util.dpToPixel(255), y = Util.dpToPixel(115);
        // 255 dp is 245 of the track's 250 dp from its left end; a down and an up at the same
        // point and time make a tap, not a drag.
        level.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        level.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The settings object is private to the context scheduler, so it is read by reflection.
        CameraSettings settings = ReflectionHelpers.getField(activity.getContextScheduler(), "mSetting");
        assertEquals("5", settings.getPreferenceValueFromKey("pref_camera_beautyshot_all_key"));
    }
}
