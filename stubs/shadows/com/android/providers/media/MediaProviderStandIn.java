/*
 * Stand-in for the device's media provider (authority "media") and its media scanner. It keeps
 * the files table in an in-memory database and serves content://media/<volume>/file,
 * .../images/media and .../video/media, each also with /<id>. A row is filled from its _data path
 * as the provider does: display name, mime type, media type, bucket id (the hash of the lower-cased
 * folder path) and bucket name; a column the table lacks (a vendor column) is added on first use.
 * Deleting a row deletes its file, as on a device. The scanner part answers
 * ACTION_MEDIA_SCANNER_SCAN_FILE: a file on disk gets (or refreshes) its row in the external
 * volume, a file that is gone loses it. An item uri opens its file, which is also what a thumbnail
 * request (MediaStore's Thumbnails.getThumbnail) decodes down to its size. A test registers it
 * with install().
 */
package com.android.providers.media;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaProviderStandIn extends ContentProvider {
    private static final String TABLE = "files";

    private SQLiteDatabase mDb;

    public static MediaProviderStandIn install() {
        return Robolectric.setupContentProvider(MediaProviderStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " volume_name TEXT, _data TEXT, title TEXT, _display_name TEXT, mime_type TEXT,"
                + " media_type INTEGER DEFAULT 0, _size INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, orientation INTEGER DEFAULT 0,"
                + " width INTEGER, height INTEGER, latitude DOUBLE, longitude DOUBLE,"
                + " duration INTEGER, bucket_id INTEGER, bucket_display_name TEXT)");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        filter.addDataScheme("file");
        getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                scanFile(new File(intent.getData().getPath()));
            }
        }, filter, Context.RECEIVER_EXPORTED);
        return true;
    }

    /** The row selection a uri stands for, and its arguments. */
    private static String where(Uri uri, String selection, List<String> args) {
        List<String> segments = uri.getPathSegments();
        StringBuilder where = new StringBuilder("volume_name=?");
        args.add(segments.get(0));
        if ("images".equals(segments.get(1)) || "video".equals(segments.get(1))) {
            where.append(" AND media_type=?");
            args.add(String.valueOf(mediaType(segments.get(1))));
        }
        String last = uri.getLastPathSegment();
        if (last.matches("\\d+")) {
            where.append(" AND _id=?");
            args.add(last);
        }
        return selection == null ? where.toString() : where + " AND (" + selection + ")";
    }

    private static int mediaType(String kind) {
        return kind.startsWith("image") ? FileColumns.MEDIA_TYPE_IMAGE
                : kind.startsWith("video") ? FileColumns.MEDIA_TYPE_VIDEO
                : FileColumns.MEDIA_TYPE_NONE;
    }

    private static List<String> args(List<String> args, String[] more) {
        if (more != null) {
            args.addAll(Arrays.asList(more));
        }
        return args;
    }

    private void addMissingColumns(ContentValues values) {
        Cursor cursor = mDb.query(TABLE, null, null, null, null, null, null, "0");
        List<String> columns = Arrays.asList(cursor.getColumnNames());
        cursor.close();
        for (String key : values.keySet()) {
            if (!columns.contains(key)) {
                mDb.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + key);
            }
        }
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<String>();
        String where = where(uri, selection, args);
        return mDb.query(TABLE, projection, where,
                args(args, selectionArgs).toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues initial) {
        List<String> segments = uri.getPathSegments();
        ContentValues values = new ContentValues(initial);
        values.put("volume_name", segments.get(0));
        String path = values.getAsString(FileColumns.DATA);
        if (path != null) {
            File file = new File(path);
            // Only display name, mime type and bucket columns are derived here. MediaProvider also
            // fills title from the file name, so here title stays null unless the caller gives it.
            if (!values.containsKey(FileColumns.DISPLAY_NAME)) {
                values.put(FileColumns.DISPLAY_NAME, file.getName());
            }
            if (!values.containsKey(FileColumns.MIME_TYPE)) {
                values.put(FileColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(path));
            }
            String parent = file.getParent();
            values.put(FileColumns.BUCKET_ID, parent.toLowerCase().hashCode());
            values.put(FileColumns.BUCKET_DISPLAY_NAME, new File(parent).getName());
        }
        String mime = values.getAsString(FileColumns.MIME_TYPE);
        values.put(FileColumns.MEDIA_TYPE, "file".equals(segments.get(1))
                ? (mime == null ? FileColumns.MEDIA_TYPE_NONE : mediaType(mime))
                : mediaType(segments.get(1)));
        if (!values.containsKey(FileColumns.DATE_ADDED)) {
            values.put(FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        addMissingColumns(values);
        long id = mDb.insert(TABLE, null, values);
        if (id < 0) {
            return null;
        }
        Uri row = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        addMissingColumns(values);
        List<String> args = new ArrayList<String>();
        String where = where(uri, selection, args);
        int count = mDb.update(TABLE, values, where,
                args(args, selectionArgs).toArray(new String[0]));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<String>();
        String where = where(uri, selection, args);
        String[] whereArgs = args(args, selectionArgs).toArray(new String[0]);
        Cursor cursor = mDb.query(TABLE, new String[] {FileColumns.DATA}, where, whereArgs,
                null, null, null);
        try {
            while (cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    new File(cursor.getString(0)).delete();
                }
            }
        } finally {
            cursor.close();
        }
        int count = mDb.delete(TABLE, where, whereArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    private synchronized void scanFile(File file) {
        String path = file.getAbsolutePath();
        if (!file.isFile()) {
            // The row of a file that is gone is removed without notifyChange. MediaProvider
            // notifies observers of a delete.
            mDb.delete(TABLE, FileColumns.DATA + "=?", new String[] {path});
            return;
        }
        ContentValues values = new ContentValues();
        values.put(FileColumns.SIZE, file.length());
        values.put(FileColumns.DATE_MODIFIED, file.lastModified() / 1000);
        Uri files = MediaStore.Files.getContentUri("external");
        if (update(files, values, FileColumns.DATA + "=?", new String[] {path}) == 0) {
            values.put(FileColumns.DATA, path);
            // Date taken is the file's modification time in milliseconds. The media scanner reads
            // it from an image's EXIF where there is one.
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, file.lastModified());
            insert(files, values);
        }
    }

    /** A row's mime type, as the provider answers for an item uri. */
    @Override
    public synchronized String getType(Uri uri) {
        // A collection uri gets null here. MediaProvider answers with a directory type, such as
        // vnd.android.cursor.dir/image for images/media.
        if (!uri.getLastPathSegment().matches("\\d+")) {
            return null;
        }
        Cursor cursor = query(uri, new String[] {FileColumns.MIME_TYPE}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** An item's file, as the provider opens it. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor cursor = query(uri, new String[] {FileColumns.DATA}, null, null, null);
        try {
            if (!cursor.moveToFirst() || cursor.getString(0) == null) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)),
                    ParcelFileDescriptor.parseMode(mode));
        } finally {
            cursor.close();
        }
    }
}
