/*
 * Abstract condition with a priority, an externally set enabled flag and an empty, overridable
 * click hook.
 */
package com.velbeno.plugin.magicemoji.filter.logic.trigger;

public abstract class PoseCondition {
    protected boolean enabled;

    public abstract boolean isEnabled();

    public abstract int getPriority();

    protected void onClick() {
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
