package com.velbeno.plugin.live.model;

/**
 * Where in the live room a user was clicked; the value goes into the profile's log params.
 */
public enum LiveStreamClickType {
    UNKNOWN(0),
    FEED_LIST(1),
    GIFT_SLOT(2),
    LIVE_PK_PEER(3),
    LIVE_CHAT(4);

    private final int mValue;

    LiveStreamClickType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
