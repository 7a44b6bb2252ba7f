/*
 * Coordinates a camera activity's mode contexts. It builds the settings, interpreter, generator,
 * UI, status manager, storage and finger-capture helpers, then routes activity, touch, key,
 * preference and device callbacks between them. A mode change goes from a preference or UI request
 * to the interpreter, whose InterpreterNotify closes the context gate and triggers the generator.
 * When the generator reports status 8, NotifyScedulerFinished reopens the gate and binds the new
 * current module to the call proxies. Four ConditionVariables order the threads, and a mode
 * request that arrives mid-switch is held in mNeedSwitchMode and replayed after the next first
 * preview. Storage-space hints run through static members and a static handler.
 */
package com.android.captureme.Scheduler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.CameraPerformanceTestFile;
import android.util.Log;
import android.util.Util;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.captureme.ActivityBase;
import com.android.captureme.ActivityOutStatus;
import com.android.captureme.CameraActivity;
import com.android.captureme.CameraActivityOutInterface;
import com.android.captureme.CameraModule;
import com.android.captureme.DrvOperator.CameraManager;
import com.android.captureme.LocationManager;
import com.android.captureme.PhotoModule;
import com.android.captureme.PhotoModuleOutStatus;
import com.android.captureme.R;
import com.android.captureme.Thumbnail;
import com.android.captureme.context.BaseCameraContext;
import com.android.captureme.externalinput.FingerCaptureManager;
import com.android.captureme.externalinput.FingerCaptureOutPutStatus;
import com.android.captureme.externalinput.VoiceHelper;
import com.android.captureme.externalinput.VoiceHelperOutPutStatus;
import com.android.captureme.glui.CameraScreenNail;
import com.android.captureme.mode.CameraPostProcessModeOutputData;
import com.android.captureme.setting.CameraSettingOutStatus;
import com.android.captureme.setting.CameraSettings;
import com.android.captureme.setting.ComboPreferences;
import com.android.captureme.setting.ListPreference;
import com.android.captureme.setting.ModePicker;
import com.android.captureme.setting.PreferenceGroup;
import com.android.captureme.setting.ProductConfig;
import com.android.captureme.setting.SettingUtils;
import com.android.captureme.storage.CameraStorageManager;
import com.android.captureme.storage.IStorageManagerOutStatus;
import com.android.captureme.storage.Storage;
import com.android.captureme.ui.GLUIListener;
import com.android.captureme.uipackage.CameraUI;
import com.android.captureme.uipackage.CameraUIFactory;
import com.android.captureme.uipackage.CameraUiOutStatus;
import com.android.gallery3d.common.ApiHelper;

import java.util.concurrent.CopyOnWriteArrayList;

/*
 * Context scheduler manages mode switching and mode generation. It dispatches the input actions to the
 * current module and receives the module's status callbacks.
 * A status manager tracks whether the context is idle (focusing, capturing etc. are not idle); topology
 * operations like switching context are only accepted while the status allows them.
*/



