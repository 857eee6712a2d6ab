/*
 * Stand-in for AwesomeCache's set-up call (com.kwai.cache, not served by any registry): records
 * the cache directory and its size limit; no native library is loaded.
 */
package com.kwai.cache;

import android.content.Context;

import java.io.File;

public final class AwesomeCacheInitConfig {
    static volatile File sCacheDir;
    static volatile long sCacheBytesLimit;

    private AwesomeCacheInitConfig() {
    }

    public static void init(Context context, String cacheDir, long cacheBytesLimit) {
        File dir = new File(cacheDir);
        dir.mkdirs();
        sCacheDir = dir;
        sCacheBytesLimit = cacheBytesLimit;
    }
}
