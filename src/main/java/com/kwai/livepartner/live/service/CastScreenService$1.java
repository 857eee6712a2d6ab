package com.kwai.livepartner.live.service;

import com.kwai.video.arya.observers.AryaLogObserver;
import com.velbeno.gifshow.debug.DebugLog;

/**
 * Forwards each Arya log line to DebugLog under the fixed tag arya_log.
 */
public final class CastScreenService$1 implements AryaLogObserver {

    final CastScreenService this$0;

    public CastScreenService$1(final CastScreenService this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onLog(String s) {
        DebugLog.info("arya_log", new Object[]{
            s
        });
    }
}
