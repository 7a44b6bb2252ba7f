/*
 * Callbacks that drive a focus indicator through start, success, failure and clear.
 */
package com.android.captureme.uipackage.common;

public interface FocusIndicator {
    public void showStart();

    public void showSuccess(boolean timeout);

    public void showFail(boolean timeout);

    public void clear();
}
