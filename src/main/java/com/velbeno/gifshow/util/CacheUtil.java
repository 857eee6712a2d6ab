/*
 * Empties the video cache, magic emoji, vfDir and live gift resource directories, then clears the
 * player media cache in one of two ways and recomputes the cache size figure. clearCacheAsync runs
 * the same work on AsyncExecutor without a progress listener.
 */
package com.velbeno.gifshow.util;

import com.kwai.async.AsyncExecutor;
import com.kwai.cache.AwesomeCache;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.init.module.CacheSizeCalculateInitModule;
import com.velbeno.gifshow.media.player.PhotoPlayerConfig;
import com.velbeno.retrofit.multipart.UploadProgressListener;
import com.velbeno.utility.io.FileUtils;

public final class CacheUtil {
    public static int clearAllCaches(UploadProgressListener callback) {
        FileUtils.cleanDirectory(GifshowApplication.videoCacheDir);
        FileUtils.cleanDirectory(GifshowApplication.magicEmojiDir);
        FileUtils.cleanDirectory(GifshowApplication.vfDir);
        FileUtils.cleanDirectory(GifshowApplication.liveGiftResourceDir);
        // Only the CacheManager branch counts deleted files, so the result is 0 whenever the
        // player cache is enabled.
        int deletedCount = 0;
        if (PhotoPlayerConfig.isCacheEnabled()) {
            AwesomeCache.clearCacheDir();
        } else {
            deletedCount = CacheManager.getInstance().clearAll(callback);
        }
        CacheSizeCalculateInitModule.calculateCacheSize();
        return deletedCount;
    }

    public static void clearCacheAsync() {
        AsyncExecutor.submit(new CacheClearTask(null));
    }
}
