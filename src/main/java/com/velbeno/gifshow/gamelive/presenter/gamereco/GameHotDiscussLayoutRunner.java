/*
 * Runnable that asks the presenter's game-name view to lay out again. That view must be bound when
 * run() executes.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

final class GameHotDiscussLayoutRunner implements Runnable {
  private final GameHotDiscussItemPresenter presenter;

  GameHotDiscussLayoutRunner(GameHotDiscussItemPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void run() {
    presenter.mGameNameView.requestLayout();
  }
}
