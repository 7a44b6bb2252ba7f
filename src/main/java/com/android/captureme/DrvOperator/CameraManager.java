/*
 * Runs every android.hardware.Camera call, for all cameras, on one background HandlerThread, one
 * call at a time. cameraOpen opens a camera and returns a per-camera CameraProxy. Each proxy
 * method packs its operation into a Message (what = operation code, arg1 = camera id, arg2 or obj
 * = argument). CameraHandler reads that message and looks the Camera up in the shared mCamera
 * array. Blocking methods close the shared mSig gate, queue their message, then call waitDone,
 * which queues an UnlockRunnable behind it and waits up to WAIT_TIMEOUT for that runnable to
 * reopen the gate. A failed wait goes through checkTimeOutError to the camera's
 * CameraEventHandler, which calls the single registered ErrorCallback.
 */
package com.android.captureme.DrvOperator;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Util;
import android.view.SurfaceHolder;

import com.android.captureme.YLCamera;
import com.eldenex.mtkhelper.MTKHelper;
import com.eldenex.mtkhelper.MtkFBOriginalCallback;
import com.eldenex.mtkhelper.PanoramaCallback;
import com.eldenex.mtkhelper.PanoramaMVCallback;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Process-wide singleton whose arrays below are indexed by camera id and shared by every proxy and
 * by the handler thread.
 */
