/*
 * Exposes the tags slot of a TagHeaderParams through the Accessor get/set pair, reading and
 * writing that field on the held params instance.
 */
package com.velbeno.gifshow.game.detail.fragment;

import com.smile.gifshow.annotation.provider.v2.Accessor;

import java.util.List;

final class TagListAccessor extends Accessor {
  final GameDetailTagHeaderBinder binder;
  final GameDetailLiveFragment.TagHeaderParams params;

  TagListAccessor(GameDetailTagHeaderBinder binder, GameDetailLiveFragment.TagHeaderParams params) {
    super();
    this.binder = binder;
    this.params = params;
  }

  @Override
  public final Object get() {
    return this.params.tags;
  }

  @Override
  public final void set(Object value) {
    // The raw List cast checks only the container type; element types are not checked here.
    List v = (List) value;
    this.params.tags = v;
  }
}
