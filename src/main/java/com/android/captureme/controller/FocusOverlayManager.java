/*
 * Tracks autofocus, metering and AE/AWB lock state for up to three camera slots, indexed by camera
 * id, while mCameraId picks the slot that drives the on-screen indicators. Shutter half-press
 * (onShutterDown), release (onShutterUp) and doSnap move each slot between idle, focusing,
 * focusing-with-pending-capture, success and fail. The onAutoFocus callbacks complete those moves
 * and trigger capture through the slot's Listener. Taps and indicator drags become driver-space
 * Camera.Area rects through an inverted preview matrix, exposed by getFocusAreas and
 * getMeteringAreas. A handler on the supplied looper runs the delayed touch-focus resets, forced
 * captures and re-enabling of focus-moving callbacks, and nothing reacts to taps, shutter or focus
 * UI until a nonzero preview size has built the matrix.
 */
package com.android.captureme.controller;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Util;

import com.android.captureme.CameraModule;
import com.android.captureme.R;
import com.android.captureme.Scheduler.UpCallProxy;
import com.android.captureme.uipackage.common.FocusIndicatorRotateLayout;
import com.android.captureme.uipackage.common.MeteringIndicatorRotateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the focus and metering indicator event interfaces, so dragging either indicator or
 * adjusting EV reports back through the overridden methods near the end of the class.
 */
