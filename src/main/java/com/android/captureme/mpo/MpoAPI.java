/*
 * Reads multi-picture (MPO) files through a native decoder held in a process-wide singleton.
 * getMpoDataParam opens a file and returns the decoder handle, storing the image count and size in
 * mData_Param; the other calls take that handle and rely on those stored values. getMpoIndex
 * lazily decodes the last image as YUV, caches it, and maps a tap position in full-image
 * coordinates to a value read from that cached data. finishMpoDecode releases the handle and drops
 * the cache. When the native library fails to load, the decoding calls return -1 or null.
 */
package com.android.captureme.mpo;

import android.os.Handler;
import android.util.Log;

import com.example.mpo_jni.MPODecEngine;
import com.example.mpo_jni.MPODec_DecodeImg_Param;
import com.example.mpo_jni.MPODec_FinishDecode_Param;
import com.example.mpo_jni.MPODec_Setup_Param;

import java.util.ArrayList;

public class MpoAPI {
    private static final String TAG = "MpoAPI";

    public static final int DEC_JPEG_FORMAT = 0;
    public static final int DEC_YUV420P_FORMAT = 1;
    public static final int DEC_RGB_FORMAT = 2;
    public static final int DEC_NV21_FORMAT = 11;

    /**
     * Set once by the static loader and read by every decoding method.
     */
    private static boolean mIsLoadLib = false;
    private static MpoAPI mInstance = null;

    private MPODecEngine mMpoDecEngine = new MPODecEngine();
    private byte[] mGrayData = null;
    private int mGrayWidth = 0;
    private int mGrayHeight = 0;
    private Data_Param mData_Param = new Data_Param();
    private ArrayList<Jpeg_Data> mJpegDataList = new ArrayList<Jpeg_Data>();

    static {
        try {
            System.loadLibrary("mmmpod1");
            mIsLoadLib = true;
        } catch (UnsatisfiedLinkError e) {
            mIsLoadLib = false;
            System.err.println("WARNING: Could not load library!");
        }
    }

    private MpoAPI() {
    }

    public static MpoAPI getInstance() {
        if (mInstance == null) {
            mInstance = new MpoAPI();
        }
        return mInstance;
    }

    public Object getMpoDataParam(String path, Handler handle, Data_Param param) {
        Object handleret = null;

        if (mIsLoadLib) {
            MPODec_Setup_Param setup = new MPODec_Setup_Param();
            setup.file = path;
            int ret = mMpoDecEngine.Setup(setup);
            if (0 == ret) {
                // Copies the decoder's results into both the caller's param and the shared
                // mData_Param, which getMpoIndex, getGrayData and getIndex read later.
                mData_Param.count = param.count = setup.count;
                mData_Param.height = param.height = setup.height;
                mData_Param.width = param.width = setup.width;
                // The handle is returned only on setup code 0; any other code leaves the result
                // null.
                handleret = setup.dechdl;
            }
        }
        return handleret;
    }

    public int getMpoIndex(Object handle, int x, int y) {
        int result = -1;
        if (!mIsLoadLib) {
        } else if (x == 0 && y == 0) {
            result = 0;
        } else {
            result = 0;
            if (mGrayData == null) {
                MPODec_DecodeImg_Param decImg = new MPODec_DecodeImg_Param();
                decImg.dechdl = handle;
                // Decodes the last image in the file. The result stays cached in mGrayData until
                // finishMpoDecode clears it, so later taps skip the decode.
                decImg.imgIdx = mData_Param.count - 1;
                decImg.outFormat = DEC_YUV420P_FORMAT;
                int ret = mMpoDecEngine.DecodeImg(decImg);
                if (ret != 0) {
                    // On decode failure the result is -1; if the cached image has a zero width or
                    // height, the result stays 0.
                    result = -1;
                } else {
                    mGrayData = decImg.array;
                    mGrayWidth = decImg.width;
                    mGrayHeight = decImg.height;
                }
            }

            if (mGrayData != null && mGrayWidth != 0 && mGrayHeight != 0) {
                result = getIndex(x, y);
            }
        }
        return result;
    }

