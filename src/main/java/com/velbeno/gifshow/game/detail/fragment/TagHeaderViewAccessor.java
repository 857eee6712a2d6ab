/*
 * Exposes the view slot of a TagHeaderParams through the Accessor get/set pair, reading and
 * writing that field on the held params instance.
 */
package com.velbeno.gifshow.game.detail.fragment;

import android.view.View;

import com.smile.gifshow.annotation.provider.v2.Accessor;

final class TagHeaderViewAccessor extends Accessor {
  final GameDetailTagHeaderBinder binder;
  final GameDetailLiveFragment.TagHeaderParams params;

  TagHeaderViewAccessor(GameDetailTagHeaderBinder binder, GameDetailLiveFragment.TagHeaderParams params) {
    super();
    this.binder = binder;
    this.params = params;
  }

  @Override
  public final Object get() {
    return this.params.view;
  }

  @Override
  public final void set(Object value) {
    // A value that is not a View fails this cast, leaving params.view unchanged.
    View v = (View) value;
    this.params.view = v;
  }
}
