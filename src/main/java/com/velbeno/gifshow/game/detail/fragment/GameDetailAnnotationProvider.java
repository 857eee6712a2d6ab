/*
 * Exposes the fields of a GameInfoFragment.Config to an AccessorRegistry, keyed by type. bindInto
 * first lets the binder found for the Config class register its own entries. It then adds
 * read-write accessors for the adapter field under EventDispatcher, for visibleSubject under
 * Subject, and a read-only accessor for the config itself. These accessors read and write the live
 * config object, so a later write through the registry changes that config. resolve must run
 * before bindInto, because resolve is what fills delegate.
 */
package com.velbeno.gifshow.game.detail.fragment;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.game.detail.event.EventDispatcher;

public final class GameDetailAnnotationProvider implements Binder2 {
  private Binder2 delegate;

  @Override
  public final void bindInto(final AccessorRegistry registry, final Object o) {
    final GameInfoFragment.Config config = (GameInfoFragment.Config) o;
    delegate.resolve().bindInto(registry, config);
    registry.putByType(EventDispatcher.class, new Accessor() {
      public final Object get() {
        return config.adapter;
      }

      public final void set(Object val) {
        EventDispatcher t = (EventDispatcher) val;
        config.adapter = t;
      }
    });
    registry.putByType(io.reactivex.subjects.Subject.class, new Accessor() {
      public final Object get() {
        return config.visibleSubject;
      }

      public final void set(Object val) {
        io.reactivex.subjects.Subject t = (io.reactivex.subjects.Subject) val;
        config.visibleSubject = t;
      }
    });
    // An IllegalArgumentException from registering the Config entry is ignored, so the two
    // accessors added above stay registered.
    try {
      registry.putByType(GameInfoFragment.Config.class, new Accessor() {
        public final Object get() {
          return config;
        }
      });
    } catch(IllegalArgumentException illegalArgumentException) {
    }
  }

  @Override
  public final Binder2<GameInfoFragment.Config> resolve() {
    if (delegate == null) {
      delegate = BinderRegistry.findOrEmpty(GameInfoFragment.Config.class);
    }
    return this;
  }

  @Override
  public final AccessorRegistry toRegistry(final Object o) {
    return Bindings.bind(this, o);
  }
}
