/*
 * Click listener for the whole review card. It calls the presenter's shared click handler with the
 * source tag "card".
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import android.view.View;

final class GameHotReviewBasicCardClickListener implements View.OnClickListener {
  private final GameHotReviewItemPresenter.ReviewBasicInfoPresenter presenter;

  GameHotReviewBasicCardClickListener(GameHotReviewItemPresenter.ReviewBasicInfoPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View view) {
    presenter.handleClick("card");
  }
}
