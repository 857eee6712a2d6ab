/*
 * Receives QoS updates from arya on whatever thread arya calls it on, and hands each event type
 * and JSON payload to LiveStreamService$2$1 on the UI thread.
 */
package com.kwai.livepartner.live.service;

import com.kwai.video.arya.observers.AryaQosObserver;
import com.velbeno.utility.ThreadUtils;

final class LiveStreamService$2 implements AryaQosObserver {
    final LiveStreamService service;

    LiveStreamService$2(LiveStreamService this$0) {
        service = this$0;
    }

    @Override
    public final void onQosEventUpdated(int eventType, String json) {
        ThreadUtils.runOnUiThread(new LiveStreamService$2$1(this, eventType, json));
    }
}
