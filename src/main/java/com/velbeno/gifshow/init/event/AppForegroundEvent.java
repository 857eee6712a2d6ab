package com.velbeno.gifshow.init.event;

/**
 * Posted on the default EventBus when the first activity of the app starts again after the app was
 * in the background.
 */
public class AppForegroundEvent {
}
