package com.velbeno.video.proxy.cache;

import java.io.File;
import java.io.IOException;

/** Decides what stays in the cache; told each time a cache file is used. */
public interface CacheStrategy {
    void touch(File file) throws IOException;
}
