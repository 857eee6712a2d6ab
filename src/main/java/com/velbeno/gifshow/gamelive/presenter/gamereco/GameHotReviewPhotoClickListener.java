/*
 * Photo-click callback for ReviewPhotoAdapter that only logs a review action. It passes the
 * presenter model's data and the fixed label "gameReviewDetail_Picture" to GameZoneLogger.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import com.velbeno.gifshow.gamelive.adapter.ReviewPhotoAdapter;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;

final class GameHotReviewPhotoClickListener implements ReviewPhotoAdapter.OnPhotoClickListener {
  private final GameHotReviewItemPresenter.ReviewPhotoPresenter presenter;

  GameHotReviewPhotoClickListener(GameHotReviewItemPresenter.ReviewPhotoPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick() {
    GameZoneLogger.logGameReviewActionClick(presenter.model.data, "gameReviewDetail_Picture");
  }
}
