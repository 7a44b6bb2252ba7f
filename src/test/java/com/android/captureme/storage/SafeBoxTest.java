package com.android.captureme.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.captureme.LoginPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The safe box against the platform crypto client stand-in: its password screen lets the caller
 * in only once the secure server has been told of a verified login.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeBoxTest {
    private int passwordScreenResult(Activity caller, SafeBoxManager box) {
        box.checkCoolPassword(9);
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(LoginPasswordActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(9, request.requestCode);
        LoginPasswordActivity screen = Robolectric.buildActivity(LoginPasswordActivity.class, request.intent)
                .setup().get();
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultCode();
    }

    @Test
    public void passwordScreenPassesOnlyAVerifiedLogin() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SafeBoxManager box = new SafeBoxManager(caller);
        box.setInSafeBox(false);
        assertEquals(Activity.RESULT_CANCELED, passwordScreenResult(caller, box));

        box.setInSafeBox(true);
        assertTrue(box.isVerifyCheck());
        assertEquals(Activity.RESULT_OK, passwordScreenResult(caller, box));

        box.setInSafeBox(false);
        assertEquals(Activity.RESULT_CANCELED, passwordScreenResult(caller, box));
        // This phone has no security password: login refuses before any password screen.
        assertEquals(-1, box.login(9));
        assertEquals(null, shadowOf(caller).getNextStartedActivityForResult());
    }
}
