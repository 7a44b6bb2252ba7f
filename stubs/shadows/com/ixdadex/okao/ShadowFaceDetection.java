// Stand-in for the eOkaoDt native library behind FaceDetection (see OkaoStandIn): a detection
// puts the configured faces into the result, up to the result's maximum. Settings are accepted
// and ignored.
package com.ixdadex.okao;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@Implements(FaceDetection.class)
public class ShadowFaceDetection {
    @Implementation
    protected long createDetection() {
        return OkaoStandIn.newHandle();
    }

    @Implementation
    protected int faceDetectionFromImgHandle(long hDt, long imgdata, int nAccuracy, long hDtResult) {
        List<int[]> faces = OkaoStandIn.configuredFaces();
        int count = Math.min(faces.size(), OkaoStandIn.sMaxFaces.get(hDtResult));
        OkaoStandIn.sResults.put(hDtResult, faces.subList(0, count));
        return OkaoErrorCodes.OKAO_NORMAL;
    }
}
