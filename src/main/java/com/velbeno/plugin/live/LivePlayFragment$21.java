/*
 * Touch handler that neither intercepts nor handles any touch event, because both methods always
 * return false.
 */
package com.velbeno.plugin.live;

import android.view.MotionEvent;

import com.velbeno.gifshow.util.swipe.TouchHandler;

/* synthetic */ final class LivePlayFragment$21 extends TouchHandler {
    @Override
    public final boolean onInterceptTouch(MotionEvent ev) {
        return false;
    }

    @Override
    public final boolean onHandleTouch(MotionEvent ev) {
        return false;
    }
}
