/*
 * Runs face analysis on camera preview frames on a private background thread and feeds the result
 * to FocusUI and a gender listener. startFaceDetect asks the EffectBeautyShotListener to deliver
 * one preview frame. onPreviewFrame posts full-size frames to FaceDetectHandler, whose thread
 * analyses the frame, formats the faces into a comma-separated string, and 200 ms later asks for
 * the next one-shot frame, forming a loop. Results are posted back to the same handler, so FocusUI
 * and the gender listener are called on that background thread. stopFaceDetect breaks the loop and
 * ends the thread; mLock orders it against onPreviewFrame.
 */
package com.android.captureme.mode;

import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.captureme.uipackage.FocusUI;
import com.ixdadex.okao.CommonV6;
import com.ixdadex.okao.FaceDetection;
import com.ixdadex.okao.FaceDetectionResult;

import java.util.List;

import jp.ne.cysafen.engine.OkaoFaceAllInfo;
import jp.ne.cysafen.engine.OkaoMyEngine;

public class EffectBeautyShot implements Camera.PreviewCallback {

    private static final String TAG = "EffectBarScan";

    /**
     * Message codes handled by FaceDetectHandler; MSG_DECODE_FAILED is only logged.
     */
    static final int MSG_FACEDETECT = 1;
    static final int MSG_REGISTER_FRAME = 2;
    static final int MSG_DETECT_SUCCEEDED = 3;
    static final int MSG_DECODE_FAILED = 4;
    private FaceDetectHandler mFaceDetectHandler;
    private HandlerThread mHandlerThread;
    private EffectBeautyShotListener mListener;
    private Camera.Size mPreviewSize;
    private Handler mHandler;
    static final int DECODE_TYPE_CAMERA_SCAN = 1;
    static final int DECODE_TYPE_IMAGE_SCAN = 2;
    static final int TOAST_SHOW_TIME = 3;
    private CameraModeContext mModeContext;
    private IFCameraMode.CameraBaseModeListener mModeListener;
    private YuvImage mYuvImage;
    /**
     * Guards mFaceDetectHandler, mHandlerThread and mPreviewSize between onPreviewFrame on the
     * camera callback thread and stopFaceDetect.
     */
    private Object mLock = new Object();
    /**
     * Expected in degrees, 0, 90, 180 or 270; any other value leaves every face rect in
     * DecodeResult at 0,0,0,0.
     */
    private int mUIOrientation;
    private FocusUI mFocusUI;
    private ShowFaceInfoListener mShowFaceInfoListener;
    private GenderChangeListener mGenderListener;
    /**
     * Starts at -1, so the first gender read that differs from -1 fires onGenderChanged.
     */
    private int mGender = -1;
    /**
     * Passed to FocusUI.showFaceInfo with each result.
     */
    private boolean mShowFaceInfo = true;

    public interface ShowFaceInfoListener {
        public void onShowFaceInfo(String info);
    }
    public void setShowFaceInfoListener(ShowFaceInfoListener showFaceInfoListener) {
        mShowFaceInfoListener = showFaceInfoListener;
    }
    public interface GenderChangeListener {
        public void onGenderChanged(int gender);
    }
    public interface EffectBeautyShotListener {
        /**
         * register the using PreviewCallback to camera device
         */
        void registerOneShotPreviewFrame(Camera.PreviewCallback previewCallback);
    }
    public void setOnGenderListener(GenderChangeListener genderListener) {
        mGenderListener = genderListener;
    }
    /**
     * The detection thread starts here, so each instance owns a running thread from construction
     * until stopFaceDetect.
     */
    public EffectBeautyShot(EffectBeautyShotListener listener, CameraModeContext modeContext,
    IFCameraMode.CameraBaseModeListener modeListener, FocusUI focusUI, Handler handler){
        mHandler = handler;
        mHandlerThread = new HandlerThread("FaceDetect Handler Thread");
        mHandlerThread.start();
        mFaceDetectHandler = new FaceDetectHandler(mHandlerThread.getLooper());
        mListener = listener;
        mModeContext = modeContext;
        mModeListener = modeListener;
        mFocusUI = focusUI;
    }

