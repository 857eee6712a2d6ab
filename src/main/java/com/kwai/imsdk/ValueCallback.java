/*
 * Callback that delivers a typed value on success or a bare failure signal.
 */
package com.kwai.imsdk;

public interface ValueCallback<T> {

    void onFailure();

    void onValue(T value);
}
