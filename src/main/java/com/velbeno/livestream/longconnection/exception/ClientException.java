package com.velbeno.livestream.longconnection.exception;

/**
 * A failure on the client's side of the live long connection.
 */
public class ClientException extends Exception {
    public ClientException() {
    }

    public ClientException(String message) {
        super(message);
    }

    public ClientException(Throwable cause) {
        super(cause);
    }
}