    /**
     * Requests only one frame; each later frame is requested by the handler after the previous one
     * has been analysed.
     */
    public void startFaceDetect() {
          Log.i(TAG, "----***----startScan---");
          if (mListener != null){
          mListener.registerOneShotPreviewFrame(this);
        }
    }

    /**
     * Registering null stops frame delivery, and clearing the handler queue drops any pending
     * delayed MSG_REGISTER_FRAME. Nulling the field before the join means a frame still being
     * analysed finds no handler in registerOneShotPreviewFrame and does not restart the loop.
     * After this, a later startFaceDetect still registers the callback, but onPreviewFrame drops
     * every frame because the handler is gone.
     */
    public void stopFaceDetect(){
        synchronized (mLock){
            if (mListener != null) {
                mListener.registerOneShotPreviewFrame(null);
            }
            if (mFaceDetectHandler != null) {
                mFaceDetectHandler.removeCallbacksAndMessages(null);
                mFaceDetectHandler = null;
            }
            if (mHandlerThread != null) {
                mHandlerThread.quitSafely();
                try {
                    // Blocks until the frame currently being analysed finishes, while still
                    // holding mLock.
                    mHandlerThread.join();
                }catch(InterruptedException e){
                    e.printStackTrace();
                }
                mHandlerThread = null;
            }
            mPreviewSize = null;
            Log.w(TAG, "----***----stopScan---");
        }
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        synchronized (mLock) {
            if (mFaceDetectHandler != null) {
                // The preview size is read again for every frame, so a size change takes effect on
                // the next frame.
                Camera.Parameters pa = camera.getParameters();
                if (pa != null) {
                    mPreviewSize = pa.getPreviewSize();
                }
                // only frames of full preview size (YUV 4:2:0) are analysed
                if (mPreviewSize != null && bytes.length == mPreviewSize.width * mPreviewSize.height * 1.5) {
                    // The frame array itself is handed off, and width and height travel in arg1
                    // and arg2; for 640x480 the check above needs 640*480*1.5 = 460800 bytes.
                    Message message = mFaceDetectHandler.obtainMessage();
                    message.obj = bytes;
                    message.what = MSG_FACEDETECT;
                    message.arg1 = mPreviewSize.width;
                    message.arg2 = mPreviewSize.height;
                    message.sendToTarget();
                }
            }
        }
    }

    public void setUIOrientation(int orientation){
        mUIOrientation = orientation;
    }

    private class FaceDetectHandler extends Handler {
        private FaceDetectionResult faceDetectionResult;

        FaceDetectHandler(Looper looper){
            super(looper);

        }

        @Override
        public void handleMessage(Message message){
            switch(message.what){
                case MSG_FACEDETECT:
                    executePE((byte[]) message.obj, message.arg1, message.arg2);
                    // Requests the next frame only after the analysis returns, so at most one
                    // frame is being analysed at a time.
                    registerOneShotPreviewFrame();
                    break;

                case MSG_REGISTER_FRAME:
                    if (mListener != null){
                        mListener.registerOneShotPreviewFrame(EffectBeautyShot.this);
                    }
                    break;

                case MSG_DETECT_SUCCEEDED:
                    String result = (String)message.obj;
                    if (mFocusUI != null){
                       // Tells FocusUI to show the new result first, before the gender is read
                       // back from it below.
                       mFocusUI.showFaceInfo(result, mShowFaceInfo);
                    }
                    if (result.length() > 5) {
                      Rect r = new Rect(-1, -1, -1, -1);
                      // The gender comes from FocusUI, not from the result string; the listener
                      // fires only when it differs from the stored mGender, so a run of frames
                      // with the same gender notifies once.
                      if (mGender != getValidAnimFaceInfo(r)) {
                          mGender = getValidAnimFaceInfo(r);
                          mGenderListener.onGenderChanged(mGender);
                      }
                    }
                    break;

                case MSG_DECODE_FAILED:
                    // Nothing else happens, and the frame loop is not restarted from here.
                    Log.w(TAG, "Got decode failed!!!");
                    break;

            }
        }

