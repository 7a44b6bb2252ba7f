package com.android.gallery3d.menuview;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The column of a MenuWindow's rows, title first.
 */
public class MenuWindowView extends LinearLayout {

    public MenuWindowView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
