/*
 * Turns voice-helper commands into camera actions. Each do* callback posts a message code to
 * MainHandler, which runs the matching handle* method on the Looper of the thread that built this
 * object. Registering for module changes keeps mCurMode current. When an action needs another
 * module or camera first, it registers as a context listener, asks the dependent interface to
 * switch, and finishes the action in notifyFirstPreviewArrived; binderProxy must run before any
 * message touches the three bound dependencies.
 */
package com.android.captureme.Scheduler;

import android.os.Handler;
import android.os.Message;

import com.android.captureme.context.BaseModeContext;
import com.android.captureme.externalinput.VoiceHelperDependentInterface;
import com.android.captureme.setting.CameraSettingOutInterface;
import com.android.captureme.setting.ModePicker;
import com.android.gallery3d.util.Log;

public class ARecDownCallProxy implements ContextScheduler.SchedulerFirstPreviewNotifyInterface, ContextScheduler.SchedulerModuleNotifyInterface, VoiceHelperDependentInterface {
    private ARecDownCallProxyDependentInterface mModuleProxyInterface;
    private CameraSettingOutInterface mSetting;
    private DownCallProxy mUiDownCallProxy;
    public final String TAG;
    /**
     * The codes are single bits (1, 2, 4 up to 64) and match the values the do* methods post and
     * MainHandler switches on; the countdown length 3 matches the interval value.
     */
    private final int AR_DELAY_TRIGGER_INTERVAL;
    private final int AR_DOWNCALL_DO_BEAUTY_PARAM_ADJUST;
    private final int AR_DOWNCALL_DO_RECORD;
    private final int AR_DOWNCALL_DO_SELF_CAPTURE;
    private final int AR_DOWNCALL_DO_SNAP;
    private final int AR_DOWNCALL_DO_SWITCH_ID;
    private final int AR_DOWNCALL_DO_SWITCH_MODE;
    private final int AR_DOWNCALL_DO_SWITCH_PP_MODE;
    private ContextScheduler mOwner;
    private ContextModeTag mCurMode;
    private Handler mHanlder;

    public ARecDownCallProxy(ContextScheduler owner, ContextModeTag Mode) {
        this.TAG = "BaseProxyInterface";
        this.AR_DELAY_TRIGGER_INTERVAL = 3;
        this.AR_DOWNCALL_DO_SNAP = 1;
        this.AR_DOWNCALL_DO_RECORD = 2;
        this.AR_DOWNCALL_DO_SWITCH_ID = 4;
        this.AR_DOWNCALL_DO_SWITCH_MODE = 8;
        this.AR_DOWNCALL_DO_SWITCH_PP_MODE = 16;
        this.AR_DOWNCALL_DO_BEAUTY_PARAM_ADJUST = 32;
        this.AR_DOWNCALL_DO_SELF_CAPTURE = 64;
        this.mOwner = owner;
        this.mCurMode = Mode;
        // This registration lets notifyModuleChanged replace mCurMode on every module change;
        // cleanARecDownCallProxy removes it.
        this.mOwner.registerModuleListener(this);
        // A Handler built without a Looper binds to the constructing thread's Looper, so every
        // handle* method runs there and not on the voice caller's thread.
        this.mHanlder = new MainHandler(this);
    }

    /**
     * Until this runs the three dependency fields are null, so a handled message that reaches one
     * of them throws a NullPointerException.
     */
    public void binderProxy(DownCallProxy downProxy, ARecDownCallProxyDependentInterface proxy, CameraSettingOutInterface setting) {
        this.mModuleProxyInterface = proxy;
        this.mUiDownCallProxy = downProxy;
        this.mSetting = setting;
    }

    public void cleanARecDownCallProxy() {
        this.mOwner.unregisterModuleListener(this);
        this.mOwner.unregisterContextListener(this);
    }

    @Override // com.android.captureme.Scheduler.ContextScheduler.SchedulerFirstPreviewNotifyInterface
    public void notifyFirstPreviewArrived() {
        // Unregistering first makes the deferred action one-shot, so later first-preview events do
        // not repeat it.
        this.mOwner.unregisterContextListener(this);
        int module = this.mCurMode.getModeTag();
        // Mode tag 0 gets the same shutter click that handleVideoRecord gives directly in that
        // tag. Any other tag gets the 3-step countdown, as after a self-capture camera switch
        // under photo tag 1.
        if (module != 0) {
            this.mOwner.triggerCounterDown(3);
        } else {
            this.mUiDownCallProxy.onShutterButtonClick(null);
        }
    }

    @Override // com.android.captureme.Scheduler.ContextScheduler.SchedulerModuleNotifyInterface
    public void notifyModuleChanged(ContextModeTag mode) {
        this.mCurMode = mode;
    }

    @Override // com.android.captureme.externalinput.VoiceHelperDependentInterface
    public void doSnap() {
        this.mHanlder.sendEmptyMessage(1);
    }

    @Override // com.android.captureme.externalinput.VoiceHelperDependentInterface
    public void doRecord() {
        this.mHanlder.sendEmptyMessage(2);
    }

    @Override // com.android.captureme.externalinput.VoiceHelperDependentInterface
    public void doSwichCameraId() {
        this.mHanlder.sendEmptyMessage(4);
    }

