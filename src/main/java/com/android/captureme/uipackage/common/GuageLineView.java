/*
 * A horizontal progress bar that can advance itself one step per period up to its maximum, then
 * hide and report completion through LineIndicatorCallback. Steps are messages on a main-looper
 * Handler, so they run on the UI thread. startAutoProgress restarts the sequence; stopAutoProgress
 * resets to zero and cancels it.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

public class GuageLineView extends ProgressBar {
    private static final String TAG = "CAM_GuageLineView";
    public interface LineIndicatorCallback {
        public void onAutoProgressFinish();
    }
    private LineIndicatorCallback mLineProcessCallback;

    public GuageLineView(Context context) {
        super(context);
    }

    public GuageLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int mMaxValue;
    private int mValue;

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        setMax(mMaxValue);
    }
    private static int MSG_UPDATE_PROGRESS = 0;
    int mCount = 0;
    int mPeriod;
    /**
     * Clears any pending step first, so a restart does not run two sequences. The period is
     * secondime * 1000 / mMaxValue; 2 s over 20 steps gives 100 ms. mMaxValue must be set above
     * zero first.
     */
    public void startAutoProgress(int secondime, LineIndicatorCallback controldone) {
        guageHandler.removeMessages(MSG_UPDATE_PROGRESS);
        mCount=0;
        mLineProcessCallback = controldone;
        mPeriod = secondime*1000/mMaxValue;
        Log.i(TAG,"--startAutoProgress-mPeriod:"+mPeriod+" this="+this.hashCode());
        guageHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
    }
    private Handler guageHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==MSG_UPDATE_PROGRESS){
                mCount++;
                Log.i(TAG,"dbg--MSG_UPDATE_PROGRESS-value : "+mCount);
                setCapturingProgress(mCount);
                if(mCount<mMaxValue){
                    guageHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, mPeriod);
                }else{
                    if(mLineProcessCallback!=null){
                        mLineProcessCallback.onAutoProgressFinish();
                    }                    }
            }
        }
    };
    Runnable run ;
    /**
     * Always makes the bar visible. Reaching the maximum posts a hide to the same handler.
     */
    public void setCapturingProgress(int value) {
        setVisibility(View.VISIBLE);
        mValue = value;
        setProgress(value);
        if(value>=mMaxValue){
            guageHandler.post(new Runnable() {

                @Override
                public void run() {
                    hideCapturingProgress();
                }
            });
        }
    }

    private void hideCapturingProgress() {
        setVisibility(View.GONE);
    }


    /**
     * Leaves the bar visible at zero. Only step messages are removed, so a hide that is already
     * posted still runs.
     */
    public void stopAutoProgress() {
        setCapturingProgress(0);
        Log.e(TAG,"-stopAutoProgress--removeCallbacksAndMessages: this="+this.hashCode());
        guageHandler.removeMessages(MSG_UPDATE_PROGRESS);
        mLineProcessCallback = null;
    }

}
