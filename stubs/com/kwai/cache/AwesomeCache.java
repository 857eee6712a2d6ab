/*
 * Stand-in for AwesomeCache, the player's native download cache (com.kwai.cache, not served by
 * any registry). It keeps no data itself: it answers from the cache directory set by
 * AwesomeCacheInitConfig.init, where a fully cached source is the file named by its cache key.
 */
package com.kwai.cache;

import java.io.File;

public final class AwesomeCache {
    private static volatile boolean sEnabled;

    private AwesomeCache() {
    }

    public static void globalEnableCache(boolean enable) {
        sEnabled = enable;
    }

    static boolean isEnabled() {
        return sEnabled;
    }

    public static boolean isFullyCached(String cacheKey) {
        File dir = AwesomeCacheInitConfig.sCacheDir;
        return sEnabled && dir != null && cacheKey != null && new File(dir, cacheKey).isFile();
    }

    public static long getCacheBytesLimit() {
        return AwesomeCacheInitConfig.sCacheBytesLimit;
    }

    public static long getCachedBytes() {
        File dir = AwesomeCacheInitConfig.sCacheDir;
        File[] files = dir == null ? null : dir.listFiles();
        long total = 0;
        if (files != null) {
            for (File file : files) {
                total += file.length();
            }
        }
        return total;
    }

    public static void clearCacheDir() {
        File dir = AwesomeCacheInitConfig.sCacheDir;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
