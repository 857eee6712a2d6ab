/*
 * Declares two touch hooks, interceptTouch and handleTouch, each returning a boolean.
 */
package com.velbeno.widget;

import android.view.MotionEvent;

public interface MotionEventHandler {

    boolean interceptTouch(MotionEvent event);

    boolean handleTouch(MotionEvent event);
}
