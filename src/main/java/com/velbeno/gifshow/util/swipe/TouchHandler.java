package com.velbeno.gifshow.util.swipe;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.velbeno.gifshow.widget.SwipeLayout;
import com.velbeno.widget.MotionEventHandler;

/**
 * A chain of touch handlers. A handler consumes a motion event by returning
 * <code>true</code> from {@link #onHandleTouch(MotionEvent)}.
 * <p/>
 * The first active handler in the chain receives the event. If it does not consume it,
 * the event is passed on to the next handler; if that one consumes it,
 * the current handler is deactivated.
 * <p/>
 * {@link #onInterceptTouch(MotionEvent)} is similar to ViewGroup.onInterceptTouchEvent.
 */
public abstract class TouchHandler implements MotionEventHandler {


    /**
     * Inactive handlers are skipped. A handler is deactivated when a later handler consumes an
     * event it passed on, and stays inactive until activateAll.
     */
    boolean active = true;
    public TouchHandler next;
    public Class<?> targetClass = SwipeLayout.class;
    SwipeInterceptor interceptor;

    /**
     * Append handler to the end of the current chain
     *
     * @param handler Next handler to be called
     */
    public final void append(TouchHandler handler) {
        // Walks to the tail of the chain. Appending a handler that is already in the chain would
        // make the chain loop.
        TouchHandler lastHandler = this;
        while (lastHandler.next != null) {
            lastHandler = lastHandler.next;
        }
        lastHandler.next = handler;
    }


    public void setInterceptor(SwipeInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public final boolean interceptTouch(MotionEvent event) {
        TouchHandler handler = this;
        // Skips leading inactive handlers. If every handler is inactive, nothing is intercepted.
        while (!handler.active) {
            if (handler.next == null) {
                return false;
            } else {
                handler = handler.next;
            }
        }
        if (handler.onInterceptTouch(event)) {
            return true;
        } else {
            // The recursive call repeats the inactive-skipping downstream. Only this first active
            // handler is deactivated when a later one takes the event.
            if (handler.next != null && handler.next.interceptTouch(event)) {
                handler.active = false;
            }
            return false;
        }
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        TouchHandler handler = this;
        while (!handler.active) {
            if (handler.next == null) {
                return false;
            } else {
                handler = handler.next;
            }
        }
        if (handler.onHandleTouch(event)) {
            return true;
        } else {
            if (handler.next != null && handler.next.handleTouch(event)) {
                handler.active = false;
            }
            return false;
        }
    }

    /**
     * Decide whether this handler intercepts the event
     *
     * @param event {@link MotionEvent}
     * @return true if this handler should be the one to consume the event
     */
    public abstract boolean onInterceptTouch(MotionEvent event);

    /**
     * Process the touch event and tell whether it was consumed or not
     *
     * @param event Source event
     * @return True if the event was consumed
     */
    public abstract boolean onHandleTouch(MotionEvent event);

    /**
     * The default forwards down the chain. Overrides should call super so later handlers still
     * run.
     */
    public void computeScroll() {
        if (next != null) {
            next.computeScroll();
        }
    }

    public void draw(Canvas canvas) {
        if (next != null) {
            next.draw(canvas);
        }
    }

    /**
     * Reactivates all handlers
     */
    public final void activateAll() {
        TouchHandler t = this;
        while (true) {
            t.active = true;
            if (t.next == null) {
                return;
            } else {
                t = t.next;
            }
        }
    }

    /**
     * Compares classes by identity, so a subclass of targetClass does not match.
     */
    public final boolean isTarget(Class<?> target) {
        return targetClass == target;
    }
}
