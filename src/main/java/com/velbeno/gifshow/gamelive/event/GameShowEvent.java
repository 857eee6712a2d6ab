/*
 * show is always true, because the only constructor sets it and the field is final.
 */
package com.velbeno.gifshow.gamelive.event;

public final class GameShowEvent {

    public final boolean show;

    public GameShowEvent() {
        this.show = true;
    }
}
