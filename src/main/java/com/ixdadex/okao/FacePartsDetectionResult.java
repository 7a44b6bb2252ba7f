/*
 * Holds the native handle that FacePartsDetection's detect methods fill with feature points and
 * face direction. The getters copy those results into caller-supplied arrays and Int holders. As
 * with the detector, a static factory returns null when the native create yields 0.
 * PT_DeleteResultHandle frees the handle once and resets it. PropertyEstimation.SetPointFromHandle
 * can also read this handle directly.
 */
package com.ixdadex.okao;

public final class FacePartsDetectionResult extends OkaoHandle {

    private FacePartsDetectionResult() {

    }

    static {
        System.loadLibrary("eOkaoPt");
    }

    private native long PT_CreateResultHandle();

    /**
     * Returns null rather than an object whose handle is 0.
     */
    public static FacePartsDetectionResult PT_CreateFacePartDetectionResult() {
        FacePartsDetectionResult ptr = new FacePartsDetectionResult();
        ptr.okaoHandle = ptr.PT_CreateResultHandle();
        if (ptr.okaoHandle == 0) {
            return null;
        }
        return ptr;
    }

    public static FacePartsDetectionResult createFacePartDetectionResult() {
        return PT_CreateFacePartDetectionResult();
    }

    private native int PT_DeleteResultHandle(long hPtResult);

    /**
     * Resetting to 0 makes a repeated delete return OKAO_ERR_NOHANDLE instead of freeing twice.
     */
    public int PT_DeleteResultHandle() {
        int nRet = OkaoErrorCodes.OKAO_ERR_NOHANDLE;
        if (okaoHandle != 0) {
            nRet = PT_DeleteResultHandle(okaoHandle);
            okaoHandle = 0;
        }
        return nRet;
    }

    public int deletePtResult() {
        return PT_DeleteResultHandle();
    }

    private native int PT_GetResult(long hPtResult, int nPointNum, Point[] aptPoint, int[] anConfidence);

    /**
     * The caller allocates aptPoint and anConfidence, and they go straight to the native reader
     * with nPointNum; no length check happens on the Java side.
     */
    public int PT_GetResult(int nPointNum, Point[] aptPoint, int[] anConfidence) {
        return PT_GetResult(okaoHandle, nPointNum, aptPoint, anConfidence);
    }

    private native int getPtPoint(long hPT, Point[] aptPoint, int[] anConf);

    public int getPtPoint(Point[] aptPoint, int[] anConf) {
        return getPtPoint(okaoHandle, aptPoint, anConf);
    }

    private native int PT_GetFaceDirection(long hPtResult, Int nUpDown, Int nLeftRight, Int nRoll);

    public int PT_GetFaceDirection(Int nUpDown, Int nLeftRight, Int nRoll) {
        return PT_GetFaceDirection(okaoHandle, nUpDown, nLeftRight, nRoll);
    }

    private native int getPtDirection(long hPtResult, Int nUpDown, Int nLeftRight, Int nRoll, Int nConfidence);

    /**
     * Like PT_GetFaceDirection, plus an extra Int holder for a confidence value.
     */
    public int getPtDirection(Int nUpDown, Int nLeftRight, Int nRoll, Int nConfidence) {
        return  getPtDirection(okaoHandle, nUpDown, nLeftRight, nRoll, nConfidence);
    }

    /**
     * Same names and values as the point constants in FacePartsDetection, so the two sets must
     * change together.
     */
    public static final int PT_POINT_LEFT_EYE = 0;

    public static final int PT_POINT_RIGHT_EYE = 1;

    public static final int PT_POINT_MOUTH = 2;

    public static final int PT_POINT_LEFT_EYE_IN = 3;

    public static final int PT_POINT_LEFT_EYE_OUT = 4;

    public static final int PT_POINT_RIGHT_EYE_IN = 5;

    public static final int PT_POINT_RIGHT_EYE_OUT = 6;

    public static final int PT_POINT_MOUTH_LEFT = 7;

    public static final int PT_POINT_MOUTH_RIGHT = 8;

    public static final int PT_POINT_NOSE_LEFT = 9;

    public static final int PT_POINT_NOSE_RIGHT = 10;

    public static final int PT_POINT_MOUTH_UP = 11;

    public static final int PT_POINT_KIND_MAX = 12;

    public static final int FEATURE_NO_POINT = -1;

}
