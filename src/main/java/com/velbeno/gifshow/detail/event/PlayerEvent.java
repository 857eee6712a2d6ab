/*
 * Player actions sent as events: start, pause and re-initialise.
 */
package com.velbeno.gifshow.detail.event;

public enum PlayerEvent {
    START,
    PAUSE,
    RE_INIT
}
