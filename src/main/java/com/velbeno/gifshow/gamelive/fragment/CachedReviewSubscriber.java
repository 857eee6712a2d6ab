/*
 * Emits the review to edit for one game: the copy cached under that game's key if there is one,
 * otherwise a fresh review from createReview, with its kind taken from the fragment's source field
 * in either case.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.model.GameReview;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class CachedReviewSubscriber implements ObservableOnSubscribe<GameReview> {
    private final GameReviewEditFragment fragment;
    private final String gameId;

    CachedReviewSubscriber(GameReviewEditFragment fragment, String gameId) {
        this.fragment = fragment;
        this.gameId = gameId;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        GameReviewEditFragment fragment = this.fragment;
        String gameId = this.gameId;
        GameReview review = (GameReview) CacheManager.getInstance()
                .get(GameLiveUtils.buildReviewCacheKey(gameId), GameReview.class);
        // A cached review comes back unpinned; a freshly created one is left as createReview built
        // it.
        if (review != null) {
            review.pinned = false;
        }
        if (review == null) {
            review = GameReviewEditFragment.createReview(gameId);
        }
        review.kind = fragment.source;
        emitter.onNext(review);
    }
}
