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
import com.android.gallery3d.ui.MenuExecutor;
import com.android.gallery3d.util.Future;
import com.android.gallery3d.util.FutureListener;

import java.util.ArrayList;

/**
 * Shows the pictures of a media set (data "media-set-path") one at a time, the newest first, in
 * a view over the whole window. mMenuExecutor asks before a delete.
 */
public class PhotoPage extends ActivityState {
    public static final String KEY_MEDIA_SET_PATH = "media-set-path";
    /** log2 of the longest picture edge decoded for the screen: 2048 pixels. */
    private static final int SCREEN_SIZE = 11;

    public interface Model {
        public MediaItem getCurrentMediaItem();
        public void pause();
        public void resume();
    }

    public MenuExecutor mMenuExecutor;
    protected MediaSet mMediaSet;
    protected int mCurrentIndex;
    protected ImageView mPhotoView;
    private Future<Bitmap> mLoadTask;

    protected final Model mModel = new Model() {
        @Override
        public MediaItem getCurrentMediaItem() {
            ArrayList<MediaItem> items = mMediaSet.getMediaItem(mCurrentIndex, 1);
            return items.isEmpty() ? null : items.get(0);
        }

        @Override
        public void pause() {
            if (mLoadTask != null) {
                mLoadTask.cancel();
                mLoadTask = null;
            }
        }

        @Override
        public void resume() {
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
        ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(mPhotoView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onResume() {
        mModel.resume();
    }

    @Override
    protected void onPause() {
        mModel.pause();
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) mPhotoView.getParent()).removeView(mPhotoView);
    }

    /** Shows the current picture, or nothing when the set has none. */
    protected void updatePhoto() {
        mModel.pause();
        final MediaItem item = mModel.getCurrentMediaItem();
        mPhotoView.setImageDrawable(null);
        mPhotoView.setVisibility(item == null ? View.GONE : View.VISIBLE);
        if (item == null) {
            return;
        }
        mLoadTask = mActivity.getThreadPool().submit(
                item.requestImage(MediaStore.Images.Thumbnails.FULL_SCREEN_KIND, SCREEN_SIZE),
                new FutureListener<Bitmap>() {
                    @Override
                    public void onFutureDone(final Future<Bitmap> future) {
                        final Bitmap bitmap = rotate(future.get(), item.getRotation());
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mLoadTask == future) {
                                    mPhotoView.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                });
    }

    private static Bitmap rotate(Bitmap bitmap, int rotation) {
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
        } else {
            return false;
        }
        return true;
    }
}
