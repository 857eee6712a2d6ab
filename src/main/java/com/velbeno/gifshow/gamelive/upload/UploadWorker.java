/*
 * Runs one upload on the manager's executor and turns its outcome into status changes. run builds
 * the task, reports UPLOADING and subscribes with a retry rule. Success sets COMPLETE and stores
 * the result, and failure sets CANCELED, FAILED or a specific FAILED_ status. Each of these end
 * states is reported to GameLiveUploadManager, and a runnable is then posted to the main thread to
 * drop this worker.
 */
package com.velbeno.gifshow.gamelive.upload;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.retrofit.multipart.UploadProgressListener;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.ThreadUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;

import java.net.SocketTimeoutException;

public final class UploadWorker implements Runnable {

    final UploadInfo uploadInfo;

    private UploadTask uploadTask;
    private UploadProgressListener progressListener;
    /**
     * 记录上传开始时间
     */
    private long lastUpdateTime;
    /**
     * 记录上次进度
     */
    private float lastProgress;
    /**
     * Forwards task callbacks to GameLiveUploadManager, which moves them onto the main thread.
     */
    private UploadListener listener = new UploadListener() {
        @Override
        public void onStatusChanged(UploadInfo.Status status, UploadInfo uploadInfo) {
            GameLiveUploadManager.UploadManagerHolder.getInstance().notifyStatus(uploadInfo);
        }

        @Override
        public void onProgress(UploadInfo uploadInfo) {
            GameLiveUploadManager.UploadManagerHolder.getInstance().notifyProgress(uploadInfo);
        }
    };
    private Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable error) {
            new StringBuilder("uploadInfo fail: ").append(uploadInfo.getUploadId());
            UploadInfo.Status status;
            // An error after cancellation is reported as CANCELED rather than as a failure, and
            // the error is still kept.
            if (cancelled) {
                status = UploadInfo.Status.CANCELED;
                uploadInfo.error = error;
                uploadInfo.status = status;
                GameLiveUploadManager.UploadManagerHolder.getInstance().notifyStatus(uploadInfo);
                ThreadUtils.runOnUiThread(new CancelTaskRunnable(UploadWorker.this));
            } else {
                status = UploadInfo.Status.FAILED;
                // Error codes 66100 and 66101 map to FAILED_CONTENT_SHORT and FAILED_TITLE_LONG;
                // any other code or exception type stays FAILED.
                if (error instanceof KwaiException) {
                    int errorCode = ((KwaiException) error).mErrorCode;
                    switch (errorCode) {
                        case 66100:
                            status = UploadInfo.Status.FAILED_CONTENT_SHORT;
                            break;
                        case 66101:
                            status = UploadInfo.Status.FAILED_TITLE_LONG;
                            break;
                    }
                }
                uploadInfo.status = status;
                uploadInfo.error =error;
                GameLiveUploadManager.UploadManagerHolder.getInstance().notifyStatus(uploadInfo);
                ThreadUtils.runOnUiThread(new FailTaskRunnable(UploadWorker.this));
            }
        }
    };
    private Consumer<ApiResponse<UploadResult>> successConsumer = new Consumer<ApiResponse<UploadResult>>() {
        @Override
        public void accept(ApiResponse<UploadResult> response) {
            // Pushes 100 of 100 through the progress listener before COMPLETE is set, so listeners
            // get about 0.99 progress just before the status change.
            if (progressListener != null) {
                progressListener.onProgress(100, 100);
            }
            uploadInfo.status = UploadInfo.Status.COMPLETE;
            uploadInfo.result = response.data;
            GameLiveUploadManager.UploadManagerHolder.getInstance().notifyStatus(uploadInfo);
            ThreadUtils.runOnUiThread(new CompleteTaskRunnable(UploadWorker.this));
        }
    };
    private Disposable disposable;

    /**
     * Checked before starting, in each progress callback and on error, where it chooses between
     * CANCELED and FAILED.
     */
    boolean cancelled;

    public UploadWorker(UploadInfo uploadInfo) {
        this.uploadInfo = uploadInfo;
    }

    @Override
    public void run() {
        GameLiveUploadManager uploadManager = GameLiveUploadManager.UploadManagerHolder.getInstance();
        // Only a GameReviewUpload gets a task; the forwarding listener is passed in so picture
        // progress reaches the manager.
        uploadTask = uploadInfo instanceof GameReviewUpload ? new ImageUploadTask((GameReviewUpload) uploadInfo, listener) : null;

        // A worker cancelled before it starts reports CANCELED and returns before any upload is
        // subscribed.
        if (cancelled) {
            uploadInfo.status = UploadInfo.Status.CANCELED;
            uploadManager.notifyStatus(uploadInfo);
            return;
        }
        final long now = System.currentTimeMillis();
        lastUpdateTime = now;
        uploadInfo.startTime = now;
        uploadInfo.status = UploadInfo.Status.UPLOADING;
        uploadManager.notifyStatus(uploadInfo);
        progressListener = new UploadProgressListener() {
            @Override
            public boolean onProgress(int current, int total) {
                // Scales bytes to the range 0 to 0.99; e.g. 50 of 100 gives 0.495.
                float progress = current * 0.99f / total;
                if (!cancelled) {
                    uploadInfo.progress = progress;
                    // Changes under 0.01 are stored but not broadcast unless the value is exactly
                    // 0.99; e.g. from 0.495, 0.50 is skipped and 0.506 is sent.
                    if (Math.abs(lastProgress - progress) < 0.01f && Float.compare(progress, 0.99f) != 0) {
                        return cancelled;
                    }
                    lastProgress = progress;
                    GameLiveUploadManager.UploadManagerHolder.getInstance().notifyProgress(uploadInfo);
                }
                return cancelled;
            }
        };
        // Errors still left after retrying reach errorConsumer through doOnError; the error
        // consumer passed to subscribe is empty and only absorbs them.
        disposable = uploadTask.upload(uploadInfo)
                .retry(3, new Predicate<Throwable>() {
                    @Override
                    public final boolean test(Throwable throwable) {
                        // Allows up to three resubscriptions of the whole chain, only when the
                        // cause is a SocketTimeoutException and the device reports a network; each
                        // retry looks up picture ids in the cache again before uploading.
                        return throwable.getCause() instanceof SocketTimeoutException && NetworkUtil.isNetworkConnected(GifshowApplication.getAppContext());
                    }
                })
                .doOnError(errorConsumer)
                .subscribe(successConsumer, Functions.emptyConsumer());
    }

}