public class CameraManager
{
    static public final int ERROR_DEVICE_CONNECTION_FAILED = 123456;
    private static final String TAG = "CameraManager";
    /**
     * Operation codes carried in Message.what and dispatched by CameraHandler.handleMessage; every
     * proxy method puts its camera id in arg1.
     */
    private static final int RELEASE = 1;
    private static final int RECONNECT = 2;
    private static final int UNLOCK = 3;
    private static final int LOCK = 4;
    private static final int SET_PREVIEW_TEXTURE_ASYNC = 5;
    private static final int START_PREVIEW_ASYNC = 6;
    private static final int STOP_PREVIEW = 7;
    private static final int SET_PREVIEW_CALLBACK_WITH_BUFFER = 8;
    @SuppressWarnings("unused")
    private static final int ADD_CALLBACK_BUFFER = 9;
    private static final int AUTO_FOCUS = 10;
    private static final int CANCEL_AUTO_FOCUS = 11;
    private static final int SET_AUTO_FOCUS_MOVE_CALLBACK = 12;
    private static final int SET_DISPLAY_ORIENTATION = 13;
    private static final int SET_ZOOM_CHANGE_LISTENER = 14;
    private static final int SET_FACE_DETECTION_LISTENER = 15;
    private static final int START_FACE_DETECTION = 16;
    private static final int STOP_FACE_DETECTION = 17;
    private static final int SET_ERROR_CALLBACK = 18;
    private static final int SET_PARAMETERS = 19;
    private static final int GET_PARAMETERS = 20;
    private static final int SET_PARAMETERS_ASYNC = 21;
    private static final int WAIT_FOR_IDLE = 22;
    private static final int SET_PREVIEW_DISPLAY_ASYNC = 23;
    @SuppressWarnings("unused")
    private static final int SET_PREVIEW_CALLBACK = 24;
    @SuppressWarnings("unused")
    private static final int ENABLE_SHUTTER_SOUND = 25;
    private static final int SET_PHOTOSCOUTER_CALLBACK = 26;
    private static final int SET_ONESHOT_PREVIEWFRAME_CALLBACK = 27;
    @SuppressWarnings("unused")
    private static final int SET_TRACKSOLID_CALLBACK = 28;
    @SuppressWarnings("unused")
    private static final int START_PREVIEW_SYNC = 29;
    @SuppressWarnings("unused")
    private static final int SET_FBORIGINAL_CALLBACK = 37;
    private static final int CANCEL_CONTINUOUS_SHOT = 36;
    private static final int SET_AUTORAMA_CALLBACK = 101;
    private static final int SET_AUTORAMA_MV_CALLBACK = 102;
    private static final int START_AUTORAMA = 103;
    private static final int STOP_AUTORAMA = 104;
    /**
     * Public codes that the handler accepts but treats as no-ops.
     */
    public static final int SEND_HISTOGRAM_DATA = 105;
    public static final int SET_HISTOGRAM_MODE = 106;
    public static final int  SET_META_DATA_MODE = 107;
    /**
     * Used both as the Message.what sent to CameraEventHandler and as the error code passed to
     * ErrorCallback.onError.
     */
    final public static int ERROR_TIMEOUT = 12345;
    private static final int WAIT_TIMEOUT = (3000); //3s
    /**
     * Sized to Camera.getNumberOfCameras() at construction; a null slot means the camera was never
     * opened or has been released, and CameraHandler drops messages for that id.
     */
    private Camera[] mCamera = null;
    private YLCamera[] mYLCamera = null;
    private IOException mReconnectException;
    /**
     * Written by the handler thread on GET_PARAMETERS and read by getParameters after waitDone;
     * one field for all cameras, so it holds whichever camera was read last.
     */
    private Camera.Parameters mParameters;
    private CameraManager.CameraProxy[] mCameraProxy = null;
    private CameraManager.CameraEventHandler[] mCameraEventHandler = null;
    /**
     * Bound to the single HandlerThread started in the constructor, so camera calls for all ids
     * run serially in queue order.
     */
    private Handler mCameraHandler;
    /**
     * One callback for the whole manager: the latest setErrorCallback from any proxy replaces it,
     * and timeout errors for every camera are reported to it.
     */
    private Camera.ErrorCallback mErrorCallback;
    private static CameraManager sCameraManager = null;
    /**
     * Gate shared by all proxies: blocking calls close it, and a runnable on the handler thread
     * reopens it with the waiting thread's token.
     */
    private ExclusiveConditionVariable mSig = new ExclusiveConditionVariable();
    /**
     * Set to false while camera 2 is inside startPreview on the handler thread, and back to true
     * afterwards whether or not the start succeeded.
     */
    public static boolean hasStartPreviewCamera2 = true;
    /**
     * Starts the handler thread and sizes every per-camera array once, so any camera id used later
     * must be below the camera count reported here.
     */
    CameraManager()
    {
        HandlerThread ht = new HandlerThread("Camera Handler Thread");
        ht.start();
        mCameraHandler = new CameraManager.CameraHandler(ht.getLooper());
        int CameraNum = Camera.getNumberOfCameras();
        mCamera = new Camera[CameraNum];
        mYLCamera = new YLCamera[CameraNum];
        mCameraProxy = new CameraManager.CameraProxy[CameraNum];
        mCameraEventHandler = new CameraManager.CameraEventHandler[CameraNum];
       
    }
    /**
     * Creates the singleton on the first call and returns that same instance afterwards.
     */
    public static CameraManager instance(){
        if(sCameraManager == null){
            sCameraManager = new CameraManager();
        }
        return sCameraManager;
    }
    /**
     * Per-camera facade handed out by cameraOpen; it keeps only the id and reads the Camera from
     * the shared array each time it is used.
     */
    public class CameraProxy
    {
        private int mId;
        private ReentrantLock mLock = new ReentrantLock();
        private CameraProxy(int id)
        {
            Log.i(TAG, ">>>>>>camera proxy with id:" + id);
            mId = id;
            // Construction requires that cameraOpen has already stored an opened Camera at this
            // id.
            Util.Assert(mCamera[mId] != null);
        }
        /**
         * Returns null once a RELEASE for this id has been handled, because the handler clears the
         * slot.
         */
        public Camera getCamera()
        {
            return mCamera[mId];
        }
        public int getCameraProxyId(){
            return mId;
        }
        
        /**
         * Ignores this proxy's id and reads any slot of the shared array.
         */
        public Camera getCamera(int id)
        {
            return mCamera[id];
        }

        /**
         * Blocks while the handler releases the Camera and clears this id in mCamera, mYLCamera
         * and mCameraProxy. Pending ERROR_TIMEOUT notices for the id are removed first, so an
         * older timeout is not reported after release; a timeout of this wait is still sent.
         */
        public void release()
        {
            mSig.closeExclusive();
            mCameraHandler.sendMessage(mCameraHandler.obtainMessage(RELEASE, mId, 0));
            if (mCameraEventHandler[mId] != null) {
                mCameraEventHandler[mId].removeMessages(ERROR_TIMEOUT);
            }
            checkTimeOutError(waitDone(), mId);
        }

