/*
 * Dialog button handler that saves the presenter's draft to the cache under a key built from its
 * game id, then closes the screen with no result.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import android.content.DialogInterface;

import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.model.GameReview;
import com.velbeno.gifshow.gamelive.model.QGameReview;

final class SaveDraftClickListener implements DialogInterface.OnClickListener {
    private final GameReviewTitleBarPresenter presenter;

    SaveDraftClickListener(GameReviewTitleBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GameReviewTitleBarPresenter gameReviewTitleBarPresenter = this.presenter;
        // draft must be set, because its gameId is read to build the key. The expiry is an
        // absolute time: now plus 365 × 86,400,000 = 31,536,000,000 ms.
        GameReview gameReview = gameReviewTitleBarPresenter.draft;
        // keep the draft cached for one year
        CacheManager.getInstance().put(GameLiveUtils.buildReviewCacheKey(gameReview.gameId), gameReview, GameReview.class, System.currentTimeMillis() + 31536000000L);
        gameReviewTitleBarPresenter.finishWithResult((QGameReview) null);
    }
}
