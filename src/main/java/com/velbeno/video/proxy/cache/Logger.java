package com.velbeno.video.proxy.cache;

/** Where the proxy records what it cached; released when the proxy shuts down. */
public interface Logger {
    void release();
}
