package com.android.captureme.setting;

/**
 * Description : CameraSettingOutStatus is the interface for CameraSetting to notify
 * its listener.<br>
 *
 */
public interface CameraSettingOutStatus {

    /**
     * Callback while preference initialized by xml.
     */
    public void onPreferenceXmlLoaded();

    /**
     * Callback while preference been filtered by parameter.
     */
    public void onPreferenceFlitered();

    /**
     * Callback while preference group updated.
     */
    public void onPreferenceGroupUpdated();

    /**
     * Callback while preference group updated to default settings.
     */
    public void onPreferenceChangedToDefault();

    /**
     * Callback while preview size changed.
     */
    public void onPreviewSizeChanged(int width, int height);
}
