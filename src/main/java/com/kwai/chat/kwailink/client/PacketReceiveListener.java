package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.model.LinkPacket;

import java.util.List;

/**
 * Receives pushed packets in the client process.
 */
public interface PacketReceiveListener {
    void onPacketsReceived(List<LinkPacket> packets);
}
