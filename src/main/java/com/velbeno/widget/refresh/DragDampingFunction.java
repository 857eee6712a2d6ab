/*
 * Maps one float input to a float output through dampen.
 */
package com.velbeno.widget.refresh;

public interface DragDampingFunction {

    float dampen(float x);
}
