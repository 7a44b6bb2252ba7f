/*
 * Decodes a drawable resource of the activity into a bitmap and makes it a texture that is drawn
 * with blending, not as opaque.
 */
package com.android.captureme.glrenderer;

import android.graphics.BitmapFactory;

import com.android.gallery3d.app.AbstractGalleryActivity;

/** A texture of a drawable resource. */
public class ResourceTexture extends BitmapTexture {
    public ResourceTexture(AbstractGalleryActivity activity, int resId) {
        super(BitmapFactory.decodeResource(activity.getResources(), resId));
        setOpaque(false);
    }
}
