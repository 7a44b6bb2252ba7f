/*
 * Runs a camera top bar button bound to an IconListPreference, or to a plain resource id when no
 * preference is set. A tap either steps the preference to its next enabled value or shows a
 * horizontal sub menu in a host FrameLayout, hiding the container view until a choice, a tap or a
 * 5000 ms timeout closes it. Preference callbacks and enable requests post to a main-looper
 * handler, so icon and visibility changes run on the UI thread. The sub menu, the adapter and the
 * fade animations share mUpdateItems and mChoosePosition to decide which entries are listed and
 * which one is drawn orange.
 */
package com.android.captureme.uipackage.common;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Util;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.captureme.R;
import com.android.captureme.setting.IconListPreference;
import com.android.captureme.setting.ListPreference;
import com.android.captureme.uipackage.nomal.CameraNewTopBarView;
import com.android.gallery3d.app.Log;

import java.util.ArrayList;

/**
* A top bar button bound to an IconListPreference. A click either cycles to the
* next enabled value or opens a sub menu that lets the user pick one.
*
*/
public class MyPreferenceLinearLayout extends LinearLayout implements ListPreference.Listener, Rotatable
, AdapterView.OnItemClickListener, View.OnClickListener{
    private static final String TAG = "MyPreferenceLinearLayout";
    /**
     * Message codes for MainHandler; HIDE_SUB_VIEW_DELAY is a message code, not a delay, and the
     * 5000 ms delay is set where it is posted.
     */
    private static final int MSG_UPDATE_BUTTON_ICON = 1;
    private static final int MSG_SET_VIEW_VISIBILITY = 2;
    private static final int HIDE_SUB_VIEW_DELAY = 3;
    /**
     * Minimum gap in milliseconds between two accepted sub menu clicks, shared by onItemClick and
     * onClick through mLastClickTime.
     */
    private static final int TIME_GAP = 400;
    /**
     * Fully opaque orange for the selected entry's text; the fade animations rebuild the same
     * colour as argb(alpha, 255, 144, 0).
     */
    private static final int ORANGE = 0xffff9000;
    private Context mContext;
    private RotateImageView mMainButton;
    private RotateTextView mMainText;
    private HorizontalListView mMenuView;
    private FrameLayout mMenuFrameLayout;
    private RotateImageView mMenuIcon;
    private RelativeLayout mMenuRoot;
    private SubMenuAdapter mMenuAdapter;
    IconListPreference mPref;
    private CameraNewTopBarView mCameraNewTopBarView;
    /**
     * Per-entry enabled flags from the preference, indexed like its entry values; filled in
     * setPreference and refreshed on each cycling click.
     */
    private boolean[] mEnableList = null;
    private boolean mEnabled = false;
    private boolean updatePrefIcon = true;
    /**
     * True when taps open the sub menu instead of cycling; cleared whenever two or fewer entries
     * would be listed.
     */
    private boolean mHasSubView = false;
    /**
     * True while the sub menu is on screen; it makes dispatchTouchEvent swallow touches and makes
     * a tap close rather than open the menu.
     */
    private boolean mShowSubView = false;
    /**
     * While true, enableBtn ignores requests, so the button keeps the state set by setVideoState.
     */
    private boolean mVideoStart = false;

    private View mContainerView;
    private MainHandler mHandler;
    private RotateTextView closeTextView;
    private RotateTextView autoTextView;
    private RotateTextView openTextView;
    private RotateTextView close2TextView;
    private RotateTextView flashTextView;
    private View closeView;
    private View autoView;
    private View openView;
    private View close2View;
    private View flashView;

    /**
     * One item per preference entry, in entry order, so an item's index equals its position here.
     */
    private ArrayList<ImageViewItem> mItems = new ArrayList<ImageViewItem>(7);
    /**
     * The items actually shown in the sub menu; for flash mode only enabled entries, otherwise the
     * same items as mItems.
     */
    private ArrayList<ImageViewItem> mUpdateItems = new ArrayList<ImageViewItem>(7);
    private long mLastClickTime = 0;

    /**
     * Position in mUpdateItems drawn orange, not a preference index; -1 when the current value is
     * not listed.
     */
    private int mChoosePosition;
    /**
     * Resource id from setMainButton, passed to MyButtonClickListener when no preference drives
     * the click.
     */
    private int mResourceId;

    private ValueAnimator openSwitchAnimation;
    private ValueAnimator hideSwitchAnimation;

    public MyPreferenceLinearLayout(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Used when the view is inflated from XML; it wires the click handler, then adds a hidden 34
     * dp icon and a gone text view as children, and creates the handler that every posted update
     * depends on.
     */
    public MyPreferenceLinearLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        mContext = context;

        this.init();
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(Util.dpToPixel(34), Util.dpToPixel(34));
        layout.gravity = Gravity.CENTER_VERTICAL;
        mMainButton = new RotateImageView(mContext);
        mMainButton.setLayoutParams(layout);
        mMainButton.setVisibility(View.INVISIBLE);
        this.addView(mMainButton);

        LinearLayout.LayoutParams text_layout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        text_layout.gravity = Gravity.CENTER_VERTICAL;
        mMainText = new RotateTextView(mContext);
        mMainText.setGravity(Gravity.CENTER);
        mMainText.setLayoutParams(text_layout);
        mMainText.setVisibility(View.GONE);
        this.addView(mMainText);

        // Bound to the main looper so messages posted from preference callbacks run their view
        // changes on the UI thread.
        mHandler = new MainHandler(mContext.getMainLooper());
    }

    public MyPreferenceLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        mContext = context;
    }


    public void setSubMenuView(FrameLayout view) {
        mMenuFrameLayout = view;
    }

    public void setContainerView(View view) {
        mContainerView = view;
    }

    public void setMainView(CameraNewTopBarView v){
        mCameraNewTopBarView = v;
    }

    public interface MyPreferenceClickListener {
        public void onPreferenceClick(View view, IconListPreference pref);
    }

    public interface MyButtonClickListener {
        public void onButtonClick(View view, int resourceId);
    }

    private MyPreferenceClickListener mListener;
    private MyButtonClickListener mButtonListener;

    public void setMyPreferenceClickListener(MyPreferenceClickListener listener) {
        mListener = listener;
    }

    public void setMyButtonClickListener(MyButtonClickListener listener) {
        mButtonListener = listener;
    }
    public IconListPreference getBtnPref(){
        return mPref;
    }
    public void clearBtnPref(){
    }
    @Override
    public void setOrientation(int degree, boolean animation) {

    }

    /**
     * A tap cycles the preference when one is bound and no sub menu exists; otherwise it goes to
     * the button listener if set, else toggles the sub menu.
     */
    private void init() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPref != null && !mHasSubView) {
                        int index = mPref.findIndexOfValue(mPref.getValue());
                        CharSequence[] values = mPref.getEntryValues();
                        mEnableList = mPref.getEnabledList();
                        // For the camera id preference with more than two entries, entry 2 is
                        // disabled before cycling so the cycle skips it.
                        if (mPref.getKey().equals("pref_camera_id_key") && mEnableList.length > 2) {
                            mPref.enableEntryItem(2, false);
                        }
                        // advance to the next enabled entry, wrapping around
                        do {
                            index = (index + 1) % values.length;
                        } while (!mEnableList[index]);
                        // Example: three values, current index 2, enabled flags [true, false,
                        // true]: (2 + 1) % 3 gives 0, which is enabled, so index 0 is stored and
                        // its icon shown.
                        mPref.setValueIndex(index);

                        updateButtonIcon(index);
                        if (mListener != null) {
                            mListener.onPreferenceClick(v, mPref);
                        }
                } else {
                    // The button listener takes priority over the sub menu, so a button set up
                    // through setMainButton with a listener never opens the menu.
                    if( mButtonListener != null )
                        mButtonListener.onButtonClick(v, mResourceId);
                    else {
                        if (mShowSubView) {
                            hideSubViewOrigin();
                        } else {
                            showSubView();
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the menu in place of the container view and schedules an automatic close after 5000 ms
     * through HIDE_SUB_VIEW_DELAY.
     */
    private void showSubView() {
        mShowSubView = true;
        // hideSubViewOrigin detaches the menu root from the frame, so it must be re-attached here
        // on every open.
        mMenuFrameLayout.removeAllViews();
        if (mMenuRoot != null) {
            mMenuFrameLayout.addView(mMenuRoot);
        }
        mMenuFrameLayout.setVisibility(VISIBLE);
        mContainerView.setVisibility(GONE);
        if (mMenuAdapter != null) {
            mMenuAdapter.notifyDataSetChanged();
        }
        mHandler.sendEmptyMessageDelayed(HIDE_SUB_VIEW_DELAY, 5000);
    }

    /**
     * Fades the menu text out first; the animation's end callback performs the actual close
     * through hideSubViewOrigin.
     */
    private void hideSubView() {
        startHideSwitchAnimation();
    }

    /**
     * Closes the menu immediately, with no fade: removes the pending timeout so it cannot fire
     * later, brings back the container view and starts the top bar's show animation.
     */
    private void hideSubViewOrigin() {
        mShowSubView = false;
        mHandler.removeMessages(HIDE_SUB_VIEW_DELAY);
        mMenuFrameLayout.setVisibility(GONE);
        mContainerView.setVisibility(VISIBLE);
        if( mCameraNewTopBarView != null )
            mCameraNewTopBarView.startShowAnimation();
        mMenuFrameLayout.removeAllViews();
    }

    /**
     * While the menu is shown, any touch reaching this layout closes it at once and is consumed,
     * so the tap does not also reach the click handler.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mShowSubView)
            return super.dispatchTouchEvent(ev);
        else {
            hideSubViewOrigin();
            return true;
        }
    }

    /**
     * Takes a preference index; negative indices, a null preference or updatePrefIcon being false
     * leave everything unchanged.
     */
    private void updateButtonIcon(int index) {
        if (index < 0 || !updatePrefIcon || mPref == null) return;
        final int ids[] = mPref.getIconIds();
        if (mMainButton != null) {
            // With one icon id or none the preference's single icon is used; with more the icon at
            // the index is used, which relies on the index being within the array.
            if (ids != null && ids.length > 1) {
                mMainButton.setImageResource(mPref.getIconIds()[index]);
            } else {
                mMainButton.setImageResource(mPref.getSingleIcon());
            }
        }
        if (mMainText != null) {
            if (!mPref.getKey().equals("pref_camera_id_key")) {
            }
        }
        if (mMenuIcon != null) {
            // The menu icon checks the array length against the index, so a short array falls back
            // to the single icon.
            if (ids != null && ids.length > index) {
                mMenuIcon.setImageResource(mPref.getIconIds()[index]);
            } else {
                mMenuIcon.setImageResource(mPref.getSingleIcon());
            }
        }
        // Keeps the highlight in step with the value, converting the preference index to a list
        // position.
        if (mHasSubView) {
            mChoosePosition = findItemPosition(index);
        }
    }

    /**
     * Linear search mapping a preference index to its position in the shown list. Example: shown
     * indices 0, 2, 3 and index 3 give position 2; index 1 gives -1.
     */
    private int findItemPosition(int index) {
        for (int p = 0; p < mUpdateItems.size(); p++) {
            if (mUpdateItems.get(p).index == index) return p;
        }
        return -1;
    }

    /**
     * set main button & menu icon alpha
     *
     * @param alpha
     */
    public void updateButtonAlpha(int alpha) {
        if (mPref != null) {
            if (mMenuIcon != null)
                mMenuIcon.setImageAlpha(alpha);
            if (mMainButton != null)
                mMainButton.setImageAlpha(alpha);
            if (mMainText != null && mHasSubView){
            }

        }
    }

    /**
     * Rebuilds the shown list from new enabled flags, but only for the flash mode preference and
     * only after mItems has been filled.
     */
    private void updateItem( boolean[] bEnableList ) {
        if (!mPref.getKey().equalsIgnoreCase("pref_camera_flashmode_key") || bEnableList == null || mItems.size() == 0) return;
        mUpdateItems.clear();
        for(int i=0;i<bEnableList.length;i++)
        {
            if( bEnableList[i]==true )
            {
                // Reads mItems at the same index as the flag, so the flag array must not be longer
                // than mItems.
                mUpdateItems.add(mItems.get(i));
            }
        }
        // Two or fewer shown entries turn taps back into plain cycling.
        if( mUpdateItems.size() <= 2 ) mHasSubView = false;

        Log.v(TAG,"items size=" + mUpdateItems.size());
    }

    /**
     * Binds a preference, or unbinds with null, which disables and hides the button and turns off
     * the sub menu.
     */
    public void setPreference(IconListPreference pref) {
        mPref = pref;
        int i;
        if (mPref != null) {
            mEnableList = pref.getEnabledList();

            // Counts enabled entries: more than two builds a sub menu, except for the camera id
            // preference, which always cycles.
            int useLen = 0;
            for( i=0;i<mEnableList.length;i++ )
            {
                if( mEnableList[i] == true ) useLen++;
            }
            mPref.setValueIndex(i);
            if( !mPref.getKey().equalsIgnoreCase("pref_camera_id_key") && useLen>2 ) {
                initSubMenuView();
                initSubMenuData();
            }
            else if( useLen <= 2 ) {
                mHasSubView = false;
            }


            // Registers for override, value change and reload callbacks so the icon follows
            // changes made elsewhere.
            mPref.setOverrideListener(this);
            int index = mPref.findIndexOfValue(mPref.getValue());
            updateButtonIcon(index);
            enableBtn(mPref.isEnabled());
        } else {
            enableBtn(false);
            mEnabled = false;
            mHasSubView = false;
        }
    }

    /**
     * Posts the change instead of applying it, so callers on any thread end up changing views on
     * the UI thread; arg1 0 shows the button and any other value hides it.
     */
    public void forceEnableBtn(boolean bEnabled) {
        if (bEnabled) {
            mHandler.obtainMessage(MSG_SET_VIEW_VISIBILITY, 0, 0).sendToTarget();
        } else {
            mHandler.obtainMessage(MSG_SET_VIEW_VISIBILITY, 4, 0).sendToTarget();
        }
    }

    /**
     * Only applies while no video is running; forceEnableBtn applies regardless.
     */
    public void enableBtn(boolean bEnabled) {
        if (!mVideoStart)
            forceEnableBtn(bEnabled);
    }

    /**
     * Refilters the shown flash entries, then shows the override value's icon if given, else the
     * stored value's; the enabled state is remembered in mEnabled so setVideoState can restore it.
     */
    @Override
    public void onOverrided(String overrideValue, boolean bEnable, boolean[] bEnableList) {
        int index = -1;
        if (mPref != null) {
            updateItem(bEnableList);
            if (overrideValue != null) {
                index = mPref.findIndexOfValue(overrideValue);
            } else {
                index = mPref.findIndexOfValue(mPref.getValue());
            }
            // findIndexOfValue may give a negative index, which updateButtonIcon then ignores.
            mHandler.obtainMessage(MSG_UPDATE_BUTTON_ICON, index, 0).sendToTarget();
            mEnabled = bEnable;
            enableBtn(bEnable);
            Log.d(TAG, "the preference : " + mPref.getKey() + " enable status is : " + bEnable);
        }

    }

    /**
     * Posts the icon change to the handler, unlike onReloaded, which updates the icon directly on
     * the calling thread.
     */
    @Override
    public void onValueChange(String newValue) {
        if (mPref != null && newValue != null) {
            int index = mPref.findIndexOfValue(newValue);
            mHandler.obtainMessage(MSG_UPDATE_BUTTON_ICON, index, 0).sendToTarget();
        }
    }

    @Override
    public void onReloaded(String newValue) {
        if (mPref != null && newValue != null) {
            int index = mPref.findIndexOfValue(newValue);
            updateButtonIcon(index);
        }
    }

    private class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_BUTTON_ICON:
                    updateButtonIcon(msg.arg1);
                    break;

                case MSG_SET_VIEW_VISIBILITY:
                    // Showing makes the layout clickable and the icon enabled and visible; hiding
                    // makes it unclickable and the icon invisible, so the slot keeps its space.
                    if (msg.arg1 == 0) {
                        ((ViewGroup) (MyPreferenceLinearLayout.this)).setClickable(true);
                        if (mMainButton != null) {
                            mMainButton.setEnabled(true);
                            mMainButton.setVisibility(VISIBLE);
                        }
                        if (mMainText != null) {
                        }
                    } else {
                        ((ViewGroup) (MyPreferenceLinearLayout.this)).setClickable(false);
                        if (mMainButton != null) {
                            mMainButton.setEnabled(false);
                            mMainButton.setVisibility(INVISIBLE);
                        }
                        if (mMainText != null) {
                        }
                    }
                    break;
                // Posted 5000 ms after the menu opens; it closes the menu only if it is still
                // shown.
                case HIDE_SUB_VIEW_DELAY:
                    resetView();
                    break;
            }
        }
    }

    /**
     * Inflates the menu layout only once and keeps it in mMenuRoot; later calls reuse it, and
     * showSubView re-attaches it each time.
     */
    private void initSubMenuView() {
        if( mMenuRoot == null ) {
            mMenuRoot = (RelativeLayout)LayoutInflater.from(mContext).inflate(
                    R.layout.camera_top_bar_sub_menu, null);

            mMenuView = (HorizontalListView)mMenuRoot.findViewById(R.id.camera_topbar_submenuview);
            mMenuIcon = (RotateImageView)mMenuRoot.findViewById(R.id.camera_topbar_menu_icon);
            mMenuIcon.setOnClickListener(this);


            mMenuAdapter = new SubMenuAdapter();
            mMenuView.setOnItemClickListener(this);
            mMenuView.setAdapter(mMenuAdapter);

            mMenuFrameLayout.addView(mMenuRoot);
        }
    }

    /**
     * Builds one item per entry, then the shown list, and finds the highlighted position;
     * mHasSubView is set first and reset if two or fewer entries remain.
     */
    private void initSubMenuData() {
        mHasSubView = true;
        mItems.clear();
        mUpdateItems.clear();
        if(mPref != null ) {
            int len = mPref.getEntryValues().length;
            for (int i = 0; i < len; i++) {
                ImageViewItem item = new ImageViewItem();
                item.index = i;
                item.value = mPref.getEntryValues()[i].toString();
                item.title = mPref.getEntries()[i].toString();
                // Icon source falls back from image ids to icon ids to large icon ids; an item
                // keeps icon 0 when no array has an entry for it.
                int[] arrayId = mPref.getImageIds();
                if( arrayId == null ) {
                    arrayId = mPref.getIconIds();
                }
                if( arrayId == null ) {
                    arrayId = mPref.getLargeIconIds();
                }
                if (arrayId != null && i < arrayId.length) {
                    item.icon = arrayId[i];
                }
                mItems.add(item);
            }
            // Flash mode shows only its enabled entries. Other preferences show every entry, and
            // both lists then hold the same items.
            if(mPref.getKey().equalsIgnoreCase("pref_camera_flashmode_key")){
                updateItem(mEnableList);
            }
            else{
                mUpdateItems.addAll(mItems);
            }
            mChoosePosition = findItemPosition(mPref.findIndexOfValue(mPref.getValue()));
        }
        // Only a list of three or more is handed to the adapter; the adapter keeps a reference to
        // mUpdateItems, so later refilters change what it shows.
        if( mUpdateItems.size() <= 2 ) mHasSubView = false;
        else {
            mMenuAdapter.setSubMenuData(mUpdateItems);
            Log.v(TAG,"items size=" + mUpdateItems.size());
            mMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignores clicks under 400 ms after the last accepted one; example: accepted at 1000 ms, a
     * click at 1300 ms is dropped and one at 1400 ms is taken.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentTime = SystemClock.uptimeMillis();
        long lapseTime =  currentTime - mLastClickTime;
        if(lapseTime < TIME_GAP ) return;
        mLastClickTime = currentTime;

        mChoosePosition = position;

        Log.v(TAG,"click=" + position + " index=" + mUpdateItems.get(position).index);
        // Stores the chosen entry's preference index, not the list position, then fades the menu
        // out.
        if( mUpdateItems.get(position).index > -1 && mPref != null )
        {
            mPref.setValueIndex(mUpdateItems.get(position).index);
        }

        hideSubView();
    }

    /**
     * Shares the debounce timestamp with onItemClick, so a menu icon tap right after an item click
     * is ignored.
     */
    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.uptimeMillis();
        long lapseTime =  currentTime - mLastClickTime;
        if( lapseTime < TIME_GAP ) return;
        mLastClickTime = currentTime;

        int id = v.getId();
        switch (id){
            case R.id.camera_topbar_menu_icon:
                if(mShowSubView)
                    hideSubView();
                break;
        }
    }

    /**
     * Adapter over the shown items; with no list set it reports zero entries.
     */
    private class SubMenuAdapter extends BaseAdapter{
        private ArrayList<ImageViewItem> mList;
        public void setSubMenuData(ArrayList<ImageViewItem> list){
            mList = list;
        }

        @Override
        public int getCount() {
            return mList!=null?mList.size():0;
        }

        @Override
        public Object getItem(int position) {
            return mList!=null?mList.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Only views created fresh get the position-based setup; a recycled view just gets its
         * title, colour and margins.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SubMenuHolder holder = null;
            if( convertView == null ){
                holder = new SubMenuHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.camera_topbar_sub_menu_item, null);
                holder.textbutton = (RotateTextView)convertView.findViewById(R.id.adapter_text_view);
                holder.imagebutton = (RotateImageView)convertView.findViewById(R.id.adapter_image_view);
                convertView.setTag(holder);

                // Each newly created view for positions 0 to 4 is stored in its own field and
                // starts invisible, so the open animation can reveal it and fade its text in.
                if( position == 0 ) {
                    closeTextView = holder.textbutton;
                    closeView = convertView;
                    closeView.setVisibility(View.INVISIBLE);
                }
                else if( 1 == position ) {
                    autoTextView = holder.textbutton;
                    autoView = convertView;
                    autoView.setVisibility(View.INVISIBLE);
                }
                else if( 2 == position ) {
                    openTextView = holder.textbutton;
                    openView = convertView;
                    openView.setVisibility(View.INVISIBLE);
                }
                else if( 3 == position ) {
                    close2TextView = holder.textbutton;
                    close2View = convertView;
                    close2View.setVisibility(View.INVISIBLE);
                }
                else if( 4 == position ) {
                    flashTextView = holder.textbutton;
                    flashView = convertView;
                    flashView.setVisibility(View.INVISIBLE);
                }

               // Creating the last position's view starts the fade-in, so every row exists before
               // it runs.
               if( position == (mList.size()-1)) {
                   startOpenSwitchAnimation();
               }
            }
            else{
                holder = (SubMenuHolder)convertView.getTag();
            }
            holder.textbutton.setText(mList.get(position).title);
            holder.textbutton.setShadowLayer(5.0f, 0f, 2f,Color.parseColor("#B3000000"));
            if( mChoosePosition == position ) {
                holder.textbutton.setTextColor(ORANGE);
            }
            else {
                holder.textbutton.setTextColor(Color.WHITE);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Spreads rows evenly using measured widths. Example: menu width 600, text width 100
            // and 4 items give (600 - 400) / 4 / 2 = 25 pixels on each side.
            int margin = (mMenuView.getMeasuredWidth() - holder.textbutton.getMeasuredWidth() * getCount())
                    / getCount() /2;
            params.setMargins(margin,0,margin,0);
            holder.imagebutton.setLayoutParams(params);
            return convertView;
        }
    }

    class SubMenuHolder{
        public RotateImageView imagebutton;
        public RotateTextView textbutton;
    }

    private class ImageViewItem {
        public int mId;
        public String title;
        public String value;
        public int icon;
        public int index;
    }

    /**
     * The animated int values are unused; only the fraction drives the text alpha, over 150 ms
     * after a 100 ms delay.
     */
    private void startOpenSwitchAnimation(){
        openSwitchAnimation = ObjectAnimator.ofInt(
                new int[]{0, Integer.MAX_VALUE});
        openSwitchAnimation.setDuration(150);
        openSwitchAnimation.setInterpolator(new LinearInterpolator());
        openSwitchAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Reveals the rows stored by getView when the animation starts, after its start
                // delay.
                if (openView != null) {
                    openView.setVisibility(View.VISIBLE);
                }
                if (autoView != null) {
                    autoView.setVisibility(View.VISIBLE);
                }
                if( closeView != null ) {
                    closeView.setVisibility(View.VISIBLE);
                }
                if( close2View != null ) {
                    close2View.setVisibility(View.VISIBLE);
                }
                if( flashView != null) {
                    flashView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        openSwitchAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                // Alpha grows linearly with the fraction: at 0.5 it is (int) 127.5 = 127; the
                // chosen row fades in orange, the rest white.
                int tempAlpha = (int) (255f * value);
                if (closeTextView != null) {
                    if( mChoosePosition == 0 ){
                        closeTextView.setTextColor(Color.argb(tempAlpha, 255, 144, 0));
                    }
                    else {
                        closeTextView.setTextColor(Color.argb(tempAlpha, 255, 255, 255));
                    }
                }
                if( autoTextView != null ) {
                    if( mChoosePosition == 1 ){
                        autoTextView.setTextColor(Color.argb(tempAlpha, 255, 144, 0));
                    }
                    else {
                        autoTextView.setTextColor(Color.argb(tempAlpha, 255, 255, 255));
                    }
                }
                if( openTextView != null ) {
                    if( mChoosePosition == 2 ){
                        openTextView.setTextColor(Color.argb(tempAlpha, 255, 144, 0));
                    }
                    else {
                        openTextView.setTextColor(Color.argb(tempAlpha, 255, 255, 255));
                    }
                }
                if( close2TextView != null ) {
                    if( mChoosePosition == 3 ){
                        close2TextView.setTextColor(Color.argb(tempAlpha, 255, 144, 0));
                    }
                    else {
                        close2TextView.setTextColor(Color.argb(tempAlpha, 255, 255, 255));
                    }
                }
                if( flashTextView != null ) {
                    if( mChoosePosition == 4 ){
                        flashTextView.setTextColor(Color.argb(tempAlpha, 255, 144, 0));
                    }
                    else {
                        flashTextView.setTextColor(Color.argb(tempAlpha, 255, 255, 255));
                    }
                }
            }
        });
        openSwitchAnimation.setStartDelay(100);
        openSwitchAnimation.start();
    }

    /**
     * Fades the text of the stored rows from opaque to clear over 150 ms, then closes the menu
     * when the animation ends.
     */
    private void startHideSwitchAnimation(){
        hideSwitchAnimation = ObjectAnimator.ofInt(
                new int[]{0, Integer.MAX_VALUE});
        hideSwitchAnimation.setDuration(150);
        hideSwitchAnimation.setInterpolator(new LinearInterpolator());
        hideSwitchAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Closing waits for the fade to finish; hideSubViewOrigin also cancels the pending
                // timeout.
                hideSubViewOrigin();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        hideSwitchAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                // Alpha shrinks linearly: at fraction 0.25 it is (int) (255 * 0.75) = 191.
                int tempAlpha = (int) (255f*(1.0f-value));
                if (closeTextView != null) {
                    if( mChoosePosition == 0 ){
                        closeTextView.setTextColor(Color.argb(tempAlpha, 255, 144, 0));
                    }
                    else {
                        closeTextView.setTextColor(Color.argb(tempAlpha, 255, 255, 255));
                    }
                    closeTextView = null;
                    closeView = null;
                }
                if( autoTextView != null ) {
                    if( mChoosePosition == 1 ){
                        autoTextView.setTextColor(Color.argb(tempAlpha, 255, 144, 0));
                    }
                    else {
                        autoTextView.setTextColor(Color.argb(tempAlpha, 255, 255, 255));
                    }
                    autoTextView = null;
                    autoView = null;
                }
                if( openTextView != null ) {
                    if( mChoosePosition == 2 ){
                        openTextView.setTextColor(Color.argb(tempAlpha, 255, 144, 0));
                    }
                    else {
                        openTextView.setTextColor(Color.argb(tempAlpha, 255, 255, 255));
                    }
                    openTextView = null;
                    openView = null;
                }
                if( close2TextView != null ) {
                    if( mChoosePosition == 3 ){
                        close2TextView.setTextColor(Color.argb(tempAlpha, 255, 144, 0));
                    }
                    else {
                        close2TextView.setTextColor(Color.argb(tempAlpha, 255, 255, 255));
                    }
                    close2TextView = null;
                    close2View = null;
                }
                if( flashTextView != null ) {
                    if( mChoosePosition == 4 ){
                        flashTextView.setTextColor(Color.argb(tempAlpha, 255, 144, 0));
                    }
                    else {
                        flashTextView.setTextColor(Color.argb(tempAlpha, 255, 255, 255));
                    }
                    flashTextView = null;
                    flashView = null;
                }
            }
        });
        hideSwitchAnimation.start();
    }
    /**
     * Button mode without a preference: shows the given icon and stores its id for
     * MyButtonClickListener; it does nothing before the constructor has built the icon.
     */
    public void  setMainButton(int resid){
        if (mMainButton != null) {
            mResourceId = resid;
            mMainButton.setImageResource(resid);
            this.setClickable(true);
            mMainButton.setEnabled(true);
            this.setVisibility(VISIBLE);
            mEnabled = true;
            enableBtn(mEnabled);
        }
    }

    /**
     * Passing true ends video mode and restores the remembered enabled state; passing false
     * disables the button, except for the video flash preference, which keeps its state, and then
     * blocks enableBtn until video mode ends.
     */
    public void setVideoState(boolean stop){
        if( stop ) {
            mVideoStart = stop == true ? false:true;
            enableBtn(mEnabled);
        }
        else {
            if( mPref != null && "pref_camera_video_flashmode_key".equalsIgnoreCase(mPref.getKey())) {
                enableBtn(mEnabled);
            }
            else
                enableBtn(false);
            // set after enableBtn so the button state is still applied
            mVideoStart = stop == true ? false:true;
        }
    }
    /**
     * Closes the menu at once with no fade, and only when it is shown, so calling it at other
     * times does nothing.
     */
    public void resetView(){
        if( mShowSubView )
            hideSubViewOrigin();
    }
}
