/*
 * Controls the elapsed-time label shown during video recording. initVideoTimeView inflates the
 * label layout into the root view once, aligned to the right with a 20dp margin, and caches its
 * rotate layout, text and state icon. The start, stop, pause and resume callbacks show or hide the
 * rotate layout and swap the icon, while onUpdateVideoTime writes the time text. Every callback
 * checks for a null view first, so calls made before init or after destoryVideoTimeView do
 * nothing. destoryVideoTimeView removes the views and clears the references, so a later init
 * inflates the label again.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.util.Util;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.captureme.R;

/**
 * 视频录制过程中的时间进度指示view
 */
public class VideoTimeController implements Rotatable {
    private final String TAG = "CAM_VideoTimeController" ;
    private Context mContext=null;
    /**
     * Cast to RelativeLayout during inflation and layout, so it must be a RelativeLayout or
     * initVideoTimeView throws ClassCastException.
     */
    private ViewGroup mRootView=null;

    private ImageView mVideoImageLable=null ;
    private TextView mVideoTimeLabel = null;
    private View mVideoTimeContainer = null;
    private MyRotateLayout mVideoTimeRect=null;

    public VideoTimeController(Context context, ViewGroup rootView) {
        mContext = context;
        mRootView = rootView;
    }

    public void initVideoTimeView(){
        // The null check keeps repeated init calls from inflating a second copy of the label.
        if(mVideoTimeLabel==null){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT) ;
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT) ;
            params.rightMargin = Util.dp2px(mContext,20) ;

            mVideoTimeContainer = Util.inflater(R.layout.video_time_label, (RelativeLayout)mRootView, params,mContext) ;
            mVideoTimeRect = (MyRotateLayout) mVideoTimeContainer.findViewById(R.id.video_time_layout) ;
            mVideoTimeLabel = (TextView) mVideoTimeContainer.findViewById(R.id.video_time_label) ;
            mVideoImageLable = (ImageView) mVideoTimeContainer.findViewById(R.id.video_time_image_state) ;
        }
    }

    public void onVideoStart(){
        if(mVideoTimeRect!=null) {
            mVideoTimeRect.setVisibility(View.VISIBLE);
            // Start and resume both show the recording-state icon.
            mVideoImageLable.setImageDrawable( mContext.getResources().getDrawable(R.drawable.video_indicator_videoing_state));
        }
    }

    public void onVideoStop(){
        if(mVideoTimeRect!=null) {
            // Stop uses GONE and resets the text to 00:00:00, so the next recording begins from a
            // zeroed display.
            mVideoTimeRect.setVisibility(View.GONE);
            mVideoTimeLabel.setText("00:00:00");
            mVideoImageLable.setImageDrawable( mContext.getResources().getDrawable(R.drawable.video_indicator_start_state));
        }
    }

    public void onVideoPause(){
        if(mVideoTimeRect!=null) {
            mVideoTimeRect.setVisibility(View.VISIBLE);
            // Pause stays visible but shows the start-state icon; it differs from stop only in
            // visibility and the text reset.
            mVideoImageLable.setImageDrawable( mContext.getResources().getDrawable(R.drawable.video_indicator_start_state) );
        }
    }

    public void onVideoResume(){
        if(mVideoTimeRect!=null){
            mVideoTimeRect.setVisibility(View.VISIBLE);
            mVideoImageLable.setImageDrawable( mContext.getResources().getDrawable(R.drawable.video_indicator_videoing_state) );
        }
    }

    public void onUpdateVideoTime(String time){
        if(mVideoTimeLabel!=null){
            mVideoTimeLabel.setText(time);
        }
    }

    public void destoryVideoTimeView(){
        // After this, every callback is a no-op until initVideoTimeView runs again.
        mRootView.removeView(mVideoTimeContainer) ;

        mVideoTimeContainer = null ;
        mVideoTimeRect = null ;
        mVideoTimeLabel = null ;
        mVideoImageLable = null ;
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        if(mVideoTimeRect!=null) {
            // Only orientations 0 and 270 reposition the label; any other value leaves its
            // rotation and layout unchanged.
            if(orientation==0){
                mVideoTimeRect.setOrientation(orientation, false);
                // Fresh params replace the old ones, so margins set for the other orientation do
                // not carry over.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.rightMargin = Util.dp2px(mContext, 20) ;
                mVideoTimeRect.setLayoutParams(params) ;
            }else if(orientation==270){
                mVideoTimeRect.setOrientation(orientation, false);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // At 270 the label moves 60dp down from the top and sits 2dp from the right edge
                // instead of 20dp.
                params.topMargin = Util.dp2px(mContext, 60);
                params.rightMargin = Util.dp2px(mContext, 2) ;
                mVideoTimeRect.setLayoutParams(params) ;
            }
        }
    }
}
