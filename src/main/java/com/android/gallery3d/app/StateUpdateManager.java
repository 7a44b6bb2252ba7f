package com.android.gallery3d.app;

import java.util.ArrayList;

/**
 * Tells the listening parts of the activity of camera state changes (2: the first preview frame
 * arrived).
 */
public class StateUpdateManager {

    public interface StateUpdateListener {
        public void onStateUpdate(int state);
    }

    private final ArrayList<StateUpdateListener> mListeners = new ArrayList<StateUpdateListener>();

    public void addStateUpdateListener(StateUpdateListener listener) {
        mListeners.add(listener);
    }

    public void notifyAllStateUpdateListener(int state) {
        for (StateUpdateListener listener : mListeners) {
            listener.onStateUpdate(state);
        }
    }
}
