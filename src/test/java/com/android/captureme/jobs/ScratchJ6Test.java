package com.android.captureme.jobs;

import android.hardware.ShadowCameraDevice;
import android.view.View;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScratchJ6Test {
    @Test
    public void scratch() {
        CameraHost host = new CameraHost();
        CameraActivity a = host.launch();
        ShadowLog.stream = System.out;
        System.out.println("=== CLICK");
        View b = a.findViewById(R.id.camera_top_bar_right_reserved);
        System.out.println("=== btn " + b + " shown=" + b.isShown() + " w=" + b.getWidth());
        b.performClick();
        host.runFor(3000);
        System.out.println("=== id " + ShadowCamera.getLastOpenedCameraId() + " prev " + ShadowCameraDevice.lastOpened().isPreviewing());
    }
}
