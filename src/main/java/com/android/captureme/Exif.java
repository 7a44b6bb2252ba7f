package com.android.captureme;

import com.android.captureme.exif.ExifInterface;
import com.android.captureme.exif.ExifInvalidFormatException;
import com.android.gallery3d.util.Log;

import java.io.IOException;

/**
 * The EXIF data and orientation of a JPEG the camera delivered.
 */
public class Exif {
    private static final String TAG = "CameraExif";

    /**
     * The EXIF data of jpeg, or null when it has none or cannot be read.
     */
    public static ExifInterface getExif(byte[] jpeg) {
        ExifInterface exif = new ExifInterface();
        try {
            exif.readExif(jpeg);
        } catch (IOException | ExifInvalidFormatException e) {
            Log.w(TAG, "No EXIF data read: " + e.getMessage());
            return null;
        }
        return exif;
    }

    /**
     * The clockwise rotation, in degrees, the EXIF orientation asks for.
     */
    public static int getOrientation(ExifInterface exif) {
        return exif.getRotation();
    }

    /**
     * The clockwise rotation of jpeg in degrees; 0 without EXIF data.
     */
    public static int getOrientation(byte[] jpeg) {
        ExifInterface exif = getExif(jpeg);
        return exif == null ? 0 : getOrientation(exif);
    }
}
