/*
 * Keeps the ids handed to it, newest first, and builds its items from them lazily. Adding an id
 * drops the built list, and the next read queries only those ids, then orders the rows by the id
 * list instead of by the query's order. Ids without a row are left out.
 */
package com.android.gallery3d.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore.Files.FileColumns;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The album of a lock-screen camera session: only the items taken in it, added one by one as
 * they are saved, newest first. Nothing else on the device shows through it.
 */
public class SecureAlbum extends MediaSet {
    private final ContentResolver mResolver;
    private final ArrayList<Long> mIds = new ArrayList<Long>();
    private ArrayList<MediaItem> mItems;

    SecureAlbum(Path path, ContentResolver resolver) {
        super(path);
        mResolver = resolver;
    }

    public synchronized void addMediaItem(int id) {
        // Inserted at the front so the newest save lists first; an id added twice is listed twice.
        mIds.add(0, (long) id);
        mItems = null;
    }

    @Override
    public String getName() {
        return mPath.toString();
    }

    @Override
    public synchronized void reload() {
        HashMap<Long, MediaItem> found = new HashMap<Long, MediaItem>();
        // With no ids the query is skipped and the album comes out empty.
        if (!mIds.isEmpty()) {
            StringBuilder selection = new StringBuilder(FileColumns._ID + " IN (");
            String[] args = new String[mIds.size()];
            for (int i = 0; i < args.length; i++) {
                selection.append(i == 0 ? "?" : ",?");
                args[i] = String.valueOf(mIds.get(i));
            }
            Cursor cursor = LocalMediaItem.query(mResolver, selection.append(')').toString(), args);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        found.put(cursor.getLong(0), new LocalMediaItem(mResolver, cursor));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        mItems = new ArrayList<MediaItem>();
        // Walking mIds rather than the cursor restores the order in which items were saved; ids
        // whose row no longer exists are dropped.
        for (Long id : mIds) {
            if (found.containsKey(id)) {
                mItems.add(found.get(id));
            }
        }
    }

    private synchronized ArrayList<MediaItem> items() {
        if (mItems == null) {
            reload();
        }
        return mItems;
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
