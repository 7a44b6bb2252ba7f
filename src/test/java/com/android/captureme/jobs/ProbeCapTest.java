package com.android.captureme.jobs;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.R;
import com.android.captureme.storage.Storage;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProbeCapTest {
    @Test
    public void probe() {
        CameraHost host = new CameraHost();
        CameraActivity a = host.launch();
        View shutter = a.findViewById(R.id.camera_shutter_middle_button);
        long t = SystemClock.uptimeMillis();
        float x = shutter.getWidth() / 2f, y = shutter.getHeight() / 2f;
        System.out.println("PROBE down");
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        host.runFor(100);
        System.out.println("PROBE up");
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        host.runFor(3000);
        System.out.println("PROBE files " + java.util.Arrays.toString(new File(Storage.DIRECTORY).list()));
    }
}
