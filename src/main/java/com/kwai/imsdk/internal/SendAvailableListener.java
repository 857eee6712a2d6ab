/*
 * Maps foreground changes to ImCore connection states, logging each: foreground becomes state 0,
 * background state 1.
 */
package com.kwai.imsdk.internal;

import com.kwai.chat.sdk.client.ForegroundListener;
import com.kwai.imsdk.internal.util.ImLogUtil;

public final class SendAvailableListener implements ForegroundListener {
    final ImCore imCore;

    public SendAvailableListener(ImCore imCore) {
        this.imCore = imCore;
    }

    @Override
    public final void onForegroundChanged(boolean isForeground) {
        ImLogUtil.log("onSendAvailable changed: " + isForeground);
        imCore.postConnectionState(isForeground ? 0 : 1);
        if (isForeground) {
            // postConnectionState skips everything when statusCallback is null and otherwise
            // resets retryCount later on the main thread, so this resets it at once either way.
            imCore.retryCount.set(0);
        }
    }
}
