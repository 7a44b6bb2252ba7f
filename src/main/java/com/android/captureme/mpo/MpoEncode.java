/*
 * Writes multi-picture files through a native encoder. encodeSetup opens the output path with the
 * size, image count, format and type, encodeImage then passes each image with its camera number,
 * and encodeFinish completes the file. Each instance owns its own encoder, so the three calls
 * belong to one instance and run in that order.
 */
package com.android.captureme.mpo;

import android.util.Log;

import com.example.mpo_jni.MPOEncEngine;
import com.example.mpo_jni.MPOEnc_EncodeImg_Param;
import com.example.mpo_jni.MPOEnc_Setup_Param;

public class MpoEncode {
    private static final String TAG = "MpoEncode";

    /**
     * Format codes are plain ints; ENC_JPEG_FORMAT is the only encode value among them.
     */
    public static final int DEC_JPEG_FORMAT = 0;
    public static final int DEC_YUV420P_FORMAT = 1;
    public static final int DEC_RGB_FORMAT = 2;
    public static final int ENC_JPEG_FORMAT = 13;
    public static final int DEC_NV21_FORMAT = 11;

    private MPOEncEngine mMPOEncEngine = new MPOEncEngine();

    static {
        try {
            Log.d(TAG, "loadlib");
            System.loadLibrary("mmmpo1");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("WARNING: Could not load library!");
        }
    }

    public boolean encodeSetup(String path, int width, int height, int count, int format,int mptype) {
        MPOEnc_Setup_Param encsetup = new MPOEnc_Setup_Param();
        encsetup.file = path;
        encsetup.count = count;
        encsetup.height = height;
        encsetup.width = width;
        encsetup.format = format ;
        encsetup.mptype = mptype;
        boolean b = mMPOEncEngine.Setup(encsetup);
        Log.d(TAG, "mMPOEngine.Setup = " + b);
        return b;
    }

    public boolean encodeImage(byte[] img, int cameraid, int width, int height) {
        MPOEnc_EncodeImg_Param encodeImg = new MPOEnc_EncodeImg_Param();
        encodeImg.cameraNo = cameraid;
        encodeImg.img = img;
        // img must not be null, since its length is sent as the size.
        encodeImg.size = img.length;
        encodeImg.width = width;
        encodeImg.height = height;
        return mMPOEncEngine.EncodeImg(encodeImg);
    }

    public int encodeFinish() {
        return mMPOEncEngine.FinishEncode();
    }
}
