// Stand-in for the eOkao native library behind CommonV6 (see OkaoStandIn): it hands out handles.
package com.ixdadex.okao;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CommonV6.class)
public class ShadowCommonV6 {
    @Implementation
    protected long CreateHandleNative() {
        return OkaoStandIn.newHandle();
    }
}
