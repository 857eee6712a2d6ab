package com.velbeno.livestream.longconnection.exception;

/**
 * Heartbeats went unanswered for too long.
 */
public class HeartBeatInterruptException extends ClientException {
    public HeartBeatInterruptException(long silentMs) {
        super("no heartbeat ack for " + silentMs + "ms");
    }
}
