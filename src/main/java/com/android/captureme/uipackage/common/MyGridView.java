/*
 * A GridView with two extra hooks, a listener that handles lifts landing outside every item and a
 * listener told of each visibility change, plus an option to keep the pivot centred for scale and
 * rotation.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {
    private boolean bCenterPivot;
    public interface OnVisibilityChangedListener {
        public void onVisibilityChanged(View view, int visibility);
    }
    public interface OnTouchBlankPositionListener {
        public boolean onTouchBlankPosition();
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private OnTouchBlankPositionListener mTouchBlankPosListener;
    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        mTouchBlankPosListener = listener;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a blank-touch listener every event goes to GridView unchanged.
        if (mTouchBlankPosListener != null) {
            if (!isEnabled()) {
                // A disabled view still swallows the touch when it is clickable, as a disabled
                // View does.
                return isClickable() || isLongClickable();
            }
            final int action = ev.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_UP: {
                    final int motionPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // A lift on empty space returns the listener's answer instead of letting the
                    // grid handle it. A lift on an item, and every other action, falls through to
                    // GridView.
                    if (motionPosition == INVALID_POSITION) {
                        return mTouchBlankPosListener.onTouchBlankPosition();
                    }
                }
            }

        }
        return super.onTouchEvent(ev);
    }

    private OnVisibilityChangedListener mChangedListener;
    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        mChangedListener = listener;
    }
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The listener runs after the visibility has been applied, so it sees the new state.
        if (mChangedListener != null) {
            mChangedListener.onVisibilityChanged(this, visibility);
        }
    }

    public void enableCenterPivot(boolean enable) {
        bCenterPivot = enable;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Resets the pivot on each layout, so a resize keeps it centred. Example: width 300 puts
        // the pivot X at 150.
        if (bCenterPivot) {
            setPivotX(getWidth() / 2);
            setPivotY(getHeight() / 2);
        }
    }
}
