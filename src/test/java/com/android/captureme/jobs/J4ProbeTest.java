package com.android.captureme.jobs;

import android.view.KeyEvent;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.storage.Storage;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class J4ProbeTest {
    @Test
    public void probe() {
        CameraHost host = new CameraHost();
        CameraActivity a = host.launch();
        System.out.println("PROBE down");
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        host.runFor(100);
        System.out.println("PROBE up");
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        host.runFor(3000);
        System.out.println("PROBE files " + java.util.Arrays.toString(new File(Storage.DIRECTORY).list()));
    }
}
