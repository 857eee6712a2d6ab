package com.velbeno.gifshow.events;

/**
 * Posted when the network type changes; a video waiting on screen may be prepared on the new
 * network.
 */
public class FeedPayEvent {
    public final String networkType;

    public FeedPayEvent(String networkType) {
        this.networkType = networkType;
    }
}
