package com.velbeno.gifshow.game.detail.fragment;

import com.smile.gifshow.annotation.provider.v2.Accessor;

/**
 * Returns the params object itself. It is registered by type, not by name.
 */
final class TagParamsAccessor extends Accessor {
  final GameDetailLiveBinder2 binder;
  final GameDetailLiveFragment.TagHeaderParams params;

  TagParamsAccessor(GameDetailLiveBinder2 binder, GameDetailLiveFragment.TagHeaderParams params) {
    super();
    this.binder = binder;
    this.params = params;
  }

  @Override
  public final Object get() {
    return this.params;
  }
}
