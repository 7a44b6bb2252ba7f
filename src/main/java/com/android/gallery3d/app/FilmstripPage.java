/*
 * Builds on PhotoPage, reusing its media set, picture view, bars and decoding, and adds the camera
 * as an extra strip position in front of the pictures. mInCamera and mCurrentIndex together give
 * the position, and switchWithCaptureAnimation is the one place that moves it, whether for the
 * camera, a fling or back. The updatePhoto override then shows either the camera's screen nail as
 * the GL root's content pane or PhotoPage's picture view. The bridge is registered in onCreate and
 * released in onDestroy, before PhotoPage's own teardown.
 */
package com.android.gallery3d.app;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.android.captureme.ActivityBase;
import com.android.captureme.R;
import com.android.captureme.glui.GLRoot;
import com.android.captureme.glui.ScreenNail;
import com.android.gallery3d.data.MediaItem;
import com.android.gallery3d.data.SecureAlbum;

/**
 * The camera's page. Position 0 of the strip is the camera (the bridge's screen nail, which the
 * GL root draws over its whole area while the camera is in view, so the camera hears of that area
 * as its render area at each layout); position i + 1 is picture i of the camera album,
 * the newest first. The camera's thumbnail moves to its newest picture, back and a fling (while
 * swiping is enabled) move towards the camera again, and the camera hears of it through
 * AppBridge.onFullScreenChanged: 0 in the camera, 2 on a picture. The bars show on a picture
 * only. The page has no GL UI layers or filmstrip frame, so the camera's calls about those find
 * nothing to change.
 */
public class FilmstripPage extends PhotoPage implements AppBridge.Server {
    public static final String KEY_APP_BRIDGE = "app-bridge";
    private AppBridge mAppBridge;
    /**
     * What the GL root draws in the camera; notifyScreenNailChanged replaces it and updatePhoto
     * puts it on screen.
     */
    private ScreenNail mScreenNail;
    /**
     * Starts true, so the first updatePhoto after onCreate shows the camera, not a picture.
     */
    private boolean mInCamera = true;
    private boolean mSwipingEnabled;
    private View.OnLayoutChangeListener mLayoutListener;

