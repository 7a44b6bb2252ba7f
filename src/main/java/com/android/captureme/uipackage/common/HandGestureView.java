/*
 * Draws a hand-gesture icon and, on first use, a guide and a dimmed hint card, driven by a small
 * state machine held in mViewState. Callers enable the view, then report gestures through
 * showGesture. An orange hand or fist starts a self-rescheduling 300 ms toggle between those two
 * icons. A gray hand either starts the timed guide or, during capture, enters a wait state that
 * showGestureGuide later turns into the hint card or back to normal. Touches start the guide or
 * dismiss the hint, and MainHandler timers return the view to the gray hand. Toasts and the stored
 * guide flag go through the CameraUIBase given to setCameraUI, which must be set before any of
 * those paths run.
 */
package com.android.captureme.uipackage.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Util;
import android.view.MotionEvent;
import android.view.View;

import com.android.captureme.R;
import com.android.captureme.uipackage.base.CameraUIBase;

import java.util.ArrayList;

public class HandGestureView extends View {

    /**
     * View states: NORMAL draws the small icon at mPositionRect, GUIDE draws it larger and
     * centred, WAIT_FOR_CAPTURE_DONE ignores touches until showGestureGuide(true), and HINT adds
     * the dimmed card and blocks showGesture.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_GUIDE = 1;
    private static final int STATE_WAIT_FOR_CAPTURE_DONE = 2;
    private static final int STATE_HINT = 3;

    private Context mContext;
    private static final String TAG = HandGestureView.class.getSimpleName();

    private static final int MSG_SHOW_GUIDE_DONE = 0;
    private static final int MSG_SHOW_HAND_NORMAL = 1;

    /**
     * Gesture codes for showGesture; 0 and 1 are also the two values MakeFist alternates between.
     */
    public static final int GESTURE_SHOW_HAND_ORANGE = 0;
    public static final int GESTURE_SHOW_FIST = 1;
    public static final int GESTURE_SHOW_HAND_GRAY = 2;

    private Rect mPositionRect;
    private Rect mPositionRectForGuide;
    private Rect mPositionRectForImage;
    private Paint mKnowPaint;
    private String mKnowText;
    private TextPaint mTextPaint;
    private Drawable mGestureRes;
    private Drawable mImageResource;
    private ArrayList<String> mSuggestText;
    private int mViewState;
    private MainHandler mHandler;
    private Runnable mMakeFist = new MakeFist();
    /**
     * Index of the icon last requested; MakeFist advances it from this value.
     */
    private int mGestureIndex = GESTURE_SHOW_HAND_ORANGE;

    private boolean mEnable = false;
    /**
     * True once the guide's hands-up toast and 5 s timer have started, so a repeated gray-hand
     * call during the guide does not restart them; an orange hand clears it.
     */
    private boolean mShowGuideBegin = false;

    private CameraUIBase mCameraUI;

    /**
     * Flips between orange hand (0) and fist (1): from 0, (0+1)%2 gives 1, and from 1 it gives 0.
     * Because showGesture reposts this runnable 300 ms later for both codes, the icons keep
     * alternating until a gray hand or clearGesture removes the callback.
     */
    private class MakeFist implements Runnable {
        @Override
        public void run() {
            mGestureIndex = (mGestureIndex + 1) % 2;
            showGesture(mGestureIndex, false);
        }
    }

    public HandGestureView(Context context,
                           AttributeSet attributeset) {
        super(context, attributeset);
        // Holds the two hint lines that onDraw stacks inside the hint card.
        mSuggestText = new ArrayList<String>(2);
        mContext = context;
        init();
    }

