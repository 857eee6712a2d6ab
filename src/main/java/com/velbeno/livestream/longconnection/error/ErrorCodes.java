package com.velbeno.livestream.longconnection.error;

/**
 * Codes the live server sends in its error packets (ServerException.errorCode), and the two kinds
 * a client acts on: a fatal error (the request can't succeed as it is, so don't retry) and a
 * closed error (the live stream is over).
 */
public final class ErrorCodes {
    public static final int INVALID_TOKEN = 401;
    public static final int INVALID_REQUEST = 402;
    public static final int LIVE_STREAM_NOT_FOUND = 404;
    public static final int LIVE_CLOSED = 601;
    public static final int AUTHOR_ENDED_LIVE = 602;
    public static final int SERVER_BUSY = 503;

    private ErrorCodes() {
    }

    public static boolean isFatalError(int errorCode) {
        return errorCode == INVALID_TOKEN || errorCode == INVALID_REQUEST || errorCode == LIVE_STREAM_NOT_FOUND;
    }

    public static boolean isClosedError(int errorCode) {
        return errorCode == LIVE_CLOSED || errorCode == AUTHOR_ENDED_LIVE;
    }
}
