package com.velbeno.gifshow.util;

import java.util.EnumMap;
import java.util.Map;

/**
 * Process-wide flags kept in memory only: one screen marks that something changed (user info,
 * follow list, message summary) and another reads and clears the mark when it comes back.
 */
public final class MemoryStorageUtil {
    public enum Key {
        EUserInfoChanged,
        EFollowChanged,
        EMessageSummaryChanged
    }

    private static final Map<Key, Object> sValues = new EnumMap<>(Key.class);

    private MemoryStorageUtil() {
    }

    public static synchronized void put(Key key, Object value) {
        sValues.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Key key, T defaultValue) {
        Object value = sValues.get(key);
        return value == null ? defaultValue : (T) value;
    }

    public static synchronized void remove(Key key) {
        sValues.remove(key);
    }
}
