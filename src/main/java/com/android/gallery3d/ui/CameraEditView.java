package com.android.gallery3d.ui;

import android.content.Context;

/**
 * The camera's in-place edit view. It keeps nothing across activities in this app (the editing
 * itself runs in CameraEditEngine, destroyed by its owner), so clean has nothing to release.
 */
public class CameraEditView {
    public static void clean(Context context) {
    }
}
