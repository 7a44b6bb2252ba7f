/*
 * Switches to the other camera on the start-up thread. After the preview copy is ready, it
 * releases the current devices with no delay, toggles the id, tells the proxy, and reruns the
 * enter sequence.
 */
package com.android.captureme.context;

import com.android.captureme.CameraDisabledException;
import com.android.captureme.CameraHardwareException;
import com.android.gallery3d.common.ApiHelper;

public class SwitchIdCameraContext extends EnterCameraContext {
    public static String TAG = "SwitchIdCameraContext";

    @Override
    protected void CameraContextRun() throws CameraHardwareException,
            CameraDisabledException {

        if (ApiHelper.HAS_SURFACE_TEXTURE) {
            mInterfaceProxy.waitPreviewCopyReady();
        }

        mCameraId = mInterfaceProxy.getCameraId();
        // release old camera proxy
        super.onPause(true, false);

        // toggle camera id
        mCameraId = (mCameraId + 1) % 2;

        mInterfaceProxy.notifySwitchId(mCameraId);

        super.CameraContextRun();
    }
}