    private void init() {

        // Small icon: a 50 dp square whose top-left corner sits 300 dp from the left and 60 dp
        // from the top.
        int top = Util.dpToPixel(60);
        int left = Util.dpToPixel(300);
        int size = Util.dpToPixel(50);
        mPositionRect = new Rect(left, top, left + size, top + size);

        int[] screenSize = Util.getScreenSize(mContext);
        // Guide icon: a 100 dp square centred horizontally, 50 dp on each side of the screen
        // middle, starting 170 dp from the top.
        mPositionRectForGuide = new Rect(screenSize[0] / 2 - size, Util.dpToPixel(170), screenSize[0] / 2 + size, Util.dpToPixel(170) + 2 * size);


        left = Util.dpToPixel(60);
        top = Util.dpToPixel(108);
        int width = Util.dpToPixel(294);
        int height = Util.dpToPixel(160);

        // Hint card image: 294 by 160 dp, placed 60 dp from the left and 108 dp from the top.
        mPositionRectForImage = new Rect(left, top, left + width, top + height);

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(Util.dpToPixel(16));
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        mKnowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mKnowPaint.setColor(Color.BLACK);
        mKnowPaint.setTextSize(Util.dpToPixel(12));
        // Right alignment makes the x passed to drawText the text's right edge, which onDraw uses
        // to pin it to the card's corner.
        mKnowPaint.setTextAlign(Paint.Align.RIGHT);

        mImageResource = mContext.getResources().getDrawable(R.drawable.guide_image_up);
        String guideText = mContext.getString(R.string.guide_gesture_congratulations);
        String guideText2 = mContext.getString(R.string.guide_gesture_onemore);

        mSuggestText.add(guideText);
        mSuggestText.add(guideText2);

        mKnowText = mContext.getString(R.string.get_it);

        // Timers run on the main looper, so handleMessage can change view state and invalidate
        // directly.
        mHandler = new MainHandler(mContext.getMainLooper());
    }

    public void showGesture(int gesture, boolean takingPicture) {
        // A disabled view and the hint card ignore gesture updates. The hint state is left only
        // through a touch, clearGesture or disable.
        if (!mEnable || mViewState == STATE_HINT) {
            return;
        }
        mGestureIndex = gesture;
        switch (gesture) {
            case GESTURE_SHOW_HAND_ORANGE:
                // An orange hand during the guide ends the hands-up phase: its 5 s auto-stop timer
                // is cancelled and the hold-fist toast replaces the previous one.
                if (mShowGuideBegin) {
                    mShowGuideBegin = false;
                    mHandler.removeMessages(MSG_SHOW_HAND_NORMAL);
                    showToast(R.string.guide_gesture_hold_fist);
                }
                mGestureRes = mContext.getResources().getDrawable(R.drawable.gesture_hand_orange);
                // Removing before posting keeps at most one toggle pending, so repeated calls
                // cannot stack into faster alternation.
                removeCallbacks(mMakeFist);
                postDelayed(mMakeFist, 300);
                break;

            case GESTURE_SHOW_FIST:
                mGestureRes = mContext.getResources().getDrawable(R.drawable.gesture_fist);
                removeCallbacks(mMakeFist);
                postDelayed(mMakeFist, 300);
                break;

            case GESTURE_SHOW_HAND_GRAY:
                mGestureRes = mContext.getResources().getDrawable(R.drawable.gesture_hand_gray);
                // A gray hand stops the orange/fist alternation.
                removeCallbacks(mMakeFist);
                if (takingPicture) {
                    hideToast();
                    //set guide viewstate to STATE_WAIT_FOR_CAPTURE_DONE
                    //to be compatible with  'showGestureGuide' function
                    if (mViewState != STATE_GUIDE && !isNeedShowGuideHint()) {
                        mHandler.removeMessages(MSG_SHOW_HAND_NORMAL);
                        mHandler.sendEmptyMessageDelayed(MSG_SHOW_HAND_NORMAL, 4000);
                    }
                    // Set whatever the prior state was, so even a guide in progress is replaced by
                    // the wait state while the picture is taken.
                    mViewState = STATE_WAIT_FOR_CAPTURE_DONE;
                } else {
                    // First gray hand after entering the guide: show the hands-up toast and end
                    // the guide after 5 s unless an orange hand cancels the timer first.
                    if (mViewState == STATE_GUIDE && !mShowGuideBegin) {
                        mShowGuideBegin = true;
                        showToast(R.string.guide_gesture_hands_up);
                        mHandler.removeMessages(MSG_SHOW_HAND_NORMAL);
                        mHandler.sendEmptyMessageDelayed(MSG_SHOW_HAND_NORMAL, 5000);
                    }
                }
                break;

            default:
                ;
        }
        // Every accepted gesture makes the view visible, including an unknown code, which keeps
        // the previous drawable.
        setVisibility(View.VISIBLE);
        invalidate();
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a gesture has set an icon; clearGesture nulls it.
        if (mGestureRes != null) {
            if (mViewState == STATE_GUIDE) {
                mGestureRes.setBounds(mPositionRectForGuide);
            } else {
                mGestureRes.setBounds(mPositionRect);
            }
            if (mViewState == STATE_HINT) {
                // Dims the whole view behind the card with black at alpha 0x90.
                canvas.drawColor(0x90000000);
                mImageResource.setBounds(mPositionRectForImage);
                mImageResource.draw(canvas);
                // The text block starts 16 dp right of and 24 dp below the card's top-left corner.
                int BeginX = mPositionRectForImage.left + Util.dpToPixel(16);
                int BeginY = mPositionRectForImage.top + Util.dpToPixel(24);
                for (String item : mSuggestText) {
                    // Each line wraps at 280 dp, but lines are a fixed 54 dp apart, so the second
                    // starts 78 dp below the card top however tall the first one wraps.
                    StaticLayout layout = new StaticLayout(
                            item,
                            mTextPaint,
                            Util.dpToPixel(280),
                            Layout.Alignment.ALIGN_NORMAL,
                            1.0F, 0.0F, false
                    );
                    canvas.save();
                    canvas.translate(BeginX, BeginY);
                    layout.draw(canvas);
                    canvas.restore();
                    BeginY += Util.dpToPixel(54);
                }

                int margin = Util.dpToPixel(16);
                int knowTextX = mPositionRectForImage.right - margin;
                int knowTextY = mPositionRectForImage.bottom - margin;
                canvas.drawText(mKnowText, knowTextX, knowTextY, mKnowPaint);
            }
            // The gesture icon is drawn last, so it stays on top of the hint card.
            mGestureRes.draw(canvas);
        }
    }

