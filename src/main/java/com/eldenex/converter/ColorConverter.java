/*
 * Converts images between Android Bitmap and YLBitmap by passing each pair to a native routine in
 * jni_eldenex. The three colorSpaceChange overloads pick the routine by argument types and return
 * its int result unchanged.
 */
package com.eldenex.converter;

import android.graphics.Bitmap;

import com.eldenex.mediaobject.YLBitmap;

public class ColorConverter {
	private int mNativeObj;
	static {
		// Runs when the class loads, so the native methods resolve before the constructor calls
		// initNativeObj.
		System.loadLibrary("jni_eldenex");
	}

	public ColorConverter() {
		initNativeObj();
	}

	private native int initNativeObj();

	public int colorSpaceChange(YLBitmap input, YLBitmap output) {
		return YLBitmapToYLBitmap(input, output);
	}

	public int colorSpaceChange(Bitmap input, YLBitmap output) {
		return BitmapToYLBitmap(input, output);
	}

	public int colorSpaceChange(YLBitmap input, Bitmap output) {
		return YLBitmapToBitmap(input, output);
	}

	public native int YLBitmapToYLBitmap(YLBitmap input, YLBitmap output);

	public native int BitmapToYLBitmap(Bitmap input, YLBitmap output);

	public native int YLBitmapToBitmap(YLBitmap input, Bitmap output);
}
