/*
 * Thin Java front for native PicAction routines. Each public method forwards its arguments to one
 * native call and returns that call's int result unchanged. Frames go in one at a time through
 * processFrame with an id and a total. Results come back as one image, as candidates, or from a
 * selection passed as a byte array of flags.
 */
package com.eldenex.imageproc;

import com.eldenex.mediaobject.YLBitmap;

public class PicAction {
	private int mNativeObj;
	static { System.loadLibrary("jni_eldenex"); }
	
	public PicAction() {
		initNativeObj();
	}
	public int init() {
		return PicAction_Init();
	}	
	public int uninit() {
		return PicAction_Uninit();
	}	
	public int processFrame(YLBitmap ylbitmap,int id,int total) {
		return PicAction_ProcessFrame(ylbitmap,id,total);
	}
	public int getResultImg(YLBitmap outYLBitmap) {
		return PicAction_GetResultImg(outYLBitmap);
	}
	/**
	 * The output parameter is an int array, not a YLBitmap, and nNum goes through as the native
	 * outNum.
	 */
	public int getCandidateImg(int[] outYLBitmap,int nNum) {
		return PicAction_GetCandidateImg(outYLBitmap,nNum);
	}
	public int setCandidateImg(YLBitmap[] ylBitmaps, byte[] selectFlag) {
		return PicAction_SetCandidateImg(ylBitmaps,selectFlag);
	}
	/**
	 * The selection flags are passed as given, with no length check on the Java side.
	 */
	public int getResultImgBySelect(byte[] inSelectFlag,YLBitmap outYLBitmap) {
		return PicAction_GetResultImgBySelect(inSelectFlag,outYLBitmap);
	}

	private native int initNativeObj();
	private native int PicAction_Init();	
	private native int PicAction_Uninit();	
	private native int PicAction_ProcessFrame(YLBitmap ylbitmap,int id,int total);	
	private native int PicAction_GetResultImg(YLBitmap outYLBitmap);	
	private native int PicAction_GetCandidateImg(int[] outYLBitmap,int outNum);	
	private native int PicAction_SetCandidateImg(YLBitmap[] ylBitmap, byte[] selectFlag);	
	private native int PicAction_GetResultImgBySelect(byte[] inSelectFlag,YLBitmap outYLBitmap);	
	
}
