package com.kwai.chat.sdk.client;

/**
 * Marker interface with no methods.
 */
public interface ReadyListener {
}
