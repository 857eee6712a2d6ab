package com.velbeno.gifshow.gamelive.fragment;

import com.velbeno.gifshow.gamelive.api.response.GameScoreResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Falls back to a response with a score of -1 when the request fails.
 */
final class ErrorFallbackFunction implements Function {
    private final GameReviewEditFragment fragment;

    ErrorFallbackFunction(GameReviewEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object input) {
        // Every error, timeouts included, yields the same single response, and the error itself is
        // dropped.
        GameScoreResponse response = new GameScoreResponse();
        response.mScore = -1;
        return Observable.just(response);
    }
}
