/*
 * An immutable event carrying one int index.
 */
package com.velbeno.gifshow.detail.event;

public final class IndexEvent {
    public final int index;

    public IndexEvent(int index) {
        this.index = index;
    }
}
