/*
 * Bottom bar with a save button and a cancel button. Each click goes to one of two listeners,
 * chosen by whether the camera UI reports an external call. The buttons are looked up and wired
 * once inflation finishes, and rotation requests are passed on to both of them.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.captureme.R;
import com.android.captureme.uipackage.PPModeActionListener;
import com.android.captureme.uipackage.ThirdPartyButtonListener;
import com.android.captureme.uipackage.base.CameraUIBase;

public class CameraBottomLayoutContainer extends LinearLayout implements View.OnClickListener, Rotatable {
    private static final String TAG ="CameraBottomLayoutContainer";
    /**
     * Receives save and cancel when the camera UI reports an external call; either listener may
     * stay null, in which case the click is only logged.
     */
    private ThirdPartyButtonListener mListener;
    private PPModeActionListener mPPListener;
    private RotateImageAndText mSaveButton;
    private RotateImageAndText mCancelButton;
    
    
    /**
     * Decides which listener a click goes to; it is read on every click without a null check, so
     * setCameraUI must run before the buttons can be pressed.
     */
    private CameraUIBase mUIBase;
    public void setBottomBarButtonListener ( ThirdPartyButtonListener listener ) {
        mListener = listener;
    }
    
    public void setPPBottomBarButtonListener(PPModeActionListener Listener){
        mPPListener = Listener;
    }
    public void setCameraUI( CameraUIBase ui){
        mUIBase = ui;
    }
    
    public CameraBottomLayoutContainer(Context context) {
        super(context);
    }
    public CameraBottomLayoutContainer(Context context , AttributeSet attrs) {
        super( context ,attrs);
    }
    /**
     * Finds both buttons among the inflated children and makes this container their click handler;
     * setOrientation relies on these lookups having run.
     */
    protected void onFinishInflate (){
        super.onFinishInflate();
        mSaveButton = (RotateImageAndText) findViewById(R.id.save_btn);
        mCancelButton =(RotateImageAndText) findViewById(R.id.cancel_btn);
        mSaveButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        
    }
    
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
            case R.id.cancel_btn:
                Log.w(TAG , "-----cancel_btn-----onClick-------");
                // External callers get the plain cancel callback, and every other case gets the
                // PP-mode one; save below follows the same split.
                if(mUIBase.isExternalCalled()){
                    if( mListener != null ) {
                        mListener.onCancelButtonClick();
                    }
                }else{
                    if(mPPListener != null){
                        mPPListener.onPPModeCancleButtonClick();
                    }
                }
                break;
            case R.id.save_btn:
                Log.w(TAG , "-----save_btn----onClick--------");
                if(mUIBase.isExternalCalled()){
                    if( mListener != null ) {
                        mListener.onSaveButtonClick();
                    }
                }else{
                    if(mPPListener != null){
                        mPPListener.onPPModeSaveButtonClick();
                    }
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Applies the same angle and animation flag to both buttons, so they always turn together.
     */
    public void setOrientation( int degree , boolean animation ) {
        mSaveButton.setOrientation( degree ,animation );
        mCancelButton.setOrientation( degree ,animation );
    }
}
