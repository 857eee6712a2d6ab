/*
 * Turns touch events on a view into drag positions for a DragListener. handleTouch must see
 * ACTION_DOWN first: it stores the touch point within the view, with Y raised by the status bar
 * height unless dragging is set. It then reports only the first move beyond a 5-pixel slop,
 * returning true from then until up or cancel. handleMove reuses that stored down point to report
 * every later move and always returns false. The values sent to onDrag are raw screen coordinates
 * minus the down point, not per-event deltas.
 */
package com.kwai.livepartner.live.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

import com.velbeno.utility.UiUtils;

public final class DragTouchHelper {

    public interface DragListener {

        void onDrag(int xDelta, int yDelta);
    }

    Context context;
    private final DragListener listener;
    /**
     * When true, ACTION_DOWN adds zero instead of the status bar height to the stored Y.
     */
    public boolean dragging;
    private int statusBarHeight;
    private float downX;
    private float downY;
    private float lastDx;
    private float lastDy;
    private boolean moved;
    private int touchSlopX = 5;
    private int touchSlopY = 5;

    public DragTouchHelper(Context context, @NonNull DragListener listener) {
        this.context = context;
        statusBarHeight = UiUtils.getStatusBarHeight(this.context);
        this.listener = listener;
    }

    public final boolean handleMove(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downX);
                int dy = (int) (event.getRawY() - downY);
                listener.onDrag(dx, dy);
                break;
        }
        return false;
    }

    public final boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                statusBarHeight = dragging ? 0 : UiUtils.getStatusBarHeight(this.context);
                moved = false;
                downX = event.getX();
                downY = event.getY() + statusBarHeight;
                // Example: getX 10, getY 20, raw 110,320 and a status bar of 60 give downY 80 and
                // lastDx,lastDy 100,240. A move to raw 118,320 yields dx 108, which is past the
                // slop, so onDrag(108, 240) is called.
                lastDx = event.getRawX() - downX;
                lastDy = event.getRawY() - downY;
                break;

            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downX);
                int dy = (int) (event.getRawY() - downY);
                // Only the first move past the slop starts a drag
                if (!moved && ((Math.abs(dx - lastDx) > touchSlopX) || (Math.abs(dy - lastDy) > touchSlopY))) {
                    moved = true;
                    listener.onDrag(dx, dy);
                }
                // Updated only once a drag has started, so the slop compares distance from the down
                // point.
                if (moved) {
                    lastDx = dx;
                    lastDy = dy;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moved = false;
                break;
        }
        return moved;
    }
}
