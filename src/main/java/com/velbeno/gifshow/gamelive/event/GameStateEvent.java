/*
 * Carries one enabled flag, which the constructor sets and which stays mutable.
 */
package com.velbeno.gifshow.gamelive.event;

public final class GameStateEvent {

    public boolean enabled;

    public GameStateEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
