package com.kwai.chat.sdk.client;

/**
 * A failed message-store call: 1001 the store could not be read, 1004 no targets were given.
 */
public class MessageException extends Exception {
    public final int errorCode;

    public MessageException(int errorCode) {
        this(errorCode, "error code " + errorCode);
    }

    public MessageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
