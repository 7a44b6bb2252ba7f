/*
 * Applies a native refocus blur to MPO pictures before saving, on two named product models only.
 * The singleton decides at construction whether blurring is enabled and, if so, creates the
 * Refocus engine. loadGray feeds the engine an image taken from MpoAPI; enhanceBlur or saveFile
 * then blur a bitmap at a given offset, with a strength read from a settings file. On other models
 * saveFile writes the bytes as they are, and the other calls return -1. releaseInstance frees the
 * engine and lets the next getInstance build a new one.
 */
package com.android.captureme.mpo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;

import com.android.captureme.setting.ProductConfig;
import com.android.captureme.storage.Storage;
import com.android.gallery3d.util.Log;
import com.eldenex.converter.ColorConverter;
import com.eldenex.imageproc.Refocus;
import com.eldenex.mediaobject.YLBitmap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class RefocusBlurEngine {
    private static final String TAG = "RefocusBlurEngine";

    /**
     * Static, so it is overwritten each time an instance is constructed.
     */
    private static boolean mIsLoadRefocus = true;
    private static RefocusBlurEngine mInstance = null;
    private static Refocus mRefocus = null;

    private RefocusBlurEngine() {
        if (ProductConfig.isProductModel("V1-C")
                || ProductConfig.isProductModel("V1-T")) {
            mIsLoadRefocus = true;
        } else {
            mIsLoadRefocus = false;
        }

        if (mIsLoadRefocus) {
            mRefocus = new Refocus();
        }
    }

    public static RefocusBlurEngine getInstance() {
        if (mInstance == null) {
            mInstance = new RefocusBlurEngine();
        }
        return mInstance;
    }

    public int loadGray(Object handle) {
        int res = -1;
        // Returns -1 when blur is disabled, the handle is null or MpoAPI yields no data; otherwise
        // it returns the engine's load code.
        if (mIsLoadRefocus && handle != null) {
            byte[] gray = MpoAPI.getInstance().getGrayData(handle);
            if (gray != null) {
                res = mRefocus.load(gray);
                Log.d(TAG, "Refocus_Load res = " + res);
            }
        }
        return res;
    }

    public int enhanceBlur(Bitmap bitmap, int offset) {
        int result = -1;
        if (!mIsLoadRefocus) {
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Rect inputRect = new Rect(0, 0, width, height);
            // The bitmap is converted into the input buffer, blurred into the output buffer, and
            // converted back only when the engine returns 0, so on failure the bitmap is left as
            // it was.
            YLBitmap inBM = YLBitmap.createNativeBitmap(width, height, 6);
            YLBitmap outBM = YLBitmap.createNativeBitmap(width, height, 6);
            ColorConverter colorConverter = new ColorConverter();
            colorConverter.colorSpaceChange(bitmap, inBM);

            int level = readParamaFromFile();
            result = mRefocus.enhanceBlur(width, height, offset, level, inBM, inputRect, outBM);
            Log.d(TAG, "Refocus_EnhanceBlur res = " + result);
            if (result == 0) {
                colorConverter.colorSpaceChange(outBM, bitmap);
            }
            // Native bitmaps are recycled on both the success and failure paths.
            inBM.recycle();
            outBM.recycle();
        }
        return result;
    }

    public boolean saveFile(Context context, Uri uri, byte[] data,
            String pictureFormat, int offset) {
        boolean res = false;
        if (!mIsLoadRefocus) {
            res = Storage.saveMpoFile(context, uri, data, pictureFormat);
        } else {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // The blur's result code is not checked, so the decoded bitmap is saved whether the
            // blur succeeded or not.
            enhanceBlur(bitmap, offset);
            res = Storage.saveMpoFile(context, uri, bitmap, pictureFormat);
            // The bitmap is local to this call, so it is recycled once saved.
            bitmap.recycle();
            bitmap = null;
        }
        return res;
    }

    public static void releaseInstance() {
        Log.d(TAG, "releaseInstance");
        if (mRefocus != null) {
            mRefocus.uninit();
            mRefocus = null;
        }
        mInstance = null;
    }

    private int readParamaFromFile() {
        int result = 0;

        String path = Storage.DCIM + "/refocusblue_param.txt";
        File file = new File(path);
        if (!file.exists()) {
            // With no settings file the strength defaults to 60; with a file but no usable line it
            // stays 0.
            result = 60;
        } else {
            BufferedReader read = null;
            try {
                read = new BufferedReader(new FileReader(file));
                String line;

                while ((line = read.readLine()) != null) {
                    if (line.indexOf("bluescale") > -1) {
                        // Splits on '=', so "bluescale = 150" gives " 150", which trims to 150 and
                        // is clamped to 100. A later matching line overwrites an earlier one.
                        String[] spliteList = line.trim().split("=");
                        if (spliteList.length < 2) {
                            continue;
                        }
                        result = Integer.parseInt(spliteList[1].trim());
                        if (result < 0) {
                            result = 0;
                        } else if (result > 100) {
                            result = 100;
                        }
                    }
                }
                read.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (read != null) {
                    try {
                        read.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }
}
