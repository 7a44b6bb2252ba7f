/*
 * Drives one camera session. EnterCameraContext starts a background thread whose CameraContextRun,
 * empty here and filled in by subclasses, opens the device and starts preview. Each stage is
 * broadcast to registered listeners through handleContextCallBack. The camera id, mode and both
 * device proxies are static, so a context created later, such as one that switches cameras, works
 * on the devices an earlier context opened. WaitCameraContextDone joins the start-up thread, and
 * onPause announces cleanup to listeners before it releases the main device and the secondary
 * device opened with id 2.
 */
package com.android.captureme.context;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.CameraPerformanceTestFile;

import com.android.captureme.CameraDisabledException;
import com.android.captureme.CameraHardwareException;
import com.android.captureme.DrvOperator.CameraHolder;
import com.android.captureme.DrvOperator.CameraManager;
import com.android.captureme.Scheduler.ContextModeTag;
import com.android.captureme.glui.CameraScreenNail;
import com.android.gallery3d.common.ApiHelper;
import com.android.gallery3d.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class BaseCameraContext {

    public final String TAG = "BaseCameraContext";
    /**
     * Static fields are shared by every instance and subclass, so they outlive a single context
     * object and hold the last opened id, mode and devices.
     */
    protected static int mCameraId;
    protected static int mMode;
    /**
     * True only while a secondary device is open for the current mode; it decides whether
     * CONNECTED listeners receive mCameraDeviceSub or null.
     */
    protected static boolean mNeedCameraDeviceSub = false;
    protected static CameraManager.CameraProxy mCameraDevice;
    protected static CameraManager.CameraProxy mCameraDeviceSub;
    /**
     * Milliseconds the CameraHolder is asked to keep the device when onPause is called with a
     * delay requested.
     */
    private final int KEEP_CAMERA_TIMEOUT = 1000;  // 1s
    protected Camera.Parameters mInitialParams;
    protected CameraScreenNail mCameraScreenNail;
    protected CameraContextDependentInterface mInterfaceProxy;
    /**
     * Copy-on-write list, so the dispatch loop iterates over a snapshot and is not disturbed when
     * listeners are added or cleared from another thread during a dispatch.
     */
    protected CopyOnWriteArrayList <CameraContextCallbackInterface> mStatusLisener =
             new CopyOnWriteArrayList<CameraContextCallbackInterface>();
    /**
     * Held as Object and cast to SurfaceTexture when handed to the device; once set, it is reused
     * by later StartPreview calls on this instance.
     */
    protected Object mSurfaceTexture;
    protected Thread mThread;

    // listeners callback
    protected final int CC_CB_BEGIN_TO_START                = 1  << 0;
    /**
     * Each status is a distinct bit, but handleContextCallBack compares with ==, so exactly one
     * status is dispatched per call and a combination of bits matches no branch.
     */
    protected final int CC_CB_CONNECTED                     = 1  << 1;
    protected final int CC_CB_PREPARE_TO_OPEN               = 1  << 2;
    protected final int CC_CB_STARTED                       = 1  << 3;
    protected final int CC_CB_CONNECT_FAILED                = 1  << 4;
    protected final int CC_CB_BEGIN_TO_CLEAN_CAMERACONTEXT  = 1  << 5;
    protected final int CC_CB_DISCONNECTED                  = 1  << 6;

    /**
     * Supplied by the caller of EnterCameraContext; the start-up thread reads the camera id, mode,
     * preview container and orientation from it.
     */
    public interface CameraContextDependentInterface {
        public int getCameraId();
        public CameraScreenNail getPreviewContainer();
        public int getPreviewOrientation();
        public ContextModeTag getContextMode();
        public void waitPreviewCopyReady();
        public void notifySwitchId(int ID);
    }

    /**
     * Receives each stage of the session; only PrepareToOpenCameraContext returns a value, and
     * that value can stop the device from being opened.
     */
    public interface  CameraContextCallbackInterface {
        public void BeginToStartCameraContext();

        public void CameraContexConnected(CameraManager.CameraProxy device, CameraManager.CameraProxy DevSub);

        public boolean PrepareToOpenCameraContext();

        public void CameraContextStarted();

        public void CameraContextConnectFailed();

        public void BeginToCleanCameraContext();

        public void CameraContextDisconnected(int currentCameraID);
    }

    /**
     * Calls the matching method on every listener in registration order and returns true unless
     * PREPARE_TO_OPEN is dispatched. In that case each listener's answer overwrites the previous
     * one, so the last listener decides. With no listeners it returns true, and an unknown status
     * is only logged.
     */
    protected boolean handleContextCallBack(int status) {
        Log.i(TAG, "the context is at " + status + " now ");
        boolean ret = true;

        for (CameraContextCallbackInterface Listener : mStatusLisener) {
            if (CC_CB_BEGIN_TO_START == status) {
                Listener.BeginToStartCameraContext();
            } else if (CC_CB_CONNECTED == status) {
                if (mNeedCameraDeviceSub == true) {
                    Listener.CameraContexConnected(mCameraDevice, mCameraDeviceSub);
                } else {
                    Listener.CameraContexConnected(mCameraDevice, null);
                }
            } else if (CC_CB_PREPARE_TO_OPEN == status) {
                ret = Listener.PrepareToOpenCameraContext();
            } else if (CC_CB_STARTED == status) {
                Listener.CameraContextStarted();
            } else if (CC_CB_CONNECT_FAILED == status) {
                Listener.CameraContextConnectFailed();
            } else if (CC_CB_BEGIN_TO_CLEAN_CAMERACONTEXT == status) {
                Listener.BeginToCleanCameraContext();
            } else if (CC_CB_DISCONNECTED == status) {
                Listener.CameraContextDisconnected(mCameraId);
            }
        }

        return ret;
    }

    /**
     * Blocks the caller until the start-up thread finishes, then clears mThread so a second call
     * returns at once. The container's wake-up flag is true only for the duration of the join and
     * is reset to false after it. An interrupt is printed, and mThread is still cleared.
     */
    public void WaitCameraContextDone() {
        if (mThread != null) {
            try {
                // wake up getSurfacetexture operation which parameter is true
                mCameraScreenNail = mInterfaceProxy.getPreviewContainer();
                if (mCameraScreenNail != null) {
                    mCameraScreenNail.wakeUpGetSurfaceTexture(true);
                }
                mThread.join();
                if (mCameraScreenNail != null) {
                    mCameraScreenNail.wakeUpGetSurfaceTexture(false);
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            mThread = null;
        }
        Log.i(TAG, "leave join WaitCameraContextDone");
    }

    /**
     * With disconnect false, listeners only hear of the cleanup and both devices are kept.
     * BEGIN_TO_CLEAN is dispatched first so that listeners, such as a strategy that pauses the
     * mode context synchronously, finish before the devices go away. DISCONNECTED fires only when
     * a main device existed.
     */
    public void onPause(boolean disconnect, boolean needDelay) {

        Log.d(TAG, "onPause------disconnect = " + disconnect + ", needDelay = " + needDelay);

        handleContextCallBack(CC_CB_BEGIN_TO_CLEAN_CAMERACONTEXT);
        Log.d(TAG, "onPause------mCameraDevice = " + mCameraDevice + ", mCameraDeviceSub = " + mCameraDeviceSub);

        // When a delayed release is requested, keep the camera device in
        // CameraHolder for a short while before it is released.
        if (mCameraDevice != null && disconnect) {
            if (needDelay) {
                CameraHolder.instance().keep(KEEP_CAMERA_TIMEOUT);
            }
            mCameraDevice.setZoomChangeListener(null);
            if (ApiHelper.HAS_FACE_DETECTION) {
                mCameraDevice.setFaceDetectionListener(null);
            }
            mCameraDevice.setErrorCallback(null);
            CameraHolder.instance().release(mCameraId);
            mCameraDevice = null;
            handleContextCallBack(CC_CB_DISCONNECTED);
        }

        if (mCameraDeviceSub != null && disconnect) {
            mCameraDeviceSub.stopPreview();
            mCameraDeviceSub.setZoomChangeListener(null);

            if (ApiHelper.HAS_FACE_DETECTION) {
                mCameraDeviceSub.setFaceDetectionListener(null);
            }

            mCameraDeviceSub.setErrorCallback(null);
            // Id 2 matches the id EnterCameraContext uses to open the secondary device; it is not
            // the value of mCameraId.
            CameraHolder.instance().release(2);
            mCameraDeviceSub = null;
        }

    }

    /**
     * Starts a new start-up thread on each call. An earlier thread still in mThread is replaced
     * without being joined, so WaitCameraContextDone then waits only for the newest one.
     */
    public void EnterCameraContext(CameraContextDependentInterface DevProxy) {
        mInterfaceProxy = DevProxy;
        mThread = new CameraContextStartUpThread();
        if (mThread != null) mThread.start();
    }

    private class CameraContextStartUpThread extends Thread {

        /**
         * Checked once, before CameraContextRun starts; setting it after that point does not stop
         * a run in progress.
         */
        private volatile boolean mCancelled;

        public void cancel() {
            mCancelled = true;
        }

        /**
         * Both checked exceptions from the run become CONNECT_FAILED callbacks on this thread;
         * runtime exceptions are not caught.
         */
        @Override
        public void run() {
            try {
                Log.e(TAG, "CameraContextStartUpThread--------mCancelled  = " + mCancelled);
                if (!mCancelled) CameraContextRun();
            } catch (CameraHardwareException e) {
                handleContextCallBack(CC_CB_CONNECT_FAILED);
            } catch (CameraDisabledException e) {
                handleContextCallBack(CC_CB_CONNECT_FAILED);
            }
        }
    }

    /**
     * Runs on the start-up thread; subclasses override it and call this first.
     */
    protected void CameraContextRun() throws CameraHardwareException,
           CameraDisabledException {
        Log.i(TAG, "begin CameraContextRun");
    }

    public CameraManager.CameraProxy getCameraProxy() {
        return mCameraDevice;
    }

    public void onCameraContextDestroy() {
        cleanInterfaceListener();
    }

    /**
     * Null is ignored, but duplicates are kept: a listener added twice is called twice for each
     * status.
     */
    public void setInterfaceListener(CameraContextCallbackInterface StatusLisener) {
        if (StatusLisener != null) {
            mStatusLisener.add(StatusLisener);
        }
    }

    /**
     * Reached only through onCameraContextDestroy; after it, no status reaches any listener until
     * new ones are added.
     */
    private void cleanInterfaceListener() {
        mStatusLisener.clear();
    }

    /**
     * Requires mCameraDevice and mInterfaceProxy to be set, which EnterCameraContext ensures after
     * a successful open. The container is sized in display orientation: a 1280x720 preview at 90
     * or 270 degrees gives 720x1280, while at 0 or 180 it stays 1280x720.
     */
    protected void StartPreview() {
        Log.d(TAG, "StartPreview------begin!");
        mInitialParams = mCameraDevice.getParameters();
        mCameraScreenNail = mInterfaceProxy.getPreviewContainer();
        // Set orientation of preview
        int orientation = mInterfaceProxy.getPreviewOrientation();
        if (ApiHelper.HAS_SURFACE_TEXTURE) {
            if (mSurfaceTexture == null) {
                Camera.Size Previewsize = mInitialParams.getPreviewSize();

                // initialize the cameraScreenNail texts
                if (orientation % 180 == 0) {
                    mCameraScreenNail.setSize(Previewsize.width, Previewsize.height);
                } else {
                    mCameraScreenNail.setSize(Previewsize.height, Previewsize.width);
                }

                CameraPerformanceTestFile.BeginTrace("acquireSurfaceTexture");
                // A texture is acquired only when the container has no valid one; the first call
                // on an instance then caches it in mSurfaceTexture.
                if (!mCameraScreenNail.hasValidedText()) {
                    mCameraScreenNail.acquireSurfaceTexture();
                }
                Log.d(TAG, "StartPreview------1111111!");
                mSurfaceTexture = mCameraScreenNail.getSurfaceTexture();
                Log.d(TAG, "StartPreview------222222!");
                CameraPerformanceTestFile.endTrace("acquireSurfaceTexture");
            } else {
                // The check compares against the unrotated preview size. So at 90 degrees a
                // container that is already 720x1280, against a 1280x720 preview, still enters and
                // is set to 720x1280 again.
                Camera.Size Previewsize = mInitialParams.getPreviewSize();
                if (mCameraScreenNail.getWidth() != Previewsize.width
                    || mCameraScreenNail.getHeight() != Previewsize.height) {
                    if (orientation % 180 == 0) {
                        mCameraScreenNail.setSize(Previewsize.width, Previewsize.height);
                    } else {
                        mCameraScreenNail.setSize(Previewsize.height, Previewsize.width);
                    }
                }
            }

            // reset display orientation
            mCameraDevice.setDisplayOrientation(orientation);

            mCameraDevice.setPreviewTextureAsync((SurfaceTexture) mSurfaceTexture);
        } else {
            // Without surface texture support, only the orientation is set and no preview target
            // is attached here.
            mCameraDevice.setDisplayOrientation(orientation);
        }
        mCameraDevice.startPreviewAsync();
        Log.d(TAG, "StartPreview------end!");
    }

    /**
     * Starts the secondary device only, and does nothing when no secondary device is open.
     */
    protected void startPreview2() {
        Log.d(TAG, "startPreview2-----begin!");
        if (mCameraDeviceSub != null) {
            mCameraDeviceSub.startPreviewAsync();
        }
        Log.d(TAG, "startPreview2-----end!");
    }
}
