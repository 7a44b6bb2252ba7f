package com.android.captureme;

import android.app.Activity;
import android.os.Bundle;

import com.android.captureme.storage.SafeBoxManager;

/**
 * The safe box's password step. The password itself is checked by the platform's crypto client;
 * this reports RESULT_OK to the caller only when that client says the user is verified, and
 * cancels otherwise, so the safe box stays shut without it.
 */
public class LoginPasswordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(new SafeBoxManager(this).isVerifyCheck() ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
