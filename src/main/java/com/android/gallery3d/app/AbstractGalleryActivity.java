/*
 * The activity hosts the GL view and the StateManager page stack. Lifecycle calls are forwarded in
 * a fixed order: on resume the GL root goes before the states, and on pause the states go before
 * the GL root. Back presses and activity results go to the state stack when it is not empty.
 * Services are created on first request.
 */
package com.android.gallery3d.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.android.captureme.R;
import com.android.captureme.glui.GLRoot;
import com.android.captureme.glui.GLRootView;
import com.android.gallery3d.data.DataManager;
import com.android.gallery3d.util.ThreadPool;

/**
 * The gallery activity: a GL root view (the layout's gl_root_view, found in setContentView) with
 * a stack of pages drawn on it, and the data, thread pool and orientation services the pages
 * use. The status bar shows in portrait and hides in landscape unless disableToggleStatusBar is
 * called before onCreate.
 */
public class AbstractGalleryActivity extends Activity {
    protected GLRootView mGLRootView;
    protected StateUpdateManager mStateUpdateManager;
    private StateManager mStateManager;
    private DataManager mDataManager;
    private ThreadPool mThreadPool;
    private OrientationManager mOrientationManager;
    private boolean mDisableToggleStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar visibility is set only here and on configuration changes.
        toggleStatusBarByOrientation();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // mGLRootView stays null until a subclass sets a layout; onResume and onPause check it
        // before use.
        mGLRootView = (GLRootView) findViewById(R.id.gl_root_view);
    }

    public Context getAndroidContext() {
        return this;
    }

    public GLRoot getGLRoot() {
        return mGLRootView;
    }

    /**
     * The lazy getters are synchronized so concurrent first calls share one instance.
     */
    public synchronized StateManager getStateManager() {
        if (mStateManager == null) {
            mStateManager = new StateManager(this);
        }
        return mStateManager;
    }

    public synchronized DataManager getDataManager() {
        if (mDataManager == null) {
            mDataManager = new DataManager(this);
        }
        return mDataManager;
    }

    public synchronized ThreadPool getThreadPool() {
        if (mThreadPool == null) {
            mThreadPool = new ThreadPool();
        }
        return mThreadPool;
    }

    public synchronized OrientationManager getOrientationManager() {
        if (mOrientationManager == null) {
            mOrientationManager = new OrientationManager(this);
        }
        return mOrientationManager;
    }

    /**
     * Creates the manager once; mStateUpdateManager stays null until this is called.
     */
    public void createStateUpdateManager() {
        if (mStateUpdateManager == null) {
            mStateUpdateManager = new StateUpdateManager();
        }
    }

    public void disableToggleStatusBar() {
        mDisableToggleStatusBar = true;
    }

    private void toggleStatusBarByOrientation() {
        if (mDisableToggleStatusBar) {
            return;
        }
        // Landscape adds FLAG_FULLSCREEN to hide the status bar; any other orientation clears it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Reapplied on each configuration change so the flag follows rotation.
        toggleStatusBarByOrientation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GL root resumes before the states, so states resume with rendering already running.
        if (mGLRootView != null) {
            mGLRootView.onResume();
        }
        getStateManager().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getStateManager().pause();
        if (mGLRootView != null) {
            mGLRootView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getStateManager().destroy();
    }

    @Override
    public void onBackPressed() {
        // With an empty stack the default back handling runs instead.
        if (getStateManager().getStateCount() > 0) {
            getStateManager().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /** The menu key opens or closes the "more" menu of a photo page's bottom bar. */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ActivityState state = getStateManager().getTopState();
        // Keys other than menu, or a top state other than a photo page, go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && state instanceof PhotoPage) {
            ((PhotoPage) state).mBottomBar.onKeyUp();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no states the result is dropped, and super is not called.
        if (getStateManager().getStateCount() > 0) {
            getStateManager().notifyActivityResult(requestCode, resultCode, data);
        }
    }
}
