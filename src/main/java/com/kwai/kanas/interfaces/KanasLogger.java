package com.kwai.kanas.interfaces;

/**
 * Receives the SDK's own errors and debug events. KanasLogger$$CC holds the default bodies.
 */
public interface KanasLogger {
    void logErrors(Throwable throwable);

    void logEvent(String tag, String message);
}
