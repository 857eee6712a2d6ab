/*
 * Receives ordered Sessions loaded for a type and request id.
 */
package com.kwai.chat.sdk.internal.db;

import java.util.List;

public interface SessionListCallback {
    void onSessionsLoaded(int type, int requestId, List<Session> orderedSession);
}
