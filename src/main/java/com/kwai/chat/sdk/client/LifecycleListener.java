/*
 * Callback interface with three no-argument hooks, for open, close and failure.
 */
package com.kwai.chat.sdk.client;

public interface LifecycleListener {
    void onOpen();

    void onClose();

    void onFailure();
}
