/*
 * Builds the list of albums offered as targets for moving or copying media, then fills in each
 * entry's cover image. startGetList runs ListDataJob on the activity's thread pool. The job
 * reloads the local album set and keeps each album that has a cover with a file path and is
 * neither the excluded bucket nor one of four fixed folders. It then appends one entry for a new
 * album. The finished list replaces mResult on the UI thread, the listener is told, and
 * startGetCover requests a thumbnail for each entry that has a cover item but no drawable; each
 * cover is written back only if the same list is still current.
 */
package com.android.gallery3d.mvcp;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import com.android.captureme.R;
import com.android.gallery3d.app.AbstractGalleryActivity;
import com.android.gallery3d.app.Log;
import com.android.gallery3d.data.LocalAlbumSet;
import com.android.gallery3d.data.MediaItem;
import com.android.gallery3d.data.MediaSet;
import com.android.gallery3d.util.CacheManager;
import com.android.gallery3d.util.Future;
import com.android.gallery3d.util.FutureListener;
import com.android.gallery3d.util.ThreadPool;
import com.android.gallery3d.util.VolumeUtil;

import java.io.File;
import java.util.ArrayList;

public class MoveCopySource {
    
    private final String TAG = "MoveCopySource";
    private final String DEFAULT_NEW_ALBUM_DIR = "/galleryAlbum";
    /**
     * A volume is chosen for a new album only when CacheManager.calRemaining reports strictly more
     * than this value for it.
     */
    private final long MIN_FREE_SPACE_NEED = 1;
    
    AbstractGalleryActivity mActivity;
    
    private DataDoneListener mListener;
    private ArrayList<Result> mResult;
    /**
     * An album whose bucket id equals this value is left out of the list; -1 is the default until
     * setExcludedBucketId is called.
     */
    int mSelfBucketId = -1;
    
    /**
     * One row of the list: either an existing album (coverItem set, isNewAlbum false) or the
     * new-album row, which has no coverItem and carries a fixed drawable instead.
     */
    public class Result {
        public MediaItem coverItem;
        public String content;
        public String dirPath;
        
        // when not null, it's used to show cover
        // otherwise use item MediaItem
        public Drawable coverDrawable;
        
        public boolean isSdcardDir;
        public boolean isNewAlbum;
    }
    
    /**
     * Called on the UI thread when the list arrives, and again each time a cover drawable is set.
     */
    public interface DataDoneListener {
        public void onDataDone();
    }
    
    public MoveCopySource(AbstractGalleryActivity activity) {
        mActivity = activity;
    }
    
    public void setListener(DataDoneListener listener) {
        mListener = listener;
    }
    
    public void setExcludedBucketId(int bucketId) {
        mSelfBucketId = bucketId;
    }
    
