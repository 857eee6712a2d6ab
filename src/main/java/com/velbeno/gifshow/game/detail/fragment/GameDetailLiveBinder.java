/*
 * Exposes the fields of a GameDetailLiveFragment.HeroHeaderParams object to an AccessorRegistry.
 * Presenters can then look up the game info, hero header view, hero listener and hero list by
 * name, and the whole params object by its type. resolve() must run before bindInto, because
 * bindInto first lets the delegate that resolve() found register its own entries for the same
 * target. Each accessor reads or writes the target's field at call time, so a set through the
 * registry changes the params object itself.
 */
package com.velbeno.gifshow.game.detail.fragment;

import android.view.View;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.velbeno.gifshow.game.detail.presenter.GameDetailLiveHeroPresenter;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

import java.util.List;

public final class GameDetailLiveBinder implements Binder2 {
  /**
   * Binder that resolve() found for HeroHeaderParams; it stays null until resolve() runs.
   */
  private Binder2 delegate;

  @Override
  public final void bindInto(final AccessorRegistry registry, Object target) {
    final GameDetailLiveFragment.HeroHeaderParams heroParams = (GameDetailLiveFragment.HeroHeaderParams) target;
    // The delegate's entries go in first, and the named and typed entries below are added after
    // them.
    this.delegate.resolve().bindInto(registry, heroParams);
    registry.putByName("GAME_DETAIL_LIVE_GAME_INFO", new Accessor() {
      @Override
      public final Object get() {
        return heroParams.gameInfo;
      }

      @Override
      public final void set(Object value) {
        QGameInfo info = (QGameInfo) value;
        heroParams.gameInfo = info;
      }
    });
    registry.putByName("GAME_DETAIL_LIVE_HERO_HEADER_VIEW", new Accessor() {
      @Override
      public final Object get() {
        return heroParams.view;
      }

      @Override
      public final void set(Object value) {
        View view = (View) value;
        heroParams.view = view;
      }
    });
    registry.putByName("GAME_DETAIL_LIVE_HERO_LISTENER", new Accessor() {
      @Override
      public final Object get() {
        return heroParams.listener;
      }

      @Override
      public final void set(Object value) {
        GameDetailLiveHeroPresenter.HeroListener listener = (GameDetailLiveHeroPresenter.HeroListener) value;
        heroParams.listener = listener;
      }
    });
    registry.putByName("GAME_DETAIL_LIVE_HERO_LIST", new Accessor() {
      @Override
      public final Object get() {
        return heroParams.heroes;
      }

      @Override
      public final void set(Object value) {
        List list = (List) value;
        heroParams.heroes = list;
      }
    });
    // An IllegalArgumentException from putByType is swallowed, so the four named entries added
    // above stay in the registry.
    try {
      registry.putByType(GameDetailLiveFragment.HeroHeaderParams.class, new Accessor() {
        @Override
        public final Object get() {
          return heroParams;
        }
      });
    } catch(IllegalArgumentException e) {
    }
  }

  @Override
  public final Binder2<GameDetailLiveFragment.HeroHeaderParams> resolve() {
    // The lookup happens once and later calls reuse the cached delegate. The method returns this
    // binder, not the delegate.
    if (this.delegate == null) {
      this.delegate = BinderRegistry.findOrEmpty(GameDetailLiveFragment.HeroHeaderParams.class);
    }
    return this;
  }

  @Override
  public final AccessorRegistry toRegistry(Object target) {
    return Bindings.bind(this, target);
  }
}
