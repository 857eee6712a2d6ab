package com.velbeno.livestream.longconnection;

import com.google.protobuf.nano.MessageNano;

/**
 * Gets the messages of one payload type registered with LongConnection.registerMessageHandler,
 * on the main thread.
 */
public interface MessageListener {
    void onMessage(MessageNano message);
}
