/*
 * A preference activity that adds nothing to its inherited behavior.
 */
package com.android.gallery3d.settings;

import android.preference.PreferenceActivity;

public class GallerySettings extends PreferenceActivity {

    private static final String TAG = "GallerySettings";
}
