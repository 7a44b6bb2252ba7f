/*
 * Builds the camera preview frame and passes preview, zoom, focus, count-down and gesture calls
 * through to its PreviewFrameLayout. Order matters: onInflate inflates the layout and sets up zoom
 * rendering, onInflatefinish attaches the frame to the root view, and only then does
 * initAfterParameterReady apply camera parameters, since it returns early while the frame has no
 * parent. As the focus and metering event sink, the controller passes the points where moving
 * ends, and the EV control state, to the UI base's status listener.
 */
package com.android.captureme.uipackage.nomal;

import android.content.Context;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.captureme.R;
import com.android.captureme.uipackage.base.CameraViewBase;
import com.android.captureme.uipackage.common.FocusIndicatorRotateLayout;
import com.android.captureme.uipackage.common.MeteringIndicatorRotateLayout;
import com.android.captureme.uipackage.common.PreviewFrameLayout;
import com.android.gallery3d.app.Log;

public class PreviewFrameController extends CameraViewBase implements FocusIndicatorRotateLayout.FocusIndicatorEvent,
		MeteringIndicatorRotateLayout.MeteringIndicatorEvent {

	private RelativeLayout mFrameLayout;
	private PreviewFrameLayout mPreviewFrameLayout;

	private static final String TAG = "PreviewFrameController";

	ViewGroup mRootView;
	Context mContext;

	public PreviewFrameController(Context context, ViewGroup root) {
		mContext = context;
		mRootView = root;
	}

	@Override
	public void onInflate() {
		Log.v(TAG, "onInflate!");
		// Inflated without a parent; the frame is added to mRootView later, in onInflatefinish.
		final View root = LayoutInflater.from(mContext).inflate(R.layout.preview_module_frame, null);
		mFrameLayout = (RelativeLayout) root.findViewById(R.id.frame_layout);
		mPreviewFrameLayout = (PreviewFrameLayout) root.findViewById(R.id.camera_render_layer);
		mPreviewFrameLayout.setCameraUI(mUIBase);
		mPreviewFrameLayout.initZoomRender();
	}

	@Override
	public void onInflatefinish() {
		Log.v(TAG, "onInflatefinish!");
		mRootView.addView(mFrameLayout);
		mPreviewFrameLayout.initHandlerOnUIThread();
		// With no parameters yet, setup waits for a direct call to initAfterParameterReady.
		if (mUIBase.mParameter != null) {
			initAfterParameterReady(mUIBase.mParameter);
		}
	}

	public void initAfterPreferenceReady() {

	}

	/**
	 * Parameters that arrive before onInflatefinish wait for it, which applies the ones the UI
	 * kept. The ratio is width over height, so 1920x1080 gives about 1.78. The frame layout is
	 * also registered as the focus and zoom listener.
	 */
	public void initAfterParameterReady(Camera.Parameters parameter) {
		if (mFrameLayout == null || mFrameLayout.getParent() == null) return;
		// Passes this controller as the sink for focus and metering events.
		mPreviewFrameLayout.initAfterParameterReady(parameter, this);
		Camera.Size s = parameter.getPreviewSize();
		mPreviewFrameLayout.setAspectRatio(((double) s.width) / s.height);
		mUIBase.mUIProxy.setFocusUIListener(mPreviewFrameLayout);
		mUIBase.mUIProxy.setZoomChangeListner(mPreviewFrameLayout);
	}

	public void onModeChanged(int type) {
		if (mPreviewFrameLayout != null) {
			mPreviewFrameLayout.onModeChanged(type);
		}
	}

	public void onPause() {
		if (mPreviewFrameLayout != null) {
			mPreviewFrameLayout.pause();
		}
	}

	/**
	 * Before onInflate the scale gestures return false, so the caller treats them as not handled.
	 */
	public boolean onScaleBegin(float x, float y) {
		if (mPreviewFrameLayout != null) {
			return mPreviewFrameLayout.onScaleBegin(x, y);
		}
		return false;
	}

	public boolean onScale(float x, float y, float r) {
		if (mPreviewFrameLayout != null) {
			return mPreviewFrameLayout.onScale(x, y, r);
		}
		return false;
	}

	public void onScaleEnd() {
		if (mPreviewFrameLayout != null) {
			mPreviewFrameLayout.onScaleEnd();
		}
	}

	public void setOrientation(int orientation) {
		if (mPreviewFrameLayout != null) {
			mPreviewFrameLayout.setOrientation(orientation);
		}
	}

	public void setZoom(int state) {
		if (mPreviewFrameLayout != null) {
			mPreviewFrameLayout.setZoom(state);
		}
	}

	public void setZoomValue(int index) {
		if (mPreviewFrameLayout != null) {
			mPreviewFrameLayout.setZoomValue(index);
		}
	}

	public void settingGridLineShow(boolean enabled) {
		if (mPreviewFrameLayout != null) {
			mPreviewFrameLayout.settingGridLineShow(enabled);
		}
	}

	public void setPreviewFrameLayoutAspectRatio(double prev) {
		if (mPreviewFrameLayout != null) {
			mPreviewFrameLayout.setAspectRatio(prev);
		}
	}

	/**
	 * Unlike most pass-throughs here, disableUI, enableUI and showGestureGuide do not check for
	 * null, so they need onInflate to have run.
	 */
	public void disableUI() {
		mPreviewFrameLayout.disableUI();
	}

	public void enableUI() {
		mPreviewFrameLayout.enableUI();
	}

	/**
	 * The requested focus and metering state is not acted on here.
	 */
	@Override
	public void setFocusAndMeterState(boolean enable) {
	}

	@Override
	public void doneAfterMeterMoving(int x, int y) {
		// The coordinates reach the UI base's status listener unchanged.
		mUIBase.mOutStatusListener.onMeterMovingDone(x, y);
	}

	@Override
	public void doneAfterFocusMoving(int x, int y) {
		mUIBase.mOutStatusListener.onFocusMovingDone(x, y);
	}

	@Override
	public void onEVControlProcessing(boolean enable) {
		mUIBase.mOutStatusListener.onEVControlProcessing(enable);
	}

	public void startCountDown(int sec, boolean countDownSoundOpen) {
		if (mPreviewFrameLayout != null) {
			mPreviewFrameLayout.startCountDown(sec, countDownSoundOpen);
		}

	}

	public void cancelCountDown() {
		if (mPreviewFrameLayout != null) {
			mPreviewFrameLayout.cancelCountDown();
		}
	}

	/**
	 * Hit test only: true when the tap lies inside the render area; it does not move focus.
	 * Returns false while no render area is set.
	 */
	public boolean onSingleTapUp(int x, int y) {
		if (mUIBase.mRenderArea != null) {
			return mUIBase.mRenderArea.contains(x, y);
		}
		return false;
	}

	public void clearFocus() {
		if (mPreviewFrameLayout != null) {
			mPreviewFrameLayout.clearFocus();
		}
	}

	public void pauseFocus() {
		if (mPreviewFrameLayout != null) {
			mPreviewFrameLayout.pauseFocus();
		}
	}

	public void resumeFocus() {
		if (mPreviewFrameLayout != null) {
			mPreviewFrameLayout.resumeFocus();
		}
	}

	public void showGestureGuide(boolean show) {
		mPreviewFrameLayout.showGestureGuide(show);
	}

}
