package android.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.captureme.CameraDisabledException;
import com.android.captureme.CameraHardwareException;
import com.android.captureme.DrvOperator.CameraHolder;
import com.android.captureme.DrvOperator.CameraManager.CameraProxy;
import com.android.captureme.R;
import com.android.gallery3d.common.ApiHelper;

import java.io.Closeable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The camera app's static helpers: screen metrics and dp/px, rotation math, size choice,
 * Camera.Parameters capability checks, toasts, navigation bar queries and file helpers.
 */
public class Util {
    private static final String TAG = "Util";

    // A device turned this far past the 45-degree boundary counts as the next orientation.
    private static final int ORIENTATION_HYSTERESIS = 5;
    private static final double ASPECT_TOLERANCE = 0.01;
    private static final int DEFAULT_FADE_DURATION = 400;
    // Settings.System key the system writes when the navigation bar is shown (1) or hidden (0).
    private static final String NAVIGATION_BAR_STATE = "navigation_bar_state";

    private static final SimpleDateFormat sJpegNameFormat =
            new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
    private static long sLastJpegSecond = -1;
    private static int sSameSecondCount;
    private static Toast sRemainToast;

    public static void Assert(boolean cond) {
        if (!cond) throw new AssertionError();
    }

    public static <T> T checkNotNull(T object) {
        if (object == null) throw new NullPointerException();
        return object;
    }

    public static boolean equals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    public static int clamp(int x, int min, int max) {
        if (x > max) return max;
        if (x < min) return min;
        return x;
    }

    public static void closeSilently(Closeable c) {
        com.android.gallery3d.common.Utils.closeSilently(c);
    }

    public static int dpToPixel(int dp) {
        return Math.round(dpToPixel((float) dp));
    }

    public static float dpToPixel(float dp) {
        return Resources.getSystem().getDisplayMetrics().density * dp;
    }

    public static float pixelToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2px(Context context, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The full display size in pixels, {width, height}, in the current rotation.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager(context).getDefaultDisplay().getRealMetrics(dm);
        return new int[] {dm.widthPixels, dm.heightPixels};
    }

    private static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * The display rotation in degrees: 0, 90, 180 or 270.
     */
    public static int getDisplayRotation(Context context) {
        // Surface.ROTATION_0 .. ROTATION_270 are 0 .. 3.
        return getWindowManager(context).getDefaultDisplay().getRotation() * 90;
    }

