package com.velbeno.gifshow.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.timehop.stickyheadersrecyclerview.b_2;

/**
 * Adds creation, unbinding and recycling of header holders to the sticky adapter.
 */
public interface HeaderAdapter<VH extends RecyclerView.u> extends b_2<VH> {

  void recycleHeaderViewHolder(VH holder);

  void unbindHeaderViewHolder(VH holder);

  VH createHeaderViewHolder(ViewGroup parent, int viewType);
}
