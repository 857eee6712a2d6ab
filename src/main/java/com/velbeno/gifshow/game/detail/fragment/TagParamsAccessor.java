/*
 * Returns the whole TagHeaderParams object rather than one field, so a reader sees every later
 * write made through accessors that share that instance.
 */
package com.velbeno.gifshow.game.detail.fragment;

import com.smile.gifshow.annotation.provider.v2.Accessor;

final class TagParamsAccessor extends Accessor {
  final GameDetailTagHeaderBinder binder;
  final GameDetailLiveFragment.TagHeaderParams params;

  TagParamsAccessor(GameDetailTagHeaderBinder binder, GameDetailLiveFragment.TagHeaderParams params) {
    super();
    this.binder = binder;
    this.params = params;
  }

  @Override
  public final Object get() {
    return this.params;
  }
}
