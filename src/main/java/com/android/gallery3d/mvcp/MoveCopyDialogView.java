/*
 * Shows a dialog that lists destination folders for moving or copying pictures, filled
 * asynchronously by a MoveCopySource. show() asks the source to build its list and opens the
 * dialog. The source then calls onDataDone, which pulls the list and binds or refreshes the
 * adapter. Tapping a row dismisses the dialog and either reports the folder path to the close
 * listener through onPaste, or, for the new-album row, opens a second dialog to name a folder
 * under the same parent. Cancel reports onCancelMoveCopy, and the move flag set by setMoveBoolean
 * is passed into every onPaste call.
 */
package com.android.gallery3d.mvcp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.captureme.R;
import com.android.gallery3d.app.AbstractGalleryActivity;
import com.android.gallery3d.app.Log;
import com.android.gallery3d.ui.GalleryGeneralListView;
import com.android.gallery3d.util.GalleryUtils;

import java.io.File;
import java.util.ArrayList;

public class MoveCopyDialogView implements MoveCopySource.DataDoneListener, AdapterView.OnItemClickListener,
        DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    private final String TAG = "MoveCopyDialogView";

    /**
     * False means copy; the value is forwarded unchanged to every onPaste call.
     */
    boolean bIsMove = false;

    MoveCopySource mSource;

    /**
     * Shared by the adapter and the click handler. It is null before the first onDataDone and
     * after a dismiss that finds entries.
     */
    ArrayList<MoveCopySource.Result> mList;

    MoveCopyHelper.CloseListener mListener;

    GalleryGeneralListView mListView;

    AlertDialog mDialog;

    BaseAdapter mAdapter;

    AbstractGalleryActivity mActivity;

    /**
     * Loaded the first time an SD-card row is bound and reused by every later row.
     */
    Drawable mSdIconDrawable;

    public MoveCopyDialogView(AbstractGalleryActivity activity, MoveCopySource source) {
        mActivity = activity;
        mSource = source;
        init();
    }

    /**
     * Registers as the source listener so onDataDone reaches reloadList. The cancel button routes
     * to this class's onClick and dismissal routes to onDismiss.
     */
    private void init() {
        mSource.setListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity.getAndroidContext(),
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        mDialog = builder.create();
        View customView = mActivity.getLayoutInflater().inflate(
                R.layout.move_copy_dlg_view, null);
        mListView = (GalleryGeneralListView) customView.findViewById(R.id.move_copy_list);
        mListView.setOnItemClickListener(this);
        mDialog.setView(customView);

        mDialog.setButton(AlertDialog.BUTTON_NEGATIVE, mActivity.getText(R.string.cancel), this);
        mDialog.setOnDismissListener(this);
    }

    public void setMoveBoolean(boolean isMove) {
        bIsMove = isMove;
        mDialog.setTitle(bIsMove ? R.string.move_picture : R.string.copy_picture);
    }

    public void setTitle(String title) {
        mDialog.setTitle(title);
    }

    public void setTitle(int titleId) {
        mDialog.setTitle(titleId);
    }

    public void setExcludedBucketId(int bucketId) {
        mSource.setExcludedBucketId(bucketId);
    }

    /**
     * startGetList runs on every call, even while the dialog is already showing, so the folder
     * list is rebuilt each time; results arrive later through onDataDone.
     */
    public void show() {
        mSource.startGetList();
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hide() {
        mDialog.hide();
    }

    public boolean isShown() {
        return mDialog.isShowing();
    }

    public void setListener(MoveCopyHelper.CloseListener listener) {
        mListener = listener;
    }

    /**
     * Does nothing when the source returns null. The first load attaches the adapter, which is
     * created once and kept. Later loads only notify it, because the adapter reads the mList field
     * directly.
     */
    private void reloadList() {
        mList = mSource.getSource();
        if (mList != null) {
            if(mListView.getAdapter() == null) {
                if(mAdapter == null) {
                    mAdapter = new MoveCopyAdapter();
                }
                mListView.setAdapter(mAdapter);
            } else {
                ((MoveCopyAdapter)mListView.getAdapter()).notifyDataSetChanged();
            }
        }
     }

    @Override
    public void onDataDone() {
        reloadList();

     }

    /**
     * Splits the path at the last separator: "/sdcard/DCIM/Album" gives albumName "Album" and
     * tmppath "/sdcard/DCIM/". With no separator, lastIndexOf returns -1, so albumName is the
     * whole path and tmppath is empty.
     */
    private void createNewDialog(final String path) {
        final String albumName;
        final String tmppath;

        albumName = path.substring(path.lastIndexOf(File.separator) + 1);
        tmppath = path.substring(0, path.lastIndexOf(File.separator) +1);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity.getAndroidContext(),
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        final AlertDialog dlg = builder.create();
        View customView = dlg.getLayoutInflater().inflate(R.layout.dlg_edit_view, null);
        final EditText et = (EditText) customView.findViewById(R.id.new_album_dlg_et);
        et.setText(albumName);

        et.requestFocus();
        et.selectAll();
        dlg.setTitle(R.string.new_album);
        dlg.setButton(AlertDialog.BUTTON_POSITIVE, mActivity.getText(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String str = et.getText().toString().trim();

                if (str == null) {
                    str = albumName;
                } else if(!GalleryUtils.checkFileNameContent(str) || str.length() <= 0) {
                    Toast.makeText(mActivity.getAndroidContext(), R.string.folder_name_not_criterion, Toast.LENGTH_LONG).show();
                    Log.e(TAG, "invalid folder name: "+ str);
                    et.setText(R.string.new_album_name);
                    et.selectAll();
                    return;
                }
                // The new folder path is the parent plus the typed name, for example
                // "/sdcard/DCIM/" + "Trip" gives "/sdcard/DCIM/Trip".
                dlg.dismiss();
                if(mListener != null) {
                    mListener.onPaste(bIsMove, tmppath + str);
                }
            }
        });
        dlg.setButton(AlertDialog.BUTTON_NEGATIVE, mActivity.getText(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
            }
        });
        dlg.setView(customView);
        dlg.show();

        // Show the keyboard once the dialog has been laid out
        Handler handle = new Handler(mActivity.getMainLooper());
        handle.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm =
                        (InputMethodManager) mActivity.getBaseContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, 0);

            }
        }, 280);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Once mList is null, the adapter reports zero rows and onItemClick ignores taps until
        // onDataDone reloads. A list that is already empty stays non-null.
        if (mList != null && mList.size() > 0) {
            mList.clear();
            mList = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        mDialog.dismiss();
        // The listener is told only when the list has entries; position indexes the same list the
        // adapter drew from.
        if (mListener != null && mList != null && !mList.isEmpty()) {
            // The new-album row does not paste directly; its dirPath seeds the name dialog and
            // gives the parent folder.
            if (mList.get(position).isNewAlbum) {
                createNewDialog(mList.get(position).dirPath);
            } else {
                mListener.onPaste(bIsMove, mList.get(position).dirPath);
            }
        }
    }

    /**
     * Only the main dialog's cancel button is wired to this handler; the name dialog uses its own
     * anonymous listeners.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        mDialog.dismiss();
        if(mListener != null) {
            mListener.onCancelMoveCopy();
        }
    }

    /**
     * Reads the outer mList on every call, so its row count follows whatever reloadList or
     * onDismiss last left there.
     */
    class MoveCopyAdapter extends GalleryGeneralListView.GeneralListAdapter {

        public MoveCopyAdapter() {
            // GeneralListAdapter is an inner class of GalleryGeneralListView and needs an
            // enclosing list-view instance, so mListView must already be set, as init does before
            // reloadList can run.
            mListView.super();
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if (mList != null && !mList.isEmpty()) {
                // A new row is inflated only when no recycled view is passed in, so every field of
                // a reused row is overwritten below.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivity.getAndroidContext()).inflate(
                            R.layout.list_view_item, parent, false);
                }
                ImageView imgView = (ImageView) convertView.findViewById(R.id.left_icon);
                TextView tv = (TextView) convertView.findViewById(R.id.left_text);

                ImageView sdIconView = (ImageView) convertView.findViewById(R.id.right_icon);

                // A missing cover falls back to the default image, so a recycled row never keeps a
                // stale thumbnail.
                if (mList.get(position).coverDrawable == null) {
                    imgView.setImageResource(R.drawable.default_image);
                } else {
                    imgView.setImageDrawable(mList.get(position).coverDrawable);
                }

                tv.setText(mList.get(position).content);
                // Visibility is set in both branches so a recycled row from an SD-card folder does
                // not keep its SD flag.
                if (mList.get(position).isSdcardDir) {
                    if (mSdIconDrawable == null) {
                        mSdIconDrawable = mActivity.getResources().getDrawable(R.drawable.flag_sd);
                    }
                    sdIconView.setImageDrawable(mSdIconDrawable);
                    sdIconView.setVisibility(View.VISIBLE);
                } else {
                    sdIconView.setVisibility(View.GONE);
                }
                view = convertView;
            }
            return view;
        }

    }

}
