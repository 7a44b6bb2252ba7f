/*
 * A handle to an asynchronous result; get and waitDone block until the job is done.
 */
package com.android.gallery3d.util;

public interface Future<T> {
    public void cancel();
    public boolean isCancelled();
    public boolean isDone();
    public T get();
    public void waitDone();
}
