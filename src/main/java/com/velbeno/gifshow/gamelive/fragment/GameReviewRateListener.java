/*
 * When the rating bar reports a change, this logs a "rate" review-publish event. It takes the game
 * id, kind and score from the dialog's reviewRef.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.velbeno.gifshow.gamelive.widget2.GameSimpleRatingBar;

final class GameReviewRateListener implements GameSimpleRatingBar.OnRatingChangeListener {
    private final GameReviewRateDialog dialog;

    GameReviewRateListener(GameReviewRateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRatingChanged() {
        final GameReviewRateDialog _gameReviewRateDialog = dialog;
        // Title, text and review id are passed as empty strings with zero pictures.
        // reviewRef.get() is read three times and must be non-null each time.
        GameZoneLogger.logGameReviewPublish("rate", _gameReviewRateDialog.reviewRef.get().gameId, "", "", 0, "", _gameReviewRateDialog.reviewRef.get().kind, _gameReviewRateDialog.reviewRef.get().score);
    }
}
