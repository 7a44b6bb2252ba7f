/*
 * Copies or moves a list of gallery media files into a destination directory on a thread-pool
 * worker, while a horizontal progress dialog tracks how many items are done. Callers store the
 * request with initData and then call startMvOrCopyTask. The handler's start message checks the
 * request, shows the dialog and submits a MoveCopyOperation. That job resolves the list to file
 * paths and sizes, checks free space on the target volume, picks names that do not collide, and
 * then renames or stream-copies each file. The worker reaches the UI only through handler messages
 * for progress, toasts and a final finish message that resets the dialog and state.
 */
package com.android.gallery3d.mvcp;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.android.captureme.R;
import com.android.gallery3d.app.AbstractGalleryActivity;
import com.android.gallery3d.common.ApiHelper;
import com.android.gallery3d.data.MediaItem;
import com.android.gallery3d.data.MediaObject;
import com.android.gallery3d.data.MediaSet;
import com.android.gallery3d.data.Path;
import com.android.gallery3d.ui.MenuExecutor;
import com.android.gallery3d.ui.SynchronizedHandler;
import com.android.gallery3d.ui.WakeLockHoldingProgressListener;
import com.android.gallery3d.util.CacheManager;
import com.android.gallery3d.util.Future;
import com.android.gallery3d.util.GalleryUtils;
import com.android.gallery3d.util.ThreadPool;
import com.android.gallery3d.util.VolumeUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MoveCopyExecutor {
	private final String TAG = "MoveCopyExecutor";
    
    /**
     * Codes for messages from the worker to mHandler; handleMessage throws AssertionError for any
     * other code.
     */
    private final int MSG_START_JOB = 0;
    private final int MSG_UPDATE_PROGRESS = 1; 
    private final int MSG_FINISH_JOB = 2;
    private final int MSG_TIP_INFO = 3;
    private AbstractGalleryActivity mActivity;
    private boolean mIsMove;
    private String mPasteDir;
    /**
     * Set when the job is submitted and reset to null on finish; stopTaskAndDismissDialog uses it
     * to cancel and wait.
     */
    private Future<?> mTask;
	
    ProgressDialog mProgress;
    /**
     * Holds the caller's list object; the job overwrites its entries in place with real file
     * paths, and the finish message empties it.
     */
    ArrayList<String> mSelectedPathList;
    MenuExecutor.ProgressListener mProgressListener;
    Handler mHandler;

    /**
     * Paths with this prefix are removed through the "secure" images content URI instead of the
     * external files URI when moved.
     */
    public static final String LOCAL_DATA_YULONG_SECURE = "/data/yulong_secure/" ;

    public MoveCopyExecutor(AbstractGalleryActivity activity) {
        mActivity = activity;

        
        // The handler is tied to the activity's GL root, so the activity must already provide it
        // when this object is built.
        initialHandler();
    }

    public void initData(boolean isMove,String destDir,ArrayList<String> selectedPathList) {
        mIsMove = isMove;
        mPasteDir = destDir;
        // The previous list is cleared before the new one is stored, and that previous list is the
        // object the caller passed earlier.
        if (mSelectedPathList != null) {
            mSelectedPathList.clear();
        }
        mSelectedPathList = selectedPathList;
    }
    
    private void initialHandler() {
    	
        // Every dialog and toast change from the worker goes through this handler, so the job
        // itself never touches views.
        mHandler = new SynchronizedHandler(mActivity.getGLRoot()) {

            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                case MSG_START_JOB:
                    // A start needs a destination that is not blank and at least one path;
                    // otherwise only a toast is shown, made from the title, failure and
                    // illegal-argument strings, and no job runs.
                    if (mPasteDir != null && mPasteDir.trim().length() > 0 &&
                            mSelectedPathList != null && mSelectedPathList.size() > 0) {
                        // The dialog and the wake-lock listener are created on first use and set
                        // back to null on finish, so each run after a finish builds new ones.
                        if (mProgress == null) {
                            mProgress = new ProgressDialog(mActivity.getAndroidContext(),
                                    ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
                        }
                        mProgress.setTitle(
                                (mIsMove) ? R.string.move_title : R.string.copy_title);
                        mProgress.setCancelable(false);
                        mProgress.setIndeterminate(false);
                        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        mProgress.show();
                        if (mProgressListener == null) {
                            mProgressListener = new WakeLockHoldingProgressListener(mActivity,
                                    "Gallery Move or Copy Pictures Listener");
                        }
                        mProgressListener.onProgressStart();
                        
                        mTask = mActivity.getThreadPool().submit(new MoveCopyOperation());
                    } else {
                        Resources res = mActivity.getResources();
                        String argumentIllegal = res.getString((mIsMove)
                                ? R.string.move_title : R.string.copy_title);
                        argumentIllegal += res.getString(R.string.move_copy_fail) + ": ";
                        argumentIllegal += res.getString(R.string.exception_illegal_argument);
                        Toast.makeText(mActivity, argumentIllegal, Toast.LENGTH_LONG).show();
                        	Log.e(TAG, argumentIllegal);
                    }
                    break;
                // arg1 is the number of items done and arg2 the total, so a message (3, 10) shows
                // 3 of 10.
                case MSG_UPDATE_PROGRESS:
                    if (mProgressListener != null && mProgress != null) {
                        mProgress.setProgress(message.arg1);
                        mProgress.setMax(message.arg2);
                        mProgressListener.onProgressUpdate(message.arg1);
                    }
                    break;
                // Sent from the job's finally block, so it arrives after every run, including the
                // early returns for cancellation and low space.
                case MSG_FINISH_JOB:
                    mProgressListener.onProgressComplete(message.arg1);
                    
                    // clear
                    mSelectedPathList.clear();
                    
                    mProgress.dismiss();
                    mProgressListener = null;
                    mProgress = null;
                    mTask = null;
                    mSelectedPathList.clear();
                    mSelectedPathList = null;
                    break;
                case MSG_TIP_INFO:
                    Toast.makeText(mActivity, (String)message.obj, Toast.LENGTH_LONG).show();
                    break;
                default:throw new AssertionError(message.what);
                }
            }
        };
    }

    // We can support multi-select from slides/cluster/data, so if selected files originate from
    // slides/cluster, the object from getMediaObject is an album, else it's the photo itself.
    private boolean isMediaSet(MediaObject media) {
        // True only for a non-null MediaSet; a null object counts as a single item.
        return ((media == null) ? false : ((media instanceof MediaSet) ? true : false));
    }
    
    public void startMvOrCopyTask() {
         // Starting through a message makes the dialog and job submission happen on the handler's
         // thread, not the caller's.
         mHandler.sendEmptyMessage(MSG_START_JOB);
    }
    
    /**
     * Reads in 1024-byte chunks until read returns 0 or less, then flushes; both streams are
     * closed whatever happens, so callers must not use them afterwards. It returns false only on
     * IOException.
     */
    public static boolean copyStream(InputStream in, OutputStream out) {
        byte[] buf = new byte[1024];
        try {
            while (true) {
                int len = in.read(buf);
                if (len <= 0) break;
                out.write(buf, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
                e.printStackTrace();
            return false;
        } finally {
            closeSilently(in);
            closeSilently(out);
        }
    }

    /**
     * Any Throwable from close is dropped so that cleanup cannot hide the earlier result.
     */
    public static void closeSilently(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Throwable t) {
        }
    }
    
    public void pause() {
        Log.d(TAG, "pause");
        stopTaskAndDismissDialog();
    }
    
    private void stopTaskAndDismissDialog() {
        if (mTask != null) {
            mTask.cancel();
            // waitDone blocks until the job returns, so the job's finish message has been posted
            // before the dialog is dismissed here.
            mTask.waitDone();
        }
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    /**
     * size is the item total shown by the progress bar, and needSpace sums byte sizes and is then
     * converted to whole mebibytes.
     */
    public class MoveCopyOperation implements ThreadPool.Job<Boolean> {
        int size = 0;
        long needSpace = 0;
        @Override
        public Boolean run(ThreadPool.JobContext jc) {
            try {
                // (1) init selected files, such as count and needSpace
                initSelectedFilesInfo(jc);

                // Cancellation during list resolution stops the run before any disk space check or
                // file change.
                if (jc != null && jc.isCancelled()) {
                    return false;
                }

                // (2) check free space
                if (needSpace > 0) {
                    long remianingSpace = CacheManager.calRemaining(
                            (isExternalSdDir(mPasteDir))
                            ? VolumeUtil.getExternalSdPath()
                            : VolumeUtil.getInternalSdPath());
                    // The +1 is a margin, so needSpace 5 requires a remaining value of at least 6.
                    if (remianingSpace < needSpace + 1) {
                        Log.e(TAG, "not enough space: " + (needSpace + 1) + "/" + remianingSpace);
                        String spaceNoEnough = mActivity.getString(R.string.no_storage);
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_TIP_INFO, spaceNoEnough));
                        return false;
                    }
                }

                // (3) check paste directory, if not exist, create it
                File destDir = new File(mPasteDir);
                if (!destDir.exists() || !destDir.isDirectory()) {
                    // mkdirs also creates any missing parent directories.
                    destDir.mkdirs();
                }

                // (4) move or copy one by one
                int index = 0;
                // With folder scanning, one scan of the destination follows the loop; otherwise
                // each written file is scanned on its own.
                boolean isSupportScanFolder = ApiHelper.HAS_MEDIA_SCANFOLDER;
                for (String picPath : mSelectedPathList) {
                    // Cancellation is checked only between files, so a file already being copied
                    // is finished first.
                    if (jc != null && jc.isCancelled()) {
                        break;
                    }

                    // (4.1) check if there is same picture name in pasteDir
                    String newFileName = checkAndCreatePictureName(picPath, mPasteDir);

                    // (4.2) if there is no valid picture name, continue to move another picture
                    if (newFileName == null) {
                        index++;
                        mHandler.sendMessage(mHandler.obtainMessage(
                                MSG_UPDATE_PROGRESS, index, size,  null));
                        continue;
                    }

                    // (4.3) move or copy picture
                    File srcFile = new File(picPath);
                    File destFile = new File(mPasteDir, newFileName);
                    boolean result = mvOrCpPicture(srcFile, destFile, mIsMove);
                    // A failed item only raises a toast; progress still advances and the loop
                    // continues.
                    if (!result) {
                        String content = mActivity.getString((mIsMove)
                                ? R.string.move_title : R.string.copy_title);
                        content += ": " + picPath + mActivity.getString(R.string.move_copy_fail);
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_TIP_INFO, content));
                    }

                    // (4.4) if move, delete it.
                    if (result && mIsMove) {
                        // The content-resolver delete must not run on the render thread, and this
                        // checks that.
                        GalleryUtils.assertNotInRenderThread();
                        Uri baseUri = MediaStore.Files.getContentUri("external");
                        if(picPath.startsWith(LOCAL_DATA_YULONG_SECURE)){
                            baseUri = MediaStore.Images.Media.getContentUri("secure");
                        }
                        // Removes the media-store row whose _data column equals the old path, then
                        // notifies the data manager of the local deletion.
                        mActivity.getContentResolver().delete(baseUri, "_data=?",
                                new String[] {picPath});
                        mActivity.getDataManager().broadcastLocalDeletion();
                    }
                     
                    if (!isSupportScanFolder && destFile != null) {
                        GalleryUtils.sendScannerBroadcast(mActivity, destFile.getAbsolutePath());
                    }
                    
                    index++;
                    mHandler.sendMessage(mHandler.obtainMessage(
                            MSG_UPDATE_PROGRESS, index, size, null));
                }

                if (isSupportScanFolder) {
                    GalleryUtils.sendScannerBroadcast(mActivity, mPasteDir);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
            	
               	mHandler.sendMessage(mHandler.obtainMessage(MSG_FINISH_JOB));
            }
            // Returns false only for cancellation before copying or for too little space;
            // otherwise it returns true.
            return true;
        }

        /**
         * The first entry decides the mode. If it is an album, the list is replaced by that
         * album's item file paths, and space need is judged once from its first item. Otherwise
         * each entry is resolved and replaced by its file path, and entries that resolve to
         * nothing stay unchanged.
         */
        private void initSelectedFilesInfo(ThreadPool.JobContext jc) {
            size = 0;
            needSpace = 0;
            String pathString = mSelectedPathList.get(0);
            MediaObject mediaObject = mActivity.getDataManager().getMediaObject(pathString);
            boolean isMediaSet = isMediaSet(mediaObject);
            if (isMediaSet) {
                MediaSet mMediaSet = mActivity.getDataManager()
                        .getMediaSet(Path.fromString(pathString));
                // The album's total item count is both the progress maximum and the end of the
                // getMediaItem(0, size) range.
                size = mMediaSet.getTotalMediaItemCount();;
            } else {
                size = mSelectedPathList.size();
            }
            
            // Sets the bar to 0 of size before the slower per-item lookups.
            mHandler.sendMessage(mHandler.obtainMessage(
                    MSG_UPDATE_PROGRESS, 0, size, null));
            
            if (isMediaSet) {
                ArrayList<MediaItem> mediaItem = ((MediaSet)mediaObject).getMediaItem(0, size);
                mSelectedPathList.clear();
                boolean isNeedSpace = false;
                // A cancel stops this loop early and leaves the list partly rebuilt; run then
                // returns before copying.
                for (int i = 0; i < mediaItem.size()
                        && (jc == null || !jc.isCancelled()); i++) {
                    if (i==0) {
                        isNeedSpace = isNeedSpace(mediaItem.get(i).getFilePath(), mPasteDir, mIsMove);
                    }
                    needSpace += isNeedSpace ? mediaItem.get(i).getSize() : 0;
                    mSelectedPathList.add(i, mediaItem.get(i).getFilePath());
                }
            } else {
                for (int j = 0; j < mSelectedPathList.size()
                        && (jc == null || !jc.isCancelled());j++) {
                    mediaObject = mActivity.getDataManager().getMediaObject(
                                mSelectedPathList.get(j));
                    if (mediaObject != null) {
                        needSpace +=
                            (isNeedSpace(mediaObject.getFilePath(), mPasteDir, mIsMove))
                                ? mediaObject.getSize() : 0;
                        mSelectedPathList.set(j, mediaObject.getFilePath());
                    }
                }
            }
            // Divides by 1024*1024 and truncates, so 3,670,016 becomes 3.5 and then 3.
            needSpace = (long) (needSpace / (1024f * 1024f));
            Log.i(TAG, "size: " + size + "; " + "is move: " + mIsMove + "; " +
                    "pasteDir: " + mPasteDir + "; " + "need space: " + needSpace );
        }
        
        /**
         * True only when both the directory and the external SD root are known and the directory
         * starts with that root.
         */
        private boolean isExternalSdDir(String dir) {
            boolean isExternalSdDir = false;
            if (dir != null) {
                String externalSd = VolumeUtil.getExternalSdPath();
                if (externalSd != null) {
                    isExternalSdDir = dir.startsWith(externalSd);
                }
            }
            return isExternalSdDir;
        }
        /**
         * Space is needed when source and destination lie on different sides of the external SD
         * root, or for a copy into another directory on the same side. A move on the same side, or
         * a copy into its own directory, needs none: moving /sd/a/x.jpg to /sd/b needs 0, and
         * copying it there needs its size.
         */
        private boolean isNeedSpace(String srcFilePath, String destDir, boolean isMove) {
            boolean isNeedSpace = false;
            if (srcFilePath != null && destDir != null) {
                String externalSdPath = VolumeUtil.getExternalSdPath();
                boolean isSrcFileInExternalSd = false;
                boolean isDestFileInExternalSd = false;
                if (externalSdPath != null) {
                    isSrcFileInExternalSd = srcFilePath.startsWith(externalSdPath);
                    isDestFileInExternalSd = destDir.startsWith(externalSdPath);
                }
                if ((isSrcFileInExternalSd && !isDestFileInExternalSd)
                        || (!isSrcFileInExternalSd && isDestFileInExternalSd)) {
                    isNeedSpace = true;
                } else {
                    String srcDir = srcFilePath.substring(0,
                            srcFilePath.lastIndexOf(File.separator));
                    if (!isMove && !srcDir.equalsIgnoreCase(destDir)) {
                        //if srcDir is equal to destDir, only copy and no need space
                        isNeedSpace = true;
                    } else {
                        isNeedSpace = false;
                    }
                }
            }
            return isNeedSpace;
        }
        
        /**
         * Returns null when the source directory equals destDir. Otherwise it adds numeric
         * suffixes until no file has that name: "a.jpg" becomes "a_1.jpg" and then "a_1_2.jpg",
         * because each suffix is added to the previous name. A directory with that name does not
         * count as a clash.
         */
        private String checkAndCreatePictureName(String srcFilePath, String destDir) {
            String newFileName = null;
            // if selected a media object in the same dir,no need copy or move
            if (srcFilePath != null && destDir != null
                    && !srcFilePath.substring(0,
                            srcFilePath.lastIndexOf(File.separator))
                        .equalsIgnoreCase(destDir)) {
                // destination name of picture which is moved as
                String destFilePath = destDir
                        + srcFilePath.substring(srcFilePath.lastIndexOf(File.separator));
                File dest = new File(destFilePath);
                // file name
                newFileName = srcFilePath.substring(srcFilePath.lastIndexOf(File.separator) + 1);
                // if this picture already exist, change its name
                int index = 1;
                while (dest.exists() && dest.isFile()) {
                    String ext = (newFileName.lastIndexOf(".") < 0) ? ""
                            : newFileName.substring(newFileName.lastIndexOf("."));
                    String temp = newFileName.substring(0, newFileName.length() - ext.length());
                    newFileName = temp + "_" + String.valueOf(index) + ext;
                    destFilePath = destDir + File.separator + newFileName;
                    dest = new File(destFilePath);
                    index++;
                }
            }
            return newFileName;
        }
        /**
         * A move first tries renameTo and, if that fails (for example across volumes), falls
         * through to a stream copy; a copy always takes the stream path.
         */
        private boolean mvOrCpPicture(File srcFile, File destFile,
                boolean isMove) {
        	File source = srcFile;
            File dest = destFile;
            if (isMove) {
                boolean isRenameSucces = false;
                try{
                	isRenameSucces = source.renameTo(dest);
                } catch (SecurityException s) {
                	s.printStackTrace();
                } catch (NullPointerException n) {
                	n.printStackTrace();
                }
                if (isRenameSucces) {
                    return true;
                }
            }
            boolean copyStream = false;
            FileInputStream in = null;
            try {
                in = new FileInputStream(source);
                copyStream = copyStream(in,
                        new FileOutputStream(dest));
            } catch (FileNotFoundException e) {
                // Closes the input when the output cannot be opened, because copyStream never got
                // the streams to close.
                closeSilently(in);
                e.printStackTrace();
            }
            return copyStream;
        }
    }
}
