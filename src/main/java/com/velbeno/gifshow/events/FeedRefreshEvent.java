package com.velbeno.gifshow.events;

/**
 * Posted on the default EventBus when the follow feeds must load again.
 */
public class FeedRefreshEvent {
}
