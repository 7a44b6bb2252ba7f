// Stand-in for the eOkaoPt native library behind FacePartsDetectionResult (see OkaoStandIn): it
// hands out result handles; the face a result belongs to is kept by ShadowFacePartsDetection.
package com.ixdadex.okao;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FacePartsDetectionResult.class)
public class ShadowFacePartsDetectionResult {
    @Implementation
    protected long PT_CreateResultHandle() {
        return OkaoStandIn.newHandle();
    }
}
