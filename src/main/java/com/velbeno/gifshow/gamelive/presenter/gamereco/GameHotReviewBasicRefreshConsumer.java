/*
 * Consumer that logs an excellent-post card show for the presenter's review. Only a Boolean true
 * value triggers the log. False is ignored, and null or a non-Boolean value fails at the cast.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;

import io.reactivex.functions.Consumer;

final class GameHotReviewBasicRefreshConsumer implements Consumer {
  private final GameHotReviewItemPresenter.ReviewBasicInfoPresenter presenter;

  GameHotReviewBasicRefreshConsumer(GameHotReviewItemPresenter.ReviewBasicInfoPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object obj) {
    if ((Boolean) obj) {
      GameZoneLogger.showExcellentPostCard(presenter.getReview());
    }
  }
}
