/*
 * Callback that receives either a bare failure or a success flag.
 */
package com.kwai.imsdk;

public interface StateCallback {

    void onFailure();

    void onResult(boolean isSuccess);
}
