package com.velbeno.livestream.longconnection.exception;

/**
 * No enter-room ack came within the wait.
 */
public class EnterRoomTimeOutException extends ClientException {
    public EnterRoomTimeOutException(long timeoutMs) {
        super("no enter room ack in " + timeoutMs + "ms");
    }
}
