/*
 * Checks the refocus save path end to end under Robolectric's native graphics. Storage.EncodeMpo
 * packs one red 64x48 colour JPEG and two 16x12 gray JPEGs into an .mpo file, and MpoAPI reopens
 * it through a handle. RefocusBlurEngine.saveFile then writes frame 0 out as a numbered .jpg
 * beside it, with a MediaStore row. The second test calls Storage.saveMpoFile directly for a shot
 * that was never encoded and checks the DATE_TAKEN it records. Both tests install the media
 * provider and call Storage.choiceAvailableSpace before any Storage path is used.
 */
package com.android.captureme.mpo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.captureme.storage.Storage;
import com.android.providers.media.MediaProviderStandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A refocus shot: Storage packs the colour frames and the depth map into an MPO in the camera
 * folder; opened again, the engine saves the chosen frame as a picture beside it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RefocusSaveTest {
    /**
     * Encodes a solid-colour bitmap of the given size as a JPEG at quality 90 and returns the
     * bytes.
     */
    private static byte[] jpeg(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void refocusShotIsStoredAsMpoAndItsFrameSavedBesideIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaProviderStandIn.install();
        Storage.choiceAvailableSpace(app);
        Storage storage = new Storage();
        // There is one colour frame here, so with the two gray entries the file is expected to
        // carry 1 + 2 = 3 images, as param.count checks below.
        ArrayList<byte[]> frames = new ArrayList<byte[]>();
        frames.add(jpeg(64, 48, Color.RED));
        // After the colour frames: the refocus model, then the depth index map.
        ArrayList<MpoAPI.Jpeg_Data> gray = new ArrayList<MpoAPI.Jpeg_Data>();
        for (int color : new int[] { Color.GRAY, Color.DKGRAY }) {
            // Jpeg_Data is an inner class, so each instance needs an enclosing MpoAPI, here the
            // singleton. Its width and height are set by hand to match the 16x12 JPEG.
            MpoAPI.Jpeg_Data data = MpoAPI.getInstance().new Jpeg_Data();
            data.data = jpeg(16, 12, color);
            data.width = 16;
            data.height = 12;
            gray.add(data);
        }

        String path = storage.generateMpoFilePath("IMG_REFOCUS");
        // The generated path is Storage.DIRECTORY plus the given name with an .mpo extension; the
        // saved copies below take their names from it.
        assertEquals(Storage.DIRECTORY + "/IMG_REFOCUS.mpo", path);
        // 64 and 48 are the colour frame's size. The returned int is expected to be the number of
        // bytes written, so it must match the file's length on disk.
        int length = storage.EncodeMpo(frames, gray, 64, 48, path);
        assertEquals(new File(path).length(), length);

        MpoAPI api = MpoAPI.getInstance();
        MpoAPI.Data_Param param = new MpoAPI.Data_Param();
        // Fills param from the file and returns the handle that the calls below share until
        // finishMpoDecode.
        Object handle = api.getMpoDataParam(path, null, param);
        assertEquals(3, param.count);
        // The gray data read back is the first gray entry, byte for byte.
        assertArrayEquals(gray.get(0).data, api.getGrayData(handle));
        // Blurring runs only on the refocus phones; elsewhere the frame is saved as it is.
        RefocusBlurEngine engine = RefocusBlurEngine.getInstance();
        // Because loadGray returns -1 here, frame 0 goes on unblurred, which is why the saved file
        // below equals the original red JPEG.
        assertEquals(-1, engine.loadGray(handle));
        byte[] chosen = api.getMpoDataByIndex(handle, 0);
        // Finishing comes only after frame 0 has been copied out into chosen, which is still used
        // afterwards; 0 is the expected result.
        assertEquals(0, api.finishMpoDecode(handle));

        Uri album = Uri.parse("content://media/external/images/media/7");
        assertTrue(engine.saveFile(app, album, chosen, path, 0));
        // The copy's name is the .mpo base name with the suffix _1 and a .jpg extension.
        File saved = new File(Storage.DIRECTORY, "IMG_REFOCUS_1.jpg");
        assertArrayEquals(frames.get(0), Files.readAllBytes(saved.toPath()));
        // Looks the row up by its DATA column equal to the saved file's absolute path; with no
        // such row, moveToFirst returns false.
        try (Cursor row = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.ImageColumns.SIZE }, MediaStore.Images.ImageColumns.DATA + "=?",
                new String[] { saved.getAbsolutePath() }, null)) {
            assertTrue(row.moveToFirst());
            // The row's SIZE must equal the number of bytes on disk.
            assertEquals(saved.length(), row.getLong(0));
        }

        // A second save of the same shot never overwrites the first.
        assertTrue(engine.saveFile(app, album, chosen, path, 0));
        // The next suffix, _2, is taken while IMG_REFOCUS_1.jpg stays in place.
        assertTrue(new File(Storage.DIRECTORY, "IMG_REFOCUS_2.jpg").isFile());
    }

    @Test
    public void aFrameWhoseShotHasNoRowIsDatedNowInMilliseconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaProviderStandIn.install();
        Storage.choiceAvailableSpace(app);
        // Rounded down to the whole second: 12,345,678 ms becomes 12,345,000. A date kept to the
        // second and then given in milliseconds still meets this lower bound.
        long before = System.currentTimeMillis() / 1000 * 1000;
        Uri album = Uri.parse("content://media/external/images/media/7");
        // No EncodeMpo ran for IMG_FRAME.mpo, so the shot has no MediaStore row to take a date
        // from.
        assertTrue(Storage.saveMpoFile(app, album, jpeg(64, 48, Color.RED), Storage.DIRECTORY + "/IMG_FRAME.mpo"));
        File saved = new File(Storage.DIRECTORY, "IMG_FRAME_1.jpg");
        try (Cursor row = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.ImageColumns.DATE_TAKEN }, MediaStore.Images.ImageColumns.DATA + "=?",
                new String[] { saved.getAbsolutePath() }, null)) {
            assertTrue(row.moveToFirst());
            // A date in seconds would be about a thousand times smaller than before and fail the
            // lower bound, so passing shows the value is in milliseconds.
            assertTrue(row.getLong(0) >= before && row.getLong(0) <= System.currentTimeMillis());
        }
    }
}
