package com.android.captureme.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.android.captureme.R;

/**
 * Base of the preferences inflated from R.xml.camera_preferences: a title, a visibility flag and
 * the ComboPreferences the values are stored in.
 */
public abstract class CameraPreference {
    private final String mTitle;
    private final ComboPreferences mPreferences;
    public boolean bVisible;

    public CameraPreference(Context context, AttributeSet attrs, ComboPreferences prefer) {
        mPreferences = prefer;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CameraPreference, 0, 0);
        mTitle = a.getString(R.styleable.CameraPreference_title);
        bVisible = a.getBoolean(R.styleable.CameraPreference_visible, true);
        a.recycle();
    }

    public String getTitle() {
        return mTitle;
    }

    public ComboPreferences getSharedPreferences() {
        return mPreferences;
    }

    public abstract void reloadValue();
}
