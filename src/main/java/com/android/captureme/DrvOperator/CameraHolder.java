/*
 * Keeps one shared record of camera devices, indexed by camera id. Devices are opened through
 * CameraManager, or taken from preset mock devices, and the holder tracks which ids are in use.
 * open and release are meant to be paired. keep(time) sets a deadline: a release inside it only
 * stops the preview and posts a delayed close to a handler thread, and an open before that close
 * reuses the device through reconnect. All state-changing methods synchronize on the singleton,
 * which the delayed handler also locks.
 */
package com.android.captureme.DrvOperator;

import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Util;

import com.android.captureme.CameraHardwareException;
import com.android.captureme.DrvOperator.CameraManager.CameraProxy;
import com.android.captureme.setting.ProductConfig;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds the opened camera devices, one per camera id.
 * <p>
 * {@link #open(int)} and {@link #release(int)} should be paired. After
 * {@link #keep(int)} a release only stops the preview, and the device is
 * closed once the keep time is over unless it has been opened again.
 */
public class CameraHolder {
    private static final String TAG = "CameraHolder";

    /**
     * Absolute wall-clock deadline in ms set by keep, with 0 meaning no keep window; open clears
     * it and a keeping release clears it, so one keep call covers at most one release.
     */
    private long mKeepBeforeTime;
    /**
     * Stays -1 until the constructor finds the first camera facing that way, and likewise for the
     * front id below.
     */
    private int mBackCameraId = -1;
    private int mFrontCameraId = -1;
    private int mNumberOfCameras;
    private final CameraInfo[] mInfo;
    private CameraProxy[] mCameraDevice;
    /**
     * Holds id at index id while a device is open in that slot and -1 otherwise; release passes it
     * to collectState, so releasing an empty slot records nothing.
     */
    private int[] mOpenedCameraId;
    /**
     * True between open and release of a slot, and false while a kept device waits for its delayed
     * close.
     */
    private boolean mCameraOpened[];
    /**
     * Read at the last fresh open, not at reconnect, and cleared when any slot is fully closed.
     */
    private Camera.Parameters mParameters;

    private static CameraHolder sHolder;
    private static CameraProxy[] mMockCamera;
    /**
     * When set before the first instance() call, the constructor takes camera info from here and
     * open takes devices from mMockCamera instead of the platform.
     */
    private static CameraInfo[] mMockCameraInfo;
    private boolean mbSupportPIP = false; //just for PIP

    private final Handler mHandler;
    private static final int KEEP_CAMERA_TIMEOUT = 4000;
    private static final int RELEASE_CAMERA = 1;

    private static final boolean DEBUG_OPEN_RELEASE = true;
    /**
     * Recent open and release records shared by all holders, guarded by the static synchronized
     * methods that touch it.
     */
    private static ArrayList<OpenReleaseState> sOpenReleaseStates =
            new ArrayList<OpenReleaseState>();
    private static SimpleDateFormat sDateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    private static class OpenReleaseState {
        long time;
        int id;
        String device;
        String[] stack;
    }

    private class MyHandler extends Handler {
        MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case RELEASE_CAMERA:
                // Locks the holder as open and release do, so the check and the close cannot
                // interleave with them.
                synchronized (CameraHolder.this) {
                    Log.i(TAG, ">>>>>>>>>release camera in hold looper with id " + msg.arg1);
                    int cameraid = (Integer)msg.obj;
                    // An open since the release posted this message would have set the flag again,
                    // and then the device stays; otherwise release runs with the keep window
                    // already cleared and normally closes it.
                    if (mCameraOpened[cameraid] == false)
                        release(cameraid);
                }
                break;
            }
        }
    }

    private static synchronized void collectState(int id,
            CameraProxy[] CameraDevice) {
        // Negative ids, such as -1 from a closed slot, are not recorded.
        if (DEBUG_OPEN_RELEASE && id >= 0) {
            OpenReleaseState s = new OpenReleaseState();
            s.time = System.currentTimeMillis();
            s.id = id;
            if (CameraDevice[id] == null) {
                s.device = "(null)";
            } else {
                s.device = CameraDevice[id].toString();
            }
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            String[] lines = new String[stack.length];
            for (int i = 0; i < stack.length; i++) {
                lines[i] = stack[i].toString();
            }
            s.stack = lines;
            // Dropping the oldest only when the size exceeds 10, then adding, caps the list at 11
            // records.
            final int MAX_SIZE = 10;
            if (sOpenReleaseStates.size() > MAX_SIZE) {
                sOpenReleaseStates.remove(0);
            }
            sOpenReleaseStates.add(s);
        }
    }

    private static synchronized void dumpStates() {
        if (DEBUG_OPEN_RELEASE) {
            // Walks from the newest record to the oldest.
            for (int i = sOpenReleaseStates.size() - 1; i >= 0; --i) {
                OpenReleaseState s = sOpenReleaseStates.get(i);
                String date = sDateFormat.format(new Date(s.time));
                Log.d(TAG, "State " + i + " at " + date);
                Log.d(TAG, "mCameraId = " + s.id + ", mCameraDevice = " + s.device);
                Log.d(TAG, "Stack:");
                for (int j = 0; j < s.stack.length; ++j) {
                    Log.d(TAG, "  " + s.stack[j]);
                }
            }
        }
    }

    public static synchronized CameraHolder instance() {
        if (sHolder == null) {
            sHolder = new CameraHolder();
            // PIP support is read once, when the singleton is created.
            sHolder.mbSupportPIP = ProductConfig.isSupportPIP;
        }
        return sHolder;
    }

    private CameraHolder() {
        HandlerThread ht = new HandlerThread("CameraHolder");
        ht.start();
        mHandler = new MyHandler(ht.getLooper());
        if (mMockCameraInfo != null) {
            mNumberOfCameras = mMockCameraInfo.length;
            mInfo = mMockCameraInfo;
        } else {
            mNumberOfCameras = Camera.getNumberOfCameras();
            Log.e(TAG, "------CameraHolder----getNumberOfCameras() = " + mNumberOfCameras);
            int i;
            // When no camera is reported, one slot is still made, so the arrays have at least one
            // entry and camera 0 is queried.
            if (mNumberOfCameras <= 0) {
                mNumberOfCameras = 1;
            }

            mInfo = new CameraInfo[mNumberOfCameras];
            mCameraDevice = new CameraProxy[mNumberOfCameras];
            mCameraOpened = new boolean[mNumberOfCameras];
            mOpenedCameraId = new int[mNumberOfCameras];
            for (i = 0; i < mNumberOfCameras; i++) {
                mInfo[i] = new CameraInfo();
                Camera.getCameraInfo(i, mInfo[i]);
                mCameraOpened[i] = false;
                mOpenedCameraId[i] = -1;
            }
        }
        // Picks the first back-facing and the first front-facing id; the else-if means one id
        // takes only one role.
        for (int i = 0; i < mNumberOfCameras; i++) {
            if (mBackCameraId == -1
                    && mInfo[i].facing == CameraInfo.CAMERA_FACING_BACK) {
                mBackCameraId = i;
            } else if (mFrontCameraId == -1
                    && mInfo[i].facing == CameraInfo.CAMERA_FACING_FRONT) {
                mFrontCameraId = i;
            }
        }
    }

    public int getNumberOfCameras() {
        return mNumberOfCameras;
    }

    public CameraInfo[] getCameraInfo() {
        return mInfo;
    }

    private boolean isOpened(int id) {
        return id >= 0 && mCameraOpened[id];
    }

    /**
     * Prefers the back camera, then the front, and gives -1 when both are open; the back id is
     * used directly as an index, so a back camera must exist.
     */
    public synchronized int getIdleId() {
        if (!mCameraOpened[mBackCameraId])
            return mBackCameraId;
        else if (!isOpened(mFrontCameraId))
            return getFrontCameraId();
        else
            return -1;
    }

    public synchronized CameraProxy open(int id) throws CameraHardwareException {
        collectState(id, mCameraDevice);
        // Without PIP only one camera may be open at a time, so any open back or front camera
        // counts as a double open; with PIP only the same id counts. Either case logs and dumps
        // the recent history.
        if (!mbSupportPIP) {
            if (isOpened(mBackCameraId) || isOpened(mFrontCameraId)) {
                Log.e(TAG, "double open");
                dumpStates();
            }
        } else {
            if (mCameraOpened[id]) {
                Log.e(TAG, "double open");
                dumpStates();
            }
        }

        if (!mbSupportPIP) {
            Util.Assert((id != mBackCameraId && id != mFrontCameraId)
                    || (!isOpened(mBackCameraId) && !isOpened(mFrontCameraId)));
        } else {
            Util.Assert(!mCameraOpened[id]);
        }

        // An empty slot means a fresh open; a device still present was kept by release and is
        // reused through reconnect.
        if (mCameraDevice[id] == null) {
            try {
                Log.v(TAG, "open camera " + id);
                if (mMockCameraInfo == null) {
                    mCameraDevice[id] =
                            CameraManager.instance().cameraOpen(id);

                } else {
                    // Mock info without mock devices fails here and is reported as
                    // CameraHardwareException by the catch below.
                    if (mMockCamera == null) throw new RuntimeException();
                    mCameraDevice[id] = mMockCamera[id];
                }
                // A null device is returned without marking the slot open, so callers must check
                // the result.
                if (mCameraDevice[id] == null) {
                            Log.e(TAG, "camera open is failed");
                    return mCameraDevice[id];
                } else {
                    mOpenedCameraId[id] = id;
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "fail to connect Camera", e);
                throw new CameraHardwareException(e);
            }
            // Only a fresh open refreshes the parameters returned by getOriginalParameters.
            mParameters = mCameraDevice[id].getParameters();
        } else {
            try {
                mCameraDevice[id].reconnect();
            } catch (IOException e) {
                Log.e(TAG, "reconnect failed.");
                throw new CameraHardwareException(e);
            }
        }
        mCameraOpened[id] = true;
        // Cancels this camera's pending delayed close. Clearing the keep window makes the next release close
        // at once unless keep() is called again.
        mHandler.removeMessages(RELEASE_CAMERA, Integer.valueOf(id));
        mKeepBeforeTime = 0;
        return mCameraDevice[id];
    }

    public synchronized boolean release(int id) {
        boolean released = true;
        collectState(mOpenedCameraId[id], mCameraDevice);
        if (mCameraDevice[id] == null) {
            Log.e(TAG, ">>>>>>>>id " + id + "mCameraDevice[camerId] == null");
        } else {
            // If we don't need to keep the camera, release it now.
            // Otherwise, stop the preview and release it later.
            long now = System.currentTimeMillis();
            // Inside the keep window, for example after keep(3000) at t=1000 the deadline is 4000;
            // a release at t=2500 stops the preview, posts the close for 1500 ms later and returns
            // false.
            if (now < mKeepBeforeTime) {
                if (mCameraOpened[id] == true) {
                    mCameraOpened[id] = false;
                    mCameraDevice[id].stopPreview();
                }
                mHandler.sendMessageDelayed(mHandler.obtainMessage(RELEASE_CAMERA, Integer.valueOf(id)),
                        mKeepBeforeTime - now);
                // Clearing the window makes a second release within it close the device at once.
                mKeepBeforeTime = 0;
                released = false;
                Log.i(TAG, ">>>>>>>>just stop preivew in release");
            } else {
                    // Full close: emptying the slot makes the next open create a new device, and
                    // the shared parameters are dropped.
                    mCameraOpened[id] = false;
                    mCameraDevice[id].release();
                    mCameraDevice[id] = null;
                    mParameters = null;
                    mOpenedCameraId[id] = -1;
                released = true;
            }
        }
        return released;
    }

    public synchronized void keep(int time) {
        // The time is in ms from now and only affects the next release, which must come before the
        // deadline to keep the device.
        mKeepBeforeTime = System.currentTimeMillis() + time;
    }

    public int getBackCameraId() {
        return mBackCameraId;
    }

    public int getFrontCameraId() {
        return mFrontCameraId;
    }

    public Camera.Parameters getOriginalParameters() {
        // Throws when no fresh open has happened since the last full close.
        if (mParameters == null) throw new IllegalArgumentException();
        return mParameters;
    }
}
