package com.velbeno.video.proxy.cache;

/** Names the cache file of a URL. */
public interface FileNameGenerator {
    String generate(String url);
}
