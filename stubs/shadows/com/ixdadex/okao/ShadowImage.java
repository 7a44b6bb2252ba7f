// Stand-in for the eOkaoCo native library behind Image (see OkaoStandIn): the image is not kept,
// only a handle is made for it.
package com.ixdadex.okao;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Image.class)
public class ShadowImage {
    @Implementation
    protected long CreateImage(byte[] imageData, int nWidth, int nHeight, int nDepth) {
        return OkaoStandIn.newHandle();
    }
}
