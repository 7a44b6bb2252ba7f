/*
 * Callbacks that storage code uses to report queue fullness, a saved media URI, a loaded thumbnail
 * and a background bitmap.
 */
package com.android.captureme.storage;

import android.graphics.Bitmap;
import android.net.Uri;

import com.android.captureme.Thumbnail;

/**
 * interface for storage manager communication with outside component
 */
public interface IStorageManagerOutStatus {
    public void onQueueStatus(boolean full);
    public void onMediaSaved(Uri uri);
    public void onThumbnaillLoad(Thumbnail thumbnail);
    public void onGaussianBkLoad(Bitmap bitmap);
}
