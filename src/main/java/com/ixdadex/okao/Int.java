package com.ixdadex.okao;

/**
 * Integer out-parameter: the engine stores a result in it.
 */
public final class Int {
    private int mValue;

    public int getIntValue() {
        return mValue;
    }

    public void setIntValue(int value) {
        mValue = value;
    }
}
