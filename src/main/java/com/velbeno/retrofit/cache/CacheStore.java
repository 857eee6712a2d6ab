package com.velbeno.retrofit.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache entries by URL path, kept in memory for the life of the process.
 */
public final class CacheStore {

  private static final CacheStore INSTANCE = new CacheStore();

  private final Map<String, CacheEntry> mEntries = new ConcurrentHashMap<>();

  public static CacheStore getInstance() {
    return INSTANCE;
  }

  public void put(String path, CacheEntry entry) {
    mEntries.put(path, entry);
  }

  public CacheEntry get(String path) {
    return mEntries.get(path);
  }
}
