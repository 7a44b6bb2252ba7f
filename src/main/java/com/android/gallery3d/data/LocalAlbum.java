/*
 * Holds one bucket's items, either read lazily on first use or filled ready-made by the album set,
 * and answers name, count, folder and ranges from that one list. The static selection helpers are
 * shared with LocalAlbumSet, so both filter by media type the same way.
 */
package com.android.gallery3d.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore.Files.FileColumns;

import java.io.File;
import java.util.ArrayList;

/**
 * The pictures and/or videos of one MediaStore bucket (folder), newest first.
 */
public class LocalAlbum extends MediaSet {
    private final ContentResolver mResolver;
    private final int mBucketId;
    private final int[] mMediaTypes;
    private String mName = "";
    private ArrayList<MediaItem> mItems;

    LocalAlbum(Path path, ContentResolver resolver, int bucketId, int[] mediaTypes) {
        super(path);
        mResolver = resolver;
        mBucketId = bucketId;
        mMediaTypes = mediaTypes;
    }

    /** The selection for rows of the given media types, with one '?' per type. */
    static String typeSelection(int[] mediaTypes) {
        StringBuilder sb = new StringBuilder(FileColumns.MEDIA_TYPE + " IN (");
        for (int i = 0; i < mediaTypes.length; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.append(')').toString();
    }

    /**
     * Type values come first so they line up with typeSelection's placeholders; e.g. two types and
     * an extra bucket id give three strings, matching "IN (?,?) AND bucket_id=?".
     */
    static String[] typeArgs(int[] mediaTypes, String... more) {
        String[] args = new String[mediaTypes.length + more.length];
        for (int i = 0; i < mediaTypes.length; i++) {
            args[i] = String.valueOf(mediaTypes[i]);
        }
        System.arraycopy(more, 0, args, mediaTypes.length, more.length);
        return args;
    }

    /** Fills the album from rows its parent set has already read. */
    synchronized void setItems(String name, ArrayList<MediaItem> items) {
        mName = name;
        mItems = items;
    }

    @Override
    public synchronized void reload() {
        ArrayList<MediaItem> items = new ArrayList<MediaItem>();
        Cursor cursor = LocalMediaItem.query(mResolver,
                typeSelection(mMediaTypes) + " AND " + FileColumns.BUCKET_ID + "=?",
                typeArgs(mMediaTypes, String.valueOf(mBucketId)));
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Every row carries the bucket name, so the last row's name stays; a query
                    // with no rows keeps the earlier name.
                    mName = cursor.getString(LocalMediaItem.INDEX_BUCKET_NAME);
                    items.add(new LocalMediaItem(mResolver, cursor));
                }
            } finally {
                cursor.close();
            }
        }
        mItems = items;
    }

    private synchronized ArrayList<MediaItem> items() {
        // A null list means nothing has been loaded; after setItems from the album set, no query
        // runs here.
        if (mItems == null) {
            reload();
        }
        return mItems;
    }

    @Override
    public String getName() {
        items();
        return mName;
    }

    @Override
    public int getBucketId() {
        return mBucketId;
    }

    @Override
    public String getAlbumDir() {
        ArrayList<MediaItem> items = items();
        // Items are newest first, so the folder is taken from the newest item's file; an empty
        // album gives null.
        return items.isEmpty() ? null : new File(items.get(0).getFilePath()).getParent();
    }

    @Override
    public int getTotalMediaItemCount() {
        return items().size();
    }

    @Override
    public ArrayList<MediaItem> getMediaItem(int start, int count) {
        return range(items(), start, count);
    }
}
