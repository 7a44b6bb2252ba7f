package com.android.gallery3d.menuview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.captureme.R;

/**
 * A row of a MenuWindow (title or item). Subclasses inflate mLayoutResId in initView, whose root
 * is a WrapperRelativeLayout, and set mItemheight from it for the window's height sums.
 */
public abstract class AbstractMenuWindowItem extends LinearLayout {
    protected int mItemheight;
    protected int mLayoutResId = R.layout.menu_window_item;

    public AbstractMenuWindowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the row again from another layout. */
    public void setLayoutId(int resId) {
        mLayoutResId = resId;
        removeAllViews();
        initView(getContext());
    }

    protected abstract void initView(Context context);

    public abstract void setOnPressListener(View.OnClickListener clickListener);

    public abstract void setOnLongPressListener(View.OnClickListener clickListener);
}
