/*
 * Wraps one MediaStore files row as an item. The constructor copies everything it needs from the
 * row, so the cursor can be closed afterwards. The album classes and DataManager all read rows
 * through query, which ties their column indexes to PROJECTION and their order to ORDER.
 */
package com.android.gallery3d.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;

import com.android.gallery3d.util.ThreadPool;

import java.io.File;

/**
 * A picture or video row of the MediaStore files table, read through PROJECTION.
 */
public class LocalMediaItem extends MediaItem {
    static final String[] PROJECTION = {
            FileColumns._ID, FileColumns.DATA, FileColumns.MEDIA_TYPE, FileColumns.SIZE,
            FileColumns.ORIENTATION, FileColumns.BUCKET_ID, FileColumns.BUCKET_DISPLAY_NAME};
    /**
     * Positions in PROJECTION; the constructor also reads columns 0 to 4 by position, so
     * reordering PROJECTION breaks both.
     */
    static final int INDEX_BUCKET_ID = 5;
    static final int INDEX_BUCKET_NAME = 6;
    /**
     * Newest first by date taken, and on equal dates the larger id first, so the order is stable.
     */
    static final String ORDER = FileColumns.DATE_TAKEN + " DESC, " + FileColumns._ID + " DESC";

    private final ContentResolver mResolver;
    private final long mId;
    private final String mFilePath;
    private final boolean mIsVideo;
    private final long mSize;
    private final int mRotation;

    LocalMediaItem(ContentResolver resolver, Cursor cursor) {
        // The path must be built from the row alone because the super call comes first; any row
        // that is not a video is named as an image.
        super(itemPath(cursor.getInt(2) == FileColumns.MEDIA_TYPE_VIDEO, cursor.getLong(0)));
        mResolver = resolver;
        mId = cursor.getLong(0);
        mFilePath = cursor.getString(1);
        mIsVideo = cursor.getInt(2) == FileColumns.MEDIA_TYPE_VIDEO;
        mSize = cursor.getLong(3);
        mRotation = cursor.getInt(4);
    }

    static Path itemPath(boolean isVideo, long id) {
        return Path.fromString((isVideo ? "/local/video/item/" : "/local/image/item/") + id);
    }

    static Cursor query(ContentResolver resolver, String selection, String[] args) {
        return resolver.query(MediaStore.Files.getContentUri("external"), PROJECTION, selection,
                args, ORDER);
    }

    @Override
    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public long getSize() {
        return mSize;
    }

    @Override
    public int getRotation() {
        return mRotation;
    }

    @Override
    public Uri getContentUri() {
        return ContentUris.withAppendedId(mIsVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mId);
    }

    @Override
    public ThreadPool.Job<Bitmap> requestImage(final int type, final int size) {
        return new ThreadPool.Job<Bitmap>() {
            @Override
            public Bitmap run(ThreadPool.JobContext jc) {
                // The target steers image decoding and micro cropping only; a video uses its mini
                // thumbnail as it comes unless micro kind is asked for.
                int target = 1 << size;
                Bitmap bitmap = mIsVideo
                        ? ThumbnailUtils.createVideoThumbnail(mFilePath,
                                MediaStore.Images.Thumbnails.MINI_KIND)
                        : decode(target);
                if (bitmap == null || jc.isCancelled()) {
                    return null;
                }
                // Micro kind center-crops to a target-by-target square and recycles the decoded
                // bitmap; other kinds return the bitmap as decoded.
                return type == MediaStore.Images.Thumbnails.MICRO_KIND
                        ? ThumbnailUtils.extractThumbnail(bitmap, target, target,
                                ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
                        : bitmap;
            }
        };
    }

    /** Decodes with the largest power-of-two sample size that keeps the longest edge >= target. */
    private Bitmap decode(int target) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mFilePath, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // E.g. a 4000-pixel edge and target 512: halving to 2000 and then 1000 keeps at least 512,
        // but 500 would not, so the sample size ends at 4 and the edge decodes to about 1000.
        while (longest / (options.inSampleSize * 2) >= target) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(mFilePath, options);
    }

    @Override
    public boolean delete() {
        new File(mFilePath).delete();
        return mResolver.delete(getContentUri(), null, null) > 0;
    }
}
