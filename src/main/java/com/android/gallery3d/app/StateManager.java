/*
 * mIsResumed mirrors the activity; resume and pause act once per change and pass it to the top
 * page. startState pauses the old top, then initializes, pushes, creates and resumes the new page;
 * finishState pops the top, pauses and destroys it, then resumes the page below or finishes the
 * activity. Pages are built from their class's no-argument constructor.
 */
package com.android.gallery3d.app;

import android.content.Intent;
import android.os.Bundle;

import java.util.Stack;

/**
 * The stack of pages of a gallery activity. The top page follows the activity's resume and
 * pause; finishing the last page finishes the activity.
 */
public class StateManager {
    private final AbstractGalleryActivity mActivity;
    private final Stack<ActivityState> mStack = new Stack<ActivityState>();
    private boolean mIsResumed;

    public StateManager(AbstractGalleryActivity activity) {
        mActivity = activity;
    }

    public void startState(Class<? extends ActivityState> klass, Bundle data) {
        ActivityState state;
        try {
            state = klass.newInstance();
        } catch (Exception e) {
            // A page class without a public no-argument constructor fails here as an
            // AssertionError.
            throw new AssertionError(e);
        }
        if (!mStack.isEmpty() && mIsResumed) {
            getTopState().onPause();
        }
        state.initialize(mActivity, data);
        // Pushed before onCreate, so the new page is already the top state while it creates
        // itself.
        mStack.push(state);
        state.onCreate(data);
        if (mIsResumed) {
            state.onResume();
        }
    }

    public void finishState(ActivityState state) {
        // Only the top page can finish; a call for any other is ignored.
        if (state != getTopState()) {
            return;
        }
        mStack.pop();
        if (mIsResumed) {
            state.onPause();
        }
        state.onDestroy();
        if (mStack.isEmpty()) {
            mActivity.finish();
        } else if (mIsResumed) {
            getTopState().onResume();
        }
    }

    public ActivityState getTopState() {
        return mStack.isEmpty() ? null : mStack.peek();
    }

    public int getStateCount() {
        return mStack.size();
    }

    /** Drops every page opened over the first one. */
    public void clearTasks() {
        // Finishes from the top down and stops at one page, so the activity is never finished
        // here.
        while (mStack.size() > 1) {
            finishState(getTopState());
        }
    }

    void resume() {
        if (mIsResumed) {
            return;
        }
        mIsResumed = true;
        if (!mStack.isEmpty()) {
            getTopState().onResume();
        }
    }

    void pause() {
        if (!mIsResumed) {
            return;
        }
        mIsResumed = false;
        if (!mStack.isEmpty()) {
            getTopState().onPause();
        }
    }

    void destroy() {
        while (!mStack.isEmpty()) {
            // Pages are destroyed top first, without onPause.
            mStack.pop().onDestroy();
        }
    }

    void onBackPressed() {
        getTopState().onBackPressed();
    }

    void notifyActivityResult(int requestCode, int resultCode, Intent data) {
        getTopState().onStateResult(requestCode, resultCode, data);
    }
}
