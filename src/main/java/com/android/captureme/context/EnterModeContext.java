/*
 * Promotes the pending module and notifies the listener through the base run, then calls init on
 * that module on the mode thread.
 */
package com.android.captureme.context;

import android.content.Context;

public class EnterModeContext extends BaseModeContext {

    public EnterModeContext(Context context) {
        super(context);
    }

    @Override
    protected void ModeContextRun() {

        super.ModeContextRun();

        mPendingMode.init();
    }
}
