/*
 * Consumer of page-visibility values. It logs a hot-game card show using the presenter's game info
 * only when the emitted value is Boolean true.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;

import io.reactivex.functions.Consumer;

final class GameHotDiscussRefreshConsumer implements Consumer {
  private final GameHotDiscussItemPresenter presenter;

  GameHotDiscussRefreshConsumer(GameHotDiscussItemPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object obj) {
    // The value is cast and unboxed. A null or non-Boolean item throws here instead of being
    // skipped.
    if ((Boolean) obj) {
      GameZoneLogger.showHotGameCard(presenter.getGameInfo());
    }
  }
}
