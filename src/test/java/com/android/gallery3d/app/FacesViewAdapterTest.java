/*
 * Drives FacesViewAdapter against a recognition service whose answers each test sets in advance.
 * Before each test the camera activity is launched through CameraHost and one JPEG with its
 * MediaStore row is added in the camera folder. Each test fills KnownFaces.mFaces, builds the
 * adapter for the picture's /local/image/item/ path and calls recogFaces. KnownFaces answers
 * through the callback it captured in createRecognizeSection, and mHost.idle() then runs the work
 * that follows before the face cache is read under the file's absolute path. tearDown deletes the
 * picture, because the camera folder outlives each test.
 */
package com.android.gallery3d.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.storage.Storage;
import com.android.gallery3d.Pictures;
import com.android.gallery3d.data.Face;
import com.android.gallery3d.data.MediaItem;
import com.android.gallery3d.data.Path;
import com.android.gallery3d.util.FaceCacheService;
import com.android.gallery3d.util.GalleryUtils;
import com.android.yulong.facerecognize.FaceRecognizeInterface;
import com.android.yulong.facerecognize.IFaceInfoCallback;
import com.android.yulong.facerecognize.RecognizedFaceInfo;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The faces view of a picture in the camera's gallery: the faces the recognition service names
 * are kept in the app's face cache under the picture's file, the unknown ones are not; a tap on
 * the beauty icon opens the picture in the beauty editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacesViewAdapterTest {
    /**
     * Values for the state int that each RecognizedFaceInfo is read back with from its parcel; the
     * tests pair the empty name with UNKNOWN.
     */
    private static final int OK = 1;
    private static final int NOT_SURE = 2;
    private static final int UNKNOWN = 0;

    /** The recognition service with a recognizer that knows the faces given to it. */
    private static class KnownFaces extends FaceRecognizeInterface {
        /**
         * Set only by createRecognizeSection, and faceRecognizeAsynchronized calls it, so a
         * section has to be created before any recognition request reaches this object.
         */
        private IFaceInfoCallback mCallback;
        /**
         * Returned for every recognition request, whatever bitmap is passed; each test sets it
         * before calling recogFaces.
         */
        RecognizedFaceInfo[] mFaces;

        /**
         * Keeps the caller's callback but still lets the base class create the section, so the id
         * returned is the one the base class assigns.
         */
        @Override
        public synchronized int createRecognizeSection(IFaceInfoCallback callback) {
            mCallback = callback;
            return super.createRecognizeSection(callback);
        }

        /**
         * Answers at once on the calling thread with mFaces and the caller's section id, so the
         * callback has already run when recogFaces returns; whatever the adapter posts from it
         * waits for mHost.idle().
         */
        @Override
        public void faceRecognizeAsynchronized(Bitmap bitmap, Object extra, int sectionId) {
            try {
                mCallback.onFaceInfoCallback(mFaces, sectionId);
            } catch (RemoteException e) {
                // Turned into an AssertionError so that a failing callback fails the test instead
                // of being lost.
                throw new AssertionError(e);
            }
        }
    }

    private CameraHost mHost;
    private CameraActivity mActivity;
    private File mFile;
    private Uri mPicture;

    @After
    public void tearDown() {
        Pictures.removeAll();
    }

    /**
     * mPicture is the URI of the inserted row; its id is what forms the item path each test hands
     * to the adapter.
     */
    @Before
    public void setUp() throws Exception {
        mHost = new CameraHost();
        mActivity = mHost.launch();
        mFile = new File(Storage.getCameraStoragePath(), "IMG_1.jpg");
        mPicture = Pictures.add(mFile);
    }

    /**
     * Builds a face the way the service would deliver one: it writes the fields into a Parcel and
     * reads them back through CREATOR. A parcel holds no field names, so the write order (name, a
     * second string, the location, then the state) has to match the order in which CREATOR reads.
     */
    private static RecognizedFaceInfo face(String name, int state, Rect location) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(name);
        parcel.writeString("555-0100");
        parcel.writeTypedObject(location, 0);
        parcel.writeInt(state);
        // Rewinds to the start; otherwise reading would begin after the last int written.
        parcel.setDataPosition(0);
        try {
            return RecognizedFaceInfo.CREATOR.createFromParcel(parcel);
        } finally {
            // In finally, so the parcel is recycled even if reading throws.
            parcel.recycle();
        }
    }

    /**
     * Of the three faces, only the two with names reach the cache, in the order given, so there
     * are 2 entries and the empty-named UNKNOWN one is dropped. The null check first shows that
     * this recognition makes the entry and that setUp left none.
     */
    @Test
    public void namedFacesGoToTheFaceCache() {
        KnownFaces service = new KnownFaces();
        service.mFaces = new RecognizedFaceInfo[] {
                face("Alice", OK, new Rect(0, 0, 16, 16)),
                face("Bob", NOT_SURE, new Rect(32, 0, 48, 16)),
                face("", UNKNOWN, new Rect(0, 32, 16, 48))};
        FacesViewAdapter adapter = new FacesViewAdapter(mActivity,
                Path.fromString("/local/image/item/" + ContentUris.parseId(mPicture)), service);
        FaceCacheService cache = ((GalleryApp) mActivity.getApplication()).getFaceCacheService();
        assertNull(cache.getFacesmark(mFile.getAbsolutePath()));

        adapter.recogFaces(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // Runs what the adapter posted from the callback, so the cache has been written before it
        // is read.
        mHost.idle();

        Face[] faces = cache.getFacesmark(mFile.getAbsolutePath());
        assertEquals(2, faces.length);
        assertEquals("Alice", faces[0].getName());
        assertEquals("Bob", faces[1].getName());
        adapter.destroySetion();
    }

    /**
     * Alice and Bob are cached first. Recognition then returns Alice, an unnamed face, and Carl at
     * Bob's rectangle. The unnamed face is skipped, so the entry at index 1, where Bob was stored,
     * now carries Carl.
     */
    @Test
    public void aRenamedFaceAfterAnUnknownOneUpdatesTheFaceCache() {
        KnownFaces service = new KnownFaces();
        service.mFaces = new RecognizedFaceInfo[] {
                face("Alice", OK, new Rect(0, 0, 16, 16)),
                face("", UNKNOWN, new Rect(0, 32, 16, 48)),
                face("Carl", OK, new Rect(32, 0, 48, 16))};
        FacesViewAdapter adapter = new FacesViewAdapter(mActivity,
                Path.fromString("/local/image/item/" + ContentUris.parseId(mPicture)), service);
        FaceCacheService cache = ((GalleryApp) mActivity.getApplication()).getFaceCacheService();
        String path = mFile.getAbsolutePath();
        // The cached location string holds the same four numbers as the Rect given to face() for
        // the same spot, e.g. "32 0 48 16" for Rect(32, 0, 48, 16).
        cache.insertMark(path, new Face[] {new Face("Alice", path, "0 0 16 16"), new Face("Bob", path, "32 0 48 16")});

        adapter.recogFaces(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        mHost.idle();

        assertEquals("Carl", cache.getFacesmark(path)[1].getName());
        adapter.destroySetion();
    }

    @Test
    public void tapOnTheBeautyIconOpensThePictureInTheEditor() {
        KnownFaces service = new KnownFaces();
        service.mFaces = new RecognizedFaceInfo[] {face("Alice", OK, new Rect(0, 0, 16, 16))};
        Path path = Path.fromString("/local/image/item/" + ContentUris.parseId(mPicture));
        FacesViewAdapter adapter = new FacesViewAdapter(mActivity, path, service);
        final MediaItem item = (MediaItem) mActivity.getDataManager().getMediaObject(path);
        // Supplies the item whose content URI the started intent is checked against; pause and
        // resume do nothing.
        adapter.setModel(new PhotoPage.Model() {
            public MediaItem getCurrentMediaItem() { return item; }
            public void pause() {}
            public void resume() {}
        });
        adapter.recogFaces(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        mHost.idle();
        ComponentName editor = new ComponentName("com.meitu.mtxx_beauty",
                "com.mt.mtxx.mtxx.beauty.BeautyMainActivity");
        // The editor is registered with this action and the content scheme so that the intent
        // started by the tap, which carries the picture's content URI, resolves to it.
        IntentFilter filter = new IntentFilter("com.meitu.intent.action.MEIRONG");
        filter.addDataScheme("content");
        Shadows.shadowOf(mActivity.getPackageManager()).addActivityIfNotPresent(editor);
        Shadows.shadowOf(mActivity.getPackageManager()).addIntentFilterForActivity(editor, filter);
        int w = adapter.getWidth();
        int h = adapter.getHeight();
        // Uses the adapter's own size: its centre w/2, h/2 and the full rectangle 0, 0, w, h, so
        // the tap below is measured against the same width and height.
        adapter.SetImageViewPosition(w / 2, h / 2, 0, 0, 1, 0, 0, new Rect(0, 0, w, h));

        // Inside the beauty icon, 60dp from the right and 126dp from the bottom, 54dp wide.
        adapter.onSingleTapUp(w - GalleryUtils.dpToPixel(30), h - GalleryUtils.dpToPixel(100));

        // The camera's activity starts it through its ProxyLauncher.
        Intent started = Shadows.shadowOf(mActivity).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        // The editor and the picture are checked on the wrapped intent, not on the one recorded
        // for the camera's activity.
        assertEquals(editor, started.getComponent());
        assertEquals(item.getContentUri(), started.getData());
        adapter.destroySetion();
    }
}
