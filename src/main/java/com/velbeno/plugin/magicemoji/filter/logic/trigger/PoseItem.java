/*
 * Abstract item with an integer id and an empty, overridable click hook.
 */
package com.velbeno.plugin.magicemoji.filter.logic.trigger;

public abstract class PoseItem {
    public abstract int getId();

    protected void onClick() {
    }
}
