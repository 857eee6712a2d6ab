/*
 * Sends outgoing signaling bytes from the arya handler over the live room's connection. If the
 * connection controller has no live controller yet, the bytes are wrapped in a SendRawRunnable and
 * added to the controller's pendingTasks instead of being dropped.
 */
package com.kwai.livepartner.live.service;

import com.kwai.livepartner.live.LiveConnectionController;
import com.kwai.livepartner.live.SendRawRunnable;
import com.kwai.video.arya.SignalMessageHandler;

final class LiveStreamService$26 implements SignalMessageHandler {
    final LiveStreamService this$0;

    LiveStreamService$26(LiveStreamService service) {
        this.this$0 = service;
    }

    @Override
    public final void sendSignalMessage(byte[] bytes) {
        LiveConnectionController liveConnectionController = this.this$0.liveRoomManager.connectionManager;
        if (liveConnectionController.liveController != null) {
            liveConnectionController.liveController.sendRaw(bytes);
        } else {
            // Queued until the connection is available
            liveConnectionController.pendingTasks.add(new SendRawRunnable(liveConnectionController, bytes));
        }
    }
}
