/*
 * First-stage upload callback. Success and failure go straight to the listener, while a 401
 * triggers one more upload of the same file. The second attempt uses FinalUploadCallback, so a
 * repeated 401 ends as a failure instead of looping.
 */
package com.kwai.chat.sdk.logreport.upload;

import com.kwai.chat.components.mylogger.MyLog;

import java.io.IOException;

public final class RetryUploadCallback implements FileUploader.UploadCallback {

    final FileUploader.UploadResultListener listener;
    final String filePath;
    final String fileType;
    final String mimeType;
    final String extra;

    public RetryUploadCallback(FileUploader.UploadResultListener listener,
                               String filePath, String fileType, String mimeType, String extra) {
        this.listener = listener;
        this.filePath = filePath;
        this.fileType = fileType;
        this.mimeType = mimeType;
        this.extra = extra;
    }

    @Override
    public void onFailure(IOException ioe) {
        MyLog.error("upload file " + filePath + " failed, error " + ioe);
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onSuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onUnauthorized() {
        MyLog.warn("retry upload file " + filePath);
        // Only filePath and fileType are reused; uploadFile reads the token from SignalManager
        // again for the new attempt.
        FileUploader.uploadFile(filePath, fileType,
                new FinalUploadCallback(listener, filePath));
    }
}
