/*
 * When RecyclerView recycles a holder, removes its position from that section's attached-position
 * set in HeaderViewCache, and once the set is empty evicts the section's cached header holder so
 * the next getHeader builds a fresh one.
 */
package com.velbeno.gifshow.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.Set;

final class HeaderRecycledListener implements RecyclerView.RecyclerListener {
  private final StickyHeadersDecoration decoration;

  HeaderRecycledListener(StickyHeadersDecoration decoration) {
    this.decoration = decoration;
  }

  @Override
  public final void onViewRecycled(RecyclerView.ViewHolder holder) {
    StickyHeadersDecoration decoration = this.decoration;
    int position = holder.getAdapterPosition();
    if (position != RecyclerView.NO_POSITION) {
      if (decoration.headerFooterAdapter != null) {
        position -= decoration.headerFooterAdapter.getHeaderCount();
        // Positions inside the wrapper's leading rows belong to no section and are ignored.
        if (position < 0) return;
      }
      HeaderViewCache viewCache = decoration.viewCache;
      long headerId = viewCache.adapter.getHeaderId(position);
      Set<Integer> positions = viewCache.headerPositions.get(headerId);
      if (positions != null) {
        positions.remove(position);
        if (positions.isEmpty()) {
          RecyclerView.ViewHolder cacheHolder =
                  viewCache.viewHolderCache.get(headerId);
          if (cacheHolder != null) {
            viewCache.viewHolderCache.remove(headerId);
          }
        }
      }
    }
  }
}
