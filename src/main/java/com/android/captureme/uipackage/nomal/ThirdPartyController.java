/*
 * Shows a full-screen review of a captured bitmap inside the camera UI's dynamic root.
 * onThirdTakePicture builds the review layout once, can add a play button that forwards to the
 * registered DownCallProxy, and sets THIRD_PATTY_UI_CAPTUREING. onThirdTakePictureCancel tears the
 * layout down and clears the flag. onDestroy removes the review only when isExternalCalled is
 * true, but always hides the dynamic root.
 */
package com.android.captureme.uipackage.nomal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Util;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.captureme.R;
import com.android.captureme.Scheduler.DownCallProxy;
import com.android.captureme.uipackage.base.CameraUIBase;
import com.android.captureme.uipackage.common.RotateImageView;
import com.android.gallery3d.app.Log;

public class ThirdPartyController implements View.OnClickListener {
    
    private static final String TAG = "CAM_ThirdPartyController";
    private Context mContext;
    private FrameLayout mDynamicView;
    /**
     * True while a review layout is shown. It is cleared by onThirdTakePictureCancel, and by
     * onDestroy when isExternalCalled is true.
     */
    public boolean THIRD_PATTY_UI_CAPTUREING = false;

    // review part
    private ImageView reviewImageView = null;
    private View reviewImageViewContainer = null;
    private LinearLayout reviewBottomContainer = null;
    private RotateImageView mVideoPlayerBtn = null;
    private RotateImageView mReviewDoneBtn = null;
    private RotateImageView mReviewCancelBtn = null;
    /**
     * Receives play-button clicks, so it must be registered before that button is tapped.
     */
    private DownCallProxy mListerner;  
    private CameraUIBase mCameraUI;
    
    public ThirdPartyController(Context context, CameraUIBase ui) {
        mContext = context;
        mCameraUI = ui;
    }
    
    public void registerDownCallListener(DownCallProxy downCallProxy) {
        this.mListerner = downCallProxy;
    }
    
    
    /**
     * The layout is inflated only when no review exists. A second call while one is shown only
     * makes the root visible again and keeps the earlier bitmap.
     */
    public void onThirdTakePicture(Bitmap previewBitmap) {
        Log.d(TAG, "----onThirdTakePicture----previewBitmap = " + previewBitmap);
        mDynamicView = (FrameLayout) mCameraUI.mDynamicRoot;
        mDynamicView.setVisibility(View.VISIBLE);
        if (reviewImageView == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity= Gravity.CENTER;
            reviewImageViewContainer = Util.inflater(R.layout.review_view, mDynamicView,
                    lp, mContext);
            reviewImageView = (ImageView) reviewImageViewContainer.findViewById(R.id.review_image);
            reviewImageView.setOnClickListener(this);
            reviewImageView.setClickable(true);
            // The play button appears only when bit 0x10 of the launch mode is set; for example,
            // 0x11 shows it and 0x01 does not.
            if (0x10 == (mCameraUI.mLaunchMode & 0x10)) {
                mVideoPlayerBtn = (RotateImageView) reviewImageViewContainer.findViewById(R.id.btn_play);
                mVideoPlayerBtn.setVisibility(View.VISIBLE);
                mVideoPlayerBtn.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        mListerner.onReviewPlayClick();
                    }
                });
            }
            reviewImageViewContainer.setVisibility(View.VISIBLE);
            Log.v(TAG, "previewBitmap:" + previewBitmap);
            // A null or recycled bitmap leaves the review image empty.
            if (previewBitmap != null) {
                if (!previewBitmap.isRecycled()) {
                    reviewImageView.setImageBitmap(previewBitmap);
                }
            }
            THIRD_PATTY_UI_CAPTUREING = true;
        }
    }
    
    @Override
    public void onClick(View v) {
    
    }
    
    
    /**
     * Requires an earlier onThirdTakePicture, since reviewImageView and mDynamicView are used
     * without null checks. Nulling the views lets the next capture inflate a fresh layout.
     */
    public void onThirdTakePictureCancel() {
        Log.d(TAG, "----onThirdTakePictureCancel----  ");
        reviewImageView.setImageBitmap(null);
        mDynamicView.removeView(reviewImageViewContainer);
        mDynamicView.setVisibility(View.GONE);
        reviewImageView = null;
        reviewImageViewContainer = null;
        reviewBottomContainer = null;
        mVideoPlayerBtn = null;
        THIRD_PATTY_UI_CAPTUREING = false;
    }
    
    public void onresume(){

    }
    
    public void onPause(){

    }

    public void onDestroy() {
        if (mDynamicView != null) {
            // The review views are released only when isExternalCalled is true; otherwise they
            // stay attached to the now hidden root.
            if (mCameraUI.isExternalCalled()) {
                if (reviewImageView != null) {
                    reviewImageView.setImageBitmap(null);
                    reviewImageView = null;
                }
                if (reviewImageViewContainer != null) {
                    mDynamicView.removeView(reviewImageViewContainer);
                    reviewImageViewContainer = null;
                    reviewBottomContainer = null;
                }
                if (mVideoPlayerBtn != null) {
                    mVideoPlayerBtn = null;
                }
                THIRD_PATTY_UI_CAPTUREING = false;
            }
            mDynamicView.setVisibility(View.GONE);
            mDynamicView = null;
        }
    }
    
}