        /**
         * The caller waits, but an IOException from Camera.reconnect is handled on the handler
         * thread, so this method never throws it.
         */
        public void reconnect() throws IOException
        {
            mSig.closeExclusive();
            mCameraHandler.sendMessage(mCameraHandler.obtainMessage(RECONNECT, mId, 0));
            checkTimeOutError(waitDone(), mId);
        }

        /**
         * Returns at once; an IOException from the camera is wrapped, then caught and logged in
         * handleMessage, so the caller is never told the call failed.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void setPreviewTextureAsync(SurfaceTexture surfaceTexture)
        {
            Log.d(TAG, "setPreviewTextureAsync()---cameraID = " + mId);
            Message msg = mCameraHandler.obtainMessage(SET_PREVIEW_TEXTURE_ASYNC, mId, 0);
            msg.obj = surfaceTexture;
            mCameraHandler.sendMessage(msg);
        }

        public void setPreviewDisplayAsync(SurfaceHolder surfaceHolder)
        {
            Log.d(TAG, "setPreviewDisplayAsync()---cameraID = " + mId);
            Message msg = mCameraHandler.obtainMessage(SET_PREVIEW_DISPLAY_ASYNC, mId, 0);
            msg.obj = surfaceHolder;
            mCameraHandler.sendMessage(msg);
        }

        /**
         * Returns at once; a failed start is logged on the handler thread and passed to
         * Util.launchBugReportSystemByReflect.
         */
        public void startPreviewAsync()
        {
            Log.d(TAG, "startPreviewAsync()---cameraID = " + mId);
            mCameraHandler.sendMessage(mCameraHandler.obtainMessage(START_PREVIEW_ASYNC, mId, 0));
        }

        /**
         * Blocks until the handler thread has run stopPreview or WAIT_TIMEOUT has passed.
         */
        public void stopPreview()
        {
            Log.d(TAG, "stopPreview()---cameraID = " + mId);
            mSig.closeExclusive();
            mCameraHandler.sendMessage(mCameraHandler.obtainMessage(STOP_PREVIEW, mId, 0));
            checkTimeOutError(waitDone(), mId);
        }

        /**
         * Non-blocking, like the other setters that only forward a callback.
         */
        public void setPreviewCallback(Camera.PreviewCallback cb) 
        {
            Message msg = mCameraHandler.obtainMessage(SET_PREVIEW_CALLBACK, mId, 0);
            msg.obj = cb;
            mCameraHandler.sendMessage(msg);
        }
        public void setPreviewCallbackWithBuffer(Camera.PreviewCallback cb)
        {
            Message msg = mCameraHandler.obtainMessage(SET_PREVIEW_CALLBACK_WITH_BUFFER, mId, 0);
            msg.obj = cb;
            mCameraHandler.sendMessage(msg);
        }

        /**
         * Non-blocking: the handler only starts the focus, and the result arrives later through
         * cb.
         */
        public void autoFocus(Camera.AutoFocusCallback cb)
        {
            Message msg = mCameraHandler.obtainMessage(AUTO_FOCUS, mId, 0);
            msg.obj = cb;
            mCameraHandler.sendMessage(msg);
        }

