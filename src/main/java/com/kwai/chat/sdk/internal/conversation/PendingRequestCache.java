package com.kwai.chat.sdk.internal.conversation;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Requests still waiting for their answer, by key; a key removed on timeout gets a CursorState
 * event.
 */
public final class PendingRequestCache {
    private static final PendingRequestCache INSTANCE = new PendingRequestCache();

    public final ConcurrentHashMap<Long, Object> pendingMap = new ConcurrentHashMap<>();

    private PendingRequestCache() {
    }

    public static PendingRequestCache getInstance() {
        return INSTANCE;
    }
}
