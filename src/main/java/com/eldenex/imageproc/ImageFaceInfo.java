/*
 * Holds one image's face count and 10 preallocated Rects, which BestPick fills in place and packs
 * for native calls.
 */
package com.eldenex.imageproc;

import android.graphics.Rect;

public class ImageFaceInfo {
	public int mFaceNum;
	public Rect[] mFaceRects = null;
	public final static int IMAGE_FACE_MAX = 10;

	public ImageFaceInfo() {
		mFaceRects = new Rect[IMAGE_FACE_MAX];
		for (int i = 0; i < IMAGE_FACE_MAX; i++) {
			mFaceRects[i] = new Rect();
		}
	}
}
