/*
 * Last-stage upload callback used after a retry. It forwards success and failure to the listener
 * and logs failures with the file path. A second unauthorized reply is treated as a plain failure
 * instead of being retried again.
 */
package com.kwai.chat.sdk.logreport.upload;

import com.kwai.chat.components.mylogger.MyLog;

import java.io.IOException;

final class FinalUploadCallback implements FileUploader.UploadCallback {

    final FileUploader.UploadResultListener listener;
    final String filePath;

    FinalUploadCallback(FileUploader.UploadResultListener listener, String filePath) {
        this.listener = listener;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess() {
        // With a null listener, every outcome is only logged.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(IOException ioe) {
        MyLog.error("upload file " + filePath + " failed, error " + ioe);
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onUnauthorized() {
        MyLog.error("upload file " + filePath + " failed, error token.");
        if (listener != null) {
            new IOException("get token failed");
            listener.onFailure();
        }
    }
}
