package com.velbeno.livestream.longconnection.handler;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.media.proto.ProtoMessages.IdentifiedText;
import com.velbeno.livestream.longconnection.LongConnectionClient;

/**
 * Registered under type 105: the server's answer to a heartbeat (an IdentifiedText whose count
 * echoes the heartbeat's sequence number and whose label carries the server's time in ms).
 */
public final class AckHandler extends MessageHandler {

    public AckHandler(LongConnectionClient client) {
        super(client);
    }

    @Override
    public void handle(MessageNano message) {
        IdentifiedText ack = (IdentifiedText) message;
        long serverTime = 0L;
        if (!ack.label.equals("")) {
            try {
                serverTime = Long.parseLong(ack.label);
            } catch (NumberFormatException e) {
                serverTime = 0L;
            }
        }
        client.onHeartbeatAck(ack.count, serverTime);
    }
}
