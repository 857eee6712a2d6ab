package com.kwai.chat.kwailink.common;

/**
 * Commands sent without waiting for an answer, so nothing tracks or times them out.
 */
public final class CmdFilter {
    private CmdFilter() {
    }

    public static boolean isNoTrack(String cmd) {
        return "Push.Ack".equals(cmd) || "Basic.Unregister".equals(cmd);
    }
}