public class FocusOverlayManager implements
		FocusIndicatorRotateLayout.FocusIndicatorEvent,
		MeteringIndicatorRotateLayout.MeteringIndicatorEvent {
	private static final String TAG = "CAM_FocusManager";

	/**
	 * Milliseconds a touch-focus area stays in effect before a RESET_TOUCH_FOCUS message cancels
	 * it and restores default focus.
	 */
	private static final int RESET_TOUCH_FOCUS_DELAY = 5000;
	/**
	 * Milliseconds doSnap waits for an autofocus callback before the handler captures anyway.
	 */
	private static final int FORCE_COUNT_DONW_INTERVAL = 2000;
	/**
	 * Milliseconds after a capture during which onAutoFocusMoving callbacks for that slot are
	 * ignored.
	 */
	private static final int ALLOW_AF_MOVING_CB_DELAY = 2000;
	/**
	 * Length of every per-camera array, so every cameraId argument must be 0, 1 or 2, or the array
	 * access throws ArrayIndexOutOfBoundsException.
	 */
	private static final int CAMERA_COUNT = 3;

	private static final int STATE_IDLE = 0; // Preview, no focus view.
	private static final int STATE_FOCUSING = 1; // Focusing, focus view
													// display.
	private static final int STATE_FOCUSING_SNAP_ON_FINISH = 2;
	private static final int STATE_SUCCESS = 3;
	private static final int STATE_FAIL = 4;

	/**
	 * Handler codes come in pairs: the plain code is used for the slot equal to mCameraId and the
	 * _2 code for any other slot, and arg1 always carries the slot the handler acts on.
	 */
	private static final int RESET_TOUCH_FOCUS = 0;
	private static final int RESET_TOUCH_FOCUS_2 = 3000;
	private static final int FORCE_DO_SNAP_WHILE_NOFOCUS_CB = 3001;
	private static final int FORCE_DO_SNAP_WHILE_NOFOCUS_CB_2 = 3003;
	private static final int DO_SNAP_DELAY_FOR_MTK95 = 8888;
	private static final int ALLOW_AF_MOVING_CB = 3002;
	private static final int ALLOW_AF_MOVING_CB_2 = 3004;

	/**
	 * Current focus state of each slot, one of the STATE_ constants; every slot starts at
	 * STATE_IDLE.
	 */
	private int[] mState = new int[CAMERA_COUNT];
	private Matrix mMatrix;
	/**
	 * Set by capture and cleared by the ALLOW_AF_MOVING messages, which mutes onAutoFocusMoving
	 * right after a shot.
	 */
	private boolean[] ignoreAutoFocusMoving = new boolean[CAMERA_COUNT];
	/**
	 * True when the slot's parameters support either AE lock or AWB lock.
	 */
	private boolean[] mLockAeAwbNeeded = new boolean[CAMERA_COUNT];
	/**
	 * Lock state requested for the slot; getAeAwbLock reports it combined with bForceLockAAA.
	 */
	private boolean[] mAeAwbLock = new boolean[CAMERA_COUNT];
	/**
	 * Cached resolved focus mode per slot, filled lazily by getFocusMode and cleared only by
	 * setFocusMode or initParameters.
	 */
	private String[] mFocusMode = new String[CAMERA_COUNT];
	private Camera.Parameters[] mParameters = new Camera.Parameters[CAMERA_COUNT];
	/**
	 * One list shared by all slots, holding a single Camera.Area whose rect is rewritten in place;
	 * null means no tap area.
	 */
	private List<Object> mFocusArea; // focus area in driver format
	private List<Object> mMeteringArea; // metering area in driver format
	private String[] mDefaultFocusModes;
	private String mOverrideFocusMode;
	/**
	 * Callback target for each slot; loops over this array skip null entries.
	 */
	private Listener[] mListenerList = new Listener[CAMERA_COUNT];
	private int mPreviewWidth; // The width of the preview frame layout.
	private int mPreviewHeight; // The height of the preview frame layout.
	private boolean mMirror; // true if the camera is front-facing.
	private int mDisplayOrientation;
	/**
	 * Last moving flag seen, so onFocusStarted fires only on a false-to-true change.
	 */
	private boolean[] mPreviousMoving = new boolean[CAMERA_COUNT];
	/**
	 * True while no tap area is in effect; a tap or focus drag clears it, which makes getFocusMode
	 * pick auto and lets onAutoFocus schedule the reset.
	 */
	private boolean[] mFocusDefault = new boolean[CAMERA_COUNT];
	/**
	 * Marks focus cycles started or cancelled by the shutter, which suppresses focus-indicator
	 * updates and the AE/AWB lock on shutter down.
	 */
	private boolean[] mAutoFocusCalledByShutter = new boolean[CAMERA_COUNT];
	/**
	 * When set, getFocusMode returns auto and getAeAwbLock reports locked regardless of
	 * mAeAwbLock.
	 */
	private boolean[] bForceLockAAA = new boolean[CAMERA_COUNT];
	private boolean[] mAeLockSupported = new boolean[CAMERA_COUNT];
	private boolean[] mAwbLockSupported = new boolean[CAMERA_COUNT];
	private boolean[] mContinousFocusSupported = new boolean[CAMERA_COUNT];
	private boolean[] mFocusAreaSupported = new boolean[CAMERA_COUNT];
	private boolean[] mMeteringAreaSupported = new boolean[CAMERA_COUNT];
	private String[] mContinousFocusMode = new String[CAMERA_COUNT];

	private Handler mHandler;
	private UpCallProxy mUpCallProxy;
	private CameraModule mOwner;
	private Context mContext;

	/**
	 * Set the first time setMatrix runs with a nonzero preview size and never cleared; most entry
	 * points return early until then.
	 */
	private boolean mInitialized;
	/**
	 * Render area in screen coordinates; calculateTapArea subtracts its top from the tap y.
	 */
	private Rect mPreviewAreaRect; // the render area
	/**
	 * Slot used by every overload without a cameraId argument and the only slot whose indicator UI
	 * is updated.
	 */
	private int mCameraId = 0;// 0:main; 1:sub
	private SoundPool mFocusSound;
	private int[] mSoundID;
	private int mStreamID;

	/**
	 * True while focus and metering indicators are placed separately; while set, touch-focus
	 * resets and capture keep the current areas.
	 */
	private boolean isSeparateState = false;
	/**
	 * When true, resetTouchFocus returns early and cancelAutoFocus does not resume face detection.
	 */
	private boolean mLimitVideoContinueFocus = false;

	/**
	 * initParameters must run first because it clears every slot, including listeners, before this
	 * camera's parameters and listener are stored; setMirror builds no matrix yet because the
	 * preview size is still zero. The focus sound is loaded into its SoundPool here and released
	 * in onPreviewStopped.
	 */
	public FocusOverlayManager(String[] defaultFocusModes,
			Camera.Parameters parameters, Listener listener, boolean mirror,
			Looper looper, int cameraId, UpCallProxy upCallProxy,
			CameraModule owner, Context mContext) {
		initParameters();
		mHandler = new MainHandler(looper);
		mMatrix = new Matrix();
		mDefaultFocusModes = defaultFocusModes;
		mCameraId = cameraId;
		setParameters(parameters);
		mListenerList[cameraId] = listener;
		setMirror(mirror);
		mFocusDefault[cameraId] = true;
		mUpCallProxy = upCallProxy;
		mOwner = owner;
		this.mContext = mContext;
		mSoundID = new int[1];
		mFocusSound = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		mSoundID[0] = mFocusSound.load(this.mContext, R.raw.captureme_focus, 1);
	}

	public boolean getAeLockSupported() {
		return getAeLockSupported(mCameraId);
	}

	/**
	 * Reflects the last non-null parameters passed to setParameters for that slot; false until
	 * then.
	 */
	public boolean getAeLockSupported(int cameraId) {
		return mAeLockSupported[cameraId];
	}

	public boolean getAwbLockSupported() {
		return getAwbLockSupported(mCameraId);
	}

	public boolean getAwbLockSupported(int cameraId) {
		return mAwbLockSupported[cameraId];
	}

	public boolean getFocusAreaSupported() {
		return getFocusAreaSupported(mCameraId);
	}

	public boolean getFocusAreaSupported(int cameraId) {
		return mFocusAreaSupported[cameraId];
	}

	public boolean getMeteringAreaSupported() {
		return getMeteringAreaSupported(mCameraId);
	}

	public boolean getMeteringAreaSupported(int cameraId) {
		return mMeteringAreaSupported[cameraId];
	}

	public boolean getContinousFocusSupported() {
		return getContinousFocusSupported(mCameraId);
	}

	public boolean getContinousFocusSupported(int cameraId) {
		return mContinousFocusSupported[cameraId];
	}

	public void setUpCallProxy(UpCallProxy upCallProxy) {
		this.mUpCallProxy = upCallProxy;
	}

	/**
	 * Puts every slot back to idle with no listener, parameters, cached mode or locks, and with
	 * default focus.
	 */
	private void initParameters() {
		for (int i = 0; i < CAMERA_COUNT; i++) {
			mState[i] = STATE_IDLE;
			mFocusMode[i] = null;
			ignoreAutoFocusMoving[i] = false;
			mLockAeAwbNeeded[i] = false;
			mAeAwbLock[i] = false;
			mPreviousMoving[i] = false;
			mFocusDefault[i] = true;
			mAutoFocusCalledByShutter[i] = false;
			mParameters[i] = null;
			bForceLockAAA[i] = false;
			mAwbLockSupported[i] = false;
			mContinousFocusSupported[i] = false;
			mContinousFocusMode[i] = null;
			mFocusAreaSupported[i] = false;
			mMeteringAreaSupported[i] = false;
			mListenerList[i] = null;
		}
	}

	public void setListener(int cameraId, Listener listen) {
		mListenerList[cameraId] = listen;
	}

	/**
	 * Nulling the listener makes shutter, snap and capture paths skip this slot.
	 */
	public void deleteListener(int cameraId) {
		mListenerList[cameraId] = null;
	}

	public void setParameters(Camera.Parameters parameters) {
		setParameters(mCameraId, parameters);
	}

	/**
	 * Null parameters are ignored, so the previous capability flags stay in force; the lock-needed
	 * flag ends up true if either AE or AWB lock is supported.
	 */
	public void setParameters(int cameraId, Camera.Parameters parameters) {
		if (parameters != null) {
			mParameters[cameraId] = parameters;
			mFocusAreaSupported[cameraId] = Util
					.isFocusAreaSupported(parameters);
			mMeteringAreaSupported[cameraId] = Util
					.isMeteringAreaSupported(parameters);
			mLockAeAwbNeeded[cameraId] = Util
					.isAutoExposureLockSupported(mParameters[cameraId])
					|| Util.isAutoWhiteBalanceLockSupported(mParameters[cameraId]);
			mContinousFocusSupported[cameraId] = Util
					.isContinueFocusingSupported(parameters);
			mAeLockSupported[cameraId] = Util
					.isAutoExposureLockSupported(mParameters[cameraId]);
			mAwbLockSupported[cameraId] = Util
					.isAutoWhiteBalanceLockSupported(mParameters[cameraId]);
			mLockAeAwbNeeded[cameraId] = mAeLockSupported[cameraId]
					|| mAwbLockSupported[cameraId];
		}
	}

	/**
	 * The matrix is rebuilt only when the size changes, so reporting 1080x1440 twice rebuilds
	 * once; a null rect throws on width().
	 */
	public void setPreviewFrameLayoutSize(Rect renderRect) {
		this.mPreviewAreaRect = renderRect;
		int width = mPreviewAreaRect.width();
		int height = mPreviewAreaRect.height();
		Log.d(TAG, "setPreviewFrameLayoutSize old wxh = " + mPreviewWidth + "x"
				+ mPreviewHeight);
		Log.d(TAG, "setPreviewFrameLayoutSize wxh = " + width + "x" + height);
		if (mPreviewWidth != width || mPreviewHeight != height) {
			mPreviewWidth = width;
			mPreviewHeight = height;
			setMatrix();
		}
	}

	public void setMirror(boolean mirror) {
		Log.d(TAG, "-----setMirror----mirror = " + mirror);
		this.mMirror = mirror;
		setMatrix();
	}

	public void setDisplayOrientation(int orientation) {
		this.mDisplayOrientation = orientation;
		setMatrix();
	}

	/**
	 * Skipped while either dimension is zero; otherwise the matrix prepared from mirror,
	 * orientation and preview size is inverted into mMatrix, which calculateTapArea uses to map
	 * view rects into driver coordinates.
	 */
	private void setMatrix() {
		if (mPreviewWidth != 0 && mPreviewHeight != 0) {
			Matrix matrix = new Matrix();
			Log.d(TAG, "setMatrix----mMirror = " + mMirror
					+ ", mDisplayOrientation = " + mDisplayOrientation
					+ ", mPreviewWidth = " + mPreviewWidth
					+ ", mPreviewHeight = " + mPreviewHeight);
			Util.prepareMatrix(matrix, mMirror,
					this.mDisplayOrientation, mPreviewWidth, mPreviewHeight);
			matrix.invert(mMatrix);
			mInitialized = true;
		}
	}

	/**
	 * Locks only once per cycle, and only when the slot supports a lock and its listener reports
	 * the NSL state closed; setFocusParameters pushes the new lock state to the camera.
	 */
	private void lockAeAwbIfNeeded(int cameraId) {
		if (!mAeAwbLock[cameraId] && isNeedLockAeAwb(cameraId)) {
			mAeAwbLock[cameraId] = true;
			if (mListenerList[cameraId] != null) {
				mListenerList[cameraId].setFocusParameters();
			}
		}
	}

	private boolean isNeedLockAeAwb(int cameraId) {
		return mLockAeAwbNeeded[cameraId]
				&& !mListenerList[cameraId].isNSLOpened();
	}

	/**
	 * Keeps the lock while a capture is pending in STATE_FOCUSING_SNAP_ON_FINISH, so exposure and
	 * white balance do not change before the picture.
	 */
	private void unlockAeAwbIfNeeded(int cameraId) {
		if (mLockAeAwbNeeded[cameraId] && mAeAwbLock[cameraId]
				&& mState[cameraId] != STATE_FOCUSING_SNAP_ON_FINISH) {
			mAeAwbLock[cameraId] = false;
			if (mListenerList[cameraId] != null) {
				mListenerList[cameraId].setFocusParameters();
			}
		}
	}

	/**
	 * Acts on the current slot only. Autofocus is restarted only when the slot is still focusing
	 * or waiting to snap; from idle, success or fail it locks AE/AWB instead, so a half-press in
	 * continuous mode at idle takes the lock without a new focus cycle.
	 */
	public void onShutterDown() {
		Log.d(TAG, "----onShutterDown()----");
		if (!mInitialized) {
			return;
		}

		int cameraId = mCameraId;
		if (this.mListenerList[cameraId] == null)
			return;

		mAutoFocusCalledByShutter[cameraId] = false;

		if (needAutoFocusCall(cameraId) ) {
			if (mState[cameraId] != STATE_SUCCESS && mState[cameraId] != STATE_FAIL &&
					mState[cameraId] != STATE_IDLE) {
				mAutoFocusCalledByShutter[cameraId] = true;
				autoFocus(cameraId);
			}
		}

		if (mAutoFocusCalledByShutter[cameraId] == false) {
			lockAeAwbIfNeeded(cameraId);
		}
	}
	/**
	 * Visits every slot with a listener; a running or finished focus cycle is cancelled (marked as
	 * shutter-driven so the indicator is not redrawn), which returns the slot to idle and lets
	 * unlockAeAwbIfNeeded release the lock.
	 */
	public void onShutterUp() {
		Log.d(TAG, "----onShutterUp()----");
		if (!mInitialized)
			return;
		for (int i = 0; i < mListenerList.length; i++) {
			if (mListenerList[i] == null) {
				continue;
			}

			if (needAutoFocusCall(i)) {
				if (mState[i] == STATE_FOCUSING || mState[i] == STATE_SUCCESS
						|| mState[i] == STATE_FAIL) {
					mAutoFocusCalledByShutter[i] = true;
					cancelAutoFocus(i);
				}
			}
			unlockAeAwbIfNeeded(i);
		}
	}
	/**
	 * Plays nothing once onPreviewStopped has released and nulled the SoundPool.
	 */
	protected void playCaptureMeSound() {

		if (mFocusSound != null)
			mStreamID = mFocusSound.play(mSoundID[0], 1, 1, 1, 0, 1);

	}
	/**
	 * For each slot: modes that need no autofocus, and the idle, success and fail states, capture
	 * at once; a running focus switches to STATE_FOCUSING_SNAP_ON_FINISH and defers the shot. A
	 * slot already waiting to snap is left alone, so a second doSnap does not capture twice.
	 */
	public void doSnap() {
		if (!mInitialized)
			return;

		for (int i = 0; i < mListenerList.length; i++) {
			if (mListenerList[i] == null) {
				continue;
			}
			Log.v(TAG, "doSnap  >>>>>>> mState[" + i + "] = " + mState[i]);
			// The loop returns on reaching slot 2, so slot 2 is never handled here and the closing
			// log is skipped; slot 2 is captured only from capture() of another slot.
			if(i==2)
			{
				Log.v(TAG, "doSnap return id = " + i);
			    return;
			}
			if (needAutoFocusCall(i)) {
				if (mState[i] != STATE_SUCCESS && mState[i] != STATE_FAIL) {
					if (mState[i] == STATE_FOCUSING) {
						mState[i] = STATE_FOCUSING_SNAP_ON_FINISH;
						if (mListenerList[i] != null) {
							mListenerList[i].OnDeviceSnapshotWaitFocusFinished();
						}
						Log.v(TAG, "doSnap  when focusing finish");
						if (mHandler != null) {
							// Capture anyway if no focus callback arrives in time.
							Message msg;
							// arg1 carries the slot so the handler captures that slot when the
							// timeout fires after FORCE_COUNT_DONW_INTERVAL.
							if (i == mCameraId) {
								msg = mHandler
										.obtainMessage(FORCE_DO_SNAP_WHILE_NOFOCUS_CB);
							} else {
								msg = mHandler
										.obtainMessage(FORCE_DO_SNAP_WHILE_NOFOCUS_CB_2);
							}
							msg.arg1 = i;
							mHandler.sendMessageDelayed(msg,
									FORCE_COUNT_DONW_INTERVAL);
						}
					} else if (mState[i] == STATE_IDLE) {
						capture(i);
						mAutoFocusCalledByShutter[i] = false;
					}
				} else {
					capture(i);
					mAutoFocusCalledByShutter[i] = false;
				}
			} else {
				capture(i);
				mAutoFocusCalledByShutter[i] = false;
			}
		}
		Log.v(TAG, "doSnap  <<<<<<<");
	}

	public void onAutoFocus(boolean focused, boolean shutterButtonPressed) {
		onAutoFocus(focused, shutterButtonPressed, mCameraId);
	}

	/**
	 * Removes the pending forced-snap timeout first, so the handler cannot capture a second time
	 * after this callback.
	 */
	public void onAutoFocus(boolean focused, boolean shutterButtonPressed,
			int cameraId) {
		Log.d(TAG, "focused = " + focused + ",shutterButtonPressed = "
				+ shutterButtonPressed);
		Log.d(TAG, "mState[" + cameraId + "] = " + mState[cameraId]);

		if (mCameraId == cameraId) {
			if (mHandler.hasMessages(FORCE_DO_SNAP_WHILE_NOFOCUS_CB)) {
				mHandler.removeMessages(FORCE_DO_SNAP_WHILE_NOFOCUS_CB);
			}

		} else {
			if (mHandler.hasMessages(FORCE_DO_SNAP_WHILE_NOFOCUS_CB_2)) {
				mHandler.removeMessages(FORCE_DO_SNAP_WHILE_NOFOCUS_CB_2);
			}
		}

		// A pending shot is taken whether focus succeeded or failed; the result only changes the
		// state and the indicator.
		if (mState[cameraId] == STATE_FOCUSING_SNAP_ON_FINISH) {
			if (focused) {
				mState[cameraId] = STATE_SUCCESS;
			} else {
				mState[cameraId] = STATE_FAIL;

			}
			if ((!mAutoFocusCalledByShutter[cameraId]))
			{
				if (cameraId == mCameraId) {
					updateFocusUI(); // ensure we reset the focus indicator if
										// necessary
				}
			}
			capture(cameraId);
			mAutoFocusCalledByShutter[cameraId] = false;

		} else if (mState[cameraId] == STATE_FOCUSING) {
			if (focused) {
				mState[cameraId] = STATE_SUCCESS;
				playCaptureMeSound();
			} else {
				mState[cameraId] = STATE_FAIL;
			}

			if ((!mAutoFocusCalledByShutter[cameraId]))
			{
				if (cameraId == mCameraId) {
					updateFocusUI(); // ensure we reset the focus indicator if
										// necessary
				}
			}

			// Only a tap-driven cycle in merged mode schedules the reset, e.g. a tap focus that
			// succeeds returns to default focus 5000 ms later unless another tap removes the
			// message.
			if (!mFocusDefault[cameraId]&& !getFocusAndMeterState()) {
				Message reset;
				if (cameraId == mCameraId) {
					reset = mHandler.obtainMessage(RESET_TOUCH_FOCUS);
				} else {
					reset = mHandler.obtainMessage(RESET_TOUCH_FOCUS_2);
				}
				reset.arg1 = cameraId;
				mHandler.sendMessageDelayed(reset, RESET_TOUCH_FOCUS_DELAY);
			}
			// The AE/AWB lock is only taken when the shutter button is
			// half pressed.
			if (shutterButtonPressed) {
				// Lock AE and AWB so it doesn't change when the shutter button
				// is released. This
				// also makes sure we don't lock it again when auto-focus is
				// called next time.
				lockAeAwbIfNeeded(cameraId);
			}
		} else if (mState[cameraId] == STATE_IDLE) {
			// do nothing
		}
		Log.d(TAG, "mState = " + mState[cameraId]);
	}

	public void onAutoFocusMoving(boolean moving) {
		onAutoFocusMoving(moving, mCameraId);
	}

	/**
	 * Ignored before initialization, within 2000 ms of a capture, in any state other than idle,
	 * and during shutter-driven focus. For the current slot, a sequence true, true, false reports
	 * one start and one success.
	 */
	public void onAutoFocusMoving(boolean moving, int cameraId) {

		if (!mInitialized || ignoreAutoFocusMoving[cameraId]) {
			return;
		}

		// Ignore if key down
		if (mState[cameraId] != STATE_IDLE) {
			return;
		}

		if (mAutoFocusCalledByShutter[cameraId]) {
			return;
		}
		if (cameraId == mCameraId) {
			if (moving && !mPreviousMoving[mCameraId]) {
				if (mUpCallProxy != null) {
					mUpCallProxy.onFocusStarted();
				}
			} else if (!moving) {
				if (mUpCallProxy != null) {
					mUpCallProxy.onFocusSucceeded(true);
				}

			}
		}

		mPreviousMoving[cameraId] = moving;
	}

	/**
	 * Creates the list once with a single weight-1 area and then only rewrites that area's rect,
	 * so the list object stays the same between taps.
	 */
	private void initializeFocusAreas(int x, int y, int previewWidth,
			int previewHeight) {
		if (mFocusArea == null) {
			mFocusArea = new ArrayList<Object>();
			mFocusArea.add(new Camera.Area(new Rect(), 1));
		}

		// Convert the coordinates to driver format. The focus area has the
		// UI-specified size.
		calculateTapArea(1f, x, y, previewWidth, previewHeight,
				((Camera.Area) mFocusArea.get(0)).rect);
	}

	/**
	 * Uses a size ratio of 1.5, so with an area size of 180 the metering square is 270 pixels on
	 * each side.
	 */
	private void initializeMeteringAreas(int x, int y, int previewWidth,
			int previewHeight) {
		if (mMeteringArea == null) {
			mMeteringArea = new ArrayList<Object>();
			mMeteringArea.add(new Camera.Area(new Rect(), 1));
		}
		// Convert the coordinates to driver format.
		// The metering area is 1.5 times as big as the focus area.
		calculateTapArea(1.5f, x, y, previewWidth, previewHeight,
				((Camera.Area) mMeteringArea.get(0)).rect);
	}

	/**
	 * A null list makes getMeteringAreas report no metering area.
	 */
	private void resetMeteringAreas() {
		mMeteringArea = null;
	}

	public void onSingleTapUp(int x, int y) {
		onSingleTapUp(x, y, mCameraId);
	}

	/**
	 * Taps are ignored while a capture is waiting on focus, and taps outside mFocusRect are
	 * dropped unless the rect is still empty.
	 */
	public void onSingleTapUp(int x, int y, int cameraId) {
		if (mUpCallProxy == null || !mInitialized
				|| mState[cameraId] == STATE_FOCUSING_SNAP_ON_FINISH) {
			Log.i(TAG, "SKIP the onsignleTapUp");
			return;
		}

		Log.i(TAG, "onsignleTapUp----x = " + x + ", y = " + y);

		// Only taps inside the touch focus area are handled.
		if ((mFocusRect.contains(x, y) || mFocusRect.width() == 0)) {
			// With mirroring, a tap only moves the metering area and indicator; no focus area is
			// set and no autofocus is started.
			if (mMirror) {
				if (mMeteringAreaSupported[cameraId]) {
					int width = mPreviewWidth;
					int height = mPreviewHeight;
					initializeMeteringAreas(x, y, width, height);
					mUpCallProxy.setMeteringPosition(x, y);
					mUpCallProxy.showMetering();
					if (mListenerList[cameraId] != null) {
						// invalidate the rects stored in driver
						mListenerList[cameraId].stopFaceDetection();
						mListenerList[cameraId].setFocusParameters();
					}
				}
			} else {

				// Modes such as infinity, fixed, EDOF and manual take no tap focus at all.
				if (!needAutoFocusCall(cameraId)) {
					return;
				}
				// Cancel auto focus if needed
				if (!mFocusDefault[cameraId] &&
						(mState[cameraId] == STATE_FOCUSING
								|| mState[cameraId] == STATE_SUCCESS || mState[cameraId] == STATE_FAIL)) {
					cancelAutoFocus(cameraId);
				}
				if (mOwner.isAllowFocusAndMeteringSeparate()) {
					setFocusAndMeterState(false);
					mUpCallProxy.resetUISeparateToMerge(x, y);
				}
				// Checked after the cancel, so a tap with no preview size still clears the old tap
				// focus but sets nothing new.
				if (mPreviewWidth == 0 || mPreviewHeight == 0) {
					Log.i(TAG,
							"The size of rending area is invalid at the moment");
					return;
				}

				// Clearing the default flag here makes the next getFocusMode call pick auto before
				// setFocusParameters reads it.
				mFocusDefault[cameraId] = false;
				int width = mPreviewWidth;
				int height = mPreviewHeight;
				if (mFocusAreaSupported[cameraId])
					initializeFocusAreas(x, y, width, height);

				if (mMeteringAreaSupported[cameraId]) {
					initializeMeteringAreas(x, y, width, height);
					if (mOwner.isAllowFocusAndMeteringSeparate()) {
						mUpCallProxy.setMeteringPosition(x, y);
						mUpCallProxy.showMetering();
					}
				}

					if (cameraId == mCameraId) {
						mUpCallProxy.setFocusPosition(x, y);
					}

					// The new areas must exist before setFocusParameters so the driver receives
					// them.
					if (mListenerList[cameraId] != null) {
						// invalidate the rects stored in driver
						mListenerList[cameraId].stopFaceDetection();
						mListenerList[cameraId].setFocusParameters();
					}

				// With focus-area support the tap starts a focus cycle; without it only the
				// indicator is shown and obtainMessage puts cameraId in arg1 for the delayed
				// reset.
				if (mFocusAreaSupported[cameraId]) {
					mAutoFocusCalledByShutter[cameraId] = false; 
					autoFocus(cameraId);

				} else { // Just show the indicator in all other cases.
					if (cameraId == mCameraId) {
						updateFocusUI();
					}
					// Reset the metering area in 5 seconds.
					int key = (cameraId == mCameraId ? RESET_TOUCH_FOCUS
							: RESET_TOUCH_FOCUS_2);
					mHandler.removeMessages(key);
					mHandler.sendMessageDelayed(mHandler.obtainMessage(key, cameraId, 0),
							RESET_TOUCH_FOCUS_DELAY);
				}
			}
		}
	}

	public void onPreviewStarted() {
		onPreviewStarted(mCameraId);
	}

	public void onPreviewStarted(int cameraId) {
		mState[cameraId] = STATE_IDLE;
	}

	/**
	 * Resets only the current slot and leaves separate mode; resetTouchFocus acts only on the
	 * handler's thread. The SoundPool is released, so later focus successes play no sound.
	 */
	public void onPreviewStopped() {
		mState[mCameraId] = STATE_IDLE;

		isSeparateState = false;
		if (mUpCallProxy != null) {
			resetTouchFocus();
			updateFocusUI();
		}
		if (mFocusSound != null) {
			mFocusSound.unload(mSoundID[0]);
			mFocusSound.release();
			mFocusSound=null;
		}
	}

/**
 * Any pending touch-focus reset for the slot is removed so it cannot cancel the cycle just
 * started; the current slot also pauses face detection and shows the focusing indicator unless the
 * shutter started it.
 */
private void autoFocus(int cameraId) {
		Log.v(TAG, "Start autofocus.");
		if (mListenerList[cameraId] != null) {
			mListenerList[cameraId].autoFocus();
		}
		mState[cameraId] = STATE_FOCUSING;
		if (mUpCallProxy != null) {
			if (cameraId == mCameraId) {
				mUpCallProxy.pauseFaceDetection();
				if (mAutoFocusCalledByShutter[cameraId] == false) {
					updateFocusUI();
				}
			}

			int key = (cameraId == mCameraId ? RESET_TOUCH_FOCUS
					: RESET_TOUCH_FOCUS_2);
			mHandler.removeMessages(key);
		}
	}

	/**
	 * Always leaves the slot idle; face detection resumes and the indicator updates only in merged
	 * mode, for the current slot, and when the cancel was not shutter-driven.
	 */
	private void cancelAutoFocus(int cameraId) {
		Log.v(TAG, "Cancel autofocus.");

		// Reset the tap area before calling mListener.cancelAutofocus.
		// Otherwise, focus mode stays at auto and the tap area passed to the
		// driver is not reset.
		resetTouchFocus(cameraId);
		mHandler.removeMessages(cameraId == mCameraId ? RESET_TOUCH_FOCUS
				: RESET_TOUCH_FOCUS_2);
		if (mListenerList[cameraId] != null) {
			mListenerList[cameraId].cancelAutoFocus();
		}
		mState[cameraId] = STATE_IDLE;
		if (!getFocusAndMeterState() && mUpCallProxy != null) {
			if (!mLimitVideoContinueFocus) {
				if (cameraId == mCameraId) {
					mUpCallProxy.resumeFaceDetection();
					if (mAutoFocusCalledByShutter[cameraId] == false) {
						updateFocusUI();
					}
				}
			}
		}
	}

	/**
	 * Autofocus-moving callbacks are muted before the shot. Unless focus and metering are
	 * separate, the slot returns to default focus; a true result from the listener also captures
	 * slot 2 when set and returns this slot to idle, while a false result leaves the state as it
	 * was.
	 */
	private void capture(int cameraId) {
		if (mListenerList[cameraId] != null) {
			ignoreAutoFocusMoving[cameraId] = true;

			if(!getFocusAndMeterState())
				mFocusDefault[cameraId] = true;


				if (mListenerList[cameraId].capture()) {
					// Also capture on the third camera if it is present.
					if (mListenerList.length == 3) {
						if (mListenerList[2] != null)
							mListenerList[2]
									.capture();
					}
					mState[cameraId] = STATE_IDLE;
					mHandler.removeMessages(cameraId == mCameraId ? RESET_TOUCH_FOCUS
							: RESET_TOUCH_FOCUS_2);
				}
			// ignore the auto focus moving callback for 2 seconds after capturing.
			if (mHandler != null) {
				// Posted whatever capture() returned, so the moving callbacks resume 2000 ms after
				// every capture attempt.
				int key = (cameraId == mCameraId ? ALLOW_AF_MOVING_CB
						: ALLOW_AF_MOVING_CB_2);
				mHandler.removeMessages(key);

				Message msg = mHandler.obtainMessage(key);
				msg.arg1 = cameraId;
				mHandler.sendMessageDelayed(msg, ALLOW_AF_MOVING_CB_DELAY);
			}

		}
	}

	/**
	 * setFocusParameters lets the driver pick up the forced mode and lock through getFocusMode and
	 * getAeAwbLock.
	 */
	public void forceLockAAA(boolean isLock, int cameraId) {
		bForceLockAAA[cameraId] = isLock;
		if (mListenerList[cameraId] != null) {
			mListenerList[cameraId].setFocusParameters();
		}
	}

	public void setFocusMode(String mode) {
		setFocusMode(mode, mCameraId);
	}

	public void setFocusMode(String mode, int cameraId) {
		mFocusMode[cameraId] = mode;
	}

	public String getFocusMode() {
		return getFocusMode(mCameraId);
	}

	/**
	 * Resolution order: override, then auto when parameters are missing or AAA is forced, then a
	 * stored manual mode, then auto for a tap area, then the cached or first supported default
	 * mode, falling back to auto or the driver's current mode. For example, defaults
	 * {continuous-picture, auto} with only auto supported resolve to auto and cache it.
	 */
	public String getFocusMode(int cameraId) {
		Log.e(TAG, "getFocusMode---- cameraId = " + cameraId);

		String mCurrentFocusMode = null;
		if (mOverrideFocusMode != null) {
			mCurrentFocusMode = mOverrideFocusMode;
		} else {
			Log.e(TAG, "getFocusMode---- mParameters[cameraId] = "
					+ mParameters[cameraId]);

			if (mParameters[cameraId] == null) {
				mCurrentFocusMode = Camera.Parameters.FOCUS_MODE_AUTO;
			} else if (bForceLockAAA[cameraId]) {
				mCurrentFocusMode = Camera.Parameters.FOCUS_MODE_AUTO;
			} else {
				List<String> supportedFocusModes = mParameters[cameraId]
						.getSupportedFocusModes();
				// A manual mode is returned before the tap check, so taps never replace it.
				if (mFocusMode[cameraId] != null && "manual"
						.equals(mFocusMode[cameraId])) {
					mCurrentFocusMode = mFocusMode[cameraId];
				} else {
					
					if (mFocusAreaSupported[cameraId] && !mFocusDefault[cameraId]) {
						Log.e(TAG, "getFocusMode---- mFocusDefault[cameraId] = "
								+ mFocusDefault[cameraId]);
						// The cache itself becomes auto, so the later support check validates auto
						// rather than the default list.
						mFocusMode[cameraId] = Camera.Parameters.FOCUS_MODE_AUTO;
					} else {
						Log.e(TAG, "getFocusMode---- mFocusMode[cameraId] = "
								+ mFocusMode[cameraId]);
						if (mFocusMode[cameraId] == null) {
							for (int i = 0; i < mDefaultFocusModes.length; i++) {
								String mode = mDefaultFocusModes[i];
								Log.e(TAG,
										"getFocusMode---- mDefaultFocusModes["
												+ i + "] = " + mode);
								if (Util.isSupported(mode, supportedFocusModes)) {
									mFocusMode[cameraId] = mode;
									break;
								}
							}
						}
					}
					if (!Util
							.isSupported(mFocusMode[cameraId], supportedFocusModes)) {
						if (Util.isSupported(Camera.Parameters.FOCUS_MODE_AUTO,
								mParameters[cameraId].getSupportedFocusModes())) {
							mFocusMode[cameraId] = Camera.Parameters.FOCUS_MODE_AUTO;
						} else {
							mFocusMode[cameraId] = mParameters[cameraId]
									.getFocusMode();
						}
					}

					mCurrentFocusMode = mFocusMode[cameraId];
				}
			}
		}

		return mCurrentFocusMode;
	}

	/**
	 * Returns the shared list, or null when no tap focus area is in effect.
	 */
	public List getFocusAreas() {
		return mFocusArea;
	}

	public List getMeteringAreas() {
		return mMeteringArea;
	}

	/**
	 * Maps only the current slot's state to the indicator: idle with default focus clears it, idle
	 * with a tap area or any focusing state shows focusing, and a finished cycle shows success or
	 * failure, always success in continuous-picture mode.
	 */
	public void updateFocusUI() {
		if (!mInitialized || mUpCallProxy == null) {
			return;
		}

		 if (mState[mCameraId] == STATE_IDLE) {
			 if (mFocusDefault[mCameraId]) {
				 // Focus mode is not auto and idle. Hide the focus ui.
				 mUpCallProxy.clearFocus();
			 } else {
				 mUpCallProxy.onFocusStarted();
				// Users touch on the preview and the indicator represents the
				 // metering area.
			 }
		 } else if (mState[mCameraId] == STATE_FOCUSING
				||mState[mCameraId] == STATE_FOCUSING_SNAP_ON_FINISH) {
			 mUpCallProxy.onFocusStarted();
		 } else if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
				.equals(mFocusMode[mCameraId])) {
			 mUpCallProxy.onFocusSucceeded(false);
		 } else {
			 if (mState[mCameraId] == STATE_SUCCESS) {
				 mUpCallProxy
						 .onFocusSucceeded(false);
			 } else if (mState[mCameraId] == STATE_FAIL) {
				 mUpCallProxy.onFocusFailed(false);
			 }
		 }
	}

	/**
	 * Resets the touch focus of the current camera. It does nothing when not
	 * called on the handler's thread; call resetTouchFocus(cameraId) for
	 * another camera.
	 */

	public void resetTouchFocus() {
		if (mHandler.getLooper() == Looper.myLooper())
			resetTouchFocus(mCameraId);
	}

	/**
	 * In separate mode nothing is reset. Otherwise default focus is restored and the shared area
	 * lists are dropped, so getFocusAreas and getMeteringAreas return null; the indicators are
	 * centered only for the current slot.
	 */
	public void resetTouchFocus(int cameraId) {
		if (mUpCallProxy == null || !mInitialized
				|| mLimitVideoContinueFocus ) {
			return;
		}

		// Keep the separate focus and metering positions.
		if (getFocusAndMeterState()) {
		    return;
		}

		// Put focus indicator to the center.
		mFocusDefault[cameraId] = true;

		// Initialize variables.
		if (mMeteringAreaSupported[cameraId]) {
			resetMeteringAreas();
		}

		if (mFocusAreaSupported[cameraId])  {
			mFocusArea = null;
		}

		if (cameraId == mCameraId) {
			mUpCallProxy.clearFocus();
			mUpCallProxy.clearMetering();

			if (mFocusAreaSupported[cameraId]) {
				mUpCallProxy.focusEnableCenter(true);
			}
			if (mMeteringAreaSupported[cameraId]) {
				mUpCallProxy.meteringEnableCenter(true);
			}
		}

	}

	/**
	 * Convert the touch point to the focus area in driver.
	 */
	private void calculateTapArea(float focusAreaSizeRatio, int x, int y,
			int previewWidth, int previewHeight, Rect rect) {
		// Builds a square around the tap, clamped inside the preview, then maps it. For 1080x1440
		// the side is 1440/8 = 180; a tap at 540,720 with render top 0 gives left clamp(450, 0,
		// 900) = 450, top clamp(630, 0, 1260) = 630, so the rect is 450,630 to 630,810 before
		// mapping.
		Log.d(TAG,
				"calculateTapArea----render area[" + mPreviewAreaRect.left
						+ "," + mPreviewAreaRect.top + ","
						+ mPreviewAreaRect.right + ","
						+ mPreviewAreaRect.bottom + "]");

		// y is relative to the top of the render area.
		int modify_y = y - mPreviewAreaRect.top;
		if(modify_y < 0)
			modify_y = 0;
		int areaSize = (int) (getAreaSize() * focusAreaSizeRatio);
		int left = Util.clamp(x - areaSize / 2, 0, previewWidth - areaSize);
		int top = Util.clamp(modify_y - areaSize / 2, 0, previewHeight
				- areaSize);
		RectF rectF = new RectF(left, top, left + areaSize, top + areaSize);
		Log.d(TAG,
				"calculateTapArea----rectF area[" + rectF.left + ","
						+ rectF.top + "," + rectF.right + "," + rectF.bottom
						+ "]");

		mMatrix.mapRect(rectF);

		Util.rectFToRect(rectF, rect);
	}

	/**
	 * An eighth of the longer preview side, in preview pixels.
	 */
	private int getAreaSize() {
		return Math.max(mPreviewWidth, mPreviewHeight) / 8;
	}

	public boolean isFocusCompleted() {
		return isFocusCompleted(mCameraId);
	}

	/**
	 * True only after a focus result has arrived and before the slot returns to idle.
	 */
	public boolean isFocusCompleted(int cameraId) {
		return mState[cameraId] == STATE_SUCCESS
				|| mState[cameraId] == STATE_FAIL;
	}

	public boolean isFocusingSnapOnFinish() {
		return isFocusingSnapOnFinish(mCameraId);
	}

	public boolean isFocusingSnapOnFinish(int cameraId) {
		return mState[cameraId] == STATE_FOCUSING_SNAP_ON_FINISH;
	}

	/**
	 * Drops every pending message for every slot, including forced captures and resets.
	 */
	public void removeMessages() {
		mHandler.removeCallbacksAndMessages(null);
	}

	public void setAeAwbLock(boolean lockState) {
		setAeAwbLock(lockState, mCameraId);
	}

	/**
	 * Only records the state; nothing is pushed to the camera until something calls
	 * setFocusParameters.
	 */
	public void setAeAwbLock(boolean lockState, int cameraId) {
		Log.d(TAG, "setAeAwbLock------id = " + cameraId
				+ ",  lock = " + lockState);
		mAeAwbLock[cameraId] = lockState;
	}

	public boolean getAeAwbLock() {
		return getAeAwbLock(mCameraId);
	}

	public boolean getAeAwbLock(int cameraId) {
		boolean returnValue;

		if ((mAeAwbLock[cameraId] || bForceLockAAA[cameraId])) {
			returnValue = true;
		} else {
			returnValue = false;
		}

		Log.e(TAG, "getAeAwbLock---------id = " + cameraId + ", value = "
				+ returnValue);
		return returnValue;
	}

	/**
	 * Goes through getFocusMode, so it can fill the cached mode as a side effect.
	 */
	private boolean needAutoFocusCall(int CameraId) {
		String focusMode = getFocusMode(CameraId);
		Log.d(TAG, "focus mode = " + focusMode);
		return !(focusMode.equals(Camera.Parameters.FOCUS_MODE_INFINITY)
				|| focusMode.equals(Camera.Parameters.FOCUS_MODE_FIXED)
				|| focusMode.equals(Camera.Parameters.FOCUS_MODE_EDOF) 
				|| focusMode
					.equals("manual"));
	}

	// The rectangle is the hot spot for the touch focus.
	Rect mFocusRect = new Rect();

	/**
	 * Returns the live rect, so callers see later setFocusRect changes.
	 */
	public Rect getFocusRect() {
		return mFocusRect;
	}

	/**
	 * Sets the screen rectangle that accepts touch focus.
	 */
	public void setFocusRect(int left, int top, int right, int bottom) {

		// The arguments only supply the aspect ratio; the rect comes from the screen size. Within
		// 0.02 of square, e.g. 1080x1920, the margin is (1920 - 1080) / 2 = 420, giving 0,420 to
		// 1080,1500; otherwise the full width down to 160 dp above the bottom.
		int[] displaySize = Util.getScreenSize(this.mContext);
		double renderAreaRatio = ((double)(bottom -top)/(right-left));
		Log.i(TAG, "mFocusRect area renderAreaRatio:" + renderAreaRatio);
		if(Math.abs(renderAreaRatio-1)<=0.02)
		{
			int margin = (displaySize[1]-displaySize[0])/2;// center a square touch area vertically.
			mFocusRect.set(0, margin, displaySize[0], displaySize[1]-margin);
			Log.i(TAG, "the margin is : " + margin + " and the height is : " + displaySize[1]);
		}else{
			mFocusRect.set(0, Util.dpToPixel(0),displaySize[0], displaySize[1]-Util.dpToPixel(160));
		}
		Log.i(TAG,
				"mFocusRect area[" + mFocusRect.left + ","
						+ mFocusRect.top + "," + mFocusRect.right + ","
						+ mFocusRect.bottom + "]");
	}

	/**
	 * Per-slot callbacks into the camera code; the boolean from capture decides whether capture()
	 * returns the slot to idle.
	 */
	public interface Listener {
		public void autoFocus();

		public void cancelAutoFocus();

		public boolean capture();

		public void startFaceDetection();

		public void stopFaceDetection();

		public void setFocusParameters();

		public boolean isNSLOpened();

		/**
		 * Called when doSnap defers a shot until focus finishes or the timeout fires.
		 */
		public void OnDeviceSnapshotWaitFocusFinished();
	}

	/**
	 * Runs on the looper passed to the constructor, so every delayed action runs on that thread.
	 */
	private class MainHandler extends Handler {
		public MainHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// The slot comes from arg1; every post sets it.
			int cameraId = msg.arg1;
			switch (msg.what) {
			case RESET_TOUCH_FOCUS:
			case RESET_TOUCH_FOCUS_2:
				// cancelAutoFocus also clears the tap areas, after which face detection is
				// restarted for that slot.
				cancelAutoFocus(cameraId);
				if(mListenerList[cameraId] != null)
					mListenerList[cameraId].startFaceDetection();
				break;
			case DO_SNAP_DELAY_FOR_MTK95:
				capture(cameraId);
				mAutoFocusCalledByShutter[cameraId] = false;
				break;

			case FORCE_DO_SNAP_WHILE_NOFOCUS_CB:
			case FORCE_DO_SNAP_WHILE_NOFOCUS_CB_2: {
				Log.i(TAG, ">>>>>>>>>do force snap with no focus callback");
				Log.i(TAG, ">>>>>>do capture while caf  is timeout");
				capture(cameraId);
				mAutoFocusCalledByShutter[cameraId] = false;
				break;

			}

			case ALLOW_AF_MOVING_CB:
			case ALLOW_AF_MOVING_CB_2: {
				ignoreAutoFocusMoving[cameraId] = false;
				break;
			}

			default:
				break;
			}

		}

	}

	/**
	 * Moves only the metering area to the dragged position; no focus cycle is started.
	 */
	@Override
	public void doneAfterMeterMoving(int touchX, int touchY)
	{
		if(mMeteringAreaSupported[mCameraId])
			initializeMeteringAreas(touchX, touchY, mPreviewWidth, mPreviewHeight);
		if (mListenerList[mCameraId] != null) {
			mListenerList[mCameraId].setFocusParameters();
		}
	}

	/**
	 * A focus cycle starts even without focus-area support, and the default flag is cleared only
	 * when the slot has a listener.
	 */
	@Override
	public void doneAfterFocusMoving(int touchX, int touchY) {

		if (mFocusAreaSupported[mCameraId])
			initializeFocusAreas(touchX, touchY, mPreviewWidth, mPreviewHeight);
		if (mListenerList[mCameraId] != null) {
			mFocusDefault[mCameraId] = false;
			mListenerList[mCameraId].setFocusParameters();
		}
		autoFocus(mCameraId);
	}

	/**
	 * Face detection stops on entering separate mode and restarts on leaving it; setting the same
	 * value again calls nothing.
	 */
	@Override
	public void setFocusAndMeterState(boolean isSeparate) {
		boolean notify = isSeparateState;
		isSeparateState = isSeparate;
		Log.d(TAG, "-----setFocusAndMeterState()--this.hashCode() = "
				+ this.hashCode() + ",  isSeparateState = " + isSeparateState);
		if (notify != isSeparateState) {
			if (isSeparateState) {
				mListenerList[mCameraId].stopFaceDetection();
			} else {
				mListenerList[mCameraId].startFaceDetection();
			}
		}
	}

	public boolean getFocusAndMeterState() {
		Log.d(TAG, "-----getFocusAndMeterState()--this.hashCode() = "
				+ this.hashCode() + ",  isSeparateState = " + isSeparateState);

		return isSeparateState;
	}
	/**
	 * resetTouchFocus runs after leaving separate mode so it is not blocked, and it acts only on
	 * the handler's thread.
	 */
	public void cancelFocusAndMeterFromSeparateState() {
		if (isSeparateState) {
			Log.d(TAG, "-----cancelFocusAndMeter---");
			setFocusAndMeterState(false);
		}
		resetTouchFocus();		
	}

	/**
	 * While EV is being adjusted, pending resets for all slots are removed; when it ends, a reset
	 * for the current slot is posted after RESET_TOUCH_FOCUS_DELAY.
	 */
	@Override
	public void onEVControlProcessing(boolean processing) {
		if(processing)
		{
			mHandler.removeMessages(RESET_TOUCH_FOCUS);
			mHandler.removeMessages(RESET_TOUCH_FOCUS_2);
		}else
			mHandler.sendMessageDelayed(mHandler.obtainMessage(RESET_TOUCH_FOCUS, mCameraId, 0), RESET_TOUCH_FOCUS_DELAY);
	}
}
