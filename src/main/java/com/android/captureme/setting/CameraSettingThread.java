/*
 * Moves preference loading, filtering and resetting onto a dedicated HandlerThread so callers
 * queue work through sendMessageToCameraSetting instead of doing it on their own thread. Messages
 * run one at a time in arrival order on that looper, so a filter request queued after a load
 * request runs only after the XML has loaded. Loading and filtering notify CameraSettings when
 * they finish; resetting defaults sends no notification.
 */
package com.android.captureme.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.captureme.R;

/**
 * Description : CameraSettingThread is working thread for preference setting.
 * <br>
 *
 */
public class CameraSettingThread {
    private static final String TAG = "CameraSettingThread";

    public static final int MSG_LOAD_XML = 1;
    public static final int MSG_FILTER_LISTPREFERENCES = 2;
    public static final int MSG_RESET_DEFAULT_SETTINGS = 3;
    public static final int MSG_RESET_PREFERENCES_GROUP = 4;

    ComboPreferences mCombPrefer = null;
    CameraSettings mCameraSettings;
    Context mContext = null;

    ConditionVariable mPreferenceReady = new ConditionVariable();
    protected WorkingHandler mWorkingHandler;
    protected HandlerThread mWorkThread;

    public CameraSettingThread(CameraSettings cs, ComboPreferences combo) {
        mCombPrefer = combo;
        mCameraSettings = cs;
        // The thread must be started before getLooper is called, because getLooper waits until the
        // thread has created its looper.
        mWorkThread = new HandlerThread(TAG);
        mWorkThread.start();
        mWorkingHandler = new WorkingHandler(mWorkThread.getLooper());
    }

    /**
     * For MSG_FILTER_LISTPREFERENCES, obj must be a Camera.Parameters, since the handler casts it
     * without a check.
     */
    public void sendMessageToCameraSetting(int type, int arg1, int arg2, Object obj) {
        mWorkingHandler.obtainMessage(type, 
                arg1, arg2, obj).sendToTarget();
    }
    
    /**
     * quitSafely needs API level 18, so the lint check is suppressed.
     */
    @SuppressLint("NewApi")
    public void onDestroy() {
        mWorkThread.interrupt();
        // quitSafely lets messages that are already due finish, then stops the looper; after the
        // fields below are nulled, calling sendMessageToCameraSetting throws a
        // NullPointerException.
        mWorkThread.quitSafely();
        mWorkThread = null;
        mWorkingHandler = null;
    }

    private class WorkingHandler extends Handler {

        WorkingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage-----msg = " + msg);
            switch (msg.what) {
                case MSG_LOAD_XML:
                boolean isPlatformSupportImageEffect = ProductConfig.isPlatformSupportImageEffect;
                        mCombPrefer.initComboPreference(R.xml.camera_preferences);
                        mCameraSettings.onPreferenceXmlLoaded();
                    break;
                case MSG_FILTER_LISTPREFERENCES:
                        Camera.Parameters param = (Camera.Parameters) msg.obj;
                        // Filtering comes first so that defaults are applied and groups rebuilt
                        // from the filtered entries, and the listener is notified only after all
                        // three steps.
                        mCombPrefer.filterListPreferences(param);
                        mCombPrefer.setDefaultPreferenceValue();
                        mCombPrefer.resetPreferenceGroup();
                        mCameraSettings.onPreferenceFlitered();
                    break;
                case MSG_RESET_DEFAULT_SETTINGS:
                        mCombPrefer.resetPreferenceSettings();
                    break;
                default:
                    break;
            }
        }
    }
}
