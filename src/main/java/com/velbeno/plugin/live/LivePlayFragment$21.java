package com.velbeno.plugin.live;

import android.view.MotionEvent;

import com.velbeno.gifshow.util.swipe.TouchHandler;

/* synthetic */ final class LivePlayFragment$21 extends TouchHandler {
    @Override
    protected final boolean shouldInterceptTouch(MotionEvent ev) {
        return false;
    }

    @Override
    protected final boolean shouldHandleTouch(MotionEvent ev) {
        return false;
    }
}
