/*
 * Runs move and copy through the photo page opened from the camera. setUp adds a picture to a
 * Trips album, one to the bluetooth folder, and last the camera's IMG_1.jpg. Each add raises
 * DATE_TAKEN, so the camera picture is the newest and the gallery opens on it. pasteTo clicks the
 * bar's last button and then the menu's move (0) or copy (1) item. It waits for the dialog's list,
 * checks that it holds two entries, and clicks one. Each test then steps the host until
 * Pictures.rows shows the expected MediaStore rows, and compares files.
 */
package com.android.gallery3d.mvcp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.R;
import com.android.captureme.storage.Storage;
import com.android.gallery3d.Pictures;
import com.android.gallery3d.menuview.MenuMoreView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Move and copy from the photo page's "more" menu: the dialog offers the other albums (not the
 * picture's own, not the fixed system folders such as bluetooth) and a new album, and the picture
 * lands in the one chosen, on disk and in the MediaStore.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoveCopyTest {
    private CameraHost mHost;
    private CameraActivity mActivity;
    private File mPicture;
    /**
     * Pictures/Trips on external storage; holding a picture makes it an album the dialog can
     * offer.
     */
    private File mTrips;

    @After
    public void tearDown() {
        Pictures.removeAll();
    }

    /**
     * Three folders hold pictures: Trips, bluetooth and the camera's. The dialog's count of two
     * (Trips plus the new-album entry) therefore shows that both the picture's own album and
     * bluetooth are left out.
     */
    @Before
    public void setUp() throws Exception {
        mHost = new CameraHost();
        mActivity = mHost.launch();
        File pictures = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        mTrips = new File(pictures, "Trips");
        Pictures.add(new File(mTrips, "IMG_1.jpg"));
        Pictures.add(new File(Environment.getExternalStorageDirectory(), "bluetooth/B_1.jpg"));
        mPicture = new File(Storage.getCameraStoragePath(), "IMG_1.jpg");
        Pictures.add(mPicture);
        // The photo page and its footer exist only after goToGallery succeeds and the posted work
        // has run.
        assertTrue(mActivity.goToGallery());
        mHost.idle();
    }

    /** Picks the item of the photo page's "more" menu, then the dialog's album at position. */
    private void pasteTo(int moreItem, int position, String album) {
        // The bottom bar is the footer's first child, and its last child is the "more" button.
        ViewGroup bar = (ViewGroup) ((ViewGroup) mActivity.findViewById(R.id.footer_for_actionbar))
                .getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        ViewGroup content = (ViewGroup) mActivity.findViewById(R.id.content);
        // The menu is taken as the content view's last child, so it has to be the latest view
        // added there.
        MenuMoreView menu = (MenuMoreView) content.getChildAt(content.getChildCount() - 1);
        ViewGroup items = (ViewGroup) ((ViewGroup) menu.getChildAt(0)).getChildAt(0);
        ((ViewGroup) items.getChildAt(moreItem)).getChildAt(0).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        final ListView list = (ListView) dialog.findViewById(R.id.move_copy_list);
        // The list has no adapter yet when the dialog opens, so the host runs until one is set.
        mHost.runUntil("the albums", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        MoveCopySource.Result chosen = (MoveCopySource.Result) list.getAdapter().getItem(position);
        assertEquals(album, chosen.content);
        list.performItemClick(null, position, position);
    }

    /**
     * The bytes are read before the paste so the copy can be compared with the original;
     * afterwards the source keeps its file and exactly one row.
     */
    @Test
    public void copyKeepsThePictureAndAddsARenamedOne() throws Exception {
        byte[] bytes = Files.readAllBytes(mPicture.toPath());
        pasteTo(1, 0, "Trips");
        // Trips already holds an IMG_1.jpg, so the copy takes the next free name.
        final File copy = new File(mTrips, "IMG_1_1.jpg");
        mHost.runUntil("the copy in the MediaStore", () -> Pictures.rows(copy) == 1);
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
        assertTrue(mPicture.exists());
        assertEquals(1, Pictures.rows(mPicture));
    }

    /**
     * A clash on a name without an extension gets the suffix at the very end: IMG_2 in Trips makes
     * the copy IMG_2_1.
     */
    @Test
    public void copyRenamesAClashingNameWithoutExtension() throws Exception {
        Pictures.add(new File(mTrips, "IMG_2"));
        File picture = new File(Storage.getCameraStoragePath(), "IMG_2");
        Pictures.add(picture);
        // Back to the camera and into the gallery again, which opens on the newest picture.
        mActivity.findViewById(R.id.gallery_trigger).performClick();
        // The switch back to the camera has to finish before goToGallery is called again, which
        // must succeed as in setUp.
        mHost.idle();
        assertTrue(mActivity.goToGallery());
        mHost.idle();
        pasteTo(1, 0, "Trips");
        final File copy = new File(mTrips, "IMG_2_1");
        mHost.runUntil("the copy in the MediaStore", () -> Pictures.rows(copy) == 1);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(copy.toPath()));
    }

    /**
     * The wait ends only when the MediaStore shows both sides of the move: one row for the new
     * path and none for the old. By then the source file is also gone.
     */
    @Test
    public void moveTakesThePictureAndItsRowAway() throws Exception {
        byte[] bytes = Files.readAllBytes(mPicture.toPath());
        pasteTo(0, 0, "Trips");
        final File moved = new File(mTrips, "IMG_1_1.jpg");
        mHost.runUntil("the moved picture in the MediaStore", () -> Pictures.rows(moved) == 1
                && Pictures.rows(mPicture) == 0);
        assertArrayEquals(bytes, Files.readAllBytes(moved.toPath()));
        assertFalse(mPicture.exists());
    }

    @Test
    public void moveToANewAlbumCreatesIt() throws Exception {
        // Position 1 is the new-album entry. Choosing it opens a second dialog for the name, which
        // becomes a folder under galleryAlbum on external storage.
        pasteTo(0, 1, "NewAlbum");
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) name.findViewById(R.id.new_album_dlg_et)).setText("Holidays");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The picture keeps its name IMG_1.jpg, since the new album holds nothing to clash with.
        final File moved = new File(Environment.getExternalStorageDirectory(),
                "galleryAlbum/Holidays/IMG_1.jpg");
        mHost.runUntil("the picture in the new album", () -> Pictures.rows(moved) == 1
                && Pictures.rows(mPicture) == 0);
        assertTrue(moved.exists());
        assertFalse(mPicture.exists());
    }
}
