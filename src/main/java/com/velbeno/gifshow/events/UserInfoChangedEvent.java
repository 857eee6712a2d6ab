package com.velbeno.gifshow.events;

/**
 * Posted on the default EventBus when the current user's profile (name, intro, sex...) was edited.
 */
public class UserInfoChangedEvent {
}
