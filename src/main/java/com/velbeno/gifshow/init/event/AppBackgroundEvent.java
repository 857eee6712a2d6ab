package com.velbeno.gifshow.init.event;

/**
 * Posted on the default EventBus when the last started activity of the app stops.
 */
public class AppBackgroundEvent {
}
