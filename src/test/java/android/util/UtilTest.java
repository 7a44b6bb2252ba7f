/*
 * Checks the camera helpers in Util and the picture naming in NamedImages against fixed inputs,
 * under Robolectric with shadow cameras registered before each test. The expected values pin down
 * how sensor and device angles combine, and where orientation rounding switches. They also fix how
 * preview and picture sizes are chosen, and how names of pictures taken in the same second stay
 * apart.
 */
package android.util;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.view.OrientationEventListener;

import com.android.captureme.storage.NamedImages;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private static final int BACK = 0;
    private static final int FRONT = 1;

    /**
     * Camera 0 faces back with its sensor at 90 degrees and camera 1 faces front at 270; the angle
     * expectations below rest on these two values.
     */
    @Before
    public void setUp() {
        addCamera(BACK, CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(FRONT, CameraInfo.CAMERA_FACING_FRONT, 270);
    }

    private static void addCamera(int id, int facing, int orientation) {
        CameraInfo info = new CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void jpegRotationAddsDeviceAngleForBackAndSubtractsForFront() {
        // Back adds the angles: 90 + 180 = 270, and 90 + 270 = 360 wraps to 0. Front subtracts:
        // 270 - 180 = 90, and 270 - 0 = 270.
        assertEquals(270, Util.getJpegRotation(BACK, 180));
        assertEquals(0, Util.getJpegRotation(BACK, 270));
        assertEquals(90, Util.getJpegRotation(FRONT, 180));
        assertEquals(270, Util.getJpegRotation(FRONT, 0));
        // An unknown orientation counts as 0.
        assertEquals(0, Util.getJpegRotation(BACK, OrientationEventListener.ORIENTATION_UNKNOWN));
    }

    @Test
    public void displayOrientationUndoesDisplayRotationAndMirrorsFront() {
        // Back gives (90 - rotation) mod 360, so a rotation of 270 gives 180. Front gives 360
        // minus (270 + rotation) mod 360, so 0 gives 90 and 90 gives 0.
        assertEquals(90, Util.getDisplayOrientation(0, BACK));
        assertEquals(0, Util.getDisplayOrientation(90, BACK));
        assertEquals(180, Util.getDisplayOrientation(270, BACK));
        assertEquals(90, Util.getDisplayOrientation(0, FRONT));
        assertEquals(0, Util.getDisplayOrientation(90, FRONT));
    }

    @Test
    public void roundOrientationKeepsLastValueWithinHysteresis() {
        // With no previous value the split is at 45. With a previous value, the angle must pass
        // the midpoint by 5 more degrees before the result changes. So from 0, 49 stays and 50
        // moves to 90; from 90, 41 stays. From 0, 311 stays while 310 becomes 270.
        assertEquals(0, Util.roundOrientation(44, OrientationEventListener.ORIENTATION_UNKNOWN));
        assertEquals(90, Util.roundOrientation(46, OrientationEventListener.ORIENTATION_UNKNOWN));
        assertEquals(0, Util.roundOrientation(49, 0));
        assertEquals(90, Util.roundOrientation(50, 0));
        assertEquals(90, Util.roundOrientation(41, 90));
        assertEquals(0, Util.roundOrientation(355, 90));
        assertEquals(0, Util.roundOrientation(311, 0));
        assertEquals(270, Util.roundOrientation(310, 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void previewSizeMatchesRatioThenScreenShortSide() {
        // At 360x640 dp and xxhdpi the screen's short side is 1080 px. Among sizes with the asked
        // ratio, the height nearest 1080 wins, so 4:3 picks 1440x1080 over 1280x960 and 640x480.
        Camera camera = Camera.open(BACK);
        List<Camera.Size> sizes = Arrays.asList(camera.new Size(1920, 1080),
                camera.new Size(640, 480), camera.new Size(1440, 1080), camera.new Size(1280, 960),
                camera.new Size(720, 720));
        assertEquals(camera.new Size(1440, 1080), Util.getOptimalPreviewSize(
                RuntimeEnvironment.getApplication(), sizes, 4.0 / 3.0));
        assertEquals(camera.new Size(720, 720), Util.getOptimalPreviewSize(
                RuntimeEnvironment.getApplication(), sizes, 1.0));
        // No 3:2 size: the height closest to the 1080 px short side wins, first one first.
        assertEquals(camera.new Size(1920, 1080), Util.getOptimalPreviewSize(
                RuntimeEnvironment.getApplication(), sizes, 1.5));
        camera.release();
    }

    @Test
    public void pictureSizeIsLargestOfRatioOrClosestRatio() {
        List<String> sizes = Arrays.asList("1920x1080", "3264x2448", "4160x3120", "4160x2340",
                "2448x2448");
        // Among sizes with the asked ratio the largest wins. With no match, the closest ratio wins
        // and ties go to the larger size, as 4160x3120 beats 3264x2448 for a square request.
        assertEquals("4160x3120", Util.getOptimalPictureSize(sizes, 4.0 / 3.0));
        assertEquals("2448x2448", Util.getOptimalPictureSize(sizes, 1.0));
        assertEquals("4160x3120",
                Util.getOptimalPictureSize(Arrays.asList("3264x2448", "4160x3120"), 1.0));
    }

    @Test
    public void jpegNamesTakenInOneSecondStayDistinct() {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.JANUARY, 2, 3, 4, 5);
        c.set(Calendar.MILLISECOND, 100);
        long t = c.getTimeInMillis();
        NamedImages images = new NamedImages();
        images.nameNewImage(t);
        images.nameNewImage(t + 500);
        images.nameNewImage(t + 1000);
        // A second picture within the same second gets "_1" appended; one taken a second later
        // gets a plain new name again.
        assertEquals("IMG_20240102_030405", images.getNextNameEntity().title);
        assertEquals("IMG_20240102_030405_1", images.getNextNameEntity().title);
        assertEquals("IMG_20240102_030406", images.getNextNameEntity().title);
    }
}
