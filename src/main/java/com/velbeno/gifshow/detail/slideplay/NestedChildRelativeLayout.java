/*
 * Turns raw vertical touch drags on this layout into nested pre-scroll calls on the nearest
 * ancestor that implements the support-library NestedScrollingParent interface. A drag is tracked
 * only for pointer id 0: its down records the screen Y, each move sends the change since the last
 * event to that parent, and its up ends the drag with onStopNestedScroll. While enabled, every
 * touch event is claimed, so the view keeps receiving the whole gesture.
 */
package com.velbeno.gifshow.detail.slideplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class NestedChildRelativeLayout extends RelativeLayout {
    private boolean dragging;
    private int lastTouchY;
    private final int[] consumedOffset = new int[2];

    public NestedChildRelativeLayout(Context context) {
        this(context, null);
    }

    public NestedChildRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedChildRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Forwards vertical drags of the first pointer to the nearest nested scrolling parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        // Raw screen Y is used, so the delta is unaffected when an ancestor offsets this view
        // during the drag.
        int y = (int) event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only pointer id 0 starts a drag; downs of other pointers are consumed but change
                // nothing.
                if (event.getPointerId(event.getActionIndex()) != 0) {
                    return true;
                }
                this.dragging = true;
                this.lastTouchY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerId(event.getActionIndex()) != 0) {
                    return true;
                }
                this.dragging = false;
                if (findNestedParent(this) != null) {
                    findNestedParent(this).onStopNestedScroll(this);
                    return true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!this.dragging) {
                    return true;
                }
                // Positive when the finger moves up: last Y 500 and current Y 480 give dy 20,
                // which the parent treats as an upward scroll; horizontal movement is always sent
                // as 0.
                int dy = this.lastTouchY - y;
                if (findNestedParent(this) != null) {
                    findNestedParent(this).onNestedPreScroll(this, 0, dy, this.consumedOffset);
                }
                this.lastTouchY = y;
                return true;
            default:
                return true;
        }
    }

    private android.support.v4.view.NestedScrollingParent findNestedParent(View view) {
        // Walks up the parent chain and returns the first ancestor implementing
        // NestedScrollingParent, or null once the root is passed.
        while (view != null && view.getParent() != null) {
            if (view.getParent() instanceof android.support.v4.view.NestedScrollingParent) {
                return (android.support.v4.view.NestedScrollingParent) view.getParent();
            }
            view = (ViewGroup) view.getParent();
        }
        return null;
    }
}
