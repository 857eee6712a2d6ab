/*
 * Binds a GameDownloadPopupFragment.AppStoreItemHolder into an AccessorRegistry. It first runs the
 * binder registered for the holder type. It then exposes the holder's click listener under the
 * name "listener" and the holder itself under its class. The binder for that type is kept in
 * delegate, and resolve() looks it up lazily, so resolve() must run before bindInto.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.widget.DebouncedClickListener;

public final class GameDownloadPopupProvider implements Binder2 {

  private Binder2 delegate;

  @Override
  public void bindInto(AccessorRegistry registry, Object object) {
    final GameDownloadPopupFragment.AppStoreItemHolder holder =
        (GameDownloadPopupFragment.AppStoreItemHolder) object;
    delegate.resolve().bindInto(registry, holder);

    registry.putByName("listener", new Accessor<DebouncedClickListener>() {
      @Override
      public DebouncedClickListener get() {
        return holder.clickListener;
      }

      @Override
      public void set(DebouncedClickListener value) {
        holder.clickListener = value;
      }
    });

    // If putByType rejects the type with IllegalArgumentException, only the type entry is skipped;
    // the name-keyed "listener" entry added above stays registered.
    try {
      registry.putByType(GameDownloadPopupFragment.AppStoreItemHolder.class,
          new Accessor<GameDownloadPopupFragment.AppStoreItemHolder>() {
        @Override
        public GameDownloadPopupFragment.AppStoreItemHolder get() {
          return holder;
        }
      });
    } catch (IllegalArgumentException e) {
      // ignored
    }
  }

  @Override
  public Binder2<GameDownloadPopupFragment.AppStoreItemHolder> resolve() {
    // The lookup happens only on the first call; later calls reuse the stored binder and return
    // this provider, so calls can be chained.
    if (delegate == null) {
      delegate = BinderRegistry.findOrEmpty(GameDownloadPopupFragment.AppStoreItemHolder.class);
    }
    return this;
  }

  @Override
  public AccessorRegistry toRegistry(Object object) {
    return Bindings.bind(this, object);
  }
}
