/*
 * A callback run once a Future has finished, been cancelled or failed.
 */
package com.android.gallery3d.util;

public interface FutureListener<T> {
    public void onFutureDone(Future<T> future);
}