    /**
     * The old list is cleared in place rather than replaced, so a pending cover callback holding
     * it sees a smaller size and skips its update; the job's list then becomes mResult and may be
     * null when no row qualified.
     */
    public void startGetList() {
        if (mResult == null) {
            mResult = new ArrayList<Result>();
        } else {
            mResult.clear();
        }
        
        mActivity.getThreadPool().submit(new ListDataJob(), new FutureListener<ArrayList<Result>>() {

            @Override
            public void onFutureDone(final Future<ArrayList<Result>> future) {
                mActivity.runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        // Assigned before the listener runs so that getSource returns the new list
                        // inside onDataDone, and before startGetCover, which reads mResult.
                        mResult = future.get();
                        if (mListener != null) {
                            mListener.onDataDone();
                        }
                        
                        startGetCover();
                    }
                });
            }
        });
    }
    
    /**
     * Returns null before the first job finishes and when the job found no rows.
     */
    public ArrayList<Result> getSource() {
        return mResult;
    }
    
    private class ListDataJob implements ThreadPool.Job<ArrayList<Result>> {
        
        @Override
        public ArrayList<Result> run(ThreadPool.JobContext jc) {
            
            long tStart = System.currentTimeMillis();
            
            MediaSet source = mActivity.getDataManager().getMediaSet("/local/all");
            if (!(source instanceof LocalAlbumSet)) {
                throw new IllegalArgumentException("Not LocalAlbumSet");
            }
            // Reloaded before getSubMediaSetCount so that the count and the covers come from the
            // refreshed set.
            source.reload();
            
            ArrayList<Result> list = new ArrayList<Result>();
            
            String coverDir;
            MediaItem coverItem;
            boolean isSdcardDir;
            
            int size = source.getSubMediaSetCount();
            for (int i = 0; i < size; i++) {
                
                // Skips an album with no cover item, no cover file path or no sub-set, and the
                // excluded bucket; the sub-set is looked up again for each test.
                coverItem = source.getCoverMediaItem(i);
                if (coverItem == null
                        || coverItem.getFilePath() == null
                        || source.getSubMediaSet(i) == null
                        ||isExcludedBucketId(source.getSubMediaSet(i).getBucketId())) {
                    continue;
                }
                
                coverDir = source.getSubMediaSet(i).getAlbumDir();
                // The storage flag is computed first because isExcludedDir needs it to know which
                // root to strip.
                isSdcardDir = isSdcardDir(coverDir);
                if (isExcludedDir(coverDir, isSdcardDir)) {
                    continue;
                }
                
                Result item = new Result();
                item.coverItem = coverItem;
                item.isSdcardDir = isSdcardDir;
                item.content = ((LocalAlbumSet)source).getSubMediaSet(i).getName();
                item.dirPath = coverDir;
                
                list.add(item);
            }
            
            // External storage is preferred; if neither volume is mounted with enough space, the
            // new-album row is left out. Example: external root /ext mounted with space and name N
            // free gives dirPath /ext/galleryAlbum/N.
            String newAlbuParentDir = getOptimalDir();
            if (newAlbuParentDir != null) { // else show nothing
                // add new item to add a new album
                Result newAlbum = new Result();
                newAlbum.content = checkAndCreateAlbumName(newAlbuParentDir);
                newAlbum.isSdcardDir = isSdcardDir(newAlbuParentDir);
                newAlbum.isNewAlbum = true;
                newAlbum.dirPath = newAlbuParentDir + File.separator + newAlbum.content;
                
                newAlbum.coverDrawable = mActivity.getResources().getDrawable(R.drawable.add_new_album);
                list.add(newAlbum);
            }
            
            Log.i(TAG, "ListDataJob::run usage: " + (System.currentTimeMillis() - tStart));
            
            // An empty list becomes null, so callers must test for null rather than for size zero.
            if (list.size() <= 0) {
                list = null;
            }
            
            return list;
        }
    }
    
    /**
     * Returns the galleryAlbum folder under the first mounted volume, external before internal,
     * whose remaining space exceeds MIN_FREE_SPACE_NEED, or null if there is none.
     */
    private String getOptimalDir() {
        String optimalPath = null;
        String externalSdPath = VolumeUtil.getExternalSdPath();
        String internalSdPath = VolumeUtil.getInternalSdPath();
        if (VolumeUtil.isMounted(externalSdPath)
                && (CacheManager.calRemaining(externalSdPath)
                        > MIN_FREE_SPACE_NEED)) {
            optimalPath = externalSdPath + DEFAULT_NEW_ALBUM_DIR;
        } else if (VolumeUtil.isMounted(internalSdPath)
                && (CacheManager.calRemaining(internalSdPath)
                        > MIN_FREE_SPACE_NEED)) {
            optimalPath = internalSdPath + DEFAULT_NEW_ALBUM_DIR;
        }
        
        return optimalPath;
    }
    
    /**
     * Picks a name under parentDir without creating anything. The base name is kept if nothing
     * exists at that path or it is an empty directory; otherwise a counter is appended until such
     * a path is found. Example: if base and base1 are non-empty folders and base2 does not exist,
     * index stops at 2 and base2 is returned.
     */
    private String checkAndCreateAlbumName(String parentDir) {
        String newAlbumName = mActivity.getResources().getString(R.string.new_album_name);
        String newAlbumPath = parentDir + File.separator + newAlbumName;
        int index = 0;
        File newAlbum = new File(newAlbumPath);
        while (newAlbum.exists() && 
                    (newAlbum.isFile()
                            || ((newAlbum.list() != null)
                                    && (newAlbum.list().length != 0)))) {
            index++;
            newAlbum = new File(newAlbumPath + index);
        }
        
        if (index != 0) {
            newAlbumName += index;
        }
        
        return newAlbumName;
    }
    
    /**
     * True only when the external root is known and dir starts with it; throws on null or empty
     * input.
     */
    private boolean isSdcardDir(String dir) {
        if (dir == null || dir.length() <= 0) {
            throw new IllegalArgumentException("dir is null");
        }
        
        String externalSdPath = VolumeUtil.getExternalSdPath();
        return (externalSdPath != null && dir.startsWith(externalSdPath));
    }
    
    private boolean isExcludedBucketId(int bucketId) {
        return bucketId == mSelfBucketId;
    }
    
    /**
     * Strips the storage root from dir and compares the rest with four fixed relative folders such
     * as /DCIM/Camera; throws on null or empty input.
     */
    private boolean isExcludedDir(String dir, boolean isSdCardDir) {
        if (dir == null || dir.length() <= 0) {
            throw new IllegalArgumentException(dir + " is null or has no content");
        }
        
        String excludedDir = isSdCardDir ? 
                dir.replaceFirst(VolumeUtil.getExternalSdPath(), "")
                : dir.replaceFirst(VolumeUtil.getInternalSdPath(), "");
        return (excludedDir.equals("/DCIM/Camera")
            || excludedDir.equals("/Coolpad/Collected images")
            || excludedDir.equals("/bluetooth")
            || excludedDir.equals("/Coolpad/Screenshots"));
    }

    /**
     * Starts to get cover MediaItem from MediaItem of each source.
     * Note: please call right after the sources done
     */
    public void startGetCover() {
        // Each request captures its row index and the cover's rotation. A row that already has a
        // drawable is skipped, so calling this again only asks for covers that are still missing.
        if (mResult != null && mResult.size() > 0) {
            
            int n = mResult.size();
            for (int i = 0; i < n; i++) {
                Result each = mResult.get(i);
                if (each.coverItem != null && each.coverDrawable == null) {
                    // Asks for the micro-kind thumbnail; the result is handled by
                    // CoverFutureListener.
                    mActivity.getThreadPool().submit(each.coverItem.requestImage(MediaStore.Images.Thumbnails.MICRO_KIND, 7), 
                            new CoverFutureListener(i, each.coverItem.getRotation()));
                }
            }
        }
    }
    
    /**
     * Delivers one thumbnail to one row, remembering the row index, the rotation and the list that
     * was current when the request was made.
     */
    class CoverFutureListener implements FutureListener<Bitmap> {
        
        int index = -1;
        int rotation;
        // The list this request was made for.
        final ArrayList<Result> list = mResult;
        
        public CoverFutureListener(int index, int rotation) {
            this.index = index;
            this.rotation = rotation;
        }

        @Override
        public void onFutureDone(final Future<Bitmap> future) {
            // Rotation runs on the pool thread so that only the assignment happens on the UI
            // thread; a null bitmap passes through rotateBitmap unchanged.
            final Bitmap bitmap = rotateBitmap(future.get(), rotation);
            
            mActivity.runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    // Skips the update if the list has been replaced or has shrunk below this index
                    // since the request.
                    if (mResult != null && mResult == list && mResult.size() > index) {
                        // Example: a request for index 3 made on list A is dropped if mResult is
                        // now list B, or if A was cleared to fewer than four rows.
                        mResult.get(index).coverDrawable = new BitmapDrawable(null, bitmap);
                        if (mListener != null) {
                            mListener.onDataDone();
                        }
                    }
                }
            });
        }
        
        /**
         * if rotation is not 0, rotate the bitmap with angle {@code rotation}
         * @param bitmap the bitmap to rotate, may be null
         * @param rotation the rotate angle of bitmap
         * @return the rotated bitmap, or the given one if no rotation is needed
         */
        private Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
            // Example: a rotation of 90 returns a filtered copy with width and height swapped; 0
            // or 360 returns the same bitmap.
            if (rotation % 360 != 0 && bitmap != null) {
                Matrix m = new Matrix();
                m.postRotate(rotation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }
            return bitmap;
        }
    }
}
