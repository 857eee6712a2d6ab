package com.velbeno.plugin.kwaitoken.exception;

/**
 * A token share that failed; the code tells where (0 a platform the share does not support, 1 the
 * target app could not be started).
 */
public class KwaiTokenException extends Exception {
    public final int mCode;

    public KwaiTokenException(int code, String message) {
        super(message);
        mCode = code;
    }

    public KwaiTokenException(int code, Throwable cause) {
        super(cause);
        mCode = code;
    }
}
