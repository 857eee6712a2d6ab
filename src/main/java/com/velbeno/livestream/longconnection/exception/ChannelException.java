package com.velbeno.livestream.longconnection.exception;

/**
 * The open channel failed (read, write or decode error).
 */
public class ChannelException extends Exception {
    public ChannelException(Throwable cause) {
        super(cause);
    }
}
