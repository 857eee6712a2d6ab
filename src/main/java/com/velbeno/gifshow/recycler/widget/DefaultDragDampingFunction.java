package com.velbeno.gifshow.recycler.widget;

import com.velbeno.widget.refresh.DragDampingFunction;

/**
 * Halves the drag: the content follows the finger at half its speed.
 */
public class DefaultDragDampingFunction implements DragDampingFunction {
    @Override
    public float dampen(float x) {
        return x / 2f;
    }
}
