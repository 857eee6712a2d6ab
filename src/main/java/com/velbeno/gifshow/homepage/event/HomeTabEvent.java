package com.velbeno.gifshow.homepage.event;

/**
 * Posted on the default EventBus for the home tab hosts.
 */
public class HomeTabEvent {
}
