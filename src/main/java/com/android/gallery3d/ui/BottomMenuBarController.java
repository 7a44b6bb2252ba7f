/*
 * Decides which supported operations appear as buttons on the bottom bar and which go to the
 * "more" menu, and shows or hides the bar inside the activity's footer frame. update takes a bit
 * mask of supported operations, initBottomMenuList splits it into mImageTextViewList and
 * mMoreList, and the BottomMenuBar then reads both lists back through the getters. The bar is
 * inflated once in the constructor and re-added to the footer each time showBottomBar runs. A
 * running fade-out is tracked in mHideAnim so that a later show can cancel it.
 */
package com.android.gallery3d.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.captureme.R;
import com.android.gallery3d.app.AbstractGalleryActivity;
import com.android.gallery3d.app.ActivityState;
import com.android.gallery3d.util.GalleryUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuBarController {
    private static final String TAG = "BottomMenuBarController";
    private final BottomMenuBar mBottomMenuBar;
    private AbstractGalleryActivity mActivity;

    /**
     * At most four slots on the bar; when the operations number more than four, one slot goes to
     * the more button.
     */
    private static final int MAX_BUTTON_COUNT = 4;
    /**
     * Id appended to the bar list to stand for the more button.
     */
    protected static final int MOREOPERATION = 0;

    // operation bit flags, in the order they are placed on the bar
    private final int[] PHOTOPAGE_IMAGETEXTITEMS = {
            262144, 2, 4, 1, 1024, 512, Integer.MIN_VALUE
    };

    private final int[] SECURELOCK_IMAGETEXTITEMS = {
            262144, 1 };

    /**
     * Order used in place of the photo page order when the menu type is 5.
     */
    private final int[] CAPTUREME_IMAGETEXTITEMS = {
            2, 262144, 1 };

    /**
     * Last mask stored by update; it starts at 0, so a first update(0) matches it and builds
     * nothing.
     */
    private int mCurrentSupportOperation = 0;

    private final int mMenuType;
    private FrameLayout mLayout;// wrap for backgroundResource
    /**
     * Pixel height used only to size the background drawable's bounds; it stays -1 until
     * setBottomMenuBarHeight is called.
     */
    private int mBottomMenuBarHeight = -1;
    /**
     * Height given to the bar's layout params in showBottomBar.
     */
    private int mHeight =GalleryUtils.dpToPixel(54);
    private Drawable mBgIcon;

    // save imagetext operation id that should be shown in bottommenubar
    private List<Integer> mImageTextViewList;
    // save more operation id that should be displayed in menumoreview
    private List<Integer> mMoreList;
    private boolean isBottomMenuBarEnabled = true;
    /**
     * The fade-out now running, or null; its end handler compares against this field to tell
     * whether it still owns the hide.
     */
    private ObjectAnimator mHideAnim;

    public BottomMenuBarController(AbstractGalleryActivity activity, int type) {
        mActivity = activity;
        mLayout = (FrameLayout) mActivity.findViewById(R.id.footer_for_actionbar);
        mBottomMenuBar = (BottomMenuBar) activity.getLayoutInflater().inflate(R.layout.bottom_bar,
                null);
        mBottomMenuBar.setModel(this);
        mImageTextViewList = new ArrayList<Integer>();
        mMoreList = new ArrayList<Integer>();
        mMenuType = type;
    }

    public FrameLayout getBottomLayout() {
        return mLayout;
    }

    public void setListener(ActivityState listener) {
        mBottomMenuBar.setListener(listener);
    }

    /**
     * Rebuilds the lists and the bar only when the mask differs from the stored one.
     */
    public void update(int supportOperation) {
        if (mCurrentSupportOperation != supportOperation) {
            mCurrentSupportOperation = supportOperation;
            // menu type 4 keeps only operation 1
            if (mMenuType == 4) {
                // Example: a mask of 5 has bit 1 set, so the stored value becomes 1; a mask of 4
                // becomes 0.
                boolean isShowDetail = (supportOperation & 1) != 0;
                if (!isShowDetail) {
                    mCurrentSupportOperation = 0;
                } else {
                    mCurrentSupportOperation = 1;
                }
            }
            initBottomMenuList();
            mBottomMenuBar.update();
        }
    }

    public void showBottomBar(boolean hasAnimation) {
        if (mHideAnim != null) {
            ObjectAnimator hideAnim = mHideAnim;
            // Clearing mHideAnim before cancel matters: cancel fires onAnimationEnd, which then
            // sees a different animator and returns without removing the bar.
            mHideAnim = null;
            hideAnim.cancel();
        }
        // Emptying the footer first means repeated calls never add the bar twice.
        mLayout.removeAllViews();
        final ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        mLayout.addView(mBottomMenuBar, layoutParams);                         
        mLayout.setVisibility(View.VISIBLE);
        // Alpha is reset to 1 because a cancelled fade-out may have left it partly transparent;
        // with animation it then runs from 0 to 1 over 200 ms.
        mLayout.setAlpha(1f);
        if (hasAnimation) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(mLayout, "alpha", 0f, 1f).setDuration(200);
            anim.start();
        }
    }

    public void showBottomBar() {
        showBottomBar(false);
    }

    public void hideBottomBar(boolean hasAnimation){
    	// The more menu is closed first in both the animated and the immediate path.
    	if (isMenuMoreShown()) {
            mBottomMenuBar.dismissMenuMore();
        }
        if (hasAnimation) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(mLayout, "alpha", 1f, 0f).setDuration(200);
            mHideAnim = anim;
            anim.start();
            // Removal waits for the fade to end. A showBottomBar call during those 200 ms
            // cancels the fade and keeps the bar.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (animation != mHideAnim) {
                        return;
                    }
                    mHideAnim = null;
                    mLayout.removeAllViews();
                    mLayout.setVisibility(View.GONE);
                }
            });
        } else {
            mLayout.removeAllViews();
            mLayout.setVisibility(View.GONE);
        }
    }
    
    public void hideBottomBar(){
    	hideBottomBar(false);
    }

    public void disable() {
        isBottomMenuBarEnabled = false;
        mBottomMenuBar.disable();
    }

    public void enable() {
        isBottomMenuBarEnabled = true;
        mBottomMenuBar.enable();
    }

    public boolean isMenuMoreShown() {
        return mBottomMenuBar.isMenuMoreShown();
    }

    public String getFavoriteState() {
        return mBottomMenuBar.getFavoriteState();
    }

    public void setFavoriteState(String favoriteState) {
        mBottomMenuBar.setFavoriteState(favoriteState);
    }

    public void setBottomMenuBarHeight(int h) {
        mBottomMenuBarHeight = GalleryUtils.dpToPixel(h);
    }
    
    public int getBottomMenuBarHeight(){
    	return mBottomMenuBarHeight; 
    }

    /**
     * A missing resource leaves the drawable null, which clears the bar's background.
     */
    public void setBackground(int drawableId) {
        Drawable drawable = null;
        try {
            drawable = (mActivity.getResources().getDrawable(drawableId));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
		setBackground(drawable);
    }
    
    public void setBackground(Drawable drawable) {
    	if(drawable != null){			
    		// Moves the drawable's bottom edge to its top plus mBottomMenuBarHeight; with the
    		// height unset that is top minus 1.
    		Rect mBound = drawable.getBounds();
    		mBound.bottom = mBound.top +mBottomMenuBarHeight;
    		mBottomMenuBar.setBackground(drawable);
    	}else{
    		mBottomMenuBar.setBackground(null);
    	}
    }

    public Drawable getBackground() {
        return mBgIcon;
    }

    // Splits the supported operations into bar buttons and the "more" list.
    private void initBottomMenuList() {
        int supportOperation = mCurrentSupportOperation;
        // check how many buttons should show
        int numOfMore = this.checkItemsNum(supportOperation);
        // Example: with six bits set, numOfMore is 6 and removeMoreButton is true, so the loop
        // stops after three bar buttons, the remaining bits go to mMoreList and MOREOPERATION
        // fills the fourth slot. With four bits set, all found in the order array, the loop stops
        // at four and no more button is added.
        boolean removeMoreButton = numOfMore > MAX_BUTTON_COUNT;
        // initial
        mImageTextViewList.clear();
        int count = 0;
        int[] controlItemArray = PHOTOPAGE_IMAGETEXTITEMS;
        if (mMenuType == 5)
            controlItemArray = CAPTUREME_IMAGETEXTITEMS;
        for (int i = 0; i < controlItemArray.length; i++) {
            if ((supportOperation & controlItemArray[i]) != 0) {
                // Clearing the bit keeps it out of the more list built below.
                supportOperation &= ~controlItemArray[i];
                mImageTextViewList.add(controlItemArray[i]);
                count++;
            }
            // leave room for the "more" button when needed
            if ((removeMoreButton && (count == (MAX_BUTTON_COUNT - 1)))
                    || (count == MAX_BUTTON_COUNT))
                break;
        }

        mMoreList.clear();
        // The more list is filled in ascending bit order from bit 0 to bit 31, not in array order;
        // 1 << 31 equals Integer.MIN_VALUE, so that entry is reached too.
        if (count < numOfMore) {
            for (int i = 0; i < 32; i++) {
                if ((supportOperation & 1 << i) != 0) {
                    mMoreList.add(1 << i);
                }
            }
        }

        // The more button is appended only when something landed in the more list, and always
        // last, which is where BottomMenuBar looks for it.
        if (mMoreList.size() > 0) {
            mImageTextViewList.add(MOREOPERATION);
        }

    }

    public AbstractGalleryActivity getActivity() {
        return mActivity;
    }

    /**
     * Returns the lists held in the fields, which initBottomMenuList clears and refills on the
     * next rebuild.
     */
    public List<Integer> getImageTextViewList() {
        return mImageTextViewList;
    }

    public List<Integer> getMoreList() {
        return mMoreList;
    }

    /**
     * Counts the set bits across all 32 positions, the sign bit included.
     */
    private int checkItemsNum(int mask) {
        int count = 0;
        for (int i = 0; i < 32; i++) {
            if ((mask & 1 << i) != 0)
                count++;
        }
        Log.i(TAG, "----->checkItemsNum: " + count);
        return count;
    }

    public boolean dismissMenuMore() {
        boolean ret = false;
        if (mBottomMenuBar != null) {
            return mBottomMenuBar.dismissMenuMore();
        }
        return ret;
    }

    /**
     * Toggles the more menu from a key event, but only while the bar is enabled and on screen.
     */
    public void onKeyUp() {
        if (mBottomMenuBar != null && isBottomMenuBarEnabled && mBottomMenuBar.isShown()) {
            mBottomMenuBar.onClickMenuMore();
        }
    }
}
