/*
 * Front end to a crypto manager client class that is reached only through reflection via
 * ApiHelper. The constructor builds one client instance with the activity as its Context. Each
 * wrapper then looks up its method by name on every call and invokes it on that instance; when
 * either the client or the method is null, it falls back to false, an empty string or doing
 * nothing. setInSafeBox records the flag and notifies the secure server. login launches
 * LoginPasswordActivity for a result when verification has not been done, and the result code
 * tells the caller what happened.
 */
package com.android.captureme.storage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.captureme.LoginPasswordActivity;
import com.android.gallery3d.common.ApiHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class SafeBoxManager {
    private static final String TAG = "SafeBoxManager";

    /**
     * Evaluated once at class initialization from ApiHelper.hasMethod, for setPrivateFile(String)
     * on the private-file class named below.
     */
    public static final boolean HAS_METHOD_SET_PRIVATEFILE = ApiHelper.hasMethod(
            "com.zenlalio.android.crypto.PrivateFile", "setPrivateFile", String.class);

    // CryptoManagerClient class || method name
    public static final String CRYPTO_IS_PRIVATEFILE = "isPrivateFile";
    /**
     * These strings are method names looked up reflectively, so each must match the client's
     * method name exactly.
     */
    public static final String CRYPTO_GET_REMOVEDPATH = "getRemovePath";
    public static final String CRYPTO_CANCEL_PRIVATEFILE = "cancelPrivateFile";
    public static final String CRYPTO_SET_PRIVATEFILE = "setPrivateFile";
    private static final String CRYPTO_PRIVATEFILE = "com.zenlalio.android.crypto.PrivateFile";

    public static final String CRYPTO_KRY_EXIST = "isCryptoKeyExist";
    public static final String CRYPTO_KEY_INIT = "initCryptoKey";
    public static final String CRYPTO_ISVERIFY_CHECK = "isVerifyCheck";
    private static final String CRYPTO_NOTIFY_SECURESERVER = "notifySecureServer";
    public static final String CRYPTO_RELEASE = "release";
    private static final String CRYPTO_CLASSNAME = "com.zenlalio.android.crypto.CryptoManagerClient";

    // login action
    public static final int LONGIN_OFF = 0x00;
    /**
     * Arguments for notifySecureServer: setInSafeBox sends VERTIFY on true and LONGIN_OFF on
     * false.
     */
    public static final int VERTIFY = 0x01;

    private boolean mInSafeBox;
    private Activity mActivity;
    /**
     * Stays null if reflective construction yields nothing, and every wrapper checks for null
     * before invoking.
     */
    private Object mCryptoManagerClient;

    public SafeBoxManager(Activity activity) {
        mActivity = activity;
        Constructor requestConstructor = ApiHelper.getConstructor(CRYPTO_CLASSNAME, Context.class);
        mCryptoManagerClient = ApiHelper.getInstance(requestConstructor, mActivity);
    }

    public boolean isInSafeBox() {
        return mInSafeBox;
    }

    /**
     * The flag changes before the notification, so isInSafeBox already reports the new value while
     * notifySecureServer runs.
     */
    public void setInSafeBox(final boolean value) {
        mInSafeBox = value;

        Log.v(TAG, "mInSafeBox=" + mInSafeBox);

        if (value) {
            Log.v(TAG, "log in");
            notifySecureServer(VERTIFY);
        } else {
            Log.v(TAG, "log out");
            notifySecureServer(LONGIN_OFF);
        }
    }

    public boolean isVerifyCheck() {
        // Looked up on each call rather than cached; when the client or the method is unavailable,
        // it reports false.
        Method isVerifyCheckMethod = ApiHelper.getMethod(CRYPTO_CLASSNAME, CRYPTO_ISVERIFY_CHECK);
        if (mCryptoManagerClient != null && isVerifyCheckMethod != null) {
            return (Boolean) ApiHelper.invokeMethod(isVerifyCheckMethod, mCryptoManagerClient);
        } else {
            return false;
        }
    }

    public void notifySecureServer(int notifyType) {
        Method notifySecureServerMethod = ApiHelper.getMethod(CRYPTO_CLASSNAME,
                CRYPTO_NOTIFY_SECURESERVER, int.class);
        if (mCryptoManagerClient != null && notifySecureServerMethod != null) {
            ApiHelper.invokeMethod(notifySecureServerMethod, mCryptoManagerClient, notifyType);
            Log.i(TAG, "mCryptoManagerClient.notifySecureServer(" + notifyType + ")");
        }
    }

    public void release() {
        Method releaseMethod = ApiHelper.getMethod(CRYPTO_CLASSNAME, CRYPTO_RELEASE);
        if (mCryptoManagerClient != null && releaseMethod != null) {
            ApiHelper.invokeMethod(releaseMethod, mCryptoManagerClient);
            Log.i(TAG, "mCryptoManagerClient.release()");
        }
    }

    /**
     * Builds a separate client from the given Context on each call, independent of any
     * SafeBoxManager instance. Returns an empty string when the class or the method cannot be
     * resolved.
     */
    public static String getRemovePath(Context activity) {
        Constructor requestConstructor = ApiHelper.getConstructor(CRYPTO_CLASSNAME, Context.class);
        Object cryptoManagerClient = ApiHelper.getInstance(requestConstructor, activity);
        Method getRemovePathMethod = ApiHelper.getMethod(CRYPTO_CLASSNAME, CRYPTO_GET_REMOVEDPATH);
        if (cryptoManagerClient != null && getRemovePathMethod != null) {
            return (String) ApiHelper.invokeMethod(getRemovePathMethod, cryptoManagerClient);
        } else {
            return "";
        }
    }

    private boolean checkSecurityPassExist() {
        return false;
    }

    /**
     * Result codes: -1 when checkSecurityPassExist fails, 1 when already verified, and -2 after
     * the password screen has been launched. In the -2 case the outcome arrives in the activity's
     * onActivityResult under requestCode.
     */
    public int login(int requestCode) {
        if (!checkSecurityPassExist()) {
            return -1;
        }
        if (isVerifyCheck()) {
            return 1;
        } else {
            checkCoolPassword(requestCode);
            return -2;
        }
    }

    public boolean checkPassExist() {
        return false;
    }

    public void checkCoolPassword(int requestCode) {
        Intent intent = new Intent(mActivity, LoginPasswordActivity.class);
        // startActivityForResult ties the password screen's result to requestCode on mActivity.
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same codes as login, except that the check is whether a crypto key exists, and no screen is
     * launched on -2.
     */
    public int checkCryptoKey() {
        if (!checkSecurityPassExist()) {
            return -1;
        }
        if (isCryptoKeyExist()) {
            return 1;
        } else {
            return -2;
        }
    }

    public boolean isCryptoKeyExist() {
        Method isCryptoKeyExistMethod = ApiHelper.getMethod(CRYPTO_CLASSNAME, CRYPTO_KRY_EXIST);
        if (mCryptoManagerClient != null && isCryptoKeyExistMethod != null) {
            return (Boolean) ApiHelper.invokeMethod(isCryptoKeyExistMethod, mCryptoManagerClient);
        } else {
            return false;
        }
    }

    public static final class PrivateFile {
    }

    /**
     * The listener form of login: OnSuccess is called when verification has already been done;
     * otherwise the listener is passed to checkCoolPassword(LoginListener).
     */
    public void login(LoginListener listener) {
        if (!checkSecurityPassExist()) {
            return;
        }
        if (isVerifyCheck()) {
            if (listener != null) {
                listener.OnSuccess();
            }
        } else {
            checkCoolPassword(listener);
        }
    }

    /**
     * Calls OnSuccess when a crypto key exists, and otherwise passes the listener to
     * checkCoolPassword(LoginListener).
     */
    public void checkCryptoKey(LoginListener listener) {
        if (!checkSecurityPassExist()) {
            return;
        }
        if (isCryptoKeyExist()) {
            if (listener != null) {
                listener.OnSuccess();
            }
        } else {
            checkCoolPassword(listener);
        }
    }

    private final class SafeBoxLoginListener {
        private LoginListener mListener;

        public SafeBoxLoginListener(LoginListener listener) {
            mListener = listener;
        }
    }

    private void checkCoolPassword(LoginListener listener) {
    }

    public static interface LoginListener {
        public void OnSuccess();
    }

    /**
     * Passes value as the single String argument to the client's initCryptoKey. Returns false when
     * the client or the method is unavailable.
     */
    public boolean initCryptoKey(String value) {
        Method method = ApiHelper.getMethod(CRYPTO_CLASSNAME, CRYPTO_KEY_INIT, String.class);
        if (mCryptoManagerClient != null && method != null) {
            return (Boolean) ApiHelper.invokeMethod(method, mCryptoManagerClient, value);
        }
        return false;
    }
}
