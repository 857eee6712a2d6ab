package com.kwai.chat.kwailink.common;

/**
 * Answer codes of the link server that mean this session is no longer valid on it, so the link
 * must connect and register again.
 */
public final class ErrorCodes {
    /**
     * The connection has not registered (or its registration expired).
     */
    public static final int NOT_REGISTERED = 10001;
    /**
     * The session key or instance is unknown to the server.
     */
    public static final int INVALID_SESSION = 10002;
    /**
     * The server is shedding this connection.
     */
    public static final int SERVER_RESET = 10003;

    private ErrorCodes() {
    }

    public static boolean needReconnect(int errCode) {
        return errCode == NOT_REGISTERED || errCode == INVALID_SESSION || errCode == SERVER_RESET;
    }
}
