// Stand-in for the eOkaoPe native library behind PropertyEstimation (see OkaoStandIn): the gender
// and age it estimates are the ones configured for the face whose parts result was set.
package com.ixdadex.okao;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PropertyEstimation.class)
public class ShadowPropertyEstimation {
    @Implementation
    protected long CreateHandleNative(long hInit) {
        return OkaoStandIn.newHandle();
    }

    @Implementation
    protected int SetPointFromHandle(long hPr, long hPtResult) {
        OkaoStandIn.sFaces.put(hPr, OkaoStandIn.sFaces.get(hPtResult));
        return OkaoErrorCodes.OKAO_NORMAL;
    }

    @Implementation
    protected int Estimate_GRAYFromImgHandle(long hPr, long hImage, int nParam, Int nGender, Int nAge,
            Int nGenderConf, Int nAgeConf) {
        int[] face = OkaoStandIn.sFaces.get(hPr);
        if (face == null) {
            return OkaoErrorCodes.OKAO_ERR_PROCESSCONDITION;
        }
        nGender.setIntValue(face[4]);
        nAge.setIntValue(face[5]);
        nGenderConf.setIntValue(OkaoStandIn.CONFIDENCE);
        nAgeConf.setIntValue(OkaoStandIn.CONFIDENCE);
        return OkaoErrorCodes.OKAO_NORMAL;
    }
}
