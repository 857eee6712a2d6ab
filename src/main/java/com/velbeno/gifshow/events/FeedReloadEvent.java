package com.velbeno.gifshow.events;

/**
 * Posted on the default EventBus when the home feed must be loaded again from the network.
 */
public class FeedReloadEvent {
}
