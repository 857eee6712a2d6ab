/*
 * Callback for a touch, receiving the MotionEvent and returning nothing.
 */
package com.velbeno.plugin.live;

import android.view.MotionEvent;

public interface LiveTouchListener {
    void onTouch(MotionEvent motionEvent);
}
