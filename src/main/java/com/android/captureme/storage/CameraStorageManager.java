/*
 * Handles where camera captures are stored and how they reach the media store. It binds to
 * MediaSaveService and hands it images and videos with a generated title, file path, swapped
 * dimensions and a date-taken that does not go backwards. It relays the service's save and queue
 * callbacks to an IStorageManagerOutStatus listener. On AsyncTasks it loads the newest thumbnail,
 * either from a cached file or from the content resolver, and reads and writes a blurred
 * background bitmap in the camera storage directory. init must run first, because it creates the
 * Storage, resolver and namer and starts the bind; until the service connects, save requests are
 * skipped.
 */
package com.android.captureme.storage;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.MediaStore.Files;
import android.provider.MediaStore.Files.FileColumns;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.Util;

import com.android.captureme.CameraActivity;
import com.android.captureme.Exif;
import com.android.captureme.R;
import com.android.captureme.Scheduler.ContextModeTag;
import com.android.captureme.Scheduler.ContextScheduler;
import com.android.captureme.Thumbnail;
import com.android.captureme.exif.ExifInterface;
import com.android.captureme.mpo.MpoAPI;
import com.android.gallery3d.common.ApiHelper;
import com.android.gallery3d.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CameraStorageManager implements MediaSaveService.Listener,
        MediaSaveService.OnMediaSavedListener, StorageManagerOutInterfaceForPhoto,
        ContextScheduler.SchedulerModuleNotifyInterface {
    private static final String TAG = "CameraStorageManager";
    /**
     * Newest date-taken in milliseconds. It is seeded in init from the media store and advanced by
     * addImage and addImageEx so that successive captures get increasing timestamps.
     */
    private long mLastMediaDateTaken = 0;
    protected Storage mStorage;
    /**
     * Set by generatorImageFile only while mModeTag is non-null; addImage and addImageEx pass it
     * to the service as the target path.
     */
    public String mImageFile = null;
    public String mImageTitle=null;
    private Uri mVideoUri;
    private ContentResolver mContentResolver;
    private Uri mImageUri;

    private NamedImages mImageNamer = null;
    private Context mContext;

    /**
     * In secured box mode Storage is pointed at Storage.mSecurPath, and LoadThumbnailTask reads
     * its cached thumbnail file.
     */
    private boolean mIsSecuredBoxMode = false;
    private Thumbnail mCurrentThumbnail = null;
    private boolean mIsImageThumbnail = true;
    /**
     * Serialises SaveThumbnailTask runs so two saves never write the thumbnail file at the same
     * time.
     */
    private Object mUpdateThumbnailLock = new Object();
    private ContentValues mCurrentVideoValues = null;
    private boolean mSecureCamera = false;
    /**
     * The single outstanding thumbnail load; onPause and the reload methods cancel it so a stale
     * result is not delivered.
     */
    private AsyncTask<Void, Void, Thumbnail> mLoadThumbnailTask;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; the save paths check it
     * and skip the request while it is null.
     */
    private MediaSaveService mMediaSaveService;
    private ServiceConnection mConnection;
    private IStorageManagerOutStatus mStorageManagerListener;
    private ContextModeTag mModeTag;
    private ContextScheduler mScheduler;

    /**
     * Only stores the scheduler, whose mSecureCount is read and decremented here; init does the
     * real setup.
     */
    public CameraStorageManager(ContextScheduler caller) {
        mScheduler = caller;
    }

    /**
     * Order matters: mStorage and mContentResolver must exist before getLastMediaDateTaken queries
     * with them, and mStorage before the service connects and receives it.
     */
    public void init(Context context,IStorageManagerOutStatus storageListener,
                     boolean secureCamera) {
        mContext = context;
        mStorage = new Storage();
        mContentResolver = mContext.getContentResolver();
        bindMediaSaveService();
        Storage.mStorageSpace = Storage.choiceAvailableSpace(mContext);
        mLastMediaDateTaken = getLastMediaDateTaken();
        mImageNamer = new NamedImages();
        mStorageManagerListener = storageListener;
        mModeTag = new ContextModeTag();
        mSecureCamera = secureCamera;
    }

    /**
     * Releases the service binding and drops the context, so onMediaSaved's activity cast yields
     * null afterwards.
     */
    public void uninit() {
        unbindMediaSaveService();
        mContext = null;
        mContentResolver = null;
    }

    /**
     * Persists the current thumbnail before cancelling any load, so the shown thumbnail survives
     * the pause.
     */
    public void onPause() {
        Log.i(TAG, "storage --onPause");
        saveThumbnailToFile();
        if (mLoadThumbnailTask != null) {
            mLoadThumbnailTask.cancel(true);
            mLoadThumbnailTask = null;
        }

    }

    public void onResume() {
    }

    public void updateThumbNail(Bitmap bt, int orientation) {
    }

    public void onDestroy(Bitmap blurCache) {
        uninit();
    }

    public void onFullScreenChanged(int full) {
    }

    /**
     * The action argument is ignored; it re-applies the secure-box path and recomputes free space
     * for whatever storage is now mounted.
     */
    public void mediaMountChanged(String action) {

        if (mIsSecuredBoxMode) {
            mStorage.setIsSecureBox(true, Storage.mSecurPath);
        } else {
            mStorage.setIsSecureBox(false,null);
        }
        Storage.mStorageSpace = Storage.choiceAvailableSpace(mContext);
    }

    /**
     * "internal" (any case) selects internal priority; any other value switches to external only
     * when a removable SD card is present, otherwise the previous choice stays. Storage space is
     * then recomputed for the new choice.
     */
    public void UpdateStoragetragedy(String sdPrior) {
        if("internal".equalsIgnoreCase(sdPrior)) {
            if(!Storage.mIsInternalSdPriority) {
                Storage.mIsInternalSdPriority = true;
            }
        } else {
            if(mStorage.hasRemovableSD(mContext)) {
                if (Storage.mIsInternalSdPriority) {
                    Storage.mIsInternalSdPriority = false;
                }
            }
        }

        if (mIsSecuredBoxMode){
            mStorage.setIsSecureBox(true, Storage.mSecurPath);
        } else {mStorage.setIsSecureBox(false,null);}
        Storage.mStorageSpace = Storage.choiceAvailableSpace(mContext);
    }

    /**
     * Binds only while no service is held and reuses an existing connection object; setPackage
     * keeps the intent inside this app, and BIND_AUTO_CREATE starts the service if needed.
     */
    private void bindMediaSaveService() {
        if (mMediaSaveService == null) {
            Intent in = new Intent(mContext, MediaSaveService.class);
            in.setPackage(mContext.getPackageName());
            if(mConnection == null){
                mConnection = new MyServiceConnection(this);
            }
            mContext.bindService(in, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void unbindMediaSaveService() {
        if(mConnection != null){
            mContext.unbindService(mConnection);
            mConnection = null;
        }
    }

    // callback of MediaSaveService
    @Override
    public void onMediaSaved(Uri uri) {

        // After uninit mContext is null, so the cast gives null and the secure count is left
        // unchanged.
        CameraActivity mainActivity = (CameraActivity) mContext;

        if (null != mainActivity) {
            if(mSecureCamera || mainActivity.mSecureCamera) {
                // One decrement per saved item in secure camera mode; LoadThumbnailTask shows no
                // thumbnail once this count reaches zero.
                mScheduler.mSecureCount -= 1;
            }
        }

        // Remembered so that updateImageDB later edits the row of the item just saved.
        mImageUri = uri;
        mStorageManagerListener.onMediaSaved(uri);
        ContextScheduler.updateStorageSpaceAndHint();
    }

    // callback of MediaSaveService
    @Override
    public void onQueueStatus(boolean full) {
        mStorageManagerListener.onQueueStatus(full);
    }

    /**
     * Returns the newest datetaken among the DCIM/Camera folders of external and internal storage.
     * A missing path leaves its bucket id at 0, and the result is 0 when the cursor is null or has
     * no rows.
     */
    public long getLastMediaDateTaken() {
        long lastDateTaken = 0;
        int externalBucketId = 0;
        int internalBucketId = 0;
        if(mStorage.getExternalPath() != null) {
            externalBucketId = getBucketId(mStorage.getExternalPath() + "/DCIM/Camera");
        }
        if(mStorage.getInternalPath() != null) {
            internalBucketId = getBucketId(mStorage.getInternalPath() + "/DCIM/Camera");
        }

        StringBuilder where = new StringBuilder();
        where.append("bucket_id = ?");
        where.append(" or ");
        where.append("bucket_id = ?");

        String orderBy = "datetaken DESC";
        Cursor cur = mContentResolver.query(getFilesContentUri(),
                new String[] {"datetaken"},
                where.toString(),
                new String[]{String.valueOf(externalBucketId), String.valueOf(internalBucketId)},
                orderBy);

        if (cur != null) {
            try {
                if (cur.moveToNext()) {
                    lastDateTaken = cur.getLong(0);
                }
            } finally {
                cur.close();
            }
        }
        Log.d(TAG, "---getLastMediaDateTaken = " + lastDateTaken);
        return lastDateTaken;
    }

    private Uri getFilesContentUri() {
        return MediaStore.Files.getContentUri("external");
    }

    /**
     * Bucket ids are the hash of the lower-cased folder path, as MediaStore derives bucket_id, so
     * a path such as ".../DCIM/Camera" can be matched without a folder lookup.
     */
    private int getBucketId(String path) {

        return path.toLowerCase().hashCode();
    }


    /**
     * The request is skipped if the service is not yet connected.
     */
    public void addVideo(String path, long duration, ContentValues values) {
        if(mMediaSaveService != null) {
            mMediaSaveService.addVideo(path, duration, values, this, mContentResolver);
        }

 	}

    public byte[] getImageData(Uri uri) {
        return mMediaSaveService != null ? mMediaSaveService.getImageData(uri) : null;
    }

    public void setSecuredBoxMode(boolean mode) {
        mIsSecuredBoxMode = mode;
    }

    public void setImageThumbnail(boolean mode) {
        mIsImageThumbnail = mode;
    }

    /**
     * Unlike the other two loaders, this one does not cancel a task that is still running.
     */
    public void getLastThumbnail() {
        boolean lookAtCache = true;
        mLoadThumbnailTask =new LoadThumbnailTask(
                lookAtCache).execute();
    }

    public void refleshLastThumbnail() {
        if (mLoadThumbnailTask != null) {
            mLoadThumbnailTask.cancel(true);
        }
        boolean lookAtCache = true;
        mLoadThumbnailTask =new LoadThumbnailTask(lookAtCache).execute();
    }

    /**
     * Skips the cached thumbnail file and always asks the media store.
     */
    public void getLastThumbnailUncached() {
        if (mLoadThumbnailTask != null) {
            mLoadThumbnailTask.cancel(true);
        }
        boolean lookAtCache = false;
        mLoadThumbnailTask = new LoadThumbnailTask(lookAtCache).execute();
    }

    /**
     * A thumbnail that was itself read from the file is not written back.
     */
    public void  saveThumbnailToFile() {
        if (mCurrentThumbnail != null && !mCurrentThumbnail.fromFile()) {
            new SaveThumbnailTask().execute(mCurrentThumbnail);
        }
    }

    public Thumbnail getCurrentThumbnail() {
        return mCurrentThumbnail;
    }

    public void loadGaussianFromFile() {
        new LoadGaussianBmpTask().execute();
    }

    public void saveGaussianFromFile(Bitmap blurCache) {
        if (blurCache != null)
            new SaveGaussianImageTask().execute(blurCache);
    }



    /**
     * Formats the capture time with the pattern taken from the video_file_name_format string
     * resource.
     */
    private String createVideoName(long dateTaken) {
        Date date = new Date(dateTaken);
        SimpleDateFormat dateFormat = new SimpleDateFormat(mContext.getString(R.string.video_file_name_format));
        return dateFormat.format(date);
    }

    /**
     * Resolves the newest thumbnail off the UI thread and stores it as mCurrentThumbnail only if
     * the task was not cancelled.
     */
    private class LoadThumbnailTask extends AsyncTask<Void, Void, Thumbnail> {
        private boolean mLookAtCache;
        public LoadThumbnailTask(boolean lookAtCache) {
            mLookAtCache = lookAtCache;
        }

        @Override
        protected Thumbnail doInBackground(Void... params) {

            File thumbnailPath = new File(Storage.getCameraStoragePath() + "/");

            Thumbnail t = null;
            int cnt = 1;

            // The cached thumbnail is read only in secured box mode, from the camera storage
            // path. Otherwise the media store is always queried.
            if (mLookAtCache) {
                // Load the thumbnail from the file.
                if (mIsSecuredBoxMode) {
                    t = Thumbnail.getLastThumbnailFromFile(thumbnailPath,
                            mContentResolver,mIsImageThumbnail);
                }

                if (t !=null) {
                    Uri uri = t.getUri();
                    Log.e(TAG,"LoadThumbnailTask uri = " + uri);
                }
            }

            if (isCancelled()) {
                return null;
            }

            // Worked case: in secure mode with mSecureCount 0, cnt stays 1 and result[0] stays
            // null, so t ends null, and nothing captured earlier is shown.
            if (t == null) {
                Thumbnail[] result = new Thumbnail[1];
                CameraActivity cm = (CameraActivity) mContext;
                if((mSecureCamera || cm.mSecureCamera)&&(mScheduler.mSecureCount == 0)) {
                    result[0] = null;
                }else {
                    result[0] = null;
                    cnt = Thumbnail.getLastThumbnailFromContentResolver(
                            mContentResolver, result, mIsImageThumbnail);
                }

                // When a video thumbnail was requested and the first lookup did not return 1, it
                // retries once for an image thumbnail.
                if (cnt != 1 && !mIsImageThumbnail) {
                    cnt = Thumbnail.getLastThumbnailFromContentResolver(
                            mContentResolver, result, true);
                }
                // 0 means nothing was found and 1 means result[0] holds the thumbnail. 2 means the
                // lookup was cancelled, so the task cancels itself and onPostExecute is skipped.
                // Any other value leaves t null.
                switch (cnt) {
                case 0:
                    break;
                case 1:
                    t = result[0];
                    break;
                case 2:
                    // loadLastPhotoThumbnailCanceled, return null.
                    cancel(true);
                    break;
                }
            }
            return t;
        }

        @Override
        protected void onPostExecute(Thumbnail thumbnail) {
            // Guards against a cancelled load overwriting a newer thumbnail.
            if (!isCancelled()) {
                mCurrentThumbnail = thumbnail;
                mStorageManagerListener.onThumbnaillLoad(thumbnail);
            }
        }
    }

    private class SaveThumbnailTask extends AsyncTask<Thumbnail, Void, Void> {

        @Override
        protected Void doInBackground(Thumbnail... params) {
            synchronized (mUpdateThumbnailLock) {
                int n = params.length;
                File thumbnailPath = new File(Storage.getCameraStoragePath() + "/");
                for (int i = 0; i < n; i++) {
                    params[i].saveLastThumbnailToFile(thumbnailPath);
                }
                return null;
            }
        }

    }

    /**
     * Reads the "blur" file from camera storage. A missing or unreadable file is caught as an
     * IOException, and null is still passed to the listener.
     */
    private class LoadGaussianBmpTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void... params) {
            File BlurPath = new File(Storage.getCameraStoragePath() + "/");
            File blurFile = new File(BlurPath, "blur");

            Bitmap b = null;
            FileInputStream fis = null;
            BufferedInputStream bis = null;
            DataInputStream dis = null;
            try {
                fis = new FileInputStream(blurFile);
                bis = new BufferedInputStream(fis, 4096);
                dis = new DataInputStream(bis);
                b = BitmapFactory.decodeStream(dis);
                // Closing the outer stream closes the chain; the later closeSilently calls only
                // cover the exception path.
                dis.close();
            } catch (IOException ex) {
                Log.i(TAG, "Fail to load bitmap. " + ex);
                b = null;
            } finally {
                Util.closeSilently(fis);
                Util.closeSilently(bis);
                Util.closeSilently(dis);
            }
            return b;
        }
        @Override
        protected void onPostExecute(Bitmap blurBk) {
            // Runs for null results as well, so the listener must accept a null background.
            mStorageManagerListener.onGaussianBkLoad(blurBk);
        }
    }

    private class SaveGaussianImageTask extends AsyncTask<Bitmap, Void, Void> {
        @Override
        protected Void doInBackground(Bitmap... params) {
            // A recycled bitmap can no longer be compressed, so nothing is written.
            if (params[0] == null || params[0].isRecycled())
                return null;

            File BlurPath = new File(Storage.getCameraStoragePath() + "/");
            File blurFile = new File(BlurPath, "blur");

            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            DataOutputStream dos = null;
            try {
                fos = new FileOutputStream(blurFile);
                bos = new BufferedOutputStream(fos, 4096);
                dos = new DataOutputStream(bos);
                // Each save overwrites the previous "blur" file with a JPEG at quality 90.
                params[0].compress(Bitmap.CompressFormat.JPEG, 90, dos);
                dos.close();
            } catch (IOException ex) {
                Log.e(TAG, "Fail to store bitmap. path=" + blurFile.getPath(),
                        ex);
            } finally {
                Util.closeSilently(fos);
                Util.closeSilently(bos);
                Util.closeSilently(dos);
            }
            return null;
        }
    }

    /**
     * Receives the in-process binder and wires this manager and its Storage into the service.
     */
    private class MyServiceConnection implements ServiceConnection {
        CameraStorageManager mOwner;

        public MyServiceConnection(CameraStorageManager owner) {
            mOwner = owner;
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder b) {
            // The cast to LocalBinder relies on the bind staying inside this app's process, as set
            // up in bindMediaSaveService.
            mMediaSaveService = ((MediaSaveService.LocalBinder) b).getService();
            if (mMediaSaveService != null) {
                mMediaSaveService.setListener(mOwner);
                // The service gets the same Storage instance, so later secure-box or priority
                // changes made here also apply to it.
                mMediaSaveService.setStorage(mStorage);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Clearing the listener and reference makes the save paths skip requests until the
            // service reconnects.
            if (mMediaSaveService != null) {
                mMediaSaveService.setListener(null);
                mMediaSaveService = null;
            }
        }
    }

    @Override
    public void notifyModuleChanged(ContextModeTag tag) {
        mModeTag = tag;
    }

    public String getCameraStoragePath() {
        return Storage.getCameraStoragePath();
    }

    @Override
    public String generatorImageFile() {
        // Create a name for the image file.
        mImageNamer.nameNewImage(System.currentTimeMillis());
        mImageTitle = mImageNamer.getNextNameEntity().title;
        if(mModeTag == null ) {
            return mStorage.generateFilepath(mImageTitle);
        }else {
            mImageFile = mStorage.generateFilepath(mImageTitle);
            return mImageFile;
        }
    }

    @Override
    public String generatorModeTempFile() {
        return null;
    }


    @Override
    public String getStorageDir() {
        return Storage.getCameraStoragePath();
    }

    @Override
    public void addImage(final byte[] data, int width, int height, Location loc, int jpgRotate,
                         ExifInterface exif) {
        // Add the image to media store.
        final long now = System.currentTimeMillis();

        // Called for its side effect of setting mImageTitle and mImageFile, which are passed to
        // the service below.
        generatorImageFile();
        Log.d(TAG, "jpgRotate = " + jpgRotate);
        // Without EXIF data the JPEG rotation is used as the orientation.
        int exifRotateDegree = jpgRotate;
        if (exif != null) {
            exifRotateDegree = Exif.getOrientation(exif);
        }

        // Example: EXIF 90 with jpgRotate 0 gives 90 % 180 = 90, so 4000x3000 becomes 3000x4000;
        // EXIF 90 with jpgRotate 90 gives 180, and no swap is made.
        if ((exifRotateDegree + jpgRotate) % 180 != 0) {
            int tempWidth = width;
            width = height;
            height = tempWidth;
        }
        long dateTaken = now;
        // Keeps timestamps increasing when the stored value is ahead of the clock. Example: last
        // 1000500, now 1000000 gives dateTaken 1000600 and stores 1000600, so each further capture
        // steps 100 ms later.
        if (mLastMediaDateTaken > now) {
            dateTaken = mLastMediaDateTaken + 100;
            mLastMediaDateTaken += 100;
        } else {
            mLastMediaDateTaken = now;
        }

        if(mMediaSaveService != null) {
            mMediaSaveService.addImage(data, mImageTitle, mImageFile, dateTaken,
                loc, width, height, exifRotateDegree,
                exif, this, mContentResolver, mContext);
        }
    }

    /**
     * Builds the media-store values itself and passes them, with the mode's extended tag, to the
     * service for multi-JPEG saving.
     */
    @Override
    public void addImageEx(ArrayList<byte[]> data, ArrayList<MpoAPI.Jpeg_Data> jpeg_list,
                                           int width, int height, Location loc, int orientation) {
        long dateTaken = System.currentTimeMillis();
        generatorImageFile();
        Log.d(TAG, "file name = " + mImageFile);
        if (mLastMediaDateTaken > dateTaken) {
            dateTaken = mLastMediaDateTaken + 100;
            mLastMediaDateTaken += 100;
        } else {
            mLastMediaDateTaken = dateTaken;
        }
        ContentValues values = new ContentValues(12);
        values.put(ImageColumns.TITLE, mImageTitle);
        values.put(ImageColumns.DATE_TAKEN, dateTaken);
        // DATE_MODIFIED is in seconds, so 1234567 ms is stored as 1234.
        values.put(ImageColumns.DATE_MODIFIED, dateTaken / 1000);
        values.put(ImageColumns.DATA, mImageFile);
        // Orientation is stored as 0, and the pixel size is swapped instead when the capture was
        // at 90 or 270 degrees.
        values.put(ImageColumns.ORIENTATION, 0);
        if (loc != null) {
            values.put(ImageColumns.LATITUDE, loc.getLatitude());
            values.put(ImageColumns.LONGITUDE, loc.getLongitude());
        }
        if (orientation == 90 || orientation ==270) {
            int tempWidth = width;
            width = height;
            height = tempWidth;
        }

        // Width and height columns are written only on platforms that have them.
        if (ApiHelper.HAS_MEDIA_COLUMNS_WIDTH_AND_HEIGHT) {
            values.put(ImageColumns.WIDTH, width);
            values.put(ImageColumns.HEIGHT, height);
        }

        if(mMediaSaveService != null) {
            mMediaSaveService.addImageEx(mModeTag.getExtendedModeTag(), mImageFile, data,
                    jpeg_list, width, height, values, this, mContentResolver,mContext);
        }
    }

    /**
     * Applies the values to the row of the most recently saved item (mImageUri); null values are
     * ignored.
     */
    @Override
    public void updateImageDB(ContentValues values) {

        if (values!=null) {
            mMediaSaveService.updateData(mContentResolver, mImageUri, values);
        }
    }

    /**
     * Returns the file path of the newest image or video in either DCIM/Camera bucket by
     * datetaken, or null when nothing matches. The "limit" parameter asks the provider for one row
     * only.
     */
    public String getLastMediaFilePath() {
        String filePath = null;
        int externalBucketId = 0;
        int internalBucketId = 0;
        if( mStorage.getExternalPath() != null) {
            externalBucketId = getBucketId(mStorage.getExternalPath() + "/DCIM/Camera");
        }
        if(mStorage.getInternalPath() != null) {
            internalBucketId = getBucketId(mStorage.getInternalPath() + "/DCIM/Camera");
        }

        Uri limitUri = getFilesContentUri().buildUpon().appendQueryParameter("limit", "0,1")
                .build();
        StringBuilder where = new StringBuilder();
        where.append("(bucket_id = ?");
        where.append(" or ");
        where.append("bucket_id = ?) AND (media_type=? OR media_type=?)");

        String orderBy = "datetaken DESC";
        Cursor cur = mContentResolver.query(limitUri,
                new String[] {Files.FileColumns.DATA},
                where.toString(),
                new String[]{String.valueOf(externalBucketId), String.valueOf(internalBucketId),
                    String.valueOf(FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(FileColumns.MEDIA_TYPE_VIDEO)},
                orderBy);

        if (cur != null) {
            try {
                if (cur.moveToNext()) {
                    filePath = cur.getString(0);
                }
            } finally {
                cur.close();
            }
        }
        Log.d(TAG, "---getLastMediaDateTaken = " + filePath);
        return filePath;
    }

    /**
     * Same filter as getLastMediaFilePath, but ordered by _id, so it returns the most recently
     * inserted row rather than the most recently taken one. The result is 0 when no row matches.
     */
    public int getLastMediaId() {
        int id= 0;
        int externalBucketId = 0;
        int internalBucketId = 0;
        if(mStorage.getExternalPath() != null) {
            externalBucketId = getBucketId(mStorage.getExternalPath() + "/DCIM/Camera");
        }
        if(mStorage.getInternalPath() != null) {
            internalBucketId = getBucketId(mStorage.getInternalPath() + "/DCIM/Camera");
        }
        Uri limitUri = getFilesContentUri().buildUpon().appendQueryParameter("limit", "0,1")
                .build();
        StringBuilder where = new StringBuilder();
        where.append("(bucket_id = ?");
        where.append(" or ");
        where.append("bucket_id = ?) AND (media_type=? OR media_type=?)");

        String orderBy = "_id DESC";
        Cursor cur = mContentResolver.query(limitUri,
                new String[] {Files.FileColumns._ID},
                where.toString(),
                new String[]{String.valueOf(externalBucketId), String.valueOf(internalBucketId),
                    String.valueOf(FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(FileColumns.MEDIA_TYPE_VIDEO)},
                orderBy);

        if (cur != null) {
            try {
                if (cur.moveToNext()) {
                    id = cur.getInt(0);
                }
            } finally {
                cur.close();
            }
        }
        Log.d(TAG, "---getLastMediaId = " + id);
        return id;
    }
}
