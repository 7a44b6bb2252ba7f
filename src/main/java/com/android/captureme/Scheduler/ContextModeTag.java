/*
 * A mutable holder shared by reference between the interpreter and the voice proxy. The mode tag
 * defaults to 1, the extended tag to 4 and the full-screen tag to 0, and setters store values
 * without checks.
 */
package com.android.captureme.Scheduler;

public class ContextModeTag {
    private int mModeTag = 1;
    /**
     * 4 is the extended tag that doChangeBeautyShotParam requires before it posts.
     */
    private int mExtendedModeTag = 4;
    private int mFullScreenTag = 0;

    public void setFullScreenTag(int value) {
        this.mFullScreenTag = value;
    }

    public int getFullScreenTag() {
        return this.mFullScreenTag;
    }

    public void setModeTag(int value) {
        this.mModeTag = value;
    }

    public int getModeTag() {
        return this.mModeTag;
    }

    public void setExtendedModeTag(int value) {
        this.mExtendedModeTag = value;
    }

    public int getExtendedModeTag() {
        return this.mExtendedModeTag;
    }
}
