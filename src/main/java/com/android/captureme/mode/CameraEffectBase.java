/*
 * Gives a default CameraEffectModule and a default set of ImageEffectProxy callbacks, so
 * subclasses override only the hooks they need. The working path is the plugin's lifetime.
 * SetEffectName must run before OpenEffect, which loads the named plugin from the service,
 * switches the service to that mode and registers this object for process callbacks. CloseEffect,
 * also reached through finish, unloads and releases the plugin. Every callback and capture hook
 * here is empty, onBackPressed returns true and GetEffectParameter returns null.
 */
package com.android.captureme.mode;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.ImageEffectProxy;
import android.media.ImageEffectService;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

public class CameraEffectBase implements CameraEffectModule, ImageEffectProxy.ProcessCallback, ImageEffectProxy.PostViewCallback, ImageEffectProxy.FaceDataCallback, ImageEffectProxy.FaceInfoCallback, ImageEffectProxy.TrackObjectCallback, ImageEffectProxy.GeneticCallback, ImageEffectProxy.JpegDataCallback {

	private static final String TAG = "CameraEffectBase";
	public interface OperationListener {
		
		void cancelOperation(boolean cancel);
	}
	protected ImageEffectProxy mEffectProxy;
	protected ImageEffectService mEffectService;	
	protected Camera.Parameters mParameters;
	
	protected String mEffectName;
	protected boolean isProcessOver = true;	
	
	protected final static int PROCESS_OVER_ACTION = 32;    
	protected final static int HIDE_FOCUS_INDICATOR = 21;
    protected final static int SHOW_FOCUS_INDICATOR = 22;
        
    
    protected final static int MODE_INDICATOR_POINT=0;
    protected final static int MODE_INDICATOR_RECTANGLE=1;
    protected final static int MODE_INDICATOR_NUMBER=2;
    
    protected static final int GRAVITY_CENTER = Gravity.CENTER;
    protected static final int GRAVITY_TOP = Gravity.TOP;
    protected static final int GRAVITY_BOTTOM = Gravity.BOTTOM;
	
 	protected final static int PREVIEW_IMAGE_CALLBACK = 37; 
	
	private OperationListener mLi;
 
	protected Context mCameraContext;
	protected Rect mPreviewRect;
	protected ViewGroup mContentGroup;

	@Override
	public void onDataPostView(int[] data, int w, int h, ImageEffectProxy cameraproxy){
		
	}


	@Override
	public void onProcess(int state, ImageEffectProxy proxy){
		
	}

       /**
        * The service, context and parameters are stored as given; nothing is loaded until
        * OpenEffect.
        */
       public CameraEffectBase(ImageEffectService EffectService, Context context, Camera.Parameters para)
	{
	       mEffectService = EffectService;
		mCameraContext = context;
		mParameters = para;
	}
	
 	public void setOperationListener(OperationListener li) {
		
		mLi = li;
	}  	
	
    @Override
	public void StartCapture() {
		
	}

    @Override
	public void EndCapture() {
		
	}
	
	@Override
	public void OpenEffect() {
		// A failed load is only logged. mEffectProxy stays null, so a later CloseEffect does
		// nothing.
		mEffectProxy = mEffectService.loadEffectPlugIn(mEffectName, false);
	   if (mEffectProxy == null) {
		   Log.e(TAG, ">>>loading plugin " + mEffectName + " is failed");
       } 
	   else {
		   // The service switches mode and the callback is registered only after a successful
		   // load.
		   mEffectService.setEffectMode(mEffectName);		
		   mEffectProxy.setProcessCb(this);		   
	   }
	}

	@Override
	public void CloseEffect() {	

		// The plugin is unloaded by name before the proxy is released. Nulling the field makes a
		// second call skip all of this.
		if (mEffectProxy != null){
			mEffectService.unloadEffectPlugIn(mEffectName);
			mEffectProxy.release();
			mEffectProxy = null;
		}
		
	}
	
	@Override
	public void SetEffectName(String name) {
		
		mEffectName = name;
	}

	@Override
	public void onFaceData(int[] data, int w, int h, ImageEffectProxy cameraproxy) {
		
		
	}

	@Override
	public void onFaceInfo(String data, ImageEffectProxy cameraproxy) {
		

	} 
	
	@Override
	public void onPause() {
		
	}

	@Override
	public void onTrackPos(String data, ImageEffectProxy cameraproxy) {
		
	}

	@Override
	public void onGeneralCallback(int msgType, String msgData, int ext1, int ext2) {
		
	}

	@Override
	public String getEffecName() {
		
		return mEffectName;
	}

		@Override
	public void onResume() {
		
	}

	

	@Override
	public void finish() {
		
		// Finishing an effect is the same as closing its plugin.
		CloseEffect();
	}

	@Override
	public void SetEffectParameter(Object state) {
		
		
	}

	@Override
	public Object GetEffectParameter() {
		
		return null;
	}

	@Override
	public boolean onBackPressed() {
		
		return true;
	}

	@Override
	public void onJpegData(byte[] data, int imgRotate, int format, ImageEffectProxy proxy) {
		
	}
	@Override
	public void openHdrPlugin(boolean bIsOpen) {
		
	}

}
