package com.kwai.chat.sdk.internal.model;

import android.util.Pair;

import com.kwai.chat.sdk.internal.db.MessageEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Holds a version set by the constructor, plus a pending key set, pending MessageEntity list and
 * key-to-index map, all keyed by (Integer, String) and starting null.
 */
public final class SyncState {
    public int version;
    public SyncState(int version) {
        this.version = version;
    }
    public HashSet<Pair<Integer, String>> pendingKeys = null;
    public List<MessageEntity> pendingChats = null;
    public HashMap<Pair<Integer, String>, Integer> keyIndex = null;
}
