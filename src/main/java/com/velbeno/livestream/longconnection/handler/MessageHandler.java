package com.velbeno.livestream.longconnection.handler;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.common.codec.client.dispatch.MessageDispatcher;
import com.velbeno.livestream.longconnection.LongConnectionClient;

/**
 * Handles one payload type for a LongConnectionClient; runs on the channel's thread, so
 * listener calls are posted to client.mainHandler.
 */
public abstract class MessageHandler implements MessageDispatcher.Handler {
    protected final LongConnectionClient client;

    public MessageHandler(LongConnectionClient client) {
        this.client = client;
    }

    @Override
    public abstract void handle(MessageNano message);
}
