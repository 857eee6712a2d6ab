/*
 * Callback interface that reports an error as a readable message plus an integer code.
 */
package com.kwai.chat.sdk.client;

public interface ErrorListener {

    void onError(String errorMsg, int errorCode);
}
