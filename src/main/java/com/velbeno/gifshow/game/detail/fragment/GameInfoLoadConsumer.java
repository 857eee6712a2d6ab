/*
 * Success handler for the game info fetch: it binds the mApp game info from the response into the
 * fragment, replacing the copy taken from the arguments.
 */
package com.velbeno.gifshow.game.detail.fragment;

import com.velbeno.gifshow.gamelive.api.response.GameInfoResponse;

import io.reactivex.functions.Consumer;

final class GameInfoLoadConsumer implements Consumer {
  private final GameInfoFragment fragment;

  GameInfoLoadConsumer(GameInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object p1) {
    GameInfoResponse response = (GameInfoResponse) p1;
    fragment.bindGameInfo(response.mApp);
  }
}
