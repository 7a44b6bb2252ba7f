/*
 * Fills the popup with one row per string and gives each row a press handler that reports that
 * row's index to the current item listener.
 */
package com.android.gallery3d.menuview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The bottom bar's "more" popup: a MenuWindow of plain text items that reports the position of
 * the item pressed.
 */
public class MenuMoreView extends MenuWindow {
    private static final int TEXT_SIZE = 18;
    private OnItemClickListener mItemClickListener;

    public MenuMoreView(Context context, ViewGroup root, RelativeLayout.LayoutParams params) {
        super(context, root, params, TEXT_SIZE);
    }

    public void initStrArray(String[] strArray) {
        setItemArray(strArray);
        for (int i = 0; i < strArray.length; i++) {
            // Each handler keeps its own row's index rather than the loop variable.
            final int position = i;
            setChildOnPress(i, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at press time, so it may be set before or after the
                    // items; with none set, a press does nothing.
                    if (mItemClickListener != null) {
                        mItemClickListener.onClick(position);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }
}
