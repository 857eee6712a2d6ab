/*
 * A red-packet send event in the live feed, with only the common message fields.
 */
package com.velbeno.plugin.live.model;

public class SendRedPacketMessage extends QLiveMessage {
    private static final long serialVersionUID = 1L;
}
