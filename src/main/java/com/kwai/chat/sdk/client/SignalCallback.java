package com.kwai.chat.sdk.client;

/**
 * The callback SignalManager keeps for signal results; no member of it is called yet.
 */
public interface SignalCallback {
}