    /**
     * Full reset: ends a running guide or hint and saves the guide flag as false, cancels both
     * timers and the toggle runnable, then hides the view. getHandler() is null while the view is
     * detached, hence the check.
     */
    public void clearGesture() {
        mGestureRes = null;
        if (mViewState == STATE_GUIDE) {
            onGuideStop();
        } else if (mViewState == STATE_HINT) {
            onHintStop();
        }
        mViewState = STATE_NORMAL;
        mHandler.removeCallbacksAndMessages(null);
        if (getHandler() != null) {
            getHandler().removeCallbacks(mMakeFist);
        }
        setVisibility(View.GONE);
    }

    public boolean isGestureVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Must be called before showGesture has any effect; starts with the gray hand.
     */
    public void enable() {
        mEnable = true;
        showGesture(GESTURE_SHOW_HAND_GRAY, false);
    }

    public void disable() {
        mEnable = false;
        clearGesture();
    }

    /**
     * false enters the guide and shows the gray hand, which starts the guide timer. true acts only
     * in the capture wait state, choosing the hint card if the stored preference still asks for
     * the guide and normal otherwise.
     */
    public void showGestureGuide(boolean show) {
        //when show guide,timer -> auto hide.
        if (!show) {
            mViewState = STATE_GUIDE;
            showGesture(GESTURE_SHOW_HAND_GRAY, false);
        } else if (mViewState == STATE_WAIT_FOR_CAPTURE_DONE) {
            if (isNeedShowGuideHint()) {
                mViewState = STATE_HINT;
            } else {
                mViewState = STATE_NORMAL;
            }
            invalidate();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        int x = (int) motionevent.getX();
        int y = (int) motionevent.getY();
        // when in the gesture guide or processing,
        // don't do any response
        if (mViewState != STATE_GUIDE && mViewState != STATE_WAIT_FOR_CAPTURE_DONE) {
            // In the normal state only touches within the small icon, enlarged by 5 dp on each
            // side, are handled; in the hint state a touch anywhere counts.
            if (!(mViewState == STATE_NORMAL
                    && (x < mPositionRect.left - Util.dpToPixel(5)
                    || x > mPositionRect.right + Util.dpToPixel(5)
                    || y < mPositionRect.top - Util.dpToPixel(5)
                    || y > mPositionRect.bottom + Util.dpToPixel(5)))) {
                switch (motionevent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // onHintStop must set the normal state first, or showGesture would ignore
                        // the gray hand while still in the hint state.
                        if (mViewState == STATE_HINT) {
                            onHintStop();
                            showGesture(GESTURE_SHOW_HAND_GRAY, false);
                            return true;
                        } else if (mViewState == STATE_NORMAL) {
                            // Tapping the icon in the normal state starts the guide.
                            showGestureGuide(false);
                            return true;
                        }
                        break;
                }
                //handle event by default
                return super.onTouchEvent(motionevent);
            }
        }
        return super.onTouchEvent(motionevent);
    }

    public void setCameraUI(CameraUIBase cameraUI) {
        mCameraUI = cameraUI;
    }

    public boolean isNeedShowGuideHint() {
        // Requires setCameraUI to have been called first.
        return mCameraUI.mGuidePreferManager.isNeedshowGestureGuide();
    }

    private void showToast(int resId) {
        // Cancels any queued command of the kind hideToast sends before sending this one, so a
        // late hide cannot remove the new toast; hideToast mirrors this.
        mCameraUI.removeMessage(74);
        mCameraUI.sendCommand(73, 4, resId, null, 0L);
    }

    private void hideToast() {
        mCameraUI.removeMessage(73);
        mCameraUI.sendCommand(74, 4, 0, null, 0L);
    }

    /**
     * Ends the guide: hides the toast, resets the state and the begin flag, marks the guide as no
     * longer processing, saves false under the guide flag key and cancels the auto-stop timer.
     */
    private void onGuideStop() {
        hideToast();
        mViewState = STATE_NORMAL;
        mShowGuideBegin = false;
        mCameraUI.mGuidePreferManager.setShowGestureProcessing(false);
        mCameraUI.mGuidePreferManager.saveFlagToPref("key_show_gesture_guide_flag",false);
        if (mHandler.hasMessages(MSG_SHOW_HAND_NORMAL)) {
            mHandler.removeMessages(MSG_SHOW_HAND_NORMAL);
        }
    }

    /**
     * Does the same as onGuideStop except hiding the toast and clearing mShowGuideBegin.
     */
    private void onHintStop() {
        mViewState = STATE_NORMAL;
        mCameraUI.mGuidePreferManager.setShowGestureProcessing(false);
        mCameraUI.mGuidePreferManager.saveFlagToPref("key_show_gesture_guide_flag",false);
        if (mHandler.hasMessages(MSG_SHOW_HAND_NORMAL)) {
            mHandler.removeMessages(MSG_SHOW_HAND_NORMAL);
        }
    }

    private class MainHandler extends Handler {
        MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_GUIDE_DONE:
                    mShowGuideBegin = false;
                    invalidate();
                    break;

                case MSG_SHOW_HAND_NORMAL:
                    // On timer expiry a guide is ended, the hint card is left untouched, and any
                    // other state, including the capture wait, falls back to normal. Each non-hint
                    // case then redraws the gray hand.
                    if (mViewState == STATE_GUIDE) {
                        onGuideStop();
                    } else if (mViewState == STATE_HINT) {
                        break;
                    } else {
                        mViewState = STATE_NORMAL;
                    }
                    showGesture(GESTURE_SHOW_HAND_GRAY, false);
                    break;
            }
        }
    }

}