        /**
         * Blocks, so the caller continues only after the handler thread has run cancelAutoFocus or
         * the wait has timed out.
         */
        public void cancelAutoFocus()
        {
            mSig.closeExclusive();
            mCameraHandler.sendMessage(mCameraHandler.obtainMessage(CANCEL_AUTO_FOCUS, mId, 0));
            checkTimeOutError(waitDone(), mId);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void setAutoFocusMoveCallback(Camera.AutoFocusMoveCallback cb)
        {
            Message msg = mCameraHandler.obtainMessage(SET_AUTO_FOCUS_MOVE_CALLBACK, mId, 0);
            msg.obj = cb;
            mCameraHandler.sendMessage(msg);
        }

        /**
         * Blocks with no timeout until TakepicRunnable has returned from Camera.takePicture on the
         * handler thread; it does not wait for the picture callbacks themselves.
         */
        public void takePicture(final Camera.ShutterCallback shutter,
                final Camera.PictureCallback raw, final Camera.PictureCallback postview,
                final Camera.PictureCallback jpeg)
        {
            // Don't allow new OPs before take picture done.
            mSig.closeExclusive();
            // The calling thread's hash code goes into the runnable and is handed back to
            // openExclusive, pairing it with this thread's blockExclusive.
            long Tsl = Thread.currentThread().hashCode();
            mCameraHandler.post(new CameraProxy.TakepicRunnable(shutter, raw, postview, jpeg,
                    Tsl));
            mSig.blockExclusive();
        }
        
        
        /**
         * Same steps as takePicture.
         */
        public void takePicture2(final Camera.ShutterCallback shutter,
                final Camera.PictureCallback raw, final Camera.PictureCallback postview,
                final Camera.PictureCallback jpeg)
        {
            // Don't allow new OPs before take picture done.
            mSig.closeExclusive();
            long Tsl = Thread.currentThread().hashCode();
            mCameraHandler.post(new CameraProxy.TakepicRunnable(shutter, raw, postview, jpeg,
                    Tsl));
            mSig.blockExclusive();
        }

        /**
         * The degrees value travels in arg2 and is passed unchanged to
         * Camera.setDisplayOrientation.
         */
        public void setDisplayOrientation(int degrees)
        {
            mCameraHandler.sendMessage(mCameraHandler.obtainMessage(SET_DISPLAY_ORIENTATION, mId,
                    degrees));
        }

        public void setZoomChangeListener(Camera.OnZoomChangeListener listener)
        {
            Message msg = mCameraHandler.obtainMessage(SET_ZOOM_CHANGE_LISTENER, mId, 0);
            msg.obj = listener;
            mCameraHandler.sendMessage(msg);
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        public void setFaceDetectionListener(Camera.FaceDetectionListener listener)
        {
            Message msg = mCameraHandler.obtainMessage(SET_FACE_DETECTION_LISTENER, mId, 0);
            msg.obj = listener;
            mCameraHandler.sendMessage(msg);
        }

        public void startFaceDetection()
        {
            mCameraHandler.sendMessage(mCameraHandler.obtainMessage(START_FACE_DETECTION, mId, 0));
        }

        public void stopFaceDetection()
        {
            mCameraHandler.sendMessage(mCameraHandler.obtainMessage(STOP_FACE_DETECTION, mId, 0));
        }
        
        /**
         * Keeps cb for timeout reports from CameraEventHandler and also installs it on the Camera
         * for device errors.
         */
        public void setErrorCallback(Camera.ErrorCallback cb){
            mErrorCallback = cb;
            Message msg = mCameraHandler.obtainMessage(SET_ERROR_CALLBACK, mId, 0);
            msg.obj = cb;
            mCameraHandler.sendMessage(msg);
        }

        /**
         * Blocks until the handler has applied params or the wait has timed out.
         */
        public void setParameters(Camera.Parameters params)
        {
            mSig.closeExclusive();
            Message msg = mCameraHandler.obtainMessage(SET_PARAMETERS, mId, 0);
            msg.obj = params;
            mCameraHandler.sendMessage(msg);
            checkTimeOutError(waitDone(), mId);
        }

        /**
         * Removes every still-queued SET_PARAMETERS_ASYNC message, whatever its camera id, before
         * queuing params, so only the newest pending set is applied; a set already being applied
         * is not affected.
         */
        public void setParametersAsync(Camera.Parameters params)
        {
            //not block
            mCameraHandler.removeMessages(SET_PARAMETERS_ASYNC);
            Message msg = mCameraHandler.obtainMessage(SET_PARAMETERS_ASYNC, mId, 0);
            msg.obj = params;
            mCameraHandler.sendMessage(msg);
        }

        /**
         * Blocks until the handler has stored the result in mParameters; after a timeout it
         * returns whatever mParameters held before, which is null if no read has ever completed.
         */
        public Camera.Parameters getParameters()
        {
            mSig.closeExclusive();
            mCameraHandler.sendMessage(mCameraHandler.obtainMessage(GET_PARAMETERS, mId, 0));
            checkTimeOutError(waitDone(),mId);
            return mParameters;
        }
        
        
        /**
         * obj is set in the obtainMessage call itself; the handler passes it to
         * MTKHelper.setPanoramaCallback.
         */
        public void setAUTORAMACallback(PanoramaCallback autoramaCallback) {
            Message msg=mCameraHandler.obtainMessage(SET_AUTORAMA_CALLBACK, mId, 0,autoramaCallback);
            msg.sendToTarget();
 
        }
        public void setAUTORAMAMVCallback(PanoramaMVCallback autoramamvCallback) {
            Message msg=mCameraHandler.obtainMessage(SET_AUTORAMA_MV_CALLBACK, mId, 0,autoramamvCallback);
            msg.sendToTarget();
        }

        /**
         * num travels in arg2 to MTKHelper.startAUTORAMA.
         */
        public void startAUTORAMA(int num) {
            Message msg=mCameraHandler.obtainMessage(START_AUTORAMA, mId, num);
            msg.sendToTarget();
        }

        /**
         * isMerge travels in arg2 to MTKHelper.stopAUTORAMA.
         */
        public void stopAUTORAMA(int isMerge){
            Message msg=mCameraHandler.obtainMessage(STOP_AUTORAMA, mId, isMerge);
            msg.sendToTarget();
        }
     
        /**
         * Logs a Throwable to record the caller's stack before taking this proxy's lock;
         * unlockParameters must run on the same thread, since ReentrantLock.unlock throws if the
         * current thread does not hold the lock.
         */
        private void lockParameters() throws InterruptedException
        {
            Log.d(TAG, "lockParameters: grabbing lock", new Throwable());
            mLock.lock();
            Log.d(TAG, "lockParameters: grabbed lock");

        }

        private void unlockParameters()
        {
            Log.d(TAG, "lockParameters: releasing lock");
            mLock.unlock();
        }

        /**
         * Non-blocking; the Camera calls cb for a single preview frame.
         */
        public void registerOneShotPreivewFrame(Camera.PreviewCallback cb)
        {
            Message msg = mCameraHandler.obtainMessage(SET_ONESHOT_PREVIEWFRAME_CALLBACK, mId, 0);
            msg.obj = cb;
            mCameraHandler.sendMessage(msg);
        }

        /**
         * Only queues a message the handler treats as a no-op and returns without waiting.
         */
        public void waitForIdle()
        {
            mCameraHandler.sendMessage(mCameraHandler.obtainMessage(WAIT_FOR_IDLE, mId, 0));
        }

        /**
         * The handler thread runs messages and posted runnables in queue order, so the
         * UnlockRunnable runs only after every operation queued before it; reopening the gate
         * therefore means those operations are finished. Returns false if that does not happen
         * within WAIT_TIMEOUT, and most callers pass that result to checkTimeOutError.
         */
        public boolean waitDone()
        {
            boolean res = false;
            long Tsl = Thread.currentThread().hashCode();
            synchronized (mSig) {
                UnlockRunnable mUnlockRunnable = new UnlockRunnable();
                mUnlockRunnable.setTLS(Tsl);
                mCameraHandler.post(mUnlockRunnable);
            }
            res = mSig.blockExclusive(WAIT_TIMEOUT, Tsl);
            return res;
        }
        /**
         * Waits for the handler to reach the cancel, but this call reports no timeout error.
         */
        public void cancelContinuousShot(){
            mCameraHandler.sendMessage(mCameraHandler.obtainMessage(CANCEL_CONTINUOUS_SHOT, mId, 0));
            waitDone();
        }
        
        /**
         * Runs on the handler thread and skips the capture if the camera was released after the
         * request was queued.
         */
        public class TakepicRunnable implements Runnable
        {
            public TakepicRunnable(Camera.ShutterCallback s, Camera.PictureCallback R,
                    Camera.PictureCallback P, Camera.PictureCallback J, long Tls)
            {
                mShutter = s;
                mRaw = R;
                mPostview = P;
                mJpeg = J;
                mTLS = Tls;
            }

            public void run()
            {
                try
                {
                    if (mCamera[CameraProxy.this.mId] != null) {
                        mCamera[CameraProxy.this.mId].takePicture(mShutter, mRaw, mPostview, mJpeg);
                    }
                } catch (RuntimeException e)
                {
                    Log.w(TAG, "take picture failed; ", e);
                }
                // Reached after success, after a logged RuntimeException, or when the camera was
                // already released, so the waiting takePicture caller is released in each of these
                // cases.
                mSig.openExclusive(mTLS);
            }

            private Camera.ShutterCallback mShutter;
            private Camera.PictureCallback mRaw;
            private Camera.PictureCallback mPostview;
            private Camera.PictureCallback mJpeg;
            private volatile long mTLS;
        }
    }
    
    /**
     * Runs on the looper of the thread that opened the camera (or on the main looper), so timeout
     * reports reach the ErrorCallback there and not on the camera handler thread.
     */
    private class CameraEventHandler extends Handler {
        int mId;
        public CameraEventHandler(Looper looper, int id) {
            super(looper);
            mId = id;
        }
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case ERROR_TIMEOUT:
                    if (mErrorCallback != null) {
                        // Passes the camera for this id, which is null if it has been released by
                        // the time this runs.
                        mErrorCallback.onError(ERROR_TIMEOUT, mCamera[mId]);
                    }
                    break;
            }
        }
    }
    
