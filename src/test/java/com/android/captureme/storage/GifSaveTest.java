/*
 * Checks the GIF capture path of Storage. newGifImage reserves a MediaStore row whose DATA is the
 * path that generateGifFilePath gives. EncodeGif then writes a header and two frames to that path
 * and ends the file. The bytes are decoded again with BitmapFactory under native graphics to show
 * that the file reads back as an image.
 */
package com.android.captureme.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore.Images.ImageColumns;

import com.android.providers.media.MediaProviderStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A GIF capture: its row is reserved first, then the encoded pieces (header, then one piece a
 * frame) are written to the camera folder and closed with the trailer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifSaveTest {
    /** GIF89a, 1x1, a global palette of red and blue. */
    private static final byte[] HEADER = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
            (byte) 0xff, 0, 0, 0, 0, (byte) 0xff };

    /** One 1x1 frame showing palette entry index (LZW: clear, index, end). */
    private static byte[] frame(int index) {
        // Each frame is 23 bytes long whatever the index, which the length check below relies on.
        return new byte[] { 0x21, (byte) 0xf9, 4, 0, 10, 0, 0, 0,
                0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0,
                2, 2, (byte) (0x44 | index << 3), 1, 0 };
    }

    @Test
    public void gifFramesAreWrittenToTheReservedRowsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaProviderStandIn.install();
        Storage.choiceAvailableSpace(app);
        Storage storage = new Storage();

        // The 5500L is expected to be stored in DATE_MODIFIED as 5, which is 5500 / 1000 with the
        // remainder dropped. The 1, 1 match the 1x1 frames.
        Uri uri = storage.newGifImage(app.getContentResolver(), "IMG_GIF", 5500L, 1, 1);
        // Generated separately, yet expected to equal the path the reserved row already holds.
        String path = storage.generateGifFilePath("IMG_GIF");
        try (Cursor row = app.getContentResolver().query(uri,
                new String[] { ImageColumns.DATA, ImageColumns.DATE_MODIFIED }, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(path, row.getString(0));
            assertEquals(5L, row.getLong(1));
        }

        ArrayList<byte[]> pieces = new ArrayList<byte[]>();
        pieces.add(HEADER);
        pieces.add(frame(0));
        pieces.add(frame(1));
        // The pieces go in order, header first and then one piece per frame; the returned int is
        // the file's length.
        int length = storage.EncodeGif(pieces, 1, 1, path);

        byte[] gif = Files.readAllBytes(new File(path).toPath());
        // 19 header bytes plus 2 × 23 frame bytes plus 1 trailer byte gives 66.
        assertEquals(HEADER.length + 2 * frame(0).length + 1, length);
        assertEquals(gif.length, length);
        assertEquals(';', gif[gif.length - 1]);
        // No file with the .tmp suffix is left beside the GIF once encoding returns.
        assertFalse(new File(path + ".tmp").exists());
        Bitmap first = BitmapFactory.decodeByteArray(gif, 0, gif.length);
        // The first frame shows palette entry 0, which decodes to red.
        assertEquals(Color.RED, first.getPixel(0, 0));
    }
}
