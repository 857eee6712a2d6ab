package com.kwai.chat.kwailink.ack;

/**
 * Whether the link itself acknowledges a downstream packet. The message SDK confirms what it
 * received with its own sync and read requests, so the link sends no acks of its own.
 */
public final class AckPolicy {
    private AckPolicy() {
    }

    public static boolean isAckRequired(byte[] header) {
        return false;
    }
}
