package com.velbeno.livestream.longconnection.exception;

/**
 * Reconnecting gave up after its allowed number of tries.
 */
public class OutOfReconnectLimitException extends ClientException {
    public OutOfReconnectLimitException(int tries) {
        super("reconnect limit reached after " + tries + " tries");
    }
}
