package com.velbeno.gifshow.game.detail.presenter;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.page.router.ActivityResultCallback;

/**
 * Calls onClickFollow again when the started activity returns with RESULT_OK, ignoring request code
 * and data.
 */
final class GameReviewDetailFollowResultListener implements ActivityResultCallback {
    private final GameReviewDetailActionBarPresenter presenter;

    GameReviewDetailFollowResultListener(GameReviewDetailActionBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            this.presenter.onClickFollow();
        }
    }
}
