/*
 * Decodes JPEG bytes, runs one of eight GL shader effects or a face-info drawing step on them, and
 * hands re-encoded JPEGs back through a listener callback. All work runs in order on one
 * HandlerThread: an init message first makes an offscreen EGL context current and builds the
 * filter context, then each request queues a runnable that stores its listener and mode, followed
 * by its work message. The static entry points lazily create one shared instance, and pause tears
 * down EGL on the worker thread, stops it and clears that instance. In the combined mode the
 * effect step queues its output at the front as a face-rect message, so one callback carries both
 * results.
 */
package com.android.imageproc;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.eldenex.ylimageproc.core.FilterContext;
import com.eldenex.ylimageproc.core.FrameFormat;
import com.eldenex.ylimageproc.core.GLEnvironment;
import com.eldenex.ylimageproc.core.GLFrame;
import com.eldenex.ylimageproc.core.ShaderProgram;
import com.eldenex.ylimageproc.effect.ABColorFilter;
import com.eldenex.ylimageproc.effect.CoolColorFilter;
import com.eldenex.ylimageproc.effect.DewFilter;
import com.eldenex.ylimageproc.effect.FishEyeFilter;
import com.eldenex.ylimageproc.effect.FocusFilter;
import com.eldenex.ylimageproc.effect.GrayFilter;
import com.eldenex.ylimageproc.effect.SepiaToneFilter;
import com.eldenex.ylimageproc.effect.SoftLightFilter;
import com.eldenex.ylimageproc.format.ImageFormat;

