/*
 * Given a review, requests the game's latest score and merges the response into the review through
 * applyReviewResponse.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.model.GameReview;
import com.velbeno.retrofit.function.ResponseFunction;

import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

final class ReviewFetchFunction implements Function {
    private final GameReviewEditFragment fragment;
    private final String gameId;

    ReviewFetchFunction(GameReviewEditFragment fragment, String gameId) {
        this.fragment = fragment;
        this.gameId = gameId;
    }

    @Override
    public final Object apply(Object input) {
        GameReviewEditFragment fragment = this.fragment;
        String gameId = this.gameId;
        GameReview review = (GameReview) input;
        // The request is abandoned after 2 seconds; that timeout or any other error, including one
        // raised while mapping the response, is replaced by ErrorFallbackFunction's response with
        // score -1, so a failure reaches applyReviewResponse as that score instead of as an error.
        return GameLiveServices.liveService().fetchLatestGameScore(gameId)
                .timeout(2, TimeUnit.SECONDS)
                .map(new ResponseFunction<>())
                .onErrorResumeNext(new ErrorFallbackFunction(fragment))
                .flatMap(response -> GameReviewEditFragment.applyReviewResponse(
                        review,
                        (com.velbeno.gifshow.gamelive.api.response.GameScoreResponse) response));
    }
}
