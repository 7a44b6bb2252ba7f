/*
 * Base class holding a native handle as a long, where 0 means no handle; subclass factories set it
 * and their delete methods reset it.
 */
package com.ixdadex.okao;

public class OkaoHandle {

    protected long okaoHandle;

    public OkaoHandle() {
        okaoHandle = 0;
    }

    public long getOkaoHandle() {
        return okaoHandle;
    }

    public native int GetStackSize();

    public native void StackCheckInit();
}
