/*
 * A Runnable that asks the presenter's game-name view to lay itself out again. It reads
 * mGameNameView when it runs, not when it is created.
 */
package com.velbeno.gifshow.game.detail.presenter;

final class GameReviewDetailGameInfoRefreshTask implements Runnable {
    private final GameReviewDetailGameInfoPresenter presenter;

    GameReviewDetailGameInfoRefreshTask(GameReviewDetailGameInfoPresenter gameReviewDetailGameInfoPresenter) {
        this.presenter = gameReviewDetailGameInfoPresenter;
    }

    @Override
    public final void run() {
        this.presenter.mGameNameView.requestLayout();
    }
}
