package com.android.gallery3d.data;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore.Files.FileColumns;

import java.util.HashMap;

/**
 * Resolves paths to media objects over the MediaStore:
 * "/local/{all,image,video}" the album set, "/local/{all,image,video}/<bucket id>" one album,
 * "/local/{image,video}/item/<id>" one item, "/secure/all/<n>" and "/securelocked/all/<n>" the
 * album of a lock-screen camera session. Sets are kept, so a reload shows in every holder; items
 * are read afresh.
 */
public class DataManager {
    /** Told to everyone who shows local media (the camera refreshes its thumbnail on it). */
    public static final String ACTION_DELETE_PICTURE =
            "com.android.gallery3d.action.DELETE_PICTURE";
    private static final int[] IMAGE = {FileColumns.MEDIA_TYPE_IMAGE};
    private static final int[] VIDEO = {FileColumns.MEDIA_TYPE_VIDEO};
    private static final int[] ALL = {FileColumns.MEDIA_TYPE_IMAGE, FileColumns.MEDIA_TYPE_VIDEO};

    private final Context mContext;
    private final ContentResolver mResolver;
    private final HashMap<String, MediaSet> mSets = new HashMap<String, MediaSet>();

    public DataManager(Context context) {
        mContext = context;
        mResolver = context.getContentResolver();
    }

    /** The top set for the type bits: 1 pictures, 2 videos, both for all media. */
    public String getTopSetPath(int typeBits) {
        return typeBits == 1 ? "/local/image" : typeBits == 2 ? "/local/video" : "/local/all";
    }

    public MediaObject getMediaObject(String path) {
        return getMediaObject(Path.fromString(path));
    }

    public synchronized MediaObject getMediaObject(Path path) {
        String[] segments = path.split();
        String key = path.toString();
        if (mSets.containsKey(key)) {
            return mSets.get(key);
        }
        if (segments.length == 3 && ("secure".equals(segments[0])
                || "securelocked".equals(segments[0]))) {
            mSets.put(key, new SecureAlbum(path, mResolver));
            return mSets.get(key);
        }
        int[] types = segments.length < 2 || !"local".equals(segments[0]) ? null
                : "image".equals(segments[1]) ? IMAGE : "video".equals(segments[1]) ? VIDEO
                : "all".equals(segments[1]) ? ALL : null;
        if (types == null) {
            return null;
        }
        if (segments.length == 4 && "item".equals(segments[2])) {
            return queryItem(segments[3]);
        }
        if (segments.length == 2) {
            mSets.put(key, new LocalAlbumSet(path, mResolver, types));
        } else if (segments.length == 3) {
            mSets.put(key, new LocalAlbum(path, mResolver, Integer.parseInt(segments[2]), types));
        }
        return mSets.get(key);
    }

    private MediaItem queryItem(String id) {
        Cursor cursor = LocalMediaItem.query(mResolver, FileColumns._ID + "=?", new String[] {id});
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? new LocalMediaItem(mResolver, cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public MediaSet getMediaSet(String path) {
        return getMediaSet(Path.fromString(path));
    }

    public MediaSet getMediaSet(Path path) {
        MediaObject object = getMediaObject(path);
        return object instanceof MediaSet ? (MediaSet) object : null;
    }

    public void broadcastLocalDeletion() {
        mContext.sendBroadcast(new Intent(ACTION_DELETE_PICTURE));
    }
}
