/*
 * Callback receiving either a result through onSuccess or a Throwable through onError.
 */
package com.velbeno.gifshow.core;

public interface ResultCallback<T> {
    void onSuccess(T result);
    void onError(Throwable error);
}
