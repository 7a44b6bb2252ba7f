/*
 * Inflates one text row from a layout, applies a font size to its content text, and records the
 * layout's reported height in mItemheight for MenuWindow's height sums. Press listeners go to the
 * inflated layout, and the row consumes every touch that reaches its own onTouchEvent.
 */
package com.android.gallery3d.menuview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.captureme.R;

public class MenuWindowItem extends AbstractMenuWindowItem {

    private TextView mTextView;

    private WrapperRelativeLayout mEditSmartItemLayout;
    private int mTextSzie = 18;

    public MenuWindowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * The font size must be stored before initView runs, because initView applies it to the text
     * view.
     */
    public MenuWindowItem(Context context,int fontsize){
        this(context, null);
        mTextSzie = fontsize;
        this.initView(context);
    }

    @Override
    protected void initView(Context context) {
        // The inflated layout must be a WrapperRelativeLayout containing a TextView with id
        // content, or the cast or the lookup below fails.
        mEditSmartItemLayout = (WrapperRelativeLayout) LayoutInflater.from(context).inflate(mLayoutResId ,null);
        mItemheight = mEditSmartItemLayout.getChildHeight();
        mTextView = (TextView) mEditSmartItemLayout.findViewById(R.id.content);
        mTextView.setTextSize(mTextSzie);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(mEditSmartItemLayout, params);
    }

    public void setContent(String content) {
        mTextView.setText(content);
    }

    @Override
    public void setOnPressListener(View.OnClickListener clickListener) {
        mEditSmartItemLayout.setOnClickListener(clickListener);
    }

    @Override
    public void setOnLongPressListener(View.OnClickListener clickListener) {

    }

    /**
     * Consuming touches keeps presses on a row from reaching MenuWindow's own onTouchEvent, which
     * would toggle or dismiss the window.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

}
