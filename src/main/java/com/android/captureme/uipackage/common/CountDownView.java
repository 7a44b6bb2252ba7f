/*
 * Shows a seconds countdown before a timed capture and tells a listener when it reaches zero.
 * startCountDown creates a SoundPool, loads the beep sound, and posts the starting count 100 ms
 * later. Each handler message goes through remainingSecondsChanged, which shows and animates the
 * number, beeps for the last three seconds, and schedules the next decrement one second later.
 * initHandler must run before startCountDown, and a listener must be set before zero is reached.
 * cancelCountDown drops pending messages and releases the sounds.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.captureme.R;

import java.util.Locale;

/**
 * UI to show count down before capture when user use the timer.
 */
public class CountDownView extends FrameLayout {
    private static final String TAG = "CAM_CountDownView";
    private static final int SET_TIMER_TEXT = 1;
    private static final int START_SHOW_TIMER_TEXT = 2;

    private TextView mRemainingSecondsView;
    private OnCountDownFinishedListener mListener;
    private int mRemainingSecs = 0;
    private Handler mHandler;

    private SoundPool mSoundPool;
    private int mBeepOnce;
    private int mBeepTwice;
    private boolean mPlaySound;
    /**
     * Guards startCountDown so a start during a running countdown is ignored; it is reset at zero
     * or on cancel.
     */
    private boolean isCountDownFinished = true;

    private Animation mCountDownAnim;
    private Context mContext;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCountDownAnim = AnimationUtils.loadAnimation(context, R.anim.count_down_exit);
        mContext = context;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so all countdown steps and view updates
     * run on that thread.
     */
    public void initHandler() {
        mHandler = new MainHandler();
    }

    public interface OnCountDownFinishedListener {
        public void onCountDownFinished();
    }

    /**
     * During the initial 100 ms delay mRemainingSecs is still 0, so this is false then.
     */
    public boolean isCountingDown() {
        return mRemainingSecs > 0;
    }

    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // SET_TIMER_TEXT decrements before showing; START_SHOW_TIMER_TEXT carries the starting
            // value in arg1.
            if (msg.what == SET_TIMER_TEXT) {
                remainingSecondsChanged(--mRemainingSecs);
            } else if (msg.what == START_SHOW_TIMER_TEXT) {
                remainingSecondsChanged(msg.arg1);
            }
        }
    }

    /**
     * For sec=3: 3 and 2 each play mBeepOnce, 1 plays mBeepTwice, one second apart. At 0 the pool
     * is released, the view hides, and the listener is called.
     */
    private void remainingSecondsChanged(int remainingSecs) {
        mRemainingSecs = remainingSecs;
        if (remainingSecs <= 0) {
            if (mSoundPool != null) {
                mSoundPool.release();
                mSoundPool = null;
            }
            setVisibility(View.INVISIBLE);
            isCountDownFinished = true;
            mListener.onCountDownFinished();
        } else {
            Locale loc = getResources().getConfiguration().locale;
            String str = String.format(loc, "%d", remainingSecs);
            mRemainingSecondsView.setText(str);
            this.setVisibility(View.VISIBLE);
            mCountDownAnim.reset();
            mRemainingSecondsView.clearAnimation();
            mRemainingSecondsView.startAnimation(mCountDownAnim);
            if (mPlaySound && mSoundPool != null) {
                if (remainingSecs == 1) {
                    mSoundPool.play(mBeepTwice, 1f, 1f, 0, 0, 1f);
                } else if (remainingSecs <= 3) {
                    mSoundPool.play(mBeepOnce, 1f, 1f, 0, 0, 1f);
                }
            }
            // Schedules the next decrement; the chain ends only at zero or through
            // cancelCountDown.
            mHandler.sendEmptyMessageDelayed(SET_TIMER_TEXT, 1000);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRemainingSecondsView = (TextView) findViewById(R.id.remaining_seconds);
    }

    public void setCountDownFinishedListener(OnCountDownFinishedListener listener) {
        mListener = listener;
    }

    public void startCountDown(int sec, boolean playSound) {
        Log.d(TAG, "-------startCountDown----sec = " + sec);
        // Zero or negative input only logs and starts nothing.
        if (sec <= 0) {
            Log.w(TAG, "Invalid input for countdown timer: " + sec + " seconds");
        } else if (isCountDownFinished) {
            mSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
            mBeepOnce = mSoundPool.load(mContext, R.raw.camera_delay, 1);
            mBeepTwice = mSoundPool.load(mContext, R.raw.camera_delay, 1);
            mPlaySound = playSound;
            Message msg = mHandler.obtainMessage(START_SHOW_TIMER_TEXT);
            msg.arg1 = sec;
            mHandler.sendMessageDelayed(msg, 100);
            isCountDownFinished = false;
        }
    }

    /**
     * Zeroing mRemainingSecs makes isCountingDown false at once. The finished flag is reset in the
     * sound-pool branch; the pool exists from start until zero.
     */
    public void cancelCountDown() {
        if (mHandler != null) {
            mRemainingSecs = 0;
            mHandler.removeMessages(SET_TIMER_TEXT);
            mHandler.removeMessages(START_SHOW_TIMER_TEXT);
            setVisibility(View.INVISIBLE);
        }
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
            isCountDownFinished = true;
        }
    }
}
