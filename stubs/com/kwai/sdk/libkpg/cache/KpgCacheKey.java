package com.kwai.sdk.libkpg.cache;

import com.facebook.cache.common.SimpleCacheKey;

/**
 * Stand-in for the KPG image library's encoded-image cache key (a native codec library no registry
 * serves). It keys the disk cache by the given string, as a plain string key does; the caller
 * context plays no part in the key.
 */
public class KpgCacheKey extends SimpleCacheKey {
    public KpgCacheKey(String key, Object callerContext) {
        super(key);
    }
}
