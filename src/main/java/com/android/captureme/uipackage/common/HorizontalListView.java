/*
 * Adapter-backed row of views. setAdapter registers an observer whose change and invalidate calls
 * only request a new layout. onLayout then rebuilds the row: it asks the adapter for the view at
 * each position, measures it at its natural width and the full height, and places the views end to
 * end from x = 0. Touches all go to a GestureDetector, whose tap handler finds the child under the
 * tap's x and reports it as an item click.
 */
package com.android.captureme.uipackage.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays the adapter's items out in one row, left to right, each as tall as this view; a tap on
 * an item goes to the OnItemClickListener. On a data change each row is handed back to the
 * adapter as the convertView of its own position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private final GestureDetector mGestureDetector;
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // onDown returns true so the detector claims the gesture; onTouchEvent returns that
        // result, and with false the view would receive no further events of the gesture and
        // onSingleTapUp would never fire.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Child index equals adapter position because onLayout adds position i at index i,
                // and there is no scroll offset; with children spanning 0-100 and 100-250, a tap
                // at x = 120 clicks position 1.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        return performItemClick(child, i, mAdapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaching from the previous adapter stops its changes from relaying out this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mDataObserver);
        // With no children left, the new adapter is first given null as convertView instead of the
        // old adapter's views.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Without an adapter the count is 0, so the trailing removal clears every child.
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        int height = b - t;
        int left = 0;
        for (int i = 0; i < count; i++) {
            // getChildAt gives null past the last child, so new positions get no view to reuse.
            View old = getChildAt(i);
            View child = mAdapter.getView(i, old, this);
            // A new view replaces the old one at the same index, which keeps index equal to
            // position for the tap handler.
            if (child != old) {
                if (old != null) {
                    removeViewInLayout(old);
                }
                addViewInLayout(child, i, generateDefaultLayoutParams(), true);
            }
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(left, 0, left + child.getMeasuredWidth(), height);
            left += child.getMeasuredWidth();
        }
        // When the data shrinks, e.g. 5 children and 3 items, the views at indices 3 and 4 are
        // removed.
        if (getChildCount() > count) {
            removeViewsInLayout(count, getChildCount() - count);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }
}
