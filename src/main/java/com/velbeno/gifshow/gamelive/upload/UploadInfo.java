package com.velbeno.gifshow.gamelive.upload;

/**
 * Base state for one upload. GameLiveUploadManager.submit sets uploadId, status and progress, and the
 * worker changes them later.
 */
public abstract class UploadInfo {
    protected String uploadId;
    protected float progress;
    protected Status status;
    public long startTime;
    protected Throwable error;
    public UploadResult result;

    public enum Status {
        PENDING,
        UPLOADING,
        COMPLETE,
        FAILED,
        CANCELED,
        FAILED_CONTENT_SHORT,
        FAILED_TITLE_LONG
    }

    public final String getUploadId() {
        return uploadId;
    }

    public abstract String getIdPrefix();

    public final Throwable getError() {
        return error;
    }
}
