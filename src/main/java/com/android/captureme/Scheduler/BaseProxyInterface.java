/*
 * Holds the scheduler status manager and a bound flag; bindeRemote sets the flag, unBindRemote
 * clears it, and isBinded reports it.
 */
package com.android.captureme.Scheduler;

public class BaseProxyInterface {
    public final String TAG = "BaseProxyInterface";
    protected boolean mBinded = false;
    protected SchedulerStatusManager mStatusManager;

    public BaseProxyInterface(SchedulerStatusManager status) {
        this.mStatusManager = status;
    }

    public void bindeRemote(Object proxy) {
        this.mBinded = true;
    }

    public void unBindRemote() {
        this.mBinded = false;
    }

    public boolean isBinded() {
        return this.mBinded;
    }
}