    public byte[] getMpoDataByIndex(Object handle, int index) {
        byte[] b = null;
        if (mIsLoadLib && handle != null) {
            MPODec_DecodeImg_Param decImg = new MPODec_DecodeImg_Param();
            decImg.dechdl = handle;
            decImg.imgIdx = index;
            decImg.outFormat = DEC_JPEG_FORMAT;
            decImg.scaleValue = 0;
            int ret = mMpoDecEngine.DecodeImg(decImg);
            if (ret != 0) {
                b = null;
            } else {
                b = decImg.array;
            }
        }
        return b;
    }

    public byte[] getGrayData(Object handle) {
        byte[] b = null;
        if (mIsLoadLib && handle != null) {
            MPODec_DecodeImg_Param decImg = new MPODec_DecodeImg_Param();
            decImg.dechdl = handle;
            // Takes the image one before the one getMpoIndex decodes, and asks for JPEG output
            // rather than YUV.
            decImg.imgIdx = mData_Param.count - 2;
            decImg.outFormat = DEC_JPEG_FORMAT;
            decImg.scaleValue = 0;
            int ret = mMpoDecEngine.DecodeImg(decImg);
            if (ret != 0) {
                b = null;
            } else {
                b = decImg.array;
            }
        }
        return b;
    }

    public int finishMpoDecode(Object handle) {
        int result = -1;
        if (!mIsLoadLib) {
        } else {
            Log.d(TAG, "finishMpoDecode");
            if (handle == null) {
                result = -1;
            } else {
                MPODec_FinishDecode_Param param = new MPODec_FinishDecode_Param();
                param.dechdl = handle;
                result = mMpoDecEngine.FinishDecode(param);
                // The cached data is dropped even if FinishDecode reports an error, so the next
                // getMpoIndex decodes again.
                mGrayData = null;
            }
        }
        return result;
    }

    private int getIndex(int x, int y) {
        int result = -1;
        if (!mIsLoadLib) {
        } else {
            // Scale factors from full-image size to cached-image size. For example, a width of
            // 4000 over a cached width of 400 gives 10, so x = 1234 maps to column 123.
            float xsize = (float) mData_Param.width / (float) mGrayWidth;
            float ysize = (float) mData_Param.height / (float) mGrayHeight;

            int grayX = (int) ((float) x / xsize);
            int grayY = (int) ((float) y / ysize);
            int position;
            int index;
            int count;

            Log.d(TAG, "getIndex " + x + "," + y + "," + mData_Param.width + "," + mData_Param.height + "," + mGrayWidth + "," + mGrayHeight);
            Log.d(TAG, "mGrayData.length " + mGrayData.length + "," + (grayY * mGrayWidth + grayX));
            // Offsets past the end of the data are clamped to the last byte instead of throwing.
            if ((grayY * mGrayWidth + grayX) >= mGrayData.length) {
                position = mGrayData.length - 1;
            } else {
                position = (grayY * mGrayWidth + grayX);
            }

            Log.d(TAG, "position " + position);
            index = mGrayData[position];
            // Java bytes are signed; adding 256 restores the 0..255 value, so -56 becomes 200.
            if (index < 0) {
                index += 256;
            }

            // The result is the byte value modulo 50, so it lies in 0..49; 200 gives 0 and 73
            // gives 23.
            count = index % 50;
            result = count;
            Log.d(TAG, "getIndex " + xsize + "," + ysize + "," + grayX + "," + grayY + "," + index + "," + count);
        }
        return result;
    }

    public ArrayList<Jpeg_Data> getJpegList() {
        return mJpegDataList;
    }

    /**
     * Filled by getMpoDataParam with the file's image size and count.
     */
    public static class Data_Param {
        public int width;
        public int height;
        public int count;
    }

    public class Jpeg_Data {
        public int width;
        public int height;
        public byte[] data;
    }

}
