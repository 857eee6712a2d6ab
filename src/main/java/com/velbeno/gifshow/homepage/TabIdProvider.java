/*
 * Binder that exposes HomeFeedFragment's tab index under the name TAB_ID and the fragment itself
 * by type, after applying the binder that resolve caches for HomeFeedFragment.
 */
package com.velbeno.gifshow.homepage;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;

public final class TabIdProvider implements Binder2 {
  private Binder2 accessorProvider;

  @Override public final void bindInto(AccessorRegistry registry, Object host) {
    final HomeFeedFragment fragment = (HomeFeedFragment) host;
    // resolve must run first; accessorProvider is null until then.
    accessorProvider.resolve().bindInto(registry, fragment);
    registry.putByName("TAB_ID", new Accessor() {
      @Override public final Object get() {
        return fragment.tabIndex;
      }

      // The value is unboxed into an int field, so a null value throws NullPointerException.
      @Override public final void set(Object value) {
        Integer tabIndex = (Integer) value;
        fragment.tabIndex = tabIndex;
      }
    });
    // An IllegalArgumentException from putByType is ignored, so the TAB_ID entry stays registered.
    try {
      registry.putByType(HomeFeedFragment.class, new Accessor() {
        @Override public final Object get() {
          return fragment;
        }
      });
    } catch (IllegalArgumentException e) {
    }
  }

  @Override public final Binder2<HomeFeedFragment> resolve() {
    if (accessorProvider == null) {
      accessorProvider = BinderRegistry.findOrEmpty(HomeFeedFragment.class);
    }
    return this;
  }

  @Override public final AccessorRegistry toRegistry(Object host) {
    return Bindings.bind(this, host);
  }
}
