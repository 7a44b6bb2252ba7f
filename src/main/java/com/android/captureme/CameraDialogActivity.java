/*
 * Shows a tips layout that closes when tapped and keeps a static reference to the live instance so
 * finishActivity can close it from elsewhere in the package. When it pauses for any reason other
 * than Back, it sends a fixed message code to the camera mode handler held by the application
 * object. A Back press or Back key sets mBackPressed, which keeps that message from being sent.
 */
package com.android.captureme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.android.gallery3d.app.GalleryApp;
import com.android.gallery3d.app.Log;

public class CameraDialogActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "CameraDialogActivity";
    private AlertDialog mCameraDialog = null;
    
    /**
     * Set in onCreate and cleared in onDestroy; only the latest created instance is tracked.
     */
    private static CameraDialogActivity instance;
    /**
     * Reset in onResume and set by Back, so only the next onPause skips the handler message.
     */
    private boolean mBackPressed=false;
    
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        instance = this;
        setContentView(R.layout.camera_power_save_activity);
        LinearLayout layoutTips = (LinearLayout)findViewById(R.id.layout_tips);
        layoutTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }        	
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(!mBackPressed)
        {
            // The application context must be a GalleryApp or this cast throws.
            GalleryApp mAppChannelApp = (GalleryApp)this.getApplicationContext();
            Handler cameraHandler = mAppChannelApp.getCameraModeHandler();
            if(cameraHandler != null)
                cameraHandler.sendEmptyMessage(59753);
        }
    }
    
    static void finishActivity() {
        if(instance != null) {
            instance.finish();
        }
    }
    
    @Override
    protected void onResume() {
    	mBackPressed=false;
        super.onResume();
    }

    protected void onDestroy() {
        if (mCameraDialog != null) {
            mCameraDialog.dismiss();
        }
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() 
	{
		Log.d(TAG,"-------onBackPressed()");
		mBackPressed=true;
		super.onBackPressed();
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back is always reported handled; it finishes the activity unless it is already
        // finishing, and the superclass never sees the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!isFinishing())
            {
            	mBackPressed = true;
                finish();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
