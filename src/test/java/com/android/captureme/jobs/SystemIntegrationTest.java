/*
 * Watches the broadcasts the application sends and the C button setting in Settings.System while
 * the camera launches, closes and handles back presses. broadcasts turns each sent intent into its
 * action, or, for the status action, into "cbutton run=" followed by its run extra. It then clears
 * the list, so each call sees only what came since the previous call. toast reads the text of the
 * latest toast, and the back tests compare it with the app's strings.
 */
package com.android.captureme.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.android.captureme.CameraActivity;
import com.android.captureme.CameraHost;
import com.android.captureme.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The camera tells the system when it takes and gives back the camera (torch off,
 * open/close), hides the "C button" while it runs when that is on, and leaves on the second
 * back within three seconds, the first one showing a hint.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemIntegrationTest {
    /**
     * A prefix shared by the system actions the camera sends and receives; it is used exactly as
     * written.
     */
    private static final String ACTION = "com.android.intent.aciton.";
    private static final String C_BUTTON = "isShowCButton";
    private static final String C_BUTTON_STATUS = "yulong.intent.action.cbutton.status";

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final CameraHost mHost = new CameraHost();

    @After
    public void tearDown() {
        mHost.close();
    }

    /** The actions broadcast since the last call, with the C button's "run" extra. */
    private List<String> broadcasts() {
        List<String> actions = new ArrayList<String>();
        for (Intent intent : shadowOf(mApp).getBroadcastIntents()) {
            actions.add(C_BUTTON_STATUS.equals(intent.getAction())
                    ? "cbutton run=" + intent.getBooleanExtra("run", false) : intent.getAction());
        }
        shadowOf(mApp).clearBroadcastIntents();
        return actions;
    }

    private int cButtonSetting() {
        // Returns -1 when the setting has never been written.
        return Settings.System.getInt(mApp.getContentResolver(), C_BUTTON, -1);
    }

    private static String toast() {
        // Reads the message view inside the toast's own layout, so the toast must use a view with
        // toast_message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message))
                .getText().toString();
    }

    @Test
    public void resumeAndPauseTellTheSystemAndHideTheCButtonMeanwhile() {
        Settings.System.putInt(mApp.getContentResolver(), C_BUTTON, 1);

        mHost.launch();
        List<String> sent = broadcasts();
        // Only the last four broadcasts are compared, since the launch may send others before
        // them. Their order is torch off, open, capture enter, then the C button stopped.
        assertEquals(List.of(ACTION + "CLOSE_TORCH", ACTION + "Open_Camera", ACTION + "Capture_Enter",
                "cbutton run=false"), sent.subList(sent.size() - 4, sent.size()));
        // While the camera runs, the setting is 0.
        assertEquals(0, cButtonSetting());

        mHost.close();
        // Closing sends capture exit, close and then C button run=true, and puts the setting back
        // to 1.
        assertEquals(List.of(ACTION + "Capture_Exit", ACTION + "Close_Camera", "cbutton run=true"),
                broadcasts());
        assertEquals(1, cButtonSetting());
    }

    @Test
    public void withTheCButtonOffItIsLeftAlone() {
        Settings.System.putInt(mApp.getContentResolver(), C_BUTTON, 0);

        mHost.launch();
        mHost.close();

        // With the setting at 0, no C button status is sent at launch or close, and the setting
        // stays 0.
        assertFalse(broadcasts().stream().anyMatch(a -> a.startsWith("cbutton")));
        assertEquals(0, cButtonSetting());
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() {
        CameraActivity activity = mHost.launch();

        activity.onBackPressed();
        mHost.runFor(100);
        // The first back only shows the capture_back_exit hint.
        assertEquals(mApp.getString(R.string.capture_back_exit), toast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The second back, with no time run in between, finishes the activity at once.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondBackAfterThreeSecondsOnlyHintsAgain() {
        CameraActivity activity = mHost.launch();

        activity.onBackPressed();
        mHost.runFor(100);
        // Resetting means the check below sees a toast from the second back, not the one from the
        // first.
        ShadowToast.reset();
        // 3100 ms puts the second back past the three-second window.
        mHost.runFor(3100);
        activity.onBackPressed();
        mHost.runFor(100);

        assertEquals(mApp.getString(R.string.capture_back_exit), toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theFeedbackBroadcastOnTheCameraHintsHowToLeave() {
        CameraActivity activity = mHost.launch();

        activity.sendBroadcast(new Intent(ACTION + "Capture_Feedback"));
        mHost.runFor(100);

        // The feedback broadcast shows the capture_exit hint, and it neither finishes the activity
        // nor starts another one.
        assertEquals(mApp.getString(R.string.capture_exit), toast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
