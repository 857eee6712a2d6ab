package com.velbeno.gifshow.events;

/**
 * Posted on the default EventBus when a user has logged in.
 */
public class LoginEvent {
}
