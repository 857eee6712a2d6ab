/*
 * Runnable that requests a fresh layout pass on the presenter's game-name view. The view must
 * already be bound when it runs.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

final class RecommendGameCardBasicLayoutRunner implements Runnable {
    private final RecommendGameCardBasicPresenter presenter;

    RecommendGameCardBasicLayoutRunner(RecommendGameCardBasicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.mGameNameView.requestLayout();
    }
}
