/*
 * Wraps a native gender and age estimator from the eOkaoPe library. Feature points go in either as
 * arrays with their image size (SetPoint) or straight from a FacePartsDetectionResult handle. The
 * Estimate methods then read a raw buffer or a native image handle and write gender, age and their
 * confidences into Int holders. Unlike the other factories in this package, CreateHandle returns
 * an object even when the native handle is 0, so callers check getOkaoHandle().
 */
package com.ixdadex.okao;

/**
 * Property Estimation
 */
public final class PropertyEstimation extends OkaoHandle {

    static {
        // Loads the estimator library when the class initialises; a missing library throws
        // UnsatisfiedLinkError there.
        System.loadLibrary("eOkaoPe");
    }

    private native long CreateHandleNative(long hInit);

    /**
     * hInit goes through unchanged, and the object is returned whatever handle comes back,
     * including 0.
     */
    public static PropertyEstimation CreateHandle(long hInit) {
        PropertyEstimation pr = new PropertyEstimation();
        pr.okaoHandle = pr.CreateHandleNative(hInit);
        return pr;
    }

    private native int DeleteHandle(long hPr);

    /**
     * Frees the handle once and zeroes it, so a repeated call returns OKAO_ERR_NOHANDLE.
     */
    public int DeleteHandle() {
        int nRet = OkaoErrorCodes.OKAO_ERR_NOHANDLE;
        if (okaoHandle != 0) {
            nRet = DeleteHandle(okaoHandle);
            okaoHandle = 0;
        }
        return nRet;
    }

    private native int SetPoint(long hPr, Point[] aptPoint, int[] anConfidence, int nPointNum, int nWidth, int nHeight);

    /**
     * The points and confidences are passed with nWidth and nHeight, giving the native side the
     * image size the coordinates refer to.
     */
    public int SetPoint(Point[] aptPoint, int[] anConfidence, int nPointNum, int nWidth, int nHeight) {
        return SetPoint(okaoHandle, aptPoint, anConfidence, nPointNum, nWidth, nHeight);
    }

    private native int SetPointFromHandle(long hPr, long hPtResult);

    /**
     * Reads the points straight from the result's native handle. A null result returns
     * OKAO_ERR_NOHANDLE without any native call.
     */
    public int SetPointFromHandle(FacePartsDetectionResult hPtResult) {
        int nRet = OkaoErrorCodes.OKAO_ERR_NOHANDLE;

        if (hPtResult != null) {
            long hPR = okaoHandle;
            long hPT = hPtResult.getOkaoHandle();
            nRet = SetPointFromHandle(hPR, hPT);
        }
        return nRet;
    }

    private native int Estimate(long hPr, byte[] Img8bit, int nWidth, int nHeight, int nDepth, Int nGender, Int nAge, Int nGenderConf,
            Int nAgeConf);

    /**
     * Gender, age and the two confidences come back through the Int holders, while the return
     * value is only the status.
     */
    public int Estimate(byte[] Img8bit, int nWidth, int nHeight, int nDepth, Int nGender, Int nAge, Int nGenderConf, Int nAgeConf) {
        return Estimate(okaoHandle, Img8bit, nWidth, nHeight, nDepth, nGender, nAge, nGenderConf, nAgeConf);
    }

    private native int Estimate_GRAYFromImgHandle(long hPr, long hImage, int nParam, Int nGender, Int nAge, Int nGenderConf, Int nAgeConf);

    /**
     * The four ...FromImgHandle variants differ only in which format-specific native routine they
     * call. hImage is a native image handle, such as one from Image.GetImageHandle(), and nParam
     * goes through unchanged.
     */
    public int Estimate_GRAYFromImgHandle(long hImage, int nParam, Int nGender, Int nAge, Int nGenderConf, Int nAgeConf) {
        return Estimate_GRAYFromImgHandle(okaoHandle, hImage, nParam, nGender, nAge, nGenderConf, nAgeConf);
    }

    private native int Estimate_YUV422FromImgHandle(long hPr, long hImage, int nParam, Int nGender, Int nAge, Int nGenderConf,
            Int nAgeConf);

    public int Estimate_YUV422FromImgHandle(long hImage, int nParam, Int nGender, Int nAge, Int nGenderConf, Int nAgeConf) {
        return Estimate_YUV422FromImgHandle(okaoHandle, hImage, nParam, nGender, nAge, nGenderConf, nAgeConf);
    }

    private native int Estimate_YUV420SPFromImgHandle(long hPr, long hImage, int nParam, Int nGender, Int nAge, Int nGenderConf,
            Int nAgeConf);

    public int Estimate_YUV420SPFromImgHandle(long hImage, int nParam, Int nGender, Int nAge, Int nGenderConf, Int nAgeConf) {
        return Estimate_YUV420SPFromImgHandle(okaoHandle, hImage, nParam, nGender, nAge, nGenderConf, nAgeConf);
    }

    private native int Estimate_YUV420FPFromImgHandle(long hPr, long hImage, int nParam, Int nGender, Int nAge, Int nGenderConf,
            Int nAgeConf);

    public int Estimate_YUV420FPFromImgHandle(long hImage, int nParam, Int nGender, Int nAge, Int nGenderConf, Int nAgeConf) {
        return Estimate_YUV420FPFromImgHandle(okaoHandle, hImage, nParam, nGender, nAge, nGenderConf, nAgeConf);
    }

    public static native int GetVersion(Int nMajor, Int nMinor);

    /**
     * The values to compare against the nGender output of the Estimate methods: 0 for female, 1
     * for male.
     */
    public static final int PE_GENDER_FEMALE = 0;

    public static final int PE_GENDER_MALE = 1;

}