    @Override // com.android.captureme.externalinput.VoiceHelperDependentInterface
    public void doSelfCapture() {
        this.mHanlder.sendEmptyMessage(64);
    }

    @Override // com.android.captureme.externalinput.VoiceHelperDependentInterface
    public void doSwitchPostprocessMode(String mode) {
        // The mode string travels in msg.obj for handleSwitchPPMode.
        this.mHanlder.sendMessage(this.mHanlder.obtainMessage(16, mode));
    }

    @Override // com.android.captureme.externalinput.VoiceHelperDependentInterface
    public void doChangeBeautyShotParam(String param, String value) {
        // The message is posted only while the extended tag is 4, the ContextModeTag default;
        // otherwise the request is dropped. For example, "plugin_skinsoften_level" gives arg1 6
        // and carries the value in obj.
        if (this.mCurMode.getExtendedModeTag() == 4) {
            this.mHanlder.obtainMessage(32, mapBeautyshotParmToType(param), 0, value).sendToTarget();
        }
    }

    /**
     * Matching ignores case: the photo name gives 1, the video name gives 0, and any other name
     * also gives 0. A null name throws.
     */
    private int mapStringModuleToIndex(String module) {
        int ret = 0;
        if (module.equalsIgnoreCase(BaseModeContext.MODE_NAME_PHOTO)) {
            ret = 1;
        } else if (module.equalsIgnoreCase(BaseModeContext.MODE_NAME_VIDEO)) {
            ret = 0;
        }
        return ret;
    }

    /**
     * An unknown name falls back to 5, the same type as slender face.
     */
    private int mapBeautyshotParmToType(String para) {
        int ret = 5;
        if (para.equalsIgnoreCase("plugin_slenderface_level")) {
            ret = 5;
        } else if (para.equalsIgnoreCase("plugin_skinsoften_level")) {
            ret = 6;
        } else if (para.equalsIgnoreCase("plugin_eyeenlargement_level")) {
            ret = 7;
        }
        return ret;
    }

    private void handleVideoRecord() {
        // Recognition is paused on both paths, before any switch or shutter click.
        this.mOwner.PauseAcousticRecognition();
        int module = this.mCurMode.getModeTag();
        // The listener is registered before the switch request so the new module's first preview
        // is not missed; the shutter click then comes from notifyFirstPreviewArrived.
        if (module != 0) {
            this.mOwner.registerContextListener(this);
            this.mModuleProxyInterface.doSwithcToModuel(0);
        } else {
            this.mUiDownCallProxy.onShutterButtonClick(null);
        }
    }

    private void handleCameraCapture() {
        this.mOwner.triggerCounterDown(3);
    }

    private void handleSwitchCameraId() {
        this.mModuleProxyInterface.doSwitchCameraId();
    }

    /**
     * Asking for video while the tag is 1 maps to 0 and switches, but asking for photo under tag 1
     * changes nothing.
     */
    private void handleSwitchModule(String mode) {
        int curModule = this.mCurMode.getModeTag();
        int moduleId = mapStringModuleToIndex(mode);
        if (curModule != moduleId) {
            this.mModuleProxyInterface.doSwithcToModuel(moduleId);
        }
    }

    private void handleSwitchPPMode(String value) {
        int curMode = this.mCurMode.getExtendedModeTag();
        // The preference is written only when the value maps to a different extended mode.
        if (ModePicker.mapModeValue(value) != curMode) {
            this.mSetting.setPreferenceValueToKey("pref_camera_cameramode_key", value);
        }
    }

    private void handleBeautyshotParam(String value, int type) {
        this.mUiDownCallProxy.onPPModeParaChanged(value, type);
    }

    private void handleSelfCapture() {
        int id = this.mOwner.getCameraId();
        // For any id other than 1, the code registers for the next first preview, switches the
        // camera, and leaves the follow-up action to notifyFirstPreviewArrived.
        if (id != 1) {
            this.mOwner.registerContextListener(this);
            this.mModuleProxyInterface.doSwitchCameraId();
            return;
        }
        this.mOwner.triggerCounterDown(3);
    }

    private class MainHandler extends Handler {
        private ARecDownCallProxy mProxy;

        public MainHandler(ARecDownCallProxy proxy) {
            this.mProxy = proxy;
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            Log.i("BaseProxyInterface", "handleMessage what=" + msg.what);
            // Codes posted with sendEmptyMessage leave obj null and arg1 0, so here only codes 16
            // and 32 carry data.
            String value = (String) msg.obj;
            int type = msg.arg1;
            switch (msg.what) {
                case 1:
                    ARecDownCallProxy.this.handleCameraCapture();
                    return;
                case 2:
                    ARecDownCallProxy.this.handleVideoRecord();
                    return;
                case 4:
                    ARecDownCallProxy.this.handleSwitchCameraId();
                    return;
                case 8:
                    ARecDownCallProxy.this.handleSwitchModule(value);
                    return;
                case 16:
                    ARecDownCallProxy.this.handleSwitchPPMode(value);
                    return;
                case 32:
                    ARecDownCallProxy.this.handleBeautyshotParam(value, type);
                    return;
                case 64:
                    ARecDownCallProxy.this.handleSelfCapture();
                    return;
                default:
                    Log.v("BaseProxyInterface", "Unhandled message: " + msg.what);
                    return;
            }
        }
    }
}
