/*
 * Click listener that opens the game live page through the presenter, passing "name" to identify
 * where the tap came from.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import android.view.View;

final class GameHotDiscussNameClickListener implements View.OnClickListener {
  private final GameHotDiscussItemPresenter presenter;

  GameHotDiscussNameClickListener(GameHotDiscussItemPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View view) {
    presenter.openGameLive("name");
  }
}
