/*
 * Sends the assembled review as the last step of ImageUploadTask.upload, combining the upload's
 * own fields with the payload's content and pictures.
 */
package com.velbeno.gifshow.gamelive.upload;

import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

final class ReviewSubmitFunction implements Function<ImageUploadTask.ReviewPayload, ObservableSource> {
    private final GameReviewUpload review;

    ReviewSubmitFunction(GameReviewUpload review) {
        this.review = review;
    }

    /**
     * The pictures list is turned into a JSON string with ApiGsonConfig.typeAdaptedGson, so each
     * entry carries key, w and h as given by SerializedName; an empty list gives [].
     */
    @Override
    public final ObservableSource apply(ImageUploadTask.ReviewPayload payload) {
        // Argument order must match publishReview: gameId, caption, assembled content, score,
        // pictures JSON, source (kind).
        return GameLiveServices.reviewApi().publishReview(
                review.gameId,
                review.title,
                payload.content,
                review.score,
                ApiGsonConfig.typeAdaptedGson.toJson(payload.pictures),
                review.kind);
    }
}
