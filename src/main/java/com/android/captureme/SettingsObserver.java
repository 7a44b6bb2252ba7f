/*
 * Turns any change notification into a fresh read of the navigation bar state and forwards it to
 * one listener.
 */
package com.android.captureme;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.util.Util;

/**
 * Watches the system setting of the navigation bar and tells the listener whether the bar shows.
 */
public class SettingsObserver extends ContentObserver {

    public interface VirtualKeyBarStatus {
        public void notifyNavigationBarChanged(boolean navigationBarOn);
    }

    private Context mContext;
    private VirtualKeyBarStatus mListener;

    public SettingsObserver(Handler handler) {
        super(handler);
    }

    /**
     * Until this is called, onChange does nothing, since mListener is null.
     */
    public void setSettingsObserverListener(Context context, VirtualKeyBarStatus listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (mListener != null) {
            // Reads the setting again rather than trusting selfChange; an unset value counts as
            // shown.
            mListener.notifyNavigationBarChanged(Util.isCurrentNavigationBarShow(mContext));
        }
    }
}
