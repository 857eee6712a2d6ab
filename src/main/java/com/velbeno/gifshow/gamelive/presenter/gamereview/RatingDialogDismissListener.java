/*
 * When the rating dialog is dismissed, the history rating bar is reset to the score of the stored
 * draft.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import android.content.DialogInterface;
import android.view.View;

final class RatingDialogDismissListener implements DialogInterface.OnDismissListener {
    private final GameReviewRatingPresenter presenter;

    RatingDialogDismissListener(GameReviewRatingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        GameReviewRatingPresenter gameReviewRatingPresenter = this.presenter;
        // Runs only when the history container is visible and the holder contains a review.
        // reviewHolder must already be injected, because get is called on it directly.
        if (gameReviewRatingPresenter.mRateHistoryContainer.getVisibility() == View.VISIBLE && gameReviewRatingPresenter.reviewHolder.get() != null) {
            gameReviewRatingPresenter.mRateBarHistory.setRating(gameReviewRatingPresenter.reviewHolder.get().score);
        }
    }
}
