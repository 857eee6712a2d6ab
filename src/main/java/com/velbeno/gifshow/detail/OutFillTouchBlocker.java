/*
 * Shared touch listener that consumes every touch; the adapter installs it on the out-fill view
 * shown while scaling.
 */
package com.velbeno.gifshow.detail;

import android.view.MotionEvent;
import android.view.View;

final class OutFillTouchBlocker implements View.OnTouchListener {

    static final View.OnTouchListener INSTANCE = new OutFillTouchBlocker();

    private OutFillTouchBlocker() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
