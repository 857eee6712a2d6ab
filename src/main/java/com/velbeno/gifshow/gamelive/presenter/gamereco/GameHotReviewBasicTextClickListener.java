/*
 * Click listener for the review's text area. It calls the presenter's shared click handler with
 * the source tag "text".
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import android.view.View;

final class GameHotReviewBasicTextClickListener implements View.OnClickListener {
  private final GameHotReviewItemPresenter.ReviewBasicInfoPresenter presenter;

  GameHotReviewBasicTextClickListener(GameHotReviewItemPresenter.ReviewBasicInfoPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View view) {
    presenter.handleClick("text");
  }
}
