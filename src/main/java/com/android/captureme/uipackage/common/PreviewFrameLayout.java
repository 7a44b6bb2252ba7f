/*
 * Hosts the camera preview's overlay children (focus and metering indicators, face rectangles,
 * face info, hand gesture tips, grid line, countdown view and zoom renderer) and routes camera UI
 * events to them. Children are looked up in onFinishInflate, so every other method relies on
 * inflation having finished, and most rely on setCameraUI having supplied mCameraUI. The
 * scheduler's focus-and-meter state decides, in several places, whether metering is cleared when
 * focus is blocked and shown again when focus is unblocked. Face info updates are dropped for
 * TIME_GAP ms after each clearFaceInfo, timed by mClearFaceTime. The public initZoomRender() must
 * run before initAfterParameterReady, which dereferences the renderer.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Util;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.android.captureme.DrvOperator.CameraHolder;
import com.android.captureme.R;
import com.android.captureme.uipackage.FocusUI;
import com.android.captureme.uipackage.SyncZoomChange;
import com.android.captureme.uipackage.base.CameraUIBase;
import com.android.captureme.uipackage.nomal.PreviewFrameController;
import com.android.gallery3d.app.Log;
import com.android.gallery3d.common.ApiHelper;

import java.util.List;

import jp.ne.cysafen.engine.OkaoFaceAllInfo;

/**
 * Registers itself as the countdown view's finish listener and the zoom renderer's change
 * listener, so those children call back into this layout.
 */
