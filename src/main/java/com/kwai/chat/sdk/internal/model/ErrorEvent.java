package com.kwai.chat.sdk.internal.model;

/**
 * An SDK error posted on the event bus for the client's error listener.
 */
public final class ErrorEvent {
    public final int errorCode;
    public final String errorMessage;

    public ErrorEvent(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
