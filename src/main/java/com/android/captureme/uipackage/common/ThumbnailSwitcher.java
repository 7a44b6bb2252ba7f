/*
 * Shows camera thumbnails in a ViewSwitcher whose two children are RotateImageViews. Each setImage
 * call loads the image into the hidden child and flips to it. setImageBitmap also leaves the
 * previous bitmap on the child being replaced, keeps the latest bitmap in mOldBitmap so it can be
 * recycled when a different one arrives, and can scale the incoming child in over `duration`
 * milliseconds. init must run before onShowAnimation, because the animation is loaded with the
 * stored mContext. startAnimation plays that loaded animation only while isEnd is true, and the
 * animation listener resets isEnd at the start and end of each run.
 */
package com.android.captureme.uipackage.common;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

public class ThumbnailSwitcher extends ViewSwitcher {
    private static final String TAG = "ThumbnailSwitcher";
    Context mContext;
    private ValueAnimator switchAnimation;
    private Paint paint;
    Animation anim;
    private RotateImageView imageSideA;
    private RotateImageView imageSideB;
    private final int ZERO_SHIFT=0;
    private Bitmap mOldBitmap=null;
    private Bitmap mBitmap;
    private Bitmap mCurrentBitmap=null;
    /**
     * Length in milliseconds of the scale-in run by startSwitchAnimation.
     */
    private int duration = 200;
    /**
     * Starts true so the first startAnimation call plays; it is false only while the show
     * animation is running.
     */
    private boolean isEnd =true;

    public ThumbnailSwitcher(Context context) {
        super(context);
      }

    public ThumbnailSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context){
        mContext = context;
        paint = new Paint();
    }

    public void setImageResource(int resid) {
        RotateImageView image = (RotateImageView) getNextView();
        image.setImageResource(resid);
        showNext();
    }

    public void setImageURI(Uri uri) {
        RotateImageView image = (RotateImageView) getNextView();
        image.setImageURI(uri);
        showNext();
    }

    public void setImageDrawable(Drawable drawable) {
        RotateImageView image = (RotateImageView) getNextView();
        image.setImageDrawable(drawable);
        showNext();
    }

    public void onShowAnimation(Context context,int res){
        // The animation is loaded once, so later calls with a different res are ignored.
        if(anim==null) {
            // Uses mContext from init rather than the context argument, so init must have been
            // called first.
            anim = AnimationUtils.loadAnimation(mContext, res);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    isEnd = false;
                }


                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isEnd = true;
                }
            });
        }
    }
    public void startAnimation(){
        // A call made while a run is still in progress is dropped instead of restarting the
        // animation.
        if(isEnd){
            Log.i(TAG, ">>>>> start animation  ");
            startAnimation(anim);
        }
    }

    /**
     * A null or recycled bitmap hides the whole switcher. Otherwise the current child keeps the
     * previous bitmap, and the next child gets the new one and is shown in its place. The switcher
     * takes ownership of each bitmap: the previous one is recycled once a different one arrives.
     */
    public void setImageBitmap(Bitmap bitmap,boolean isNeedBackgroud,boolean doAnimation) {
        if (bitmap == null || bitmap.isRecycled()) {
            setVisibility(View.INVISIBLE);
        } else {
            // Before the flip, the current child is the one the user sees, so it gets the previous
            // bitmap as the outgoing image.
            imageSideB = (RotateImageView)getCurrentView(); //最近拍摄的一张
            // On the very first call there is no previous bitmap, so both children end up showing
            // the new one.
            if(mOldBitmap!=null){
                imageSideB.setThumbnailBitmap(mOldBitmap,isNeedBackgroud,false);

            }else{
                imageSideB.setThumbnailBitmap(bitmap,isNeedBackgroud,false);
            }

            // When the same bitmap arrives again, the method returns before flipping, so a
            // repeated call neither switches nor animates.
            if(!bitmap.equals(mOldBitmap)){
                if(mOldBitmap!=null && !mOldBitmap.isRecycled()){
                    mOldBitmap.recycle();
                    mOldBitmap = null;
                }
                mOldBitmap = bitmap;
            }else{
                if(mOldBitmap.equals(bitmap)){
                    return;
                }
            }

            // The next child gets the new bitmap with the background flag forced to true, and
            // showNext makes it current; on the following call it becomes the outgoing side.
            imageSideA = (RotateImageView)getNextView();
            imageSideA.setThumbnailBitmap(bitmap,true,false);
            showNext();
            mBitmap = bitmap;
            if(doAnimation){
                startSwitchAnimation();
            }
        }
    }


    private void startSwitchAnimation(){
        // Only the animated fraction is read in the listener, so the int range just gives the
        // animator a span to run over.
        switchAnimation = ObjectAnimator.ofInt(new int[]{ZERO_SHIFT,Integer.MAX_VALUE});
        switchAnimation.setDuration(duration);
        EaseCubicInterpolator switchEaseCubicInterpolator = new EaseCubicInterpolator(
                0, 0, 0.175f, 1
        );
        switchAnimation.setInterpolator(switchEaseCubicInterpolator);
        switchAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The eased fraction runs from 0 to 1, so the incoming child grows from zero size
                // to full size during the animation.
                float value = animation.getAnimatedFraction();

                imageSideA.setScaleX(value);
                imageSideA.setScaleY(value);

                // The outgoing child's vertical shift is pinned to zero on every frame so it stays
                // in place under the growing one.
                imageSideB.setTranslationY(ZERO_SHIFT);
            }
        });
        switchAnimation.start();
    }



}
