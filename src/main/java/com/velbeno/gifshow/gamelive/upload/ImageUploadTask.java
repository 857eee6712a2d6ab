/*
 * Turns a review upload into one observable that uploads its pictures and then publishes the
 * review. With pictures, it indexes them 0 to n-1, merges their uploads or cached ids with flatMap
 * through PictureUploadFunction, waits for all n results with buffer, and builds the payload in
 * ReviewAssembleFunction; ReviewSubmitFunction then sends it. Per-file byte counts feed
 * updateProgress, which turns their sum into review.progress for the listener.
 */
package com.velbeno.gifshow.gamelive.upload;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.gamelive.api.response.PicUploadResponse;
import com.velbeno.gifshow.util.BitmapUtil;
import com.velbeno.utility.Md5Utils;
import com.velbeno.utility.Size;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ImageUploadTask implements UploadTask {

    volatile boolean cancelled;
    /**
     * Sum of all picture file sizes, reset and recomputed on each upload that has pictures; the
     * progress denominator.
     */
    volatile long totalBytes;
    volatile long uploadedBytes;
    /**
     * One slot per picture index holding bytes sent so far; it must be filled with zeros before
     * any slot is set by index.
     */
    List<Long> fileProgress = new ArrayList<>();

    GameReviewUpload review;
    UploadListener listener;

    @Override
    public final Observable upload(UploadInfo uploadInfo) {
        GameReviewUpload gameReview = (GameReviewUpload) uploadInfo;
        int pictureCount = review.pictures.size();
        Observable payloadObservable;
        // With no pictures the text is sent unchanged as content, and the pictures list
        // serialises as an empty JSON array.
        if (pictureCount == 0) {
            ReviewPayload payload = new ReviewPayload();
            payload.pictures = new ArrayList<>();
            payload.content = review.content;
            payloadObservable = Observable.just(payload);
        } else {
            fileProgress.clear();
            totalBytes = 0;
            for (GameReviewUpload.PictureItem item : review.pictures) {
                totalBytes += new File(item.path).length();
                fileProgress.add(0L);
            }
            payloadObservable = Observable.range(0, pictureCount)
                    .flatMap(new PictureUploadFunction(this))
                    .buffer(pictureCount)
                    .flatMap(new ReviewAssembleFunction(this));
        }
        return payloadObservable.flatMap(new ReviewSubmitFunction(gameReview));
    }

    public ImageUploadTask(GameReviewUpload review, UploadListener listener) {
        this.review = review;
        this.listener = listener;
    }

    final ObservableSource<PictureUploadState> onPictureUploaded(GameReviewUpload.PictureItem item, Integer index, File file, PicUploadResponse response) {
        PictureUploadState uploadState = new PictureUploadState();
        Size imageSize = BitmapUtil.readImageSize(item.path);
        response.mWidth = imageSize.width;
        response.mHeight = imageSize.height;
        response.mPath = item.path;
        uploadState.response = response;
        uploadState.index = index;
        // Stores the returned id under the file's cache key with the current time plus 31536000000
        // ms, so PictureUploadFunction can reuse it for the same path and size.
        CacheManager.getInstance().put(buildCacheKey(file), response.mPicId, String.class, System.currentTimeMillis() + 31536000000L);
        return Observable.just(uploadState);
    }

    static String buildCacheKey(File file) {
        // Combines the MD5 of the absolute path with the byte length, e.g. review_pic_<md5>_2048,
        // so a file at the same path with a new size gets a new key.
        return "review_pic_" + Md5Utils.md5(file.getAbsolutePath().getBytes())+ "_" + file.length();
    }

    /**
     * Called by PartProgressListener with one picture's bytes written so far and returns the
     * cancelled flag. Example: totalBytes 1000 and slots [300, 200] give 500 uploaded and progress
     * 0.5.
     */
    final boolean updateProgress(int index, int uploadedBytes) {
        if (cancelled) {
            return true;
        }
        fileProgress.set(index, (long) uploadedBytes);
        long total = 0;
        for (Long fileBytes : fileProgress) {
            total += fileBytes;
        }
        this.uploadedBytes = total;
        // A totalBytes of 0 or less divides by 1 instead, and the result is capped at 1.
        review.progress = Math.min(total / (totalBytes <= 0 ? 1.0f : (float) totalBytes), 1);
        if (cancelled || review.status == UploadInfo.Status.COMPLETE) {
            return cancelled;
        }
        if (listener != null) {
            listener.onProgress(review);
        }
        return cancelled;
    }

    public static final class ReviewPayload {
        List<PictureJson> pictures;
        String content;
    }

    public static final class PictureJson {
        @SerializedName("key")
        public String key;
        @SerializedName("w")
        public int width;
        @SerializedName("h")
        public int height;
    }

    final class PictureUploadState {
        PicUploadResponse response;
        int index;

    }


}
