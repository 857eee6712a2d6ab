/*
 * A viewer who is watching the room, with only the common message fields.
 */
package com.velbeno.plugin.live.model;

public class WatchingMessage extends QLiveMessage {
    private static final long serialVersionUID = 1L;
}
