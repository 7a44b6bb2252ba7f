/*
 * MPO files are written with MpoEncode into a temporary folder and read back with the MpoAPI
 * singleton. Writing is one encodeSetup, one encodeImage per image, then encodeFinish. Decoding
 * returns a handle from getMpoDataParam that getMpoDataByIndex and getMpoIndex use and
 * finishMpoDecode releases. jpeg() makes single-colour JPEG bytes as input.
 */
package com.android.captureme.mpo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.example.mpo_jni.MPOEnc_Setup_Param;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MpoTest {
    /**
     * JUnit creates and deletes the temporary folder around each test.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Fills an ARGB_8888 bitmap with one colour and compresses it as JPEG at quality 90.
     */
    private static byte[] jpeg(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void twoJpegsEncodedIntoAnMpoDecodeBackUnchanged() throws Exception {
        byte[] first = jpeg(64, 48, Color.RED);
        byte[] second = jpeg(32, 24, Color.BLUE);
        String path = new File(mFolder.getRoot(), "refocus.mpo").getPath();

        MpoEncode encoder = new MpoEncode();
        // The file is set up as 64×48 with a count of 2 images of the refocus type.
        assertTrue(encoder.encodeSetup(path, 64, 48, 2, MpoEncode.ENC_JPEG_FORMAT,
                MPOEnc_Setup_Param.MPTYPE_REFOCUS));
        assertTrue(encoder.encodeImage(first, 0, 0, 0));
        // The second image passes its own 32×24 size, while the first passes zeros.
        assertTrue(encoder.encodeImage(second, 0, 32, 24));
        int length = encoder.encodeFinish();
        // encodeFinish must return the number of bytes written to the file.
        assertEquals(new File(path).length(), length);

        MpoAPI api = MpoAPI.getInstance();
        MpoAPI.Data_Param param = new MpoAPI.Data_Param();
        Object handle = api.getMpoDataParam(path, null, param);
        assertEquals(2, param.count);
        assertEquals(64, param.width);
        assertEquals(48, param.height);
        // Each image comes back byte for byte as given, and index 2 is past the count of 2, so it
        // gives null.
        assertArrayEquals(first, api.getMpoDataByIndex(handle, 0));
        assertArrayEquals(second, api.getMpoDataByIndex(handle, 1));
        assertNull(api.getMpoDataByIndex(handle, 2));
        // Returns 0 once the handle is released.
        assertEquals(0, api.finishMpoDecode(handle));
    }

    @Test
    public void aTapReadsTheFrameIndexFromTheLastImage() throws Exception {
        String path = new File(mFolder.getRoot(), "index.mpo").getPath();
        MpoEncode encoder = new MpoEncode();
        assertTrue(encoder.encodeSetup(path, 64, 48, 2, MpoEncode.ENC_JPEG_FORMAT,
                MPOEnc_Setup_Param.MPTYPE_REFOCUS));
        assertTrue(encoder.encodeImage(jpeg(64, 48, Color.RED), 0, 0, 0));
        // The index map: every pixel holds 110, which is frame 110 % 50 = 10.
        assertTrue(encoder.encodeImage(jpeg(16, 12, Color.rgb(110, 110, 110)), 0, 16, 12));
        encoder.encodeFinish();

        MpoAPI api = MpoAPI.getInstance();
        Object handle = api.getMpoDataParam(path, null, new MpoAPI.Data_Param());
        // Every pixel of the index image is the same, so the tap at (40, 30) in the 64×48 frame
        // reads 10 wherever the point maps in the 16×12 image.
        assertEquals(10, api.getMpoIndex(handle, 40, 30));
        assertEquals(0, api.finishMpoDecode(handle));
    }

    @Test
    public void aPlainJpegIsNoMpo() throws Exception {
        File file = mFolder.newFile("plain.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(64, 48, Color.GREEN));
        }
        MpoAPI.Data_Param param = new MpoAPI.Data_Param();
        // A plain JPEG gives a null handle and leaves the count at 0.
        assertNull(MpoAPI.getInstance().getMpoDataParam(file.getPath(), null, param));
        assertEquals(0, param.count);
    }
}
