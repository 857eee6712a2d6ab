/*
 * Builds the review payload once all picture results have arrived. It sorts them back into picture
 * order, turns each response into a PictureJson with id, width and height, and maps each local
 * path to its id so the text can be rewritten.
 */
package com.velbeno.gifshow.gamelive.upload;

import com.velbeno.gifshow.gamelive.HtmlImageUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ReviewAssembleFunction implements Function<List<ImageUploadTask.PictureUploadState>, Observable<ImageUploadTask.ReviewPayload>> {
    private final ImageUploadTask task;

    ReviewAssembleFunction(ImageUploadTask task) {
        this.task = task;
    }

    @Override
    public final Observable<ImageUploadTask.ReviewPayload> apply(List<ImageUploadTask.PictureUploadState> uploadStates) {
        ImageUploadTask.ReviewPayload payload = new ImageUploadTask.ReviewPayload();
        // The flatMap upstream can deliver results out of order, e.g. index 1 before 0; sorting
        // restores the order of review.pictures.
        Collections.sort(uploadStates, PictureOrderComparator.INSTANCE);
        List<ImageUploadTask.PictureJson> pictureJsons = new ArrayList<>();
        Map<String, String> idMap = new LinkedHashMap<>();
        for (ImageUploadTask.PictureUploadState uploadState : uploadStates) {
            ImageUploadTask.PictureJson json = new ImageUploadTask.PictureJson();
            json.key = uploadState.response.mPicId;
            json.width = uploadState.response.mWidth;
            json.height = uploadState.response.mHeight;
            // If the same path appears twice, the map keeps the path's first position but holds
            // the later picture's id.
            idMap.put(uploadState.response.mPath, json.key);
            pictureJsons.add(json);
        }
        payload.pictures = pictureJsons;
        // The text passes through HtmlImageUtils.replaceImageTags with the path-to-id map, and
        // the result becomes the payload content.
        payload.content = HtmlImageUtils.replaceImageTags(task.review.content, idMap);
        return Observable.just(payload);
    }

}
