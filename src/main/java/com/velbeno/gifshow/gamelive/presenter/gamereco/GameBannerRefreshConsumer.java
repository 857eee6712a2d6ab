/*
 * Each item emitted to this consumer logs one banner-card show event, using the presenter model's
 * id, campaign name and position. The emitted value itself is ignored.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;

import io.reactivex.functions.Consumer;

final class GameBannerRefreshConsumer implements Consumer {
  private final GameBannerPresenter presenter;

  GameBannerRefreshConsumer(GameBannerPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object obj) {
    GameZoneLogger.showBannerCard(presenter.model.bannerId, presenter.model.campaignName, presenter.model.getPosition());
  }
}
