/*
 * Holds one face's replacement data as BestPick.getReplaceFaceInfo unpacks it: a best index and a
 * count, reference and result rectangles, and matching arrays of replacement rectangles and their
 * image indices.
 */
package com.eldenex.imageproc;

import android.graphics.Rect;

public class ReplaceFaceInfo {
    public int nBestReplaceIndex;
    public int nRepaceFaceNum;
    public Rect pRefFaceInfo;
    public Rect pResFaceInfo;
    public Rect[] pReplaceFaceInfo;
    public int[] pReplaceFaceImageIndex;
    public final static int IMAGE_FACE_MAX = 10;
    public final static int IMAGE_MAX = 5;

    public ReplaceFaceInfo(){
        pRefFaceInfo = new Rect();
        pResFaceInfo = new Rect();

        // Both arrays have IMAGE_MAX (5) slots, matching the 5 five-int entries per face that
        // BestPick unpacks.
        pReplaceFaceInfo = new Rect[IMAGE_MAX];
        pReplaceFaceImageIndex = new int[IMAGE_MAX];
        for(int i=0;i<IMAGE_MAX;i++){
            pReplaceFaceInfo[i] = new Rect();
        }
    }
}
