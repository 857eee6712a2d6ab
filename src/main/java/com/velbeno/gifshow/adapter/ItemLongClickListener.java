/*
 * Long-click callback for a RecyclerView item, taking the same arguments as ItemClickListener and
 * returning a boolean.
 */
package com.velbeno.gifshow.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract interface ItemLongClickListener<VH extends RecyclerView.ViewHolder>
{
  public abstract boolean onItemLongClick(View paramView, int paramInt, VH paramVH);
}
