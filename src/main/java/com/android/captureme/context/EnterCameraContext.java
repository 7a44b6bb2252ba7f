/*
 * Fills in the start-up thread's run for entering the camera. Listeners may stop the open;
 * otherwise the main device is opened from the proxy's camera id. A secondary device with id 2 is
 * opened as well when the product config, camera id 0 and the mode all call for it. It then
 * dispatches CONNECTED and BEGIN_TO_START, starts the main preview and then the secondary one, and
 * dispatches STARTED. A refusal or a failed open dispatches CONNECT_FAILED instead and ends the
 * sequence.
 */
package com.android.captureme.context;

import android.util.CameraPerformanceTestFile;
import android.util.Log;
import android.util.Util;

import com.android.captureme.CameraDisabledException;
import com.android.captureme.CameraHardwareException;
import com.android.captureme.setting.ModePicker;
import com.android.captureme.setting.ProductConfig;

public class EnterCameraContext extends BaseCameraContext {
    public static String TAG = "ModeSwitchCameraContext";

    @Override
    protected void CameraContextRun() throws CameraHardwareException,
            CameraDisabledException {
        super.CameraContextRun();

        if (handleContextCallBack(CC_CB_PREPARE_TO_OPEN) == false) {
            Log.e(TAG, "the connecting property for camera device is closed");
            handleContextCallBack(CC_CB_CONNECT_FAILED);
        } else {
            CameraPerformanceTestFile.BeginTrace("OpenCamera");
            // Stored in the static fields, so onPause and later contexts release and inspect this
            // same id and mode.
            mCameraId = mInterfaceProxy.getCameraId();
            mMode = mInterfaceProxy.getContextMode().getExtendedModeTag();
            Log.d(TAG, "CameraContextRun-----mMode = " + mMode);
            mCameraDevice = Util.openCamera(null, mCameraId);
            if (mCameraDevice == null) {
                Log.e(TAG, "returen null proxy after open camera----camera id = "
                        + mCameraId);
                handleContextCallBack(CC_CB_CONNECT_FAILED);
            } else {
                // open secondary camera here and we call this device2
                if (ProductConfig.isSupportDualChannelPreview == true
                        && mCameraId == 0
                        && ModePicker.needOpenDualChannelForMode(mMode) == true) {
                    // On failure the method returns with the main device still held in
                    // mCameraDevice, without CONNECTED or STARTED and without ending the open
                    // trace.
                    mCameraDeviceSub = Util.openCamera(null, 2);
                    if (mCameraDeviceSub == null) {
                        Log.e(TAG, "returen null proxy after open camera----camera id = 2 !!!");
                        handleContextCallBack(CC_CB_CONNECT_FAILED);
                        return;
                    } else {
                        mNeedCameraDeviceSub = true;
                    }
                } else {
                    mNeedCameraDeviceSub = false;
                }
                CameraPerformanceTestFile.endTrace("OpenCamera");

                CameraPerformanceTestFile.BeginTrace("CC_CB_CONNECTED");
                // mNeedCameraDeviceSub is settled above, before this dispatch, so listeners
                // receive either the secondary device or null to match.
                handleContextCallBack(CC_CB_CONNECTED);
                CameraPerformanceTestFile.endTrace("CC_CB_CONNECTED");

                CameraPerformanceTestFile.BeginTrace("CC_CB_BEGIN_TO_START");
                // Listeners hear this before StartPreview reads the preview container and
                // orientation from the proxy.
                handleContextCallBack(CC_CB_BEGIN_TO_START);
                CameraPerformanceTestFile.endTrace("CC_CB_BEGIN_TO_START");

                CameraPerformanceTestFile.BeginTrace("StartPreview");
                StartPreview();
                // start the secondary camera after the main camera started
                if (mNeedCameraDeviceSub == true) {
                    startPreview2();
                }
                CameraPerformanceTestFile.endTrace("StartPreview");

                CameraPerformanceTestFile.BeginTrace("CC_CB_STARTED");
                handleContextCallBack(CC_CB_STARTED);
                CameraPerformanceTestFile.endTrace("CC_CB_STARTED");
            }
        }
    }
}
