/*
 * Gives PhotoPrefetchPresenter its fragment and adapter-position Holder from a root object, and
 * nulls both in accept.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class PhotoPrefetchPresenterInjector implements Receiver {
  private final Set<String> stringKeys = new HashSet<>();

  private final Set<Class> classKeys = new HashSet<>();

  public PhotoPrefetchPresenterInjector() {
    stringKeys.add("FRAGMENT");
    stringKeys.add("ADAPTER_POSITION");
  }

  @Override
  public final void accept(Object instance) {
    PhotoPrefetchPresenter target = (PhotoPrefetchPresenter) instance;
    target.fragment = null;
    target.adapterPosition = null;
  }

  @Override
  public final void acceptWith(Object instance, Object root) {
    PhotoPrefetchPresenter target = (PhotoPrefetchPresenter) instance;
    Object fragment = Annotations.getByName(root, "FRAGMENT");
    // FRAGMENT is optional, and its absence leaves fragment unchanged. The presenter later casts
    // this value to BaseRecyclerListFragment, so it must be that subclass when prefetching is on.
    if (fragment != null) {
      target.fragment = (BaseRecyclerFragment) fragment;
    }
    // The Holder itself is stored rather than its value, so the presenter reads the current
    // position each time it binds.
    if (Annotations.hasName(root, "ADAPTER_POSITION")) {
      target.adapterPosition = Annotations.getNamed(root, "ADAPTER_POSITION", Holder.class);
    }
  }
}
