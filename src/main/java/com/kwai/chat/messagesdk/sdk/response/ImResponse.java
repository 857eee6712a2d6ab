package com.kwai.chat.messagesdk.sdk.response;

/**
 * A server answer as the IM SDK hands it on: the error code (0 success), its message, and the
 * decoded data.
 */
public final class ImResponse<T> {
    public final int errorCode;
    public final String errorMessage;
    public final T data;

    public ImResponse(int errorCode, String errorMessage, T data) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.data = data;
    }
}
