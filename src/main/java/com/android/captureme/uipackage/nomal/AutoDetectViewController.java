/*
 * Shows short indicators over the camera preview inside one rotating container: an HDR or flash
 * icon, a zoom or picture-count text, a mode toast and a capture toast. initAutoImageView must run
 * first. It inflates and styles the views, adds them to the root view between a 48 dp top margin
 * and the bottom bar, and creates the fade animations. setImageSrc, also reached through
 * showAutoRotateLayout, picks the child for a type constant and fills it. Runnables posted on the
 * view handler fade the zoom or count text 1 second after its last update, and the mode toast 9
 * seconds after its last update. Each hide method clears one child, then hides the container only
 * once all four children are gone.
 */
package com.android.captureme.uipackage.nomal;

import android.content.Context;
import android.util.Log;
import android.util.Util;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.captureme.R;
import com.android.captureme.uipackage.common.MyRotateLayout;
import com.android.captureme.uipackage.common.RotateImageView;
import com.android.captureme.uipackage.common.RoundShadowTextView;

public class AutoDetectViewController {
    /**
     * Type constants taken by setImageSrc, showAutoRotateLayout and hideView to pick which child
     * view to fill or hide.
     */
    public static final int HDR_TOAST = 0;
    public static final int FLASH_LIGHT = 1;
    public static final int ZOOM_VALUE = 2;
    public static final int PICTURE_COUNT = 3;
    public static final int MODE_TOAST = 4;
    public static final int CAPTURE_TOAST = 5;

    private static final String TAG = "CAM_AutoDetectViewController";
    /**
     * ANIM_TIME is the length in ms of the fade-in and of the text fade-out. ANIM_TIME2 is both
     * the count text's hide delay and the mode toast's fade-out length.
     */
    private static final long ANIM_TIME = 300;
    private static final long ANIM_TIME2 = 1000;
    private Animation mShowAnimation = null;
    private Animation mDisappearAnimation = null;
    private Context mContext;
    private ViewGroup mRootView;
    private TextView mModeToastView;
    private TextView mCapturingToastView;
    private RotateImageView mAutoImageView;
    private RoundShadowTextView mAutoTextView;
    private MyRotateLayout mAutoRotateLayout;
    private Runnable mDisappear = new Disappear();
    private Runnable mToastDisappear = new ToastDisappear();
    private Animation mToastDisappearAnimation = null;
    private int mCurrentType;

    public AutoDetectViewController(Context context,ViewGroup rootView) {
        mRootView = rootView;
        mContext = context;
    }

    public void initAutoImageView(){
        LayoutInflater inflater =   LayoutInflater.from(mContext);
        View view =
              inflater.inflate(R.layout.auto_detect_view, null);
        mAutoRotateLayout = (MyRotateLayout) view.findViewById(R.id.auto_image_ratatelayout);
        mAutoImageView = (RotateImageView) view.findViewById(R.id.image_id);
        mAutoTextView = (RoundShadowTextView)view.findViewById(R.id.auto_text_id);
        mModeToastView = (TextView)view.findViewById(R.id.mode_toast_text_id);
        mCapturingToastView = (TextView)view.findViewById(R.id.capturing_toast_text_id);
        // Both toasts get white text with a 4 dp black shadow. The zoom/count text is white and
        // starts GONE until a value arrives.
        mModeToastView.setShadowLayer(Util.dpToPixel(4), 0, 0, 0xFF000000);
        mCapturingToastView.setShadowLayer(Util.dpToPixel(4), 0, 0, 0xFF000000);
        mModeToastView.setTextColor(0xFFFFFFFF);
        mCapturingToastView.setTextColor(0xFFFFFFFF);
        mAutoTextView.setTextColor(0xFFFFFFFF);
        mAutoTextView.setVisibility(View.GONE);
        mAutoTextView.setGravity(android.view.Gravity.CENTER);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        // The container spans from 48 dp below the top down to the bottom bar, centered
        // horizontally. The ABOVE rule can only resolve the bottom bar if it is a sibling in the
        // same RelativeLayout.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.topMargin = Util.dp2px(mContext,48);
        params.addRule(RelativeLayout.ABOVE, R.id.camera_bottom_bar);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        mRootView.addView(view, params);
        // Creates the fade animations that setImageSrc and the Runnables start later.
        initAnimation();
    }

