/*
 * Callback notified when work starts and each time an integer progress value is reported.
 */
package com.kwai.imsdk;

public interface ProgressCallback {

    void onStart();

    void onProgress(int progress);
}
