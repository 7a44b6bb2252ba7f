package com.android.gallery3d.data;

import java.util.ArrayList;

/**
 * A set of media: an album of items, or a set of albums (sub sets).
 */
public abstract class MediaSet extends MediaObject {

    protected MediaSet(Path path) {
        super(path);
    }

    public abstract String getName();

    /** Reads the set again from its source. */
    public abstract void reload();

    public int getSubMediaSetCount() {
        return 0;
    }

    public MediaSet getSubMediaSet(int index) {
        return null;
    }

    public int getTotalMediaItemCount() {
        return 0;
    }

    /** Up to count items from position start, newest first. */
    public ArrayList<MediaItem> getMediaItem(int start, int count) {
        return new ArrayList<MediaItem>();
    }

    /** The newest item of the sub set at index, or null when that set is empty. */
    public MediaItem getCoverMediaItem(int index) {
        MediaSet set = getSubMediaSet(index);
        ArrayList<MediaItem> items = set == null ? null : set.getMediaItem(0, 1);
        return items == null || items.isEmpty() ? null : items.get(0);
    }

    protected static ArrayList<MediaItem> range(ArrayList<MediaItem> items, int start, int count) {
        int end = Math.min(items.size(), start + count);
        return new ArrayList<MediaItem>(items.subList(Math.min(start, end), end));
    }

    public int getBucketId() {
        return 0;
    }

    /** The folder the set's files live in, or null. */
    public String getAlbumDir() {
        return null;
    }
}
