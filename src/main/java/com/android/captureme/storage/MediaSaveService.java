/*
 * Bound service that saves captured images and videos to the MediaStore on AsyncTask threads, and
 * tracks pending image saves so callers can throttle capture. Clients bind, take this instance
 * from LocalBinder.getService, and call setStorage before addImage, because the save task calls
 * mStorage. addImage builds an ImageSaveTask, which bumps mTaskCount. Its background step inserts
 * a row through Storage, records the task in mImageTaskList under its row id, then writes the
 * bytes. onPostExecute reports the URI, lowers the count, drops the map entry and tells the
 * Listener when the queue is no longer full. While a save is in flight, getImageData can return
 * its bytes by URI.
 */
package com.android.captureme.storage;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import com.android.captureme.exif.ExifInterface;
import com.android.captureme.mpo.MpoAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * service class for saving media data
 */
public class MediaSaveService extends Service {

    private static final String TAG = "CAM_" + MediaSaveService.class.getSimpleName();
    /**
     * onBind returns this; in-process clients cast it to LocalBinder to reach the service object
     * directly.
     */
    private final IBinder mBinder = new LocalBinder();
    public static final String VIDEO_BASE_URI = "content://media/external/video/media";

    private static final int SAVE_TASK_MEMORY_LIMIT = 20 * 1024 * 1024;
    /**
     * isQueueFull turns true once mTaskCount reaches this many pending save tasks.
     */
    private static final int SAVE_TASK_ITEM_LIMIT = 20;

    public class LocalBinder extends Binder {
        public MediaSaveService getService() {
            return MediaSaveService.this;
        }
    }

    /**
     * Receives true when an addImage or updateData call leaves the queue full, and false when a
     * finishing save brings the count back below the limit.
     */
    public interface Listener {
        void onQueueStatus(boolean full);
    }

    /** A callback for saving media items requested to save. */
    public interface OnMediaSavedListener {
        public void onMediaSaved(Uri uri);
    }

    private Listener mListener;
    private Storage mStorage;

