/*
 * Declares the calls other components use to read and write preference values by key, fetch a
 * preference group by id, switch off flash, HDR or GPU effects, report low battery, and refresh
 * parameters and preferences.
 */
package com.android.captureme.setting;

/**
 * Description : CameraSettingOutInterface is interface for other to call. <br>
 *
 */
public interface CameraSettingOutInterface {

    public ListPreference getPreference(String key);

    public String getPreferenceValueFromKey(String key);

    public void setPreferenceValueToKey(String key, String values);

    public PreferenceGroup getPreferenceGroup(int preferenceGroupId);

    public boolean getNslStatus();

    public void setLowBatteryStatus(boolean isLowBattery);

    public void setFlashClose(boolean isClose);

    public void setHdrClose(boolean ishdrClose);

    public void setGPUEffectClose(boolean isGPUeffectClose);

    public  void updateParameterAndPreferences();
}
