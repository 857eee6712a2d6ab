package com.velbeno.gifshow.gamelive.upload;

/**
 * Upload callbacks. GameLiveUploadManager delivers them to registered listeners on the main thread.
 */
public interface UploadListener {

    void onStatusChanged(UploadInfo.Status status, UploadInfo uploadInfo);

    void onProgress(UploadInfo uploadInfo);

}
