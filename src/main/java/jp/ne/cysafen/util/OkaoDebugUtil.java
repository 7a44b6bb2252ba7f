/*
 * Appends a string to a daily log file whose folder and name come from a given path. The yyyyMMdd
 * date is appended to the path. The parent folder, minus its first segments, is rebuilt under
 * external storage with a Log folder added. The text is written in append mode.
 */
package jp.ne.cysafen.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * デバグ向け
 */
public class OkaoDebugUtil {
	/**
	 * <br>
	 * 機能：データをSDに保存する。<br/>
	 *
	 * 引数：データ<br>
	 * 引数：保存先のファイルパス<br>
	 *
	 * 返り値：なし<br>
	 */
	public static void SaveSD( String data, String stGetParamFilePath)
	{
		// Only the calendar day is used, so all calls on one day share one file.
		SimpleDateFormat dateFormatYmd = new SimpleDateFormat("yyyyMMdd");		/**年月日フォーマット*/

	    String stSavePath = "";
	    // Example: "/x/y/z/trace" becomes "/x/y/z/trace" plus the date, with parent "/x/y/z".
	    File f = new File(stGetParamFilePath + dateFormatYmd.format(new Date(System.currentTimeMillis())));
	    String parent = f.getParent();
	    // Splitting "/x/y/z" gives "", "x", "y", "z". Skipping two entries drops the empty lead
	    // and "x", giving "y/z/", and the log goes to external storage under "y/z/Log".
	    String[] aStPath = parent.split("/");
	    String stPath;
	    // 先頭の2階層を除いたパスを組み立てる
	    for(int i = 2; i < aStPath.length; i++)
	    {
        	stPath = aStPath[i] + "/";
	    	stSavePath += stPath;
	    }
	    String stName = f.getName();
        String[] aStName = stName.split("\\.");

        // 保存先ディレクトリ
        File file = f;
        // SDカードの状態を確認
        String status = Environment.getExternalStorageState();
        // If external storage is not mounted, the target folder stays f itself and no folders are
        // created.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
        	// SDカードを取得
            file = new File(Environment.getExternalStorageDirectory(), stSavePath + "Log");
       		file.mkdirs();
        }
        // 保存
        OutputStream out = null;
        try {
            // Opened in append mode, so repeated calls on one day add to the same file. The name
            // is the part before the first dot, plus ".log".
            out = new FileOutputStream(new File(file, aStName[0] + ".log"), true);
            // getBytes uses the platform default charset. Write failures are only logged.
            out.write(data.getBytes());
        } catch(Exception e) {
            Log.e("saveStr", e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    Log.e("saveStr", e.toString());
                }
            }
        }
	}

}
