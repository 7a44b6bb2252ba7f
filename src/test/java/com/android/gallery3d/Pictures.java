package com.android.gallery3d;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Pictures on the phone's storage for the gallery tests: a real JPEG file with its MediaStore
 * row, as the camera leaves them (in the media provider stand-in CameraHost installs). The
 * camera folder outlives a test (its path is fixed when the camera's storage class loads), so a
 * test removes its pictures when done.
 */
public class Pictures {
    private static final List<File> sAdded = new ArrayList<File>();
    private static long sDateTaken = 1000000L;

    public static Uri add(File file) throws IOException {
        sAdded.add(file);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(FileColumns.DATA, file.getAbsolutePath());
        values.put(FileColumns.MIME_TYPE, "image/jpeg");
        values.put(FileColumns.SIZE, file.length());
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, sDateTaken += 1000);
        return resolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void removeAll() {
        for (File file : sAdded) {
            file.delete();
        }
        sAdded.clear();
    }

    /** The MediaStore rows of the file: 0 or 1. */
    public static int rows(File file) {
        Cursor cursor = resolver().query(MediaStore.Files.getContentUri("external"),
                new String[] {FileColumns._ID}, FileColumns.DATA + "=?",
                new String[] {file.getAbsolutePath()}, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }
}
