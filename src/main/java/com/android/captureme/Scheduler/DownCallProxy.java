/*
 * Forwards user-interface events (shutter, pause and snapshot buttons, long press, zoom, save and
 * cancel, review play, PP-mode controls, recording, watermark data, nearby search and auto
 * progress) down to a bound CameraModule. Each handler first checks the inherited mBinded flag and
 * logs and returns while unbound. Several handlers then ask the shared SchedulerStatusManager
 * whether the action is allowed right now. The gallery and cancel handlers also post a message
 * through the owning ContextScheduler, and the gallery handler never calls the module.
 */
package com.android.captureme.Scheduler;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.android.captureme.CameraModule;
import com.android.captureme.uipackage.OnShutterActionListener;
import com.android.captureme.uipackage.OnZoomChangedListener;
import com.android.captureme.uipackage.PPModeActionListener;
import com.android.captureme.uipackage.ThirdPartyButtonListener;
import com.android.captureme.uipackage.common.AudioImageView;
import com.android.captureme.uipackage.common.ShutterButton;

import java.util.HashMap;

public class DownCallProxy extends BaseProxyInterface implements OnShutterActionListener, ThirdPartyButtonListener,
        OnZoomChangedListener, PPModeActionListener, AudioImageView.OnDataChangedListener {

    /**
     * Receiver of forwarded calls. It is assigned only in bindeRemote, so it is null until
     * binding, and every path that uses it checks mBinded first.
     */
    private CameraModule mRemote;
    /**
     * Owning scheduler, used to post UI messages and to reach its proxy interface for the gallery
     * jump.
     */
    private ContextScheduler mOwner;
    /**
     * Latch for onSaveButtonClick: it is set after the first forwarded save and nothing in this
     * class clears it, so later saves are dropped.
     */
    private boolean mClick = false;

    /**
     * The per-action gates below read the inherited mStatusManager built from this manager.
     */
    public DownCallProxy(SchedulerStatusManager manager, ContextScheduler owner) {
        super(manager);
        mOwner = owner;
    }

    @Override
    public void bindeRemote(Object o) {
        // Any object other than a CameraModule makes this cast throw; the field is set before
        // delegating to the base implementation.
        mRemote = (CameraModule) o;
        super.bindeRemote(o);
    }

    @Override
    public void onShutterButtonFocus(boolean pressed) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        // The press is forwarded only while shutter focus is allowed; otherwise the event is
        // dropped without logging.
        if (mStatusManager.isShutterFocusAccessible()) {
            mRemote.onShutterButtonFocus(pressed);
        }
    }

    @Override
    public void onShutterButtonClick(ShutterButton button) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        if (mStatusManager.isShutterClickAccessible()) {
            mRemote.onShutterButtonClick(button);
        }
    }

    @Override
    public void onPauseButtonFocus(boolean pressed) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        // Pause events have no status gate, so binding is the only condition.
        mRemote.onPauseButtonFocus(pressed);
    }

    @Override
    public void onPauseButtonClick(ShutterButton button) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        mRemote.onPauseButtonClick(button);
    }

    @Override
    public void onSnapShutButtonFocus(boolean pressed) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        mRemote.onSnapShutButtonFocus(pressed);
    }

    @Override
    public void onLongPressShutButton() {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        // Long press is gated but the matching cancel below is not, so a cancel still reaches the
        // module even after a long press was refused; null is passed as the argument.
        if (mStatusManager.isLongShutterPressAccessible()) {
            mRemote.onLongPressShutterButton(null);
        }
    }

    @Override
    public boolean onCancelLongPressShutterButton() {
        // Returns false when unbound; otherwise returns the module's own answer.
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return false;
        }
        return mRemote.onCancelLongPressShutterButton(null);
    }

    @Override
    public void onSnapShutButtonClick(ShutterButton button) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        // Snapshot clicks depend on the video-snapshot gate, not the shutter-click gate.
        if (mStatusManager.isVideoSnapshotAccessible()) {
            mRemote.onSnapShutButtonClick(button);
        }
    }

    @Override
    public void onGalleryPreviewSelected() {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        if (mStatusManager.isGalleryPreviewAccessible()) {
            // Posts an empty UI message and then switches to the gallery through the owner's proxy
            // interface; the bound module is not involved.
            mOwner.sendEmptyMessageToUI(6);
            mOwner.mProxyInterface.goToGallery();
        }
    }

    @Override
    public void onZoomValueChanged(int index) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        if (mStatusManager.isZoomChangedAccessible()) {
            mRemote.onZoomValueChanged(index);
        }
    }

    @Override
    public void onZoomStart() {

    }

    @Override
    public void onZoomEnd() {

    }

    @Override
    public void onSaveButtonClick() {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        // The first click forwards and sets the latch, so two quick taps call the module's
        // onSaveButtonClick once.
        if (!mClick) {
            mRemote.onSaveButtonClick();
            mClick = true;
        }
    }

    @Override
    public void onCancelButtonClick() {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        // The UI message is posted before the module's cancel handler runs, and neither step is
        // status-gated.
        mOwner.sendEmptyMessageToUI(39);
        mRemote.onCancelButtonClick();
    }

    @Override
    public void onReviewPlayClick() {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        // Review playback is forwarded with a null argument.
        mRemote.onReviewPlayClicked(null);
    }

    @Override
    public void onPPModeSaveButtonClick() {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        mRemote.onPPModeSaveButtonClick();
    }

    @Override
    public void onPPModeCancleButtonClick() {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        mRemote.onPPModeCancleButtonClick();
    }

    @Override
    public void onPPModeParaChanged(String para, int paratype) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        mRemote.onPPModeParaChanged(para, paratype);
    }

    @Override
    public void onStopRecord() {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        mRemote.onStopRecord();
    }

    @Override
    public void onMixData() {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
        }
    }

    @Override
    public void onStartRecord() {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        mRemote.onStartRecord();
    }

    @Override
    public void onWaterMarkInfo(HashMap<Bitmap, Rect> bitmapscal, int textNum, int textcount) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        // The watermark map and both counts go to the module directly, with no checks on them.
        mRemote.onWaterMarkInfo(bitmapscal, textNum, textcount);
    }

    @Override
    public void searchNearBy(String searchkeyword) {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        mRemote.searchNearBy(searchkeyword);
    }

    @Override
    public void onAutoProgressFinish() {
        if (!mBinded) {
            Log.i("BaseProxyInterface", "the downcall has not been binded");
            return;
        }
        mRemote.onAutoProgressFinish();
    }
}
