/*
 * Relays packet batches from the remote service to packetReceiveListener, once that public field
 * is set.
 */
package com.kwai.chat.kwailink.client.ipc;

import com.kwai.chat.kwailink.PacketReceiveCallback;
import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.model.LinkPacket;

import java.util.List;

public final class PacketReceiveForwarder extends PacketReceiveCallback.PacketReceiveCallbackStub {

    public PacketReceiveListener packetReceiveListener = null;

    @Override
    public final void onPacketsReceived(List<LinkPacket> packets) {
        if (this.packetReceiveListener != null) {
            // Null or empty batches are dropped, so the listener only ever sees at least one
            // packet.
            if (packets != null && !packets.isEmpty()) {
                this.packetReceiveListener.onPacketsReceived(packets);
            }
        }
    }

}
