/*
 * Callbacks the voice-command proxy uses to switch camera or module.
 */
package com.android.captureme.Scheduler;

public interface ARecDownCallProxyDependentInterface {
    void doSwitchCameraId();

    void doSwithcToModuel(int i);
}
