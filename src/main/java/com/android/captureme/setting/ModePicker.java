package com.android.captureme.setting;

import com.android.gallery3d.util.Log;

public class ModePicker {

    private static final String TAG = "ModePicker";
    /**
     * Logging follows the switcher log flag.
     */
    private static final boolean LOG =Log.LOG_SWITCHER;

    /**
     * Mode values may carry a multiple of OFFSET; mode % OFFSET gives the
     * real mode.
     */
    private static final int OFFSET = 100;
    public static final int MODE_VIDEO = 0;
    public static final int MODE_PHOTO = 1;
    public static final int MODE_EXTENDED_BEAUTY_SHOT = 4;

    //the sum of all mode including those not support and disable mode
    public static final int MODE_NUM_ALL = 17;
    private int mCurrentMode = MODE_PHOTO;
    private OnModeChangedListener mModeChangeListener;

    public interface OnModeChangedListener {
        public abstract void onModeChanged(int newMode);
    }

    public int getCurrentMode() {
        return mCurrentMode;
    }

    /*
     * Changes the mode and notifies the listener only when it differs.
     */
    private void setRealMode(int newMode) {
        // Setting the same mode again doesn't notify the listener.
        if (mCurrentMode == newMode) {
            return;
        }
        mCurrentMode = newMode;
        notifyModeChanged();
    }

    /**
     * Set current mode, reduced to its real mode index.
     *
     * @param newMode
     */
    public void setCurrentMode(int newMode) {
        // The stored mode is always the reduced index, so an encoded value like 104 is kept as 4.
        int realmode = getModeIndex(newMode);
        setRealMode(realmode);
    }

    /**
     * return the mode without the OFFSET part
     *
     * @param mode
     * @return real mode
     */
    public int getModeIndex(int mode) {
        // For example, 104 % 100 = 4 and 4 stays 4. Java's % keeps the sign, so -101 gives -1.
        int index = mode % OFFSET;
        if(LOG) {
            Log.v(TAG, "getModeIndex(" + mode + ") return " + index);
        }
        return index;
    }

    public void setListener(OnModeChangedListener l) {
        // Only one listener is held, and a new one replaces the old. Null stops notifications.
        mModeChangeListener = l;
    }

    private void notifyModeChanged() {
        if (mModeChangeListener != null) {
            mModeChangeListener.onModeChanged(mCurrentMode);
        }
    }

    /*
     * Every extended mode tag maps to MODE_PHOTO.
     */
    public static int getModeTagByExtendedModeTag(int mode) {
        int ret = MODE_PHOTO;

        return ret;
    }

    /*
     * Every mode value maps to MODE_EXTENDED_BEAUTY_SHOT.
     */
    public static int mapModeValue(String modevalue) {
        int ret = MODE_EXTENDED_BEAUTY_SHOT;
        if (modevalue != null && modevalue.equalsIgnoreCase("beautyshot")) {
            ret = MODE_EXTENDED_BEAUTY_SHOT;
        }
        return ret;
    }

    public static String mapModeValueToString(int modevalue) {
        String ret = null;
        // Only 4 has a name; every other mode gives null.
        switch (modevalue) {
            case MODE_EXTENDED_BEAUTY_SHOT:
                ret = "beautyshot";
                break;
        }
        return ret;
    }

    public static boolean needOpenDualChannelForMode(int mode) {
        boolean ret = false;
        switch (mode) {
            case MODE_EXTENDED_BEAUTY_SHOT:
                ret = false;
                break;
        }
        return ret;
    }
}