        /**
         * Creates a new engine for every frame and writes its output into resultList and nTime.
         * The finally block frees the engine even when analysis throws. It returns true whenever
         * no exception escapes.
         */
        private boolean PropertyEstimation(byte[] byteArrImage,
                                               int nWidth, int nHeight, CommonV6 co) {
             OkaoMyEngine engine = null;
             try {
                  engine = new OkaoMyEngine(mModeContext.mcontext, co);
                  resultList = engine.analysePriviewData(byteArrImage, nWidth, nHeight);
                  nTime = engine.getPropertyHandle().getEstimationTime();
             } finally {
                  if ( engine != null ) {
                       engine.deleteObj();
                  }
             }
             return true;
        }

        private void executePE(byte[] byteArrImage, int nWidth, int nHeight) {
           // A fresh native handle is created for each frame and deleted once the frame is done.
           CommonV6 co = CommonV6.CreateHandle();
            if (PropertyEstimation(byteArrImage, nWidth, nHeight, co)) {
                // Cached in a field so DecodeResult loops over the same count that was checked
                // here.
                nListSize = resultList.size();

                if (nListSize > 0) {
                    String result = DecodeResult();
                    Log.i(TAG, "decode-succeed!");
                    // Posted to this same handler, so the result is handled after the current
                    // message returns, ahead of the next MSG_REGISTER_FRAME that arrives 200 ms
                    // later.
                    Message message = obtainMessage();
                    message.what = MSG_DETECT_SUCCEEDED;
                    message.obj = result;
                    message.sendToTarget();
                }
            }
            if (co != null) {
                 co.DeleteHandle();
            }
        }
    }
    /**
     * Written and read only on the detection thread during one frame's analysis.
     */
    private long nTime;
    private int nListSize;
    private List<OkaoFaceAllInfo> resultList;
    private FaceDetection faceDetection;

