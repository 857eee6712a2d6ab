/*
 * Builds a view for every adapter item in each layout pass, measures each at its natural width and
 * places them side by side, shifted left by the current scroll offset. Gestures go through a
 * GestureDetector to scrollToX, which clamps the offset to 0..maxX and moves the existing children
 * without measuring them again. Adapter data changes request a new layout, which rebuilds all
 * children. A single tap is matched to the child under its x and reported with that child's index
 * as the position.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A one-row list that lays its adapter's items out left to right and scrolls sideways by drag or
 * fling. maxX is the furthest scroll offset (total width of the items minus the view's width);
 * a tap on an item goes to the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    /**
     * Set in onLayout and 0 until the first layout, so a scrollToX call before then stays at 0.
     */
    public int maxX;

    private ListAdapter mAdapter;
    private int mCurrentX;
    private final GestureDetector mGestureDetector;
    /**
     * Data changes only request a layout; onLayout then rebuilds every child from the adapter.
     */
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

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scroll, fling and tap
                // for the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous position minus the new one, so a finger moving left
                // gives a positive value and raises the offset.
                scrollToX(mCurrentX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling moves a quarter of a second's travel at the fling speed.
                scrollToX(mCurrentX - (int) (velocityX / 4));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Children sit in adapter order, so index i is the adapter position; a child's
                    // left edge counts as inside it and its right edge does not.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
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
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Scrolls so that x is the left edge of what is shown, kept within 0..maxX.
     */
    public void scrollToX(int x) {
        mCurrentX = Math.max(0, Math.min(x, maxX));
        layoutChildren();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Views are not recycled: every pass drops all children and asks the adapter for new ones
        // with no convert view.
        removeAllViewsInLayout();
        if (mAdapter == null) {
            maxX = 0;
            return;
        }
        int height = bottom - top;
        // Children may be as tall as the view but no taller; width is left unconstrained so each
        // takes its natural width.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        int total = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            total += child.getMeasuredWidth();
        }
        // For example, five items of 120 px in a 400 px view give a total of 600 and maxX 200;
        // items that together are narrower than the view give 0.
        maxX = Math.max(0, total - (right - left));
        // Pulls the offset back into range when the content has shrunk.
        mCurrentX = Math.min(mCurrentX, maxX);
        layoutChildren();
    }

    private void layoutChildren() {
        // Starting at minus the offset shifts the content left; the children are placed end to end
        // at their measured sizes.
        int x = -mCurrentX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        invalidate();
    }
}
