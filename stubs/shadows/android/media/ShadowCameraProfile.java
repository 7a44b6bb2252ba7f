/*
 * Stand-in for the device's camera profile (media profiles) behind android.media.CameraProfile:
 * every camera offers the three JPEG encoding qualities low, medium and high.
 */
package android.media;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CameraProfile.class)
public class ShadowCameraProfile {
    private static final int[] QUALITY_LEVELS = {70, 85, 95};

    @Implementation
    protected static int native_get_num_image_encoding_quality_levels(int cameraId) {
        return QUALITY_LEVELS.length;
    }

    @Implementation
    protected static int native_get_image_encoding_quality_level(int cameraId, int index) {
        return QUALITY_LEVELS[index];
    }
}
