/*
 * Exposes the listener slot of a TagHeaderParams through the Accessor get/set pair, so a
 * TagListener stored here is read back from the same params field.
 */
package com.velbeno.gifshow.game.detail.fragment;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.velbeno.gifshow.game.detail.presenter.GameDetailLiveTagPresenter;

final class TagListenerAccessor extends Accessor {
  final GameDetailTagHeaderBinder binder;
  final GameDetailLiveFragment.TagHeaderParams params;

  TagListenerAccessor(GameDetailTagHeaderBinder binder, GameDetailLiveFragment.TagHeaderParams params) {
    super();
    this.binder = binder;
    this.params = params;
  }

  @Override
  public final Object get() {
    return this.params.listener;
  }

  @Override
  public final void set(Object value) {
    // Anything other than a TagListener throws ClassCastException here, and the previous listener
    // stays in place.
    GameDetailLiveTagPresenter.TagListener v = (GameDetailLiveTagPresenter.TagListener) value;
    this.params.listener = v;
  }
}
