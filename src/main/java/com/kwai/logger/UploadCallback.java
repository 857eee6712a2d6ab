/*
 * Receives upload progress, a failure code with message, or success.
 */
package com.kwai.logger;

public interface UploadCallback {

    void onUploadProgress(long total, long uploadedSize);

    void onUploadFailure(int errCode, String errMsg);

    void onUploadSuccess();
}
