package com.android.captureme.setting;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.android.captureme.R;

/**
 * A ListPreference with drawables for its entries: icons, large icons and images, each an array
 * parallel to the entry values, plus one icon for the whole preference.
 */
public class IconListPreference extends ListPreference {
    private final int mSingleIcon;
    private final int[] mIconIds;
    private final int[] mLargeIconIds;
    private final int[] mImageIds;

    public IconListPreference(Context context, AttributeSet attrs, ComboPreferences prefer) {
        super(context, attrs, prefer);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconListPreference, 0, 0);
        Resources res = context.getResources();
        mSingleIcon = a.getResourceId(R.styleable.IconListPreference_singleIcon, 0);
        mIconIds = getIds(res, a.getResourceId(R.styleable.IconListPreference_icons, 0));
        mLargeIconIds = getIds(res, a.getResourceId(R.styleable.IconListPreference_largeIcons, 0));
        mImageIds = getIds(res, a.getResourceId(R.styleable.IconListPreference_images, 0));
        a.recycle();
    }

    public int getSingleIcon() {
        return mSingleIcon;
    }

    public int[] getIconIds() {
        return mIconIds;
    }

    public int[] getLargeIconIds() {
        return mLargeIconIds;
    }

    public int[] getImageIds() {
        return mImageIds;
    }

    // The drawables of an array resource, or null when the attribute is not set.
    private static int[] getIds(Resources res, int arrayId) {
        if (arrayId == 0) {
            return null;
        }
        TypedArray array = res.obtainTypedArray(arrayId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }
}
