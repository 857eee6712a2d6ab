/*
 * Forwards the messaging client's open, close and failure events to ImCore.postConnectionState.
 * All three report state 2, so each one counts toward ImCore's capped retry reporting.
 */
package com.kwai.imsdk.internal;

import com.kwai.chat.sdk.client.LifecycleListener;

public final class ConnectionStateListener implements LifecycleListener {
    final ImCore imCore;

    public ConnectionStateListener(ImCore imCore) {
        this.imCore = imCore;
    }

    @Override
    public final void onOpen() {
        imCore.postConnectionState(2);
    }

    @Override
    public final void onClose() {
        imCore.postConnectionState(2);
    }

    @Override
    public final void onFailure() {
        imCore.postConnectionState(2);
    }
}
