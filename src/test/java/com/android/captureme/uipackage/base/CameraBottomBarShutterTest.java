package com.android.captureme.uipackage.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.android.captureme.R;
import com.android.captureme.storage.Storage;
import com.android.captureme.uipackage.OnShutterActionListener;
import com.android.captureme.uipackage.common.ShutterButton;
import com.android.captureme.uipackage.nomal.CameraBottomBar;
import com.android.captureme.uipackage.nomal.CameraNomalUI;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A tap on the centre shutter goes ShutterButton -> CameraBottomBar -> OnShutterActionListener
 * (DownCallProxy in the app): the press as focus(true/false), the tap as a click.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraBottomBarShutterTest {
    private final List<String> mEvents = new ArrayList<String>();
    private final long mStorageSpace = Storage.mStorageSpace;
    private ShutterButton mShutter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mShutter = new ShutterButton(activity, null);
        mShutter.setId(R.id.camera_shutter_middle_button);
        activity.setContentView(mShutter);
        CameraBottomBar bar = new CameraBottomBar(activity, new FrameLayout(activity), 4);
        bar.mUIBase = new CameraNomalUI();
        bar.registerShutterActionListener(new Recorder());
        mShutter.setOnShutterButtonListener(bar);
        // the bar drops shutter clicks in its first 300 ms of uptime (its debounce starts at 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void tearDown() {
        Storage.mStorageSpace = mStorageSpace;
    }

    private void tap() {
        long now = SystemClock.uptimeMillis();
        mShutter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        mShutter.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void tapReachesTheShutterListener() {
        Storage.mStorageSpace = 100L * 1024 * 1024;
        tap();
        assertEquals(Arrays.asList("focus:true", "click", "focus:false"), mEvents);
    }

    @Test
    public void clickIsRefusedAt30MbFreeButPressStillReported() {
        Storage.mStorageSpace = 30L * 1024 * 1024;
        tap();
        assertEquals(Arrays.asList("focus:true", "focus:false"), mEvents);
    }

    @Test
    public void disabledShutterReportsNothing() {
        Storage.mStorageSpace = 100L * 1024 * 1024;
        mShutter.setEnabled(false);
        tap();
        assertEquals(Arrays.asList(), mEvents);
    }

    private class Recorder implements OnShutterActionListener {
        public void onShutterButtonClick(ShutterButton shutterButton) {
            mEvents.add("click");
        }

        public void onShutterButtonFocus(boolean isPressed) {
            mEvents.add("focus:" + isPressed);
        }

        public void onSnapShutButtonClick(ShutterButton shutterButton) {
            mEvents.add("snap");
        }

        public void onSnapShutButtonFocus(boolean isPressed) {
        }

        public void onPauseButtonClick(ShutterButton shutterButton) {
        }

        public void onPauseButtonFocus(boolean isPressed) {
        }

        public void onGalleryPreviewSelected() {
        }

        public void onLongPressShutButton() {
        }

        public boolean onCancelLongPressShutterButton() {
            return false;
        }
    }
}
