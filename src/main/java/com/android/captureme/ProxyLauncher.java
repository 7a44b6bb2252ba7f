package com.android.captureme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the intent in EXTRA_INTENT for a result and hands that result back to whoever started
 * this activity, so the camera's own task is kept out of the other app's.
 */
public class ProxyLauncher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
