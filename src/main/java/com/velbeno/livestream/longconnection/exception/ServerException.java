package com.velbeno.livestream.longconnection.exception;

/**
 * The live server reported an error: errorCode is its code (see error.ErrorCodes), subCode a
 * finer reason, errorMessage its text.
 */
public class ServerException extends Exception {
    public final int errorCode;
    public final int subCode;
    public final String errorMessage;

    public ServerException(int errorCode, int subCode, String errorMessage) {
        super("server error " + errorCode + "/" + subCode + ": " + errorMessage);
        this.errorCode = errorCode;
        this.subCode = subCode;
        this.errorMessage = errorMessage;
    }
}