public class PreviewFrameLayout extends RelativeLayout implements
        CountDownView.OnCountDownFinishedListener, FocusUI,
        ZoomRenderer.OnZoomChangedListener, SyncZoomChange, Rotatable {
    private static final String TAG = "CAM_preview";
    /**
     * Computed in setAspectRatio and passed to the grid line; onMeasure does not read them.
     */
    private int previewFrameWidth = 0;
    private int previewFrameHeight = 0;
    private ZoomRenderer mZoomRender = null;

    /**
     * Taken from the camera parameters; indexed by zoom index to get the value shown by the
     * renderer.
     */
    private List<Integer> mZoomRatios;
    private RenderOverlay mRenderOverlay = null;
    private FocusIndicatorRotateLayout mFocusIndicatorLayout = null;
    private MeteringIndicatorRotateLayout mMeteringIndicatorLayout = null;
    private FaceView mFaceView = null;
    private FaceAgeInfoView mFaceInfoView = null;
    private HandGestureView mHandGestureView = null;
    private GridLine mGridLine = null;
    private CountDownView mCountDownView = null;

    /**
     * Overwritten with the current module's parameters by showFaceInfo and setCountViewMargin, so
     * it may differ from what initAfterParameterReady stored.
     */
    private Camera.Parameters mParameters;

    private Context mContext;
    private double mAspectRatio;
    private CameraUIBase mCameraUI;
    /**
     * Uptime in ms of the last clearFaceInfo call; face info arriving within TIME_GAP of it is
     * ignored.
     */
    private long mClearFaceTime;
    private static final long TIME_GAP = 400;// ms

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the context is kept; child views are resolved later in onFinishInflate.
        mContext = context;
    }

    /**
     * Forwards the UI to the children that exist; face info and gesture views stay null when face
     * detection is unsupported, and all children are null if this runs before inflation.
     */
    public void setCameraUI(CameraUIBase ui) {
        this.mCameraUI = ui;
        if (null != mFocusIndicatorLayout) {
            mFocusIndicatorLayout.setCameraUI(ui);
        }
        if (null != mMeteringIndicatorLayout) {
            mMeteringIndicatorLayout.setCameraUI(ui);
        }
        if (null != mFaceInfoView) {
            mFaceInfoView.setCameraUI(ui);
        }
        if (null != mHandGestureView) {
            mHandGestureView.setCameraUI(ui);
        }
    }

    /**
     * The renderer is created once and reused; mRenderOverlay comes from onFinishInflate, so this
     * must follow inflation.
     */
    public void initZoomRender() {
        if (mZoomRender == null) {
            mZoomRender = new ZoomRenderer(mContext);
        }
        mRenderOverlay.addRenderer(mZoomRender);
    }

    /**
     * Attaches the controller as focus and metering listener, undoing the null listeners set by
     * pause. Clearing face info also restarts the 400 ms suppression window.
     */
    public void initAfterParameterReady(Camera.Parameters parameters,
            PreviewFrameController listener) {
        mParameters = parameters;
        initZoomRender(mParameters);
        mFocusIndicatorLayout.setFocusEventListener(listener);
        mMeteringIndicatorLayout.setMeteringEventListener(listener);
        clearGesture();
        clearFaceInfo();
    }

    /**
     * call on ui thread
     */
    public void initHandlerOnUIThread() {
        // Expects mFaceView to exist, which only happens when ApiHelper.HAS_FACE_DETECTION is true
        // and the stub was found.
        mFaceView.initHandler();
        mCountDownView.initHandler();
    }

    /**
     * Detaching both listeners stops indicator callbacks from reaching the controller until
     * initAfterParameterReady sets them again; the grid line is made invisible rather than
     * disabled.
     */
    public void pause() {
        mFaceView.clear();
        clearFaceInfo();
        clearGesture();
        mFocusIndicatorLayout.resetExposure(); 
        mFocusIndicatorLayout.setFocusEventListener(null);
        mFocusIndicatorLayout.clear();
        mMeteringIndicatorLayout.setMeteringEventListener(null);
        mMeteringIndicatorLayout.clear();
        cancelCountDown();
        settingGridLineShow(false);
    }

    /**
     * Counterpart of enableUI: hides zoom and faces, blocks focus and disables the mode-specific
     * views. Metering is cleared only when the scheduler reports focusing or the indicator is
     * already visible.
     */
    public void disableUI() {
        mFaceView.clear();
        mZoomRender.setVisible(false);
        boolean focusing = mCameraUI.mScheduerProxy.getFocusAndMeterState();
        if (focusing || mMeteringIndicatorLayout.isVisible()) {
            mMeteringIndicatorLayout.clear();
        }
        mFocusIndicatorLayout.setBlockFocus(true);
        if (mFaceInfoView != null) {
            mFaceInfoView.disable();
        }
        if (mHandGestureView != null) {
            mHandGestureView.disable();
        }
        mGridLine.enable(false);
    }

    public void enableUI() {
        // When the scheduler reports focus-and-meter state, focus is unblocked with the second
        // flag true and metering is shown again; the same restore pattern recurs in onZoomEnd,
        // cancelCountDown and onCountDownFinished.
        if (mCameraUI.mScheduerProxy.getFocusAndMeterState()) {
            mFocusIndicatorLayout.setBlockFocus(false, true);
            mMeteringIndicatorLayout.showMetering();
        } else {
            mFocusIndicatorLayout.setBlockFocus(false, false);
        }
        mFocusIndicatorLayout.resetExposure();
        int mode = mCameraUI.mCaptureMode.getExtendedModeTag();
        enableSpecificViewForMode(mode);
    }

    /**
     * Only extended mode tag 4 enables face info and, when the gesture preference equals "on"
     * ignoring case, the hand gesture view; every mode enables the grid line.
     */
    private void enableSpecificViewForMode(int mode) {
        switch (mode) {
        case 4:
            mFaceInfoView.enable();
            String flag = mCameraUI.mCameraSettings.getPreferenceValueFromKey("pref_camera_gesture_capture_key");
            if ("on".equalsIgnoreCase(flag)) {
                mHandGestureView.enable();
            }
            mGridLine.enable(true);
            break;
        default:
            mGridLine.enable(true);
            break;
        }
    }

    /**
     * Both branches show exposure; only modes other than 4 also clear the gesture tips. Afterwards
     * focus, metering and faces are reset, face detection resumed and face info cleared, and the
     * mode is returned unchanged.
     */
    public int onModeChanged(int mode) {
        Log.i(TAG, "the current mode index is : " + mode);
        switch (mode) {
        case 4:
            mFocusIndicatorLayout.showExpoure(true);
            mMeteringIndicatorLayout.showExpoure(true);
            break;
        default:
            mFocusIndicatorLayout.showExpoure(true);
            mMeteringIndicatorLayout.showExpoure(true);
            clearGesture();
            break;
        }
        clearFocus();
        clearMetering();
        mFaceView.clear();
        mFaceView.resume();
        clearFaceInfo();
        return mode;
    }

    @Override
    protected void onFinishInflate() {
        // Face-related views are inflated from stubs only when the platform supports face
        // detection; otherwise they stay null and the null checks elsewhere skip them.
        if (ApiHelper.HAS_FACE_DETECTION) {
            ViewStub faceViewStub = (ViewStub) findViewById(R.id.face_view_stub);
            ViewStub faceInfoViewStub = (ViewStub) findViewById(R.id.face_age_info_stub);
            ViewStub handGestureViewStub = (ViewStub) findViewById(R.id.hand_gesture_tips_stub);

            if (faceViewStub != null) {
                mFaceView = (FaceView) faceViewStub.inflate();
            }
            if (faceInfoViewStub != null) {
                mFaceInfoView = (FaceAgeInfoView) faceInfoViewStub.inflate();
            }
            if (handGestureViewStub != null) {
                mHandGestureView = (HandGestureView) handGestureViewStub
                        .inflate();
            }
        }

        mGridLine = (GridLine) findViewById(R.id.camera_grid);
        mCountDownView = (CountDownView) findViewById(R.id.count_down_to_capture);
        // Makes onCountDownFinished fire when the countdown view finishes.
        mCountDownView.setCountDownFinishedListener(this);
        mFocusIndicatorLayout = (FocusIndicatorRotateLayout) findViewById(R.id.focus_indicator_rotate_layout);
        mMeteringIndicatorLayout = (MeteringIndicatorRotateLayout) findViewById(R.id.metering_indicator_rotate_layout);

        mRenderOverlay = (RenderOverlay) findViewById(R.id.render_overlay);
    }

    public void setAspectRatio(double ratio) {
        // Non-positive ratios are rejected. A ratio below 1 is inverted, so 0.75 becomes 1.333;
        // with a screen width of 1080 the height becomes (int)(1080 * 1.333...) = 1440. Reads
        // mCameraUI.mRenderArea, so setCameraUI must come first.
        if (ratio <= 0.0) {
            throw new IllegalArgumentException();
        }
        if (ratio < 1.0) {
            ratio = 1.0 / ratio;
        }
        mFocusIndicatorLayout.enableCenter(true);
        previewFrameWidth = Util.getScreenSize(mContext)[0];
        previewFrameHeight = (int) (previewFrameWidth * ratio);
        mAspectRatio = ratio;
        requestLayout();
        mGridLine.setRenderArea(mCameraUI.mRenderArea);
        mGridLine.setPreviewParameters(previewFrameWidth, previewFrameHeight);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Both children and this layout are measured exactly at the size the parent offers,
        // whatever spec mode it used.
        int previewWidth = MeasureSpec.getSize(widthSpec);
        int previewHeight = MeasureSpec.getSize(heightSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(previewWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                previewHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    public void settingGridLineShow(boolean showOrHide) {
        // INVISIBLE keeps the grid's layout space; the null check lets this run before inflation.
        if (mGridLine != null) {
            if (showOrHide) {
                mGridLine.setVisibility(View.VISIBLE);
            } else {
                mGridLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    // the zoom related implements
    public void setZoom(int index) {
        mZoomRender.setZoom(index);
    }

    public void setZoomValue(int index) {
        // initZoomRender passes the ratio looked up in mZoomRatios here, not the raw zoom index.
        mZoomRender.setZoomValue(index);
    }

    public void onZoomStart() {
        Log.i(TAG, "onZoomStart");
        // Only camera id 0 reacts: focus is blocked, faces cleared and metering cleared when the
        // scheduler reports focus-and-meter state; onZoomEnd reverses this.
        if (mFocusIndicatorLayout != null && mCameraUI.mCameraId == 0) {
            mFocusIndicatorLayout.setBlockFocus(true);
            mFaceView.clear();
            boolean showing = mCameraUI.mScheduerProxy
                    .getFocusAndMeterState();
            if (showing) {
                mMeteringIndicatorLayout.clear();
            }
        }
    }

    public void onZoomEnd() {
        Log.i(TAG, "onZoomEnd");
        if (mFocusIndicatorLayout != null && mCameraUI.mCameraId == 0) {
            boolean showing = mCameraUI.mScheduerProxy
                    .getFocusAndMeterState();
            if (showing) {
                mFocusIndicatorLayout.setBlockFocus(false, true);
                mMeteringIndicatorLayout.showMetering();
            } else {
                mFocusIndicatorLayout.setBlockFocus(false, false);
            }
        }
    }

    public void onZoomValueChanged(int index) {
        // Called back by the zoom renderer, since initZoomRender registers this layout as its
        // listener.
        mCameraUI.mDownListener.onZoomValueChanged(index);
    }

    private void initZoomRender(Camera.Parameters param) {
        // A null parameter set changes nothing, so the renderer keeps its earlier support flag.
        // With zoom supported and getZoom() returning 3, the renderer gets index 3 and value
        // mZoomRatios.get(3), and stays hidden.
        if (param != null) {
            if (param.isZoomSupported()) {
                mZoomRender.mIsZoomSupported = true;
                mZoomRender.setOnZoomChangeListener(this);
                int mZoomMax = param.getMaxZoom();
                mZoomRatios = param.getZoomRatios();
                if (mZoomRender != null) {
                    mZoomRender.setVisible(false);
                    mZoomRender.setZoomMax(mZoomMax);
                    mZoomRender.setZoom(param.getZoom());
                    mZoomRender.setZoomValue(mZoomRatios.get(param.getZoom()));
                }
            } else {
                mZoomRender.mIsZoomSupported = false;
            }
        }
    }

    public boolean onScaleBegin(float focusX, float focusY) {
        // Returns false when no renderer exists, so pinch gestures are reported as not handled.
        return (mZoomRender != null) ? mZoomRender.onScaleBegin(focusX, focusY)
                : false;
    }

    public boolean onScale(float focusX, float focusY, float scale) {
        return (mZoomRender != null) ? mZoomRender.onScale(focusX, focusY,
                scale) : false;
    }

    public void onScaleEnd() {
        if (mZoomRender != null) {
            mZoomRender.onScaleEnd();
        }
    }

    // the focus related implements
    public int getFocusWidth() {
        // Reports 0 until the indicator layout has been laid out.
        return mFocusIndicatorLayout.getWidth();
    }

    public int getFocusHeight() {
        return mFocusIndicatorLayout.getHeight();
    }

    public void setFocusPosition(int x, int y) {
        mFocusIndicatorLayout.setFocusPosition(x, y);
    }

    @Override
    public int[] getFocusPosition() {
        // For camera id 1 the metering position is returned (null when that layout is missing);
        // otherwise the focus position.
        if (mCameraUI.mCameraId == 1) {
            if (mMeteringIndicatorLayout != null){
                return mMeteringIndicatorLayout.getMeteringPosition();
            } else {
                return null;
            }
        } else {
            return mFocusIndicatorLayout.getFocusPosition();
        }
    }

    @Override
    public void resetUISeparateToMerge(int x, int y) {
        // Moves focus and metering indicators to the same point.
        setFocusPosition(x, y);
        setMeteringPosition(x, y);
    }

    public void setMeteringPosition(int x, int y) {
        mMeteringIndicatorLayout.setMeteringPosition(x, y);
    }

    @Override
    public void showMetering() {
        mCameraUI.mCaptureMode.getExtendedModeTag();
        mMeteringIndicatorLayout.showMetering();
    }

    public void clearMetering() {
        mMeteringIndicatorLayout.clear();
    }

    public void meteringEnableCenter(boolean enabled) {
        mMeteringIndicatorLayout.enableCenter(enabled);
    }

    @Override
    public void clearFocus() {
        if (null != mFocusIndicatorLayout) {
            mFocusIndicatorLayout.clear();
        }
    }

    public void onFocusStarted() {
        // While faces are drawn the focus indicator is cleared instead of animated; the same rule
        // applies to success and failure.
        if (hasFaces()) {
            mFocusIndicatorLayout.clear();
        } else {
            if (null != mFocusIndicatorLayout) {
                mFocusIndicatorLayout.showStart();
            }
        }
    }

    public void onFocusSucceeded(boolean timeout) {
        if (hasFaces()) {
            mFocusIndicatorLayout.clear();
        } else {
            // The indicator shows the locked state only when the metering indicator is hidden;
            // timeout is not used on success.
            boolean locked = !mMeteringIndicatorLayout.isVisible();
            if (null != mFocusIndicatorLayout) {
                mFocusIndicatorLayout.showSuccess(locked);
            }

            mCameraUI.mCaptureMode.getExtendedModeTag();
        }
    }

    public void onFocusFailed(boolean timeout) {
        if (hasFaces()) {
            mFocusIndicatorLayout.clear();
        } else {
            if (null != mFocusIndicatorLayout) {
                mFocusIndicatorLayout.showFail(timeout);
            }

            mCameraUI.mCaptureMode.getExtendedModeTag();
        }
    }

    @Override
    public void clearFaces() {
        if (mFaceView != null) {
            mFaceView.clear();
        }

    }

    @Override
    public void focusEnableCenter(boolean enabled) {
        mFocusIndicatorLayout.enableCenter(enabled);
    }

    public boolean hasFaces() {
        // False when face detection is unsupported, because mFaceView is then null.
        return mFaceView != null && mFaceView.faceExists();
    }

    public void pauseFaceDetection() {
        // Clearing after pausing removes the last drawn faces.
        mFaceView.pause();
        mFaceView.clear();
    }

    public void resumeFaceDetection() {
        mFaceView.resume();
    }

    public void pauseFocus() {
        // Clears and blocks the focus indicator; resumeFocus unblocks it without redrawing.
        if (null != mFocusIndicatorLayout) {
            mFocusIndicatorLayout.clear();
            mFocusIndicatorLayout.setBlockFocus(true);
        }
    }

    public void resumeFocus() {
        if (null != mFocusIndicatorLayout) {
            mFocusIndicatorLayout.setBlockFocus(false);
        }
    }

    public void showFaces(int orienation) {
        if (mFaceView != null) {
            mFaceView.clear();
            mFaceView.setVisibility(View.VISIBLE);
            mFaceView.setPreviewRect(mCameraUI.mRenderArea);
            mFaceView.setDisplayOrientation(orienation);
            // Camera info is indexed by the current camera id; faces are mirrored only when that
            // camera faces the front.
            Camera.CameraInfo info = CameraHolder.instance().getCameraInfo()[mCameraUI.mCameraId];
            mFaceView.setMirror(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
            mFaceView.resume();
        }
    }

    @Override
    public void setFaces(Camera.Face[] faces) {
        if (mFaceView != null) {
            // The preview rect is refreshed on every update so faces map onto the current render
            // area.
            mFaceView.setPreviewRect(mCameraUI.mRenderArea);
            mFaceView.setFaces(faces);
        }
    }

    public void startCountDown(int sec, boolean playSound) {
        // Blocks focus, clears faces and, when the scheduler reports focus-and-meter state,
        // metering; the top margin is set from the preview size before counting starts.
        mFaceView.clear();
        boolean showing = mCameraUI.mScheduerProxy
                .getFocusAndMeterState();
        if (showing) {
            mMeteringIndicatorLayout.clear();
        }
        mFocusIndicatorLayout.setBlockFocus(true);
        setCountViewMargin();
        mCountDownView.startCountDown(sec, playSound);
    }

    public void cancelCountDown() {
        // Does nothing, including no cancel notification, when the countdown view was never found.
        if (mCountDownView != null) {
            mCountDownView.cancelCountDown();
            boolean showing = mCameraUI.mScheduerProxy
                    .getFocusAndMeterState();
            if (showing) {
                mFocusIndicatorLayout.setBlockFocus(false, true);
                mMeteringIndicatorLayout.showMetering();
            } else {
                mFocusIndicatorLayout.setBlockFocus(false, false);
            }
            mCameraUI.mOutStatusListener.onTickCountDownCancel();
        }
    }

    public void onCountDownFinished() {
        // Invoked by CountDownView; restores focus and metering the same way as cancelCountDown,
        // then reports completion.
        boolean showing = mCameraUI.mScheduerProxy
                .getFocusAndMeterState();
        if (showing) {
            mFocusIndicatorLayout.setBlockFocus(false, true);
            mMeteringIndicatorLayout.showMetering();
        } else {
            mFocusIndicatorLayout.setBlockFocus(false, false);
        }
        mCameraUI.mOutStatusListener.onTickCountDownFinish();
    }

    public void onOrientationChanged(int orientation,
            int txOrientation) {
    }

    private boolean inRangeOfView(View view, int x, int y) {
        // Uses screen coordinates and inclusive edges: a view at (100, 200) of width 50 accepts x
        // from 100 to 150.
        int location[] = new int[2];

        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        return x >= viewX && x <= viewX + view.getWidth() && y >= viewY
                && y <= viewY + view.getHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hit testing happens only on ACTION_DOWN; later events of the gesture are routed by the
        // stored flags. Metering is offered the event first, then focus, then normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mIsTouchMetering = inRangeOfView(mMeteringIndicatorLayout,
                    (int) ev.getRawX(), (int) ev.getRawY());
            mIsTouchFocus = inRangeOfView(mFocusIndicatorLayout,
                    (int) ev.getRawX(), (int) ev.getRawY());
        }
        if (mMeteringIndicatorLayout != null
                && mMeteringIndicatorLayout.isVisible() && mIsTouchMetering
                && mMeteringIndicatorLayout.dispatchTouchEvent(ev)) {
            return true;
        }
        if (mFocusIndicatorLayout != null && mFocusIndicatorLayout.isVisible()
                && mIsTouchFocus && mFocusIndicatorLayout.dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Set on each ACTION_DOWN in dispatchTouchEvent and read for the rest of that gesture.
     */
    private boolean mIsTouchMetering = false;
    private boolean mIsTouchFocus = false;

    @Override
    public void setOrientation(int newOrientation,
            boolean orientationLocked) {
    }

    public void setOrientation(int newOrientation) {
        // Besides rotating the face view, its display orientation is recomputed from the display
        // rotation and the current camera id.
        if (mFaceView != null) {
            mFaceView.setOrientation(newOrientation, true);
            mFaceView.setRotateOrientation(newOrientation);
            int displayOrientation = Util.getDisplayRotation(mContext);
            displayOrientation = Util.getDisplayOrientation(displayOrientation,
                    mCameraUI.mCameraId);
            mFaceView.setDisplayOrientation(displayOrientation);
        }
        if (mFaceInfoView != null) {
            mFaceInfoView.setOrientation(newOrientation);
        }
        if (mCountDownView != null){
        }
        mMeteringIndicatorLayout.setOrientation(newOrientation, true);
        mFocusIndicatorLayout.setOrientation(newOrientation, true);
    }

    @Override
    public void showFaceInfo(String strInfo, boolean set) {
        // Dropped when called within TIME_GAP of the last clear: cleared at 1000 ms, a call at
        // 1300 ms is ignored and one at 1400 ms is shown. Also skipped when the current module
        // returns no parameters.
        long curTimeMillis = SystemClock.uptimeMillis();
        if (curTimeMillis - mClearFaceTime >= TIME_GAP) {
            if (mFaceInfoView != null) {
                mParameters = mCameraUI.mScheduerProxy.getCurModule()
                        .getCurParam();
                if (mParameters != null) {
                    mFaceInfoView.setPreviewRect(mCameraUI.mRenderArea);
                    mFaceInfoView.setPreviewSize(mParameters.getPreviewSize(),
                            Util.getScreenSize(mContext));
                    mFaceInfoView.showFaceInfos(strInfo, set);
                }
            }
        }
    }

    @Override
    public void showFaceInfo(List<OkaoFaceAllInfo> mFaceList, boolean set) {
        long curTimeMillis = SystemClock.uptimeMillis();
        if (curTimeMillis - mClearFaceTime >= TIME_GAP) {
            if (mFaceInfoView != null) {
                mParameters = mCameraUI.mScheduerProxy.getCurModule()
                        .getCurParam();
                if (mParameters != null) {
                    mFaceInfoView.setPreviewRect(mCameraUI.mRenderArea);
                    mFaceInfoView.setPreviewSize(mParameters.getPreviewSize(),
                            Util.getScreenSize(mContext));
                    mFaceInfoView.showFaceInfos(mFaceList, set);
                }
            }
        }
    }

    @Override
    public void clearFaceInfo() {
        // Recording the time before clearing starts the suppression window for both showFaceInfo
        // overloads.
        mClearFaceTime = SystemClock.uptimeMillis();
        if (mFaceInfoView != null) {
            mFaceInfoView.clearFaceInfos();
        }
    }

    public int getValidAnimFaceInfo(Rect mValidAnimFaceInfo) {
        // Returns -1 when there is no face info view; otherwise the view fills the given rect and
        // supplies the result.
        if (mFaceInfoView != null) {
            return mFaceInfoView.getValidAnimFaceInfo(mValidAnimFaceInfo);
        }
        return -1;
    }

    public int getFaceCount() {
        // Returns 0 when face detection views were not inflated.
        if (mFaceInfoView != null) {
            return mFaceInfoView.getFaceCount();
        }
        return 0;
    }

    public void showGesture(int gesture, boolean focus) {
        if (mHandGestureView != null) {
            // Gesture tips are shown only for camera id 1.
            if (mCameraUI.mCameraId == 1) {
                mHandGestureView.showGesture(gesture, focus);
            }
        }
    }

    public void clearGesture() {
        if (mHandGestureView != null) {
            mHandGestureView.clearGesture();
        }
    }

    private void setCountViewMargin() {
        // Integer math truncates 10*width/height: 1920x1080 gives 17, 640x480 gives 13, a square
        // size gives 10, each with its own top margin; any other value gets 20 dp.
        mParameters = mCameraUI.mScheduerProxy.getCurModule().getCurParam();
        if (mParameters != null){
            Camera.Size size = mParameters.getPreviewSize();
            int width = size.width;
            int height = size.height;
            int ratio = 10*width/height;
            LayoutParams params = (LayoutParams) mCountDownView.getLayoutParams();
            if (ratio == 17){
                params.topMargin = Util.dpToPixel(20);
            } else if (ratio == 10){
                params.topMargin = Util.dpToPixel(120);
            } else if (ratio == 13){
                params.topMargin = Util.dpToPixel(50);
            } else {
                params.topMargin = Util.dpToPixel(20);
            }
            mCountDownView.setLayoutParams(params);
        }
    }

    @Override
    public void saveFaceInfo() {
        // Does nothing when the face info view was not inflated.
        if (mFaceInfoView != null) {
            mFaceInfoView.saveFaceInfoToImage();
        }
    }

    public void showGestureGuide(boolean guide) {
        // Hiding the guide (guide false) always goes through; showing it needs the gesture view to
        // be visible. mHandGestureView must be non-null here.
        if (mHandGestureView.isGestureVisible() || (!guide)){
            mHandGestureView.showGestureGuide(guide);
        }
    }
}
