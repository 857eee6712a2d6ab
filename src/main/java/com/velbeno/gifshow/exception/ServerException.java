package com.velbeno.gifshow.exception;

/**
 * A server error as the app hands it around (the live plugin converts API and live-connection
 * errors into it): the server's code, a finer reason and the server's text.
 */
public class ServerException extends Exception {
    public final int errorCode;
    public final int subCode;
    public final String errorMessage;

    public ServerException(int errorCode, int subCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.subCode = subCode;
        this.errorMessage = errorMessage;
    }
}
