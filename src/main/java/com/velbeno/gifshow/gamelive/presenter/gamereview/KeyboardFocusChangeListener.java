/*
 * Shows the photo icon while the watched editor has focus and hides it when focus leaves. The
 * emotion button is unchecked on every focus change.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import android.view.View;

final class KeyboardFocusChangeListener implements View.OnFocusChangeListener {
    private final GameReviewKeyboardPresenter presenter;

    KeyboardFocusChangeListener(GameReviewKeyboardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        GameReviewKeyboardPresenter gameReviewKeyboardPresenter = this.presenter;
        if (z) {
            gameReviewKeyboardPresenter.mPhotoIcon.setVisibility(View.VISIBLE);
        } else {
            gameReviewKeyboardPresenter.mPhotoIcon.setVisibility(View.GONE);
        }
        // The button is unchecked on both gaining and losing focus, so it never stays checked
        // after focus moves.
        gameReviewKeyboardPresenter.mEmotionButton.setChecked(false);
    }
}
