package com.kwai.chat.sdk.client;

/**
 * Told each time the link service is (re)bound, so the client can attach its listeners to it.
 */
public interface ReadyListener {
    void onUnready();
}
