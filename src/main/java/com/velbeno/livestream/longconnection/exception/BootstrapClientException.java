package com.velbeno.livestream.longconnection.exception;

/**
 * Opening the connection failed (connect, pipeline or enter-room set-up).
 */
public class BootstrapClientException extends ClientException {
    public BootstrapClientException(Throwable cause) {
        super(cause);
    }
}
