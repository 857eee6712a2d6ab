/*
 * Holds per-photo playback progress that ProgressCacheLoader loads in the background, started from
 * the constructor. Until the loader sets loaded, isReady is false and putProgress drops writes.
 */
package com.velbeno.gifshow.detail;

import com.kwai.async.AsyncExecutor;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.LinkedHashMap;

public class LongVideoProgressCache {
    public volatile LinkedHashMap<String, Long> progressMap;

    volatile boolean loaded;

    LongVideoProgressCache() {
        AsyncExecutor.submit(new ProgressCacheLoader(this));
    }

    public final void putProgress(QPhoto qPhoto, long progress) {
        if (isReady("put")) {
            progressMap.put(qPhoto.getPhotoId(), progress);
        }
    }

    public final boolean isReady(String msg) {
        boolean isLoaded = loaded;
        return isLoaded;
    }
}
