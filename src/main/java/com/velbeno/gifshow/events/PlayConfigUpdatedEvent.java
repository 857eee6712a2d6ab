package com.velbeno.gifshow.events;

/**
 * Posted when a live room's play config has been fetched or refreshed.
 */
public class PlayConfigUpdatedEvent {
}
