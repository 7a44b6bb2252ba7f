/*
 * Builds and runs the bottom control strip of the camera screen: the central shutter, two extra
 * video buttons, the gallery thumbnail and, when the app is started by another app, a cancel
 * button. The constructor only stores the context, root view and view state. onInflate then
 * inflates the layout and wires the listeners, and onInflatefinish attaches the strip to the
 * bottom of the root view, so these calls must run in that order. Shutter presses, focus changes
 * and long presses go to the registered OnShutterActionListener, and a 600 ms countdown started on
 * touch-down turns a held press into a long-press callback. The mUIBase from the base class is
 * read throughout to tell an external launch, which shows the cancel button, from a normal one,
 * which shows the thumbnail.
 */
package com.android.captureme.uipackage.nomal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.CameraPerformanceTestFile;
import android.util.Log;
import android.util.Util;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.captureme.R;
import com.android.captureme.setting.ListPreference;
import com.android.captureme.setting.PreferenceGroup;
import com.android.captureme.setting.ProductConfig;
import com.android.captureme.storage.Storage;
import com.android.captureme.uipackage.OnShutterActionListener;
import com.android.captureme.uipackage.base.CameraBaseBottomBar;
import com.android.captureme.uipackage.base.CameraUIBase;
import com.android.captureme.uipackage.common.BottomTextContainer;
import com.android.captureme.uipackage.common.Rotatable;
import com.android.captureme.uipackage.common.RotateImageView;
import com.android.captureme.uipackage.common.RotateTextView;
import com.android.captureme.uipackage.common.ShutterButton;
import com.android.captureme.uipackage.common.ThumbnailSwitcher;
import com.camera.animation.AnimationLoader;

