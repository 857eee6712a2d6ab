package com.velbeno.plugin.live.log;

import com.velbeno.gifshow.debug.DebugLog;

/**
 * Debug lines of the live plugin: a tag, an event and optional values, written through DebugLog.
 */
public final class LiveLogger {

    private LiveLogger() {
    }

    public static void log(String tag, String event, Object... args) {
        DebugLog.debug(tag, event, args);
    }
}
