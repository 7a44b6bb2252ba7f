/*
 * LorvaDexExtensions.isRestrictionAvailable is checked against a binder service registered through
 * ShadowServiceManager. Before registration, a lookup gives false. Afterwards, a key in either the
 * device-owner list or the user list counts as available, and a key in neither does not.
 */
package com.lorvadex.android.ssm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.securespaces.ISecureSpacesService;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * LorvaDexExtensions finds the secure-spaces service under "lorvadex" in the service manager; a
 * test service stands in for it there.
 */
@RunWith(RobolectricTestRunner.class)
public class LorvaDexExtensionsTest {
    @Test
    public void aRestrictionSetForTheOwnerOrTheUserIsAvailable() {
        // Runs before the service is registered, so a missing service must read as false rather
        // than throw.
        assertFalse(LorvaDexExtensions.isRestrictionAvailable("no_camera"));

        // no_sms is only in the device-owner list and no_camera only in the user list, so each
        // list must be consulted on its own.
        ShadowServiceManager.addBinderService("lorvadex", ISecureSpacesService.class,
                new ISecureSpacesService.Stub() {
                    @Override
                    public List<String> getDeviceOwnerUserRestrictions() {
                        return Arrays.asList("no_sms");
                    }

                    @Override
                    public List<String> getUserRestrictions() {
                        return Arrays.asList("no_camera");
                    }
                });
        assertTrue(LorvaDexExtensions.isRestrictionAvailable("no_camera"));
        assertTrue(LorvaDexExtensions.isRestrictionAvailable("no_sms"));
        assertFalse(LorvaDexExtensions.isRestrictionAvailable("no_wifi"));
    }
}
