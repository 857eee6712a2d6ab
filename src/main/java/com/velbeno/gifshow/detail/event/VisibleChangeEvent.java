/*
 * An immutable event reporting whether something became visible, tagged with the
 * ChangeScreenVisibleEvent.Type that caused it.
 */
package com.velbeno.gifshow.detail.event;

public final class VisibleChangeEvent {
    public final boolean visible;
    public final ChangeScreenVisibleEvent.Type type;

    public VisibleChangeEvent(ChangeScreenVisibleEvent.Type type, boolean visible) {
        this.type = type;
        this.visible = visible;
    }
}
