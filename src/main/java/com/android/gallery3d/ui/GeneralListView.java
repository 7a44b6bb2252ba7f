/*
 * A ListView for menu lists backed by GeneralListAdapter. The constructor sets a drawable divider
 * and lets items take focus. initialize installs or refreshes the adapter and applies a fixed
 * background. getListWidthAndHeight measures the list to find the size a caller should give it:
 * width from the widest row, height from a measure pass capped at 6.7 rows.
 */
package com.android.gallery3d.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.captureme.R;
import com.android.gallery3d.util.Environment;
import com.android.gallery3d.util.GalleryUtils;

import java.util.HashMap;
import java.util.List;

public class GeneralListView extends ListView
{
    /**
     * Filled by getListWidthAndHeight from the current adapter on each call.
     */
    private GeneralListAdapter adapter;

    private final int mMaxItems = 6;
    Context mContext;
    Resources mResources;
    private final String TAG = "GeneralListView";

    public GeneralListView(Context context)
    {
        this(context, null);
    }

    public GeneralListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public GeneralListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        mContext = context;
        mResources = mContext.getResources();
        // An ImageView is used only to load the divider resource; its drawable becomes the list
        // divider.
        ImageView divider = new ImageView(context);
        divider.setImageResource(R.drawable.photo_list_menu_item_divider);
        divider.setPadding(GalleryUtils.dpToPixel(3), 0, GalleryUtils.dpToPixel(3), 0);
        this.setDivider(divider.getDrawable());

        this.setItemsCanFocus(true);
    }

    /**
     * Takes a drawable resource id and delegates to the Drawable overload.
     */
    public void setBackground(int anim)
    {
        setBackground(mResources.getDrawable(anim));

        // 为了消除list view在两端多出的空白
        setPadding(0, 0, 0, 0);
    }

    @Override
    public void setBackground(Drawable drawable)
    {
        // A background drawable can bring its own padding to the view, so padding is reset to zero
        // right after setting it.
        setBackgroundDrawable(drawable);

        // 为了消除list view在两端多出的空白
        setPadding(0, 0, 0, 0);
    }

    /**
     * 设置显示数据。
     * 
     * @param list
     *            显示数据
     */
    public void initialize(List<HashMap<String, Object>> list)
    {
        if (null != list && !list.isEmpty())
        {
            GeneralListAdapter adapter = (GeneralListAdapter) this.getAdapter();
            if (adapter == null)
            {
                adapter = new GeneralListAdapter(mContext, list);
                this.setAdapter(adapter);
            }
            else
            {
                // The existing adapter gets the new list and is told the rows changed.
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
            // The background is reapplied on every successful call, which also resets the padding
            // to zero.
            setBackground(R.drawable.photo_foot_listview_bg);
        }
        else
        {
            Log.e(TAG, "initialize() return null");
        }
    }

    /**
     * 
     * @return retValue[0] 为宽，retValue[1]为高 单位为 pix
     */
    public int[] getListWidthAndHeight()
    {
        int retValue[] = { 0, 0 };

        // Used as plain pixel sizes, the widest row width and then the row-0 height at that width;
        // both stay 0 without an adapter.
        int widthspec = 0;
        int heightspec = 0;

        adapter = (GeneralListAdapter) this.getAdapter();
        if (adapter != null)
        {
            widthspec = adapter.getItemMaxWidth();
            heightspec = adapter.getItemMaxHeight(widthspec);
        }

        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthspec, MeasureSpec.EXACTLY);
        // Height may be at most the screen height minus the status bar height minus 60 pixels.
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(Environment.getScreenHeight(mContext) - Environment.getStatusBarHeight(mContext) - 60, MeasureSpec.AT_MOST);

        // This runs ListView's own measuring, so the measured height reflects the row count within
        // the AT_MOST limit.
        this.measure(widthMeasureSpec, heightMeasureSpec);

        // 加上padding
        int listWidth = this.getMeasuredWidth() + this.getListPaddingLeft() + this.getListPaddingRight();
        int listHeight = this.getMeasuredHeight();

        // 高度最多为6.7个子元素的高度
        float maxHeight = heightspec * 6.7f;
        // Example: a row height of 40 gives a cap of 268, so a list of more than six rows is cut
        // partway through the seventh.
        if (listHeight > maxHeight)
        {
            listHeight = (int) maxHeight;
        }

        retValue[0] = listWidth;
        retValue[1] = listHeight;

        return retValue;
    }

}
