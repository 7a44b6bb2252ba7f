/*
 * Resolves an explicit intent for the settings class through the package manager, which only works
 * if the manifest declares it. It then starts the activity with that same intent and brings it up,
 * checks that its list view exists and starts with no rows, and takes it down through pause, stop
 * and destroy.
 */
package com.android.gallery3d.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The gallery settings screen opens from the manifest entry, as any app's intent would open it.
 */
@RunWith(RobolectricTestRunner.class)
public class GallerySettingsTest {
    @Test
    public void opensFromItsManifestEntry() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.android.gallery3d.settings.GallerySettings");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0);
        // If the manifest had no entry, resolveActivity would find nothing and this line would
        // fail; the name check shows the entry points at this class.
        assertEquals(GallerySettings.class.getName(), info.activityInfo.name);

        ActivityController<GallerySettings> controller =
                Robolectric.buildActivity(GallerySettings.class, intent).setup();
        assertNotNull(controller.get().getListView());
        assertEquals(0, controller.get().getListView().getCount());
        // Takes the activity down in order, so the lifecycle calls after setup run as well.
        controller.pause().stop().destroy();
    }
}