    private HashMap <Long, ImageSaveTask> mImageTaskList = new HashMap<Long, ImageSaveTask>();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed while started.
        return START_STICKY;
    }

    /**
     * Looks up the pending task whose row id matches uri and returns its in-memory bytes. Returns
     * null when nothing is pending or no task matches, and also for update tasks, which carry no
     * data.
     */
    public byte[] getImageData(Uri uri) {
        byte[] rst = null;
        synchronized (this) {
            if (mImageTaskList.isEmpty()) {
                Log.e(TAG, "getImageData empty uri");
            } else {
                // parseId reads the last path segment as a long, so uri must end in a numeric row
                // id.
                long id = ContentUris.parseId(uri);
                ImageSaveTask task = mImageTaskList.get(id);
                if (task != null) {
                    Log.e(TAG, "getImageData Data uri=" + uri);
                    rst = task.data;
                } else {
                    Log.e(TAG, ">>>>>cann't get corresponding request for uri " + uri);
                }
            }
        }
        return rst;
    }

    /**
     * A null uri is ignored; this happens when a save was skipped for low space and never got a
     * row.
     */
    private void deleteImageData(Uri uri) {
        synchronized (this) {
            if (uri != null && !mImageTaskList.isEmpty()) {
                long id = ContentUris.parseId(uri);
                ImageSaveTask task = mImageTaskList.get(id);
                Log.d(TAG, "deleteImageData----id = " + id + ", task = " + task);
                if (task != null) {
                    mImageTaskList.remove(id);
                    Log.e(TAG, "deleteImageData uri=" + uri);
                } else {
                    Log.e(TAG, ">>>>>cann't get corresponding request for uri " + uri);
                }
            } 
        }
    }

    /**
     * Callers hold the service lock. Tasks without a URI are not registered, and a second task
     * with the same id replaces the first in the map.
     */
    private void addImageData(ImageSaveTask task) {
        Log.e(TAG, "addImageData uri=" + task.mUri);
        if (task.mUri != null) {
            long id = ContentUris.parseId(task.mUri);
            Log.d(TAG, "addImageData----id = " + id + ", task = " + task);
            mImageTaskList.put(Long.valueOf(id), task);
        }
    }

    // Number of pending image save tasks.
    int mTaskCount = 0;

    public boolean isQueueFull() {
        Log.e(TAG, "mTaskCount" + mTaskCount);
        return (mTaskCount >= SAVE_TASK_ITEM_LIMIT);
    }

    /**
     * When the queue is already full the image is dropped and no listener is called.
     */
    public void addImage(final byte[] data, String title, String stereoTitle, long date,
            Location loc, int width, int height, int orientation, ExifInterface exif,
            OnMediaSavedListener l, ContentResolver resolver,Context context) {
        if (isQueueFull()) {
            Log.e(TAG, "Cannot add image when the queue is full");
            return;
        }
        Location newLoc=null;
        if (loc != null){
            // The location is copied so that later changes the caller makes to its Location do not
            // alter what is saved.
            newLoc=new Location(loc);
        }
        ImageSaveTask t = new ImageSaveTask(data, title, stereoTitle, date, newLoc,
                width, height, orientation, exif, resolver, l,context);
        // The constructor above has already counted the new task. For example, with 19 pending
        // this call passes the first check, makes the count 20, and reports the queue full here.
        if (isQueueFull()) {
            onQueueFull();
        }
        t.execute();
    }

    /**
     * Not gated by the queue limit and not counted; the task inserts one MediaStore image row
     * built from values.
     */
    public void addImageEx(int mode, String stereoTitle, ArrayList<byte[]> data,
            ArrayList<MpoAPI.Jpeg_Data> jpeg_data, int width, int height, 
            ContentValues values, OnMediaSavedListener l, ContentResolver resolver,Context context) {
        new ImageExSaveTask(mode, stereoTitle, data, jpeg_data, width, height, values,
                l, resolver, context).execute();
    }

    /**
     * Refused when the queue is full. Otherwise it applies values to uri on a background thread,
     * keeping the task registered under the uri's id until it finishes.
     */
    public void updateData(ContentResolver resolver, Uri  uri, ContentValues values) {

        if (isQueueFull()) {
            Log.e(TAG, "Cannot add image when the queue is full");
            return;
        }
        ImageSaveTask t = new ImageSaveTask(resolver, uri, values);
        if (isQueueFull()) {
            onQueueFull();
        }
        t.execute();
    }

    /**
     * Not gated by the queue limit; the task inserts the video row, then renames the file to its
     * final name.
     */
    public void addVideo(String path, long duration, ContentValues values,
                         OnMediaSavedListener l, ContentResolver resolver) {
        new VideoSaveTask(path, duration, values, l, resolver).execute();
    }
 
    public void setListener(Listener l) {
        mListener = l;
    }

    public void setStorage(Storage storage) {
        mStorage = storage;
    }

    private void onQueueFull() {
        if (mListener != null) {
            mListener.onQueueStatus(true);
        }
    }

    private void onQueueAvailable() {
        if (mListener != null) {
            mListener.onQueueStatus(false);
        }
    }

    @Override
    public void onCreate() {
    }
 
    @Override
    public void onDestroy() {
    }

    /** An asynchronous task to save media items. */
    private class ImageSaveTask extends AsyncTask<Void, Void, Uri> {
        /**
         * Selects which branch doInBackground takes: update an existing row, or create and write a
         * new image.
         */
        private static final int TYPE_UPDATE = 2;
        private static final int TYPE_SAVE = 1;
        private Context context = null;
        /**
         * file receives the stereoTitle argument and is passed to Storage as the file name. title
         * is used only for the row insert.
         */
        private String title, file;
        private byte[] data;
        private long date;
        private Location loc;
        private int width, height;
        private int orientation;
        private ExifInterface exif;
        private ContentResolver resolver;
        private OnMediaSavedListener listener;
        private ContentValues mValues;
        private Uri mUri;
        private int type;

        public ImageSaveTask(ContentResolver resolver, Uri uri, ContentValues values) {
            this.resolver = resolver;
            this.mUri = uri;
            this.mValues = values;
            this.type = TYPE_UPDATE;
        }
        public ImageSaveTask(byte[] data, String title, String stereoTitle, long date,
                Location loc, int width, int height, int orientation, ExifInterface exif,
                ContentResolver resolver, OnMediaSavedListener listener, Context context) {
        	// Counted as soon as it is built, before execute, so isQueueFull sees the new task
        	// immediately.
        	mTaskCount++;
            this.data = data;
            this.title = title;
            this.file = stereoTitle;
            this.date = date;
            this.loc = loc;
            this.width = width;
            this.height = height;
            this.orientation = orientation;
            this.exif = exif;
            this.resolver = resolver;
            this.listener = listener;
            this.context = context;
            this.type = TYPE_SAVE;

        }

        @Override
        protected void onPreExecute() {

        };

        @Override
        protected Uri doInBackground(Void... v) {
            if (this.type == TYPE_SAVE) {
                if (context != null) {
                    // Refreshes the shared free-space figure; with no context, the value from the
                    // last check is reused.
                    Storage.mStorageSpace = Storage.choiceAvailableSpace(context);
                }
                // Skip saving when 30 MB or less is free.
                if (Storage.mStorageSpace <= 31457280L) {
                    // No row is created, so onPostExecute reports a null URI to the listener and
                    // still lowers the count.
                    return null;
                }
                // mUri must be assigned before addImageData, because the map key comes from it.
                // Holding the service lock keeps getImageData and deleteImageData from seeing a
                // half-registered task.
                synchronized (MediaSaveService.this) {
                    mUri = mStorage.addImage(resolver, title, date, loc, orientation,
                                       data.length, file, width, height);
                    addImageData(this);
                }
                Log.e(TAG, "doInBackground begin");
                // When no size was supplied, decoding with inJustDecodeBounds reads only the JPEG
                // header for width and height, without allocating pixels.
                if (width == 0 || height == 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    width = options.outWidth;
                    height = options.outHeight;
                }
                // The bytes are written against the row created above, so the data stays
                // retrievable through getImageData until onPostExecute.
                mStorage.WriteImage(resolver, file, date, loc, orientation,exif, data,
                        width, height, mUri);
                Log.e(TAG, "doInBackground end");
            } else if (this.type == TYPE_UPDATE) {
                synchronized (MediaSaveService.this) {
                    addImageData(this);
                }
                resolver.update(mUri, mValues, null, null);
            }
            return mUri;
        }


        @Override
        protected void onPostExecute(Uri uri) {
            // Only save tasks report, and update tasks are built without a listener.
            if (listener != null && this.type == TYPE_SAVE) {
                listener.onMediaSaved(uri);
            }
            // The full state is sampled before the decrement so that crossing the limit can be
            // detected. For example, 20 pending gives previouslyFull true; the count then drops to
            // 19, isQueueFull turns false, and onQueueAvailable fires. Update tasks leave the
            // count alone, so they never trigger it.
            boolean previouslyFull = isQueueFull();
            if (this.type == TYPE_SAVE) mTaskCount--;
            // After this, getImageData no longer finds this URI.
            deleteImageData(mUri);
            if (isQueueFull() != previouslyFull) {
                onQueueAvailable();
            }
        }      
    }


	/**
	 * Inserts a single image row from the caller's ContentValues after the same free-space check
	 * as ImageSaveTask. The listener gets the resulting URI, or null when space is short.
	 */
	private class ImageExSaveTask extends AsyncTask<Void, Void, Uri> {
        private int mode, width, height;
        private String file;
        private ArrayList<byte[]> jpegs;
        private ArrayList<MpoAPI.Jpeg_Data> datas;
        private ContentValues values;
        private ContentResolver resolver;
        private OnMediaSavedListener listener;
        private Context context = null;

        public ImageExSaveTask(int mode, String stereoTitle, ArrayList<byte[]> jpegs,
                ArrayList<MpoAPI.Jpeg_Data> jpeg_data, int width, int height,
                ContentValues values, OnMediaSavedListener l, ContentResolver r,Context c) {
            this.mode = mode;
            this.file = stereoTitle;
            this.jpegs = jpegs;
            this.datas = jpeg_data;
            this.context = c;
            this.width = width;
            this.height = height;
            this.values = values;
            resolver = r;
            listener = l;


        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Uri doInBackground(Void... v) {
            if (context != null) {
                // The refresh and the 30 MB threshold match ImageSaveTask, so both save paths skip
                // under the same conditions.
                Storage.mStorageSpace = Storage.choiceAvailableSpace(context);
            }
            // Skip saving when 30 MB or less is free.
            if (Storage.mStorageSpace <= 31457280L) {
                return null;
            }
            int fileLength = 0;
            // The caller's values object is changed in place, because it is not copied; it gets a
            // SIZE of 0 before the insert.
            values.put(MediaStore.Images.Media.SIZE, fileLength);
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            if (listener != null) {
                listener.onMediaSaved(uri);
            }
            // Releases the reference to the JPEG byte arrays once the callback has run.
            jpegs = null;
        }
    };


    /** An asynchronous task to save video. */
    private class VideoSaveTask extends AsyncTask<Void, Void, Uri> {
        private ContentValues values;
        private ContentResolver resolver;
        private OnMediaSavedListener listener;
        private String path;
        private long duration;

        public VideoSaveTask(String path, long duration, ContentValues values, 
                OnMediaSavedListener listener, ContentResolver resolver) {
            this.path = path;
            this.duration = duration;
            // Copied so that the SIZE and DURATION written below do not change the caller's
            // ContentValues.
            this.values = new ContentValues(values);
            this.listener = listener;
            this.resolver = resolver;
        }

        @Override
        protected Uri doInBackground(Void... v) {
            // File.length gives 0 when nothing exists at path.
            values.put(MediaStore.Video.Media.SIZE, new File(path).length());
            values.put(MediaStore.Video.Media.DURATION, duration);
            Uri uri = null;
            try {
                // The row is inserted first, then the file is renamed to the DATA path, and the
                // row is updated. If the rename fails, path keeps the old name, but the update
                // still writes the values.
                uri = resolver.insert(Uri.parse(VIDEO_BASE_URI), values);
                // Rename the video file to the final name once the insert has completed.
                String finalName = values.getAsString(MediaStore.Video.Media.DATA);
                if (new File(path).renameTo(new File(finalName))) {
                    path = finalName;
                }
                resolver.update(uri, values, null, null);
            } catch (Exception e) {
                Log.e(TAG, "failed to add video to media store", e);
                uri = null;
            } finally {
                Log.v(TAG, "Current video URI: " + uri);
            }
            return uri;
        }

        @Override
        protected void onPostExecute(Uri uri) {
            if (listener != null) listener.onMediaSaved(uri);
        }
    };
}
