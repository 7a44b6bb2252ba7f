package com.android.gallery3d.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.captureme.R;
import com.android.gallery3d.app.AbstractGalleryActivity;
import com.android.gallery3d.data.MediaItem;
import com.android.gallery3d.util.Future;
import com.android.gallery3d.util.FutureListener;
import com.android.gallery3d.util.ThreadPool;

/**
 * Runs the photo page's menu operations that need the user's word first: mDialog asks, then the
 * work runs on the activity's thread pool and the listener hears of it on the main thread.
 */
public class MenuExecutor {

    public interface ProgressListener {
        public void onProgressStart();
        public void onProgressUpdate(int index);
        /** result is 1 when the operation succeeded, 0 when it did not. */
        public void onProgressComplete(int result);
    }

    private final AbstractGalleryActivity mActivity;
    public final AlertDialog mDialog;
    private MediaItem mPendingItem;
    private ProgressListener mPendingListener;

    public MenuExecutor(AbstractGalleryActivity activity) {
        mActivity = activity;
        mDialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.delete_selection)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(mPendingItem, mPendingListener);
                    }
                })
                .create();
    }

    /** Asks whether to delete the item, and deletes it on yes. */
    public void startDelete(MediaItem item, ProgressListener listener) {
        mPendingItem = item;
        mPendingListener = listener;
        mDialog.show();
    }

    private void delete(final MediaItem item, final ProgressListener listener) {
        listener.onProgressStart();
        mActivity.getThreadPool().submit(new ThreadPool.Job<Boolean>() {
            @Override
            public Boolean run(ThreadPool.JobContext jc) {
                boolean deleted = item.delete();
                mActivity.getDataManager().broadcastLocalDeletion();
                return deleted;
            }
        }, new FutureListener<Boolean>() {
            @Override
            public void onFutureDone(final Future<Boolean> future) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgressComplete(Boolean.TRUE.equals(future.get()) ? 1 : 0);
                    }
                });
            }
        });
    }
}
