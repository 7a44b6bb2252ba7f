/*
 * Creates, through reflection, one instance of a camera class looked up by name, calling its int
 * constructor, and caches both the class and the instance for later calls.
 */
package com.android.captureme;

import com.android.gallery3d.common.ApiHelper;

import java.lang.reflect.Constructor;

public class YLCamera {
    private static final String TAG = "YLCamera";

    private Class<?> mNvCameraClass = null;
    private Object mNvCameraObject = null;

    Class<?> getNvCameraClass() {
        mNvCameraClass = ApiHelper.getClass("com.nvidia.NvCamera");
        return mNvCameraClass;
    }

    public Object getNvCameraObject(int num) throws RuntimeException {
        if (mNvCameraClass == null) mNvCameraClass = getNvCameraClass();
        // Once an object exists, later calls return it for any num.
        if (mNvCameraClass != null && mNvCameraObject == null) {
            Constructor<?> _NvCameraCons = null;
            try {
                _NvCameraCons = mNvCameraClass.getDeclaredConstructor(
                        new Class<?>[] {int.class});
            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
            }
            // With no int constructor the method returns null, while a constructor call that
            // yields null throws RuntimeException.
            if (_NvCameraCons != null){
                // getDeclaredConstructor can return a non-public constructor, so access is opened
                // before invoking it.
                _NvCameraCons.setAccessible(true);
                mNvCameraObject = ApiHelper.getInstance(_NvCameraCons, num);
                if (mNvCameraObject == null) {
                    RuntimeException e = new RuntimeException();
                    throw e;
                }
            }
        }
        return mNvCameraObject;
    }
}
