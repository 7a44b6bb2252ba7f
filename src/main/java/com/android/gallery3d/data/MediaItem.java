package com.android.gallery3d.data;

import android.graphics.Bitmap;
import android.net.Uri;

import com.android.gallery3d.util.ThreadPool;

/**
 * One picture or video.
 */
public abstract class MediaItem extends MediaObject {

    protected MediaItem(Path path) {
        super(path);
    }

    public abstract Uri getContentUri();

    /** Clockwise rotation in degrees that shows the picture upright. */
    public abstract int getRotation();

    /**
     * A job that decodes this item. type is a MediaStore thumbnail kind (MICRO_KIND crops to a
     * square); size is the log2 of the longest edge wanted, so 7 gives 128 pixels.
     */
    public abstract ThreadPool.Job<Bitmap> requestImage(int type, int size);

    /** Removes the item: its file and its MediaStore row. */
    public abstract boolean delete();
}
