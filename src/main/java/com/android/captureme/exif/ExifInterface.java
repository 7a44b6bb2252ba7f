package com.android.captureme.exif;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The EXIF block of a JPEG: read from the picture the camera delivered and written onto the
 * picture that is saved (which may have been processed since), so the saved file keeps the
 * capture's tags. Tag values are read through android.media.ExifInterface.
 */
public class ExifInterface {
    private static final int MARKER_PREFIX = 0xFF;
    private static final int MARKER_SOI = 0xD8;
    private static final int MARKER_APP1 = 0xE1;
    private static final int MARKER_SOS = 0xDA;
    private static final String EXIF_HEADER = "Exif\0\0";

    // The APP1 segment, marker and length included.
    private byte[] mExifSegment;
    private int mRotation;

    /**
     * Reads the EXIF block of a JPEG; a JPEG without one is refused like a broken one.
     */
    public void readExif(byte[] jpeg) throws IOException, ExifInvalidFormatException {
        if (jpeg.length < 4 || (jpeg[0] & 0xFF) != MARKER_PREFIX || (jpeg[1] & 0xFF) != MARKER_SOI) {
            throw new ExifInvalidFormatException("Invalid JPEG format");
        }
        for (int pos = 2; isSegment(jpeg, pos); pos = segmentEnd(jpeg, pos)) {
            if (isExifSegment(jpeg, pos)) {
                mExifSegment = Arrays.copyOfRange(jpeg, pos, segmentEnd(jpeg, pos));
                mRotation = toRotation(new android.media.ExifInterface(
                        new ByteBufferInputStream(ByteBuffer.wrap(jpeg))).getAttributeInt(
                        android.media.ExifInterface.TAG_ORIENTATION,
                        android.media.ExifInterface.ORIENTATION_NORMAL));
                return;
            }
        }
        throw new ExifInvalidFormatException("No EXIF data");
    }

    private static int toRotation(int orientation) {
        switch (orientation) {
            case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The rotation, in degrees clockwise, the orientation tag asks for.
     */
    public int getRotation() {
        return mRotation;
    }

    /**
     * Writes jpeg to path with this EXIF block in place of its own.
     */
    public void writeExif(byte[] jpeg, String path) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            out.write(jpeg, 0, 2);
            out.write(mExifSegment);
            int pos = 2;
            for (; isSegment(jpeg, pos); pos = segmentEnd(jpeg, pos)) {
                if (!isExifSegment(jpeg, pos)) {
                    out.write(jpeg, pos, segmentEnd(jpeg, pos) - pos);
                }
            }
            out.write(jpeg, pos, jpeg.length - pos);
        } finally {
            out.close();
        }
    }

    // A segment with a length starts at pos; the scan (SOS) ends the segments.
    private static boolean isSegment(byte[] jpeg, int pos) {
        return pos + 4 <= jpeg.length && (jpeg[pos] & 0xFF) == MARKER_PREFIX
                && (jpeg[pos + 1] & 0xFF) != MARKER_SOS;
    }

    private static int segmentEnd(byte[] jpeg, int pos) {
        return Math.min(jpeg.length, pos + 2 + (((jpeg[pos + 2] & 0xFF) << 8) | (jpeg[pos + 3] & 0xFF)));
    }

    private static boolean isExifSegment(byte[] jpeg, int pos) {
        return (jpeg[pos + 1] & 0xFF) == MARKER_APP1 && pos + 10 <= jpeg.length
                && new String(jpeg, pos + 4, 6, StandardCharsets.ISO_8859_1).equals(EXIF_HEADER);
    }
}
