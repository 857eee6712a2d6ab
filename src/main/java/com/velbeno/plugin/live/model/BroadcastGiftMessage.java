package com.velbeno.plugin.live.model;

/**
 * A gift announced across live rooms.
 */
public class BroadcastGiftMessage extends GiftMessage {
    private static final long serialVersionUID = 1L;
}
