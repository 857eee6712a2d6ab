package com.velbeno.gifshow.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.Set;

/**
 * On recycling an item, drops its position from its section's set. Once the set is empty, the
 * cached holder is evicted without removing its view or recycling it.
 */
final class HeaderRecycledListener implements RecyclerView.n {
  private final StickyHeadersDecoration decoration;

  HeaderRecycledListener(StickyHeadersDecoration decoration) {
    this.decoration = decoration;
  }

  @Override
  public final void a(RecyclerView.u holder) {
    StickyHeadersDecoration decoration = this.decoration;
    int position = holder.d();
    if (position != RecyclerView.NO_POSITION) {
      if (decoration.headerFooterAdapter != null) {
        position -= decoration.headerFooterAdapter.getHeaderCount();
        if (position == -1) return;
      }
      HeaderViewCache viewCache = decoration.viewCache;
      long headerId = viewCache.adapter.b(position);
      Set<Integer> positions = viewCache.headerPositions.a(headerId);
      if (positions != null) {
        positions.remove(position);
        if (positions.isEmpty()) {
          RecyclerView.u cacheHolder =
                  viewCache.viewHolderCache.a(headerId);
          if (cacheHolder != null) {
            viewCache.viewHolderCache.b(headerId);
          }
        }
      }
    }
  }
}
