/*
 * Wraps a native library that records MP3 audio and combines a JPG with an MP3. Loading the class
 * loads the library and runs native_init. Each instance hands native code a weak reference to
 * itself, and native events come back through notifyFromNative.
 */
package com.zenlalio.android.jpgmp3mix;

import java.lang.ref.WeakReference;

public class JpgMp3Mix {
	public interface OnInfoListener {
		void onInfo(JpgMp3Mix mr, int what, int extra);
	}
	static {
		System.loadLibrary("jpgmp3mix");
		native_init();
	}

	public JpgMp3Mix () {
		native_setup(new WeakReference<JpgMp3Mix>(this));
	}

	/**
	 * The listener is static, so the last one set on any instance receives events for all of them.
	 */
	public void setOnInfoListener(OnInfoListener listener) {
		mOnInfoListener = listener;
	}

    private static OnInfoListener mOnInfoListener;

	/**
	 * Events for instances already collected, or arriving with no listener set, are dropped; arg2
	 * and p go unused.
	 */
	private static void notifyFromNative(Object mediarecorder_ref, int what, int arg1, int arg2, Object p) {
		JpgMp3Mix mr = (JpgMp3Mix)((WeakReference) mediarecorder_ref).get();
		if (mr != null && mOnInfoListener != null) {
            mOnInfoListener.onInfo(mr, what, arg1);
        }
	}

    public static final int MP3_RECORDER_INFO_UNKNOWN        = 1;/*未知异常，音频录制出现未知错误*/
    public static final int MP3_RECORDER_INFO_MAX_DURATION_REACHED = 800;/*设定时长到达*/
    public static final int MP3_RECORDER_INFO_MAX_FILESIZE_REACHED = 801;/*设定文件大小到达*/

	private static final native void native_init();

	private final native void native_setup(Object weakThis) throws IllegalStateException;
	public     native void release();

	public native void mp3RecordStart(String filePath);
	public native void mp3RecordStop();
	public native void jpgMp3Mix(String jpgPath,String mp3Path);
}
