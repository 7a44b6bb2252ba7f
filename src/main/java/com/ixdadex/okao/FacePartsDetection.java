/*
 * Wraps a native facial-feature-point detector, loaded from the eOkaoPt library, behind the long
 * handle inherited from OkaoHandle. A static factory creates the object and returns null if the
 * native side hands back 0. The face region can be given three ways: from a FaceDetectionResult
 * entry, as four corner points, or as a centre, size and angle. Detection then writes into a
 * FacePartsDetectionResult handle. Each instance wrapper passes okaoHandle as the first argument
 * to a private native overload, and the camelCase methods forward to the PT_ ones, some with fixed
 * pose and version constants.
 */
package com.ixdadex.okao;

public final class FacePartsDetection extends OkaoHandle {

    private FacePartsDetection() {

    }

    static {
        // Runs when the class initialises, so the native methods are bound before any factory
        // call; if the library is missing, this throws UnsatisfiedLinkError.
        System.loadLibrary("eOkaoPt");
    }

    private native long PT_CreateHandle();

    /**
     * The private constructor leaves okaoHandle at 0, and the native call fills it in. A 0 result
     * returns null, so callers never hold a detector without a handle.
     */
    public static FacePartsDetection PT_CreateFacePartDetection() {
        FacePartsDetection pt = new FacePartsDetection();
        pt.okaoHandle = pt.PT_CreateHandle();
        if (pt.okaoHandle == 0) {
            return null;
        }
        return pt;
    }

    public static FacePartsDetection createFacePartDetection() {
        return PT_CreateFacePartDetection();
    }

    private native int PT_DeleteHandle(long hPT);

    /**
     * Frees the native handle only when it is non-zero, then sets it to 0. A second call therefore
     * returns OKAO_ERR_NOHANDLE instead of passing a freed handle back to native code.
     */
    public int PT_DeleteHandle() {
        int nRet = OkaoErrorCodes.OKAO_ERR_NOHANDLE;
        if (okaoHandle != 0) {
            nRet = PT_DeleteHandle(okaoHandle);
            okaoHandle = 0;
        }
        return nRet;
    }

    public int deletePointer() {
        return PT_DeleteHandle();
    }

    private native int PT_SetPositionFromHandle(long hPT, long hDtResult, int nFaceIndex);

    /**
     * Reads the face at nFaceIndex from the detection result's native handle. A null result
     * returns OKAO_ERR_NOHANDLE without any native call.
     */
    public int PT_SetPositionFromHandle(FaceDetectionResult hDtResult, int nFaceIndex) {
        int nRet = OkaoErrorCodes.OKAO_ERR_NOHANDLE;
        if (hDtResult != null) {
            long hDT = hDtResult.getOkaoHandle();
            nRet = PT_SetPositionFromHandle(okaoHandle, hDT, nFaceIndex);
        }
        return nRet;
    }

    public int setPtPosition(FaceDetectionResult hDtResult, int nFaceIndex) {
        return PT_SetPositionFromHandle(hDtResult, nFaceIndex);
    }

    private native int PT_SetPosition(long hPT, Point ptLeftTop, Point ptRightTop, Point ptLeftBottom, Point ptRightBottom,
            int nPose, int DtVersion);

    public int PT_SetPosition(Point ptLeftTop, Point ptRightTop, Point ptLeftBottom, Point ptRightBottom, int nPose,
            int DtVersion) {
        return PT_SetPosition(okaoHandle, ptLeftTop, ptRightTop, ptLeftBottom, ptRightBottom, nPose, DtVersion);
    }

    /**
     * Fixes the pose to PT_POSE_FRONT (0) and the version to DTVERSION_UNKNOWN (0), so only the
     * four corners come from the caller.
     */
    public int setPtPosition2(Point ptLeftTop, Point ptRightTop, Point ptLeftBottom, Point ptRightBottom) {
        return PT_SetPosition(ptLeftTop, ptRightTop, ptLeftBottom, ptRightBottom,
                PT_POSE_FRONT, DTVERSION_UNKNOWN);
    }

    private native int PT_SetPositionIP(long hPT, int nCenterX, int nCenterY, int nSize, int nAngle, int nScale, int nPose,
            int DtVersion);

    /**
     * @param nAngle 顔の傾き角度
     */
    public int PT_SetPositionIP(int nCenterX, int nCenterY, int nSize, int nAngle, int nScale, int nPose, int DtVersion) {
        return PT_SetPositionIP(okaoHandle, nCenterX, nCenterY, nSize, nAngle, nScale, nPose, DtVersion);
    }

    /**
     * Same as setPtPositionIP2 except for the version code: DTVERSION_IP_V1 (10100) here, against
     * DTVERSION_IP_V2 (10200) there. Both use the front pose.
     */
    public int setPtPositionIP(int nCenterX, int nCenterY, int nSize, int nAngle, int nScale) {
        return PT_SetPositionIP(nCenterX, nCenterY, nSize, nAngle, nScale, PT_POSE_FRONT, DTVERSION_IP_V1);
    }

    public int setPtPositionIP2(int nCenterX, int nCenterY, int nSize, int nAngle, int nScale) {
        return PT_SetPositionIP(nCenterX, nCenterY, nSize, nAngle, nScale, PT_POSE_FRONT, DTVERSION_IP_V2);
    }