public class ContextScheduler implements  ContextInterpreter.InterpreterCallBack,BaseCameraContext.CameraContextDependentInterface,
                                          ContextGenerator.ContextGeneratorCbInterface, CameraSettingOutStatus, PhotoModuleOutStatus, 
                                          ActivityOutStatus,CameraUiOutStatus,IStorageManagerOutStatus,ContextSchedulerOutInterfaceForPhoto, 
                                          ContextSchedulerOutInterfaceForUi, ComboPreferences.ComboPreferListerner, ContextSchedulerOutInterfaceForVideo,VoiceHelperOutPutStatus , FingerCaptureOutPutStatus{
    
    public final static String                          TAG                            = "ContextScheduler";

    //message ids for mStorageHandler
    private static final int UPDATE_STORAGE_HINT = 0;
    private static final int DISMISS_TOAST = 1;
    /**
     * Boolean extras put on the gallery intent built in tryToLaunchActivity case 204.
     */
    public static final String  KEY_FROM_CAMERA_LAUNCH = "CameraLaunched";
    public static final String KEY_SHOW_WHEN_LOCKED = "show_when_locked";

    /**
     * Message ids for mHandler (MainHandler): 2 replays a queued mode switch with
     * mPendingModeIndex, and 3 calls onScedulerFinishedDone on the current module.
     */
    private static final int SWITCH_TO_PENDING_MODE = 2;
    private final static int SCEDULER_FINISH_DOME = 3;

    private ContextInterpreter                         mInterpreter;
    private DownCallProxy                             mDownCallProxy;
    private ARecDownCallProxy                         mARecProxy; 
    private UpCallProxy                              mUpCallProxy;
    private ContextGenerator                         mGenerator;
    private CameraUI                                mUI;
    private CameraSettings                            mSetting;
    private SchedulerStatusManager                     mStatusManager;
    private CameraStorageManager                     mStorageManager;
    private LocationManager                         mLocationManager;
    private FingerCaptureManager                         mFingerCaptureManager;

    /**
     * Launch intent; TriggerContextScheduler passes it to the settings to choose the initial
     * camera id.
     */
    private Intent                                     mAction;
    /**
     * Starts true, so preference changes, full-screen changes and first-preview callbacks are
     * dropped until onResumed clears it.
     */
    private boolean                                    mPaused     = true;
    /**
     * Static so the static storage-hint methods can reach resources and toasts; each new scheduler
     * overwrites the previous value.
     */
    public static Context                                 mContext;
    /**
     * Guards the one-time UI setup in firstPreviewReceived; onPaused resets it, so the setup runs
     * again after each resume.
     */
    private boolean                                    mFirstInited   = false;
    /**
     * Last valid render rectangle from RenderAreaChanged; NotifyScedulerFinished hands it to every
     * newly bound module.
     */
    private Rect                                    mPreviewAreaRect;   
    private int                                      mOrientation;
    private int                                      mPreviewOrientation;
    /**
     * Sensor orientation plus display rotation, modulo 360, pushed to the interpreter.
     */
    private int                                      mCompensationOrientation;
    /**
     * Orientation snapshot taken when a snapshot starts processing, so later rotation does not
     * change what getCapturingOrientation reports for that capture.
     */
    private int                                      mcapturingOrientation;
    private  SharedPreferences                           mGlobalPrefs;
    /**
     * Closed in InterpreterNotify and opened in NotifyScedulerFinished; syncContextReady and
     * firstPreviewReceived block on it until the new module is bound.
     */
    private ConditionVariable                           mSynContextReady=new  ConditionVariable();
    /**
     * Opened by onDeflateFinished; firstPreviewReceived blocks on it so UI setup never runs before
     * the views are inflated.
     */
    private ConditionVariable                           mSynUiDeflateReady=new  ConditionVariable();
    /**
     * Closed and then blocked in waitPreviewCopyReady, and opened by onPreviewTextureCopied.
     */
    private ConditionVariable                           mSynPreviewCopyReady=new  ConditionVariable();
    /**
     * Closed on a mode or id switch and opened by onPreferenceFlitered; the switch and enter start
     * paths block on it so parameters are applied only after preferences are filtered for the new
     * device.
     */
    private ConditionVariable                           mSynSettingFliterReady=new  ConditionVariable();
    private int                                      mCameraId;
    /**
     * Battery percentages: below 6 and not charging triggers the low-battery path; from 6 up to 14
     * restricts the flash on rear cameras.
     */
    private final   int                                LOW_BATTERY_THRESHOLD   =6;
    private final   int                                LOW_BATTERY_THRESHOLD_FLASH   =15;
    private long                                      mLastPictureTakenTime;
    /**
     * Latch that makes the flash restriction and its toast fire once per drop below 15 and be
     * lifted once per return to 15 or more.
     */
    private boolean                                    mlowBatteryForFlashLight = false;
    /**
     * While true, dispatchTouchEvent swallows all touch input; onResumed clears it.
     */
    private boolean                                    mKeyVolumeBeingTrigger=false;
    /**
     * Set in the constructor when launch-mode bit 0x20 is set or through setNeedFastCaptureFlag;
     * the next first preview consumes it and always clears it.
     */
    private boolean                                    mNeedFastCapture=false;
    /**
     * Listener lists whose add and remove are thread-safe; the notify loops index into the current
     * contents with size re-read on every step.
     */
    private CopyOnWriteArrayList<SchedulerModuleNotifyInterface>     mModuleStatusListener =new CopyOnWriteArrayList<SchedulerModuleNotifyInterface>();
    private CopyOnWriteArrayList<SchedulerIdNotifyInterface>         mIdStatusListener     =new CopyOnWriteArrayList<SchedulerIdNotifyInterface>();
    private CopyOnWriteArrayList<SchedulerStorageNotifyInterface>     mStorageListener      =new CopyOnWriteArrayList<SchedulerStorageNotifyInterface>();
    private CopyOnWriteArrayList<SchedulerFirstPreviewNotifyInterface>     mPreviewListener      =new CopyOnWriteArrayList<SchedulerFirstPreviewNotifyInterface>();
    private String                                     mProductLine;
    private int                                        mBatteryLevel             = 100;
    private boolean                                    mBatteryCharging;
    private boolean                                    mPrivateCamera             = false;
    private boolean                                    mShutterSound               =false;
    /**
     * When a mode request arrives mid-switch, this flag is set and mPendingModeIndex keeps the
     * target; firstPreviewReceived then posts SWITCH_TO_PENDING_MODE instead of finishing
     * initialization.
     */
    private boolean                                    mNeedSwitchMode             =false;
    private String                                     mLaunchMode;
    private int                                        mPendingModeIndex;
    /**
     * Latest media id captured in onPaused; updateThumbnailOnResume compares it with the current
     * id to decide whether the thumbnail must be reloaded uncached.
     */
    private int                                        mLastMediaId;
    /**
     * Counts deletions reported through delteFileHappened while in secure-camera mode.
     */
    public int                                         mSecureCount               =0;

    public CameraActivityOutInterface                       mProxyInterface;
    private CameraModule                             mCurrentModule;
    private VoiceHelper                                 mVoiceHelper;
    /**
     * Created in the constructor, so its messages run on the looper of the thread that builds the
     * scheduler.
     */
    private final Handler                                     mHandler;
    /**
     * Created when the class is initialized with the no-argument Handler constructor, so it binds
     * to that thread's looper. It shows or dismisses the storage toast after the delays posted by
     * the static storage methods.
     */
    private static final Handler                     mStorageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            switch (msg.what) {
                    case UPDATE_STORAGE_HINT:
                        updateStorageHint();
                        break;
                    case DISMISS_TOAST:
                        Util.dismissRemainToast();
                        break;
                    default:
                        break;
                    }
            }
        };
    /**
     * Builds the collaborators in dependency order: the settings come before the interpreter that
     * reads them, and the status manager comes before the two call proxies that check it. Nothing
     * opens a camera here; TriggerContextScheduler does the rest of the startup.
     */
    public ContextScheduler(Context context, CameraActivityOutInterface proxy, Intent action, String productline){
        mContext           = context;
        mAction           = action;
        mHandler           =new    MainHandler();
        mProxyInterface    = proxy;
        mSetting            = new CameraSettings(mContext);
        mInterpreter       = new ContextInterpreter(mContext,action,mSetting,this);
        mGenerator         =new ContextGenerator(mContext,this);
        mUI                 = CameraUIFactory.createUIIntance(0);
        mStatusManager      = new SchedulerStatusManager();
        mDownCallProxy     =new DownCallProxy(mStatusManager,this);
        mUpCallProxy      =new UpCallProxy(mStatusManager,this);
        mStorageManager     =new CameraStorageManager(this);
        mFingerCaptureManager    = new FingerCaptureManager(mContext,this);
        mGenerator.setGeneratorListener(this);
        // Launch-mode bit 0x20 requests a fast capture once the first preview arrives.
        if((mInterpreter.getLaunchMode() & 0x20) == 0x20){
            mNeedFastCapture=true;
        }
    }
    private void registerIdNotifyListener(SchedulerIdNotifyInterface listern){
        mIdStatusListener.add(listern);
    }
    public void registerContextListener(SchedulerFirstPreviewNotifyInterface ls){
        mPreviewListener.add(ls);
    }
    
    public void unregisterContextListener(SchedulerFirstPreviewNotifyInterface listern){
        if(listern!=null)
            mPreviewListener.remove(listern);
    }
    private void unregisterIdNotifyListener(SchedulerIdNotifyInterface listern){
        if(listern!=null)
            mIdStatusListener.remove(listern);
    }
    public void registerModuleListener(SchedulerModuleNotifyInterface listener){
        mModuleStatusListener.add(listener);
    }
    
    public void unregisterModuleListener(SchedulerModuleNotifyInterface listener){
        if(listener!=null)
            mModuleStatusListener.remove(listener);
    }
    public void registerStorageListener(SchedulerStorageNotifyInterface listener){
        mStorageListener.add(listener);
    }
    /**
     * Each notifier calls its listeners in registration order with the current value; mode
     * listeners get the interpreter's current context mode, and id listeners get mCameraId.
     */
    private void notifyIdListener(){
        for(int i=0;i<mIdStatusListener.size();i++){
            mIdStatusListener.get(i).notifyCameraIDChanged(mCameraId);
        }
    }
    private void notifyModuleListener(){
        for(int i=0;i<mModuleStatusListener.size();i++){
            mModuleStatusListener.get(i).notifyModuleChanged(mInterpreter.GetContextMode());
        }
    }
    private void notifyFirstPreviewListener(){
        for(int i=0;i<mPreviewListener.size();i++){
            mPreviewListener.get(i).notifyFirstPreviewArrived();
        }
    }
    private void notifyStorageListener(){
        for(int i=0;i<mStorageListener.size();i++){
            mStorageListener.get(i).notifyStorageSpaceFull();
        }
    }
    /**
     * Second construction phase, run when the view root exists. The order is: storage init with
     * the secure flag, camera id from the launch intent, settings init with the launch mode,
     * shared preferences, internal listeners, interpreter start, and then UI init.
     */
    public  void  TriggerContextScheduler(ViewGroup root, GLUIListener gluiListener){
        CameraPerformanceTestFile.BeginTrace("mStorageManager.init");
        mStorageManager.init(mContext,this,mInterpreter.isSecureCamera());
        CameraPerformanceTestFile.endTrace("mStorageManager.init");
        CameraPerformanceTestFile.BeginTrace("mSetting.getCameraId");
        mCameraId            =mSetting.getCameraId(mAction);
        CameraPerformanceTestFile.endTrace("mSetting.getCameraId");
        CameraPerformanceTestFile.BeginTrace("mSetting.init");
        mSetting.init(this, mInterpreter.getLaunchMode());
        CameraPerformanceTestFile.endTrace("mSetting.init");
        mGlobalPrefs       =PreferenceManager.getDefaultSharedPreferences(mContext);
        // Registered before the interpreter starts, so mode and id notifications raised from then
        // on reach the settings, UI, storage and status manager.
        registerInternalListener();
        mInterpreter.triggerContextInterpreter();
        if (mUI != null) {
            mUI.init(mContext,root,mCameraId,mInterpreter.getLaunchMode(),this,mProxyInterface.isVirtualKeyBarShow(),gluiListener, mGlobalPrefs);
        }
    }
    public boolean isInGallery(){
    	return mInterpreter.isInGallery();
    }
    /**
     * The settings, UI, storage and status manager hear mode changes, and only the settings and UI
     * hear camera-id changes. InterpreterNotify removes the current module from the id list on a
     * mode switch.
     */
    private void registerInternalListener(){
        //contextModeStatusListener
        registerModuleListener(mSetting);
        registerModuleListener(mUI);
        registerModuleListener(mStorageManager);
        registerModuleListener(mStatusManager);
        //cameraIdStatusListener
        registerIdNotifyListener(mSetting);
        registerIdNotifyListener(mUI);
    }
    public boolean isContextSwitching(){
        //the context is switching as long as the status manager does not report it idle
        return (!mStatusManager.isContextIdle());
    }
    public boolean isContextIdSwitch(){
        return mStatusManager.isContextIdSwitch();
    }
    /**
     * Any context mode whose tag is not 0 asks for power saving; for example, tag 0 gives false
     * and tag 3 gives true.
     */
    public boolean isNeedLaunchPowerSaving(){
        int mode=mInterpreter.GetContextMode().getModeTag();
        return (mode!=0);
    }
    /**
     * Blocks the calling thread until NotifyScedulerFinished opens the gate. If no switch is in
     * progress the gate is already open and this returns at once.
     */
    public void syncContextReady(){
        mSynContextReady.block();
        Log.i(TAG,"Leave syncContextReady");
    }
    //use this to sync front and back camera id preference
    @Override
    public void simulatingCameraIDSwitched(){
        syncCameraIdPreference();
    }
    //ContextInterpreter.InterpreterCallBack part
    @Override
    public void InterpreterNotify(String modeName,int zygoteMode){
        // Entry point of every mode, id or enter transition reported by the interpreter. It closes
        // the context gate, updates listeners and the settings gate according to the transition
        // kind, and then hands the mode name to the generator.
        Log.i(TAG,"InterpreterNotify modeName = "+ modeName+ ", zygoteMode = "+zygoteMode);
        // Closed first, so any thread waiting in syncContextReady or firstPreviewReceived holds
        // until the generator reports completion.
        mSynContextReady.close();
        if(zygoteMode==ContextInterpreter.CI_SWITCH_MODE || zygoteMode==ContextInterpreter.CI_ENTER_MODE){
            notifyModuleListener();
            if(zygoteMode==ContextInterpreter.CI_SWITCH_MODE){
                // A mode switch needs a new preference filter pass;
                // prepareStartCameraContextInSwitchMode and InEnterMode wait until
                // onPreferenceFlitered reopens this.
                mSynSettingFliterReady.close();
                // The outgoing module must stop receiving camera-id changes once it is being
                // replaced.
                unregisterIdNotifyListener(mGenerator.getCurrentModule());
            }
        }else if(zygoteMode==ContextInterpreter.CI_SWITCH_ID_MODE){
            // An id switch also waits for a fresh filter pass, and zoom is reset because the zoom
            // range belongs to the old device.
            mSynSettingFliterReady.close();
            if(mCurrentModule != null){
                mCurrentModule.resetZoomToDefault();
            }
        }
        // UI command 6 goes out for switches and id switches but not for the initial enter.
        if(zygoteMode!=ContextInterpreter.CI_ENTER_MODE){
        	sendEmptyMessageToUI(6);
        }
        int launchmode = mInterpreter.getLaunchMode();
        // Launch-mode bit 4 makes the window show over the lock screen.
        if((launchmode&4)!=0 ){
            mProxyInterface.SetWindowFlag(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED); 
        }
        // The generator is triggered last, after listeners and gates reflect the new transition.
        if(mGenerator!=null)
            mGenerator.TriggerGenerator(modeName, zygoteMode);
    }

    @Override
    public int getCameraId(){
        return mCameraId;
    }
    @Override
    public ContextModeTag getContextMode(){
        return (mInterpreter!=null?mInterpreter.GetContextMode():null);
    }
    @Override
    public void waitPreviewCopyReady(){
        // Closed before the copy is requested, so an earlier open cannot let the wait pass;
        // onPreviewTextureCopied releases the caller.
        mSynPreviewCopyReady.close();
        mProxyInterface.getCameraScreenNail().copyTexture();
        mSynPreviewCopyReady.block(); 
    }
    //ContextGeneratorCbInterface 
    @Override
    public void notifySwitchId(int id){
        // The id is stored before the listeners run, so any of them calling getCameraId sees the
        // new value; the interpreter is updated last.
        Log.i(TAG,"switch to id :"+ id);
        mCameraId=id;
        notifyIdListener();
        if(mInterpreter!=null){
            mInterpreter.setCameraId(mCameraId);
        }
    }
    /**
     * Recomputed on every call from the current camera id with a display rotation of 0, so after
     * an id switch it follows the new camera.
     */
    @Override
    public int getPreviewOrientation(){
        mPreviewOrientation=Util.getDisplayOrientation(0, mCameraId);
        return  mPreviewOrientation;
    }
    @Override
    public CameraScreenNail getPreviewContainer(){
        return mProxyInterface.getCameraScreenNail();
    } 
    public boolean isCameraDeviceDisabled(){
        return mProxyInterface.getCameraDisabled();
    }
    /**
     * Called after devices open during a mode switch. The first device's parameters filter the
     * preference set before the current module gets both proxies, and a null first device aborts
     * with only a log.
     */
    public void InitContextSchedulerAfterOpenInSwitchMode(CameraManager.CameraProxy device, CameraManager.CameraProxy device2) {
        if (device == null) {
            Log.e(TAG, "the device opened is null");
            return;
        } else {
            Camera.Parameters initparm = device.getParameters();
            mSetting.filterPreference(initparm);
            CameraModule module = mGenerator.getCurrentModule();
            Log.e(TAG, "InitContextSchedulerAfterOpenInSwitchMode" + "-----" + "device = "+ device +", device2 = "+device2);
            module.InitAfterOpen(device,device2,mCameraId);
        }
    }
    /**
     * Same as the switch variant: preferences are filtered from the first device's parameters,
     * then the module is initialized with both proxies and the current id.
     */
    public void InitContextSchedulerAfterOpen(CameraManager.CameraProxy device, CameraManager.CameraProxy device2) {
        if (device == null) {
            Log.e(TAG, "the device opened is null");
            return;
        } else {
            Camera.Parameters initparm = device.getParameters();
            CameraModule module = mGenerator.getCurrentModule();
            mSetting.filterPreference(initparm);
            Log.e(TAG, "InitContextSchedulerAfterOpen" + "-----" + "device = "+ device +", device2 = "+device2);
            module.InitAfterOpen(device,device2,mCameraId);
        }
    }
    /**
     * The resume path skips preference filtering and only hands the reopened devices to the
     * current module.
     */
    public void InitContextSchedulerAfterOpenInResumeMode(CameraManager.CameraProxy device, CameraManager.CameraProxy device2){
        if(device==null){
            Log.e(TAG,"the device opened is null");
            return;
        }else{
            CameraModule module=mGenerator.getCurrentModule();
            Log.e(TAG,"InitContextSchedulerAfterOpenInResumeMode" + "-----" + "device = "+ device +", device2 = "+device2);
            module.InitAfterOpen(device,device2,mCameraId);        }
    }
    /**
     * Does not wait on the settings gate. It requires the current module to be a PhotoModule,
     * because the cast throws otherwise, and it pushes the module's resulting parameters to the UI
     * with command 301.
     */
    public void prepareStartCameraContextInResumeMode(){
        CameraModule module=mGenerator.getCurrentModule();
        mSetting.binderOutInterface((PhotoModule)module);
        module.setCameraParameters(-1);
        Camera.Parameters param = module.getCurParam();
        mUI.sendCommand(301, 0, 0, param, 0);
    }
    /**
     * Waits until preferences are filtered for the new mode before binding settings and applying
     * parameters; unlike the enter and resume paths, it sends nothing to the UI.
     */
    public void prepareStartCameraContextInSwitchMode() {
        Log.d(TAG, "prepareStartCameraContextInSwitchMode" + "-----" + "begin");
        mSynSettingFliterReady.block();
        Log.d(TAG, "prepareStartCameraContextInSwitchMode" + "-----" + "begin" +"---1111");
        CameraModule module=mGenerator.getCurrentModule();
        mSetting.binderOutInterface((PhotoModule)module);
        module.setCameraParameters(-1);
        Log.d(TAG, "prepareStartCameraContextInSwitchMode" + "-----" + "end");
    }
    /**
     * Waits first for the screen nail and then for the preference filter, so parameters are
     * applied only after both are ready. The applied parameters are then given to the UI with
     * command 301.
     */
    public void prepareStartCameraContextInEnterMode(){
        mProxyInterface.synScreenNailReady();
        CameraPerformanceTestFile.BeginTrace("mSynSettingFliterReady.block");
        mSynSettingFliterReady.block();
        CameraPerformanceTestFile.endTrace("mSynSettingFliterReady.block");
        CameraModule module=mGenerator.getCurrentModule();
        mSetting.binderOutInterface(module);
        CameraPerformanceTestFile.BeginTrace("module.setCameraParameters");
        module.setCameraParameters(-1);
        CameraPerformanceTestFile.endTrace("module.setCameraParameters");
        CameraPerformanceTestFile.BeginTrace("module.getCurParam");
        Camera.Parameters param = module.getCurParam();
        CameraPerformanceTestFile.endTrace("module.getCurParam");
        mUI.sendCommand(301, 0, 0, param, 0);
    }
    /**
     * Tells the current generator module that preview start has completed.
     */
    public void CameraContextStarted(){
        CameraModule module=mGenerator.getCurrentModule();
        module.onStartPreviewDone();
    } 
    //ContextGeneratorCbInterface 
    public void CameraContextDisconnected(int id){
            // Reports device status 0 for the disconnected id to the status manager.
            if(mStatusManager!=null){
                mStatusManager.onDeviceStatusChanged(0,id);
            }
    }
    /**
     * Called midway through module generation so the new module gets the scheduler, storage and
     * settings before it is bound.
     */
    public void ModecontextAmidInit(){
        Log.i(TAG,"ModecontextAmidInit");
        binderModuleIndependentInterface();
    }
    public void binderModuleIndependentInterface(){
        CameraModule module=mGenerator.getCurrentModule();
        module.binderOutInterface(this,mStorageManager,mSetting);
    }
    /**
     * Runs when the generator reports status 8. It makes the generator's current module the
     * scheduler's module and wires it to the down-call proxy, the up-call proxy and this status
     * listener. It then replays the render rectangle and orientation that changed while it was not
     * idle.
     */
    private void NotifyScedulerFinished(){
        //sync point to indicate the transition process is finished, the current mode should use the new context for input data
        Log.i(TAG,"NotifyScedulerFinished");
        mSynContextReady.open();
        mCurrentModule=mGenerator.getCurrentModule();
        if(mCurrentModule!=null){
            mDownCallProxy.bindeRemote(mCurrentModule);
            mCurrentModule.setUpCallProxy(mUpCallProxy);
            mCurrentModule.setOutStatusListener(this);
            mCurrentModule.RenderAreaChanged(mPreviewAreaRect);
            mCurrentModule.setDisplayOrientation();
            //hand the current orientation to the new module
            mCurrentModule.onOrientationChanged(mOrientation);
            // With a switch queued, the module's finish hook is skipped because
            // firstPreviewReceived will start another switch.
            if(!mNeedSwitchMode)
                 mCurrentModule.onScedulerFinishedDone();
        }else{
            Log.e(TAG,"the current moduel is null while scheduler finished");
        }
    }
    /**
     * Routes preference changes three ways: most global keys go to applyGlobalparameter, the
     * capture-mode key switches or queues a module change, and all other keys go to the current
     * module only when the context is idle. Everything is dropped while paused or during a
     * camera-id switch.
     */
    @Override
    public  void onSharedPreferenceChanged(String key, String value){
        Log.d(TAG,  "-----"+"onSharedPreferenceChanged"+ " key = "+key+", value = "+value);
        if(!mPaused && !isContextIdSwitch()){
            // The capture-mode key is excluded here so it reaches the mode branch below; the
            // shutter-sound and JPEG-quality keys are excluded so they go to the module like other
            // keys.
            if(mSetting.isGlobal(key) && !key.equalsIgnoreCase("pref_camera_cameramode_key") && !key.equalsIgnoreCase("pref_camera_shutter_sound_key")
            		&& !key.equalsIgnoreCase("pref_camera_jpegquality_key")) {
                applyGlobalparameter(key,value);
            }else if(key.equalsIgnoreCase("pref_camera_cameramode_key")){
                int modeIndex=ModePicker.mapModeValue(value);
                mInterpreter.GetContextMode().getExtendedModeTag();
                // A request that arrives while switching, while another switch is queued or when
                // the status forbids switching only overwrites mPendingModeIndex; for example, two
                // quick requests leave only the second one pending.
                if((isContextSwitching()) || mNeedSwitchMode || !mStatusManager.isContextSwitchAccessible()){
                    Log.d(TAG,  "isContextSwitching"+ "----" +"wait for switch to= "+value);
                    mNeedSwitchMode=true;
                    mPendingModeIndex=modeIndex;
                }else{
                    // Zoom is reset on the module being replaced; the new module is bound later in
                    // NotifyScedulerFinished.
                    mInterpreter.swtichToNewModule(modeIndex);
                    if(mCurrentModule != null){
                        mCurrentModule.resetZoomToDefault();
                    }
                }
            }else if(mStatusManager.isContextIdle()){
                    // Exposure goes through its own module method, and every other key goes to the
                    // generic handler.
                    if (mCurrentModule != null) {
                    	if (key.equalsIgnoreCase("pref_camera_exposure_key")) {
                            mCurrentModule.setExposure(value);
                    	} else {
                            mCurrentModule.onSharedPreferenceChanged(key,value);
                    	}
                    }
            }
        }else{
            Log.i(TAG,"skip the onSharedPreferenceChanged when paused");
        }
    }
    /**
     * Maps the boolean to status 1 for on and 0 for off.
     */
    public void OnPhoneStatusChanged(boolean on) {
        Log.i(TAG, " OnPhoneStatusChanged " + on);
        if (this.mStatusManager != null) {
            if (on) {
                mStatusManager.onPhoneStatusChanged(1);
            } else {
                mStatusManager.onPhoneStatusChanged(0);
            }
        }
    }

    /**
     * A fling is handled, and true is returned, only when launch-mode bit 0x10 is clear and the
     * status manager allows switching during snapshot or record.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean  ret=false;
        if((mInterpreter.getLaunchMode() & 0x10) != 0x10 && mStatusManager.isContextSwitchAccessibleWhenSnapOrRecord()) {
            mUI.onFling(e1, e2, velocityX, velocityY);
            ret=true;
        }else{
            Log.i(TAG,"The onFling is negelected due to invalid status");
        }
        return ret;
    }

    /**
     * Scale gestures go straight to the UI with no status check.
     */
    @Override
    public boolean onScaleBegin(float focusX, float focusY) {
        return mUI.onScaleBegin(focusX,focusY);
    }

    @Override
    public boolean onScale(float focusX, float focusY, float scale) {
        return mUI.onScale(focusX,focusY,scale);
    }

    @Override
    public void onScaleEnd() {
        mUI.onScaleEnd();
    }

    /**
     * Repeated values return early. Otherwise the compensation is recomputed: for example,
     * orientation 270 with display rotation 90 gives (270+90)%360 = 0.
     */
    public void onOrientationChanged(int orientation) {
        if (mOrientation == orientation) {
            return;
        }
        mOrientation = orientation;
        mCompensationOrientation=((mOrientation+mProxyInterface.GetDisplayOrientation())%360);
        mInterpreter.setOrientationCompensation(mCompensationOrientation);
        mUI.onOrientationChanged(orientation);
        // A busy module misses this update, but NotifyScedulerFinished later passes mOrientation
        // to the next bound module.
        if(mStatusManager.isContextIdle()){
            if(mCurrentModule!=null){
                mCurrentModule.onOrientationChanged(orientation);
            }
        }
    }
    
    public void onVirtulKeyBarChanged(boolean show){
        mUI.notifyBottomLayoutChanged(show);
    }

    /**
     * Stops input sources and subsystems in sequence. It then clears pending storage work and
     * forces the animation state to idle so the status manager can reach idle while paused.
     */
    public void onPaused() {
        Log.i(TAG,"Enter onPaused");
        mPaused=true;
        mFirstInited=false;
        mFingerCaptureManager.unregisterFingerManagerReceiver();
        mGenerator.onPause();
        mStatusManager.onPaused();
        // Read before the storage manager pauses so updateThumbnailOnResume can detect media added
        // while away.
        mLastMediaId=mStorageManager.getLastMediaId();
        mStorageManager.onPause();
        mUI.onPause();
        unInitLocationManager();
        if(mVoiceHelper!=null){
            mVoiceHelper.onPause();
        }
        Log.i(TAG,"leave onPaused");
        Util.dismissRemainToast();
        // Recomputes storage space and queues a hint; the removeMessages call below then drops
        // pending hints, including this one, so no hint is shown while paused.
        resetFilePath();
        if (mStorageHandler != null) {
            mStorageHandler.removeMessages(UPDATE_STORAGE_HINT);
        }
        /*mUI exit need finish all animation , then on screennail release opreation, release must ui closed, so fsm must then be idle */
            onAnimationEnd();
    }
    
    /**
     * Only refreshes the static storage space and queues a hint.
     */
    private void resetFilePath() {
        updateStorageSpaceAndHint();
    }
    /**
     * Restarts what onPaused stopped and resets the volume-key touch block. The fingerprint
     * receiver is registered only where ProductConfig supports it.
     */
    public void onResumed() {
        mPaused=false;
        mKeyVolumeBeingTrigger=false;
        if(ProductConfig.isSupportFingerPrint){
            mFingerCaptureManager.registerFingerManagerReceiver();
        }
        mGenerator.onResume();
        mStatusManager.onResume();
        mStorageManager.onResume();
        mUI.onResume();
        initLocationManager();
        if(mVoiceHelper!=null){
            mVoiceHelper.onResume();
        }
        if(mCurrentModule != null){
            mCurrentModule.resetZoomToDefault();
        }
        //for secure camera , we need get last picture saved time
        if(mInterpreter.isSecureCamera()){
            // The time is kept for the gallery intent built in tryToLaunchActivity case 204.
            mLastPictureTakenTime=mStorageManager.getLastMediaDateTaken();
        }
    }
    /**
     * Releases the thread blocked in waitPreviewCopyReady.
     */
    public void onPreviewTextureCopied(){
        mSynPreviewCopyReady.open();
    }
    /**
     * Receives the frame copied at capture and publishes it as the current thumbnail through UI
     * command 55, with arg1 set to 1 when an animation is wanted. In private-camera mode the
     * bitmap is recycled and nothing is shown.
     */
    public void onCaptureTextureCopied(Bitmap thumbnail, boolean showAnim){
        Log.i(TAG,"------onCaptureTextureCopied---");
        if(mPrivateCamera){
            if(thumbnail!=null){
                thumbnail.recycle();
                thumbnail=null;
            }
        } else{
        Bitmap bitmap=thumbnail;
        //undo the mirror of the front camera preview when mirroring is off
         if(mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT){
            String v=mSetting.getPreferenceValueFromKey("pref_camera_font_camera_mirror_key");
             if("off".equalsIgnoreCase(v)){
                int width = thumbnail.getWidth();
                int height = thumbnail.getHeight();
                android.graphics.Matrix mat = new android.graphics.Matrix();
                // The flip axis follows the device orientation: at 0 or 180 the image is mirrored
                // left to right, and at 90 or 270 top to bottom. Any other orientation leaves an
                // identity matrix.
                if(mOrientation == 0 || mOrientation == 180){
                    mat.postScale(-1,1);
                }else if(mOrientation == 90 || mOrientation == 270){
                    mat.postScale(1,-1);
                }
                // A new bitmap is built from the matrix, so the original is recycled right after
                // and only the flipped copy is used.
                bitmap = Bitmap.createBitmap(thumbnail, 0, 0, width,height, mat, true);
                thumbnail.recycle();
            }
        }
            // The storage manager's thumbnail object is reused when present and created only when
            // there is none yet.
            Thumbnail mThumbnail = mStorageManager.getCurrentThumbnail();
            if(mThumbnail == null){
                mThumbnail = Thumbnail.createThumbnail(null, bitmap, mOrientation);
            }else{
                mThumbnail.setBitmap(bitmap, mOrientation);
            }
            sendMessageToUI(55, (showAnim ? 1 : 0), 0, mThumbnail.getBitmap());
        }
    }  
    /**
     * Returns the current thumbnail's bitmap. When there is none, it starts a load through the
     * storage manager and returns null for this call.
     */
    public Bitmap getThumbNailBitmap(){
        Thumbnail mThumbnail = mStorageManager.getCurrentThumbnail();
        Bitmap bitmap = null;
        Log.i(TAG,"getThumbNailBitmap "+mThumbnail+","+Thread.currentThread());
        if(mThumbnail != null){
            bitmap = mThumbnail.getBitmap();
        }else{
            mStorageManager.getLastThumbnail();
        }
        return bitmap;
    }
    /**
     * Same reuse-or-create rule as onCaptureTextureCopied, but with the caller's rotation and no
     * animation flag.
     */
    public void onThumbnailUpdated(Bitmap bmThumbnail, int rotate){
        Log.i(TAG,"-------onThumbnailUpdated---"+bmThumbnail+",---rotate:"+rotate);
        Thumbnail mThumbnail = mStorageManager.getCurrentThumbnail();
        if(mThumbnail == null){
            mThumbnail = Thumbnail.createThumbnail(null, bmThumbnail, rotate);
        }else{
            mThumbnail.setBitmap(bmThumbnail, rotate);
        }
        sendMessageToUI(55, 0, 0, mThumbnail.getBitmap());
    }
    public void onDestroyed(){
        Bitmap bt = null;
        // Unless launch-mode bit 0x80 is set, a blurred bitmap from the activity is handed to the
        // storage manager on destroy.
        if((mInterpreter.getLaunchMode() & 0x80) == 0){
                bt = mProxyInterface.getGuassBlurBitmap();
        }
        if(mStorageManager!=null){
            mStorageManager.onDestroy(bt);
        }
        mSetting.onDestroy();
        mUI.onDestroy();
        mGenerator.onDestroy();
        unInitLocationManager();
        if(mFingerCaptureManager != null){
            mFingerCaptureManager.clear();
        }
    }
    /**
     * State 0 locks orientation, disables swiping and clears the flash-close flag. State 2 sets
     * that flag, and any non-zero state enables swiping. The interpreter, UI and storage always
     * get the state, but the module gets it only when the status allows.
     */
    public void onFullScreenChanged(int state){
        if(mPaused){
            Log.i(TAG,"skip onFullScreenChanged due to invalide status");
            return;
        }
        if(state==0){
            mProxyInterface.lockOrienation();
            mProxyInterface.setSwipingEnabled(false);
            mSetting.setFlashClose(false);
        }else {
            if(state==2){
                mSetting.setFlashClose(true);
            }
            mProxyInterface.setSwipingEnabled(true);
        }
        if(ApiHelper.HAS_SURFACE_TEXTURE){
            mProxyInterface.getCameraScreenNail().setFullScreen(
                    state==0);
        }
        mInterpreter.onFullScreenChanged(state);
        mUI.onFullScreenChanged(state);
        //If context or module work abnormally, we will stop star more actions, such as capture,focusing etc
        if(mStatusManager.isDeviceIdleAccessible()){
            if(mCurrentModule!=null)
                mCurrentModule.onFullScreenChanged(state);
        }
        mStorageManager.onFullScreenChanged(state);
    }
    /**
     * The UI sees the tap first; the module gets it only when the UI reports the point as inside
     * the valid area and the status manager allows single taps.
     */
    @Override
    public void onSingleTapUp(View view,int x,int y){
        Log.d(TAG,"onSingleTapUp x="+ x +"y="+ y);
        if(mUI.onSingleTapUp(x,y)){
            if(mStatusManager.isSingleTapUpAccessible())
                mCurrentModule.onSingleTapUp(view,x,y);
        }else{
            Log.i(TAG,"The singletap is out of valide area");
        }
    }
     /**
      * Returns true when the press is consumed. A pending delayed capture is cancelled first;
      * otherwise the UI, then the current module and then the top bar are asked in turn.
      */
     public boolean onBackPressed(){
            //back press is only handled while the context is idle
            boolean   ret=false;
            if(mStatusManager.isContextIdle()){
                // Cancelling the countdown sets device status 32, the same code used after a
                // finished or failed snapshot.
                if(mStatusManager.isDelayCapture()){
                    mUI.sendCommand(78, 0, 0, null, 0);
                    mStatusManager.onDeviceStatusChanged(32, mCameraId);
                    ret=true;
                }else{
                    boolean v=mUI.onBackPress();
                    if(!v && mCurrentModule.onBackPressed()){
                        Log.i(TAG,"onBackPressed---mCurrentModule.onBackPressed()---");
                        ret=true;
                    }else if(!v && mUI.sendBackEventToTopBar()){
                        Log.i(TAG,"--onBackPressedsendBackEventToTopBar---");
                        ret=true;
                    }else if(v){
                        ret=true;
                    }
                }
            }else{
                Log.i(TAG,"The context is still in switching while back is pressed");
            }
            return ret;
    } 
    /**
     * When keys are not accessible the event is swallowed by returning true. The one exception is
     * the back key while the interpreter's full-screen tag is 2 and the status manager is
     * switching; that goes to the module.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
          if(mStatusManager.isKeyAccessible() || ((keyCode == KeyEvent.KEYCODE_BACK) && mInterpreter != null && mInterpreter.getFullScreenTag() == 2&& mStatusManager.isSwitchingStatus())){
                 return mCurrentModule.onKeyDown(keyCode,event);
         }
         return true;
    }
    /**
     * Uses the same gating as onKeyDown, so key-down and key-up pairs reach the module under the
     * same conditions.
     */
    public boolean onKeyUp( int keyCode, KeyEvent event){
           if(mStatusManager.isKeyAccessible() || ((keyCode == KeyEvent.KEYCODE_BACK) && mInterpreter != null && mInterpreter.getFullScreenTag() == 2&& mStatusManager.isSwitchingStatus())){
                   return mCurrentModule.onKeyUp(keyCode,event);
           }
           return true;
    }
    
    public void GlsurfaceCreate(){
    	if(mUI != null){
    		mUI.prepareDrawView();
    	}
    }
    
    /**
     * Returns true to consume the touch only while the volume-key flag is set; false lets normal
     * dispatch continue.
     */
    public boolean dispatchTouchEvent(MotionEvent m){
        if(mKeyVolumeBeingTrigger){
            Log.i(TAG,"skip all ui input while phsical volume key is pressed");
            return true;
        }
        return false;
    }
    //here to check navigation bar status, if bar is hidden, give a toast to let user know how to show it
    private void showNavigationBarToast(){
        // Shown once: when the stored flag is "1" and the navigation bar is hidden, a toast is
        // queued after 700 ms and the flag is written as "0".
        if(mProxyInterface.isVirtualKeyBarShow() && !SettingUtils.isSupportSkyWindow){
            String showToast = mSetting.getGlobalPreferenceValueFromKey("key_show_virtualbar_navigation");
            if(showToast != null && Integer.parseInt(showToast)==1){
                if(!Util.isCurrentNavigationBarShow(mContext)){
                    sendMessageToUIDelayed(7, 2000, 1,mContext.getResources().getString(R.string.show_navitation_bar_toast),700);
                    mSetting.setGlobalPreferenceValueFromKey("key_show_virtualbar_navigation", "0");
                }
            }
        }
    }
    public boolean getNeedSwitchStatus(){
        return mNeedSwitchMode;
    }
    public void firstPreviewForUIAnim(){
        Log.d(TAG, "---------mUI.onFirstPreviewRecevied------");
        if(mUI != null){
            mUI.onFirstPreviewRecevied();
        }
    }
    /**
     * Final stage of a transition, run when a preview frame arrives. It either replays a queued
     * mode switch or waits for the context and UI gates and then finishes initialization, status,
     * battery, storage and listener updates.
     */
    public void firstPreviewReceived(int resetflag){
        if(mPaused){
            Log.i(TAG,"skip the firstPreviewReceived while activity is paused");
            return;
        }
        Log.i(TAG,"firstPreviewReceived"+"------1111"+"---mNeedSwitchMode = "+mNeedSwitchMode);
        // The queued switch is posted to the main handler instead of running inline, so this
        // callback returns before the next switch begins.
        if(mNeedSwitchMode){
            Log.d(TAG,"NotifyScedulerFinished"+"---do switch to misContextSwitchingPendingModeIndex : "+ModePicker.mapModeValueToString(mPendingModeIndex));
            mHandler.sendEmptyMessage(SWITCH_TO_PENDING_MODE);
        }else{
            // Both gates must be open: the module bound by NotifyScedulerFinished and the UI views
            // inflated.
            mSynContextReady.block();
            mSynUiDeflateReady.block();
            // A reset flag of 2 skips reapplying global preferences and screen brightness.
            if(resetflag!=2){
                setGlobaleParameter();
                doSetScreenBrightness();
            }
            // The UI's one-time setup runs only on the first preview after a resume; the module's
            // post-preview init runs every time.
            if(!mFirstInited){ 
                mUI.InitOncePreviewReceived(mCameraId);
                if(mCurrentModule != null){
                  mCurrentModule.initAfterFirstPreview();
                }
                mFirstInited=true;
                showNavigationBarToast();
            }else{
                if(mCurrentModule != null){
                  mCurrentModule.initAfterFirstPreview();
                }
            }
            // Device status 32 is reported for the current camera once the preview is running.
            mStatusManager.onDeviceStatusChanged(32, mCameraId);
            if(mInterpreter != null){
                if(mInterpreter.getFullScreenTag()== 0){
                    mProxyInterface.setSwipingEnabled(false);
                }else{
                    mProxyInterface.setSwipingEnabled(true);
                }
            }else{
              mProxyInterface.setSwipingEnabled(false);
            }
            // The last stored battery level is replayed so a level received before the preview
            // took effect is applied to the new module.
            onBatteryLevelChanged(mBatteryLevel,mBatteryCharging);
            updateStorageHint();
            notifyFirstPreviewListener();
            // Fast capture applies only to a photo module; status 128 is set before the module is
            // told.
            if(mNeedFastCapture && (mCurrentModule instanceof PhotoModule)){
                mStatusManager.onDeviceStatusChanged(128, mCameraId);
                mCurrentModule.needFastCapture(mNeedFastCapture);
            }
            // Always cleared, so fast capture happens at most once per request even when the
            // module is not a photo module.
            mNeedFastCapture=false;
        }
    }
    /**
     * Three bands. Below 6 and not charging gives a low-battery toast and notifies the module.
     * From 6 to 14 on a rear camera with flash support restricts the flash once. At 15 or more the
     * restriction is lifted once.
     */
    private void onBatteryLevelChanged(int level,boolean isCharging ) {
        Log.i(TAG,"the current batter levler is "+ level);
        // A level of 5 while charging matches none of the bands, so nothing happens until the
        // level or charging state changes.
        if (level < LOW_BATTERY_THRESHOLD && !isCharging) {
            Log.d(TAG, "--Camera---Battery---finish activity! ");
            sendMessageToUI(7, 2000, 1, mContext.getResources().getString(R.string.low_battery));
            if (mCurrentModule != null) {
                mCurrentModule.onBatteryLevelChanged(level);
            }
        } else if (level >= LOW_BATTERY_THRESHOLD && level < LOW_BATTERY_THRESHOLD_FLASH) {
            if (mCameraId != Camera.CameraInfo.CAMERA_FACING_FRONT && ProductConfig.getFlashModeSupported && mStatusManager.isFlashLevelChangeAccessible()) {
                // The latch keeps the toast and UI command 87 from repeating when the level stays
                // between 6 and 14, for example 10 and then 9.
                if (!mlowBatteryForFlashLight) {
                    sendMessageToUI(7, 2000, 4, mContext.getResources().getString(R.string.low_battery_flashlight));
                    mlowBatteryForFlashLight = true;
                    sendMessageToUI(87, 1, 1, null);
                    if (mCurrentModule != null) {
                        mCurrentModule.onBatteryLevelChanged(level);
                    }
                }
            } else {
                Log.i(TAG, "skip the onBatteryLevelChanged due to id　" + mCameraId + "or isFlashLevelChangeAccessible");
            }
        } else if (level >= LOW_BATTERY_THRESHOLD_FLASH) {
            if (mCameraId != Camera.CameraInfo.CAMERA_FACING_FRONT && ProductConfig.getFlashModeSupported && mStatusManager.isFlashLevelChangeAccessible()) {
                // Only a previously latched restriction is lifted; a level of 40 without an
                // earlier drop does nothing.
                if (mlowBatteryForFlashLight) {
                    mlowBatteryForFlashLight = false;
                    sendMessageToUI(87, 0, 0, null);
                    if (mCurrentModule != null) {
                        mCurrentModule.onBatteryLevelChanged(level);
                    }
                }
            } else {
                Log.i(TAG, "skip the onBatteryLevelChanged due to id　" + mCameraId + "or isFlashLevelChangeAccessible");
            }
        }
    }
    public void RenderAreaChanged(Rect rect){
        //ignore invalid rects
        if(rect.left<0||rect.right<0||rect.top<0||rect.bottom<0){
            Log.i(TAG,"invalide rect while redner area changed");
            return;
        }
        // Stored before the idle check, so a busy module still gets this rectangle when
        // NotifyScedulerFinished binds the next one.
        mPreviewAreaRect=rect;
        mUI.RenderAreaChanged(rect);
        if(mStatusManager.isContextIdle()){
            if(mCurrentModule!=null)
                mCurrentModule.RenderAreaChanged(rect);
        }
    }
    /**
     * The current module is told before the storage manager; there is no null check on the module.
     */
    public void mediaMountChanged(String status){
        mCurrentModule.mediaMountChanged(status);
        mStorageManager.mediaMountChanged(status);
    }
    public void refleshLastThumbnail(){
        if(mStorageManager != null){
            mStorageManager.refleshLastThumbnail();
        }
    }
    /**
     * Skipped for third-party calls. A changed media id forces an uncached reload. The same id
     * reloads only when there is no thumbnail or the camera is secure, and only when launch-mode
     * bit 4 is clear.
     */
    public void updateThumbnailOnResume(){
        if(!mInterpreter.isThirdPartyCall() && mStorageManager != null){
            int currentId = mStorageManager.getLastMediaId();
            Log.i(TAG,"update thumbnail when on resume currentId:"+currentId+",---mLastMediaId:"+mLastMediaId);
            if(mLastMediaId != currentId){
                mStorageManager.getLastThumbnailUncached();
            }else{
                // Requires the context to be a CameraActivity; the cast throws otherwise.
                CameraActivity mActivity = (CameraActivity)mContext;
                if( (mStorageManager.getCurrentThumbnail() == null || mActivity.isSecureCamera()) &&
                    ((mInterpreter.getLaunchMode() & 4) == 0)){
                    refleshLastThumbnail();
                }
            }
        }
    }
    public void getLastThumbnail(){
        if(!mInterpreter.isSecureCamera() && mStorageManager != null)
            mStorageManager.getLastThumbnail();
    }
    /**
     * Every reported deletion reloads the thumbnail uncached, so a deleted item is not shown;
     * secure mode also increments the counter.
     */
    public void delteFileHappened(){
        if(mInterpreter.isSecureCamera()){
            mSecureCount++;
        }
        mStorageManager.getLastThumbnailUncached();
    }
    public int getSecureCount(){
        return mSecureCount;
    }
    public void getLastThumbnaiUncached(){
        mStorageManager.getLastThumbnailUncached();
    }
    /**
     * Configuration and display changes both recompute the compensation from the stored sensor
     * orientation.
     */
    public void onConfigurationChanged(Configuration config) {
        Log.i(TAG, " onConfigurationChanged " + config);
        setOrienationDependOnDisplay();
    }
    public void onDispalyOrientationChanged(){
        setOrienationDependOnDisplay();
    }
    
    public void notifyBottomLayoutChanged(boolean show) {
        mUI.notifyBottomLayoutChanged(show);
    }
    
    public boolean isThirdPartyCall(){
        return mInterpreter.isThirdPartyCall();
    }
    public boolean isImageCapture() {
        return mInterpreter.isImageCapture();
    }
    /**
     * Same formula as onOrientationChanged, but it runs even when the orientation did not change,
     * and it asks the module to recompute its display orientation.
     */
    private void setOrienationDependOnDisplay(){
        mCompensationOrientation=((mOrientation+mProxyInterface.GetDisplayOrientation())%360);
        mInterpreter.setOrientationCompensation(mCompensationOrientation);
        if(mCurrentModule!=null)
            mCurrentModule.setDisplayOrientation();
    }
    /**
     * Preference group 205 holds the global preferences; each entry is cast to ListPreference and
     * applied as if it had just changed.
     */
    private void setGlobaleParameter(){
        PreferenceGroup global= mSetting.getPreferenceGroup(205);
        final int length=global.size();
        for(int i=0;i<length;i++){
            ListPreference pref=(ListPreference)global.get(i);
            applyGlobalparameter(pref.getKey(),pref.getValue());
        }
    }
    /**
     * Created once and kept across pauses; the GPS indicator callbacks do nothing.
     */
    private  void initLocationManager(){  
        if(mLocationManager==null){
            mLocationManager=new  LocationManager(mContext,new   LocationManager.Listener(){
            @Override
            public void showGpsOnScreenIndicator(boolean hasSignal) {
            }
    
            @Override
            public void hideGpsOnScreenIndicator() {
            }
            });
            mLocationManager.enabledNetWorkProvider();  
        }
    }
    /**
     * Only stops location recording; the manager instance stays for the next resume.
     */
    private  void unInitLocationManager(){   
        if(mLocationManager!=null){
            mLocationManager.recordLocation(false);//for disable location
        }
    }
    /**
     * All UI messages go through sendCommand; a delay of 0 means immediate, and nothing is sent
     * before the UI exists.
     */
    private void sendMessageToUI(int what,int arg1,int arg2,Object obj){
        if(mUI!=null)
            mUI.sendCommand(what, arg1, arg2, obj, 0);
    }
    
    public void sendEmptyMessageToUI(int what){
        if(mUI != null){
            mUI.sendCommand(what, 0, 0, null, 0);
        }
    }
    
    private void sendEmptyMessageToUIDelayed(int what, long delayMillis){
    	if(mUI != null){
    		mUI.sendCommand(what, 0, 0, null, delayMillis);
    	}
    }

    private void sendMessageToUIDelayed(int what, int arg1, int arg2, Object obj, long delayMillis){
        if(mUI!=null)
            mUI.sendCommand(what, arg1, arg2, obj, delayMillis);
    }
    //scheduler generator input notifier
    @Override
    public void NotfiyContextGeneratorStatus(int status){
        // The status manager sees every status first. Only status 8 does more here, running
        // NotifyScedulerFinished; statuses 4 and 16 have no further effect.
        Log.i(TAG,"NotfiyContextGeneratorStatus "+status);
        mStatusManager.onSchedulerStatusChanged(status);
        if(4==status){
        }else if(16==status){
            
        }else if(8==status){
            NotifyScedulerFinished();
        }
    }
    //--------------------------------------
    //CameraSettingOutStatus
    @Override
    public void  onPreferenceXmlLoaded(){
        // Once the preference XML is loaded, the UI gets this scheduler and the settings as its
        // proxies.
        Log.i(TAG,"onPreferenceXmlLoaded");
        if(mUI!=null){
            mUI.setProxyInterface(this,mSetting);
        }
    }  
    /**
     * Preference changes reach onSharedPreferenceChanged only after registration here. The filter
     * gate is opened and the UI is told to refresh with command 302.
     */
    @Override
    public void onPreferenceFlitered(){
        mSetting.registerOnSharedPreferenceChangeListener(this);
        mSynSettingFliterReady.open();
        sendEmptyMessageToUI(302);
    }
    /**
     * Resetting preferences also resets module zoom and sends UI commands 10 and 11.
     */
    @Override
    public void onPreferenceChangedToDefault(){
        if(mCurrentModule != null){
            mCurrentModule.resetZoomToDefault();
        }
        sendEmptyMessageToUI(10);
        sendEmptyMessageToUI(11);
    }
    @Override
    public void onPreferenceGroupUpdated(){
    	sendEmptyMessageToUI(302);
    }
    @Override
    public void onPreviewSizeChanged(int w,int h){
        if(mCurrentModule!=null){
            mCurrentModule.onPreviewSizeChanged(w, h);
        }
    }
    //--------------------------------------
    //ComboPreferListerner
    @Override
    public void OnCaptureModeChanged(String  mode){
        // Updates the UI and the interpreter's mode index and notifies mode listeners, without
        // regenerating a module.
        sendMessageToUI(111, 0, 0, mode); 
        int modeIndex=ModePicker.mapModeValue(mode);
        mInterpreter.setContextIndex(modeIndex);
        notifyModuleListener();
    }
    //PhotoModuleOutStatus
    @Override
    public void OnDeviceError(int errorCode){
        // Errors 100 and 12345 ask the generator to recover, error 123456 sends UI command 114,
        // and every other code is only logged.
        Log.e(TAG, "Got camera error callback. error=" + errorCode);
        if (errorCode == 100
                || errorCode == 12345) {
                if (mGenerator != null) {
                    //the current context or module will keep working, driver should do recover
                    mGenerator.doRecovery();
                }
        } else if (errorCode == 123456) {
             sendMessageToUI(114, 0, 0, null); 
        }
    }
    /**
     * The duration goes in arg1 and the toast type in arg2 of UI command 7.
     */
    @Override
    public void sendToastMessage(String text, int duration, int type) {
        sendMessageToUI(7, duration, type,text);
    }
    @Override
    public void onEffectModeSnapshotProcess(int process, int type) {
        sendMessageToUI(504, type, process, null);
    }

    @Override
    public void onEffectModeSnapshotProcessStart() {
     
    }  

   

    @Override
    public void onEffectModeSnapshotProcessStop() {

     
    }  
    @Override
    public void onEffectModeDataOutput(CameraPostProcessModeOutputData data) {
        sendMessageToUI(505, 0, 0, data); 
    }
    @Override
    public void reviewPhotoFrame(Bitmap bt){
        sendMessageToUI(13, 0, 0, bt);
    }
    @Override
    public void OnDeviceSnapshotWaitFocusFinished(int id){
        mStatusManager.onDeviceStatusChanged(256, id);
    }
    /**
     * Sets status 128 and starts a visible countdown from the delay preference. A non-numeric
     * stored value would make parseInt throw.
     */
    @Override
    public void OnDeviceDelayCapture(int id){
        mStatusManager.onDeviceStatusChanged(128, id);
        String delayCaptureStr = mSetting.getPreferenceValueFromKey("pref_camera_delay_key");
        if(delayCaptureStr != null){
            int delaySeconds = Integer.parseInt(delayCaptureStr);
            mUI.startCountDown(delaySeconds, true);
        }
    }
    /**
     * Marks snapshot processing: UI commands 502 and 6, an optional full-screen switch of the
     * screen nail for the animation, the capturing-orientation snapshot, and device status 64.
     */
    @Override
    public void OnDeviceSnapshotProcess(int id,boolean animationFlag){
        Log.d(TAG,"OnDeviceSnapshotProcess"+"--id = "+id +",   animationFlag = "+animationFlag);
        sendEmptyMessageToUI(502);
        sendEmptyMessageToUI(6);
        mInterpreter.GetContextMode().getExtendedModeTag();
        if(animationFlag){
            mProxyInterface.getCameraScreenNail().setFullScreen(true);
        }
        mcapturingOrientation=mOrientation;
        mStatusManager.onDeviceStatusChanged(64, id);
    }
    /**
     * A failed snapshot returns to status 32, the same state as a finished one, so input becomes
     * available again.
     */
    @Override
    public void OnDeviceSnapshotFailed(int id){
        Log.i(TAG,"OnDeviceSnapshotFailed");
        mStatusManager.onDeviceStatusChanged(32, id);
    }
    @Override
    public void OnDeviceSnapshotFinished(int id){
        Log.d(TAG,"OnDeviceSnapshotFinished"+"--id = "+id );
        mStatusManager.onDeviceStatusChanged(32, id);
        sendEmptyMessageToUI(503);
    }
    /**
     * A stopped preview is reported as device status 16.
     */
    @Override 
    public void onDevicePreviewStopped(int id){
        Log.d(TAG,"onDevicePreviewStopped"+"--id = "+id );
        mStatusManager.onDeviceStatusChanged(16, id);
    }  
    @Override 
    public void onDevicePreviewStarted(int id){
    }
    /**
     * Restarted previews reset the screen nail's first-frame flag with value 2.
     */
    @Override 
    public void onDevicePreviewReStarted(int id){
        Log.i(TAG,"reset first preview flag from module with id "+id);
        mProxyInterface.getCameraScreenNail().resetFirstFrameFlag(2);
    }  
    @Override
    public void onMaxContinueNumberReached(){
        sendEmptyMessageToUI(110); 
    }
     /**
      * Returns false only when the slow-motion preference is missing or set to "off"; any other
      * value gives true.
      */
     private boolean isSlowMotion() {
       ListPreference listSlow =mSetting.getPreference("pref_video_slow_motion_key");
       boolean needNextVideoCaptureANiamtion=true;
       if (listSlow == null) {
           Log.d(TAG,  "isSlowMotion()"+ " ----"+"false");
           needNextVideoCaptureANiamtion=false;
       }else{
           String preferences=listSlow.getPreferenceValue();
           if(preferences.equals("off")){
               Log.d(TAG, "isSlowMotion()"+ " ----"+"false");
               needNextVideoCaptureANiamtion=false;
           }else{
               Log.d(TAG, "isSlowMotion()"+ " ----"+"true");
               needNextVideoCaptureANiamtion=true;
           }
       }
       return needNextVideoCaptureANiamtion;
    }
    /**
     * Animation state 1 here and 0 in onAnimationEnd; onPaused also calls onAnimationEnd.
     */
    @Override
    public void  onAnimationStart(){
        Log.d(TAG,"onAnimationStart()"+"-----"+"mStatusManager = "+mStatusManager);
        if(mStatusManager!=null){
            mStatusManager.onAnimationStatuschanged(1);
        }
    }
    @Override
    public void  onAnimationEnd(){
        Log.d(TAG,"onAnimationEnd()"+"-----"+"mStatusManager = "+mStatusManager);
        if(mStatusManager!=null){
            mStatusManager.onAnimationStatuschanged(0);
        }
    }
    /**
     * Does not switch directly; when allowed it writes the mode through the interpreter. It always
     * returns false.
     */
    @Override
    public boolean onSwitchToMode(int modeIndex){
        if(!mStatusManager.isContextSwitchAccessible()){
            Log.i(TAG,"The onSwitchToMode is negelected due to invalid status");
        }else{
            mInterpreter.setModeValueToPrefer(modeIndex);
        }
        return false;
    }
    /**
     * The module learns of the countdown end before the UI.
     */
    @Override
    public void onTickCountDownFinish(){
        mCurrentModule.onCountDownFinished();
        mUI.onCountDownFinished();
    }
    @Override
    public void onTickCountDownCancel(){
        mUI.onCountDownCanceled();
    }
    @Override
    public void  onFocusMovingDone(int x,int y){
        mCurrentModule.onFocusMovingDone(x,y);
    }
    @Override
    public void  onMeterMovingDone(int x,int y){
        mCurrentModule.onMeterMovingDone(x,y);
    }
    /**
     * Opens the UI gate and wires both directions: the UI gets the down-call proxy, and the
     * up-call proxy gets the UI's remote.
     */
    @Override
    public void onDeflateFinished(){
        Log.i(TAG,"UI deflate is completed");
        mSynUiDeflateReady.open();
        if(mUI!=null){
            mUI.binderDownCall(mDownCallProxy);
        }
        mUpCallProxy.bindeRemote(mUI.getCameraUiProxy());
    }
    /**
     * A full queue sets storage status 4 and sends UI command 112; a non-full queue sets status 8.
     */
    @Override
    public void onQueueStatus(boolean full) {
        if(mStatusManager!=null){
            if (full) {
             mStatusManager.onStorageStatusChanged(4);
            }else{
             mStatusManager.onStorageStatusChanged(8);
            }
        }
        if (full) {
            sendEmptyMessageToUI(112);
        }
    }

    /**
     * The secure album is updated before the activity is told about the new media and before the
     * module finishes its save handling.
     */
    @Override
    public void onMediaSaved(Uri uri) {
        addSecureAlbumItemIfNeeded(false, uri);
        mProxyInterface.notifyNewMedia(uri);
        mCurrentModule.onMediaSaved();
    }
    /**
     * A null thumbnail still sends command 55 with a null bitmap.
     */
    @Override
    public void onThumbnaillLoad(Thumbnail thumbnail){
        if(thumbnail!=null){
            sendMessageToUI(55,0, 0, thumbnail.getBitmap());
        }else{
            sendMessageToUI(55,0, 0, null);
        }
    }
    @Override
    public void onGaussianBkLoad(Bitmap bmp){
        if(bmp!=null){
            sendMessageToUI(108,0, 0, bmp);
       }
    }
    public void onRemainingFilesHintsChanged(int picNum){
    }

    @Override
    public void notifyScreenNailChanged() {
        mProxyInterface.notifyScreenNailChanged();
    }

    @Override
    public int getLaunchMode() {
        return mInterpreter.getLaunchMode(); 
    }
    @Override
    public boolean isSnapshotProcessing() {
        return mStatusManager.isSnapshotProcessing();
    }

    @Override
    public boolean isDeviceAutoFocusAcessible() {
        return mStatusManager.isDeviceAutoFocusAcessible(); 
    }
    @Override
    public CameraScreenNail getScreenNail(){
        return mProxyInterface.getCameraScreenNail();
    }
    @Override
    public int getDisplayOrientation(){
        return mProxyInterface.GetDisplayOrientation();
    }
    /**
     * Both finish methods only ask the activity to finish; tryToFinishActivity further down also
     * returns true.
     */
    @Override
    public void tryToFinishActvity()
    {
        Log.i(TAG,"tryToFinishActvity");
        mProxyInterface.finishActivity();
    }
    /**
     * Null until initLocationManager has run on the first resume.
     */
    @Override
    public Location getCurLocation(){
        return (mLocationManager!=null?mLocationManager.getCurrentLocation():null);
    }
    @Override
    public boolean isShutterClickAccessible(){
        return mStatusManager.isShutterClickAccessible();
    }
    @Override
    public void setSearchNearByListener(LocationManager.OnsearchResultListener listener){
        if(mLocationManager!=null){
            mLocationManager.setOnsearchResultListener(listener);
        }
    }
    @Override
    public Uri getThirdPartyUri() {
        return mInterpreter.getExternalUri();
    }
    @Override
    public void setActivityResult(int returncode, Intent intent) {
        mProxyInterface.setExternalResult(returncode, intent);
    }
    @Override
    public void addSecureAlbumItemIfNeeded(boolean isVideo, Uri uri){
        mProxyInterface.addSecureAlbumItemIfNeeded(isVideo, uri);
    }
    
    //add for common remote control
    @Override
    public void sendEventToCenteralShutterButton(MotionEvent mEvent){
    	if(mUI != null && !mUI.getOverlyViewShowing()){
    		mUI.sendEventToCenteralShutterButton(mEvent);
    	}
    }
    @Override
    public void addSecureLockedAlbumItemIfNeeded( boolean isVideo, Uri uri){
        mProxyInterface.addSecureLockedAlbumItemIfNeeded( isVideo, uri);
    }
    @Override
    public int getCapturingOrientation(){
        return mcapturingOrientation;
    }
    @Override
    public boolean isUiInputAccessible() {
        return mStatusManager.isUiInputAccessible();
    }
    /**
     * Launches an external activity chosen by type; unknown types are ignored, and the cast of obj
     * must match the type.
     */
    @Override
    public void tryToLaunchActivity(int type ,Object obj){
        switch(type) {
              // Opens an external capture app and passes the storage path; any failure, including
              // the component being absent, is logged and swallowed.
              case 201:
                try{
                    Intent intent = new Intent("android.intent.action.MAIN");
                    ComponentName cn = new ComponentName("com.freecapture", "com.freecapture.MainActivity"); 
                    intent.setComponent(cn); 
                    intent.putExtra("storage_path", mStorageManager.getCameraStoragePath());
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "not found freecapture");
                }
                break;
                // obj must be a Uri; it is opened with a VIEW intent, with no exception handling.
                case 202:
                    Intent webintent = new Intent();
                    webintent.setAction("android.intent.action.VIEW");
                    Uri browerurl=(Uri)obj;
                    webintent.setData(browerurl);
                    mContext.startActivity(webintent);
                break;
                // obj must be a String; it is shared as plain text through a chooser.
                case 203:
                    Intent scanshareintent = new Intent(Intent.ACTION_SEND);
                    String sharecontent=(String)obj;
                    scanshareintent.putExtra(Intent.EXTRA_TEXT, sharecontent);
                    scanshareintent.setType("text/plain");
                    String shareString=mContext.getResources().getString(R.string.share);
                    mContext.startActivity(Intent.createChooser(scanshareintent, shareString));
                break;
                // With a gallery screen nail, the activity switches to its gallery view directly.
                // Otherwise a VIEW intent goes to the gallery app with the last media path, unless
                // that path ends in "blur".
                case 204:
                    if(ActivityBase.isGalleryScreenNail){
                        mProxyInterface.goToGallery();
                    }else{
                        Intent photoIntent = new Intent(Intent.ACTION_VIEW);
                        String filePath= mStorageManager.getLastMediaFilePath();
                        photoIntent.putExtra(KEY_FROM_CAMERA_LAUNCH, true);
                        Log.w(TAG, "--go to gallery-Uri: " + " " + filePath+",----time: "+System.currentTimeMillis());
                        // Secure mode adds the show-when-locked flag and the last capture time
                        // from onResumed, so the gallery can limit what it shows.
                        if(mInterpreter.isSecureCamera()){
                            Log.i(TAG, "----securecamera------: " + mLastPictureTakenTime);
                            photoIntent.putExtra(KEY_SHOW_WHEN_LOCKED, true);
                            if (null != filePath && !filePath.endsWith("blur")) {
                                photoIntent.putExtra("last_time", mLastPictureTakenTime);
                                photoIntent.setData(Uri.parse("file://"+filePath));
                            }else{
                                photoIntent.putExtra("last_time", mLastPictureTakenTime);
                            }
                        }else{
                            photoIntent.putExtra(KEY_SHOW_WHEN_LOCKED, false);
                            if (null != filePath && !filePath.endsWith("blur")) {
                                photoIntent.setData(Uri.parse("file://"+filePath));
                            }
                        }
                        // The delay-close flag is set on the activity before the gallery starts.
                        mProxyInterface.SetDelayCloseFlag();
                        photoIntent.setComponent(new ComponentName(
                                        "com.android.gallery3d", "com.android.gallery3d.app.Gallery"));
                        mContext.startActivity(photoIntent);
                    }
                break;
                // Runs only on platforms that report commodity barcode support; obj must be the
                // barcode string, and a missing handler is logged.
                case 205:
                    boolean isSupportBarCode=ProductConfig.isPlatformSupportCommodityBarCode(mContext);
                    if(isSupportBarCode){
                        try {
                            Intent intent = new Intent();
                            intent.setAction("com.qihoo360.commodity_barcode.qikoo.browser");
                            String barcodeContent=(String)obj;
                            intent.putExtra("barcode", barcodeContent);
                            intent.putExtra("barcode_type", "EAN-13");
                            intent.setType("text/plain");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            Log.e(TAG, "commodity barcode not found!");
                        }
                    }
                break;
                default:
                    break; 
        }
    }
    @Override
    public boolean tryToFinishActivity() {
        mProxyInterface.finishActivity();
        return true;
    }
    @Override
    public boolean getFocusAndMeterState(){
        return mCurrentModule!=null ?mCurrentModule.getFocusAndMeterState():false;
    }
    @Override
    public boolean isAllowFocusAndMeteringSeparate(){
        return mCurrentModule!=null ?mCurrentModule.isAllowFocusAndMeteringSeparate():false;
    }
    @Override
    public  CameraScreenNail  getFaceViewScreenNail(){
        return mProxyInterface.getCameraScreenNail();
    }
    public boolean isShutterEnable() {
    	return mShutterSound;
    }

    //
    /*-------------private member methods-----*/
    //
    private void applyGlobalparameter(String key,String value){
        // Applies one global preference. Several keys are accepted here with no action, and
        // unknown keys are only logged.
        Log.i(TAG,"applyGlobalparameter with key "+key +" with value "+value);
        if(key.equalsIgnoreCase("pref_camera_storage_path_key")){
            mStorageManager.UpdateStoragetragedy(value);
        }else if(key.equalsIgnoreCase("pref_camera_recordlocation_key")){
            // Any value other than "off" turns recording on; the location manager must already
            // exist, which onResumed ensures.
            if(value.equalsIgnoreCase("off")){
                mLocationManager.recordLocation(false);
            }else{
                mLocationManager.recordLocation(true);
            }
        }else if(key.equalsIgnoreCase("pref_camera_grid_line_key")){
            // The grid is shown only for a photo module and only for "on"; turning it off sends
            // nothing.
            if(mCurrentModule instanceof PhotoModule && value.equals("on")){
                sendEmptyMessageToUI(19);
            }
        }else if(key.equalsIgnoreCase("pref_camera_first_use_hint_shown_key")){
        }else if(key.equalsIgnoreCase("pref_camera_screen_brightness_key")){
            doSetScreenBrightness();
        }else if(key.equalsIgnoreCase("pref_video_first_use_hint_shown_key")){
        }else if(key.equalsIgnoreCase("pref_camera_capturemode_help_entries")){
        }else if(key.equalsIgnoreCase("pref_camera_jpegquality_key")){
        }else if(key.equalsIgnoreCase("pref_camera_shutter_sound_key")){
        }else if(key.equalsIgnoreCase("pref_camera_photoframe_key")){
        }else if(key.equalsIgnoreCase("pref_camera_id_key")){
            // A camera id that differs from the current one asks the interpreter to start an id
            // switch; the same id is ignored.
            if (value != null) {
                int id = Integer.parseInt(value);
                if(mCameraId!=id){
                    mInterpreter.onCameraIdSelected();
                }
            }
        }else if(key.equalsIgnoreCase("pref_camera_touch_shutter_key")){
        	doTouchShutter(value);
        }else if(key.equalsIgnoreCase("pref_camera_fast_capture_key")){
        }else if(key.equalsIgnoreCase("pref_camera_private_capture_key")){
        }else if(key.equalsIgnoreCase("pref_camera_time_watermark_key")){
        	doSetTimeWaterMark(value);
        }else if(key.equalsIgnoreCase("pref_camera_voice_shutter_key")){
        	handleAcousticRecognition(value);
        }else{
            Log.i(TAG,"invalide key ");
        }
    }
    /**
     * Only logs the new watermark value.
     */
    private void doSetTimeWaterMark(String value){
    	Log.d(TAG, "doSetTimeWaterMark----" + value);
    }
    /**
     * Needs a bound module; no null check is made.
     */
    private  void doTouchShutter(String value){
    	mCurrentModule.doTouchShutter(value);
    }
    /**
     * Brightness is always read back from settings, so it ignores the value passed with the
     * change.
     */
    private void doSetScreenBrightness(){
        String brightness=mSetting.getPreferenceValueFromKey("pref_camera_screen_brightness_key");
        mProxyInterface.setScreenBrightness(brightness);
    }
    // Simulating CameraID switched: store the other camera id in the camera id preference
    private void syncCameraIdPreference(){
        // Stores the other of two ids: 0 becomes 1, and 1 becomes 0.
        int modify =(mCameraId +1)%2;
        mSetting.setPreferenceValueToKey("pref_camera_id_key", String.valueOf(modify));
    }
    /**
     * "on" creates the helper and its recognition proxy once and starts it, "off" cleans up the
     * proxy and releases the helper, and any other value does nothing.
     */
    private void handleAcousticRecognition(String OnorOff){
    	if(OnorOff.equalsIgnoreCase("on")){
    		if(mVoiceHelper==null){
        		mVoiceHelper=new VoiceHelper();
        		mARecProxy = new ARecDownCallProxy(this,mInterpreter.GetContextMode()); 
        		mARecProxy.binderProxy(mDownCallProxy,mInterpreter,mSetting);
        		if(mVoiceHelper!=null){
                    mVoiceHelper.init(mContext, mARecProxy, this); 
                    mVoiceHelper.start();
        		}
        	}       	
        } else if(OnorOff.equalsIgnoreCase("off")){
        	if(mVoiceHelper!=null){
        		mARecProxy.cleanARecDownCallProxy();
        		mVoiceHelper.release();
        		mVoiceHelper = null;
        	}
        }
    }
    public void PauseAcousticRecognition(){
    	  if(mVoiceHelper!=null){
    		  mVoiceHelper.pause();
    	  }
    }
    /**
     * Skipped while an overlay view is showing; otherwise sets status 128 and starts a visible
     * countdown.
     */
    @Override
    public void triggerCounterDown(int sec){
        if(!mUI.getOverlyViewShowing()){
            mStatusManager.onDeviceStatusChanged(128, mCameraId);
            if(mUI != null){
                mUI.startCountDown(sec, true);
            }
        }
    }
    /**
     * Voice helper states go to the UI as commands 119, 204 and 205, with the value in arg1.
     */
    @Override
    public void onNotifytVoiceStatus(boolean haveVoice){
    	sendMessageToUI(119, (haveVoice?1:0), 0, null);
    }
    @Override
    public void onNotifyVoiceInitStatus(int status){
        sendMessageToUI(204,status,0,null);
    }
    @Override
    public void onNotifyVoiceErrorStatus(int value){
        sendMessageToUI(205,value,0,null);
    }
    public void showBottomTopBar(){
        mUI.showBottomTopBar();
    }
    @Override
    public void onModeEnter(){
        sendMessageToUI(500, 0, 0, null);
    }
    @Override
    public void onModeExit(){
        sendMessageToUI(501, 0, 0, null);
    }
    /**
     * Only when the shutter is accessible and no overlay is showing. Both the capture and video
     * checks lead to a shutter click, so a finger down acts like a press on either kind of mode.
     */
    @Override
    public void onFingerDown(){
    	int mode=mInterpreter.GetContextMode().getExtendedModeTag();
        if(mStatusManager.isShutterClickAccessible() && !mUI.getOverlyViewShowing()){
	        if(canFingerCapture(mode)){
	        	mCurrentModule.onShutterButtonClick(null);
	        }else if(canFingerVideo(mode)){
	        	mCurrentModule.onShutterButtonClick(null);
	        }
        }
    }
    @Override 
    public void onFingerUp(){ 	
    }
    /**
     * True when the finger preference is "on", the system switch is "1" and the mode tag is
     * neither 2 nor 7; canFingerVideo covers modes 2 and 7.
     */
    public boolean canFingerCapture(int mode){
    	boolean ret = false;
    	String fingerValue=mSetting.getPreferenceValueFromKey("pref_camera_finger_capture_key");
        String systemValue =SettingUtils.getFingerSwithValueFromSystem();
        // When ProductConfig's product check is false, the system switch is treated as on.
        if(!ProductConfig.isQiKuProduct()){
        	systemValue="1";
        }
        Log.i(TAG, "----jdoe---fingerValue: "+fingerValue+",---mode: "+mode+",--systemValue:"+systemValue);
    	if(("on".equalsIgnoreCase(fingerValue))&&"1".equalsIgnoreCase(systemValue) && mode != 2 && mode != 7){
    		ret = true;
    	}
    	return ret;
    }
    /**
     * Keeps the level so firstPreviewReceived can replay it, then applies it at once.
     */
    public void setBatteryLevel(int level,boolean isCharging ) {
        mBatteryLevel=level;
        mBatteryCharging=isCharging;
        this.onBatteryLevelChanged(mBatteryLevel,mBatteryCharging);
    }
    //-------------------------------------------------sdchange --------------------------------
    // Storage hint related.
    //////////////////////////////
    public static   void updateStorageSpaceAndHint() {
        // Refreshes the shared free-space value and shows the hint 200 ms later through the static
        // handler.
        Storage.mStorageSpace = Storage.choiceAvailableSpace(mContext);
        mStorageHandler.sendEmptyMessageDelayed(UPDATE_STORAGE_HINT, 200);
    }
    public static   void updateStorageHint() {
        // Shows the hint for the last computed space without recomputing it.
        Log.d(TAG,"updateStorageHint"+"------"+"Storage.mStorageSpace = "+Storage.mStorageSpace);
        updateStorageHint(Storage.mStorageSpace);
    }
    /**
     * Negative values from -1 to -5 map to fixed error strings. Space of at most 52428800 bytes
     * (50 MiB) goes to checkStorageAvailable. Larger space shows the remain toast only when the SD
     * path has changed, and dismisses it 2 s later.
     */
    private static void updateStorageHint(long storageSpace) {
        String message = null;
        if(storageSpace == -1L) {
            message = mContext.getString(R.string.no_storage);
        } else if (storageSpace == -2L) {
            message = mContext.getString(R.string.preparing_sd);
        } else if (storageSpace == -3L) {
            message = mContext.getString(R.string.access_sd_fail);
        } else if (storageSpace == -4L) {
            message = mContext.getString(R.string.un_mount);;
        } else if (storageSpace == -5L) {
            message = mContext.getString(R.string.read_only);
        } else if (storageSpace <= 52428800L) {
            checkStorageAvailable(storageSpace);
        } else if(Storage.SdCardPathHasChanged){//sd rm tip
        	Util.showRemainToast(mContext,message);
            mStorageHandler.sendEmptyMessageDelayed(DISMISS_TOAST, 2000);
        }
        // The error toast is suppressed while the SD path-change flag is set.
        if(message != null && !Storage.SdCardPathHasChanged){
        	Util.showRemainToast(mContext,message);
        }
    }
    /**
     * Converts bytes to whole MiB. For example, 41943040 bytes is 40 MiB, which is over 30 and at
     * most 50, so the may-fail toast shows and is dismissed after 2 s. At 20 MiB nothing is shown
     * or dismissed.
     */
    private static void checkStorageAvailable(long freeStorage){
        long REMAIN_SPACE_HINT=30;//30M
        long REMAIN_SPACE_MAY_SAVE_FAILED=50;
        long freeMb  = (freeStorage / (1024 * 1024));
        if(freeMb > REMAIN_SPACE_HINT){
            if (freeMb <= REMAIN_SPACE_MAY_SAVE_FAILED){
                    Util.showRemainToast (mContext,mContext.getString(R.string.storage_less_then_may_save_failed));
                    mStorageHandler.sendEmptyMessageDelayed(DISMISS_TOAST, 2000);
            }else {
            // Clear the space full hint.
                Util.dismissRemainToast();
            }
        }
    }
    /**
     * Reads the generator, so during a switch this can already be the new module while
     * mCurrentModule is still the old one.
     */
    @Override
    public CameraModule   getCurModule(){
        return mGenerator.getCurrentModule();
      }
     
      /**
       * Returns null when no storage manager exists.
       */
      public byte[] getJpegData(Uri uri) {
          return (mStorageManager!=null? mStorageManager.getImageData(uri):null);
      }

    //-------------------------------------------------end of sdchange -------------------------
    private class  MainHandler extends  Handler{
         /**
          * Runs on the constructing thread's looper. The pending flag is cleared before the
          * switch, so a request during the new transition is queued again instead of being lost.
          */
         @Override
         public void handleMessage(android.os.Message msg) {
            Log.i(TAG,"handleMessage what="+msg.what);
            switch(msg.what){
            case SWITCH_TO_PENDING_MODE:
                mNeedSwitchMode=false;
                if(mInterpreter!=null)
                    mInterpreter.swtichToNewModule(mPendingModeIndex);
                break;
            case SCEDULER_FINISH_DOME:
                mCurrentModule.onScedulerFinishedDone(); 
                break;
            default:
                Log.v(TAG, "Unhandled message: " + msg.what);
                break;
            }
        }
    }
    /**
     * Only marks a switch as pending while switching or when switching is not allowed; the index
     * used later is whatever mPendingModeIndex holds.
     */
    @Override
    public void setSwitchCaptureMode(int modeindex) {
        if(!mNeedSwitchMode && (isContextSwitching() || !mStatusManager.isContextSwitchAccessible())){
            Log.d(TAG,  "setSwitchCaptureMode" + "---" + "modeindex = " +  modeindex);
            mNeedSwitchMode = true;
        }
    }
    
    @Override
    public void onSkyWindowStateChanged(int state) {
        if(mCurrentModule != null){
            mCurrentModule.onSkyWindowStateChanged(state);
        }
    }
    /**
     * With an overlay showing, the dual-camera tip is hidden and false is returned; otherwise the
     * status manager decides.
     */
    @Override
    public boolean isDulCameraCheck(){
        boolean ret=false;
        if(mUI.getOverlyViewShowing()){
            mUpCallProxy.showDualCameraCoveredTips(false);
        }else{
           ret=mStatusManager!=null?mStatusManager.isDulCameraCheck():false;
        }
        return ret;
    }
    /**
     * With an overlay showing, the HDR indicator is set to "close" and false is returned;
     * otherwise the status manager decides.
     */
    @Override
    public boolean isHDRCheck(){
        boolean ret=false;
        if(mUI.getOverlyViewShowing()){
            mUpCallProxy.showHdr("close");
        }else{
           ret=mStatusManager!=null?mStatusManager.isHDRCheck():false;
        }
        return ret;
    }
    @Override
    public void onEVControlProcessing(boolean processing) {
        mCurrentModule.onEVControlProcessing(processing);
    }
    /**
     * Takes effect at the next first preview, which consumes and clears it.
     */
    public void setNeedFastCaptureFlag(boolean flag){
        mNeedFastCapture=flag;
    }  
    /**
     * Video finger capture ignores the finger preference and needs only the system switch "1" and
     * mode tag 2 or 7.
     */
    public boolean canFingerVideo(int mode){
    	boolean ret = false;
        String systemValue = SettingUtils.getFingerSwithValueFromSystem();
        if(!ProductConfig.isQiKuProduct()){
        	systemValue="1";
        }
        Log.i(TAG, "----jdoe---fingerValue: ,---mode: "+mode+",--systemValue:"+systemValue);
        if("1".equalsIgnoreCase(systemValue) && (mode == 2 || mode == 7) ){
        	ret = true;
        }
        return ret;
    }
    
    public String getCameraStoragePath(){
        return mStorageManager.getStorageDir();
    }

    /**
     * Callback contracts for listeners that register with the scheduler: first preview, full
     * storage, module change and camera-id change.
     */
    public interface  SchedulerFirstPreviewNotifyInterface{
        public void  notifyFirstPreviewArrived();
    }
    public interface  SchedulerStorageNotifyInterface{
        public void  notifyStorageSpaceFull();
    }

    public interface  SchedulerModuleNotifyInterface{
        public void  notifyModuleChanged(ContextModeTag  mode);
    }
    public interface  SchedulerIdNotifyInterface{
        public void  notifyCameraIDChanged(int id);
    }
}
