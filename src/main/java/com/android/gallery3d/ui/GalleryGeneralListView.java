/*
 * Shows rows built from a list of string-keyed maps, each row holding up to two icons and three
 * texts. Which slots show, and their text colour and size, come from XML attributes read once in
 * the constructor. Callers pass data through initialize, which installs the inner adapter on first
 * use and otherwise asks it to refresh. During layout, onMeasure asks getListWidthAndHeight for a
 * content size. That call has the adapter build and measure every row off-screen, then caps the
 * result by the optional maximum width, height and row count.
 */
package com.android.gallery3d.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.captureme.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryGeneralListView extends ListView {
    
    /**
     * Row maps must use these constants as keys, since getView reads each slot only through them.
     */
    public static final String KEY_LEFT_ICON = "LEFT_ICON";
    public static final String KEY_LEFT_TEXT = "LETT_TEXT";
    public static final String KEY_MIDDLE_TEXT = "MIDDLE_TEXT";
    public static final String KEY_RIGHT_TEXT = "RIGHT_TEXT";
    public static final String KEY_RIGHT_ICON = "RIGHT_ICON";
    
    private final String TAG = "GalleryGeneralListView";
    private LayoutInflater mLayoutInflater;
    /**
     * Kept so the adapter can fetch the layout inflater lazily when it builds its first row.
     */
    Context mContext; 
    Resources mResources;
    
    // 数据
    List<HashMap<String, Object>> mList;
    
    // 内容指定
    private boolean mIsShowLeftIcon;
    /**
     * Each flag decides in getView whether its view is filled and shown or set to GONE; all are
     * false when the attribute is absent.
     */
    private boolean mIsShowLeftText;
    private boolean mIsShowMiddleText;
    private boolean mIsShowRightText;
    private boolean mIsShowRightIcon;
    
    // 尺寸及文本样式指定
    private int mMaxHeight;
    /**
     * Zero, the attribute default, means no cap in getListWidthAndHeight; positive values clamp
     * the width and height in pixels and the counted rows.
     */
    private int mMaxWidth;
    private int mMaxItems;
    /**
     * A colour and size pair stays zero when its text is hidden, and getView never applies it in
     * that case.
     */
    private int mLeftTextColor;      
    private float mLeftTextSize;
    private int mRightTextColor;      
    private float mRightTextSize;
    private int mMiddleTextColor;      
    private float mMiddleTextSize;
    
    /**
     * Opaque ARGB colour used when a shown text has no colour attribute; the default size is later
     * passed to setTextSize(float), which treats it as scaled pixels.
     */
    private final int DEFAULT_TEXT_COLOR = 0xff0d0d0d;
    private final float DEFAULT_TEXT_SIZE = 12;
    
    public GalleryGeneralListView(Context context)
    {
        this(context, null);
    }
    
    public GalleryGeneralListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    /**
     * Both shorter constructors chain here with null attributes and a zero default style, so every
     * field is set up in this one place.
     */
    public GalleryGeneralListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        
        // 获得上下文
        mContext = context;
        
        // Starts empty so getCount returns zero before initialize is ever called.
        mList = new ArrayList<HashMap<String, Object>>();
        // 获取属性值
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GeneralListView,
                defStyle, 0);
        // 是否显示左面图标 
        mIsShowLeftIcon = a.getBoolean(R.styleable.GeneralListView_isShowLeftIcon, false);
        // 是否显示左侧文本
        mIsShowLeftText = a.getBoolean(R.styleable.GeneralListView_isShowLeftText, false);
        // 是否显示中心文本
        mIsShowMiddleText = a.getBoolean(R.styleable.GeneralListView_isShowMiddleText, false);
        // 是否显示右侧文本
        mIsShowRightText = a.getBoolean(R.styleable.GeneralListView_isShowRightText, false);
        // 是否显示右面图标
        mIsShowRightIcon = a.getBoolean(R.styleable.GeneralListView_isShowRightIcon, false);
        // 最大高度
        mMaxHeight = a.getDimensionPixelSize(R.styleable.GeneralListView_flMaxHeight, 0);
        // 最大宽度
        mMaxWidth = a.getDimensionPixelSize(R.styleable.GeneralListView_flMaxWidth, 0);
        // 最大子元素个数
        mMaxItems = a.getInt(R.styleable.GeneralListView_flMaxItems, 0);
        // 左侧文本属性
        if (mIsShowLeftText) {
            // Colour and size are read only when this text is shown; the size comes from getFloat
            // rather than as a dimension, so it is a bare number.
            mLeftTextColor = a.getColor(R.styleable.GeneralListView_leftTextColor, DEFAULT_TEXT_COLOR);
            mLeftTextSize = a.getFloat(R.styleable.GeneralListView_leftTextSize, DEFAULT_TEXT_SIZE);
        }
        // 右侧文本属性
        if (mIsShowRightText) {
            mRightTextColor = a.getColor(R.styleable.GeneralListView_rightTextColor, DEFAULT_TEXT_COLOR);
            mRightTextSize = a.getFloat(R.styleable.GeneralListView_rightTextSize, DEFAULT_TEXT_SIZE);
        }
        // 中心文本属性
        if (mIsShowMiddleText) {
            mMiddleTextColor = a.getColor(R.styleable.GeneralListView_middleTextColor, DEFAULT_TEXT_COLOR);
            mMiddleTextSize = a.getFloat(R.styleable.GeneralListView_middleTextSize, DEFAULT_TEXT_SIZE);
        }


        // Returns the TypedArray to the framework; it must come after every attribute read above.
        a.recycle();

    }
    
    /**
     * 设置显示数据。
     * 
     * @param list 显示数据
     */
    public void initialize(List<HashMap<String, Object>> list) {
        // Null or empty input is only logged, leaving the current rows and adapter as they were.
        if(null != list && !list.isEmpty()){
        	if (mList != list) {
        	    // When a different list arrives, the previously held list object is emptied before
        	    // the field is repointed; passing the same list again skips the clear so its rows
        	    // survive.
        	    mList.clear();
        	}
            mList = list;
            
            // The cast assumes any adapter here is the inner GeneralListAdapter. That adapter
            // reads mList directly, so repointing the field and notifying is enough to show the
            // new rows.
            GeneralListAdapter adapter = (GeneralListAdapter) this.getAdapter();
            if (adapter == null) {
                adapter = new GeneralListAdapter();
                this.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            
        } else {
            Log.e(TAG, "initialize() return null");
        }
        
    }
        
    // 获取最大子元素数
    public int getMaxItems() {
        return mMaxItems;
    }

    // 设置当前view的宽和高
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        
        int widthHeight[] = this.getListWidthAndHeight();
        // Width takes the larger of the content width and the offered size, height the smaller,
        // and the parent's modes are kept. Example: content 200x500 offered 300x400 gives specs of
        // 300 wide and 400 high.
        if (widthHeight[0] < widthSize) {
            widthHeight[0] = widthSize;
        }
        if (widthHeight[1] > heightSize) {
            widthHeight[1] = heightSize;
        }
        
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthHeight[0], widthMode);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(widthHeight[1], heightMode);
        
        // The adjusted specs go to ListView's own measuring, which sets the final measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
    }
    
    //   获得list子元素的高和宽作为返回值
    public int[] getListItemWidthAndHeight() {
        // With no adapter yet this stays 0,0; otherwise the adapter builds and measures its rows.
        int widthHeight[] = {0, 0};
        ListAdapter adapter = this.getAdapter();
        if (adapter != null) {
            widthHeight = ((GeneralListAdapter)adapter).getItemWidthHeight();
        }
        
        return widthHeight;
    }
    
    // 获得list的高和宽作为返回值
    public int[] getListWidthAndHeight() {
        int retValue[] = {0, 0};
         
        // No adapter or no rows gives 0,0, which onMeasure turns into the full offered width and a
        // height of zero.
        if (null != this.getAdapter() &&
                this.getAdapter().getCount() > 0) {
            int itemWidthHeight[] = this.getListItemWidthAndHeight();
            
            // 计算宽度, 为什么不用measure(int, int), 因为其内部依然是调用onMeasure, 所以必须避免递归
            // 而且在第一次调用时需要获得getView()中的实际的view实例
            int listWidth = itemWidthHeight[0] + this.getListPaddingLeft() +
                                this.getListPaddingRight();
            // Width is the widest row plus the list's left and right padding, then clipped to
            // mMaxWidth when that is positive.
            if (mMaxWidth > 0 && mMaxWidth < listWidth) {
                listWidth = mMaxWidth;
            }
            
            // 计算高度
            int listHeight = 0;
            int listCount = this.getAdapter().getCount();
            // Only up to mMaxItems rows count toward height. Example: 10 rows, mMaxItems 4, row
            // height 50, divider 2, no padding gives 4*50 + 3*2 = 206. That is then cut to
            // mMaxHeight if mMaxHeight is positive and smaller.
            if (mMaxItems > 0 &&
                    listCount > mMaxItems) {
                listCount = mMaxItems;
            }
            // One divider sits between each pair of rows, hence listCount - 1; every row is
            // counted at the first row's measured height.
            listHeight = (listCount * itemWidthHeight[1]) + ((listCount - 1) * getDividerHeight()) +
                            this.getPaddingTop() + this.getPaddingBottom();
            if (mMaxHeight > 0 && listHeight > mMaxHeight) {
                listHeight = mMaxHeight;
            }
            
            retValue[0] = listWidth;
            retValue[1] = listHeight;
            
        }
        
        return retValue;
    }
    /**
     * 自定义Adapter
     */
    public class GeneralListAdapter extends BaseAdapter {
        
        // getView中实例化的view使用此值作为LayoutParems
        private final ViewGroup.LayoutParams sLayoutParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        /**
         * Count and items come straight from the outer mList, so replacing that list reaches the
         * adapter without copying.
         */
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            
            // A recycled convertView already carries its ViewHolder tag, so inflation and the
            // findViewById lookups run only for fresh views.
            if (convertView == null) {
                // 加载布局
                if (mLayoutInflater == null) {
                    // The inflater is fetched on the first fresh row and then kept in the outer
                    // view's field.
                    mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                }
                // With a null parent the inflated row has no LayoutParams until the list attaches
                // it; getItemWidthHeight supplies them itself before measuring.
                convertView = mLayoutInflater.inflate(R.layout.list_view_item, null);

                viewHolder = new ViewHolder();
                
                // 处理左侧图标
                viewHolder.leftImage = (ImageView) convertView.findViewById(R.id.left_icon);
                
                // 处理左侧文本
                viewHolder.leftText = (TextView) convertView.findViewById(R.id.left_text);
                
                // 处理中心文本
                viewHolder.middleText = (TextView) convertView.findViewById(R.id.middle_text);
                
                // 处理右侧图标
                viewHolder.rightImage = (ImageView) convertView.findViewById(R.id.right_icon);
                
                // 处理右侧文本
                viewHolder.rightText = (TextView) convertView.findViewById(R.id.right_text);
                
                convertView.setTag(viewHolder);
            
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            
            // 无论convertView 是什么，下面的都要设置其显示的内容
            
            //  根据情况进行显示   左侧图标
            if (mIsShowLeftIcon) {
                // Each slot sets its visibility in both branches on every call, so a recycled row
                // never keeps a view shown from an earlier position. The map value is cast to
                // Drawable, so any other type under this key throws ClassCastException, and a null
                // value hides the icon.
                Drawable drawable = (Drawable) mList.get(position).get(KEY_LEFT_ICON);
                if (drawable != null) {
                    viewHolder.leftImage.setImageDrawable(drawable);
                    viewHolder.leftImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.leftImage.setVisibility(View.GONE);
                }
                
            } else {
                viewHolder.leftImage.setVisibility(View.GONE);
            }
            
            // 右侧图标
            if (mIsShowRightIcon) {
                Drawable drawable = (Drawable) mList.get(position).get(KEY_RIGHT_ICON);
                if (drawable != null) {
                    viewHolder.rightImage.setImageDrawable(drawable);
                    viewHolder.rightImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rightImage.setVisibility(View.GONE);
                }
               
            } else {
                viewHolder.rightImage.setVisibility(View.GONE);
            }
            
            // 左侧文本
            if (mIsShowLeftText) {
                // Text values are cast to String; a missing key yields null, which TextView shows
                // as empty text.
                String content = (String) mList.get(position).get(KEY_LEFT_TEXT);
                // 初始化显示内容，样式，字体大小
                viewHolder.leftText.setTextColor(mLeftTextColor);
                viewHolder.leftText.setTextSize(mLeftTextSize);
                viewHolder.leftText.setText(content);
                viewHolder.leftText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.leftText.setVisibility(View.GONE);
            }
            
            // 中心文本
            if (mIsShowMiddleText) {
                String content = (String) mList.get(position).get(KEY_MIDDLE_TEXT);
                // 初始化显示内容，样式，字体大小
                viewHolder.middleText.setTextColor(mMiddleTextColor);
                viewHolder.middleText.setTextSize(mMiddleTextSize);
                viewHolder.middleText.setText(content);
                viewHolder.middleText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.middleText.setVisibility(View.GONE);
            }
            
            // 右侧文本
            if (mIsShowRightText) {
                String content = (String) mList.get(position).get(KEY_RIGHT_TEXT);
                // 初始化显示内容，样式，字体大小
                viewHolder.rightText.setTextColor(mRightTextColor);
                viewHolder.rightText.setTextSize(mRightTextSize);
                viewHolder.rightText.setText(content);
                viewHolder.rightText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rightText.setVisibility(View.GONE);
            }
            return convertView;
        }
        
        /**
         * 根据子元素的显示情况计算子元素的高和宽
         *  
         * @return retValue[0] 为宽，retValue[1]为高  单位为 pix
         */
        public int[] getItemWidthHeight() {
            // Every row is built and measured with UNSPECIFIED specs, so each reports its natural
            // size. Width is the maximum across rows, while height comes only from row 0. Example:
            // rows 120, 180 and 150 px wide with a first row 48 high give {180, 48}.
            int maxWidth = 0;
            int maxHeight = 0;
            
            // 重复利用convertView， 为了性能
            View convertView = null;
            int preType = 0;
            
            int widthspec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightspec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

            for (int i=0; i<this.getCount(); i++) {
                // BaseAdapter reports type 0 for every row unless overridden, so one view is
                // reused for all rows here. A type change drops it so getView inflates a fresh
                // layout.
                int type = getItemViewType(i);
                if (type != preType) {
                    // 类型变化时不能复用之前的view
                    preType = type;
                    convertView = null;
                }
                
                // A null parent keeps this pass off-screen; getView reloads the reused view's
                // holder for each position in turn.
                convertView = this.getView(i, convertView, null);
                
                // 未装入父容器的view没有LayoutParams，measure前先设定
                if (convertView.getLayoutParams() == null) {
                    convertView.setLayoutParams(sLayoutParam);
                }
                
                // The measure call must come before getMeasuredWidth and getMeasuredHeight are
                // read below.
                convertView.measure(widthspec, heightspec);
                
                maxWidth = Math.max(maxWidth, convertView.getMeasuredWidth());
                if (0 == i) {
                    // 以第一个子元素的高度为准
                    maxHeight = convertView.getMeasuredHeight();
                }
            }
            
            // With zero rows the loop never runs and the result is {0, 0}.
            int retValue[] = {maxWidth, maxHeight};

            return retValue;
        }
        
        /**
         * Holds the five child views, found once per inflated row and stored as that row's tag.
         */
        public class ViewHolder {
            ImageView leftImage;
            TextView leftText;
            ImageView rightImage;
            TextView rightText;
            TextView middleText;
        }
    }
}
