/*
 * Exposes a history row's bind state to presenters through an accessor registry. The binder
 * registered for the holder class adds its entries first, then the keyword listener is added by
 * type, and last the holder itself. The listener accessor reads and writes the holder field live,
 * so a value set by one consumer is what later reads see.
 */
package com.velbeno.plugin.search.adapter;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.plugin.search.fragment.SearchKeywordListener;

public final class SearchHistoryBinder implements Binder2 {
  private Binder2 delegate;

  @Override
  public final void bindInto(final AccessorRegistry reg, final Object target) {
    final SearchHistoryAdapter.SearchHistoryViewHolder viewHolder = (SearchHistoryAdapter.SearchHistoryViewHolder)target;
    // resolve() must have run before this call, since delegate stays null until then and this line
    // would throw.
    delegate.resolve().bindInto(reg, viewHolder);
    reg.putByType(SearchKeywordListener.class, new Accessor<SearchKeywordListener>() {
      @Override
      public final SearchKeywordListener get() {
        return viewHolder.listener;
      }

      @Override
      public final void set(SearchKeywordListener socket) {
        viewHolder.listener = socket;
      }
    });

    // An IllegalArgumentException from registering the holder is caught and ignored, so the
    // listener entry above stays in place.
    try {
      reg.putByType(SearchHistoryAdapter.SearchHistoryViewHolder.class, new Accessor<SearchHistoryAdapter.SearchHistoryViewHolder>() {
        @Override
        public final SearchHistoryAdapter.SearchHistoryViewHolder get() {
          return viewHolder;
        }
      });
    } catch (IllegalArgumentException e) {
    }
  }

  @Override
  public final Binder2<SearchHistoryAdapter.SearchHistoryViewHolder> resolve() {
    // Looked up once and cached; the method returns this, not the delegate.
    if (delegate == null)
      delegate = BinderRegistry.<SearchHistoryAdapter.SearchHistoryViewHolder>findOrEmpty(SearchHistoryAdapter.SearchHistoryViewHolder.class);
    return this;
  }

  @Override
  public final AccessorRegistry toRegistry(Object holder) {
    return Bindings.bind(this, holder);
  }
}
