/*
 * Checks that a capture's EXIF orientation is read as degrees and is kept when the picture is
 * saved. Test JPEGs are made by writing PLAIN_JPEG to a temporary file and tagging it with the
 * platform's android.media.ExifInterface. That class is written out in full because the project
 * has its own ExifInterface under the same simple name. The project's Exif helper is read both
 * from a parsed EXIF object and from raw bytes, and Storage.WriteImage must put the capture's
 * parsed EXIF onto picture data that has none.
 */
package com.android.captureme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.android.captureme.exif.ExifInterface;
import com.android.captureme.storage.Storage;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The orientation of a capture: read from the JPEG the camera delivers, and kept on the picture
 * Storage writes, even when that picture was processed into a JPEG without EXIF data.
 */
@RunWith(RobolectricTestRunner.class)
public class ExifTest {
    // A JPEG of one pixel: SOI, JFIF, SOF0, SOS, scan data, EOI.
    private static final byte[] PLAIN_JPEG = bytes(
            0xFF, 0xD8,
            0xFF, 0xE0, 0x00, 0x10, 'J', 'F', 'I', 'F', 0x00, 0x01, 0x01, 0x00, 0x00, 0x01, 0x00, 0x01, 0x00, 0x00,
            0xFF, 0xC0, 0x00, 0x0B, 0x08, 0x00, 0x01, 0x00, 0x01, 0x01, 0x01, 0x11, 0x00,
            0xFF, 0xDA, 0x00, 0x08, 0x01, 0x01, 0x00, 0x00, 0x3F, 0x00,
            0x12, 0x34, 0x56,
            0xFF, 0xD9);

    /**
     * Each test gets a fresh temporary directory for the tagged copies and the saved picture, and
     * the directory is removed afterwards.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void savedPictureKeepsTheOrientationOfTheCapture() throws Exception {
        byte[] captured = withOrientation(android.media.ExifInterface.ORIENTATION_ROTATE_90);
        // Parsed once here and passed to WriteImage below, so the written file's orientation can
        // only come from this object, since PLAIN_JPEG itself has no EXIF.
        ExifInterface exif = Exif.getExif(captured);
        assertEquals(90, Exif.getOrientation(exif));

        File saved = mFolder.newFile("IMG_1.jpg");
        new Storage().WriteImage(RuntimeEnvironment.getApplication().getContentResolver(),
                saved.getPath(), 0, null, 90, exif, PLAIN_JPEG, 1, 1,
                Uri.parse("content://media/external/images/media/1"));

        byte[] written = Files.readAllBytes(saved.toPath());
        assertEquals(90, Exif.getOrientation(written));
        // The tail of PLAIN_JPEG from offset 33 must end the written file byte for byte, so EXIF
        // is added in front while the image data after it passes through unchanged.
        byte[] scan = Arrays.copyOfRange(PLAIN_JPEG, 33, PLAIN_JPEG.length);
        assertArrayEquals(scan, Arrays.copyOfRange(written, written.length - scan.length, written.length));
    }

    @Test
    public void orientationOfEachRotation() throws Exception {
        assertEquals(180, Exif.getOrientation(withOrientation(android.media.ExifInterface.ORIENTATION_ROTATE_180)));
        assertEquals(270, Exif.getOrientation(withOrientation(android.media.ExifInterface.ORIENTATION_ROTATE_270)));
        // ORIENTATION_NORMAL maps to 0, the same value getOrientation gives for a JPEG with no
        // EXIF at all.
        assertEquals(0, Exif.getOrientation(withOrientation(android.media.ExifInterface.ORIENTATION_NORMAL)));
    }

    @Test
    public void aJpegWithoutExifHasNoneToCarry() {
        // The modes then fall back to the rotation they asked the camera for.
        assertNull(Exif.getExif(PLAIN_JPEG));
        assertEquals(0, Exif.getOrientation(PLAIN_JPEG));
        // Four bytes that are not a JPEG also give null rather than an exception.
        assertNull(Exif.getExif(new byte[] {1, 2, 3, 4}));
    }

    /**
     * Returns a copy of PLAIN_JPEG with its orientation tag set; saveAttributes rewrites the file
     * in place, so the bytes are read back only after it.
     */
    private byte[] withOrientation(int orientation) throws Exception {
        File file = mFolder.newFile();
        Files.write(file.toPath(), PLAIN_JPEG);
        android.media.ExifInterface exif = new android.media.ExifInterface(file.getPath());
        exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Takes ints so that hex literals such as 0xFF and chars such as 'J' can be listed without
     * casts; each is narrowed to its low eight bits, so 0xFF becomes the byte -1.
     */
    private static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }
}
