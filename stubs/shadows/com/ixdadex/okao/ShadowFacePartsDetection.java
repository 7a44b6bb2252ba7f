// Stand-in for the eOkaoPt native library behind FacePartsDetection (see OkaoStandIn): parts are
// found only for a configured face whose corners were set as the position; the points themselves
// are left as they are.
package com.ixdadex.okao;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FacePartsDetection.class)
public class ShadowFacePartsDetection {
    @Implementation
    protected long PT_CreateHandle() {
        return OkaoStandIn.newHandle();
    }

    @Implementation
    protected int PT_SetPosition(long hPT, Point ptLeftTop, Point ptRightTop, Point ptLeftBottom,
            Point ptRightBottom, int nPose, int DtVersion) {
        OkaoStandIn.sFaces.put(hPT, OkaoStandIn.faceAt(ptLeftTop, ptRightBottom));
        return OkaoErrorCodes.OKAO_NORMAL;
    }

    @Implementation
    protected int PT_DetectPointFromImgHandle(long hPT, long imgdata, long hPT_Result) {
        int[] face = OkaoStandIn.sFaces.get(hPT);
        OkaoStandIn.sFaces.put(hPT_Result, face);
        return face == null ? OkaoErrorCodes.OKAO_ERR_PROCESSCONDITION : OkaoErrorCodes.OKAO_NORMAL;
    }
}
