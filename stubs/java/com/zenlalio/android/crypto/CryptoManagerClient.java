/*
 * Stand-in for the platform crypto client com.zenlalio.android.crypto.CryptoManagerClient, which
 * SafeBoxManager reaches by reflection. The secure server behind it is the phone's: here it keeps,
 * for the process, the safe box's crypto key and the login state it was last told (1 logged in
 * and verified, 0 logged out).
 */
package com.zenlalio.android.crypto;

import android.content.Context;

public class CryptoManagerClient {
    private static String sCryptoKey;
    private static boolean sVerified;

    public CryptoManagerClient(Context context) {
    }

    public boolean isVerifyCheck() {
        return sVerified;
    }

    public void notifySecureServer(int notifyType) {
        sVerified = notifyType == 1;
    }

    public boolean isCryptoKeyExist() {
        return sCryptoKey != null;
    }

    public boolean initCryptoKey(String value) {
        sCryptoKey = value;
        return true;
    }

    public void release() {
    }
}
