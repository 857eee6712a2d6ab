package com.velbeno.gifshow.events;

/**
 * Posted on the default EventBus when the user has logged out.
 */
public class LogoutEvent {
}
