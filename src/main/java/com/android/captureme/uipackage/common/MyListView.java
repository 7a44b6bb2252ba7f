/*
 * A ListView that lets a listener handle lifts landing outside every row, in the same way as
 * MyGridView.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {
    public interface OnTouchBlankPositionListener {
        public boolean onTouchBlankPosition();
    }
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnTouchBlankPositionListener mTouchBlankPosListener;
    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        mTouchBlankPosListener = listener;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTouchBlankPosListener != null) {
            if (!isEnabled()) {
                return isClickable() || isLongClickable();
            }
            final int action = ev.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_UP: {
                    final int motionPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // Only a lift on empty space goes to the listener; lifts on rows and other
                    // actions reach ListView.
                    if (motionPosition == INVALID_POSITION) {
                        return mTouchBlankPosListener.onTouchBlankPosition();
                    }
                }
            }

        }
        return super.onTouchEvent(ev);
    }
}
