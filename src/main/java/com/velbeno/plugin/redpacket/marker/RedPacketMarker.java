/*
 * Empty marker interface; implementing it adds a type and no methods.
 */
package com.velbeno.plugin.redpacket.marker;

public interface RedPacketMarker {
}
