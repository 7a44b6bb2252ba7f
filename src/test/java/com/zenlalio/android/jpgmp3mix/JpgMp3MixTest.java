/*
 * A 64×48 JPEG and a short fixed byte sequence are written to temporary files, and jpgMp3Mix is
 * run on their paths. The JPEG file must then hold its original bytes followed by the audio bytes
 * unchanged, and it must still decode as the same 64×48 image. TemporaryFolder removes the files
 * after the test.
 */
package com.zenlalio.android.jpgmp3mix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JpgMp3MixTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void audioJoinedToThePhotoSplitsBackAtTheJpegEnd() throws Exception {
        File jpg = mFolder.newFile("photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Kept before mixing so the head of the mixed file can be compared with it byte for byte.
        byte[] photo = Files.readAllBytes(jpg.toPath());
        File mp3 = mFolder.newFile("photo.mp3");
        // The content only has to be found again, unchanged, after the photo bytes.
        byte[] audio = { 'I', 'D', '3', 4, 0, 0, 0, 0, 0, 0, (byte) 0xff, (byte) 0xfb, 0x50, 0x44 };
        Files.write(mp3.toPath(), audio);

        new JpgMp3Mix().jpgMp3Mix(jpg.getPath(), mp3.getPath());

        byte[] mixed = Files.readAllBytes(jpg.toPath());
        // The prefix check plus a suffix running to the very end show the file is exactly photo
        // followed by audio, with nothing inserted or dropped.
        assertArrayEquals(photo, Arrays.copyOf(mixed, photo.length));
        assertArrayEquals(audio, Arrays.copyOfRange(mixed, photo.length, mixed.length));
        // The test expects the decoder to stop at the JPEG's end and ignore the appended bytes.
        Bitmap decoded = BitmapFactory.decodeByteArray(mixed, 0, mixed.length);
        assertEquals(64, decoded.getWidth());
        assertEquals(48, decoded.getHeight());
    }
}
