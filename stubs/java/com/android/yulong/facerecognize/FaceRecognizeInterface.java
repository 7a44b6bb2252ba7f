/*
 * Stand-in for the vendor face-recognition client (com.android.yulong.facerecognize.FaceRecognizeInterface).
 * It keeps the recognition sections and their callbacks; with no recognition engine behind it, each
 * request is answered through the section's callback with no faces recognized.
 */
package com.android.yulong.facerecognize;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

public class FaceRecognizeInterface {
    private static final String TAG = "FaceRecognizeInterface";

    private final SparseArray<IFaceInfoCallback> mSections = new SparseArray<IFaceInfoCallback>();
    private int mNextSectionId = 0;

    public synchronized int createRecognizeSection(IFaceInfoCallback callback) {
        mSections.put(mNextSectionId, callback);
        return mNextSectionId++;
    }

    public synchronized void destroyRecognizeSection(int sectionId) {
        mSections.remove(sectionId);
    }

    public void faceRecognizeAsynchronized(Bitmap bitmap, Object extra, int sectionId) {
        IFaceInfoCallback callback;
        synchronized (this) {
            callback = mSections.get(sectionId);
        }
        if (callback == null) {
            Log.w(TAG, "no recognize section " + sectionId);
            return;
        }
        try {
            callback.onFaceInfoCallback(new RecognizedFaceInfo[0], sectionId);
        } catch (RemoteException e) {
            Log.e(TAG, "onFaceInfoCallback failed", e);
        }
    }

    public void removeOnFace(int sectionId, int faceIdx) {
        Log.d(TAG, "removeOnFace section " + sectionId + ", face " + faceIdx);
    }
}