public class CameraBottomBar extends CameraBaseBottomBar
                    implements View.OnClickListener, 
                    ShutterButton.OnShutterButtonListener, Rotatable,
                    ListPreference.Listener{
    private static final String TAG = "CAM_CameraBottomBar";
    /**
     * Minimum gap in uptime milliseconds between accepted clicks. Both onClick and
     * onShutterButtonClick compare the current uptime against lastClickTime using this value.
     */
    private static final int TIME_GAP=300;
    private  Context mContext ;
    private ViewGroup mRootView ;
    private PreferenceGroup mPreferenceGroup = null;
    private ListPreference mEffectPref;
    public boolean mUIInitialed = false;
    /**
     * Current mode of the bar. updateShutterButtonIcon only changes the shutter icon when this is
     * 4.
     */
    private int mViewState;
    public int mCaptureUIInitOrientation = 0;
    private View mCameraBottomBar = null;
    private View mBottomNavView=null;
    private View mCameraShutterSwitcher = null;
    private View mCameraPanel = null;
    private BottomTextContainer mModeTextContainer = null;
    private ShutterButton mCenteralShutterButton = null;
    private ShutterButton mVideoTakePictureBtn = null;
    private ShutterButton mVideoPauseButton = null;
    private RotateImageView mPreviewThumb = null;
    private RotateImageView mPreviewThumbNext = null;
    private ThumbnailSwitcher mThumbnailSwitcher=null;
    private RotateImageView mBottomRightTrigger = null;
    private RotateTextView mCancelBtn = null;
    
    private OnShutterActionListener mListener = null;
    public static final long UNMOUNT = -4;
    public static final long UNAVAILABLE = -1;
    public static final long LOW_STORAGE_THRESHOLD = 20000000L;
    public static String mSdCardPath;
    /**
     * Last thumbnail passed to updateThumbnail, kept even before inflation so that initView can
     * show it once the switcher exists.
     */
    private Bitmap mBitmap;
    private TextView tv_selected_mode;
    /**
     * Starts at -1 so that the first setViewState call with any other value goes through. That
     * first call clears state -1.
     */
    private int oldViewState = - 1;
    /**
     * Set only at the end of onInflate. Until then setViewState returns -1 and does nothing.
     */
    private boolean mIsFirstInitFinished = false;
    private boolean mIsSecureBoxFlag = false;
    /**
     * Guards configVideoModuleButtonTrigger so the two video buttons are hidden and wired only
     * once.
     */
    private boolean mIsVideoTriggerInit = false;
    private boolean mIsEffectShow = false;
    private boolean mIsWatermarkFirstClick = true;
    private long lastClickTime = 0;
    private ProgressBar mCircleProgressBar;
    private int mOrientation = 0;
    
    private ImageView mMoreWaterMarkNew;
    private View mBottomRootView;
    private ProgressViewController mProgressViewController;
    
    /**
     * On any message it starts the progress_rotate animation on the central shutter, with a linear
     * interpolator so the spin keeps a constant speed. hideCircleProgressBar clears that animation
     * and drops pending messages with what 0.
     */
    private Handler mHandle = new Handler(){
        public void handleMessage(Message msg) {
            Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.progress_rotate);
            LinearInterpolator lin = new LinearInterpolator();  
            rotate.setInterpolator(lin); 
            mCenteralShutterButton.startAnimation(rotate);
        };
    };
        
    /**
     * Only stores its arguments and creates no views. Nothing is inflated until onInflate runs.
     */
    public CameraBottomBar(Context context,ViewGroup mCameraRootView,int viewState) {
        mRootView = mCameraRootView;
        mContext = context;
        mViewState = viewState;
    }
    
    /**
     * Inflates and wires the views through initView, then marks the first init as done so
     * setViewState starts to accept changes.
     */
    public void onInflate() {
        CameraPerformanceTestFile.BeginTrace("CameraBottomBar inflate");
        initView();
        mIsFirstInitFinished = true;
        CameraPerformanceTestFile.endTrace("CameraBottomBar inflate");
    }
    
    /**
     * Needs onInflate to have run first, because it adds mBottomRootView, which initView creates.
     * The progress controller also receives the UI base only here, after initView has constructed
     * it.
     */
    public void onInflatefinish(){
        
        Log.i(TAG, "------onInflatefinish--bottombar--");
        CameraPerformanceTestFile.BeginTrace("CameraBottomBar onInflatefinish");
        // The strip takes the full width and its own height, and the rule pins it to the bottom of
        // the parent root view.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                    ,RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRootView.addView(mBottomRootView, param);
        mUIBase.notifyOnInflateFinish();
        CameraPerformanceTestFile.endTrace("CameraBottomBar onInflatefinish");
        if (null != mProgressViewController){
            mProgressViewController.setUIBase(mUIBase);
        }
    }
    
    public void initView() {
        Log.w(TAG, "-------intview begin");
        LayoutInflater infalter = LayoutInflater.from(mContext);
        CameraPerformanceTestFile.BeginTrace("inflate layout");
        // Inflated with no parent, so it is not attached yet. onInflatefinish adds it to mRootView
        // with its own layout params.
        mBottomRootView = infalter.inflate(R.layout.camera_bottom_bar, null);
        CameraPerformanceTestFile.endTrace("inflate layout");
        CameraPerformanceTestFile.BeginTrace("findviewbyId");
        mCameraBottomBar = (View)mBottomRootView.findViewById(R.id.camera_bottom_bar);
        mCameraShutterSwitcher = (View)mBottomRootView.findViewById(R.id.camera_bottom_bar_shutter_switcher);
        mPreviewThumb = (RotateImageView)mBottomRootView.findViewById(R.id.camera_bottom_bar_preview_thumb_trigger);
        mPreviewThumbNext = (RotateImageView)mBottomRootView.findViewById(R.id.camera_bottom_bar_preview_thumb_next_trigger);
        mThumbnailSwitcher = (ThumbnailSwitcher)mBottomRootView.findViewById(R.id.thumbnail_switcher);
        mCancelBtn=(RotateTextView)mBottomRootView.findViewById(R.id.cancel_third_capture_btn);
        mCenteralShutterButton = (ShutterButton)mBottomRootView.findViewById(R.id.camera_shutter_middle_button);
        mVideoTakePictureBtn = (ShutterButton)mBottomRootView.findViewById(R.id.camera_video_take_picture_shutterbutton);
        mVideoPauseButton = (ShutterButton)mBottomRootView.findViewById(R.id.camera_pause_video_shutterbutton);
        tv_selected_mode=(TextView)mBottomRootView.findViewById(R.id.tv_selected_mode);
        mCircleProgressBar=(ProgressBar)mBottomRootView.findViewById(R.id.bottom_progressbar);
        CameraPerformanceTestFile.endTrace("findviewbyId");
        
        CameraPerformanceTestFile.BeginTrace("register shutterbutton");
        mCenteralShutterButton.setOnShutterButtonListener(this);
        // The same button also gets a touch listener. That listener runs the long-press countdown,
        // while the shutter listener receives focus and click events.
        mCenteralShutterButton.setOnTouchListener(mCenterShutterButtonListener);
        CameraPerformanceTestFile.endTrace("register shutterbutton");
        
        // On an external launch the thumbnail switcher is taken out of the layout and the cancel
        // button is shown in its place. Later thumbnail calls check isExternalCalled for this
        // reason.
        if(!mUIBase.isExternalCalled()){
            CameraPerformanceTestFile.BeginTrace("thumbnail");
            mThumbnailSwitcher.setOnClickListener(this);
            mThumbnailSwitcher.init(mContext);
            mPreviewThumb.initThumbnailView(
                    R.drawable.camera_bottom_preview_thumb_bg_border,
                    R.drawable.camera_bottom_preview_thum_bg);
            mPreviewThumbNext.initThumbnailView(
                    R.drawable.camera_bottom_preview_thumb_bg_border,
                    R.drawable.camera_bottom_preview_thum_bg);
            // A bitmap stored by an earlier updateThumbnail call is shown now. With no bitmap the
            // switcher stays GONE until a thumbnail arrives.
            if (mBitmap != null) {
                mThumbnailSwitcher.setVisibility(View.VISIBLE);
                mThumbnailSwitcher.setImageBitmap(mBitmap, true, false);
            } else {
              mThumbnailSwitcher.setVisibility(View.GONE);
            }
            CameraPerformanceTestFile.endTrace("thumbnail");
        }else{
            configThirdPartyUI();
            configLeftTrigger();
        }
       
        CameraPerformanceTestFile.BeginTrace("add navigation bottom view");
        // Adds a spacer as tall as the navigation bar inside the bottom bar, so the controls sit
        // above the bar. The spacer is hidden while the bar is not showing, and
        // setBottomNavVisible can show it again later.
        if(mUIBase.mVirtualKeyBarShow){
            LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    Util.getNavigationBarHeight(mContext));
            mBottomNavView= Util.inflater(R.layout.camera_bottom_layout, (LinearLayout)mCameraBottomBar, param, mContext);
            mBottomNavView.setBackgroundColor(mContext.getResources().getColor(R.color.camera_bottom_bar_background));
            if(!Util.isCurrentNavigationBarShow(mContext)){
                mBottomNavView.setVisibility(View.GONE);
            }
        }
        CameraPerformanceTestFile.endTrace("add navigation bottom view");
        // Built here with the root view. It gets the UI base in onInflatefinish and the camera
        // settings in setComboPreference.
        mProgressViewController = new ProgressViewController(mContext, mRootView);
        Log.w(TAG, "-------intview end");
    }
    
    /**
     * Used only on an external launch. A click on the cancel button reaches onClick, which
     * finishes the activity.
     */
    private void configLeftTrigger() {
        mCancelBtn.setOnClickListener(this);
        mCancelBtn.setEnabled(true);
        mCancelBtn.setClickable(true);
        mCancelBtn.setVisibility(View.VISIBLE);
    }

    private void configRightTrigger(){
       
    }

    /**
     * Returns -1 when the call is skipped, either before onInflate or when the state is unchanged,
     * and 1 when it is applied. For example, calling with 4 when oldViewState is -1 clears -1,
     * applies 4 and stores it, and a second call with 4 then returns -1.
     */
    @Override
    public int setViewState(int viewState) {
        if(!mIsFirstInitFinished || viewState == oldViewState){
            return -1;
        }
        Log.w(TAG, "--------viewState: "+ viewState);
        clearViewState(oldViewState);
        initViewState(viewState);
        oldViewState=viewState;
        return 1;
    }
    
    /**
     * The argument is not read. The right trigger and the thumbnail become unclickable here, and
     * initViewState makes the thumbnail clickable again through refreshBottomUI.
     */
    private void clearViewState(int viewstate) {
        if (null != mBottomRightTrigger) {
            mBottomRightTrigger.setClickable(false);
        }
        if (!mUIBase.isExternalCalled()) {
            mThumbnailSwitcher.setClickable(false);
        }
    }

    private void initViewState(int viewState) {
        mViewState = viewState;
        // mViewState must be set before this call, because refreshBottomUI and
        // updateShutterButtonIcon read the field and not their argument.
        refreshBottomUI(mViewState);
        if (mProgressViewController != null){
            mProgressViewController.updateCurrentMode();
        }
    }
    
    private void refreshBottomUI(int viewstate){
        setEffectBtnVisibility();
        updateShutterButtonIcon();
        // Re-enables the thumbnail at full alpha after clearViewState disabled its clicks.
        enableTrigger(true, true, false);
    }

    /**
     * Hides both video buttons and routes their events to this class's shutter callbacks, where
     * onShutterButtonFocus and onShutterButtonClick tell them apart.
     */
    private void configVideoModuleButtonTrigger() {
        if (mIsVideoTriggerInit == false) {
            mVideoTakePictureBtn.setVisibility(View.INVISIBLE);
            mVideoPauseButton.setVisibility(View.INVISIBLE);
            mVideoTakePictureBtn.setOnShutterButtonListener(this);
            mVideoPauseButton.setOnShutterButtonListener(this);
            mIsVideoTriggerInit = true;
        }
    }

    
    /**
     * register action listener to this UI
     * @param listener the listener to be registered
     */
    public void registerShutterActionListener(OnShutterActionListener listener){
        // Only one listener is kept, so a second registration replaces the first.
        Log.e(TAG,"ssssssssssssssssssssssssssssssssss");
        mListener = listener;
    }
    
    /**
     * UI runs in third party mode and action clicked do some additional adaption
     */
    public void configThirdPartyUI(){
        // The cast requires the shutter switcher to be a ViewGroup. Removing the thumbnail
        // switcher means it no longer takes part in layout.
        ViewGroup parent=(ViewGroup)mCameraShutterSwitcher;
        mThumbnailSwitcher.setVisibility(View.GONE);
        parent.removeView(mThumbnailSwitcher);
        // launched for video capture
        if((mUIBase.mLaunchMode & 0x10) == 0x10) {
            mCenteralShutterButton.setImageResource(R.drawable.video_start_res);
        }
    }
    
    /**
     * The recursive flag is not read. Alpha works out as follows: enabled gives 1.0, disabled with
     * backgroundchanged gives 1.0, and disabled otherwise gives 0.5. On an external launch the
     * switcher was removed, so nothing is changed.
     */
    protected void enableTrigger(boolean recursive, boolean enabled, boolean backgroundchanged){
        if(!mUIBase.isExternalCalled()){
            mThumbnailSwitcher.setEnabled(enabled);
            mThumbnailSwitcher.setClickable(enabled);
            mThumbnailSwitcher.setAlpha(1.0f);
            if(!enabled){
                if(backgroundchanged){
                    mThumbnailSwitcher.setAlpha(1.0f);
                }else{
                    mThumbnailSwitcher.setAlpha(0.5f);
                }
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        // A click is accepted only when at least 300 ms have passed since the last accepted one,
        // and lastClickTime is updated before the other checks. For example, clicks at 1000, 1200
        // and 1300 ms: the first is accepted, the second is dropped, and the third is accepted.
        if(SystemClock.uptimeMillis()-lastClickTime>=TIME_GAP){
            lastClickTime = SystemClock.uptimeMillis();
        }else{
            return;
        }
        if(!mUIBase.mScheduerProxy.isUiInputAccessible()){
            return;
        }
        switch(v.getId()){
        case R.id.thumbnail_switcher:
            // Passes 204 with no extra data to the scheduler proxy, then sets the global
            // GO_GALLERY flag.
            mUIBase.mScheduerProxy.tryToLaunchActivity(204,null);
            ProductConfig.GO_GALLERY=true;
            break;
        case R.id.cancel_third_capture_btn:
            ((Activity)(mContext)).finish();
            break;
        default:
            break;
        }
    }
    public void onVideoStart(boolean recordingPaused,boolean isPausingSupported){
        
    }
    /**
     * The pause button doubles as the resume button, and its icon switches between the two images
     * in these two methods.
     */
    public void onVideoPause(){
        mVideoPauseButton.setImageResource(R.drawable.video_restart);
    }
    
    public void onVideoResume(){
        mVideoPauseButton.setImageResource(R.drawable.video_pause);
    }
    
    @Override
    public void onVideoStop(){
       
        tv_selected_mode.setVisibility(View.GONE);
        if (mModeTextContainer != null) {

        }
        // The two video buttons shrink into the center of the shutter switcher only if one of them
        // is visible and the launch is not external.
        if ((mVideoPauseButton.getVisibility() == View.VISIBLE 
                || mVideoTakePictureBtn.getVisibility() == View.VISIBLE) 
                && !mUIBase.isExternalCalled()) {
            AnimationLoader.shrinkIntoParentCenter(mVideoPauseButton, (ViewGroup)mCameraShutterSwitcher);
            AnimationLoader.shrinkIntoParentCenter(mVideoTakePictureBtn, (ViewGroup)mCameraShutterSwitcher);
        }
        // Resets the pause icon and shows the video start icon on the central shutter, so the next
        // recording starts from a clean state.
        mVideoPauseButton.setImageResource(R.drawable.video_pause);
        mCenteralShutterButton.setImageResource(R.drawable.video_start_res);
        
        if(mUIBase.isExternalCalled()){
            mCancelBtn.setVisibility(View.VISIBLE);
        }else{
            mThumbnailSwitcher.setVisibility(View.VISIBLE);
        }
    }

    public void resetView(){
    }

    /**
     * Routes by button identity to three listener callbacks. With no listener registered, focus
     * changes are only logged.
     */
    @Override
    public void onShutterButtonFocus(ShutterButton button, boolean pressed) {
        Log.i(TAG, "--onShutterButtonFocus--["+pressed+"]");
        if (mListener != null) {
            if(button==mCenteralShutterButton){
                mListener.onShutterButtonFocus(pressed);
            }else if(button==mVideoTakePictureBtn){
                mListener.onSnapShutButtonFocus(pressed);
            }else if(button==mVideoPauseButton){
                mListener.onPauseButtonFocus(pressed);
            }
        }
    }

    @Override
    public void onShutterButtonClick(ShutterButton button) {
        Log.i(TAG,"--onShutterButtonClicked--");
        // lastClickTime is read here but not updated, so only an accepted onClick opens the 300 ms
        // window that blocks a shutter click.
        if(SystemClock.uptimeMillis()-lastClickTime<TIME_GAP){
            return;
        }
        // Divides the storage value by 1024 twice. A result of 30 or less stops the click and
        // sends the not-enough-storage message through sendCommand; for example, 31,457,280 gives
        // 30 and is rejected. The listener is not called in that case.
        if ((Storage.mStorageSpace / 1024 / 1024) <= 30) {
            mUIBase.sendCommand(7, 5, 2000
                    ,mContext.getString(R.string.storage_not_enough_for_camera_to_work), 0);
            return;
        }
        
        int viewId = button.getId();
        if(mListener!=null){
            if(viewId==R.id.camera_shutter_middle_button){
                // For the central button, command 6 is sent to the UI base before the listener
                // gets the click.
                mUIBase.sendCommand(6, 0, 0, null, 0);
                mListener.onShutterButtonClick(button);
            }else{
                if(viewId==R.id.camera_video_take_picture_shutterbutton){
                    mListener.onSnapShutButtonClick(button);
                }else if(viewId==R.id.camera_pause_video_shutterbutton){
                    mListener.onPauseButtonClick(button);
                }
            }
        }
        
    }

    
    @Override
    public void setOrientation(int orientation, boolean isAniamtion) {
        // The update runs when the orientation differs from the last applied value or from
        // mCaptureUIInitOrientation.
        if(mOrientation != orientation || mCaptureUIInitOrientation != orientation){
            if(mCenteralShutterButton!=null){
                mCenteralShutterButton.setOrientation(orientation, isAniamtion);
            }
            if(mProgressViewController != null){
                mProgressViewController.onOrientationChanged(orientation);
            }
            if(mVideoPauseButton!=null){
                mVideoPauseButton.setOrientation(orientation, isAniamtion);
            }
            if(mVideoTakePictureBtn!=null){
                mVideoTakePictureBtn.setOrientation(orientation, isAniamtion);
            }
            if(mModeTextContainer!=null){
            }
            final Rotatable[] rotatingViews = {
                    mPreviewThumb,mPreviewThumbNext,mBottomRightTrigger
            };
            // Null entries are skipped. These views always rotate with animation, whatever value
            // isAniamtion has.
            for(Rotatable v : rotatingViews){
                if(v!=null) 
                v.setOrientation(orientation, true);
            }
            mOrientation = orientation;
        }
       
    }

    @Override
    public void onSingleTapUp(int x, int y) {
        resetView();
    }

    @Override
    public void removePopUpWindow() {
        resetView();
    }

    @Override
    public void setEnable(boolean enable, boolean behaviorChange) {
        // The enable value is passed both as the recursive flag and as the enabled flag.
        // behaviorChange becomes backgroundchanged, so disabling with behaviorChange true keeps
        // the thumbnail at full alpha.
        enableTrigger(enable, enable, behaviorChange);
    }

    @Override
    public void setCenteralShutterEnable(boolean enable) {
        mCenteralShutterButton.setEnabled(enable);
        
    }

    @Override
    public void sendEventToCenteralShutterButton(MotionEvent event) {
        if(mCenteralShutterButton!=null){
            // dispatchTouchEvent sends the event through mCenterShutterButtonListener first, so
            // injected events also drive the long-press countdown.
            mCenteralShutterButton.dispatchTouchEvent(event);
        }
        
    }
    
    /**
     * Returns true only when an up or cancel stopped an existing countdown and the listener's
     * onCancelLongPressShutterButton returned true. In that case the event is consumed before the
     * button's own handling, which is why the pressed state is cleared by hand.
     */
    View.OnTouchListener mCenterShutterButtonListener = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            boolean rec=false;
            // Because the MotionEvent object itself is changed, any later handling of this event
            // sees ACTION_CANCEL as well.
            if (!isTouchCenterShutterButton(v, x, y)) {
                // touch left the button: turn the event itself into a cancel
                event.setAction(MotionEvent.ACTION_CANCEL);
                action = event.getActionMasked();
            }
            switch (action) {
            case MotionEvent.ACTION_DOWN :
                tickCountDown(true);
                break;
            case MotionEvent.ACTION_UP :    
            case MotionEvent.ACTION_CANCEL :                
                rec=tickCountDown(false);
                if (rec)v.setPressed(false);
                break;
            default :   
                break;
            }
            return rec;
        }
    };
    /**
     * The same value is used as the countdown length and as the tick interval, so the ticks only
     * log. Holding for 600 ms reaches onFinish.
     */
    private static final long mContinuousShotModeCountdownMilliSec = 600;
    /**
     * After the timer finishes, this field is not cleared. The up that ends a long press therefore
     * still cancels it and calls onCancelLongPressShutterButton.
     */
    private MyCountDownTimer mContinuousShotModeCountdownTimer=null;
    
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished){
            Log.d(TAG, "Time remaining until entering Continuous Shot Mode "
                    +(millisUntilFinished ) + " .\n");
        }

        @Override
        public void onFinish(){
            Log.d(TAG, "onFinish()---come---onLongPressShutButton---begin!!!");
            if(mListener!=null){
                mListener.onLongPressShutButton();
            }
        }
    };
    
    /**
     * With enable true, any old timer is cancelled and a new one is started, and the method
     * returns false. With enable false, and only if a timer exists, it cancels the timer and
     * returns the listener's answer; with no timer it returns false.
     */
    private boolean tickCountDown(boolean enable){
        boolean rec=false;
        if(enable){
            if(mContinuousShotModeCountdownTimer!=null){
                mContinuousShotModeCountdownTimer.cancel();
                mContinuousShotModeCountdownTimer = null;
            }
            // The null check always succeeds here, because the block above has just cleared the
            // field.
            if(mContinuousShotModeCountdownTimer==null){
                mContinuousShotModeCountdownTimer =new MyCountDownTimer(
                        mContinuousShotModeCountdownMilliSec,
                        mContinuousShotModeCountdownMilliSec);
            }
            mContinuousShotModeCountdownTimer.start();
        }else{
            if(mContinuousShotModeCountdownTimer!=null){
                mContinuousShotModeCountdownTimer.cancel();
                mContinuousShotModeCountdownTimer=null;
                if(mListener!=null){
                    rec= mListener.onCancelLongPressShutterButton();
                }
            }
        }
        return rec;
    }

    /**
     * get the camera bottom bar view
     * @return the bottom view
     */
    public View getCameraBottomBar() {
        return mCameraBottomBar;
    }

    
    /**
     * Does nothing unless initView created the spacer, which happens only when the virtual key bar
     * is shown.
     */
    public void setBottomNavVisible(){
        if(mBottomNavView!=null && mBottomNavView.getVisibility()!=View.VISIBLE){
            mBottomNavView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * set center shutter button image for stop button
     * @param enable the image on or off
     */
    public void showPluginStopButton(boolean enable){
        if (enable){
            if(mIsSecureBoxFlag ==  true){
                mCenteralShutterButton.setImageResource(R.drawable.btn_priv_stop_action_bg);
            }else{
                mCenteralShutterButton.setImageResource(R.drawable.btn_stop_action_bg);
            }
        } else {
            updateShutterButtonIcon();
        }
        mCenteralShutterButton.setEnabled(true);
    }

    /**
     * update the thumbnail with bitmap
     * @param bitmap thumbnail to set to thumbnail switcher
     * @param withAnimation whether need animation while updating
     */
    @Override
    public void updateThumbnail(Bitmap bitmap, boolean withAnimation) {
        Log.w(TAG, "-----updateThumbnail-----animation:" + withAnimation
                                    + "---thumbnail:" + bitmap);
        mBitmap = bitmap;
        if(mThumbnailSwitcher != null){
            if (mBitmap == null) {
              mThumbnailSwitcher.setVisibility(View.GONE);
            } else {
              mThumbnailSwitcher.setVisibility(View.VISIBLE);
              mThumbnailSwitcher.setImageBitmap(bitmap, true, withAnimation);
            }
        }
    }
    
    /**
     * set the flag indicating whether enter secure box mode
     * @param isSecureBox if secure box used
     */
    public void setSecureBoxFlag(boolean isSecureBox){
        mIsSecureBoxFlag = isSecureBox;
    }
    
    /**
     * update the bottom center shutter icon according to different mode and camera id
     */
    @Override
    public void updateShutterButtonIcon(){
        // Only state 4 is handled. A secure box gets the private drawable with DEFAULT mode,
        // otherwise the normal drawable with PHOTO mode, and other states keep whatever icon is
        // set.
        switch(mViewState){
            case 4:
                if(mIsSecureBoxFlag == true){
                    mCenteralShutterButton.setImageResource(R.drawable.btn_priv_camera_bottom_bar_shutter_button_middle);
                    mCenteralShutterButton.setShutterMode(ShutterButton.ShutterMode.DEFAULT);
                }else{
                    mCenteralShutterButton.setImageResource(R.drawable.btn_camera_bottom_bar_shutter_button_middle);
                    mCenteralShutterButton.setShutterMode(ShutterButton.ShutterMode.PHOTO);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void inflate(CameraUIBase cameraUIBase) {
        
    }

    /**
     * Each view is changed only when its visibility differs. The progress view is hidden along
     * with the bar, and showCameraBottomBar brings it back.
     */
    public void hideCameraBottomBar(){
        if(mCameraBottomBar!=null && mCameraBottomBar.getVisibility()!=View.INVISIBLE){
            mCameraBottomBar.setVisibility(View.INVISIBLE);
        }
        if(mCenteralShutterButton!=null 
                &&mCenteralShutterButton.getVisibility()!=View.INVISIBLE){
            mCenteralShutterButton.setVisibility(View.INVISIBLE);
        }
        
        if (mProgressViewController != null && mProgressViewController.getVisibility()) {
            mProgressViewController.hideProgressView();
        }
    }
    
    public void showCameraBottomBar(){
        if(mCameraBottomBar!=null && mCameraBottomBar.getVisibility()!=View.VISIBLE){
            mCameraBottomBar.setVisibility(View.VISIBLE);
        }
        if(mCenteralShutterButton!=null 
                &&mCenteralShutterButton.getVisibility()!=View.VISIBLE){
            mCenteralShutterButton.setVisibility(View.VISIBLE);
        }
        
        if (mProgressViewController != null && !mProgressViewController.getVisibility()) {
            mProgressViewController.showProgressView();
        }
    }
    
    /**
     * set preference setting group to this UI
     * @param preferGroup
     */
    @Override
    public void setComboPreference(PreferenceGroup preferGroup) {
        mPreferenceGroup = preferGroup;
        mEffectPref = mUIBase.mCameraSettings.getPreference("pref_camera_gpu_effect_key");
        if (mEffectPref != null){
            mEffectPref.setOverrideListener(this);
        }
        
        if (mProgressViewController != null){
            mProgressViewController.setCameraSetting(mUIBase.mCameraSettings);
        }
    }

    @Override
    public ProgressViewController getProgressController() {
        return mProgressViewController;
    }
    
    public void showProgressView() {
        if (mProgressViewController != null){
            mProgressViewController.showProgressView();
        }
    }
    
    public void hideProgressView() {
        if (mProgressViewController != null){
            mProgressViewController.hideProgressView();
        }
    }
    
    public void setProgressViewState(int value) {
        if (mProgressViewController != null){
            mProgressViewController.setMyViewState(value);
        }
    }
    
    /**
     * Acts only when the bar is GONE, so a bar that is already visible or INVISIBLE is left alone
     * and the pressed icon is not set again.
     */
    public void showCircleProgressBar(){
        if(mCircleProgressBar.getVisibility()==View.GONE){
            mCircleProgressBar.setVisibility(View.VISIBLE);
            mCenteralShutterButton.setImageResource(R.drawable.camera_bottom_bar_shutter_button_middle_press);
        }
        
    }
    
    /**
     * Always hides the bar, stops any rotation, drops pending handler messages with what 0 and
     * restores the mode icon.
     */
    public void hideCircleProgressBar(){
        mCircleProgressBar.setVisibility(View.GONE);
        mCenteralShutterButton.clearAnimation();
        mHandle.removeMessages(0);
        updateShutterButtonIcon();
    }
    
    @Override
    public void onCameraIdChanged(int id) {
        super.onCameraIdChanged(id);
    }
    
    /**
     * Hides the shutter and whichever left control the launch type uses, and records the state for
     * isEffectShow. onCameraEffectHide shows them again but does not show the progress view.
     */
    public void onCameraEffectShow() {
        mCenteralShutterButton.setVisibility(View.INVISIBLE);
        if(mUIBase.isExternalCalled()){
            mCancelBtn.setVisibility(View.INVISIBLE);
        }else{
            mThumbnailSwitcher.setVisibility(View.INVISIBLE);
        }
        mIsEffectShow = true;
        if (mProgressViewController != null && mProgressViewController.getVisibility()) {
            mProgressViewController.hideProgressView();
        }
    }
    
    public void onCameraEffectHide() {
        mCenteralShutterButton.setVisibility(View.VISIBLE);
        if(mUIBase.isExternalCalled()){
            mCancelBtn.setVisibility(View.VISIBLE);
        }else{
            mThumbnailSwitcher.setVisibility(View.VISIBLE);
        }
        mIsEffectShow = false;
        if (mProgressViewController != null && !mProgressViewController.getVisibility()) {
        }
    }
    
    public void changeEffectTriggerBg(boolean enable) {
    }
    
    public boolean isEffectShow(){
        return mIsEffectShow;
    }
    
    @Override
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        if(mModeTextContainer != null){
        }
    }
    
    public void onOverrided(String key,boolean enable,boolean[] enablelist){
        Log.i(TAG, "-----onOverrided--"+enable+",--overrideValue:"+key);
    }
    public void resetBottomTextUI(){
    }
    public void onValueChange(String newValue) {
     
        
    }
    public void setEffectBtnVisibility(){
    }
    public void onReloaded(String twValue) {
        
    }
    
    /**
     * The button must already be laid out, because a width or height of 0 makes
     * Bitmap.createBitmap throw. progress_ is in degrees; the background ticks are drawn every 6
     * degrees from 0 to 360, each tick 2 degrees long.
     */
    public void updatepro(int progress_,int timetxt) {
        int degreesize =13;//圆弧到imageview四周的距离
        int strokewidh =25;//圆的宽度
        int strwakesize = 30;//数字的大小
        int catchxy =54;
        int shutterButtonWidth = mCenteralShutterButton.getWidth();
        int shutterButtonHeight = mCenteralShutterButton.getHeight();
        Bitmap bit = Bitmap.createBitmap(shutterButtonWidth,
                shutterButtonHeight, Bitmap.Config.ARGB_8888);
        Canvas v = new Canvas(bit);
        Paint p = new Paint();
        p.setAntiAlias(true);// 设置画笔的锯齿效果
        // The 0x88 alpha makes the background ticks translucent white, and the progress ticks
        // drawn over them in solid white mark the filled part.
        p.setColor(0x88ffffff);
        p.setStyle(Paint.Style.STROKE);//设置空心
        p.setStrokeWidth(strokewidh);
        v.save();
        RectF oval = new RectF(degreesize,degreesize,
                shutterButtonWidth - degreesize,
                shutterButtonHeight - degreesize);
        for(int i=0;i<=360;i=i+6){// 绘制圆圈，进度条背景
            v.drawArc(oval, i, 2f, false, p);
        }
        p.setColor(Color.WHITE);
        // Draws from progress_ back down to 0 in 6-degree steps. For example, 90 draws ticks at
        // 90, 84 and so on down to 0, which is 16 ticks, and a negative value draws none.
        for(int j=progress_;j>=0;j=j-6){//绘制进度
            v.drawArc(oval, j, 2f, false, p);
        }
        Paint n = new Paint();
        n.setAntiAlias(true);// 设置画笔的锯齿效果
        n.setColor(Color.WHITE);	
        n.setTextSize(Util.dp2px(mContext, strwakesize));
        // A single-digit number is shifted 24 px left of center and longer numbers catchxy px,
        // both 30 px below center, so the number sits roughly centered.
        if(String.valueOf(timetxt).length()==1)
            v.drawText(String.valueOf(timetxt), shutterButtonWidth/2-24, shutterButtonHeight/2 + 30, n);	
        else
            v.drawText(String.valueOf(timetxt), shutterButtonWidth/2-catchxy, shutterButtonHeight/2 + 30, n);
        v.restore();
        // Replaces the shutter drawable with the drawn bitmap. updateShutterButtonIcon or
        // showPluginStopButton set a resource drawable again afterwards.
        mCenteralShutterButton.setImageBitmap(bit);
    }
}
