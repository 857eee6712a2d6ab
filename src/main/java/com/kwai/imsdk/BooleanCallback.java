/*
 * Callback that reports only whether an operation succeeded or failed, with no payload.
 */
package com.kwai.imsdk;

public interface BooleanCallback {
    void onSuccess();

    void onFailure();

}
