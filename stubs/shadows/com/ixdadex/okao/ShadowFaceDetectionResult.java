// Stand-in for the eOkaoDt native library behind FaceDetectionResult (see OkaoStandIn): it reports
// the faces the last detection put in, as upright frontal faces.
package com.ixdadex.okao;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

@Implements(FaceDetectionResult.class)
public class ShadowFaceDetectionResult {
    @Implementation
    protected long createResult(int nMaxFaceNumber, int nMaxSwapNumber) {
        long handle = OkaoStandIn.newHandle();
        OkaoStandIn.sMaxFaces.put(handle, nMaxFaceNumber);
        return handle;
    }

    @Implementation
    protected int getFaceCount(long hDtResult, Int count) {
        count.setIntValue(faces(hDtResult).size());
        return OkaoErrorCodes.OKAO_NORMAL;
    }

    @Implementation
    protected int getFaceInfoEx(long hDtResult, int nIndex, Point ptLeftTop, Point ptRightTop,
            Point ptLeftBottom, Point ptRightBottom, Int nID, Int nPose, Int nConfidence) {
        List<int[]> faces = faces(hDtResult);
        if (nIndex < 0 || nIndex >= faces.size()) {
            return OkaoErrorCodes.OKAO_ERR_INVALIDPARAM;
        }
        int[] face = faces.get(nIndex);
        set(ptLeftTop, face[0], face[1]);
        set(ptRightTop, face[2], face[1]);
        set(ptLeftBottom, face[0], face[3]);
        set(ptRightBottom, face[2], face[3]);
        nID.setIntValue(nIndex);
        nPose.setIntValue(FaceDetection.DT_POSE_FRONT);
        nConfidence.setIntValue(OkaoStandIn.CONFIDENCE);
        return OkaoErrorCodes.OKAO_NORMAL;
    }

    private static List<int[]> faces(long hDtResult) {
        List<int[]> faces = OkaoStandIn.sResults.get(hDtResult);
        return faces == null ? Collections.<int[]>emptyList() : faces;
    }

    private static void set(Point point, int x, int y) {
        point.setX(x);
        point.setY(y);
    }
}
