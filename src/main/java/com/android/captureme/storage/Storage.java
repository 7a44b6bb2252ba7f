/*
 * Writes captured JPEG, GIF and MPO data to disk and records each picture as a MediaStore image
 * row. Shared static state picks where files go and which content URI is used: mSdCardPath,
 * mCameraFolder, mIsSecureBox and BUCKET_ID. When mSdCardPath is set, the path builders depend on
 * mCameraFolder, which choiceAvailableSpace assigns. The byte-array and EXIF addImage overloads
 * first write the file at generateFilepath(title), then pass its size to the nine-argument
 * addImage, which inserts the row. Static helpers estimate how many shots remain and save sibling
 * copies whose date and location come from a source row.
 */
package com.android.captureme.storage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.util.Log;
import android.util.Util;

import com.android.captureme.exif.ExifInterface;
import com.android.captureme.mpo.MpoAPI;
import com.android.captureme.mpo.MpoEncode;
import com.android.gallery3d.common.ApiHelper;
import com.android.gallery3d.common.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Storage {
	private static final String TAG = "CameraStorage";
	public static final int CAMERA_LOW_STORAGE_FOR_WORK = 50;
	public static final int CAMERA_STOP_WORK_STORAGE = 30;
	public static final int CAMERA_STOP_VIDEO_RECORD_STORAGE = 100;

	public static final String DCIM = Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_DCIM).toString();
	public static final String DIRECTORY = DCIM + "/Camera";

    /**
     * Written only by setIsSecureBox; nothing in this class reads it.
     */
    public static String SECUREBOXDIRECTORY = null;

    public static boolean SdCardPathHasChanged = false;
    public static boolean mIsInternalSdPriority = true;

    /**
     * When non-null, every path builder and getCameraStoragePath use mSdCardPath + mCameraFolder
     * instead of DIRECTORY. This class reads it but never assigns it.
     */
    public static String mSdCardPath = null;
    public static String mCameraFolder = null;
    
    private static final String IS_PRIVATE_MODEL="isprivate_model";

	public static final int FILE_TYPE_PANO = 2;

    public static long mStorageSpace = 31457280;
    /**
     * Decimal text of String.hashCode of the lower-cased camera directory. choiceAvailableSpace
     * recomputes it from whichever storage path is active.
     */
    public static String BUCKET_ID = String.valueOf(
    		DIRECTORY.toLowerCase().hashCode());

	/**
	 * Negative sentinels that no real byte count can equal. Of these, this class returns only
	 * READ_ONLY, from choiceAvailableSpace.
	 */
	public static final long UNAVAILABLE = -1L;
	public static final long PREPARING = -2L;
	public static final long UNKNOWN_SIZE = -3L;
	public static final long UNMOUNT = -4L;
	public static final long READ_ONLY = -5L;

	/** Low storage threshold: 50M **/
	public static final long LOW_STORAGE_THRESHOLD = 1024L * 1024L * 50L;

	public static String mSecurPath = "/data/acme_secure/";

	/**
	 * When true, addImage inserts into the "secure" content URI with IS_PRIVATE_MODEL set to 0,
	 * and WriteImage ignores EXIF and writes the raw bytes.
	 */
	private static boolean mIsSecureBox = false;

	private static String externalPath = null;
	private static String internalPath = null;

	/**
	 * Cached remaining-shot count, so calculateRemainPictureNum can count down after each photo
	 * instead of recomputing.
	 */
	private static int lastNum = 0;
	
	/**
	 * An instance method that writes static fields, so the change affects every Storage instance.
	 */
	public void setIsSecureBox(boolean state, String path) {
		mIsSecureBox = state;
        SECUREBOXDIRECTORY = path;
	}

	@TargetApi(16)
	private void setImageSize(ContentValues values, int width, int height) {
		// On platforms without these columns, values is left unchanged.
		if (ApiHelper.HAS_MEDIA_COLUMNS_WIDTH_AND_HEIGHT) {
			values.put(MediaColumns.WIDTH, width);
			values.put(MediaColumns.HEIGHT, height);
		}
	}

	/**
	 * Failures are logged, not thrown, so callers cannot tell that a write failed. The addImage
	 * overload that calls this still inserts a row with jpeg.length.
	 */
	private void writeFile(String path, byte[] data) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			out.write(data);
		} catch (Exception e) {
			Log.e(TAG, "Failed to write data", e);
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
	}
    private long getFileSize(String path){
    	long m=0;
    	File file=new File(path);
    	if(file!=null){
    		// File.length returns 0 for a missing file, so a failed write reports size 0.
    		m=file.length();
    	}
    	return m;
    }
	/**
	 * Writes the JPEG bytes verbatim and reports jpeg.length as the row's SIZE.
	 */
	public Uri addImage(ContentResolver resolver, String title, long date,
			Location location, int orientation, byte[] jpeg, int width,
			int height) {
		Log.i(TAG, ">>>>>>>>>addImage 1");
		// Write the image data before inserting it into the ContentProvider.
		String path = generateFilepath(title);
		writeFile(path, jpeg);

		Log.i(TAG, ">>>>>>>>>addImage 2");
		return addImage(resolver, title, date, location, orientation,
				jpeg.length, path, width, height);
	}

	/**
	 * With EXIF, writeExif produces the file itself. If it throws, the method returns null and no
	 * row is inserted.
	 */
	public Uri addImage(ContentResolver resolver, String title, long date,
			Location location, int orientation, ExifInterface exif,
			byte[] jpeg, int width, int height) {
		// Write the image data before inserting it into the ContentProvider.
		String path = generateFilepath(title);
		int exiflength = 0;
		if (exif != null) {
			try {
				Log.i(TAG, "before exif length:"+jpeg.length);
				exif.writeExif(jpeg, path);
				// The size is read back from disk because adding the EXIF block makes the file
				// longer than jpeg.length.
				exiflength = (int) getFileSize(path);
				
				Log.i(TAG, "after exif length:"+exiflength);
			} catch (Exception e) {
				Log.e(TAG, "Failed to write data", e);
				return null;
			}
		} else {
			writeFile(path, jpeg);
			exiflength = jpeg.length;
		}
		return addImage(resolver, title, date, location, orientation,
				exiflength, path, width, height);
	}

	/**
	 * Writes to a caller-given path for a row that already exists at uri. Only the EXIF branch
	 * corrects the row's SIZE; the raw branch leaves SIZE as it was.
	 */
	public void WriteImage(ContentResolver resolver, String path, long date,
			Location location, int orientation, ExifInterface exif,
			byte[] jpeg, int width, int height, Uri uri) {
		int exiflength = 0;
		if (exif != null && !mIsSecureBox) {
			try {
				Log.i(TAG, "before exif length:"+jpeg.length);
				exif.writeExif(jpeg, path);
				exiflength = (int) getFileSize(path);
				
				Log.i(TAG, "after exif length:"+exiflength);
				updateImageSize(resolver, uri, exiflength);
			} catch (Exception e) {
				Log.e(TAG, "Failed to write data", e);
			}
		} else {
			writeFile(path, jpeg);
			exiflength = jpeg.length;
		}
	}

	/**
	 * Only the SIZE column of uri is changed; the count of updated rows is ignored.
	 */
	private void updateImageSize(ContentResolver resolver, Uri uri,int datelen) {
		ContentValues cv=new ContentValues();
		cv.put(MediaColumns.SIZE, datelen);
		resolver.update(uri, cv, null, null);
	}

	/**
	 * DATE_TAKEN is kept in milliseconds and DATE_MODIFIED in seconds, so a date of 12345 ms gives
	 * DATE_MODIFIED 12. Latitude and longitude are added only when location is non-null.
	 */
	public Uri addImage(ContentResolver resolver, String title, long date,
			Location location, int orientation, int jpegLength, String path,
			int width, int height) {
		// Insert into MediaStore.
		Log.i(TAG,">>>>>>>>>addImage 22 title="+title);
		// Nine is only a capacity hint; with size columns, location and the private flag the map
		// can hold thirteen entries.
		ContentValues values = new ContentValues(9);
		values.put(ImageColumns.TITLE, title);
		values.put(ImageColumns.DISPLAY_NAME, title + ".jpg");
		values.put(ImageColumns.DATE_TAKEN, date);
		values.put(ImageColumns.DATE_MODIFIED, date / 1000);
		values.put(ImageColumns.MIME_TYPE, "image/jpeg");
		values.put(ImageColumns.ORIENTATION, orientation);
		values.put(ImageColumns.DATA, path);
		values.put(ImageColumns.SIZE, jpegLength);
		setImageSize(values, width, height);
		Log.i(TAG,">>>>>>>>>addImage 3 jpegLength="+jpegLength+" width="+width+" height="+height);
		if (location != null) {
			values.put(ImageColumns.LATITUDE, location.getLatitude());
			values.put(ImageColumns.LONGITUDE, location.getLongitude());
		}

		Uri uri = null;
		try {
			// Secure-box rows go to the "secure" volume URI and carry the extra IS_PRIVATE_MODEL
			// column.
			if (mIsSecureBox) {
				values.put(IS_PRIVATE_MODEL,0);
				uri = resolver.insert(Media.getContentUri("secure"), values);
			} else {
				uri = resolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
				
			}
		} catch (Throwable th) {
			Log.e(TAG, "Failed to write MediaStore" + th);
		}
		Log.i(TAG,">>>>>>>>>addImage 4");		
		return uri;
	}

	/**
	 * Inserts a row pointing at the .gif path but does not create the file; the row gets no title,
	 * MIME type or size.
	 */
	public Uri newGifImage(ContentResolver resolver, String title, long date,
			int width, int height) {
        Log.e(TAG,"gif-------newGifImage  date" + date);
		String path = generateGifFilePath(title);
		ContentValues values = new ContentValues(5);
		values.put(ImageColumns.DATE_TAKEN, date);
		values.put(ImageColumns.DATE_MODIFIED, date / 1000);
		values.put(ImageColumns.DATA, path);
		setImageSize(values, width, height);
		Uri uri = null;
		try {
			uri = resolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Throwable th) {
			Log.e(TAG, "Failed to new image" + th);
		}
		return uri;
	}

	/**
	 * For example, mSdCardPath "/a", mCameraFolder "/DCIM/Camera" and title "IMG" give
	 * "/a/DCIM/Camera/IMG.jpg". With mSdCardPath null the result is DIRECTORY + "/IMG.jpg".
	 */
	public String generateFilepath(String title) {
		return mSdCardPath != null ? mSdCardPath + mCameraFolder + "/" + title
				+ ".jpg" : DIRECTORY + '/' + title + ".jpg";
	}

	/**
	 * Tries mSdCardPath/.mp3mix/ first, then DIRECTORY/.mp3mix/, and returns null if neither
	 * folder can be created. When mSdCardPath is null, folder stays "", which createFolder
	 * rejects, so the fallback is used.
	 */
	public String generateAudioPath(Context context, String title) {
		String ret = null;
		String folder = "";
		String audiofolder = ".mp3mix";
		if (mSdCardPath != null) {
			folder = mSdCardPath;
			// A separator is added only when mSdCardPath lacks a trailing one, so both "/sd" and
			// "/sd/" become "/sd/.mp3mix/".
			int lastslash = mSdCardPath.lastIndexOf(File.separator);
			if (lastslash != mSdCardPath.length() - 1)
				folder += File.separator;
			folder += audiofolder + File.separator;
		}
		if (createFolder(folder)) {
			ret = folder + title + ".mp3";
		}else {
			folder = DIRECTORY + File.separator + audiofolder
					+ File.separator;
			if (createFolder(folder)) {
				ret = folder + title + ".mp3";
			}
		}
		return ret;
	}

	/**
	 * SIZE is taken from the file at generateFilepath(title), not from the row's own DATA path.
	 * The uri is queried only to check that column key exists.
	 */
	public int updateAudioImage(ContentResolver mResolver, Uri uri, long date,
			String title, String key, String value) {
		Log.v(TAG, "update uri:"+uri);
		String path=generateFilepath(title);
		int size=(int)getFileSize(path);
		Cursor c = mResolver.query(uri, null, null, null, null);
		int index = c.getColumnIndex(key);
		Log.v(TAG, "-------update index------>" + index);
		c.close();
		// Returns -1 without updating when the row has no column named key; otherwise the update's
		// row count is returned.
		if (index < 0) {
			return -1;
		}

		int uriID = -1;
			ContentValues cv = new ContentValues();
			cv.put(key, value);
			cv.put(ImageColumns.SIZE, size);
			cv.put(ImageColumns.DATE_TAKEN, date);
			cv.put(ImageColumns.DATE_MODIFIED, date / 1000);
			
			uriID = mResolver.update(uri, cv,null, null);
			Log.v(TAG, "-------update key------>"+uriID+" size:"+size);

		return uriID;
	}

    /**
     * Returns true whenever the path already exists, even if it is not a directory. mkdirs also
     * creates missing parents.
     */
    private boolean createFolder(String folder) {
		if(TextUtils.isEmpty(folder)) return false;
		String filefolder = folder;
		boolean mRet = false;
		int lastslash = folder.lastIndexOf(File.separator);
		if (lastslash != folder.length() - 1)
			filefolder += File.separator;
		Log.e(TAG, "---------folder--------->" + filefolder);
		File newfilefolder = new File(filefolder);
		mRet = newfilefolder.exists() ? true : newfilefolder.mkdirs();
		return mRet;
	}

	public String generateGifFilePath(String title) {
		return mSdCardPath != null ? mSdCardPath + mCameraFolder + "/" + title
				+ ".gif" : DIRECTORY + '/' + title + ".gif";
	}

	/**
	 * Same path scheme as generateFilepath, with the .mpo extension.
	 */
	public String generateMpoFilePath(String title) {
		return mSdCardPath != null ? mSdCardPath + mCameraFolder + "/" + title
				+ ".mpo" : DIRECTORY + '/' + title + ".mpo";
	}

	/**
	 * The same base directory the path builders use, without a file name.
	 */
	public static String getCameraStoragePath() {
		String path;
		if (mSdCardPath != null) {
			Log.v(TAG,"mSdCardPath="+mSdCardPath);
			path = mSdCardPath + mCameraFolder;
		} else {
			path = DIRECTORY;
		}
		return path;
	}

	/**
	 * [Method] check whether a removable sdcard exists. [Parameters] (1) context [Return
	 * Value] boolean: currently always false
	 */
	public boolean hasRemovableSD(Context context) {
		boolean mHasRemovableSD = false;
		StorageManager mStoragemanager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		return mHasRemovableSD;
	}

	/**
	 * This has side effects: it sets mCameraFolder and the internal storage root, creates the
	 * camera directory and refreshes BUCKET_ID. Free space is measured on the data partition, and
	 * replaced by primary external storage when that is mounted.
	 */
	@SuppressLint("NewApi")
	public static long choiceAvailableSpace(Context context) {
		long mSpaceStatus = 0L;
		StatFs fs = null;
		
		// The internal root is the parent of DCIM; for example "/a/DCIM" gives "/a".
		internalPath = new File(DCIM).getParent();
		mCameraFolder = "/DCIM/Camera";
		String StoragePath = getCameraStoragePath();
		File dir = new File(StoragePath);
		Log.i(TAG,"the file StoragePath used = " + StoragePath);
		dir.mkdirs();
		// READ_ONLY is returned only when the directory cannot be written. A writable path that is
		// not a directory continues, and BUCKET_ID is left unchanged on the READ_ONLY return.
		if (!dir.isDirectory() || !dir.canWrite()) {
			Log.e(TAG,"--------Storage dir.canWrite() = " + dir.canWrite()+"  dir.isDirectory()= "+dir.isDirectory());
			if (!dir.canWrite()) {
				return Storage.READ_ONLY;
			}
		}
		BUCKET_ID = String.valueOf(StoragePath.toLowerCase().hashCode());
		fs = new StatFs(Environment.getDataDirectory().getPath());
		// getAvailableBytes is an API 18 method, which the NewApi suppression covers.
		mSpaceStatus = fs.getAvailableBytes();
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
			mSpaceStatus = fs.getAvailableBytes();
		}

		return mSpaceStatus;
	}

	/**
	 * Free bytes are available blocks times block size. A null path or a StatFs failure yields 0.
	 */
	private static long getDirSpace(String strDir) {
		long m_spaceStatus = 0L;
		String storageDirectory = null;
		storageDirectory = strDir;
		if (storageDirectory != null) {
			try {
				StatFs stat = new StatFs(storageDirectory);
				long availablesize = (long) stat.getAvailableBlocks();
				long blocksize = (long) stat.getBlockSize();
				m_spaceStatus = availablesize * blocksize;
			} catch (Exception e) {
				Log.e(TAG, ">>>>statfs is failed");
			}
		} else {
			Log.v(TAG, ">>>> sdcard fail: storageDirectory = null");
		}
		return m_spaceStatus;
	}

	public String getExternalPath() {
		return externalPath;
	}

	public String getInternalPath() {
		return internalPath;
	}

	/**
	 * Rough estimate of the number of pictures left according to the storage
	 * space
	 * 
	 * @return number of pictures
	 */
	public static int calculateRemainPictureNum(long storageSpace,
			String picSize, boolean isPhotoTaken) {
		int lastRemain = 0;
		// Below or at LOW_STORAGE_THRESHOLD (52428800 bytes) the result is 0, and the cache resets
		// so the next estimate recomputes.
		if (storageSpace <= Storage.LOW_STORAGE_THRESHOLD) {
			lastNum = lastRemain;
		} else {
			Log.w(TAG, "freeSpace--------: " + storageSpace + "--lastNum:"+lastNum+"---isPictureTaken:"+isPhotoTaken );
            // Right after a shot the cached count is decremented, so lastNum 10 returns 9. A cache
            // of 0 or 1 forces a recompute.
            if (lastNum > 1 && isPhotoTaken) {
                lastRemain = --lastNum;
            } else {
                int pictureSize = 3000000;// 3M byte
                    // Integer division by 3000000; for example 300000000 bytes gives 100. Since
                    // this branch needs more than 52428800 bytes, the result is at least 17.
                    lastRemain = (int) (storageSpace / pictureSize);
                lastNum = lastRemain;
            }
		}
		return lastRemain;
	}

	/**
	 * Called with the cursor already positioned on the first row.
	 */
	private interface ContentResolverQueryCallback {
        void onCursorResult(Cursor cursor);
    }

	/**
	 * The callback runs at most once, and only when the query returns a row. Exceptions are
	 * swallowed, and the cursor is closed in every case.
	 */
	private static void querySource(Context context, Uri sourceUri, String[] projection,
            ContentResolverQueryCallback callback) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(sourceUri, projection, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                callback.onCursorResult(cursor);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

	/**
	 * Builds the row from the file and the current time, then lets the source row override
	 * DATE_TAKEN and location. With isMpoFile true the row goes to the "secure" URI with
	 * "isaudioJpeg" set to 1; both callers here pass false.
	 */
	private static Uri insertContent(Context context, Uri sourceUri, File file, String saveFileName,boolean isMpoFile) {
        // DATE_MODIFIED and DATE_ADDED are in seconds; DATE_TAKEN is in milliseconds, as in
        // addImage.
        long now = System.currentTimeMillis() / 1000;
        final ContentValues values = new ContentValues();
        values.put(ImageColumns.TITLE, file.getName());
        values.put(ImageColumns.DISPLAY_NAME, saveFileName);
        values.put(ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(ImageColumns.DATE_TAKEN, now * 1000);
        values.put(ImageColumns.DATE_MODIFIED, now);
        values.put(ImageColumns.DATE_ADDED, now);
        values.put(ImageColumns.ORIENTATION, 0);
        values.put(ImageColumns.DATA, file.getAbsolutePath());
        values.put(ImageColumns.SIZE, file.length());
        String[] projection = {ImageColumns.DATE_TAKEN,
                ImageColumns.LATITUDE, ImageColumns.LONGITUDE};
        querySource(context, sourceUri, projection, new ContentResolverQueryCallback() {
            @Override
            public void onCursorResult(Cursor cursor) {
                values.put(ImageColumns.DATE_TAKEN, cursor.getLong(0));
                double latitude = cursor.getDouble(1);
                double longitude = cursor.getDouble(2);
                // Latitude and longitude both 0 is treated as no location, so such a row gets no
                // coordinates.
                if (latitude != 0 || longitude != 0) {
                    values.put(ImageColumns.LATITUDE, latitude);
                    values.put(ImageColumns.LONGITUDE, longitude);
                }
            }
        });
        Uri baseUri = Images.Media.EXTERNAL_CONTENT_URI;
        if (isMpoFile) {
            int mpoFileType = 1;
            baseUri = Media.getContentUri("secure");
            values.put("isaudioJpeg", mpoFileType);
        }
        return context.getContentResolver().insert(baseUri, values);
    }

	/**
	 * Builds "name_N.jpg" from the file name of path, using the first N that
	 * is not an existing file in directory name.
	 */
	private static String checkAndCreatePictureName(String path,String name) {
	    int lastIndex = path.lastIndexOf(File.separator);
	    path = path.substring(lastIndex + 1);
	    int num = 1;
	    String cutPath;
	    File file;
	   do {
            // A file name without '.' makes substring throw. The old extension is always replaced,
            // so "IMG.mpo" becomes "IMG_1.jpg", or "IMG_2.jpg" if that file exists.
            int pathTag = path.lastIndexOf(".");
            cutPath = path.substring(0, pathTag);
            cutPath += "_" + String.valueOf(num);
            cutPath += ".jpg";
            String tempFilePath = name + File.separator + cutPath;
            file = new File(tempFilePath);
            num++;
        } while (file.exists() && file.isFile());
	    return cutPath;
	}

    /**
     * Writes a new sibling file next to srcFilepath and never overwrites it; album is the row
     * whose date and location are copied. The path must contain '/'. Returns false for null
     * data or path, or when the file can't be opened.
     */
    public static boolean saveMpoFile(Context context, Uri album, byte[] date, String srcFilepath) {

        boolean result = false;
	    if (date != null && srcFilepath != null) {
            result = true;
            String dir;
            String path = "";
            FileOutputStream out = null;
            int lastIndex = srcFilepath.lastIndexOf("/");
            dir = srcFilepath.substring(0, lastIndex);
            path = checkAndCreatePictureName(srcFilepath, dir);
            String filePath = dir + "/" + path;
            try {
                out = new FileOutputStream(filePath);
                out.write(date);
                out.flush();
                out.close();
            } catch  (FileNotFoundException e) {
                       e.printStackTrace();
                       return false;
                    }catch (IOException e) {
                        Log.e(TAG, "Failed to write mpo image", e);
                        e.printStackTrace();
                    } finally {
                          Utils.closeSilently(out);
            }
            File file = new File(filePath);
            // The row's DISPLAY_NAME is the new "_N.jpg" name, and the Uri that insertContent
            // returns is discarded.
            insertContent(context, album, file, path,false);
         } else {
             result = false;
         }
         return result;
    }

    public static boolean saveMpoFile(Context context, Uri album, Bitmap dataBm, String srcFilepath) {

        boolean result = false;
            if (dataBm != null && srcFilepath != null) {
                result = true;
                String dir;
                String path = "";
                FileOutputStream out = null;
                int lastIndex = srcFilepath.lastIndexOf("/");
                dir = srcFilepath.substring(0, lastIndex);
                path = checkAndCreatePictureName(srcFilepath, dir);
                String filePath = dir + "/" + path;
                try {
                    out = new FileOutputStream(filePath);
                } catch (FileNotFoundException e){
                     e.printStackTrace();
                     return false;
                    }

                // The result is compress's own success flag, a JPEG at quality 90. The row below
                // is inserted even when compress returns false.
                result = dataBm.compress(Bitmap.CompressFormat.JPEG, 90, out);
                try {
                    out.flush();
                    out.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }

                File file = new File(filePath);
                insertContent(context, album, file, path,false);
             }
             return result;
        }

    /**
     * encodeSetup receives the total image count, that is dataBm plus dataGray. Any dataBm frame
     * that fails returns 0 without calling encodeFinish, while a failed gray frame is only logged.
     * A failed setup also returns 0.
     */
    public int EncodeMpo(ArrayList<byte[]> dataBm, ArrayList<MpoAPI.Jpeg_Data> dataGray, int width, int height, String path) {
        boolean bRet = true;
        int MpoLen = 0;
        MpoEncode mMpoEngine = null;
        mMpoEngine = new MpoEncode();
        long pTimeEncode = 0;
        Log.d(TAG, "EncodeMPO path = " + path);
        bRet = mMpoEngine.encodeSetup(path, width, height,
                dataBm.size() + (dataGray != null ? dataGray.size() : 0), 13, 6);
        Log.d(TAG, "mMpoEngine.EncSetup = " + bRet);
        if (bRet) {
            for (int i = 0; i < dataBm.size(); i++) {
                pTimeEncode = System.currentTimeMillis();
                // Primary frames are passed with zero width and height, while gray frames pass
                // their own dimensions.
                bRet = mMpoEngine.encodeImage(dataBm.get(i), 0, 0, 0);
                Log.d(TAG, "mMpoEngine.EncodeImg = " + bRet + " size="
                        + (dataBm.get(i).length));
                Log.d(TAG, "mMpoEngine.EncodeImg cost time = "
                        + (System.currentTimeMillis() - pTimeEncode));
                if (bRet == false) {
                    return 0;
                }
            }
            if (dataGray != null) {
                for (MpoAPI.Jpeg_Data data : dataGray) {
                    pTimeEncode = System.currentTimeMillis();
                    bRet = mMpoEngine.encodeImage(data.data, 0, data.width,
                            data.height);
                    Log.d(TAG, "mMpoEngine.encode gray = " + bRet);
                    Log.d(TAG, "mMpoEngine.encode gray cost time = "
                            + (System.currentTimeMillis() - pTimeEncode));
                }
            }

            MpoLen = mMpoEngine.encodeFinish();
            Log.d(TAG, "mMpoEngine.FinishEncode = " + MpoLen);
        }
        return MpoLen;
    }

    /**
     * The stream opens path + ".tmp", and the file is renamed to path while still open. On Linux
     * an open descriptor follows the renamed file, so the frames end up in path.
     */
    public int EncodeGif(ArrayList<byte[]> gifArray, int width, int height, String path) {
        FileOutputStream stream = null;
        String tempPath = path;

        tempPath += ".tmp";
        try {
            stream = new FileOutputStream(tempPath);
        } catch (Exception e) {
            Log.e(TAG, "Failed to write image", e);
            return 0;
        }
        try {
            File file = new File(tempPath);
            file.renameTo(new File(path));
        } catch (Exception e) {
            Log.e(TAG, "Failed to write image", e);
            return 0;
        }
        // Frames are concatenated in list order; a failed write is printed and the loop continues.
        for (byte[] data : gifArray) {
            if (stream != null) {
                try {
                    stream.write(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // GIF trailer byte
        byte[] data2 = new byte[1];
        data2[0] = ';';
        try {
            stream.write(data2);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Util.closeSilently(stream);
        }

        // The size is read from disk at path, so it counts the frames that were actually written
        // plus the trailer byte.
        return (int) new File(path).length();
    }
}
