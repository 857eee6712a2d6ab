package com.velbeno.video.proxy.cache;

import com.velbeno.video.proxy.source.SourceInfo;

/** Keeps each cached video's length and MIME type, by cache key. */
public interface SourceInfoStore {
    SourceInfo getSourceInfo(String cacheKey);

    void saveSourceInfo(String cacheKey, SourceInfo sourceInfo);

    void releaseDatabase();
}
