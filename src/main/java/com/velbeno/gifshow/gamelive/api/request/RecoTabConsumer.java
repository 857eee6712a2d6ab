/*
 * On refresh responses of GameRecoTabList, stores mTodayRecoModel in firstTab and mBannerModel in
 * secondTab, replacing what the previous refresh set.
 */
package com.velbeno.gifshow.gamelive.api.request;

import com.velbeno.gifshow.gamelive.api.response.GameRecoResponse;

import io.reactivex.functions.Consumer;

final class RecoTabConsumer
        implements Consumer {
  private final GameRecoTabList owner;

  RecoTabConsumer(GameRecoTabList gameRecoTabList) {
    this.owner = gameRecoTabList;
  }

  @Override
  public final void accept(Object obj) {
    final GameRecoTabList owner = this.owner;
    GameRecoResponse gameRecoResponse = (GameRecoResponse) obj;
    owner.firstTab = gameRecoResponse.mTodayRecoModel;
    owner.secondTab = gameRecoResponse.mBannerModel;
  }

}
