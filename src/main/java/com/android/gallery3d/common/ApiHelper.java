package com.android.gallery3d.common;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Platform feature flags, and reflection helpers for vendor classes that may be absent. A lookup
 * of a missing class, method or field gives null (false for hasMethod).
 */
public class ApiHelper {
    private static final String TAG = "ApiHelper";

    public static final boolean HAS_SURFACE_TEXTURE =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public static final boolean HAS_VIEW_TRANSFORM_PROPERTIES =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public static final boolean HAS_FACE_DETECTION =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static final boolean HAS_GET_CAMERA_DISABLED =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static final boolean CAN_START_PREVIEW_IN_JPEG_CALLBACK =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static final boolean HAS_AUTO_FOCUS_MOVE_CALLBACK =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean HAS_MEDIA_COLUMNS_WIDTH_AND_HEIGHT =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    // The stock media scanner takes single files only; folder scans are a vendor extension.
    public static final boolean HAS_MEDIA_SCANFOLDER = false;

    public static Class<?> getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Method getMethod(String className, String methodName, Class<?>... parameterTypes) {
        Class<?> klass = getClass(className);
        if (klass == null) return null;
        try {
            return klass.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static boolean hasMethod(String className, String methodName, Class<?>... parameterTypes) {
        return getMethod(className, methodName, parameterTypes) != null;
    }

    public static Constructor<?> getConstructor(String className, Class<?>... parameterTypes) {
        Class<?> klass = getClass(className);
        if (klass == null) return null;
        try {
            return klass.getConstructor(parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Returns null when the constructor is null or construction fails.
     */
    public static Object getInstance(Constructor<?> constructor, Object... args) {
        if (constructor == null) return null;
        try {
            return constructor.newInstance(args);
        } catch (Exception e) {
            Log.w(TAG, "getInstance failed: " + constructor, e);
            return null;
        }
    }

    /**
     * The value of a static field, or null when the class or field is missing.
     */
    public static Object getField(String className, String fieldName) {
        Class<?> klass = getClass(className);
        if (klass == null) return null;
        try {
            return klass.getField(fieldName).get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A failure inside the invoked method is rethrown as a RuntimeException, so callers can
     * roll back state they set before the call.
     */
    public static Object invokeMethod(Method method, Object receiver, Object... args) {
        try {
            return method.invoke(receiver, args);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
