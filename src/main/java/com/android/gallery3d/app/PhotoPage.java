/*
 * mModel ties the page together: getCurrentMediaItem reads the one item at mCurrentIndex from
 * mMediaSet, resume reloads the set and calls updatePhoto, and pause cancels the pending decode.
 * updatePhoto clears the view, sets the bars and title and submits a full-screen decode to the
 * activity's thread pool; the bitmap is rotated by the item's rotation and posted to the UI
 * thread, where it is shown only if its task is still mLoadTask. onItemSelected runs the bar
 * actions on the current item. onResume and onPause drive the model, and onPause also pauses a
 * move/copy helper if one exists.
 */
package com.android.gallery3d.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.captureme.R;
import com.android.gallery3d.data.MediaItem;
import com.android.gallery3d.data.MediaSet;
import com.android.gallery3d.mvcp.MoveCopyHelper;
import com.android.gallery3d.ui.ActionBarView;
import com.android.gallery3d.ui.BottomMenuBarController;
import com.android.gallery3d.ui.MenuExecutor;
import com.android.gallery3d.ui.OperationEnum;
import com.android.gallery3d.util.Future;
import com.android.gallery3d.util.FutureListener;
import com.android.gallery3d.util.GalleryUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the pictures of a media set (data "media-set-path") one at a time, the newest first, in
 * a view over the GL root view, with the top bar (back, number) and the bottom menu bar over it.
 * mMenuExecutor asks before a delete. On the lock screen (data "show_when_locked") the bottom bar
 * offers delete alone.
 */
public class PhotoPage extends ActivityState {
    public static final String KEY_MEDIA_SET_PATH = "media-set-path";
    /**
     * Read with getBoolean, so a missing key counts as false.
     */
    public static final String KEY_SHOW_WHEN_LOCKED = "show_when_locked";
    /**
     * The operation ids are OR-ed into one bit mask for the bottom bar's update call.
     */
    private static final int SUPPORTED_OPERATIONS = OperationEnum.DELETE.getOperationId()
            | OperationEnum.SHARE.getOperationId() | OperationEnum.MOVE.getOperationId()
            | OperationEnum.COPY.getOperationId() | OperationEnum.EDIT.getOperationId();
    /** log2 of the longest picture edge decoded for the screen: 2048 pixels. */
    private static final int SCREEN_SIZE = 11;

    public interface Model {
        public MediaItem getCurrentMediaItem();
        public void pause();
        public void resume();
    }

    public MenuExecutor mMenuExecutor;
    protected MediaSet mMediaSet;
    /**
     * Index into mMediaSet, shown as index + 1 in the title; FilmstripPage moves it too.
     */
    protected int mCurrentIndex;
    protected ImageView mPhotoView;
    protected ActionBarView mActionBar;
    protected BottomMenuBarController mBottomBar;
    private MoveCopyHelper mMoveCopyHelper;
    /**
     * The decode in flight, or null; its callback compares against this field to drop stale
     * results.
     */
    private Future<Bitmap> mLoadTask;

    protected final Model mModel = new Model() {
        @Override
        public MediaItem getCurrentMediaItem() {
            // Asks for one item from mCurrentIndex; an index past the end gives an empty list, and
            // so null.
            ArrayList<MediaItem> items = mMediaSet.getMediaItem(mCurrentIndex, 1);
            return items.isEmpty() ? null : items.get(0);
        }

        @Override
        public void pause() {
            if (mLoadTask != null) {
                // Nulling the field too makes the identity check in updatePhoto's callback reject
                // a result that still arrives.
                mLoadTask.cancel();
                mLoadTask = null;
            }
        }

        @Override
        public void resume() {
            // Reload before redraw, so the count in the title and the item at mCurrentIndex are
            // current.
            mMediaSet.reload();
            updatePhoto();
        }
    };

    @Override
    protected void onCreate(Bundle data) {
        mMenuExecutor = new MenuExecutor(mActivity);
        mMediaSet = mActivity.getDataManager().getMediaSet(data.getString(KEY_MEDIA_SET_PATH));
        mPhotoView = new ImageView(mActivity);
        mPhotoView.setBackgroundColor(Color.BLACK);
        mPhotoView.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) mActivity.mGLRootView.getParent();
        // Inserted just after the GL root view in the same parent, so it comes later in drawing
        // order and fills the parent.
        parent.addView(mPhotoView, parent.indexOfChild(mActivity.mGLRootView) + 1,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        mActionBar = new ActionBarView(mActivity, this);
        mActionBar.setRootView(mActivity.findViewById(R.id.content));
        mActionBar.initActionBar();
        mActionBar.inflateActionBarFinish();
        mActionBar.mainMode();
        mActionBar.setSlideShowBtnVisibility(true);
        mBottomBar = new BottomMenuBarController(mActivity,
                data.getBoolean(KEY_SHOW_WHEN_LOCKED) ? 4 : 5);
        mBottomBar.setListener(this);
        mBottomBar.update(SUPPORTED_OPERATIONS);
    }

