/*
 * Turns an image Uri into a file path for the content and file schemes. It returns null for a null
 * Uri, a missing scheme, any other scheme, or a content query with no row. A path that starts with
 * neither /storage nor /mnt gets a /mnt prefix.
 */
package jp.ne.cysafen.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 画像ファイル関係Util
 */
public class OkaoFileUtil {

	/**
	 * Uriから、実際のパスを取得する。
	 */
	public static String getImagePathFromUri(Context context,Uri picUri) {
        String selectPicPath = null;
        Uri selectPicUri = picUri;

        // Get the path from the Uri
        String scheme = picUri != null ? picUri.getScheme() : null;
        if (null == picUri || null == scheme)
        {
            return selectPicPath;
        }

        if (scheme.equals("content"))
        {
            // Takes the path from the DATA column of the first row. The cursor is closed in
            // finally even when the column lookup throws.
            Cursor cursor=context.getContentResolver().query(picUri, null, null, null, null);
            try {
            if (cursor != null && cursor.moveToFirst())
            {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                selectPicPath = cursor.getString(columnIndex);

                // Example: "/sdcard/DCIM/a.jpg" becomes "/mnt/sdcard/DCIM/a.jpg"; "/storage/..."
                // is left as is.
                if (!selectPicPath.startsWith("/storage") && !selectPicPath.startsWith("/mnt"))
                {
                    selectPicPath = "/mnt" + selectPicPath;
                }

            }
            } finally {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        else if (scheme.equals("file"))
        {
           selectPicPath = selectPicUri.getPath();
           selectPicPath = selectPicPath.replace("file://", "");
           // Anything before "/sdcard" is dropped: "/foo/sdcard/x.jpg" becomes "/sdcard/x.jpg",
           // then "/mnt/sdcard/x.jpg".
           int slash = selectPicPath.indexOf("/sdcard");
           if (-1 != slash )
           {
              selectPicPath = selectPicPath.substring(slash);
           }

           if (!selectPicPath.startsWith("/storage") && !selectPicPath.startsWith("/mnt"))
            {
                selectPicPath = "/mnt" + selectPicPath;
            }
        }

        return selectPicPath;
    }
	
}
