// Stand-in for the eOkaoCo native library behind Image (see OkaoStandIn): the image is not kept,
// only a handle is made for it, and kept until the image is deleted.
package com.ixdadex.okao;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Image.class)
public class ShadowImage {
    /** Handles of the images created and not yet deleted. */
    public static final Set<Long> sLiveImages = Collections.synchronizedSet(new HashSet<Long>());

    @Implementation
    protected long CreateImage(byte[] imageData, int nWidth, int nHeight, int nDepth) {
        long handle = OkaoStandIn.newHandle();
        sLiveImages.add(handle);
        return handle;
    }

    @Implementation
    protected int DeleteImageData(long hImage) {
        return sLiveImages.remove(hImage) ? 0 : -1;
    }
}
