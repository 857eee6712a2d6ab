package com.velbeno.livestream.longconnection;

/**
 * Log lines of the live long connection: an event name and key/value pairs, passed to
 * LongConnectionConfig.debugHooks when the app has set hooks and enabled logging.
 */
public final class LongConnectionLogger {

    private LongConnectionLogger() {
    }

    public static void log(String tag, String event, Object... keyValues) {
        LongConnectionConfig.DebugHooks hooks = LongConnectionConfig.debugHooks;
        if (hooks != null && hooks.isLogEnabled()) {
            hooks.log(tag, event, keyValues);
        }
    }
}
