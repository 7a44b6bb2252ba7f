/*
 * Wraps native face-picking routines that work on a set of YLBitmaps. Face rectangles cross the
 * JNI boundary as flat int arrays: detectFace unpacks the native output into ImageFaceInfo
 * objects, and processFrames and getResultImg pack those objects back into the same layout before
 * their native calls. Each image takes a 41-int block, made of a face count followed by up to 10
 * rectangles of 4 ints in top, left, bottom, right order. getReplaceFaceInfo unpacks a separate
 * layout into a ReplaceMutiFaceInfo.
 */
package com.eldenex.imageproc;

import android.util.Log;

import com.eldenex.mediaobject.YLBitmap;

public class BestPick {
	private int mNativeObj;

	static {
		System.loadLibrary("jni_eldenex");
	}

	public BestPick() {
		initNativeObj();
	}

	private native int initNativeObj();

	public int init() {
		return BestPick_Init();
	}

	public int uninit() {
		return BestPick_Uninit();
	}

	/** help to detect face, get face info from input images **/
	public int detectFace(YLBitmap[] inYLBitmaps, ImageFaceInfo[] inImageFaceInfos) {
		// 205 ints is 5 images times 41. inImageFaceInfos may hold at most 5 entries, and each
		// face count may be at most 10, or the indexing below throws
		// ArrayIndexOutOfBoundsException.
		int[] inFaceInfos = new int[205];
		int iRet = BestPick_DetectFace(inYLBitmaps, inFaceInfos);
		// Logs the buffer size, which is 205 on every call.
		Log.d("test", "faceInfos.length" + inFaceInfos.length);
		for (int i = 0; i < inImageFaceInfos.length; i++) {
			// The count is the first int of image i's block, so image 2 reads index 82.
			inImageFaceInfos[i].mFaceNum = inFaceInfos[i * 41 + 0];
			Log.d("test", i + "," + inImageFaceInfos[i].mFaceNum);
			for (int j = 0; j < inFaceInfos[i * 41 + 0]; j++) {
				// Face j of image i starts at i*41 + j*4 + 1. For image 1, face 2 that is 41 + 8 +
				// 1 = 50 for top, then 51 for left, 52 for bottom and 53 for right. Rects are
				// written in place, so the caller's array must hold preallocated objects, as the
				// ImageFaceInfo constructor provides.
				inImageFaceInfos[i].mFaceRects[j].top = inFaceInfos[i * 41 + j * 4 + 1];
				inImageFaceInfos[i].mFaceRects[j].left = inFaceInfos[i * 41 + j * 4 + 2];
				inImageFaceInfos[i].mFaceRects[j].bottom = inFaceInfos[i * 41 + j * 4 + 3];
				inImageFaceInfos[i].mFaceRects[j].right = inFaceInfos[i * 41 + j * 4 + 4];
			}
		}
		return iRet;
	}

	/** process the input images together with their face info **/
	public int processFrames(YLBitmap[] inYLBitmaps,
			ImageFaceInfo[] inImageFaceInfos, int nProcessMode) {
		// Packs the caller's faces into the same 41-int layout that detectFace reads. Slots past
		// each count stay 0 because Java arrays start zeroed.
		int[] faceInfos = new int[205];
		for (int i = 0; i < inImageFaceInfos.length; i++) {
			faceInfos[i * 41 + 0] = inImageFaceInfos[i].mFaceNum;
			// The loop bound is read back from the slot just written, so it equals mFaceNum.
			for (int j = 0; j < faceInfos[i * 41 + 0]; j++) {
				faceInfos[i * 41 + j * 4 + 1] = inImageFaceInfos[i].mFaceRects[j].top;
				faceInfos[i * 41 + j * 4 + 2] = inImageFaceInfos[i].mFaceRects[j].left;
				faceInfos[i * 41 + j * 4 + 3] = inImageFaceInfos[i].mFaceRects[j].bottom;
				faceInfos[i * 41 + j * 4 + 4] = inImageFaceInfos[i].mFaceRects[j].right;
			}
		}
		return BestPick_ProcessFrames(inYLBitmaps, faceInfos, nProcessMode);
	}

