/*
 * Upload result that adds the created game review, read from "review", to the fields of
 * UploadResult.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.gamelive.upload.UploadResult;

public final class GameReviewUploadResponse extends UploadResult {

    @SerializedName("review")
    public QGameReview mReview;
}
