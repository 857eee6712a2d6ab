/*
 * Chooses, for one picture, between reusing a cached picture id and uploading the file. A
 * non-empty id becomes a successful response built locally, and that picture's slot in the task's
 * per-file progress is marked as fully sent. An empty string leads to a multipart "picture" part
 * posted with the picture's token, with bytes reported through a PartProgressListener for the same
 * index and the reply unwrapped by ResponseMapper.
 */
package com.velbeno.gifshow.gamelive.upload;

import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.api.response.PicUploadResponse;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.multipart.MultipartParts;
import com.velbeno.utility.StringUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;

final class CachedPictureFunction implements Function<String, Observable<PicUploadResponse>> {
    private final ImageUploadTask task;
    private final Integer index;
    private final File file;
    private final String token;

    CachedPictureFunction(ImageUploadTask task, Integer index, File file, String token) {
        this.task = task;
        this.index = index;
        this.file = file;
        this.token = token;
    }

    @Override
    public final Observable<PicUploadResponse> apply(String md5) {
        Observable<PicUploadResponse> uploadObservable;
        if (!StringUtils.isEmpty(md5)) {
            PicUploadResponse response = new PicUploadResponse();
            response.mPicId = md5;
            response.mResult = 1;
            // Only the fileProgress slot changes here; uploadedBytes and review.progress pick it
            // up the next time updateProgress sums the slots.
            task.fileProgress.set(index, file.length());
            uploadObservable = Observable.just(response);
        } else {
            long size = file.length();
            uploadObservable = GameLiveServices.reviewApi()
                    .uploadReviewPic(
                            token, MultipartParts.createFilePartWithListener("picture", file, new PartProgressListener(task, index)))
                    .map(new ResponseMapper<PicUploadResponse>());
        }
        return uploadObservable;
    }
}
