package com.kuaishou.config.core.support.callback;

/**
 * Result of one egid request; cancel() stops a late result from reaching the caller.
 */
public interface FetchCallback {
    void onResult(String value);

    void onFailure(int error, String reason);

    void cancel();
}
