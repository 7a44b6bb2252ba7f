/*
 * Builds a row of equal-width icon-and-label buttons from the operation ids a
 * BottomMenuBarController supplies, and opens a pop-up "more" menu for the ids that did not fit on
 * the bar. The controller calls update, which rebuilds the BottomMenuItem list and, when the show
 * state is on, re-adds the items as children. A click on an ordinary button passes the item's
 * action id to the ActivityState listener, while the button whose id equals MOREOPERATION toggles
 * the menu. The menu view is created on its first show, kept afterwards, and refilled from the
 * controller's more list each time it opens.
 */
package com.android.gallery3d.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.captureme.R;
import com.android.gallery3d.app.ActivityState;
import com.android.gallery3d.menuview.MenuMoreView;
import com.android.gallery3d.menuview.MenuWindow;
import com.android.gallery3d.util.GalleryUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuBar extends LinearLayout {
    private final String TAG = "BottomMenuBar";

    private BottomMenuBarController mModel;
    private Context mContext;

    /**
     * Label used for operation 16 in the more menu; it starts as the collect string set in init
     * and is replaced through setFavoriteState.
     */
    private String mFavoriteState;
    private ActivityState mListener;

    private List<BottomMenuItem> mImageTextViewList = null;
    private final float ALPHA_DIM = 0.5f;
    private final float ALPHA_LIGHT = 1.0f;

    /**
     * Created by initMenuMore on the first successful showMenuMore and reused after that; while it
     * is null, isMenuMoreShown and dismissMenuMore treat the menu as not shown.
     */
    private MenuMoreView mMenuMoreView;
    /**
     * When false, show removes every button and hides the bar whatever the button list holds.
     */
    private boolean mShowState = true;
    /**
     * Default size in sp that the constructor turns into pixels; at a density scale of 2 it
     * becomes 24 px, which is later applied with COMPLEX_UNIT_PX.
     */
    private int mTextSize = 12;
    private int mTextColor;

    /**
     * Width 0 with weight 1 gives every button an equal share of the bar width; this one params
     * object is passed for each child.
     */
    private LayoutParams mLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);

    public BottomMenuBar(Context context) {
        this(context, null);
    }

    public BottomMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = null;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // Converts the 12 sp default to pixels before the styled attribute may override it, so
        // both paths leave a pixel value in mTextSize.
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                mTextSize,
                displayMetrics);
        mTextColor = getResources().getColor(R.color.bottom_menu_text_color);
        try {
            // The textSize and textColor attributes override the defaults above, and recycle in
            // finally runs even if reading throws.
            ta = context.obtainStyledAttributes(attrs, R.styleable.BottomMenuBar);
            mTextSize = ta.getDimensionPixelOffset(R.styleable.BottomMenuBar_textSize, mTextSize);
            mTextColor = ta.getColor(R.styleable.BottomMenuBar_textColor, mTextColor);
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        init(context);
    }

    public void setModel(BottomMenuBarController model) {
        mModel = model;
    }

    public void setListener(ActivityState listener) {
        mListener = listener;
    }

    private void init(Context context) {
        mContext = context;
        mImageTextViewList = new ArrayList<BottomMenuItem>();
        mFavoriteState = context.getString(R.string.collect);
    }

    /**
     * Rebuilds mImageTextViewList from the controller's id list and does nothing while no model is
     * set, so the previous buttons stay. An id that matches no OperationEnum entry gets no button,
     * so the list can be shorter than the controller's.
     */
    private void initImageTextViews() {
        // one button per operation id supplied by the controller
        if (mModel != null) {

            mImageTextViewList.clear();
            List<Integer> list = mModel.getImageTextViewList();
            if (list.size() > 0) {
                final OperationEnum[] allOperationEnum = OperationEnum.values();
                for (int i = 0; i < list.size(); i++) {
                    final BottomMenuItem imageTextView = new BottomMenuItem(mContext);
                    imageTextView.setTextColor(mTextColor);
                    imageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                    imageTextView.setBackgroundResource(R.drawable.bottom_button_background);

                    final Integer id = list.get(i);
                    imageTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // mListener must be set before an ordinary button is clicked, since
                            // the else branch calls it directly.
                            if (id.intValue() == BottomMenuBarController.MOREOPERATION) {

                                onClickMenuMore();
                            } else {
                                BottomMenuBar.this.mListener
                                        .onItemSelected(((BottomMenuItem) v).getActionId());
                            }
                        }
                    });

                    for (OperationEnum opItem : allOperationEnum) {
                        if (opItem.getOperationId() == id.intValue()) {

                            imageTextView.setViewResource(opItem.getDrawableId(),
                                    opItem.getStringId(), opItem.getActionId());
                            mImageTextViewList.add(imageTextView);
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * Disables each built button and dims it to half opacity; enable undoes both. Only existing
     * items are affected, so buttons created by a later update start enabled.
     */
    public void disable() {
        if (mImageTextViewList != null) {

            if (mImageTextViewList.size() > 0) {
                View child = null;
                for (int i = 0; i < mImageTextViewList.size(); i++) {
                    child = mImageTextViewList.get(i);
                    child.setEnabled(false);
                    child.setAlpha(ALPHA_DIM);
                    child.invalidate();
                }
            }
        }
    }

    public void enable() {
        if (mImageTextViewList != null) {

            if (mImageTextViewList.size() > 0) {
                View child = null;
                for (int i = 0; i < mImageTextViewList.size(); i++) {
                    child = mImageTextViewList.get(i);
                    child.setEnabled(true);
                    child.setAlpha(ALPHA_LIGHT);
                    child.invalidate();
                }
            }
        }
    }

    public boolean isMenuMoreShown() {
        return mMenuMoreView == null ? false : mMenuMoreView.isShown();
    }

    public String getFavoriteState() {
        return mFavoriteState;
    }

    public void setFavoriteState(String favoriteState) {
        this.mFavoriteState = favoriteState;
    }

    /**
     * Does nothing when no model is set or while the menu's animator is running, so a tap during
     * the open or close animation is dropped; otherwise it toggles the menu.
     */
    public void onClickMenuMore() {
        if (mModel == null
                || (mMenuMoreView != null && mMenuMoreView.isAnimatorRunning() == true))
            return;

        if (mMenuMoreView != null && mMenuMoreView.isShown()) {
            dismissMenuMore();
        } else {
            showMenuMore();
        }

    }

    /**
     * Returns true only when the model's more list holds at least one id and the menu was shown.
     * Labels and action ids go into two parallel lists so that a menu position maps straight to
     * its action.
     */
    public boolean showMenuMore() {
        boolean ret = false;
        if (mModel != null) {
            List<Integer> moreOperationList = mModel.getMoreList();

            if (moreOperationList != null && moreOperationList.size() > 0) {
                final OperationEnum[] allOperationEnum = OperationEnum.values();

                final List<String> menuMoreStrList = new ArrayList<String>();
                final List<Integer> actionList = new ArrayList<Integer>();
                for (int i = 0; i < moreOperationList.size(); i++) {
                    for (OperationEnum opItem : allOperationEnum) {
                        if (opItem.getOperationId() == moreOperationList.get(i).intValue()) {
                            // operation 16 shows the current favorite state as its label
                            String itemName = moreOperationList.get(i).intValue() == 16 ? mFavoriteState
                                    : mContext.getString(opItem.getStringId());
                            menuMoreStrList.add(itemName);
                            actionList.add(opItem.getActionId());
                            break;
                        }
                    }
                }
                // add a rotate-right entry right after operation 4096
                int index = moreOperationList.indexOf(4096);
                // Example: for a more list [4, 4096, 8], index is 1, so the rotate-right label and
                // R.id.action_rotate_cw are inserted at position 2 of both lists, giving four
                // entries. The position comes from the id list, so it lines up with the labels
                // when each earlier id found an OperationEnum entry.
                if (index != -1) {
                    String itemNameRight = mContext.getString(R.string.rotate_right);
                    menuMoreStrList.add(index + 1, itemNameRight);
                    actionList.add(index + 1, R.id.action_rotate_cw);
                }
                String[] strArray = new String[menuMoreStrList.size()];
                menuMoreStrList.toArray(strArray);

                // The view is created on the first call only; the string array and both listeners
                // are replaced on every show.
                initMenuMore();
                mMenuMoreView.initStrArray(strArray);
                mMenuMoreView
                        .setOnItemClickListener(new com.android.gallery3d.menuview.MenuWindow.OnItemClickListener() {
                            @Override
                            public void onClick(int pos) {
                                // handle click
                                dismissMenuMore();
                                // The menu has already been asked to close before the action is
                                // dispatched; positions at or past the end of actionList are
                                // ignored.
                                if (pos < actionList.size()) {
                                    mListener.onItemSelected(actionList.get(pos));
                                }
                            }
                        });

                final MenuWindow.OnMenuWindowVisibilityChangeListener listener = new MenuWindow.OnMenuWindowVisibilityChangeListener() {
                    @Override
                    public void setVisibility(boolean visibility) {
                        // if it is more icon,configue imageview state
                        if (mImageTextViewList.size() >= 1) {
                            // Only the last button is checked because the controller appends
                            // MOREOPERATION at the end of its id list; that button's icon and text
                            // colour switch to the selected look while the menu is visible and
                            // back when it hides.
                            BottomMenuItem item = mImageTextViewList
                                    .get(mImageTextViewList.size() - 1);
                            if (item.getActionId() == BottomMenuBarController.MOREOPERATION) {

                                if (visibility == true) {
                                    item.setDrawableLeft(R.drawable.gallery_foot_menu_more_selected);
                                    item.setTextColor(getResources().getColor(R.color.bottom_menu_text_select_color));
                                } else {
                                    item.setDrawableLeft(R.drawable.gallery_foot_menu_more);
                                    item.setTextColor(getResources().getColor(R.color.bottom_menu_text_color));
                                }
                            }
                        }
                    }

                };
                mMenuMoreView.setOnMenuWindowVisibilityListener(listener);
                mMenuMoreView.show();
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Returns true only if a shown menu was dismissed; false when it was never created or is
     * already hidden.
     */
    public boolean dismissMenuMore() {
        boolean ret = false;

        if (mMenuMoreView != null) {
            if (null != mMenuMoreView && mMenuMoreView.isShown()) {
                mMenuMoreView.dismiss();
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Attaches the menu to the activity's R.id.content group, filling it but with a bottom margin
     * of GalleryUtils.sBottomMenuBarHeight so it ends above the bar. It reads mModel, which
     * showMenuMore has already checked.
     */
    private void initMenuMore() {
        if (null == mMenuMoreView) {
            ViewGroup content = (ViewGroup) mModel.getActivity().findViewById(R.id.content);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.bottomMargin = GalleryUtils.sBottomMenuBarHeight;
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mMenuMoreView = new MenuMoreView(mContext, content, params);
            mMenuMoreView
            .setMode(com.android.gallery3d.menuview.MenuWindow.Mode.BOTTOM);
        }
    }

    /**
     * Called by the controller after it recomputes its lists; the new buttons only appear on
     * screen if the show state is on.
     */
    public void update() {
        initImageTextViews();
        refeshView();
    }

    /**
     * show runs only when the state actually changes, so repeated calls with the same value do
     * nothing.
     */
    public void setShowState(boolean showState) {
        if (mShowState != showState) {
            mShowState = showState;
            show();
        }
    }

    private void refeshView() {
        if (mShowState) {
            show();
        }
    }

    /**
     * With the show state off, closes the menu, drops all children and sets the bar to GONE. With
     * it on and at least one button, re-adds the buttons in list order and makes the bar visible;
     * with it on and no buttons, children and visibility are left as they were.
     */
    public void show(){
    	 if (!mShowState) {
         	if ((null != mMenuMoreView) && mMenuMoreView.isShown()) {
                 mMenuMoreView.dismiss();
             }
             removeAllViews();
             setVisibility(View.GONE);
         }else if (mImageTextViewList.size() > 0) {
             removeAllViews();

             for (int i = 0; i < mImageTextViewList.size(); i++) {
                 View child = mImageTextViewList.get(i);
                 addView(child, i, mLayoutParams);
             }

             setVisibility(View.VISIBLE);
         }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // A configuration change such as a rotation closes the more menu instead of moving it.
        dismissMenuMore();
    }
}
