/*
 * Carries one visible flag, which the constructor sets and which stays mutable.
 */
package com.velbeno.gifshow.gamelive.event;

public final class GameVisibilityEvent {

    public boolean visible;

    public GameVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