    @Override
    protected void onResume() {
        mModel.resume();
    }

    @Override
    protected void onPause() {
        mModel.pause();
        // The helper exists only after a first move or copy, hence the null check.
        if (mMoveCopyHelper != null) {
            mMoveCopyHelper.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the bars and takes the picture view back out of the parent it was added to in
        // onCreate.
        showBars(false);
        ((ViewGroup) mPhotoView.getParent()).removeView(mPhotoView);
    }

    protected void showBars(boolean show) {
        if (show) {
            mActionBar.show();
            mBottomBar.showBottomBar();
        } else {
            mActionBar.hide();
            mBottomBar.hideBottomBar();
        }
    }

    /** Shows the current picture and the bars, or nothing when the set has none. */
    protected void updatePhoto() {
        // Cancels the previous decode first, so its bitmap can never replace the new one.
        mModel.pause();
        final MediaItem item = mModel.getCurrentMediaItem();
        // Clears the old picture so it does not stay on screen while the new one decodes.
        mPhotoView.setImageDrawable(null);
        mPhotoView.setVisibility(item == null ? View.GONE : View.VISIBLE);
        showBars(item != null);
        if (item == null) {
            return;
        }
        // Index 2 in a set of 7 gives the title 3/7.
        mActionBar.setTitle((mCurrentIndex + 1) + "/" + mMediaSet.getTotalMediaItemCount());
        mLoadTask = mActivity.getThreadPool().submit(
                item.requestImage(MediaStore.Images.Thumbnails.FULL_SCREEN_KIND, SCREEN_SIZE),
                new FutureListener<Bitmap>() {
                    @Override
                    public void onFutureDone(final Future<Bitmap> future) {
                        final Bitmap bitmap = rotate(future.get(), item.getRotation());
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If updatePhoto ran again or pause cleared the field meanwhile,
                                // this bitmap is dropped.
                                if (mLoadTask == future) {
                                    mPhotoView.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                });
    }

    private static Bitmap rotate(Bitmap bitmap, int rotation) {
        // A null bitmap passes through; 0 and 360 return the same bitmap, while 90 or -90 give a
        // filtered, rotated copy.
        if (bitmap == null || rotation % 360 == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    @Override
    public boolean onItemSelected(int itemId) {
        MediaItem item = mModel.getCurrentMediaItem();
        // Home works even with no item; every other id needs a current item, else false.
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (item == null) {
            return false;
        } else if (itemId == R.id.action_delete) {
            mMenuExecutor.startDelete(item, new MenuExecutor.ProgressListener() {
                @Override
                public void onProgressStart() {
                }

                @Override
                public void onProgressUpdate(int index) {
                }

                @Override
                public void onProgressComplete(int result) {
                    // Resume reloads the set and redraws, so the deleted picture leaves the view.
                    mModel.resume();
                }
            });
        } else if (itemId == R.id.action_share) {
            Intent share = new Intent(Intent.ACTION_SEND).setType("image/*")
                    .putExtra(Intent.EXTRA_STREAM, item.getContentUri());
            mActivity.startActivity(Intent.createChooser(share, null));
        } else if (itemId == R.id.action_edit) {
            mActivity.startActivity(new Intent(Intent.ACTION_EDIT)
                    .setDataAndType(item.getContentUri(), "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } else if (itemId == R.id.action_move_picture || itemId == R.id.action_copy_picture) {
            startMoveCopy(item, itemId == R.id.action_move_picture);
        } else {
            return false;
        }
        return true;
    }

    /** Asks for the album to move or copy the item to, then pastes it there. */
    private void startMoveCopy(final MediaItem item, boolean isMove) {
        // Made once and kept, so onPause can pause it and later moves reuse it.
        if (mMoveCopyHelper == null) {
            mMoveCopyHelper = new MoveCopyHelper(mActivity);
        }
        mMoveCopyHelper.setMoveBoolean(isMove);
        // The item's own folder, found by the bucket id of its parent directory, is excluded as a
        // target.
        mMoveCopyHelper.setExcludedBucketId(
                GalleryUtils.getBucketId(new File(item.getFilePath()).getParent()));
        mMoveCopyHelper.setCloseListener(new MoveCopyHelper.CloseListener() {
            @Override
            public void onPaste(boolean isMove, String destDir) {
                ArrayList<String> paths = new ArrayList<String>();
                // The paste carries only this one item's path.
                paths.add(item.getPath().toString());
                mMoveCopyHelper.setPasteInfo(isMove, destDir, paths);
                mMoveCopyHelper.startPaste();
            }

            @Override
            public void onCancelMoveCopy() {
            }
        });
        mMoveCopyHelper.show();
    }
}
