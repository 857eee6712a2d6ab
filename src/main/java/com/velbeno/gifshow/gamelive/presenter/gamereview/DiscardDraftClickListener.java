/*
 * Dialog button handler that throws the review draft away: it removes the cached copy of the
 * presenter's draft, then closes the screen with no review result.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import android.content.DialogInterface;

import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.model.QGameReview;

final class DiscardDraftClickListener implements DialogInterface.OnClickListener {
    private final GameReviewTitleBarPresenter presenter;

    DiscardDraftClickListener(GameReviewTitleBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GameReviewTitleBarPresenter gameReviewTitleBarPresenter = this.presenter;
        // The cache entry is removed before finishWithResult is called, so the removal still
        // happens even though the screen is closing.
        GameLiveUtils.removeReviewCache(gameReviewTitleBarPresenter.draft);
        gameReviewTitleBarPresenter.finishWithResult((QGameReview) null);
    }
}
