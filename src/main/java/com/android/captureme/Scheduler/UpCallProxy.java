/*
 * Forwards camera-side feedback up to a bound CameraUiProxy: focus and metering indicators, face
 * rectangles and face info, gestures, zoom, HDR and flash indicators, picture counts and
 * dual-camera tips. The methods use three kinds of gating. Display calls need the inherited
 * mBinded flag, the status manager's isUpCallAccessible, and the owner not being in the gallery.
 * Clear calls and pauseFaceDetection need only binding. Zoom, indicator and count calls need
 * binding and a non-null mRemote. The face-info and gesture calls skip the binding check and rely
 * on the status and gallery gate alone.
 */
package com.android.captureme.Scheduler;

import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;

import com.android.captureme.uipackage.AutoDectListener;
import com.android.captureme.uipackage.CameraUiProxy;
import com.android.captureme.uipackage.FocusUI;
import com.android.captureme.uipackage.SyncZoomChange;

import java.util.List;

import jp.ne.cysafen.engine.OkaoFaceAllInfo;

public class UpCallProxy extends BaseProxyInterface implements FocusUI, SyncZoomChange,
        AutoDectListener {

    /**
     * Receiver of upcalls; it is set only in bindeRemote and is null before that.
     */
    private CameraUiProxy mRemote;
    /**
     * Owner consulted through isInGallery, so that focus, metering and face visuals are suppressed
     * while the gallery is shown.
     */
    private ContextScheduler mOwner;

    public UpCallProxy(SchedulerStatusManager manager, ContextScheduler owner) {
        super(manager);
        mOwner = owner;
    }

    @Override
    public void bindeRemote(Object o) {
        // Any object that is not a CameraUiProxy makes this cast throw; the field is assigned
        // before delegating to the base class.
        mRemote = (CameraUiProxy) o;
        super.bindeRemote(o);
    }

    @Override
    public void clearFocus() {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        // Clearing focus also clears faces, so callers need not issue a separate clearFaces.
        mRemote.clearFocus();
        mRemote.clearFaces();
    }

    @Override
    public void setFocusPosition(int x, int y) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        mRemote.setFocusPosition(x, y);
    }

    @Override
    public int[] getFocusPosition() {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            // An unbound proxy returns null rather than an array, so callers must check before
            // indexing.
            return null;
        }
        return mRemote.getFocusPosition();
    }

    @Override
    public void onFocusStarted() {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        // Each focus stage is gated on its own, so if the gallery opens mid-cycle, later stages
        // are dropped while earlier ones have already reached the UI.
        if (mStatusManager.isUpCallAccessible() && !mOwner.isInGallery()) {
            mRemote.onFocusStarted();
        }
    }

    @Override
    public void onFocusSucceeded(boolean timeout) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        if (mStatusManager.isUpCallAccessible() && !mOwner.isInGallery()) {
            mRemote.onFocusSucceeded(timeout);
        }
    }

    @Override
    public void onFocusFailed(boolean timeout) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        if (mStatusManager.isUpCallAccessible() && !mOwner.isInGallery()) {
            mRemote.onFocusFailed(timeout);
        }
    }

    @Override
    public void focusEnableCenter(boolean enable) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        if (mStatusManager.isUpCallAccessible() && !mOwner.isInGallery()) {
            mRemote.focusEnableCenter(enable);
        }
    }

    @Override
    public void resetUISeparateToMerge(int x, int y) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        if (mStatusManager.isUpCallAccessible() && !mOwner.isInGallery()) {
            mRemote.resetUISeparateToMerge(x, y);
        }
    }

    @Override
    public void setMeteringPosition(int x, int y) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        if (mStatusManager.isUpCallAccessible() && !mOwner.isInGallery()) {
            mRemote.setMeteringPosition(x, y);
        }
    }

    @Override
    public void showMetering() {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        if (mStatusManager.isUpCallAccessible() && !mOwner.isInGallery()) {
            mRemote.showMetering();
        }
    }

    @Override
    public void clearMetering() {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        // Unlike showMetering, clearing has no status or gallery gate, so a bound proxy can always
        // remove the indicator.
        mRemote.clearMetering();
    }

    @Override
    public void meteringEnableCenter(boolean enable) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        if (mStatusManager.isUpCallAccessible() && !mOwner.isInGallery()) {
            mRemote.meteringEnableCenter(enable);
        }
    }

    @Override
    public void clearFaces() {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        mRemote.clearFaces();
    }

    @Override
    public void pauseFaceDetection() {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        // Pausing face detection has no gate while resuming is gated, so detection can be stopped
        // in any state but only restarted when upcalls are accessible outside the gallery.
        mRemote.pauseFaceDetection();
    }

    @Override
    public void resumeFaceDetection() {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        if (mStatusManager.isUpCallAccessible() && !mOwner.isInGallery()) {
            mRemote.resumeFaceDetection();
        }
    }

    @Override
    public void showFaces(int displayOritation) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        if (mStatusManager.isUpCallAccessible() && !mOwner.isInGallery()) {
            mRemote.showFaces(displayOritation);
        }
    }

    @Override
    public void setFaces(Camera.Face[] faces) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        if (mStatusManager.isUpCallAccessible() && !mOwner.isInGallery()) {
            mRemote.setFaces(faces);
        }
    }

    @Override
    public void setZoomValue(int zoomValue) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        // Zoom calls test mRemote for null in addition to mBinded and ignore the status and
        // gallery gate, so zoom state keeps updating while the gallery is open.
        if (mRemote != null)
            mRemote.setZoomValue(zoomValue);
    }

    @Override
    public void setZoom(int zoomValue) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        // setZoom goes to the receiver's setZoom, separate from setZoomValue above, with the same
        // checks.
        if (mRemote != null)
            mRemote.setZoom(zoomValue);

    }

    @Override
    public void showHdr(String hdr) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        // HDR and flash indicators follow the zoom pattern: binding and a non-null receiver only.
        if (mRemote != null)
            mRemote.showHdr(hdr);
    }

    @Override
    public void showFlash(boolean show) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        if (mRemote != null)
            mRemote.showFlash(show);
    }

    @Override
    public void showFaceInfo(String text, boolean isSmile) {
        // No mBinded check here; the status and gallery gate is the only condition before mRemote
        // is used.
        if (mStatusManager.isUpCallAccessible() && !mOwner.isInGallery()) {
            mRemote.showFaceInfo(text, isSmile);
        }
    }

    @Override
    public void showFaceInfo(List<OkaoFaceAllInfo> text, boolean isSmile) {
        // The list-based overload uses the same gate as the string form.
        if (mStatusManager.isUpCallAccessible() && !mOwner.isInGallery()) {
            mRemote.showFaceInfo(text, isSmile);
        }
    }

    @Override
    public void clearFaceInfo() {
        if (mStatusManager.isUpCallAccessible() && !mOwner.isInGallery()) {
            mRemote.clearFaceInfo();
        }
    }

    @Override
    public int getFaceCount() {
        if (mStatusManager.isUpCallAccessible() && !mOwner.isInGallery()) {
            return mRemote.getFaceCount();
        }
        // Zero is returned whenever the gate is closed, not only when no faces are known.
        return 0;
    }

    @Override
    public int getValidAnimFaceInfo(Rect rect) {
        if (mStatusManager.isUpCallAccessible() && !mOwner.isInGallery()) {
            return mRemote.getValidAnimFaceInfo(rect);
        }
        // Returns -1 when the gate is closed, without passing the rect to the receiver.
        return -1;
    }

    @Override
    public void showZoomValue(int zoomValue) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        // Uses the same binding and null checks as the other zoom calls.
        if (mRemote != null)
            mRemote.showZoomValue(zoomValue);
    }

    @Override
    public void showGesture(int gesture, boolean doCapture) {
        // Gestures follow the face-info pattern and are gated only by status and gallery state.
        if (mStatusManager.isUpCallAccessible() && !mOwner.isInGallery()) {
            mRemote.showGesture(gesture, doCapture);
        }
    }

    @Override
    public void clearGesture() {
        if (mStatusManager.isUpCallAccessible() && !mOwner.isInGallery()) {
            mRemote.clearGesture();
        }
    }

    @Override
    public void showPictureCount(int count) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        // Picture count updates pass through even while the gallery is shown, because only binding
        // and a non-null receiver are checked.
        if (mRemote != null)
            mRemote.showPictureCount(count);
    }

    @Override
    public void saveFaceInfo() {
        if (mStatusManager.isUpCallAccessible() && !mOwner.isInGallery()) {
            mRemote.saveFaceInfo();
        }
    }

    @Override
    public void showDualCameraCoveredTips(boolean visible) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the upcall has not been binded");
            return;
        }
        // Dual-camera covered tips follow the indicator pattern: binding and a non-null receiver
        // only.
        if (mRemote != null) {
            mRemote.showDualCameraCoveredTips(visible);
        }
    }
}
