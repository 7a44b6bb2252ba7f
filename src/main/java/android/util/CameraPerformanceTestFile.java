/*
 * Collects camera timing measurements as text lines and, in debug mode, shows the joined text in a
 * toast. The static BeginTrace and endTrace open and close android.os.Trace sections while
 * Trace_Log is true. setJpegCallbackTime stores a changed time, marks the text dirty and rebuilds
 * it. refreshResult then posts a message to MainHandler, which shows the toast. Debug mode must be
 * on before the change for the toast to appear.
 */
package android.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.Trace;
import android.widget.Toast;

import com.android.captureme.CameraActivity;

public class CameraPerformanceTestFile {
	private static final int SHOW_MESSAGE_TOAST = 111 ;
	private static final int HIDE_MESSAGE_TOAST= 222 ;
	private CameraActivity mActivity;
	private final Handler mCameraPerformanceHandler = new MainHandler();
	private long JpegCallbackTime = 0; //ms
	private String openCameraTimeStr = "";
	private String  firstGetParametersTimeStr="";
	private String setCameraParametersTimeStr="";
	private	String startPreViewTimeStr = "";
	private	String autoFocusTimeStr = "";
	private String postViewCallBackTimeStr="";
	private	String JpegCallbackTimeStr="";
	private	String storagePictureTimeStr = "";
	private	String storageVideoTimeStr = "";
	private String result = null;
	//debugMode to ensure the CameraPerformance test file doesn't affect Camera Code
	private boolean debugMode = false ;
	private boolean needRefresh = false;
	private static boolean Trace_Log = true;

	public CameraPerformanceTestFile(CameraActivity activity) {
		mActivity = activity;
	}
	
	@SuppressLint("NewApi")
	public static void BeginTrace(String tag){
		if(Trace_Log){
			Trace.beginSection(tag);			
		}	
	}
	@SuppressLint("NewApi")
	public static void endTrace(String tag ){
		if(Trace_Log){
			// endSection closes the section most recently begun on this thread, so calls must nest
			// in matching order with BeginTrace.
			Trace.endSection();	
			
		}	
	}
	
	public void openCameraPerformanceTest(){
		// This rebuilds the text but shows no toast by itself, because each earlier refresh
		// already reset needRefresh to false.
		debugMode = true ;
		refreshResult();	
	}

	private void refreshResult(){
		// Each part carries its own newline, so the toast shows one measurement per line. For
		// example, setJpegCallbackTime(420) with the other parts empty gives "JpegCallbackTime =
		// 420ms\n".
		result = openCameraTimeStr + firstGetParametersTimeStr
				+ setCameraParametersTimeStr + startPreViewTimeStr
				+ autoFocusTimeStr + postViewCallBackTimeStr
				+ JpegCallbackTimeStr + storagePictureTimeStr
				+ storageVideoTimeStr;
		if(debugMode && needRefresh){
				mCameraPerformanceHandler.sendEmptyMessage(SHOW_MESSAGE_TOAST);	
		}
		// The flag is cleared even when nothing is shown, so a toast only follows a change made
		// while debug mode is on.
		needRefresh = false;
	}
	
	public void setJpegCallbackTime(long time ){
		// A repeated value is skipped, so it raises no new toast. With the start value of 0, a
		// time of 0 is never recorded.
		if(JpegCallbackTime != time){
			JpegCallbackTime = time ;
			JpegCallbackTimeStr="JpegCallbackTime = "+JpegCallbackTime+"ms"+"\n";
			needRefresh = true;
			refreshResult();	
		}
	}
	
	
    /**
     * Built in a field initializer, so it binds to the Looper of the thread that constructs this
     * object, and that thread must have one.
     */
    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
			com.android.gallery3d.util.Log.i(TAG, "handleMessage what="+msg.what);
			switch(msg.what){
				case SHOW_MESSAGE_TOAST:
					Toast.makeText(mActivity, result, 2500).show(); 
				break;
				default: 
					break; 
			}
        }
    }
	private static final String TAG = "CameraPerformance";
}
