/*
 * Links a destination-folder dialog, built over a MoveCopySource, to a MoveCopyExecutor that is
 * created on first use. Callers give the dialog a CloseListener, pass the move flag, directory and
 * items to setPasteInfo, and then call startPaste to run the transfer.
 */
package com.android.gallery3d.mvcp;

import com.android.gallery3d.app.AbstractGalleryActivity;

import java.util.ArrayList;

public class MoveCopyHelper {

    public static final String KEY_COPY_PIC = "copy-picture";
    public static final String KEY_MOVE_PIC = "move-picture";
    public static final String KEY_PICPATH_LIST = "pic-path-list";

    AbstractGalleryActivity mActivity;
    MoveCopySource mSource;
    MoveCopyDialogView mDialogView;
    MoveCopyExecutor mExecutor;

    /**
     * Passed straight to the dialog view, which reports a chosen destination or a cancel through
     * it.
     */
    public static interface CloseListener {
        public void onPaste(boolean isMove, final String destDir);
        public void onCancelMoveCopy();
    }
    
    public MoveCopyHelper(AbstractGalleryActivity activity) {
    	mActivity = activity;
    	mSource = new MoveCopySource(activity);
    	mDialogView = new MoveCopyDialogView(activity, mSource);
    }

    public void setMoveBoolean(boolean mIsMove){
    	mDialogView.setMoveBoolean(mIsMove);
    }

    public void show() {
        mDialogView.show();
    }
    
    public void hide() {
        mDialogView.hide();
    }
    
    public boolean isShown() {
        return mDialogView.isShown();
    }
    
    public void setCloseListener(CloseListener listener) {
        mDialogView.setListener(listener);
    }
    
    public void setPasteInfo(boolean isMove,
            String pasteDir, ArrayList<String> pasteItems) {
        if (mExecutor == null) {
            mExecutor = new MoveCopyExecutor(mActivity);
        } else {
            // A reused executor is paused first, which cancels and waits for any running job
            // before new data replaces the old.
            mExecutor.pause();
        }
        mExecutor.initData(isMove, pasteDir, pasteItems);
    }
    
    public void startPaste() {
        if (mExecutor != null)
            mExecutor.startMvOrCopyTask();
    }
    
    /**
     * Drops every collaborator; afterwards the dialog calls and setExcludedBucketId hit null
     * fields.
     */
    public void cancelPaste() {
    	mSource = null;
    	mDialogView = null;
    	mExecutor = null;
    }
    
    public void pause() {
        if (mExecutor != null) {
            mExecutor.pause();
        }
    }
    
    public void setExcludedBucketId(int bucketId) {
        mSource.setExcludedBucketId(bucketId);
    }
}
