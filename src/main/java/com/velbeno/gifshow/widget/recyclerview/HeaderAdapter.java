/*
 * Extends the sticky-headers adapter contract with header holder creation, unbinding and
 * recycling, which HeaderViewCache and StickyHeadersDecoration call per header id.
 */
package com.velbeno.gifshow.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public interface HeaderAdapter<VH extends RecyclerView.ViewHolder> extends StickyRecyclerHeadersAdapter<VH> {

  void recycleHeaderViewHolder(VH holder);

  void unbindHeaderViewHolder(VH holder);

  VH createHeaderViewHolder(ViewGroup parent, int viewType);
}