import java.io.ByteArrayOutputStream;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class ImageProc {

    private static final String TAG = "imageproc";
    /**
     * Shared instance, created on first use by procImageEffect or procImageFaceRect and cleared by
     * pause.
     */
    static ImageProc mImageProc;
    private imagePocHandler mProcHandler;;
    private ImageProcListener mImageProcListener;
    /**
     * Mode chosen by the caller, one of the IMAGEPROC_APPLY_* values; handleMessage uses it to
     * choose which callback form to send. It is only read and written on mProcThread.
     */
    private int mProcessIndex = 0;
    /**
     * Every GL and bitmap step runs on this thread's looper, so the EGL context made current here
     * during init stays current for all later messages.
     */
    private HandlerThread mProcThread = new HandlerThread("GifCapture Handler Thread");

    /**
     * Message codes; the APPLY_EFFECT, APPLY_FACE_RECT and APPLY_EFFECT_AND_FACE_RECT values also
     * serve as mode values in mProcessIndex.
     */
    public static final int IMAGEPROC_INIT_GL = 1;
    public static final int IMAGEPROC_APPLY_EFFECT = 2;
    public static final int IMAGEPROC_APPLY_FACE_RECT = 3;
    public static final int IMAGEPROC_APPLY_EFFECT_AND_FACE_RECT = 4;

    /**
     * Effect codes, carried in msg.arg1 and mapped to filter classes in ApplyEffectAndSave.
     */
    public static final int IMAGEPROC_EFFECT_TYPE_SOFTLIGHT = 1;
    public static final int IMAGEPROC_EFFECT_TYPE_FISHEYE = 2;
    public static final int IMAGEPROC_EFFECT_TYPE_ABCOLOR = 3;
    public static final int IMAGEPROC_EFFECT_TYPE_SEPIA = 4;
    public static final int IMAGEPROC_EFFECT_TYPE_COOLCOLORFILTER = 5;
    public static final int IMAGEPROC_EFFECT_TYPE_FOCUS = 6;
    public static final int IMAGEPROC_EFFECT_TYPE_GRAY = 7;
    public static final int IMAGEPROC_EFFECT_TYPE_DEW = 8;
    private GLEnvironment mEnv;
    private FilterContext mFilterContext;

    private Bitmap mSourceBitmap;
    private FrameFormat mFormat;
    private GLFrame mInFrame;
    private GLFrame mOutFrame;
    /**
     * EGL state is static, so it belongs to the process rather than to one ImageProc; initEGL
     * fills it and pause destroys the surface and context.
     */
    static EGL10 mEgl;
    static EGLDisplay mEglDisplay;
    static EGLConfig mEglConfig;
    static EGLSurface mEglPBSurface;
    static EGLContext mEglContext;
    static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    /**
     * The client version attribute set to 2 asks EGL for an OpenGL ES 2.0 context.
     */
    static int[] attrib_list = { EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };
    private static int[] version = new int[2];
    static EGLConfig[] configs = new EGLConfig[1];
    static int[] num_config = new int[1];
    /**
     * Asks for a pbuffer-capable config with 8 bits per RGBA channel; only the first matching
     * config is kept.
     */
    static int[] configSpec = new int[] {
        EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
        EGL10.EGL_RED_SIZE, 8,// R:8
        EGL10.EGL_GREEN_SIZE, 8,// G:8
        EGL10.EGL_BLUE_SIZE, 8,// B:8
        EGL10.EGL_ALPHA_SIZE, 8,// Alpha:8
        EGL10.EGL_NONE
    };
    /**
     * A small 32 by 32 offscreen surface, used so the context can be made current without a
     * window.
     */
    static int[] attribListPbuffer = new int[] {
        EGL10.EGL_WIDTH, 32,
        EGL10.EGL_HEIGHT, 32,
        EGL10.EGL_NONE
    };
    static GL10 gl;


    public class imagePocHandler extends Handler {

        imagePocHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on mProcThread, so messages are handled one at a time in queue order, each after
         * the listener runnable queued just before it.
         */
        public void handleMessage(Message msg) {
            Log.i(TAG, " the message type " + msg.what);
            switch (msg.what) {
            case IMAGEPROC_INIT_GL:
                // Guarded by mEnv, so a repeated init message does nothing once the GL environment
                // exists; the EGL context must be current before initWithCurrentContext takes it
                // over.
                if (mEnv == null) {
                    initEGL();
                    enableEGL();
                    mEnv = new GLEnvironment();
                    mEnv.initWithCurrentContext();
                    mFilterContext = new FilterContext();
                    mFilterContext.initGLEnvironment(mEnv);
                }
                break;
            case IMAGEPROC_APPLY_EFFECT: {
                // Decode, upload to mInFrame, filter into mOutFrame, then encode; w and h are the
                // source size, which the output shares because both frames use one format.
                byte[] jpegdata = (byte[])msg.obj;
                int effectType = msg.arg1;
                if (jpegdata != null) {
                   Bitmap source = createSourceBitmap(jpegdata);
                   setupFrameTexture(source);
                   byte[] result = ApplyEffectAndSave(effectType);
                   int w = source.getWidth();
                   int h = source.getHeight();
                   if (mImageProcListener != null) {
                        switch (mProcessIndex) {
                        case IMAGEPROC_APPLY_EFFECT:
                            // Effect-only mode: the face JPEG is null and the face sizes are 0.
                            mImageProcListener.onImageProcAppy(result, null, w, h, 0, 0);
                            break;
                        case IMAGEPROC_APPLY_EFFECT_AND_FACE_RECT:{
                                // hand the effect result on to the face-rect step, ahead of
                                // any later request, so it still runs with this listener and mode
                                Message newmsg = mProcHandler.obtainMessage(IMAGEPROC_APPLY_FACE_RECT, w, h, result);
                                mProcHandler.sendMessageAtFrontOfQueue(newmsg);
                            }
                            break;
                        default:
                            break;
                        }
                   }
                   // The bitmap and both frames are released after every request, so only the GL
                   // and filter contexts last from one message to the next.
                   source.recycle();
                   freeFrameTexture();
                }
                break;
            }
            case IMAGEPROC_APPLY_FACE_RECT: {
               byte[] jpegdata = (byte[])msg.obj;
               if (jpegdata != null) {
                  // For a chained request these hold the effect image size, for example 640 and
                  // 480; a direct face request sets both to 0.
                  int effectwidth = msg.arg1;
                  int effectheight = msg.arg2;
                  Bitmap source = createSourceBitmap(jpegdata);
                  // The face step draws on the bitmap decoded from jpegdata, which in combined
                  // mode is the effect output.
                  byte[] result = getResultFromBitmap(source);
                  if (mImageProcListener != null) {
                    switch (mProcessIndex) {
                    case IMAGEPROC_APPLY_FACE_RECT:
                        mImageProcListener.onImageProcAppy(null, result, 0, 0, source.getWidth(), source.getHeight());
                        break;
                    case IMAGEPROC_APPLY_EFFECT_AND_FACE_RECT:
                        // Combined mode returns the effect JPEG from msg.obj together with its
                        // face-marked re-encode in a single callback.
                        mImageProcListener.onImageProcAppy(jpegdata, result, effectwidth, effectheight, source.getWidth(), source.getHeight());
                        break;
                    default:
                        break;
                    }
                  }
                  source.recycle();
               }
                break;
            }
            default:
                break;

            }

        }
    }

    public ImageProc() {
       // The thread is started before getLooper, which waits until the looper exists; init is
       // queued first so it runs ahead of any request.
       mProcThread.start();
       mProcHandler = new imagePocHandler(mProcThread.getLooper());
       mProcHandler.sendEmptyMessage(IMAGEPROC_INIT_GL);
    }
    public interface ImageProcListener {
        public void onImageProcAppy(byte[] effectJpeg, byte[] faceJpeg, int effectWidth, int effectHeight, int faceWidth, int faceHeight);
    }

    /**
     * proResult picks the callback mode; with a mode of IMAGEPROC_APPLY_FACE_RECT the effect is
     * still applied but no callback is sent.
     */
    public static void procImageEffect(byte[] jpgdata, int effect, ImageProcListener mImageProcEffectListener, int proResult) {
        if (mImageProc == null) {
           mImageProc = new ImageProc();
        }

        mImageProc.ApplyImageEffect(jpgdata, effect, mImageProcEffectListener, proResult);

    }
    public static void procImageFaceRect(byte[] jpgdata, ImageProcListener mImageProcFaceListener, int proResult) {
        if (mImageProc == null) {
           mImageProc = new ImageProc();
        }

        mImageProc.ApplyImageFaceRect(jpgdata, mImageProcFaceListener, proResult);

    }
    private void ApplyImageFaceRect(byte[] jpgdata, ImageProcListener mImageProcFaceListener, int proResult) {
       // The listener and mode are stored on the instance on mProcThread, just ahead of this
       // request's message, so a later call cannot replace them before this request runs.
       setListenerOnProcThread(mImageProcFaceListener, proResult);
       // arg1 and arg2 are 0 because no effect size goes with a direct face request.
       Message msg = mProcHandler.obtainMessage(IMAGEPROC_APPLY_FACE_RECT, 0, 0, jpgdata);
       mProcHandler.sendMessage(msg);
    }

    private void ApplyImageEffect(byte[] jpgdata, int effect, ImageProcListener mImageProcEffectListener, int proResult) {
       setListenerOnProcThread(mImageProcEffectListener, proResult);
       Message msg = mProcHandler.obtainMessage(IMAGEPROC_APPLY_EFFECT, effect, 0, jpgdata);
       mProcHandler.sendMessage(msg);
    }

    private void setListenerOnProcThread(final ImageProcListener listener, final int proResult) {
       // The runnable runs in queue order on the worker thread, so it takes effect just before the
       // message sent right after it.
       mProcHandler.post(new Runnable() {
           public void run() {
               mImageProcListener = listener;
               mProcessIndex = proResult;
           }
       });
    }
       public static void initEGL() {
        // Gets the default display, initializes it, takes the first matching config, creates an ES
        // 2.0 context and pbuffer, and binds them to the calling thread; failures are only logged
        // and the steps go on.
        mEgl = (EGL10) EGLContext.getEGL();
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        mEgl.eglInitialize(mEglDisplay, version);
        mEgl.eglChooseConfig(mEglDisplay, configSpec, configs, 1, num_config);
        mEglConfig = configs[0];

        mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig,
                EGL10.EGL_NO_CONTEXT, attrib_list);
        if (mEglContext == EGL10.EGL_NO_CONTEXT) {
            Log.d("ERROR:", "eglCreateContext Failed!");
        }

        mEglPBSurface = mEgl.eglCreatePbufferSurface(mEglDisplay, mEglConfig, attribListPbuffer);
        if (mEglPBSurface == EGL10.EGL_NO_SURFACE) {
            Log.d("ERROR:", "eglCreatePbufferSurface Failed!");
        }

        if (!mEgl.eglMakeCurrent(mEglDisplay, mEglPBSurface, mEglPBSurface,
                mEglContext)) {
            Log.d("ERROR:", "eglMakeCurrent failed:" + mEgl.eglGetError());
        }
        gl = (GL10) mEglContext.getGL();
    }

    public static void enableEGL() {
        // Binds the same context and pbuffer to the calling thread again; init calls it right
        // after initEGL.
        if (!mEgl.eglMakeCurrent(mEglDisplay, mEglPBSurface, mEglPBSurface,
                mEglContext)) {
            Log.d("ERROR:", "eglMakeCurrent failed:" + mEgl.eglGetError());
        }
    }

    private Bitmap createSourceBitmap( byte[] jpegData) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // ARGB_8888 and a mutable result let getResultFromBitmap draw into the decoded bitmap
        // through a Canvas; a sample size of 1 decodes at full resolution.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = 1;
        options.inMutable = true;
        return BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length,options);
    }

    private void setupFrameTexture(Bitmap inputBitmap) {
        // One format, sized to the bitmap, serves both frames; mInFrame receives the bitmap's
        // pixels and mOutFrame is the empty render target.
        mFormat = ImageFormat.create(inputBitmap.getWidth(), inputBitmap
                .getHeight(), 3,
                3);
        mInFrame = new GLFrame(mFormat, null, 0, 0L);
        mInFrame.init(mEnv);
        mInFrame.setBitmap(inputBitmap);
        mOutFrame = new GLFrame(mFormat, null, 0, 0L);
        mOutFrame.init(mEnv);

    }

    /**
     * A new filter is built per call, renders mInFrame into mOutFrame, the output is read back as
     * a bitmap and encoded at JPEG quality 90, then the readback bitmap is recycled and the filter
     * finalized; the result is null when no bitmap is read back.
     */
    private byte[] ApplyEffectAndSave(int effect) {
        ShaderProgram effectFilter = null;
        byte[] jpgdata = null;
        switch (effect) {
            case IMAGEPROC_EFFECT_TYPE_SOFTLIGHT:
               effectFilter = new SoftLightFilter(mFilterContext);
               break;
            case IMAGEPROC_EFFECT_TYPE_FISHEYE:
               effectFilter = new FishEyeFilter(mFilterContext);
               break;
            case IMAGEPROC_EFFECT_TYPE_ABCOLOR:
               effectFilter = new ABColorFilter(mFilterContext);
               break;
            case IMAGEPROC_EFFECT_TYPE_SEPIA:
               effectFilter = new SepiaToneFilter(mFilterContext);
               break;
            case IMAGEPROC_EFFECT_TYPE_COOLCOLORFILTER:
               effectFilter = new CoolColorFilter(mFilterContext);
               break;
            case IMAGEPROC_EFFECT_TYPE_FOCUS:
               effectFilter = new FocusFilter(mFilterContext);
               break;
            case IMAGEPROC_EFFECT_TYPE_GRAY:
               effectFilter = new GrayFilter(mFilterContext);
               break;
            case IMAGEPROC_EFFECT_TYPE_DEW:
               effectFilter = new DewFilter(mFilterContext);
               break;
            default:
               break;
        }
        ByteArrayOutputStream jpgStream = new ByteArrayOutputStream();
        effectFilter.process(mInFrame, mOutFrame);
        Bitmap resultBmp = mOutFrame.getBitmap();
        if (resultBmp != null) {
            resultBmp.compress(Bitmap.CompressFormat.JPEG, 90, jpgStream);
            jpgdata = jpgStream.toByteArray();
            resultBmp.recycle();
        }

        effectFilter.finalize();
        return jpgdata;
    }

    private byte[] getResultFromBitmap(Bitmap resultBmp) {
        // The Canvas wraps resultBmp, so whatever applyFaceInfo draws lands in the bitmap before
        // it is encoded at quality 100 and recycled.
        Canvas canvas = new Canvas(resultBmp);
        ImageApplyFaceInfo.getInstance().applyFaceInfo(canvas);

        ByteArrayOutputStream jpgStream = new ByteArrayOutputStream();
        if (resultBmp != null) {
            resultBmp.compress(Bitmap.CompressFormat.JPEG, 100, jpgStream);
        }
        resultBmp.recycle();
        return jpgStream.toByteArray();
    }

    private void freeFrameTexture() {
        // Native frame memory is freed and the fields are cleared, so the next request builds
        // fresh frames sized to its own image.
        mInFrame.releaseNativeAllocation();
        mInFrame = null;

        mOutFrame.releaseNativeAllocation();
        mOutFrame = null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    static public void pause() {
        if (mImageProc != null) {
              // The pbuffer and context are released on mProcThread, where they are current,
              // before its looper stops.
              mImageProc.mProcHandler.post(new Runnable() {
                  public void run() {
                      mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                              EGL10.EGL_NO_CONTEXT);
                      mEgl.eglDestroySurface(mEglDisplay, mEglPBSurface);
                      mEgl.eglDestroyContext(mEglDisplay, mEglContext);
                  }
              });
              // quitSafely lets messages already queued, including the teardown runnable, finish
              // before the looper ends, and join waits for that; once mImageProc is null the next
              // static call builds a new instance and thread, whose init runs initEGL again
              // because mEnv starts out null.
              mImageProc.mProcThread.quitSafely();
              try {
                 mImageProc.mProcThread.join();
              } catch (InterruptedException e) {
                 e.printStackTrace();
              }
              mImageProc.mProcHandler = null;
              mImageProc.mProcThread = null;
              mImageProc = null;
        }
    }
}
