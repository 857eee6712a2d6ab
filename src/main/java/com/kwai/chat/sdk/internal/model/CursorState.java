/*
 * Mutable holder of a timestamp plus a retry counter starting at zero.
 */
package com.kwai.chat.sdk.internal.model;

public final class CursorState {
    public long timestamp;
    public int retryCount = 0;
    public CursorState(long timestamp) {
        this.timestamp = timestamp;
    }
}
