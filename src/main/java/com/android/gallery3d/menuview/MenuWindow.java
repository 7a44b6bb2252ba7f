/*
 * Builds a dimmed overlay holding a scrollable column of an optional title and text rows, and
 * slides it in from the top or bottom edge of a root view and back out. Setting the title or items
 * rebuilds the column and recomputes mHeight, mChildCount and mMaxHeight, which set the animation
 * distances. show() wraps the column in a ScrollView, attaches the window to mRoot, then runs one
 * background animator that fades the dim and slides the column, plus staggered animators for each
 * of the first rows. dismiss() reuses the background animator to reverse the slide and fade, and
 * destroy() detaches the window and drops the animators once it finishes.
 */
package com.android.gallery3d.menuview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.android.captureme.R;

import java.util.ArrayList;

public class MenuWindow extends FrameLayout {

    /**
     * Slides one row from three quarters of mHeight away toward zero offset, above the window in
     * TOP mode and below it in BOTTOM mode, using only the animated fraction. With mHeight 200 and
     * fraction 0.5, the TOP offset is -(200*0.5)*3/4 = -75.
     */
    public class ItemAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
        private AbstractMenuWindowItem mEditSmartView;

        public ItemAnimatorListener(AbstractMenuWindowItem editSmartView) {
            mEditSmartView = editSmartView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = animation.getAnimatedFraction();
            float translationY;
            if(mMode == Mode.TOP){
                translationY = -(mHeight * (1 - value))*3/4;
            }else{
                translationY = (mHeight * (1 - value))*3/4;
            }
            mEditSmartView.setTranslationY(translationY);
        }

    };

    public enum Mode{
        TOP, BOTTOM
    };

    public interface OnItemClickListener {
        public void onClick(int position);
    }

    /**
     * Called with true at the end of show() and with false in destroy().
     */
    public interface OnMenuWindowVisibilityChangeListener {
        public void setVisibility(boolean isOpen);
    }

    private static final String TAG = MenuWindow.class.getName();

    /**
     * Rows beyond this count scroll instead of growing the window, and only this many children get
     * their own entry animation.
     */
    private final int MAX_ITEMS_COUNT = 4;

    private ValueAnimator mBgAnimator;

    private ViewGroup.LayoutParams mParams;
    private MenuWindowView mMenuWindowView;

    private ViewGroup mRoot;
    private Context mContext;
    private TimeInterpolator mShowInterpolater;
    private TimeInterpolator mDismissInterpolater;
    private final int DURATION_DISMISS = 240;
    private final int DURATION_SHOW = 500;
    /**
     * Sum of every child's mItemheight. mMaxHeight holds that sum as it stood when the fourth
     * child was added, or 0 if fewer children were added.
     */
    int mHeight;

    private ArrayList<ValueAnimator> mChildAnimator;
    private int mTitleResId;
    private int mItemResId;
    public Mode mMode = Mode.TOP;

    private ScrollView mScrollView;
    private MenuWindowTitle mMenuWindowTitle;
    private CharSequence mTitle;

    private final int FIRST_ITEM_DELAY_TIME = 0;
    private final int ITEM_ITEM_DELAY_TIME = 30;

    private int mStartAlpha = 0;
    /**
     * Dim alpha, out of 255, that show() fades to and dismiss() fades from. setBackgroudAlpha
     * changes it.
     */
    private int mEndAlpha = 123;
    int mMaxHeight;
    int mChildCount;
    private int mTextSize = 18;
    private MenuView mAttachMenu;
    private OnMenuWindowVisibilityChangeListener mMenuWindowVisibilityListener;

    String[] mItemsArray = new String[] {};

    public MenuWindow(Context context, ViewGroup root, ViewGroup.LayoutParams param, int fontsize) {
        super(context);
        mTextSize = fontsize;
        mRoot = root;
        mParams = param;
        mContext = context;
        mShowInterpolater = new DecelerateInterpolator(3f);
        mDismissInterpolater = new DecelerateInterpolator();
        mMenuWindowView = new MenuWindowView(mContext);
        mMenuWindowView.setBackgroundColor(getResources().getColor(R.color.inter_bg_color));
        mMode = Mode.TOP;
    }

    public void attachMenu(MenuView menuView) {
        mAttachMenu = menuView;
    }
    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setItemArray(int resid) {
        setItemArray(getResources().getStringArray(resid));
    }

    public void setTitle(int resId){
        setTitle(getResources().getText(resId).toString());
    }

    public void setTitle(String title){
        mTitle = title;
        init();
    }

    public void setItemArray(String[] strArray) {
        mItemsArray = strArray;
        init();
    }
    /**
     * The id is read only when the column is next rebuilt, so call this before setTitle or
     * setItemArray.
     */
    public void setTilteLayoutResId(int resId) {
        mTitleResId = resId;
    }

    public void setItemLayoutResId(int resId){
        mItemResId = resId;
    }

    public void setOnMenuWindowVisibilityListener(OnMenuWindowVisibilityChangeListener listener){
        mMenuWindowVisibilityListener = listener;
    }

    /**
     * Rebuilds from scratch: it clears the counters and views, then re-adds the title, if one is
     * set, followed by the items. Child index 0 is therefore the title whenever there is one.
     */
    private void init(){
        removeview();
        initTitle();
        initItems();
    }

    private void removeview() {
        mHeight = 0;
        mChildCount = 0;
        mMaxHeight = 0;
        mMenuWindowView.removeAllViews();
    }

    private void initTitle() {
        if(!TextUtils.isEmpty(mTitle)){
            // The title view is reused across rebuilds, while item views are created anew each
            // time.
            if(mMenuWindowTitle==null){
                mMenuWindowTitle = new MenuWindowTitle(mContext);
            }
            if(mTitleResId != 0){
                mMenuWindowTitle.setLayoutId(mTitleResId);
            }
            mMenuWindowTitle.setContent(mTitle);
            mMenuWindowView.addView(mMenuWindowTitle);
            mHeight += mMenuWindowTitle.mItemheight;
            mChildCount++;
        }
    }

    private void initItems() {
        if(mItemsArray==null||mItemsArray.length<=0){
            return;
        }
        int n = mItemsArray.length;
        for (int i = 0; i < n ; i++) {
            MenuWindowItem item = new MenuWindowItem(mContext,mTextSize);
            if(mItemResId != 0){
                item.setLayoutId(mItemResId);
            }
            item.setContent(mItemsArray[i]);
            mHeight += item.mItemheight;
            mChildCount++;
            // Captures the height of the first four children, title included. For example, a title
            // of 50 plus rows of 40 gives mMaxHeight 170 when the third row is added.
            if(mChildCount == MAX_ITEMS_COUNT){
                mMaxHeight = mHeight;
            }
            mMenuWindowView.addView(item);
        }
    }

    /**
     * Builds the view tree only when this window has no children. destroy() removes them, so each
     * show after a dismiss re-wraps the column in the reused ScrollView, scrolled to the top and
     * sized to getScrollViewHeight().
     */
    private void addView(){
        if(getChildCount()<=0){
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mMenuWindowView.setLayoutParams(params);
            if(mScrollView==null){
                mScrollView = new ScrollView(mContext);
                mScrollView.setFillViewport(true);
            }
            // A ScrollView holds a single child, so any earlier child is detached before the
            // column is added again.
            mScrollView.removeAllViews();
            mScrollView.addView(mMenuWindowView);
            mScrollView.setScrollY(0);
            LayoutParams scrollViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, getScrollViewHeight());
            if(mMode==Mode.BOTTOM){
                scrollViewParams.gravity = Gravity.BOTTOM;
            }
            addView(mScrollView,scrollViewParams);
        }
    }

    /**
     * Reuses one animator across show and dismiss. Stripping the listeners before cancel keeps the
     * old callbacks, including the destroy-on-cancel hooks, from firing when the animator is
     * retargeted. The int range is never read, because the listeners use only the fraction.
     */
    private void initBgAnimator(){
        if(mBgAnimator==null){
            mBgAnimator = ObjectAnimator.ofInt(new int[]{0,Integer.MAX_VALUE});
        }else{
            mBgAnimator.removeAllListeners();
            mBgAnimator.removeAllUpdateListeners();
            if(mBgAnimator.isRunning()){
                mBgAnimator.cancel();
            }
        }
    }

    public void show(){
        Log.i(TAG, ">>>>>>show");
        addView();
        // Attaches only once, so a repeated show while already attached skips re-adding.
        if(mRoot!=null && mRoot.indexOfChild(this)==-1){
            mRoot.addView(this,mParams);
            requestFocus();
        }

        // Parks the column one visible height past its edge before the slide begins.
        if(mMode == Mode.BOTTOM){
            mMenuWindowView.setTranslationY(getScrollViewHeight());
        }else if(mMode == Mode.TOP){
            mMenuWindowView.setTranslationY(-getScrollViewHeight());
        }

        initBgAnimator();
        mBgAnimator.setDuration(DURATION_SHOW);
        mBgAnimator.setInterpolator(mShowInterpolater);
        mBgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            int alpha;
            float value;
            float translationY;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = animation.getAnimatedFraction();
                if(mMode == Mode.BOTTOM){
                    translationY = (getScrollViewHeight() * (1 - value));
                }else{
                    translationY = -(getScrollViewHeight() * (1 - value));
                }
                mMenuWindowView.setTranslationY(translationY);
                // Interpolates from mStartAlpha to mEndAlpha. With 0 and 123, fraction 0.5 gives
                // 61.
                alpha = (int) (mStartAlpha - ((mStartAlpha - mEndAlpha)* value));
                setBackgroudColor(alpha);
            }
        });
        mBgAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            // A show animation cancelled from elsewhere tears the window down. initBgAnimator
            // removes this listener before its own cancel.
            @Override
            public void onAnimationCancel(Animator animation) {
                destroy();
            }
        });
        // Only the first rows get their own slide: at most four, counting the title.
        int childAnimatorCount = mChildCount > MAX_ITEMS_COUNT?MAX_ITEMS_COUNT:mChildCount;
        if(mChildAnimator==null){
            mChildAnimator = new ArrayList<ValueAnimator>();
        }else{
            for(ValueAnimator each :mChildAnimator){
                each.cancel();
            }
            mChildAnimator.clear();
        }
        for(int i =0;i<childAnimatorCount;i++){
            AbstractMenuWindowItem itemChild = (AbstractMenuWindowItem) mMenuWindowView.getChildAt(i);
            if(mMode == Mode.BOTTOM){
                // Staggers the starting offsets. With 3 children and a visible height of 120, the
                // rows start 120, 80 and 40 below.
                itemChild.setTranslationY((getScrollViewHeight() * (childAnimatorCount-i))/childAnimatorCount);
            }else if(mMode == Mode.TOP){
                itemChild.setTranslationY((getScrollViewHeight()*-1.0f * (childAnimatorCount-i))/childAnimatorCount);
            }
            ValueAnimator objectAnimator = ObjectAnimator.ofInt(new int[]{0,Integer.MAX_VALUE});
            objectAnimator.setDuration(DURATION_SHOW);
            objectAnimator.setInterpolator(mShowInterpolater);
            objectAnimator.addUpdateListener(new ItemAnimatorListener(itemChild));
            // In BOTTOM mode the delay grows by 30 ms per row. In TOP mode it is (count-2i)*30, so
            // rows nearer the top edge wait longer, for example 90 ms and then 30 ms for the first
            // two of three.
            if(mMode == Mode.BOTTOM){
                objectAnimator.setStartDelay(i*ITEM_ITEM_DELAY_TIME+FIRST_ITEM_DELAY_TIME);
            }else if(mMode == Mode.TOP){
                objectAnimator.setStartDelay((childAnimatorCount-i)*ITEM_ITEM_DELAY_TIME+FIRST_ITEM_DELAY_TIME - i*ITEM_ITEM_DELAY_TIME);
            }
            mChildAnimator.add(objectAnimator);
        }
        // All animators start together, and the row offsets come only from their start delays.
        mBgAnimator.start();
        for(ValueAnimator animator :mChildAnimator){
            animator.start();
        }
        if(mMenuWindowVisibilityListener!=null){
            mMenuWindowVisibilityListener.setVisibility(true);
        }
    }

    public void dismiss(){
        Log.i(TAG, ">>>>>>dismiss");
        initBgAnimator();
        mBgAnimator.setDuration(DURATION_DISMISS);
        mBgAnimator.setInterpolator(mDismissInterpolater);
        mBgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            int alpha;
            float value;
            float translationY;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = animation.getAnimatedFraction();
                if(mMode == Mode.BOTTOM){
                    translationY = getScrollViewHeight() * value;
                }else{
                    translationY = 0 - getScrollViewHeight() * value;
                }
                // Runs the fade in reverse, from 123 at fraction 0 to 0 at fraction 1, while the
                // column slides from rest to one full visible height off its edge.
                alpha = (int) (mEndAlpha + ((mStartAlpha - mEndAlpha)* value));
                setBackgroudColor(alpha);
                mMenuWindowView.setTranslationY(translationY);
            }
        });
        mBgAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            // Ending or cancelling the dismiss animation both detach the window.
            @Override
            public void onAnimationEnd(Animator animation) {
                destroy();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                destroy();
            }
        });
        mBgAnimator.start();
    }

    /**
     * Reports the window hidden, detaches it from mRoot, and removes the ScrollView so the next
     * show rebuilds it. It also drops the animators, so initBgAnimator creates a fresh one. The
     * column keeps its rows, so show() can follow without the content being set again.
     */
    private void destroy() {
        if(mMenuWindowVisibilityListener!=null){
            mMenuWindowVisibilityListener.setVisibility(false);
        }
        if(mRoot!=null){
            mRoot.removeView(this);
        }
        removeView();
        mBgAnimator = null;
        if(mChildAnimator!=null){
            for(ValueAnimator each :mChildAnimator){
                each.cancel();
            }
            mChildAnimator.clear();
        }
        mChildAnimator = null;
    }

    public void setBackgroudColor(int alpha) {
        setBackgroundColor(Color.argb(alpha, 0, 0, 0));
    }

    /**
     * Rows consume their own touches, so this handles presses on the dimmed area. If the attached
     * menu's startAction() returns true, it toggles through this window's startAction(); otherwise
     * it dismisses. All other actions go to the default handler.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(mAttachMenu!=null && mAttachMenu.startAction()){
                startAction();
            } else {
                dismiss();
            }
            result =true;
        }else{
            result = super.onTouchEvent(event);
        }
        return result;
    }

    /**
     * The index counts the title as child 0 when a title is set. Call this after setting content,
     * because a rebuild replaces the item views.
     */
    public void setChildOnPress(int index, OnClickListener clickListener){
        ((AbstractMenuWindowItem) mMenuWindowView.getChildAt(index)).setOnPressListener(clickListener);
    }

    public void setOnLongPressListener(int index,OnClickListener clickListener){
        ((AbstractMenuWindowItem) mMenuWindowView.getChildAt(index)).setOnLongPressListener(clickListener);
    }

    /**
     * True if the background animator or any row animator is still running.
     */
    public boolean isAnimatorRunning(){
        boolean isRunning = false;
        if(mBgAnimator!=null){
            isRunning = mBgAnimator.isRunning();
        }
        if(mChildAnimator!=null && mChildAnimator.size()>0){
            for(ValueAnimator each :mChildAnimator){
                isRunning |= each.isRunning();
            }
        }
        return isRunning;
    }

    /**
     * Shows or hides the window to match the attached menu's isShowMenu(). It does nothing when
     * there is no content or no attached menu.
     */
    public void startAction(){
        Log.i(TAG, ">>>>>>startAction");
        if(mChildCount > 0 && mAttachMenu!=null ){
            if(mAttachMenu.isShowMenu()){
                show();
            }else{
                dismiss();
            }
        }
    }

    /**
     * Removes the ScrollView from this window, not the rows from the column.
     */
    private void removeView() {
        removeAllViews();
    }

    public void setBackgroudAlpha(int alpha) {
        mEndAlpha = alpha;
    }

    /**
     * Returns the full height while fewer than four children exist, and otherwise caps it at the
     * height of the first four. For example, mHeight 250 with mMaxHeight 170 gives 170.
     */
    private int getScrollViewHeight(){
        return  mMaxHeight == 0 ? mHeight :(mHeight > mMaxHeight ? mMaxHeight : mHeight);
    }
}
