/*
 * Front for native moving-object routines over a set of YLBitmaps. processFrames hands the frames
 * to native code. pc_MarkMoveObject reads a reference image index and object bounding boxes from a
 * flat int array into a MovingObjectsInfo. pc_RemoveMoveObject_MOR packs a tapped Point into an
 * int array, and pc_GetResultImage_MOR forwards its YLBitmaps. Each public method returns the
 * native int result unchanged.
 */
package com.eldenex.imageproc;

import android.graphics.Point;
import android.graphics.Rect;

import com.eldenex.mediaobject.YLBitmap;

public class PicClear {
	private int mNativeObj;
	static {
		System.loadLibrary("jni_eldenex");
	}

	public PicClear() {
		initNativeObj();
	}

	public int init() {
		return PicClear_Init();
	}

	public int uninit() {
		return PicClear_Uninit();
	}

	public int processFrames(YLBitmap[] inYLBitmaps, int nProcessMode) {
		return PicClear_ProcessFrames(inYLBitmaps, nProcessMode);
	}

	// 标记出移动物体
	public int pc_MarkMoveObject(YLBitmap outYLBitmap,
			MovingObjectsInfo movingObjctsInfo, YLBitmap screenYLBitmap, YLBitmap screenMaskBitmap) {
		// Index 0 holds the reference image and index 1 the object count. Each object then takes 4
		// ints from index 2, in top, left, bottom, right order. 1000 ints leave room for 249
		// objects, the last ending at index 997.
		int[] moveObjects = new int[1000];
		int iRet = PicClear_PC_MarkMoveObject(outYLBitmap, moveObjects,screenYLBitmap,screenMaskBitmap);
		movingObjctsInfo.nRefImgIndex = moveObjects[0];
		movingObjctsInfo.nObjectNum = moveObjects[1];
		// Each call replaces pEdgeRect with a new array, and a count of 0 gives an empty one.
		movingObjctsInfo.pEdgeRect = new Rect[movingObjctsInfo.nObjectNum];
		for (int i = 0; i < movingObjctsInfo.nObjectNum; i++) {
			movingObjctsInfo.pEdgeRect[i] = new Rect();
			// Object i reads indices i*4 + 2 through i*4 + 5, so object 3 reads 14 to 17.
			movingObjctsInfo.pEdgeRect[i].top = moveObjects[i * 4 + 2 + 0];
			movingObjctsInfo.pEdgeRect[i].left = moveObjects[i * 4 + 2 + 1];
			movingObjctsInfo.pEdgeRect[i].bottom = moveObjects[i * 4 + 2 + 2];
			movingObjctsInfo.pEdgeRect[i].right = moveObjects[i * 4 + 2 + 3];
		}
		return iRet;
	}

	// 剔除移动物体
	public int pc_RemoveMoveObject_MOR(YLBitmap outYLBitmap, int nAlg,
			YLBitmap pObjectMask, YLBitmap pObjectMaskEdge,
			YLBitmap[] inYLBitmaps, Point clickPoint, YLBitmap screenYLBitmap, YLBitmap screenMaskBitmap) {
		// Only slots 0 and 1 carry the point's x and y. The other 8 slots stay 0.
		int[] inPoint = new int[10];
		inPoint[0] = clickPoint.x;
		inPoint[1] = clickPoint.y;
		return PicClear_PC_RemoveMoveObject_MOR(outYLBitmap, nAlg,
				pObjectMask, pObjectMaskEdge, inYLBitmaps, inPoint,screenYLBitmap,screenMaskBitmap);
	}

	// 获取剔除移动物体结果
	public int pc_GetResultImage_MOR(YLBitmap outYLBitmap, YLBitmap screenYLBitmap) {
		return PicClear_PC_GetResultImage_MOR(outYLBitmap, screenYLBitmap);
	}

	private native int PicClear_Init();

	private native int PicClear_Uninit();

	private native int PicClear_ProcessFrames(YLBitmap[] inYLBitmaps,
			int nProcessMode);

	private native int PicClear_PC_MarkMoveObject(YLBitmap outYLBitmap,
			int[] movingObjects, YLBitmap screenYLBitmap, YLBitmap screenMaskBitmap);

	private native int PicClear_PC_RemoveMoveObject_MOR(YLBitmap outYLBitmap,
			int nAlg, YLBitmap pObjectMask, YLBitmap pObjectMaskEdge,
			YLBitmap[] inYLBitmaps, int[] clickPoint, YLBitmap screenYLBitmap, YLBitmap screenMaskBitmap);

	private native int PicClear_PC_GetResultImage_MOR(YLBitmap outYLBitmap, YLBitmap screenYLBitmap);

	private native int initNativeObj();

}
