/*
 * No-op interceptor: both methods return false, so swipes are never vetoed and subclasses override
 * only what they need.
 */
package com.velbeno.gifshow.util.swipe;

import android.view.MotionEvent;

public class SwipeInterceptorAdapter implements SwipeInterceptor {
    @Override
    public boolean onSwipeIntercept(boolean fromEdge, SwipeType type, MotionEvent event) {
        return false;
    }

    @Override
    public boolean isBlocked() {
        return false;
    }
}
