/*
 * Keeps one shared FreeCapture object in front of native capture and stitching routines. The
 * native methods take surface and capture sizes, added YLBitmap frames with their rectangles,
 * frame selection and undo, and a stitch into an output YLBitmap. The public fields and the
 * progress listener are plain Java state: clear resets the fields, and onProgressCallback forwards
 * progress to the listener when one is set.
 */
package com.eldenex.imageproc;

import com.eldenex.mediaobject.YLBitmap;

public class FreeCapture {
	public static interface ProgressListener {
		public void onProgress(int progress);
	};
	
	public ProgressListener mProgressListener;
	
	public float[] pGridList;
	public float[] TargetPointers;
	public long lMoveToIndex;
	public long pbSelected;
	public long plSelectCount;
	
	private long mPreviewPerimeter;
	public long mCapturePerimeter;
	public int[] mDisplayRetc;
	
	private int mNativeObj;

	public native int initNativeObj();

	private FreeCapture() {
		initNativeObj();
	}

	static private FreeCapture mInstance = null;

	/**
	 * The instance is created on the first call and reused until releaseInstance drops it. The
	 * next call then builds a new object, which runs initNativeObj again.
	 */
	static public FreeCapture getInstance() {
		if (mInstance == null) {
			mInstance = new FreeCapture();
		}
		return mInstance;
	}

	static public void releaseInstance() {
		// This drops only the Java reference; no native routine is called here.
		mInstance = null;
	}
	
	public long getmPreviewPerimeter() {
		return mPreviewPerimeter;
	}
	
	public void setProgressCallBack(ProgressListener listener) {
        mProgressListener = listener;
    }
	
	public void onProgressCallback(int progress) {
        // With no listener set, progress values are discarded.
        if (mProgressListener != null) {
        	mProgressListener.onProgress(progress);
        }
    }
	
	static {
		System.loadLibrary("jni_eldenex");
	}

	/**
	 * Resets Java fields only. mProgressListener and any native state are left as they are.
	 */
	public void clear() {
		pGridList = null;
		TargetPointers = null;
		lMoveToIndex = 0;
		pbSelected = 0;
		plSelectCount = 0;
		mPreviewPerimeter = 0;
		mCapturePerimeter = 0;		
		mDisplayRetc = null;
	}
	
	public native void FreeCapture_init(int surfaceWidth, int surfaceHeight,
			int capWidth, int capHeight, int mCount,
			boolean CaptureDirectionVertical, double AngleX, double AngleY);

	public native int FreeCapture_addImage(YLBitmap image,
			float[] curCapturedRect, boolean pProcessed);

	public native int FreeCapture_selectFrames(boolean isSelectAll,
			float[] selectRect);

	public native int FreeCapture_selectUndo();

	public native int FreeCapture_stitch(YLBitmap bmpOut, int pMethod);

	public native int FreeCapture_uninit();
}
