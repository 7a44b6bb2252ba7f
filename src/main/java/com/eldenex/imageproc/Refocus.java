/*
 * Forwards each call to one native refocus routine and returns its int result. init passes a frame
 * width, height, format and maximum frame count. load passes a model byte array with its length,
 * and push sends a pair of YLBitmaps. The query methods take pixel coordinates, YLBitmaps or a
 * float array, while enhanceBlur and allInFocus pass source and target YLBitmaps.
 */
package com.eldenex.imageproc;

import android.graphics.Rect;

import com.eldenex.mediaobject.YLBitmap;

public class Refocus {
	private int mNativeObj;

	static {
		System.loadLibrary("jni_eldenex");
	}

	public Refocus() {
		initNativeObj();
	}

	public int init(int width, int height, int format, int maxframe) {
		return Refocus_Init(width, height, format, maxframe);
	}

	public int load(byte[] modledata) {
		// The length is read from the array itself, so a null array throws NullPointerException
		// before any native code runs.
		return Refocus_Load(modledata, modledata.length);
	}

	public int push(YLBitmap priylbitmap, YLBitmap secylbitmap) {
		return Refocus_Push(priylbitmap, secylbitmap);
	}

	public int touch() {
		return Refocus_Touch();
	}

	/**
	 * Width, height, the point pX and pY, and rect are passed through unchanged alongside the two
	 * YLBitmaps.
	 */
	public int enhanceBlur(int width, int height, int pX, int pY,
			YLBitmap nImage1, Rect rect, YLBitmap nImage) {
		return Refocus_EnhanceBlur(width, height, pX, pY, nImage1, rect, nImage);
	}

	/**
	 * Takes an array of source YLBitmaps and one separate target YLBitmap.
	 */
	public int allInFocus(YLBitmap[] nImage1, YLBitmap nImage) {
		return Refocus_AllInFocus(nImage1, nImage);
	}

	public int queryIndex(int pX, int pY) {
		return Refocus_QueryIndex(pX, pY);
	}

	public int queryModel(YLBitmap nImage) {
		return Refocus_QueryModel(nImage);
	}

	public int queryIndexPlane(YLBitmap nImage) {
		return Refocus_QueryIndexPlane(nImage);
	}

	public int queryDepthPlane(YLBitmap nImage, int gain) {
		return Refocus_QueryDepthPlane(nImage, gain);
	}

	/**
	 * The caller supplies the float array, which goes to native code together with the size and id
	 * arguments.
	 */
	public int queryTransform(int iwin, int ihin, int id, float[] matrix) {
		return Refocus_QueryTransform(iwin, ihin, id, matrix);
	}
	
	public int uninit() {
		return Refocus_Uninit();
	}

	private native int Refocus_Init(int width, int height, int format,
			int maxframe);

	private native int Refocus_Load(byte[] modledata, int modelsize);

	private native int Refocus_Push(YLBitmap nImage1, YLBitmap nImage2);

	private native int Refocus_Touch();

	private native int Refocus_EnhanceBlur(int width, int height, int pX,
			int pY, YLBitmap nImage1, Rect rect, YLBitmap nImage);

	private native int Refocus_AllInFocus(YLBitmap[] nImage1, YLBitmap nImage);

	private native int Refocus_QueryIndex(int pX, int pY);

	private native int Refocus_QueryModel(YLBitmap nImage);

	private native int Refocus_QueryIndexPlane(YLBitmap nImage);

	private native int Refocus_QueryDepthPlane(YLBitmap nImage, int gain);

	private native int Refocus_QueryTransform(int iwin, int ihin, int id,
			float[] matrix);

	private native int initNativeObj();
	
	private native int Refocus_Uninit();
}
