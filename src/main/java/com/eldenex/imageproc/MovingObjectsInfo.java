/*
 * Holds moving-object results. PicClear.pc_MarkMoveObject sets nRefImgIndex and nObjectNum, and
 * builds pEdgeRect sized to that count.
 */
package com.eldenex.imageproc;

import android.graphics.Rect;

import com.eldenex.mediaobject.YLBitmap;

public class MovingObjectsInfo {
	public int nObjectNum;
	public int nRefImgIndex;
	public Rect[] pEdgeRect;
	public final static int IMAGE_OBJECTS_MAX = 10;
	public YLBitmap pObjectMask;
	public YLBitmap pObjectMaskEdge;
}
