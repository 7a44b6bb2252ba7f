/*
 * Sets the delay preference through PhotoFilterTest.choose, presses the shutter and follows the
 * count shown in remaining_seconds. waitForSecond polls until the view is shown and reads the
 * given second, so waiting for 3, 2 and 1 in turn checks their order. TakePhotoTest.pictures
 * counts the stored photos. The count must stay at zero until the countdown has ended.
 */
package com.android.captureme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.R;
import com.android.captureme.setting.CameraSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * With the self-timer chosen (pref_camera_delay_key), the shutter starts the count down
 * on the preview; the photo is taken when it ends, and back cancels it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfTimerTest {
    private final CameraHost mHost = new CameraHost();

    @After
    public void tearDown() {
        mHost.close();
    }

    private CameraActivity startCountDown() {
        CameraActivity activity = mHost.launch();
        // The value "3" gives the three seconds the first test waits through.
        PhotoFilterTest.choose(activity, CameraSettings.KEY_DELAY_SHUTTER_MODE, "3");
        // Gives the preference change 100 ms to take effect before the shutter is pressed.
        mHost.runFor(100);
        TakePhotoTest.pressShutter(mHost, activity);
        return activity;
    }

    private static void waitForSecond(CameraHost host, TextView seconds, String second) {
        // isShown is required as well, so a leftover text on a hidden view does not count as the
        // count running.
        host.runUntil("the count down at " + second, () -> seconds.isShown()
                && second.equals(seconds.getText().toString()));
    }

    @Test
    public void theShutterCountsDownThreeSecondsThenTakesThePhoto() {
        CameraActivity activity = startCountDown();
        View countDown = activity.findViewById(R.id.count_down_to_capture);
        TextView seconds = (TextView) activity.findViewById(R.id.remaining_seconds);

        waitForSecond(mHost, seconds, "3");
        waitForSecond(mHost, seconds, "2");
        waitForSecond(mHost, seconds, "1");
        // At 1 there is still no photo; the capture comes only after the last second.
        assertEquals(0, TakePhotoTest.pictures().length);

        mHost.runUntil("the photo", () -> TakePhotoTest.pictures().length == 1);
        // Once the photo exists, the countdown view has been taken away.
        assertFalse(countDown.isShown());
    }

    @Test
    public void backCancelsTheCountDownAndTheShutterWorksAgain() {
        CameraActivity activity = startCountDown();
        View countDown = activity.findViewById(R.id.count_down_to_capture);
        waitForSecond(mHost, (TextView) activity.findViewById(R.id.remaining_seconds), "3");

        activity.onBackPressed();
        // 4000 ms is past the three-second count, so a photo would exist if back had not cancelled
        // the count.
        mHost.runFor(4000);

        assertFalse(countDown.isShown());
        assertEquals(0, TakePhotoTest.pictures().length);
        // Back during the count only cancels it; it does not leave the activity.
        assertFalse(activity.isFinishing());

        TakePhotoTest.pressShutter(mHost, activity);
        // The second press starts a new count, which shows the cancel left the timer usable.
        mHost.runUntil("the count down", countDown::isShown);
        mHost.runUntil("the photo", () -> TakePhotoTest.pictures().length == 1);
        // The shutter button is shown again after the second photo.
        assertTrue(activity.findViewById(R.id.camera_shutter_middle_button).isShown());
    }
}
