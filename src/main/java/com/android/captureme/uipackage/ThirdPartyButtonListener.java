package com.android.captureme.uipackage;

/**
 * Interface members are public either way, so the mixed modifiers here change nothing.
 */
public interface ThirdPartyButtonListener {

    /**
     * Called when the cancel button has been clicked.
     */
    void onCancelButtonClick();

    /**
     * Called when the ok/done button has been clicked.
     */
    void onSaveButtonClick();

    public void onReviewPlayClick();
}
