package com.kwai.livepartner.live.event;

/**
 * A user was kicked out of the room; message holds the user id.
 */
public final class ErrorMessageEvent {
    public final String message;

    public ErrorMessageEvent(String message) {
        this.message = message;
    }
}