    private class CameraHandler extends Handler
    {
        CameraHandler(Looper looper)
        {
            super(looper);
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private void startFaceDetection(int id)
        {
            mCamera[id].startFaceDetection();
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private void stopFaceDetection(int id)
        {
            mCamera[id].stopFaceDetection();
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private void setFaceDetectionListener(Camera.FaceDetectionListener listener, int id)
        {
            mCamera[id].setFaceDetectionListener(listener);
        }
        
        /**
         * The IOException is wrapped in a RuntimeException, which the outer catch in handleMessage
         * then logs.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        private void setPreviewTexture(Object surfaceTexture, int id)
        {
            try {
                mCamera[id].setPreviewTexture((SurfaceTexture) surfaceTexture);
            } catch(IOException e) {
                throw new RuntimeException(e);
            }
        }
        
        /**
         * Empty, so ENABLE_SHUTTER_SOUND has no effect.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        private void enableShutterSound(boolean enable)
        {
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            // arg1 holds the camera id; any further payload is in arg2 or obj.
            int curId = msg.arg1;
            try{
                Log.v(TAG, "handleMessage msg.what=" + msg.what + "camera id :" + msg.arg1);
                // Messages for a closed or released id stop here, including codes that would
                // otherwise be rejected as invalid.
                if (mCamera[curId] == null) {
                    Log.d(TAG,  " mCamera[curid] == NULL, so we return all msg");
                } else {
                    switch (msg.what) {
                        // After this the slot is null, so every later message for this id is
                        // dropped until cameraOpen runs again; posted UnlockRunnables are not
                        // messages and still run.
                        case RELEASE:
                            if (mCamera[curId] != null) {
                                mCamera[curId].release();
                            }
                            mCamera[curId] = null;
                            mYLCamera[curId] = null;
                            mCameraProxy[curId] = null;
                            break;
        
                        case RECONNECT:
                            try
                            {
                                mCamera[curId].reconnect();
                            } catch (IOException e)
                            {
                                // The failure is not rethrown; a caller blocked in reconnect is
                                // still released by its UnlockRunnable.
                                Util.launchBugReportSystemByReflect("camera_connected_camera_failed");
                            }
                            break;
        
                        case UNLOCK:
                            mCamera[curId].unlock();
                            break;
        
                        case LOCK:
                            mCamera[curId].lock();
                            break;
        
                        // The async cases return early and so skip the end-of-message log;
                        // otherwise they behave like break.
                        case SET_PREVIEW_TEXTURE_ASYNC:
                            setPreviewTexture(msg.obj,curId);
                            return;
        
                        case START_PREVIEW_ASYNC:
                            // The shared flag marks only camera id 2 while its preview is
                            // starting.
                            if (curId == 2) hasStartPreviewCamera2 = false;
                            try {
                                mCamera[curId].startPreview();
                            } catch (Exception e) {
                                Util.launchBugReportSystemByReflect("camera_open_preview_failed");
                                Log.e(TAG, "--START_PREVIEW_ASYNC--CameraID = " + curId + "----Exception =" + e);
                            }
                            hasStartPreviewCamera2 = true;
                            Log.d(TAG, "------START_PREVIEW_ASYNC----end");
                            return;
        
                        case STOP_PREVIEW:
                            mCamera[curId].stopPreview();
                            break;
        
                        case SET_PREVIEW_CALLBACK_WITH_BUFFER:
                            mCamera[curId].setPreviewCallbackWithBuffer((Camera.PreviewCallback) msg.obj);
                            break;
                            
                        case SET_PREVIEW_CALLBACK:
                            mCamera[curId].setPreviewCallback((Camera.PreviewCallback) msg.obj);
                            break;                            
                            
                        case ADD_CALLBACK_BUFFER:
                            mCamera[curId].addCallbackBuffer((byte[]) msg.obj);
                            break;
        
                        case AUTO_FOCUS:
                            mCamera[curId].autoFocus((Camera.AutoFocusCallback) msg.obj);
                            break;
                
                        case CANCEL_AUTO_FOCUS:
                            mCamera[curId].cancelAutoFocus();
                            break;
        
                        case SET_AUTO_FOCUS_MOVE_CALLBACK:
                            setAutoFocusMoveCallback(mCamera[curId], msg.obj);
                            break;
        
                        case SET_DISPLAY_ORIENTATION:
                            mCamera[curId].setDisplayOrientation(msg.arg2);
                            break;
        
                        case SET_ZOOM_CHANGE_LISTENER:
                            if (mCamera[curId] != null) {
                                mCamera[curId].setZoomChangeListener((Camera.OnZoomChangeListener) msg.obj);
                            }
                            break;
        
                        case SET_FACE_DETECTION_LISTENER:
                            setFaceDetectionListener((Camera.FaceDetectionListener) msg.obj,curId);
                            break;
        
                        case START_FACE_DETECTION:
                            startFaceDetection(curId);
                            break;
        
                        case STOP_FACE_DETECTION:
                            stopFaceDetection(curId);
                            break;
        
                        case SET_ERROR_CALLBACK:
                            if(mCamera!= null)   mCamera[curId].setErrorCallback((Camera.ErrorCallback) msg.obj);
        
                            break;
                            
                        // No camera call is made; these messages only take a place in the queue.
                        case WAIT_FOR_IDLE:
                        case SET_PHOTOSCOUTER_CALLBACK:
                        case SET_TRACKSOLID_CALLBACK:
                        case SEND_HISTOGRAM_DATA:
                        case SET_HISTOGRAM_MODE:
                        case SET_META_DATA_MODE:
                            // Do nothing.
                            break;
                            
                        // The try either returns or throws, so control never runs on into the next
                        // case.
                        case SET_PREVIEW_DISPLAY_ASYNC:
                            try
                            {
                                mCamera[curId].setPreviewDisplay((SurfaceHolder) msg.obj);
                                return;
                            } catch (IOException e)
                            {
                                throw new RuntimeException(e);
                            }
                        case ENABLE_SHUTTER_SOUND:
                            // An arg2 of 1 means enable; any other value means disable.
                            enableShutterSound(msg.arg2 == 1 ? true : false);
                            break;
        
                        case SET_ONESHOT_PREVIEWFRAME_CALLBACK:
                            mCamera[curId].setOneShotPreviewCallback((Camera.PreviewCallback) msg.obj);
                            break;
        
                        case SET_PARAMETERS:
                            mCamera[curId].setParameters((Camera.Parameters) msg.obj);
                            
                            break;
        
                        case GET_PARAMETERS:
                            // Saved for the blocked getParameters caller, which reads it once its
                            // UnlockRunnable runs.
                            mParameters = mCamera[curId].getParameters();
                            break;
        
                        // Same camera call as SET_PARAMETERS, but no caller waits on it.
                        case SET_PARAMETERS_ASYNC:
                            mCamera[curId].setParameters((Camera.Parameters) msg.obj);
                            return;
        
                        case START_PREVIEW_SYNC:
                            mCamera[curId].startPreview();
                            break;
        
                        case SET_FBORIGINAL_CALLBACK:
                            MTKHelper.setFBOriginalCallback(mCamera[curId], (MtkFBOriginalCallback)msg.obj);
                            break;
                            
                        case CANCEL_CONTINUOUS_SHOT:
                            MTKHelper.cancelContinuousShot(mCamera[curId]);
                            break;
                        case SET_AUTORAMA_CALLBACK:
                            MTKHelper.setPanoramaCallback(mCamera[curId], (PanoramaCallback)msg.obj);
                            break;
                        case SET_AUTORAMA_MV_CALLBACK:
                            MTKHelper.setPanoramaMVCallback(mCamera[curId],(PanoramaMVCallback)msg.obj);
                            break;
                        case START_AUTORAMA:
                            MTKHelper.startAUTORAMA(mCamera[curId], msg.arg2);
                            break;
                        case STOP_AUTORAMA:
                            MTKHelper.stopAUTORAMA(mCamera[curId], msg.arg2);
                            break;

                        // This RuntimeException is caught just below, so an unknown code is only
                        // logged.
                        default:
                            throw new RuntimeException("Invalid CameraProxy message=" + msg.what);
                    }
                    Log.v(TAG, "handleMessage msg.what=" + msg.what + "camera id :" + msg.arg1 + "----------end!!");
                }
            } catch (Exception e) {
            	Log.e(TAG, "Operation camera " + curId  + "with message = " + msg.what + " is failed");
                e.printStackTrace();
            }
            
        }
    }
    
    /**
     * Any recovery value other than 102 is ignored, and the given camera id is opened.
     */
    private Camera OpenCamera(int cameraID, int recovery){
        // 102 requests the forced recovery open
        if(recovery == 102){
            return Camera.open(recovery);
        }
        else{
            return Camera.open(cameraID);
        }
    }
    
    /**
     * Tries a normal open, then the recovery open, then a normal open again; if the last attempt
     * throws, the RuntimeException reaches the caller. Returns null only if no Camera was stored;
     * otherwise returns a new proxy for this id, replacing any earlier one.
     */
    CameraProxy cameraOpen(int cameraId)
    {
        CameraProxy ret = null;
        mYLCamera[cameraId] = new YLCamera();
        try{
            mCamera[cameraId] = OpenCamera(cameraId,-1);
        }catch (RuntimeException e) {
            try {
                Log.e(TAG, ">>>>>>do force recovery");
                mCamera[cameraId] = OpenCamera(cameraId,102);
            } catch (RuntimeException e1) {
                Log.i(TAG, ">>>>>>reconnect after  force recovery");
                // A fresh YLCamera replaces the one created above before the final attempt.
                mYLCamera[cameraId] = new YLCamera();
                mCamera[cameraId] = OpenCamera(cameraId,-1);
            }
        }
        if (mCamera[cameraId] != null)
        {
            mCameraProxy[cameraId] = new CameraManager.CameraProxy(cameraId);
            Looper looper;
            // The event handler binds to the calling thread's looper when it has one, so timeout
            // errors are delivered on that thread; otherwise it binds to the main looper.
            if((looper = Looper.myLooper()) != null) {
                mCameraEventHandler[cameraId] = new CameraEventHandler(looper,cameraId);                
            } else if((looper = Looper.getMainLooper()) != null) {
                mCameraEventHandler[cameraId] = new CameraEventHandler(looper,cameraId);            
            } else {
                mCameraEventHandler[cameraId] = null;                    
            }
            ret = mCameraProxy[cameraId];
        }
        return ret;
    }
    
    /**
     * The cast from msg.obj to AutoFocusMoveCallback happens here, inside the API-annotated
     * method.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setAutoFocusMoveCallback(android.hardware.Camera camera, Object cb) {
        camera.setAutoFocusMoveCallback((android.hardware.Camera.AutoFocusMoveCallback) cb);
    }

    /**
     * Posted by waitDone; opening mSig with the saved thread token releases the thread that is
     * blocked in waitDone with that same token.
     */
    public class UnlockRunnable implements Runnable {
        public void setTLS(long tls) {mTLS = tls;}
        public void run() { mSig.openExclusive(mTLS);}
        private volatile long mTLS;
    }
    /**
     * Does nothing when the wait passed or when no event handler exists for the id; otherwise
     * queues ERROR_TIMEOUT, which CameraEventHandler turns into mErrorCallback.onError.
     */
    private void checkTimeOutError(boolean bPassed, int id) {
        if (!bPassed) {
            if (mCameraEventHandler[id] != null) 
                mCameraEventHandler[id].sendEmptyMessage(ERROR_TIMEOUT);
        }
    }

}
