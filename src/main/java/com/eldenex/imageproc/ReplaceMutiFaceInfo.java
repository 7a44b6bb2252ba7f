/*
 * Holds 5 ReplaceFaceInfo objects, all built in the constructor, plus nFaceNum, which
 * BestPick.getReplaceFaceInfo sets to the number filled.
 */
package com.eldenex.imageproc;

public class ReplaceMutiFaceInfo {
    public ReplaceFaceInfo[] pReplaceFaceInfo ;
    public int nFaceNum;

    public final static int IMAGE_FACE_MAX = 10;
    public final static int IMAGE_MAX = 5;
    public ReplaceMutiFaceInfo(){
        pReplaceFaceInfo  = new ReplaceFaceInfo[IMAGE_MAX];

        for(int i=0;i<IMAGE_MAX;i++){
            pReplaceFaceInfo[i] = new ReplaceFaceInfo();
        }
    }
}
