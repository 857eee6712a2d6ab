package com.kwai.chat.kwailink.connect;

/**
 * Runs work posted to a connection, on the connection's own thread.
 */
public interface MsgProcessor {
    void onMsgProc(int uMsg, Object lP, int wP);
}
