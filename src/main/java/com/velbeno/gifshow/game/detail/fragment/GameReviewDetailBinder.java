/*
 * Exposes a GameReviewDetailFragment.Config to an AccessorRegistry: its showEditor flag under the
 * name SHOW_EDITOR, read and written on the config itself, and the config object under its type.
 * resolve() must run before bindInto so the delegate exists.
 */
package com.velbeno.gifshow.game.detail.fragment;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.smile.gifshow.annotation.provider.v2.Binder2;

public final class GameReviewDetailBinder implements Binder2 {
  private Binder2 delegate;

  @Override
  public final void bindInto(final AccessorRegistry registry, Object target) {
    final GameReviewDetailFragment.Config config = (GameReviewDetailFragment.Config) target;
    this.delegate.resolve().bindInto(registry, config);
    registry.putByName("SHOW_EDITOR", new Accessor() {
      @Override
      public final Object get() {
        return config.showEditor;
      }

      @Override
      public final void set(Object value) {
        Boolean show = (Boolean) value;
        config.showEditor = show;
      }
    });
    // If putByType throws IllegalArgumentException it is ignored, and SHOW_EDITOR stays
    // registered.
    try {
      registry.putByType(GameReviewDetailFragment.Config.class, new Accessor() {
        @Override
        public final Object get() {
          return config;
        }
      });
    } catch(IllegalArgumentException e) {
    }
  }

  @Override
  public final Binder2<GameReviewDetailFragment.Config> resolve() {
    // Looks up the delegate once and returns this binder.
    if (this.delegate == null) {
      this.delegate = BinderRegistry.findOrEmpty(GameReviewDetailFragment.Config.class);
    }
    return this;
  }

  @Override
  public final AccessorRegistry toRegistry(Object target) {
    return Bindings.bind(this, target);
  }
}
