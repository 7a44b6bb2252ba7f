/*
 * Base for the camera UI, which splits work between two handlers: a worker HandlerThread started
 * in the constructor and a UI handler bound to the constructing thread's looper. Inflation passes
 * from worker to UI. CameraViewBase.init posts CMD_INFLATE_VIEW, the worker runs onInflate and
 * posts CMD_INFLATE_FINISH, and the UI handler then runs onInflatefinish. All other codes reach
 * the subclass through onHandlerUIMessage or onHandlerWorkingMessage. Public fields hold the
 * context, root views, settings, proxies and launch mode shared with subclasses, and onDestroy
 * tears both handlers down.
 */
package com.android.captureme.uipackage.base;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.CameraPerformanceTestFile;
import android.util.GuidePreferManager;
import android.util.Log;
import android.view.ViewGroup;

import com.android.captureme.Scheduler.ContextModeTag;
import com.android.captureme.Scheduler.ContextSchedulerOutInterfaceForUi;
import com.android.captureme.Scheduler.DownCallProxy;
import com.android.captureme.glui.CameraScreenNail;
import com.android.captureme.setting.CameraSettingOutInterface;
import com.android.captureme.uipackage.CameraUI;
import com.android.captureme.uipackage.CameraUiOutStatus;
import com.android.captureme.uipackage.CameraUiProxy;
import com.android.captureme.uipackage.UICommand;

public abstract class CameraUIBase implements CameraUI {
    /**
     * Counts calls to notifyOnInflateFinish; only onDestroy resets it.
     */
    private int mInflateCount;

    public boolean mIsInflate;
    protected WorkingHandler mWorkingHandler;

    /**
     * Created with the object, started in the constructor and set to null by onDestroy.
     */
    protected HandlerThread mWorkThread = new HandlerThread("CameraUIBase");

    public Context mContext;

    public CameraUiOutStatus mOutStatusListener;
    public GuidePreferManager mGuidePreferManager;

    public ViewGroup mDynamicRoot;
    public ViewGroup mRootView;
    public ViewGroup mSideView;


    public CameraSettingOutInterface mCameraSettings;
    public DownCallProxy mDownListener;
    public CameraScreenNail mCameraScreenNail;
    public CameraUiProxy mUIProxy;

    public ContextSchedulerOutInterfaceForUi mScheduerProxy;

    public Camera.Parameters mParameter;
    public int mCameraId;

    public boolean mVirtualKeyBarShow;
    public int mLaunchMode;
    public ContextModeTag mCaptureMode;
    public Rect mRenderArea;
    public int mOrientation;
    public boolean isParameterReady = false;

    public CameraUIBase(){
        // mWorkingHandler has no initializer, so it is always null here and the thread is always
        // started. Field initializers such as mUIHandler have already run by the time this body
        // executes.
        if (mWorkingHandler == null) {
            CameraPerformanceTestFile.BeginTrace("mWorkThread.start");
            mWorkThread.start();
            CameraPerformanceTestFile.endTrace("mWorkThread.start");
            CameraPerformanceTestFile.BeginTrace("mWorkingHandler.start");
            // getLooper waits until the started thread has prepared its looper, so this handler's
            // messages run on the worker thread.
            mWorkingHandler = new WorkingHandler(mWorkThread.getLooper());
            CameraPerformanceTestFile.endTrace("mWorkingHandler.start");
        }
        mUIProxy = new CameraUiProxy();
    }

    //inner Class
    private class WorkingHandler extends Handler {

        WorkingHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case UICommand.CMD_INFLATE_VIEW:
                    CameraViewBase cameraView = (CameraViewBase) msg.obj;
                    CameraPerformanceTestFile.BeginTrace("inflate object"+cameraView.toString());
                    // This runs on the worker thread. Work that needs the UI thread belongs in
                    // onInflatefinish, which runs on the UI thread when the message posted next is
                    // handled.
                    cameraView.onInflate();
                    CameraPerformanceTestFile.endTrace("inflate object"+cameraView.toString());
                    mUIHandler.obtainMessage(UICommand.CMD_INFLATE_FINISH,cameraView).sendToTarget();
                    break;
                default:
                    onHandlerWorkingMessage(msg);
                    break;
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread running the
     * constructor, so a CameraUIBase must be created on a thread that has a looper, or
     * construction throws.
     */
    protected Handler mUIHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case UICommand.CMD_INFLATE_FINISH:
                    CameraViewBase cameraView = (CameraViewBase) msg.obj;
                    CameraPerformanceTestFile.BeginTrace("after inflate object"+cameraView.toString());
                    cameraView.onInflatefinish();
                    CameraPerformanceTestFile.endTrace("after inflate object"+cameraView.toString());
                    break;
                // Every other code is unpacked into its four fields and handed to the subclass.
                default:onHandlerUIMessage(msg.what,msg.arg1,msg.arg2,msg.obj);
            }
        }
    };

    protected abstract void onHandlerUIMessage(int what, int arg1, int arg2, Object obj);
    protected abstract void onHandlerWorkingMessage(Message msg);

    public void sendMessageToUi(int what, int arg1, int arg2, Object obj){
        mUIHandler.obtainMessage(what,arg1,arg2,obj).sendToTarget();
    }

    public void sendEmptyMessageToUi(int what){
        mUIHandler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageToUiDelay(int what, long delay){
        mUIHandler.sendEmptyMessageDelayed(what,delay);
    }

    public void sendMessageToUiDelay(int what, int arg1, int arg2, Object obj,long delay){
        Message msg = mUIHandler.obtainMessage(what,arg1,arg2,obj);
        mUIHandler.sendMessageDelayed(msg,delay);
    }

    /**
     * Removes pending messages with this code, delayed ones included, from the UI handler only;
     * the worker queue is left as it is.
     */
    public void removeMessage(int what){
        mUIHandler.removeMessages(what);
    }


    public void sendMessageToWorkingThread(int what, int arg1, int arg2, Object obj){
        mWorkingHandler.obtainMessage(what,arg1,arg2,obj).sendToTarget();
    }

    // launch mode flag 0x8: image capture request, 0x10: the other external request
    public boolean isExternalCalled(){
        // Either bit 0x8 or bit 0x10 makes the launch external. For example, mLaunchMode 0x18 or
        // 0x10 gives true, and 0x4 gives false.
        return (mLaunchMode & 8) == 8
                ||(mLaunchMode & 0x10) == 16;
    }

    public boolean isThirdImageCapture(){
        // Checks only bit 0x8, so 0x10 alone counts as external but not as a third-party image
        // capture.
        return (mLaunchMode & 8) == 8;
    }

    public void notifyOnInflateFinish() {
        // On either branch the listener fires only when the count reaches exactly 2. A third or
        // later call only raises the count, and onDestroy resets it to 0.
        mInflateCount++;
        Log.w("UIBase","------notifyOnInflateFinish---mInflateCount"+mInflateCount);
        if(isExternalCalled()) {
            if(mInflateCount == 2) {
                mOutStatusListener.onDeflateFinished();
                mIsInflate = true;
            }
        } else {
            if(mInflateCount == 2) {
                mOutStatusListener.onDeflateFinished();
                mIsInflate = true;
            }
        }
    }

    @Override
    public void onDestroy(){
        // Pending messages are dropped first, then quitSafely ends the thread. Afterwards
        // mWorkingHandler is null, so sendMessageToWorkingThread or CameraViewBase.init on this
        // object would throw NullPointerException.
        mWorkingHandler.removeCallbacksAndMessages(null);
        mUIHandler.removeCallbacksAndMessages(null);
        mWorkThread.interrupt();
        mWorkThread.quitSafely();
        mWorkThread = null;
        mWorkingHandler = null;
        mInflateCount = 0;
    }

}
