package com.kwai.chat.kwailink.base;

/**
 * Whether every client has unbound from the link service; an unbound service is not restarted.
 */
public final class LinkServiceState {
    private static volatile boolean sUnbound;

    private LinkServiceState() {
    }

    public static boolean isUnbound() {
        return sUnbound;
    }

    public static void setUnbound(boolean unbound) {
        sUnbound = unbound;
    }
}
