/*
 * Looks up a platform binder service registered as "lorvadex" and wraps it in the
 * ISecureSpacesService interface, then uses it to fetch two restriction lists. Nothing is cached:
 * each public call does a fresh lookup through getService, and each list getter makes its own
 * remote call. isRestrictionAvailable therefore may do two lookups and two remote calls in
 * sequence.
 */
package com.lorvadex.android.ssm;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.securespaces.ISecureSpacesService;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that reach the platform LorvaDex service. When the service is absent, every
 * lookup degrades to null or an empty list.
 */
public class LorvaDexExtensions {
    private static final String TAG = "LorvaDexExtensions";

    public static boolean isRestrictionAvailable(String key) {
        // Short-circuits: the user restriction list is fetched only when the key is absent from
        // the device-owner list.
        return getDeviceOwnerUserRestrictions().contains(key) || getUserRestrictions().contains(key);
    }

    public static List<String> getDeviceOwnerUserRestrictions() {
        ISecureSpacesService service = getService();
        try {
            if (service != null) {
                return service.getDeviceOwnerUserRestrictions();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Could not getDeviceOwnerUserRestrictions due to an error.", e);
        }
        // Reached when the lookup gave no service or the remote call threw RemoteException.
        return new ArrayList<>();
    }

    public static List<String> getUserRestrictions() {
        ISecureSpacesService service = getService();
        try {
            if (service != null) {
                return service.getUserRestrictions();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Could not getUserRestrictions due to an error.", e);
        }
        return new ArrayList<>();
    }

    /**
     * Synchronized on the class, so concurrent lookups run one at a time. It returns null when any
     * reflection step fails or no binder is registered.
     */
    public static synchronized ISecureSpacesService getService() {
        ISecureSpacesService service = null;

        try {
            // ServiceManager is not part of the public SDK, so it is reached by reflection instead
            // of a direct call.
            Class serviceManager = Class.forName("android.os.ServiceManager");
            Method getService = serviceManager.getMethod("getService", String.class);

            // getService is static, so the receiver passed to invoke is null.
            IBinder obj = (IBinder) getService.invoke(null, "lorvadex");

            // The generated Stub.asInterface yields null for a null binder, which is how a missing
            // service ends up logged below.
            service = ISecureSpacesService.Stub.asInterface(obj);
            if (service == null) {
                Log.i(TAG, "Unable to find LorvaDex service.");
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Could not find android.os.ServiceManager", e);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "Could not find getService method in ServiceManager", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Could not access getService method in ServiceManager", e);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Invalid method signature for getService method in ServiceManager", e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Could not invoke getService method in ServiceManager", e);
        }

        return service;
    }
}
