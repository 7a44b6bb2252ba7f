package com.qihoo360.mobilesafe.cloudsafe.model;

/**
 * message ResultItem { int32 level = 1; int32 subType = 2; }: the risk level the cloud gives the
 * query (50 and above is risky) and the kind of risk.
 */
public class ResultItem {
    private final int mLevel;
    private final int mSubType;

    ResultItem(int level, int subType) {
        mLevel = level;
        mSubType = subType;
    }

    public int getLevel() {
        return mLevel;
    }

    public int getSubType() {
        return mSubType;
    }
}
