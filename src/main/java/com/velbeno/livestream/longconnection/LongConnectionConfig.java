package com.velbeno.livestream.longconnection;

/**
 * Process-wide settings of the live long connection. debugHooks, when set by the app, receives
 * the connection's log lines (LongConnectionLogger).
 */
public final class LongConnectionConfig {
    public static volatile DebugHooks debugHooks;

    public interface DebugHooks {
        boolean isLogEnabled();

        void log(String tag, String message, Object... args);
    }

    private LongConnectionConfig() {
    }
}
