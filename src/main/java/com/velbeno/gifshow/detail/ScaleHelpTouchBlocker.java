/*
 * Shared listener that consumes every touch; the adapter sets it on the scale target from scale
 * start until scale end.
 */
package com.velbeno.gifshow.detail;

import android.view.MotionEvent;
import android.view.View;

final class ScaleHelpTouchBlocker implements View.OnTouchListener {

    static final View.OnTouchListener INSTANCE = new ScaleHelpTouchBlocker();

    private ScaleHelpTouchBlocker() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