    /**
     * The clockwise turn the preview needs to look upright on a display rotated by degrees. The
     * front camera's preview is mirrored, so its turn is taken the other way.
     */
    public static int getDisplayOrientation(int degrees, int cameraId) {
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Rounds a sensor orientation to 0, 90, 180 or 270. The last value is kept until the device
     * has turned ORIENTATION_HYSTERESIS degrees past the boundary between the two.
     */
    public static int roundOrientation(int orientation, int orientationHistory) {
        boolean changeOrientation = false;
        if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            dist = Math.min(dist, 360 - dist);
            changeOrientation = (dist >= 45 + ORIENTATION_HYSTERESIS);
        }
        if (changeOrientation) {
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }

    /**
     * The rotation to write into the JPEG for a device held at orientation: the sensor's mounting
     * angle plus the device angle for a back camera, minus it for a front one.
     */
    public static int getJpegRotation(int cameraId, int orientation) {
        int rotation = 0;
        if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            CameraInfo info = new CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
                rotation = (info.orientation - orientation + 360) % 360;
            } else {
                rotation = (info.orientation + orientation) % 360;
            }
        }
        return rotation;
    }

    /**
     * Maps the driver's (-1000, -1000)..(1000, 1000) area space to view coordinates.
     */
    public static void prepareMatrix(Matrix matrix, boolean mirror, int displayOrientation,
            int viewWidth, int viewHeight) {
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(displayOrientation);
        matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
    }

    public static void rectFToRect(RectF rectF, Rect rect) {
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
    }

    /**
     * Of the sizes with the target aspect ratio, the one whose height is closest to the screen's
     * shorter side; with no size of that ratio, the closest height of any.
     */
    public static Size getOptimalPreviewSize(Context context, List<Size> sizes,
            double targetRatio) {
        if (sizes == null) return null;
        int[] screen = getScreenSize(context);
        int targetHeight = Math.min(screen[0], screen[1]);
        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        if (optimalSize == null) {
            Log.w(TAG, "No preview size match the aspect ratio " + targetRatio);
            for (Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    /**
     * The largest size of at most maxPixels with the target aspect ratio; with none of that
     * ratio, the largest of at most maxPixels.
     */
    public static Size getOptimalVideoSnapshotPictureSize(List<Size> sizes, double targetRatio,
            int maxPixels) {
        if (sizes == null) return null;
        Size optimalSize = null;
        // The second pass, run only when the first found nothing, ignores the ratio.
        for (int pass = 0; pass < 2 && optimalSize == null; pass++) {
            for (Size size : sizes) {
                double ratio = (double) size.width / size.height;
                if (pass == 0 && Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
                if (size.width * size.height <= maxPixels && (optimalSize == null
                        || size.width * size.height > optimalSize.width * optimalSize.height)) {
                    optimalSize = size;
                }
            }
        }
        return optimalSize;
    }

    /**
     * Of "WxH" picture sizes, the largest with the target aspect ratio; with none of that ratio,
     * the one with the closest ratio.
     */
    public static String getOptimalPictureSize(List<String> sizes, double targetRatio) {
        String optimal = null;
        double minDiff = Double.MAX_VALUE;
        long optimalArea = 0;
        for (String size : sizes) {
            int index = size.indexOf('x');
            if (index <= 0) continue;
            int width = Integer.parseInt(size.substring(0, index));
            int height = Integer.parseInt(size.substring(index + 1));
            double diff = Math.abs((double) width / height - targetRatio);
            if (diff <= ASPECT_TOLERANCE) diff = 0;
            long area = (long) width * height;
            if (diff < minDiff || (diff == minDiff && area > optimalArea)) {
                optimal = size;
                minDiff = diff;
                optimalArea = area;
            }
        }
        return optimal;
    }

    public static boolean isSupported(String value, List<String> supported) {
        return supported != null && supported.indexOf(value) >= 0;
    }

    public static boolean hasMode(CharSequence[] entryValues, String value) {
        if (entryValues == null) return false;
        for (CharSequence entry : entryValues) {
            if (entry.toString().equals(value)) return true;
        }
        return false;
    }

    public static boolean isFocusAreaSupported(Camera.Parameters params) {
        return params.getMaxNumFocusAreas() > 0
                && isSupported(Camera.Parameters.FOCUS_MODE_AUTO, params.getSupportedFocusModes());
    }

    public static boolean isMeteringAreaSupported(Camera.Parameters params) {
        return params.getMaxNumMeteringAreas() > 0;
    }

    public static boolean isAutoExposureLockSupported(Camera.Parameters params) {
        return params.isAutoExposureLockSupported();
    }

    public static boolean isAutoWhiteBalanceLockSupported(Camera.Parameters params) {
        return params.isAutoWhiteBalanceLockSupported();
    }

    public static boolean isContinueFocusingSupported(Camera.Parameters params) {
        return isSupported(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
                params.getSupportedFocusModes());
    }

    /**
     * Opens the camera through CameraHolder. With an activity, a device-policy camera ban is
     * checked first.
     */
    public static CameraProxy openCamera(Activity activity, int cameraId)
            throws CameraHardwareException, CameraDisabledException {
        if (activity != null && ApiHelper.HAS_GET_CAMERA_DISABLED) {
            DevicePolicyManager dpm = (DevicePolicyManager) activity
                    .getSystemService(Context.DEVICE_POLICY_SERVICE);
            if (dpm.getCameraDisabled(null)) throw new CameraDisabledException();
        }
        return CameraHolder.instance().open(cameraId);
    }

    public static void setGpsParameters(Camera.Parameters parameters, Location loc) {
        parameters.removeGpsData();
        parameters.setGpsTimestamp(System.currentTimeMillis() / 1000);
        if (loc == null) return;
        double lat = loc.getLatitude();
        double lon = loc.getLongitude();
        // 0,0 is what an unfixed location reports.
        if (lat == 0.0d && lon == 0.0d) return;
        parameters.setGpsLatitude(lat);
        parameters.setGpsLongitude(lon);
        parameters.setGpsProcessingMethod(loc.getProvider().toUpperCase());
        parameters.setGpsAltitude(loc.hasAltitude() ? loc.getAltitude() : 0);
        if (loc.getTime() != 0) parameters.setGpsTimestamp(loc.getTime() / 1000);
    }

    /**
     * "IMG_yyyyMMdd_HHmmss" of the date taken; pictures taken within one second get "_1", "_2"
     * ... after the first.
     */
    public static synchronized String createJpegName(long dateTaken) {
        String name = sJpegNameFormat.format(new Date(dateTaken));
        long second = dateTaken / 1000;
        if (second == sLastJpegSecond) {
            sSameSecondCount++;
            return name + "_" + sSameSecondCount;
        }
        sLastJpegSecond = second;
        sSameSecondCount = 0;
        return name;
    }

    /**
     * Decodes a JPEG, halving its size until it has at most maxNumOfPixels pixels.
     */
    public static Bitmap makeBitmap(byte[] jpegData, int maxNumOfPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        int sampleSize = 1;
        while ((long) (options.outWidth / sampleSize) * (options.outHeight / sampleSize)
                > maxNumOfPixels) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, options);
    }

    public static Bitmap rotate(Bitmap b, int degrees) {
        if (degrees == 0 || b == null) return b;
        Matrix m = new Matrix();
        m.setRotate(degrees, b.getWidth() / 2f, b.getHeight() / 2f);
        Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
        if (b != b2) b.recycle();
        return b2;
    }

    public static void broadcastNewPicture(Context context, Uri uri) {
        context.sendBroadcast(new Intent(Camera.ACTION_NEW_PICTURE, uri));
    }

    public static void fadeIn(View view) {
        fadeIn(view, DEFAULT_FADE_DURATION, 0);
    }

    public static void fadeIn(View view, int duration, int startOffset) {
        if (view.getVisibility() == View.VISIBLE) return;
        view.setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        animation.setStartOffset(startOffset);
        view.startAnimation(animation);
    }

    public static void fadeOut(View view) {
        fadeOut(view, DEFAULT_FADE_DURATION);
    }

    /**
     * The view is GONE at once; its parent still draws it while the fade runs.
     */
    public static void fadeOut(View view, int duration) {
        if (view.getVisibility() != View.VISIBLE) return;
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * Inflates layoutId and adds it to parent with params; returns the inflated view.
     */
    public static View inflater(int layoutId, ViewGroup parent, ViewGroup.LayoutParams params,
            Context context) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        parent.addView(view, params);
        return view;
    }

    /**
     * Adds a spacer as tall as the navigation bar to container, a LinearLayout; it starts GONE
     * while the bar is hidden.
     */
    public static View addBottomNavigationView(View container, Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getNavigationBarHeight(context));
        View view = inflater(R.layout.camera_bottom_layout, (LinearLayout) container, params,
                context);
        if (!isCurrentNavigationBarShow(context)) {
            view.setVisibility(View.GONE);
        }
        return view;
    }

    public static boolean isBottomNavExist(Context context) {
        return context.getResources().getBoolean(
                com.android.internal.R.bool.config_showNavigationBar);
    }

    public static int getNavigationBarHeight(Context context) {
        return context.getResources().getDimensionPixelSize(
                com.android.internal.R.dimen.navigation_bar_height);
    }

    public static boolean isCurrentNavigationBarShow(Context context) {
        return Settings.System.getInt(context.getContentResolver(), NAVIGATION_BAR_STATE, 1) == 1;
    }

    /**
     * A toast kept until dismissRemainToast; a new message replaces the one showing.
     */
    public static void showRemainToast(Context context, String message) {
        if (sRemainToast != null) sRemainToast.cancel();
        sRemainToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        sRemainToast.show();
    }

    public static void dismissRemainToast() {
        if (sRemainToast != null) {
            sRemainToast.cancel();
            sRemainToast = null;
        }
    }

    public static boolean isKeyguardClose(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The device's bug-report service is not part of this build; the failure is logged under its
     * reason instead.
     */
    public static void launchBugReportSystemByReflect(String reason) {
        Log.e(TAG, "bug report: " + reason);
    }
}
