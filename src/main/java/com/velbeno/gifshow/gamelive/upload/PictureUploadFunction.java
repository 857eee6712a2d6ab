/*
 * Maps one picture index to an observable of its upload state. It looks up a cached picture id for
 * the file and lets CachedPictureFunction either reuse it or upload the file. The response then
 * goes to ImageUploadTask.onPictureUploaded, which adds the image size and path and writes the
 * cache.
 */
package com.velbeno.gifshow.gamelive.upload;

import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.gamelive.api.response.PicUploadResponse;
import com.velbeno.utility.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;

final class PictureUploadFunction implements Function<Integer, Observable<ImageUploadTask.PictureUploadState>> {
    private final ImageUploadTask task;

    PictureUploadFunction(ImageUploadTask task) {
        this.task = task;
    }

    @Override
    public final Observable<ImageUploadTask.PictureUploadState> apply(final Integer index) {
        final GameReviewUpload.PictureItem item = task.review.pictures.get(index);
        final File file = new File(item.path);
        final String token = item.token;
        // Reuse the picture id cached for this file, if any, instead of uploading it again
        final String md5 = StringUtils.emptyIfNull((String) CacheManager.getInstance().get(ImageUploadTask.buildCacheKey(file), String.class));
        // Observable.just emits one value, so switchMap runs CachedPictureFunction once for this
        // index.
        return Observable.just(md5)
                .switchMap(new CachedPictureFunction(task, index, file, token))
                .flatMap(new Function<PicUploadResponse, ObservableSource<ImageUploadTask.PictureUploadState>>() {
                    @Override
                    public final ObservableSource<ImageUploadTask.PictureUploadState> apply(PicUploadResponse response) {
                        // Runs for cached and freshly uploaded ids alike, so the cache entry is
                        // written again either way.
                        return task.onPictureUploaded(item, index, file, response);
                    }
                });
    }
}