	/** get info of replace face info **/
	public int getReplaceFaceInfo(ReplaceMutiFaceInfo inReplaceFaceInfos) {
		// Of these 350 ints, the layout read below uses at most 1 + 5*35 = 176.
		int[] replaceFaceInfo = new int[5 * 10 * 7];
		int iRet = BestPick_GetReplaceFaceInfo(replaceFaceInfo);
		// Prints the count left from the previous call, because nFaceNum is only overwritten on
		// the next line.
		Log.d("test",
				"imageReplaceMutiFaceInfos.nFaceNum ="
						+ inReplaceFaceInfos.nFaceNum);
		// Index 0 holds the face count, which must not exceed 5, the length of pReplaceFaceInfo.
		inReplaceFaceInfos.nFaceNum = replaceFaceInfo[0];
		for (int i = 0; i < inReplaceFaceInfos.nFaceNum; i++) {
			// Face i has a 35-int block starting at i*35 + 1. It holds the best index, the
			// replacement count, a reference rect and a result rect of 4 ints each, then up to 5
			// entries of 5 ints. For face 1 the block runs from 36 to 70.
			inReplaceFaceInfos.pReplaceFaceInfo[i].nBestReplaceIndex = replaceFaceInfo[i * 35 + 1];
			inReplaceFaceInfos.pReplaceFaceInfo[i].nRepaceFaceNum = replaceFaceInfo[i * 35 + 2];

			inReplaceFaceInfos.pReplaceFaceInfo[i].pRefFaceInfo.top = replaceFaceInfo[i * 35 + 3];
			inReplaceFaceInfos.pReplaceFaceInfo[i].pRefFaceInfo.left = replaceFaceInfo[i * 35 + 4];
			inReplaceFaceInfos.pReplaceFaceInfo[i].pRefFaceInfo.bottom = replaceFaceInfo[i * 35 + 5];
			inReplaceFaceInfos.pReplaceFaceInfo[i].pRefFaceInfo.right = replaceFaceInfo[i * 35 + 6];

			inReplaceFaceInfos.pReplaceFaceInfo[i].pResFaceInfo.top = replaceFaceInfo[i * 35 + 7];
			inReplaceFaceInfos.pReplaceFaceInfo[i].pResFaceInfo.left = replaceFaceInfo[i * 35 + 8];
			inReplaceFaceInfos.pReplaceFaceInfo[i].pResFaceInfo.bottom = replaceFaceInfo[i * 35 + 9];
			inReplaceFaceInfos.pReplaceFaceInfo[i].pResFaceInfo.right = replaceFaceInfo[i * 35 + 10];

			// nRepaceFaceNum must be at most 5, the length of the per-face arrays.
			for (int j = 0; j < inReplaceFaceInfos.pReplaceFaceInfo[i].nRepaceFaceNum; j++) {
				// Entry j of face i starts at i*35 + 11 + j*5 and holds four rect ints followed by
				// an image index. For face 0, entry 1 covers 16 to 20.
				inReplaceFaceInfos.pReplaceFaceInfo[i].pReplaceFaceInfo[j].top = replaceFaceInfo[i * 35 + 11 + j * 5 + 0];
				inReplaceFaceInfos.pReplaceFaceInfo[i].pReplaceFaceInfo[j].left = replaceFaceInfo[i * 35 + 11 + j * 5 + 1];
				inReplaceFaceInfos.pReplaceFaceInfo[i].pReplaceFaceInfo[j].bottom = replaceFaceInfo[i * 35 + 11 + j * 5 + 2];
				inReplaceFaceInfos.pReplaceFaceInfo[i].pReplaceFaceInfo[j].right = replaceFaceInfo[i * 35 + 11 + j * 5 + 3];

				inReplaceFaceInfos.pReplaceFaceInfo[i].pReplaceFaceImageIndex[j] = replaceFaceInfo[i * 35 + 11 + j * 5 + 4];
			}
		}
		return iRet;
	}

	/** get info of processed output image **/
	public int getResultImg(YLBitmap[] inYLBitmaps,
			ImageFaceInfo[] inImageFaceInfos, int faceIndex, int nAlg,
			YLBitmap outYLBitmap) {
		// Uses the same packing as processFrames, so the native call sees faces in the layout that
		// detectFace produced.
		int[] faceInfos = new int[205];
		for (int i = 0; i < inImageFaceInfos.length; i++) {
			faceInfos[i * 41 + 0] = inImageFaceInfos[i].mFaceNum;
			for (int j = 0; j < faceInfos[i * 41 + 0]; j++) {
				faceInfos[i * 41 + j * 4 + 1] = inImageFaceInfos[i].mFaceRects[j].top;
				faceInfos[i * 41 + j * 4 + 2] = inImageFaceInfos[i].mFaceRects[j].left;
				faceInfos[i * 41 + j * 4 + 3] = inImageFaceInfos[i].mFaceRects[j].bottom;
				faceInfos[i * 41 + j * 4 + 4] = inImageFaceInfos[i].mFaceRects[j].right;
			}
		}
		// faceIndex and nAlg go through unchanged, and the native routine gets the output YLBitmap
		// directly.
		return BestPick_GetResultImg(inYLBitmaps, faceInfos, faceIndex, nAlg,
				outYLBitmap);
	}
	private native int BestPick_Init();

	private native int BestPick_Uninit();

	private native int BestPick_DetectFace(YLBitmap[] inYLBitmaps,
			int[] inFaceInfos);

	private native int BestPick_ProcessFrames(YLBitmap[] inYLBitmaps,
			int[] inFaceInfos, int nProcessMode);

	private native int BestPick_GetReplaceFaceInfo(int[] outReplaceFaceInfo);

	private native int BestPick_GetResultImg(YLBitmap[] inYLBitmaps,
			int[] inFaceInfos, int faceIndex, int nAlg, YLBitmap ResultBitmap);

	/**
	 * 5 images of 1 + 10*4 ints give the 205-int face buffers used above.
	 */
	final static int PICBEST_IMAGENUM = 5;
	final static int PICBEST_FACENUM_MAX = 10;

}
