/*
 * Wraps a media Uri and a bitmap that is rotated once, when the Thumbnail is built or given a new
 * bitmap. The last thumbnail round-trips through one private file, the Uri written as UTF and then
 * the bitmap as JPEG, with sLock keeping a save and a load from interleaving. When that file is
 * absent or stale, the newest media row of the camera bucket is queried instead.
 */
package com.android.captureme;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.util.Util;

import com.android.captureme.storage.Storage;
import com.android.gallery3d.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The picture shown on the thumbnail button and the Uri of the media it stands for. The last one
 * is cached in a file and otherwise found as the newest media of the camera folder.
 */
public class Thumbnail {
    private static final String TAG = "Thumbnail";
    private static final String LAST_THUMB_FILENAME = "last_thumb";
    private static final int BUFSIZE = 4096;
    private static final int THUMBNAIL_NOT_FOUND = 0;
    private static final int THUMBNAIL_FOUND = 1;
    /**
     * Static, so it orders file access across all Thumbnail objects in the process, not per
     * instance.
     */
    private static final Object sLock = new Object();

    private final Uri mUri;
    private Bitmap mBitmap;
    /**
     * True only for a thumbnail loaded by getLastThumbnailFromFile; setBitmap sets it back to
     * false.
     */
    private boolean mFromFile = false;

    private Thumbnail(Uri uri, Bitmap bitmap, int orientation) {
        mUri = uri;
        // Util.rotate recycles the given bitmap when it makes a rotated copy, so after a nonzero
        // orientation the caller's bitmap is no longer usable.
        mBitmap = Util.rotate(bitmap, orientation);
    }

    /**
     * A thumbnail of bitmap turned by orientation degrees; null without a bitmap.
     */
    public static Thumbnail createThumbnail(Uri uri, Bitmap bitmap, int orientation) {
        if (bitmap == null) {
            Log.e(TAG, "Failed to create thumbnail from null bitmap");
            return null;
        }
        return new Thumbnail(uri, bitmap, orientation);
    }

    public Uri getUri() {
        return mUri;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap, int orientation) {
        mBitmap = Util.rotate(bitmap, orientation);
        mFromFile = false;
    }

    public boolean fromFile() {
        return mFromFile;
    }

    public void saveLastThumbnailToFile(File filesDir) {
        File file = new File(filesDir, LAST_THUMB_FILENAME);
        synchronized (sLock) {
            DataOutputStream out = null;
            try {
                out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file), BUFSIZE));
                // The reader expects exactly this order. A null Uri is written as the text null,
                // which later fails the prefix check in getLastThumbnailFromFile.
                out.writeUTF(String.valueOf(mUri));
                // Quality 90 of 100; the JPEG runs to the end of the file.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                Log.e(TAG, "Fail to store bitmap. path=" + file.getPath(), e);
            } finally {
                Util.closeSilently(out);
            }
        }
    }

    /**
     * The thumbnail saved in filesDir, if its media, an image or a video as isImage asks, is still
     * there.
     */
    public static Thumbnail getLastThumbnailFromFile(File filesDir, ContentResolver resolver,
            boolean isImage) {
        File file = new File(filesDir, LAST_THUMB_FILENAME);
        Uri uri;
        Bitmap bitmap;
        synchronized (sLock) {
            DataInputStream in = null;
            try {
                in = new DataInputStream(new BufferedInputStream(new FileInputStream(file), BUFSIZE));
                uri = Uri.parse(in.readUTF());
                // The prefix check rejects a saved image when a video is wanted and the reverse,
                // e.g. an images/media Uri against the video base; exists then rejects media
                // removed since the save.
                if (!uri.toString().startsWith(baseUri(isImage).toString()) || !exists(resolver, uri)) {
                    return null;
                }
                // An unreadable JPEG gives a null bitmap, which createThumbnail turns into a null
                // result.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.i(TAG, "Fail to load bitmap. " + e);
                return null;
            } finally {
                Util.closeSilently(in);
            }
        }
        // Orientation 0, since the saved bitmap was already rotated before it was written.
        Thumbnail thumbnail = createThumbnail(uri, bitmap, 0);
        if (thumbnail != null) {
            thumbnail.mFromFile = true;
        }
        return thumbnail;
    }

    /**
     * Puts the thumbnail of the newest image (or video) of the camera folder in result[0].
     * Returns 1 when found, 0 otherwise.
     */
    public static int getLastThumbnailFromContentResolver(ContentResolver resolver,
            Thumbnail[] result, boolean isImage) {
        Uri baseUri = baseUri(isImage);
        String[] projection = isImage
                ? new String[] {Images.ImageColumns._ID, Images.ImageColumns.ORIENTATION}
                : new String[] {Video.VideoColumns._ID};
        // Only rows of Storage.BUCKET_ID, newest DATE_TAKEN first and, on equal dates, the higher
        // _ID.
        Cursor cursor = resolver.query(baseUri, projection, Images.ImageColumns.BUCKET_ID + "=?",
                new String[] {Storage.BUCKET_ID},
                Images.ImageColumns.DATE_TAKEN + " DESC," + Images.ImageColumns._ID + " DESC");
        if (cursor == null) {
            return THUMBNAIL_NOT_FOUND;
        }
        long id;
        int orientation;
        try {
            if (!cursor.moveToFirst()) {
                return THUMBNAIL_NOT_FOUND;
            }
            // Column indexes follow the projection: 0 is _ID and 1 is ORIENTATION, which videos do
            // not query, so they use 0.
            id = cursor.getLong(0);
            orientation = isImage ? cursor.getInt(1) : 0;
        } finally {
            cursor.close();
        }
        // The cursor is already closed here; a missing thumbnail yields null, which ends as
        // THUMBNAIL_NOT_FOUND.
        Bitmap bitmap = isImage
                ? Images.Thumbnails.getThumbnail(resolver, id, Images.Thumbnails.MINI_KIND, null)
                : Video.Thumbnails.getThumbnail(resolver, id, Video.Thumbnails.MINI_KIND, null);
        // result is an out parameter that must have at least one element; the early returns leave
        // result[0] as it was.
        result[0] = createThumbnail(ContentUris.withAppendedId(baseUri, id), bitmap, orientation);
        return result[0] == null ? THUMBNAIL_NOT_FOUND : THUMBNAIL_FOUND;
    }

    private static Uri baseUri(boolean isImage) {
        return isImage ? Images.Media.EXTERNAL_CONTENT_URI : Video.Media.EXTERNAL_CONTENT_URI;
    }

    private static boolean exists(ContentResolver resolver, Uri uri) {
        Cursor cursor = resolver.query(uri, new String[] {Images.ImageColumns._ID}, null, null, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
