package com.android.gallery3d.app;

import android.content.Intent;
import android.os.Bundle;

/**
 * A page of the gallery activity, kept on the StateManager's stack; only the top one is resumed.
 */
public abstract class ActivityState {
    protected AbstractGalleryActivity mActivity;
    protected Bundle mData;

    void initialize(AbstractGalleryActivity activity, Bundle data) {
        mActivity = activity;
        mData = data;
    }

    protected void onCreate(Bundle data) {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroy() {
    }

    /** Back leaves this page. */
    protected void onBackPressed() {
        mActivity.getStateManager().finishState(this);
    }

    protected void onStateResult(int requestCode, int resultCode, Intent data) {
    }

    /** Runs the action a bar button stands for; true when the page handled it. */
    public boolean onItemSelected(int itemId) {
        return false;
    }

    /** The top bar's way into onItemSelected. */
    public void execute(int itemId) {
        onItemSelected(itemId);
    }
}