    public void setImageSrc(int type,int value) {
        mCurrentType = type;
        switch (type) {
            case HDR_TOAST:
                // HDR only swaps the icon. The flash case below also plays the fade-in on every
                // call.
                if(mAutoImageView.getVisibility()==View.GONE){
                    mAutoImageView.setVisibility(View.VISIBLE);
                }
                mAutoImageView.setImageResource(R.drawable.toast_hdr_bg);
                break;
            case FLASH_LIGHT:
                if(mAutoImageView.getVisibility()==View.GONE){
                    mAutoImageView.setVisibility(View.VISIBLE);
                }
                mAutoImageView.setImageResource(R.drawable.toast_flashlight_bg);
                mAutoImageView.startAnimation(mShowAnimation);
                break;
            case ZOOM_VALUE:
                // A visible mode toast is hidden and its pending fade cancelled, so the zoom value
                // does not show at the same time as the toast.
                if(mModeToastView != null && mModeToastView.getVisibility() == View.VISIBLE){
                    mModeToastView.removeCallbacks(mToastDisappear);
                    mModeToastView.setVisibility(View.GONE);
                }
                // Cancelling the earlier post first means each new zoom value restarts the 1000 ms
                // countdown, so an older post cannot fade the text early.
                mAutoTextView.removeCallbacks(mDisappear);
                // zoom value is in hundredths; show it rounded to one decimal
                String val = (value + 5) / 10/10f +"X";
                // For example, 156 gives (156 + 5) / 10 = 16 in integer division, then 16 / 10f =
                // 1.6, shown as "1.6X".
                mAutoTextView.setText(val);
                if(mAutoTextView.getVisibility()==View.GONE){
                    mAutoTextView.setVisibility(View.VISIBLE);
                    // The fade-in plays only when the text was hidden, so repeated updates just
                    // change the number.
                    mAutoTextView.startAnimation(mShowAnimation);
                }
                // getHandler needs the view to be attached, which initAutoImageView ensures by
                // adding it to the root view.
                mAutoTextView.getHandler().postDelayed(mDisappear, 1000);
                break;
            case PICTURE_COUNT:
                mAutoTextView.removeCallbacks(mDisappear);
                String num = null;
                // Counts below 10 get a leading zero, so 7 shows as "07" and 12 as "12".
                if (value<10) {
                   num = "0"+value;
                }else{
                   num = ""+value;
                }
                mAutoTextView.setText(num);
                if(mAutoTextView.getVisibility()==View.GONE){
                    mAutoTextView.setVisibility(View.VISIBLE);
                    mAutoTextView.startAnimation(mShowAnimation);
                }
                 // Uses the same text view as zoom, so a count replaces any zoom value and
                 // restarts the countdown.
                 mAutoTextView.getHandler().postDelayed(mDisappear, ANIM_TIME2);
                break;
            case MODE_TOAST:
                mModeToastView.removeCallbacks(mToastDisappear);
                if(mModeToastView.getVisibility() == View.GONE){
                    mModeToastView.setVisibility(View.VISIBLE);
                    mModeToastView.startAnimation(mShowAnimation);
                }
                // value is a string resource id. A value of 0 keeps the text already shown and
                // only restarts the 9000 ms timer.
                if(value != 0) {
                    mModeToastView.setText(mContext.getString(value));
                }
                mModeToastView.getHandler().postDelayed(mToastDisappear, 9000);
                break;
            case CAPTURE_TOAST:
                // The text is reset only when the toast is hidden or shows a different string,
                // compared ignoring case. No timer is posted, so the toast stays until
                // hideCaptureView or onPause.
                if(value != 0 && (mCapturingToastView.getVisibility() == View.GONE || !mCapturingToastView.getText().toString().equalsIgnoreCase(mContext.getString(value)))){
                    Log.i(TAG,"----mContext.getString(value):" + mContext.getString(value));
                    mCapturingToastView.setText(mContext.getString(value));
                    mCapturingToastView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    public void showAutoRotateLayout(int type, int orientation,int value) {
        // Does nothing until initAutoImageView has created the container.
        if (mAutoRotateLayout != null) {
            mAutoRotateLayout.setVisibility(View.VISIBLE);
            setImageSrc(type,value);
            // setOrientation is applied to the icon and the zoom/count text only, not to the two
            // toast views.
            mAutoImageView.setOrientation(orientation, true);
            mAutoTextView.setOrientation(orientation,true);
        }
    }

    private void initAnimation() {
        // The null checks let repeated calls keep the existing animations.
        if (mShowAnimation == null) {
            mShowAnimation = new AlphaAnimation(0F,1F);
            mShowAnimation.setDuration(ANIM_TIME);
        }
        if (mDisappearAnimation == null) {
            mDisappearAnimation = new AlphaAnimation(1F, 0F);
            mDisappearAnimation.setDuration(ANIM_TIME);
            mDisappearAnimation.setAnimationListener(new Animation.AnimationListener(){

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // When the zoom/count fade ends, the text is cleared and set GONE, so the next
                    // value fades in again.
                    mAutoTextView.setText("");
                    mAutoTextView.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationStart(Animation arg0) {
                }});
        }
        if (mToastDisappearAnimation == null) {
            mToastDisappearAnimation = new AlphaAnimation(1F, 0F);
            mToastDisappearAnimation.setDuration(ANIM_TIME2);
            mToastDisappearAnimation.setAnimationListener(new Animation.AnimationListener(){
                @Override
                public void onAnimationStart(Animation arg0) {
                    // If the toast was hidden before the fade started, for example by
                    // hideToastView or a zoom update, the fade is cancelled.
                    if(mModeToastView == null || mModeToastView.getVisibility() != View.VISIBLE){
                        arg0.cancel();
                    }
                }
                @Override
                public void onAnimationRepeat(Animation arg0) {
                }
                @Override
                public void onAnimationEnd(Animation arg0) {
                    // After the fade the toast is set GONE, so the next MODE_TOAST plays its
                    // fade-in again.
                    if(mModeToastView != null && mModeToastView.getVisibility() == View.VISIBLE){
                        mModeToastView.setVisibility(View.GONE);
                    }
                }});
        }
    }

    private class Disappear implements Runnable {
        @Override
        public void run() {
            mAutoTextView.startAnimation(mDisappearAnimation);
        }
    }

    private class ToastDisappear implements Runnable {
        @Override
        public void run() {
            mModeToastView.startAnimation(mToastDisappearAnimation);
        }
    }

    // hides the container only once none of its children is visible
    private void hideAutoRotateLayout() {
        // isGone treats both null and INVISIBLE as gone, so INVISIBLE children do not keep the
        // container shown.
        if (mAutoRotateLayout != null
                && mAutoRotateLayout.getVisibility() == View.VISIBLE
                && isGone(mModeToastView) && isGone(mCapturingToastView)
                && isGone(mAutoTextView) && isGone(mAutoImageView)) {
            mAutoRotateLayout.setVisibility(View.GONE);
        }
    }

    public void hideView(int type) {
        switch (type) {
            case HDR_TOAST:
            case FLASH_LIGHT:
                hideAutoImageView();
                break;
            case ZOOM_VALUE:
            case PICTURE_COUNT:
                hideAutoTextView();
                break;
            case MODE_TOAST:
                hideToastView();
                break;
            case CAPTURE_TOAST:
                hideCaptureView();
                break;
            default:
                break;
        }
    }

    public void hideCaptureView(){
        if(mCapturingToastView!= null && mCapturingToastView.getVisibility() == View.VISIBLE){
            mCapturingToastView.setVisibility(View.GONE);
        }
        hideAutoRotateLayout();
    }

    public boolean isCaptureViewShowing() {
        return (mCapturingToastView != null && mCapturingToastView.getVisibility() == View.VISIBLE);
    }

  public void hideAutoTextView(){
        if(mAutoTextView != null && mAutoTextView.getVisibility() == View.VISIBLE){
            mAutoTextView.setVisibility(View.GONE);
            // Removing the pending Disappear stops a later fade from starting on the already
            // hidden text.
            mAutoTextView.removeCallbacks(mDisappear);
        }
     hideAutoRotateLayout();
   }

  public void hideToastView() {
      if (mModeToastView != null && mModeToastView.getVisibility() == View.VISIBLE) {
          mModeToastView.setVisibility(View.GONE);
          mModeToastView.removeCallbacks(mToastDisappear);
      }
      hideAutoRotateLayout();
  }

    public void hideAutoImageView() {
        // The icon has no posted Runnable, so it stays visible until it is hidden here.
        if (mAutoImageView != null && mAutoImageView.getVisibility() == View.VISIBLE) {
            mAutoImageView.setVisibility(View.GONE);
        }
        hideAutoRotateLayout();
    }

    public void setOrientation(int orientation) {
        // There is no null check here, so this relies on initAutoImageView having run.
        mAutoImageView.setOrientation(orientation, true);
        mAutoTextView.setOrientation(orientation, true);
    }

    public void onPause() {
        // Only the capture toast is hidden on pause. The other children keep their state and any
        // pending Runnables.
        hideCaptureView();
    }

   private boolean isGone(View targetView) {
      return targetView == null || targetView.getVisibility() != View.VISIBLE;
   }

    public boolean isZoomTxtVisible() {
       // Zoom and picture-count values share this view, so this also returns true while a count is
       // shown.
       return mAutoTextView != null && mAutoTextView.getVisibility() == View.VISIBLE;
    }

}
