/*
 * Contract for a top bar: a title by resource id or string, a listener bound to an activity state,
 * icon mode, and show or hide.
 */
package com.android.gallery3d.ui;

import com.android.gallery3d.app.ActivityState;

public interface ITopBar {
    public interface OnTopBarClickListener {
        boolean onItemSelected(int itemId);
    }

    public void setTitle(int id);
    public void setTitle(String string);
    public void setListener(ActivityState startState);
    public void iconMode();
    public void hide();
    public void show();
}
