package com.kwai.chat.sdk.internal.model;

import android.util.Pair;

import com.kwai.chat.sdk.internal.data.SyncState;

import java.util.HashMap;

/**
 * Bundles a map from (Integer, String) pairs to SyncState, taken from the internal.data package,
 * with an enabled flag and a count; the constructor sets all three.
 */
public final class SessionMapState {
    public HashMap<Pair<Integer, String>, SyncState> sessionMap = null;
    public boolean enabled;
    public int count;

    public SessionMapState(HashMap<Pair<Integer, String>, SyncState> sessionMap, boolean enabled, int count) {
        this.sessionMap = sessionMap;
        this.enabled = enabled;
        this.count = count;
    }
}
