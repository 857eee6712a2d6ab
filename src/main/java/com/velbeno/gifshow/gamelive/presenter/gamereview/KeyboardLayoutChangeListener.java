/*
 * Watches a view's layout changes to tell when the soft keyboard opens or closes, using the change
 * in the view's bottom padding since the last call. It reports the result to the keyboard
 * presenter through updateEmotionPanel. The first time the keyboard is seen, it also records the
 * keyboard's height, which EmotionButtonClickListener uses to size the emoji panel.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import android.view.View;

final class KeyboardLayoutChangeListener implements View.OnLayoutChangeListener {
    private final GameReviewKeyboardPresenter presenter;

    KeyboardLayoutChangeListener(GameReviewKeyboardPresenter presenter) {
        this.presenter = presenter;
    }

    // Detects the soft keyboard showing or hiding from changes of the bottom padding.
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        GameReviewKeyboardPresenter gameReviewKeyboardPresenter = this.presenter;
        // This is the opening case. The padding must have grown by more than keyboardThreshold,
        // the view must be visible with nonzero height and an unchanged right edge, and
        // emotionsShown must be false. Example: with a threshold of 100 and padding going from 0
        // to 700, the rise is 700, so the update runs with true.
        if (gameReviewKeyboardPresenter.keyboardThreshold < view.getPaddingBottom() - gameReviewKeyboardPresenter.lastKeyboardHeight && view.getHeight() > 0 && right == oldRight && view.getVisibility() == View.VISIBLE && !gameReviewKeyboardPresenter.emotionsShown) {
            gameReviewKeyboardPresenter.updateEmotionPanel(true);
            // The height is recorded only while the panel is GONE and no height is stored yet;
            // later openings keep the first measured value.
            if (gameReviewKeyboardPresenter.mEmotions.getVisibility() == View.GONE && gameReviewKeyboardPresenter.keyboardHeight == 0) {
                gameReviewKeyboardPresenter.keyboardHeight = view.getPaddingBottom() - gameReviewKeyboardPresenter.lastKeyboardHeight;
            }
        } else if (gameReviewKeyboardPresenter.lastKeyboardHeight - view.getPaddingBottom() > gameReviewKeyboardPresenter.keyboardThreshold && right == oldRight && view.getVisibility() == View.VISIBLE && view.getHeight() > 0 && gameReviewKeyboardPresenter.emotionsShown && gameReviewKeyboardPresenter.mEmotions.getVisibility() == View.GONE) {
            gameReviewKeyboardPresenter.updateEmotionPanel(false);
        }
        // The padding is stored on every call, matched or not, so each comparison is against the
        // previous layout.
        gameReviewKeyboardPresenter.lastKeyboardHeight = view.getPaddingBottom();
    }
}
