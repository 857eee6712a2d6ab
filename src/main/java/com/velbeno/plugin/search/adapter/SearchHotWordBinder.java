/*
 * Publishes a hot-word row's bind state into an accessor registry for its presenters. The binder
 * registered for the holder class runs first, then the click listener is added by type with a live
 * getter and setter on the holder field, and finally the holder itself is added read-only.
 */
package com.velbeno.plugin.search.adapter;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.plugin.search.fragment.HotWordClickListener;

public final class SearchHotWordBinder implements Binder2 {
  private Binder2 delegate;

  @Override
  public final void bindInto(final AccessorRegistry reg, final Object target) {
    final SearchHotWordAdapter.SearchHotWordViewHolder viewHolder = (SearchHotWordAdapter.SearchHotWordViewHolder)target;
    // Requires resolve() beforehand; until then delegate is null and this line throws.
    delegate.resolve().bindInto(reg, viewHolder);
    reg.putByType(HotWordClickListener.class, new Accessor<HotWordClickListener>() {
      @Override
      public final HotWordClickListener get() {
        return viewHolder.listener;
      }

      @Override
      public final void set(HotWordClickListener socket) {
        viewHolder.listener = socket;
      }
    });

    // Registering the holder can fail with IllegalArgumentException; that is ignored and the
    // listener entry is kept.
    try {
      reg.putByType(SearchHotWordAdapter.SearchHotWordViewHolder.class, new Accessor<SearchHotWordAdapter.SearchHotWordViewHolder>() {
        @Override
        public final SearchHotWordAdapter.SearchHotWordViewHolder get() {
          return viewHolder;
        }
      });
    } catch (IllegalArgumentException e) {
    }
  }

  @Override
  public final Binder2<SearchHotWordAdapter.SearchHotWordViewHolder> resolve() {
    // Found lazily on the first call and cached; later calls reuse it.
    if (delegate == null)
      delegate = BinderRegistry.<SearchHotWordAdapter.SearchHotWordViewHolder>findOrEmpty(SearchHotWordAdapter.SearchHotWordViewHolder.class);
    return this;
  }

  @Override
  public final AccessorRegistry toRegistry(Object holder) {
    return Bindings.bind(this, holder);
  }
}
