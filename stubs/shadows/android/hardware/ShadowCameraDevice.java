/*
 * Stand-in for the camera device behind android.hardware.Camera, on top of Robolectric's
 * ShadowCamera: a back camera (id 0, mounted at 90 degrees) and a front camera (id 1, at 270).
 * The device keeps a full parameter set (a fresh copy for each getParameters, as the
 * driver hands out), answers a started preview with a frame on the preview texture and on the
 * preview callback (an NV21 buffer of the preview size), answers autofocus with success, and
 * takes a picture: shutter, then a real JPEG of the current picture size, a plain grey frame or
 * the file named by the system property "captureme.camera.picture", with the EXIF block a driver
 * writes (the orientation the rotation parameter asks for). A picture stops the preview,
 * as on a device. Callbacks arrive on the looper of the thread that opened the camera, or the
 * main looper.
 */
package android.hardware;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Arrays;

@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {
    public static final String PICTURE_PROPERTY = "captureme.camera.picture";
    private static final String PARAMETERS = "preview-size=640x480;"
            + "preview-size-values=1280x720,960x720,640x480,320x240;"
            + "preview-format=yuv420sp;preview-format-values=yuv420sp;"
            + "preview-frame-rate=30;preview-frame-rate-values=15,30;"
            + "preview-fps-range=15000,30000;preview-fps-range-values=(15000,30000);"
            + "picture-size=1280x960;picture-size-values=2048x1536,1600x1200,1280x960,1280x720,640x480;"
            + "picture-format=jpeg;picture-format-values=jpeg;jpeg-quality=95;"
            + "jpeg-thumbnail-size-values=320x240,0x0;jpeg-thumbnail-width=320;jpeg-thumbnail-height=240;"
            + "video-size=1280x720;video-size-values=1280x720,640x480;"
            + "whitebalance=auto;whitebalance-values=auto,incandescent,fluorescent,daylight,cloudy-daylight;"
            + "effect=none;effect-values=none,mono,sepia,negative;"
            + "antibanding=auto;antibanding-values=off,50hz,60hz,auto;"
            + "scene-mode=auto;scene-mode-values=auto,night,portrait,landscape,hdr;"
            + "exposure-compensation=0;min-exposure-compensation=-6;max-exposure-compensation=6;"
            + "exposure-compensation-step=0.333333;"
            + "zoom=0;zoom-supported=true;smooth-zoom-supported=false;max-zoom=10;"
            + "zoom-ratios=100,114,132,151,174,200,229,263,303,348,400;"
            + "max-num-focus-areas=1;max-num-metering-areas=1;"
            + "auto-exposure-lock-supported=true;auto-whitebalance-lock-supported=true;"
            + "focal-length=3.5;horizontal-view-angle=62;vertical-view-angle=48;";
    private static final String BACK = "focus-mode=auto;"
            + "focus-mode-values=auto,continuous-picture,continuous-video,infinity,macro;"
            + "flash-mode=off;flash-mode-values=off,auto,on,torch";
    private static final String FRONT = "focus-mode=fixed;focus-mode-values=fixed;"
            + "flash-mode=off;flash-mode-values=off";

    @RealObject private Camera mCamera;
    private Handler mEventHandler;
    private String mParameters;
    private SurfaceTexture mPreviewTexture;
    private Camera.PreviewCallback mPreviewCallback;
    private boolean mOneShot;
    private boolean mWithBuffer;
    private final ArrayDeque<byte[]> mBuffers = new ArrayDeque<byte[]>();
    private Camera.AutoFocusCallback mFocusCallback;
    private int mAutoFocusCount;

    private static ShadowCameraDevice sLastOpened;

    /** The device reports a back camera (id 0) and a front camera (id 1) unless a test added others. */
    @Implementation
    protected static int getNumberOfCameras() {
        if (ShadowCamera.getNumberOfCameras() == 0) {
            addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
            addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        }
        return ShadowCamera.getNumberOfCameras();
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        getNumberOfCameras();
        ShadowCamera.getCameraInfo(cameraId, info);
    }

    private static Camera.CameraInfo cameraInfo(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    /** The device last opened, or null. */
    public static ShadowCameraDevice lastOpened() {
        return sLastOpened;
    }

    /** A device just switched on: no camera open, the two cameras reported anew. */
    public static void reset() {
        clearCameraInfo();
        sLastOpened = null;
    }

    @Implementation
    protected static Camera open(int cameraId) {
        Camera camera = ShadowCamera.open(cameraId);
        ShadowCameraDevice device = Shadow.extract(camera);
        sLastOpened = device;
        Looper looper = Looper.myLooper();
        device.mEventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
        return camera;
    }

    @Override
    @Implementation
    protected Camera.Parameters getParameters() {
        if (mParameters == null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(getLastOpenedCameraId(), info);
            mParameters = PARAMETERS
                    + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? FRONT : BACK);
        }
        Camera.Parameters parameters = ReflectionHelpers.callConstructor(Camera.Parameters.class,
                ClassParameter.from(Camera.class, mCamera));
        parameters.unflatten(mParameters);
        return parameters;
    }

    @Override
    @Implementation
    protected void setParameters(Camera.Parameters parameters) {
        // Any parameter set is stored as given. Camera.setParameters throws a RuntimeException
        // when a value is invalid or unsupported, but this stub never checks.
        mParameters = parameters.flatten();
    }

    @Implementation
    protected void setPreviewTexture(SurfaceTexture surfaceTexture) {
        mPreviewTexture = surfaceTexture;
    }

    public SurfaceTexture getPreviewTexture() {
        return mPreviewTexture;
    }

    /** The parameters the device holds now. */
    public Camera.Parameters currentParameters() {
        return getParameters();
    }

    /** How many times autofocus was asked for since the device opened. */
    public int autoFocusCount() {
        return mAutoFocusCount;
    }

    @Override
    @Implementation
    protected void startPreview() {
        super.startPreview();
        // A started preview gets one frame here, and another only on deliverPreviewFrame or a new
        // preview callback. A Camera device keeps sending frames for as long as the preview runs.
        deliverPreviewFrame();
    }

    @Override
    @Implementation
    protected void setPreviewCallback(Camera.PreviewCallback cb) {
        setCallback(cb, false, false);
    }

    @Override
    @Implementation
    protected void setOneShotPreviewCallback(Camera.PreviewCallback cb) {
        setCallback(cb, true, false);
    }

    @Override
    @Implementation
    protected void setPreviewCallbackWithBuffer(Camera.PreviewCallback cb) {
        setCallback(cb, false, true);
    }

    private void setCallback(Camera.PreviewCallback cb, boolean oneShot, boolean withBuffer) {
        mPreviewCallback = cb;
        mOneShot = oneShot;
        mWithBuffer = withBuffer;
        if (cb != null && isPreviewing()) {
            deliverPreviewFrame();
        }
    }

    @Override
    @Implementation
    protected void addCallbackBuffer(byte[] buffer) {
        synchronized (mBuffers) {
            mBuffers.add(buffer);
        }
    }

    /** One frame of a running preview: the texture hears of it, the preview callback gets it. */
    public void deliverPreviewFrame() {
        final SurfaceTexture texture = mPreviewTexture;
        mEventHandler.post(new Runnable() {
            public void run() {
                if (!isPreviewing()) return;
                if (texture != null) {
                    ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                            ClassParameter.from(WeakReference.class, new WeakReference<SurfaceTexture>(texture)));
                }
                Camera.PreviewCallback cb = mPreviewCallback;
                if (cb == null) return;
                Camera.Size size = getParameters().getPreviewSize();
                // The frame is always sized for NV21, whatever preview-format holds: 640x480 at 12
                // bits a pixel gives 460800 bytes. Camera sizes the frame by the preview format
                // that is set.
                int length = size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
                byte[] frame;
                if (mWithBuffer) {
                    synchronized (mBuffers) {
                        frame = mBuffers.poll();
                    }
                    if (frame == null || frame.length < length) return;
                } else {
                    frame = new byte[length];
                }
                Arrays.fill(frame, 0, length, (byte) 0x80);
                if (mOneShot) {
                    mPreviewCallback = null;
                }
                cb.onPreviewFrame(frame, mCamera);
            }
        });
    }

    @Override
    @Implementation
    protected void autoFocus(final Camera.AutoFocusCallback cb) {
        mAutoFocusCount++;
        mFocusCallback = cb;
        mEventHandler.post(new Runnable() {
            public void run() {
                if (mFocusCallback != cb) return;
                mFocusCallback = null;
                // Focus always reports success here, whatever the focus mode. On a device the flag
                // says whether focus was reached.
                cb.onAutoFocus(true, mCamera);
            }
        });
    }

    @Override
    @Implementation
    protected void cancelAutoFocus() {
        mFocusCallback = null;
    }

    @Implementation
    protected void takePicture(final Camera.ShutterCallback shutter, final Camera.PictureCallback raw,
            final Camera.PictureCallback postview, final Camera.PictureCallback jpeg) {
        // No check is made that a preview runs. Camera.takePicture is only valid after
        // startPreview, while this stub takes a picture at any time.
        super.stopPreview();
        Camera.Parameters parameters = getParameters();
        final byte[] picture = withExif(picture(parameters.getPictureSize()), parameters.get("rotation"));
        mEventHandler.post(new Runnable() {
            public void run() {
                if (shutter != null) shutter.onShutter();
                if (raw != null) raw.onPictureTaken(null, mCamera);
                if (postview != null) postview.onPictureTaken(null, mCamera);
                if (jpeg != null) jpeg.onPictureTaken(picture, mCamera);
            }
        });
    }

    /** jpeg with an EXIF block (big-endian TIFF, one IFD holding the orientation) after its SOI. */
    private static byte[] withExif(byte[] jpeg, String rotation) {
        int orientation = "90".equals(rotation) ? 6 : "180".equals(rotation) ? 3
                : "270".equals(rotation) ? 8 : 1;
        byte[] exif = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
                'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) orientation, 0, 0,
                0, 0, 0, 0};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(jpeg, 0, 2);
        out.write(exif, 0, exif.length);
        out.write(jpeg, 2, jpeg.length - 2);
        return out.toByteArray();
    }

    private static byte[] picture(Camera.Size size) {
        String path = System.getProperty(PICTURE_PROPERTY);
        Bitmap bitmap;
        if (path != null) {
            byte[] file;
            try {
                file = Files.readAllBytes(Paths.get(path));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(file, 0, file.length),
                    size.width, size.height, true);
        } else {
            bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }
}
