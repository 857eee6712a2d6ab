/*
 * Callback for a click on a RecyclerView item, given the clicked view, an int and that item's
 * holder.
 */
package com.velbeno.gifshow.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract interface ItemClickListener<VH extends RecyclerView.ViewHolder>
{
  public abstract void onItemClick(View paramView, int paramInt, VH paramVH);
}
