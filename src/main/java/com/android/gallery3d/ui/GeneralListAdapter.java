/*
 * Adapter for menu-style rows that pair an optional icon with a text, both read from string-keyed
 * maps under KEY_ICON and KEY_TEXT. Rows are recycled through a ViewHolder tag. Two off-screen
 * measuring helpers let a host list size itself: one finds the widest row, and the other measures
 * row 0 at a given width.
 */
package com.android.gallery3d.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.captureme.R;

import java.util.HashMap;
import java.util.List;

public class GeneralListAdapter extends BaseAdapter
{
	/**
	 * When false, the icon is made INVISIBLE rather than GONE, so it still takes its space.
	 */
	boolean bShowIcon = false;
	List<HashMap<String, Object>> list;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	public static final String KEY_ICON = "MENU_ICON";
	public static final String KEY_TEXT = "MENU_TEXT";
	private final ViewGroup.LayoutParams sLayoutParam = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	
	public GeneralListAdapter(Context context, List<HashMap<String, Object>> listItem)
	{
		mContext = context;
		// The inflater is fetched once here, so getView can inflate without a lookup.
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		list = listItem;
	}
	
	public void setList(List<HashMap<String, Object>> listItem)
	{
		// Only swaps the reference; the caller must then call notifyDataSetChanged for the list to
		// redraw.
		list = listItem;
	}
	
	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int index, View contentView, ViewGroup parentView)
	{
		ViewHolder holder = null;
		if (contentView == null)
		{
			contentView = mLayoutInflater.inflate(R.layout.more_menu_item, null);
			holder = new ViewHolder();
			holder.mImage = (ImageView) contentView.findViewById(R.id.menu_icon);
			holder.mText = (TextView) contentView.findViewById(R.id.menu_item_text);
			contentView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) contentView.getTag();
		}
		if(bShowIcon)
		{
			// The value is cast to Drawable and applied only when non-null; the icon view is made
			// visible either way.
			Drawable d = (Drawable) list.get(index).get(KEY_ICON);
			if (d != null)
			{
				holder.mImage.setImageDrawable(d);
			}
			holder.mImage.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.mImage.setVisibility(View.INVISIBLE);
		}
		// Cast to String; a missing key gives null, which TextView shows as empty.
		String content = (String) list.get(index).get(KEY_TEXT);
		holder.mText.setText(content);
		return contentView;
	}
	
	/**
	 * 根据各元素实际显示内容计算所有单元中最宽的宽度
	 * 
	 * @return 宽度 单位 pix
	 */
    public int getItemMaxWidth() {
        // Every row is built with one reused view and measured UNSPECIFIED, keeping the largest
        // width; an empty list returns 0.
        int maxWidth = 0;
        
        // 重复利用convertView， 为了性能
        View convertView = null;
        int preType = 0;
        
        int widthspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        for (int i=0; i<this.getCount(); i++) {
            int type = getItemViewType(i);
            if (type != preType) {
                // 类型变化时不能复用之前的view
                preType = type;
                convertView = null;
            }
            
            convertView = this.getView(i, convertView, null);
            
            // 未装入父容器的view没有LayoutParams，measure前先设定
            if (convertView.getLayoutParams() == null) {
                convertView.setLayoutParams(sLayoutParam);
            }
            
            convertView.measure(widthspec, heightspec);
            
            maxWidth = Math.max(maxWidth, convertView.getMeasuredWidth());
        }

        return maxWidth;
    }
	
    /**
     * 选用第一个子元素来计算高度
     * 
     * @param width 子元素宽度 单位 pix
     * @return 高度 单位 pix
     */
    public int getItemMaxHeight(int width) {
        // Width is forced EXACTLY so wrapped text grows the height as it would on screen. Row 0 is
        // built with no view to reuse, so the list must hold at least one item or list.get(0)
        // throws.
        int widthspec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        View convertView = this.getView(0, null, null);
        convertView.measure(widthspec, heightspec);
        return convertView.getMeasuredHeight();
    }
    
	public void setShowIcon(boolean bshow)
	{
		bShowIcon = bshow;
	}

    /**
     * Caches the icon and text views of one inflated row, kept as its tag.
     */
    public class ViewHolder {
        ImageView mImage;
        TextView mText;
    }
	
}
