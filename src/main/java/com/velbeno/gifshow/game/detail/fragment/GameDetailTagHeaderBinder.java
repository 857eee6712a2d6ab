/*
 * Publishes one GameDetailLiveFragment.TagHeaderParams object into an AccessorRegistry under four
 * string names and under its own class. It first applies whatever binder BinderRegistry holds for
 * that params class. resolve() looks that binder up once and returns this binder, so callers chain
 * resolve() and then bindInto. toRegistry hands the whole job to Bindings.bind.
 */
package com.velbeno.gifshow.game.detail.fragment;

import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;

public final class GameDetailTagHeaderBinder implements Binder2 {
  /**
   * Holds whatever BinderRegistry.findOrEmpty returned for TagHeaderParams; it is set once and
   * reused on every later bind.
   */
  private Binder2 provider;

  @Override
  public final void bindInto(AccessorRegistry registry, Object target) {
    // Any other target type fails this cast with ClassCastException before anything is put into
    // the registry.
    GameDetailLiveFragment.TagHeaderParams params = (GameDetailLiveFragment.TagHeaderParams) target;
    // Needs resolve() to have run first, because provider is only set there. The provider's
    // bindings are applied before the named entries below.
    this.provider.resolve().bindInto(registry, params);
    // Each accessor is built from this binder and the same params object, so all four names refer
    // to one params instance.
    registry.putByName("GAME_DETAIL_LIVE_GAME_INFO", new GameInfoAccessor(this, params));
    registry.putByName("GAME_DETAIL_LIVE_TAG_HEADER_VIEW", new TagHeaderViewAccessor(this, params));
    registry.putByName("GAME_DETAIL_LIVE_TAG_LIST", new TagListAccessor(this, params));
    registry.putByName("GAME_DETAIL_LIVE_TAG_LISTENER", new TagListenerAccessor(this, params));
    try {
      registry.putByType(GameDetailLiveFragment.TagHeaderParams.class, new TagParamsAccessor(this, params));
    }
    catch (IllegalArgumentException e){
      // A type accessor that cannot be registered is skipped.
    }

  }

  @Override
  public final Binder2<GameDetailLiveFragment.TagHeaderParams> resolve() {
    if(this.provider == null) {
      this.provider = BinderRegistry.findOrEmpty(GameDetailLiveFragment.TagHeaderParams.class);
    }

    return this;
  }

  @Override
  public final AccessorRegistry toRegistry(Object target) {
    return Bindings.bind(this, target);
  }
}
