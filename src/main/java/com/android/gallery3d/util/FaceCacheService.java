package com.android.gallery3d.util;

import android.util.LruCache;

import com.android.gallery3d.data.Face;

/**
 * Keeps the recognized faces of recently viewed pictures, by file path, for the app's lifetime.
 */
public class FaceCacheService {
    private static final int MAX_ENTRIES = 200;

    private final LruCache<String, Face[]> mCache = new LruCache<String, Face[]>(MAX_ENTRIES);

    public Face[] getFacesmark(String path) {
        return mCache.get(path);
    }

    public void insertMark(String path, Face[] faces) {
        mCache.put(path, faces);
    }

    public int getSize() {
        return mCache.size();
    }
}
