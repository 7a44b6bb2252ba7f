/*
 * Builds every album of the chosen media types from a single query ordered newest first. Rows are
 * grouped by bucket in the order each bucket first appears, so the album holding the newest item
 * comes first. Each album gets a path under this set's path and is handed its items and name
 * directly, sparing one query per album. The album list is read lazily on first use and replaced
 * whole on reload.
 */
package com.android.gallery3d.data;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The local albums holding pictures and/or videos, the album with the newest item first. Read in
 * one query; each album comes filled with its items.
 */
public class LocalAlbumSet extends MediaSet {
    private final ContentResolver mResolver;
    private final int[] mMediaTypes;
    private ArrayList<LocalAlbum> mAlbums;

    LocalAlbumSet(Path path, ContentResolver resolver, int[] mediaTypes) {
        super(path);
        mResolver = resolver;
        mMediaTypes = mediaTypes;
    }

    @Override
    public String getName() {
        return mPath.toString();
    }

    @Override
    public synchronized void reload() {
        LinkedHashMap<Integer, ArrayList<MediaItem>> buckets =
                new LinkedHashMap<Integer, ArrayList<MediaItem>>();
        LinkedHashMap<Integer, String> names = new LinkedHashMap<Integer, String>();
        Cursor cursor = LocalMediaItem.query(mResolver, LocalAlbum.typeSelection(mMediaTypes),
                LocalAlbum.typeArgs(mMediaTypes));
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    int bucketId = cursor.getInt(LocalMediaItem.INDEX_BUCKET_ID);
                    // A bucket's first row is its newest, so that row fixes both the album's place
                    // in the list and its name.
                    if (!buckets.containsKey(bucketId)) {
                        buckets.put(bucketId, new ArrayList<MediaItem>());
                        names.put(bucketId, cursor.getString(LocalMediaItem.INDEX_BUCKET_NAME));
                    }
                    buckets.get(bucketId).add(new LocalMediaItem(mResolver, cursor));
                }
            } finally {
                cursor.close();
            }
        }
        ArrayList<LocalAlbum> albums = new ArrayList<LocalAlbum>();
        for (Integer bucketId : buckets.keySet()) {
            // E.g. set path "/local/image" and bucket 42 give "/local/image/42", the form
            // DataManager resolves to a single album.
            LocalAlbum album = new LocalAlbum(Path.fromString(mPath + "/" + bucketId), mResolver,
                    bucketId, mMediaTypes);
            album.setItems(names.get(bucketId), buckets.get(bucketId));
            albums.add(album);
        }
        mAlbums = albums;
    }

    private synchronized ArrayList<LocalAlbum> albums() {
        if (mAlbums == null) {
            reload();
        }
        return mAlbums;
    }

    @Override
    public int getSubMediaSetCount() {
        return albums().size();
    }

    @Override
    public LocalAlbum getSubMediaSet(int index) {
        ArrayList<LocalAlbum> albums = albums();
        // An index past the end gives null instead of throwing; a negative index still throws.
        return index < albums.size() ? albums.get(index) : null;
    }
}