    @Override
    protected void onCreate(Bundle data) {
        // PhotoPage's onCreate must run first: it sets mMediaSet and adds mPhotoView, which the
        // listeners below use.
        super.onCreate(data);
        mAppBridge = data.getParcelable(KEY_APP_BRIDGE);
        mAppBridge.setServer(this);
        mScreenNail = mAppBridge.attachScreenNail();
        mLayoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only the size is passed: a layout at left 0, top 48, right 1080, bottom 1920
                // sends Rect(0, 0, 1080, 1872).
                mAppBridge.notifyRenderAreaUpdate(new Rect(0, 0, right - left, bottom - top));
            }
        };
        ((View) mActivity.getGLRoot()).addOnLayoutChangeListener(mLayoutListener);
        final GestureDetector detector = new GestureDetector(mActivity,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                        // Only a mostly horizontal fling moves: leftward (vx < 0) is offset 1, the
                        // next older picture, rightward is -1, towards the camera; false when
                        // swiping is off or the move is out of range.
                        return mSwipingEnabled && Math.abs(vx) > Math.abs(vy)
                                && switchWithCaptureAnimation(vx < 0 ? 1 : -1);
                    }
                });
        mPhotoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Claims every touch on the picture view, so none reaches the GL root below it.
                return true;
            }
        });
        listenToCameraGestures();
    }

    /** Taps, pinches and flings on the camera's preview go to the camera through the bridge. */
    private void listenToCameraGestures() {
        final ScaleGestureDetector scale = new ScaleGestureDetector(mActivity,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector d) {
                        return mAppBridge.onScaleBegin(d.getFocusX(), d.getFocusY());
                    }

                    @Override
                    public boolean onScale(ScaleGestureDetector d) {
                        return mAppBridge.onScale(d.getFocusX(), d.getFocusY(), d.getScaleFactor());
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector d) {
                        mAppBridge.onScaleEnd();
                    }
                });
        final GestureDetector gestures = new GestureDetector(mActivity,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return mAppBridge.onSingleTapUp((int) e.getX(), (int) e.getY());
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                        return mAppBridge.onFling(e1, e2, vx, vy);
                    }
                });
        ((View) mActivity.getGLRoot()).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mInCamera) return false;
                scale.onTouchEvent(event);
                // The tap and fling detector is fed only outside a pinch, so the fingers of a
                // pinch never reach the camera as a tap or fling.
                if (!scale.isInProgress()) gestures.onTouchEvent(event);
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        setContentPane(null);
        View glRoot = (View) mActivity.getGLRoot();
        if (glRoot != null) glRoot.removeOnLayoutChangeListener(mLayoutListener);
        // Unregistering before detaching keeps the camera from calling back into this page;
        // PhotoPage's onDestroy runs last to hide the bars and remove the picture view.
        mAppBridge.setServer(null);
        mAppBridge.detachScreenNail();
        super.onDestroy();
    }

    @Override
    protected void onBackPressed() {
        if (mInCamera) {
            super.onBackPressed();
        } else {
            // This offset always lands on position 0: at picture 3 the position is 4, and 4 + (-4)
            // = 0, the camera.
            switchWithCaptureAnimation(-1 - mCurrentIndex);
        }
    }

    /** Back to the camera when the picture shown is gone. */
    @Override
    protected void updatePhoto() {
        // A picture can vanish, for example after a delete, leaving no item at mCurrentIndex; the
        // page then falls back to the camera and tells it so.
        if (!mInCamera && mModel.getCurrentMediaItem() == null) {
            mInCamera = true;
            mAppBridge.onFullScreenChanged(0);
        }
        if (mInCamera) {
            mModel.pause();
            mPhotoView.setVisibility(View.GONE);
            showBars(false);
            setContentPane(mScreenNail);
        } else {
            setContentPane(null);
            super.updatePhoto();
        }
    }

    private void setContentPane(ScreenNail content) {
        GLRoot root = mActivity.getGLRoot();
        if (root != null) {
            root.setContentPane(content);
        }
    }

    @Override
    public boolean switchWithCaptureAnimation(int offset) {
        mMediaSet.reload();
        // Position is 0 for the camera, index + 1 for a picture. With 5 pictures it runs 0 to 5:
        // from the camera offset 1 gives 1, the newest picture; from position 5 offset 1 gives 6
        // and is refused.
        int position = (mInCamera ? 0 : mCurrentIndex + 1) + offset;
        if (offset == 0 || position < 0 || position > mMediaSet.getTotalMediaItemCount()) {
            return false;
        }
        boolean wasInCamera = mInCamera;
        mInCamera = position == 0;
        // max keeps the index at 0 in the camera, so getCurrentMediaItem there returns the newest
        // picture.
        mCurrentIndex = Math.max(0, position - 1);
        updatePhoto();
        if (wasInCamera != mInCamera) {
            mAppBridge.onFullScreenChanged(mInCamera ? 0 : 2);
        }
        return true;
    }

    @Override
    public void setSwipingEnabled(boolean enabled) {
        mSwipingEnabled = enabled;
    }

    @Override
    public void addSecureAlbumItem(boolean isVideo, int id) {
        // Only a SecureAlbum takes the id; for any other set the call does nothing, and isVideo is
        // unused.
        if (mMediaSet instanceof SecureAlbum) {
            ((SecureAlbum) mMediaSet).addMediaItem(id);
        }
    }

    @Override
    public void addSecureLockedAlbumItem(boolean isVideo, int id) {
        addSecureAlbumItem(isVideo, id);
    }

    @Override
    public void notifyScreenNailChanged() {
        // A new screen nail goes on screen at once only in the camera; otherwise updatePhoto shows
        // it on the next return to the camera.
        mScreenNail = mAppBridge.getCameraScreenNail();
        if (mInCamera) {
            setContentPane(mScreenNail);
        }
    }

    @Override
    public void notifyCameraPathChanged(String path, Bundle data) {
        // The index goes back to 0 and resume reloads and redraws, so on a picture the newest of
        // the new album shows; data is unused.
        mMediaSet = mActivity.getDataManager().getMediaSet(path);
        mCurrentIndex = 0;
        mModel.resume();
    }

    @Override
    public void sendCommandToPhotoPage(int cmd, int arg0, int arg1, Object obj) {
        // In the camera mCurrentIndex is 0, so commands act on the newest picture; with an empty
        // album share, edit and delete return false and gallery does nothing.
        MediaItem item = mModel.getCurrentMediaItem();
        if (cmd == ActivityBase.PHOTOPAGE_CMD_SHARE
                || cmd == ActivityBase.PHOTOPAGE_CMD_ONE_KEY_SHARE) {
            onItemSelected(R.id.action_share);
        } else if (cmd == ActivityBase.PHOTOPAGE_CMD_EDIT) {
            onItemSelected(R.id.action_edit);
        } else if (cmd == ActivityBase.PHOTOPAGE_CMD_DELETE) {
            onItemSelected(R.id.action_delete);
        } else if (cmd == ActivityBase.PHOTOPAGE_CMD_GALLERY && item != null) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW).setData(item.getContentUri()));
        }
    }

    @Override
    public void setCameraRelativeFrame(Rect frame) {
    }

    @Override
    public void onOrientationChanged(int degree) {
    }

    @Override
    public void notifyNavigationBarChanged(boolean navigationBarShow) {
    }

    @Override
    public void sendGLUImessage(int layerId, int cmd, int param0, int param1, Object obj) {
    }
}
