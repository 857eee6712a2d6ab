/*
 * Reports single-finger vertical drags to a DragListener. Interception happens only when an
 * Interceptor is set and agrees, and only on a one-pointer move whose vertical distance from the
 * down point exceeds touch slop. After that, onTouchEvent passes offsets from the down point to
 * onDrag, at most once per 10 ms. On up or cancel it reports the final vertical offset and the y
 * velocity. Both handlers record the down point in raw screen coordinates, which stay fixed even
 * if the listener moves this layout.
 */
package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 支持拖拽的FrameLayout
 */

public class DraggedFrameLayout extends FrameLayout {
    private int touchSlop;
    private int downX;
    private int downY;
    private long lastMoveTime;
    private DragListener dragListener;
    private VelocityTracker velocityTracker;
    private Interceptor interceptor;

    public DraggedFrameLayout(@android.support.annotation.NonNull Context context) {
        this(context, null);
    }

    public DraggedFrameLayout(@android.support.annotation.NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggedFrameLayout(@android.support.annotation.NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Ignored and not passed to the parent, so children cannot stop this layout from intercepting
     * a drag.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without an interceptor, all events go to the children untouched.
        if (interceptor == null) {
            return false;
        }
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                resetVelocityTracker();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Only vertical distance counts: with a slop of 24 px, a down at y 500 followed by
                // a move to y 530 is intercepted, whatever the horizontal motion.
                return interceptor.shouldIntercept() && (ev.getPointerCount() == 1 && Math.abs(downY - y) > touchSlop);
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                return false;
        }
        // A down is recorded here, but whether to intercept it is left to the superclass.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, no event is consumed.
        if (dragListener == null) {
            return false;
        }
        final int action = event.getActionMasked();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        int dx = x - downX;
        int dy = y - downY;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                resetVelocityTracker();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                long now = System.currentTimeMillis();
                // Skipped moves lose nothing, since each report carries the full offset from the
                // down point.
                if (now - lastMoveTime > 10) {
                    dragListener.onDrag(dx, dy);
                    lastMoveTime = now;
                }
                // The tracker is null here only when no down was seen since the previous up
                // released it.
                if (velocityTracker == null) {
                    resetVelocityTracker();
                }
                velocityTracker.addMovement(event);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                float velocity = 0;
                if (velocityTracker == null) {
                    velocity = 0;
                } else {
                    // Velocity is in pixels per second, capped at 2000 in magnitude; a cancel is
                    // reported as a drag end too.
                    velocityTracker.computeCurrentVelocity(1000, 2000);
                    velocity = velocityTracker.getYVelocity();
                }
                dragListener.onDragEnd(dy, velocity);
                if (velocityTracker != null) {
                    velocityTracker.clear();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }
        return true;
    }

    private void resetVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
        } else {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    public interface Interceptor {
        boolean shouldIntercept();
    }

    public interface DragListener {
        /**
         * dx and dy are offsets from the down point, not increments since the previous call.
         */
        void onDrag(int dx, int dy);

        void onDragEnd(int dy, float velocity);
    }
}
