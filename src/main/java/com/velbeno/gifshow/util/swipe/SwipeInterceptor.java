/*
 * Lets a caller veto a swipe before it starts; returning true blocks it.
 */
package com.velbeno.gifshow.util.swipe;

import android.view.MotionEvent;

public interface SwipeInterceptor {
    boolean onSwipeIntercept(boolean fromEdge, SwipeType type, MotionEvent event);
    boolean isBlocked();
}
