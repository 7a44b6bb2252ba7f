/*
 * Static helpers for storage volume paths and for the bucket ids of each volume's DCIM/Camera
 * folder. All state lives in static fields shared across the process. The bucket ids start at -1
 * and are filled in by the first lookup made with a usable path.
 */
package com.android.gallery3d.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;

public class VolumeUtil {
    private static final String TAG = "VolumeUtil";
    private static boolean mIsInitialize = false;
    private static Context mContext;
    private static int INTERNAL_SD_CAMERA_BUCKET_ID = -1;
    private static int EXTERNALSD_CAMERA_BUCKET_ID = -1;
    private static String internalSdPath;
    private static String externalSdPath;
    private static String scannerSdPath;

    public static boolean hasInitialize() {
        return mIsInitialize;
    }

    public static String getInternalSdPath() {
        // Before initialization, this falls back to the primary external storage directory from
        // Environment.
        if (!mIsInitialize) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return internalSdPath;
    }

    public static String getExternalSdPath() {
        return externalSdPath;
    }

    // Reports whether the volume at mountPoint is mounted, from its storage state.
    public static boolean isMounted(String mountPoint) {
        // A null or blank mount point reports not mounted. Otherwise the answer is
        // Environment.getExternalStorageState for that path compared with MEDIA_MOUNTED.
        boolean named = mountPoint != null && mountPoint.trim().length() > 0;
        if (named && mContext != null) {
            StorageManager mStoragemanager = (StorageManager) mContext
                    .getSystemService(Context.STORAGE_SERVICE);
            if (mStoragemanager == null) {
                Log.e(TAG, "StorageManager obj is null");
            }
        }
        return named && Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState(new File(mountPoint)));
    }

    /**
     * Computed once and cached. -1 means not yet computed or no path. Later path changes do not
     * refresh it.
     */
    public static int internalCameraId() {
        // Goes through the fallback, so before initialization the cached id comes from the primary
        // storage directory.
        String internalSdPath = getInternalSdPath();
        if (INTERNAL_SD_CAMERA_BUCKET_ID == -1 && internalSdPath != null && internalSdPath.trim().length() > 0) {
            String internalCameraPath = internalSdPath + "/DCIM/Camera";
            INTERNAL_SD_CAMERA_BUCKET_ID = GalleryUtils.getBucketId(internalCameraPath);
        }
        return INTERNAL_SD_CAMERA_BUCKET_ID;
    }
    
    public static int externalCameraId() {
        // Unlike the internal id, there is no fallback path here, and the lookup also waits for a
        // Context. Until both are present this keeps returning -1.
        if (EXTERNALSD_CAMERA_BUCKET_ID == -1 && externalSdPath != null && externalSdPath.trim().length() > 0
                && mContext != null) {
            String externalCameraPath = externalSdPath + "/DCIM/Camera";
            EXTERNALSD_CAMERA_BUCKET_ID = GalleryUtils.getBucketId(externalCameraPath);
        }
        return EXTERNALSD_CAMERA_BUCKET_ID;
    }


}