    private native int PT_DetectPoint(long hPT, byte[] Img8bit, int nWidth, int nHeight, long hPT_Result);

    /**
     * Img8bit is a raw buffer described by nWidth and nHeight. The points are written into
     * hResult's native handle, not returned. A null hResult yields OKAO_ERR_NOHANDLE without any
     * native call.
     */
    public int PT_DetectPoint(byte[] Img8bit, int nWidth, int nHeight, FacePartsDetectionResult hResult) {
        int nRet = OkaoErrorCodes.OKAO_ERR_NOHANDLE;

        if (hResult != null) {
            long hPT = okaoHandle;
            long hPT_Result = hResult.getOkaoHandle();
            nRet = PT_DetectPoint(hPT, Img8bit, nWidth, nHeight, hPT_Result);
        }
        return nRet;
    }

    private native int PT_DetectPointFromImgHandle(long hPT, long imgdata, long hPT_Result);

    /**
     * imgdata is a native image handle, such as the value of Image.GetImageHandle(), not a pixel
     * buffer.
     */
    public int PT_DetectPointFromImgHandle(long imgdata, FacePartsDetectionResult hResult) {
        int nRet = OkaoErrorCodes.OKAO_ERR_NOHANDLE;

        if (hResult != null) {
            long hPT = okaoHandle;
            long hPT_Result = hResult.getOkaoHandle();
            nRet = PT_DetectPointFromImgHandle(hPT, imgdata, hPT_Result);
        }
        return nRet;
    }

    private native int pointer(long hPT, byte[] Img8bit, int nWidth, int nHeight, long hPT_Result, Int nConfidence);

    /**
     * Works like PT_DetectPoint but also passes an Int holder, which the native call can fill with
     * a confidence value.
     */
    public int pointer(byte[] Img8bit, int nWidth, int nHeight, FacePartsDetectionResult hResult, Int nConfidence) {
        int nRet = OkaoErrorCodes.OKAO_ERR_NOHANDLE;

        if (hResult != null) {
            long hPT = okaoHandle;
            long hPT_Result = hResult.getOkaoHandle();
            nRet = pointer(hPT, Img8bit, nWidth, nHeight, hPT_Result, nConfidence);
        }
        return nRet;
    }

    private native int PT_SetMode(long hPT, int nMode);

    public int PT_SetMode(int nMode) {
        return PT_SetMode(okaoHandle, nMode);
    }

    public int setPtMode(int nMode) {
        return PT_SetMode(nMode);
    }

    private native int PT_GetMode(long hPT, Int nMode);

    /**
     * The current mode comes back through the Int holder; the return value is the status code.
     */
    public int PT_GetMode(Int nMode) {
        return PT_GetMode(okaoHandle, nMode);
    }

    public int getPtMode(Int nMode) {
        return PT_GetMode(nMode);
    }

    private native int PT_SetConfMode(long hPT, int nMode);

    public int PT_SetConfMode(int nMode) {
        return PT_SetConfMode(okaoHandle, nMode);
    }

    public int setPtConfMode(int nMode) {
        return PT_SetConfMode(nMode);
    }

    private native int PT_GetConfMode(long hPT, Int nMode);

    public int PT_GetConfMode(Int nMode) {
        return PT_GetConfMode(okaoHandle, nMode);
    }

    public int getPtConfMode(Int nMode) {
        return PT_GetConfMode(nMode);
    }

    /**
     * Static, so it needs no handle and can be called before any detector exists.
     */
    public static native int PT_GetVersion(Int nMajor, Int nMinor);

    public static native int getPtVersion(Int nMajor, Int nMinor);

    public static final int DTVERSION_UNKNOWN = 0;

    public static final int DTVERSION_SOFT_V3 = 300;

    public static final int DTVERSION_SOFT_V4 = 400;

    public static final int DTVERSION_SOFT_V5 = 500;

    /**
     * The IP version codes use a separate range (10100 and up) from the software codes (300 to
     * 500), so the two families never collide.
     */
    public static final int DTVERSION_IP_V1 = 10100;

    public static final int DTVERSION_IP_V2 = 10200;

    public static final int DTVERSION_IP_V3 = 10300;

    public static final int PT_POSE_UNKNOWN = 0;

    /**
     * PT_POSE_FRONT and PT_POSE_UNKNOWN share the value 0, so the native side receives the same
     * number for either one.
     */
    public static final int PT_POSE_FRONT = 0;

    /**
     * The profile pose values are signed: the LH and LF names are negative (-45, -90) and the RH
     * and RF names are positive (45, 90).
     */
    public static final int PT_POSE_LH_PROFILE = -45;

    public static final int PT_POSE_RH_PROFILE = 45;

    public static final int PT_POSE_LF_PROFILE = -90;

    public static final int PT_POSE_RF_PROFILE = 90;

    public static final int PT_MODE_DEFAULT = 0;

    public static final int PT_MODE_FAST = 1;

    public static final int PT_MODE_SUPER_FAST = 2;

    public static final int PT_MODE_CONF_DEFAULT = 0;

    public static final int PT_MODE_CONF_NOUSE = 1;

    /**
     * Point indices run from 0 to 11. PT_POINT_KIND_MAX (12) is the count, so an array of that
     * length has one slot per kind.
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

    /**
     * -1 lies outside the 0 to 11 index range.
     */
    public static final int FEATURE_NO_POINT = -1;

}
