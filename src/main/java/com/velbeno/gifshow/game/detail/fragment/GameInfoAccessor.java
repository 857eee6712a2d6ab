/*
 * Exposes the gameInfo slot of a TagHeaderParams through the Accessor get/set pair, reading and
 * writing the field on the held params instance directly.
 */
package com.velbeno.gifshow.game.detail.fragment;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

final class GameInfoAccessor extends Accessor {
  final GameDetailTagHeaderBinder binder;
  final GameDetailLiveFragment.TagHeaderParams params;

  GameInfoAccessor(GameDetailTagHeaderBinder binder, GameDetailLiveFragment.TagHeaderParams params) {
    super();
    this.binder = binder;
    this.params = params;
  }

  @Override
  public final Object get() {
    return this.params.gameInfo;
  }

  @Override
  public final void set(Object value) {
    // The cast makes a non-QGameInfo value throw ClassCastException before params is touched.
    QGameInfo v = (QGameInfo) value;
    this.params.gameInfo = v;
  }
}
