package com.velbeno.gifshow.events;

/**
 * Posted on the default EventBus when the current user's info was edited.
 */
public class UserInfoChangedEvent {
}