    /**
     * Builds "count,gender,age,ageConf,left,top,right,bottom[,...]" for the detected faces,
     * with the face rect mapped to the current UI orientation.
     */
    private String DecodeResult() {
       // The first field is the face count; each face then appends seven comma-separated values.
       String faceinfo = "" + nListSize;
       
       for (int i = 0; i < nListSize; i++) {
           OkaoFaceAllInfo result = resultList.get(i);
           int age = result.getAge();
           int top = 0;
           int left = 0;
           int right = 0;
           int bottom = 0;
           // Camera ID 1 uses its own corner mapping; at orientation 0 left comes from the
           // right-bottom X and right from the left-top X, which mirrors the rect horizontally
           // compared with the other branch.
           if (mModeContext.mCameraID == 1) {
               switch (mUIOrientation) {
                   case 0:
                       right = result.getLeftTopX();
                       top = result.getLeftBottomY();
                       left = result.getRightBottomX();
                       bottom = result.getRightTopY();
                       break;
                   case 90:
                       right = result.getLeftTopX();
                       bottom = result.getLeftTopY();
                       left = result.getRightBottomX();
                       top = result.getRightBottomY();
                       break;
                   case 180:
                       left = result.getLeftTopX();
                       bottom = result.getLeftTopY();
                       right = result.getRightBottomX();
                       top = result.getRightBottomY();
                       break;
                   case 270:
                       left = result.getLeftTopX();
                       top = result.getLeftTopY();
                       right = result.getRightBottomX();
                       bottom = result.getRightBottomY();
                       break;
                   default:
                       break;
               }
           } else {
               switch (mUIOrientation) {
                   case 0:
                       left = result.getLeftTopX();
                       bottom = result.getLeftBottomY();
                       right = result.getRightBottomX();
                       top = result.getRightTopY();
                       break;
                   case 90:
                       right = result.getLeftTopX();
                       bottom = result.getLeftTopY();
                       left = result.getRightBottomX();
                       top = result.getRightBottomY();
                       break;
                   case 180:
                       right = result.getLeftTopX();
                       top = result.getLeftTopY();
                       left = result.getRightBottomX();
                       bottom = result.getRightBottomY();
                       break;
                   case 270:
                       left = result.getLeftTopX();
                       top = result.getLeftTopY();
                       right = result.getRightBottomX();
                       bottom = result.getRightBottomY();
                       break;
                   default:
                       break;
               }
           }
           // Ages are lowered by band: under 25 is unchanged, each five-year band from 25
           // subtracts more, and 75 or over becomes 50. For example 42 falls in the 40 to 44 band
           // and becomes 32, and 72 becomes 46.
           if (age >= 25 && age < 30) {
               age = age - 4;
           } else if (age >= 30 && age < 35) {
               age = age - 6;
           } else if (age >= 35 && age < 40) {
               age = age - 8;
           } else if (age >= 40 && age < 45) {
               age = age - 10;
           } else if (age >= 45 && age < 50) {
               age = age - 14;
           } else if (age >= 50 && age < 55) {
               age = age - 16;
           } else if (age >= 55 && age < 60) {
               age = age - 18;
           } else if (age >= 60 && age < 65) {
               age = age - 20;
           } else if (age >= 65 && age < 70) {
               age = age - 24;
           } else if (age >= 70 && age < 75) {
               age = age - 26;
           } else if (age >= 75) {
               age = 50;
           }
           // Gender and age confidence go out exactly as the engine reports them; only the age is
           // adjusted.
           faceinfo = faceinfo + "," + result.getGender() + "," + age
                   + "," + result.getAgeConf() + "," + left + "," + top + "," + right + "," + bottom;
       }
       return faceinfo;
    }

    /**
     * The 200 ms delay throttles the loop to at most one analysed frame per 200 ms plus analysis
     * time.
     */
    private void registerOneShotPreviewFrame() {
        Log.i(TAG, "decode-regist_preview!");
        if (mFaceDetectHandler != null) {
            mFaceDetectHandler.sendEmptyMessageDelayed(MSG_REGISTER_FRAME, 200);
        }
    }

    /**
     * Wraps a face-info string in an output packet typed BEAUTYSHOT_GENDER_CHANGE for the mode
     * listener; the cast throws if obj is not a String.
     */
    private void sendResultToUI(Object obj){
        CameraPostProcessModeOutputData mModeOutData = new CameraPostProcessModeOutputData();
        mModeOutData.setOutputDataType(CameraPostProcessModeOutputData
                .POSTPROCESS_OUTPUT_DATA_BEAUTYSHOT_GENDER_CHANGE);
        mModeOutData.setFaceInfo((String)obj);
        mModeListener.onFaceInfoDataOutput(mModeOutData);
    }

    /**
     * Returns -1 without a FocusUI, the same value mGender starts with, so no gender change fires
     * in that case.
     */
    public int getValidAnimFaceInfo(Rect r) {
       if (mFocusUI != null) {
           return mFocusUI.getValidAnimFaceInfo(r);
       }
       return -1;
    }

    /**
     * Reports no faces when there is no FocusUI.
     */
    public int getFaceCount() {
        if (mFocusUI != null) {
            return mFocusUI.getFaceCount();
        }
        return 0;
    }

    /**
     * Read on the detection thread when the next result is shown, so a change applies from the
     * next frame on.
     */
    public void setFaceInfoStatus(boolean status) {
        mShowFaceInfo = status;
    }

    public boolean getFaceInfoStatus() {
        return mShowFaceInfo;
    }
}
