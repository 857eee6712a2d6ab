/*
 * A mutable event carrying a single visibility flag.
 */
package com.velbeno.gifshow.detail.event;

public final class FlagEvent {
    public boolean visible;

    public FlagEvent(boolean visible) {
        this.visible = visible;
    }
}
