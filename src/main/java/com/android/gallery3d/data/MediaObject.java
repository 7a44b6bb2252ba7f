package com.android.gallery3d.data;

/**
 * Base of everything the DataManager hands out: single items and sets of them.
 */
public abstract class MediaObject {
    protected final Path mPath;

    protected MediaObject(Path path) {
        mPath = path;
    }

    public Path getPath() {
        return mPath;
    }

    /** The file behind this object, or null when there is none (a set). */
    public String getFilePath() {
        return null;
    }

    /** Size in bytes. */
    public long getSize() {
        return 0;
    }
}
