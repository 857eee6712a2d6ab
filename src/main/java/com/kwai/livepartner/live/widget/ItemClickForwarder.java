/*
 * Forwards a grid item click from the adapter's ItemClickListener to the click listener held in a
 * LiveMoreOptionsConfig, passing the view and position and dropping the view holder.
 */
package com.kwai.livepartner.live.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velbeno.gifshow.adapter.ItemClickListener;

public final class ItemClickForwarder implements ItemClickListener {
  final LiveMoreOptionsConfig config;

  public ItemClickForwarder(LiveMoreOptionsConfig config) {
    this.config = config;
  }

  @Override
  public final void onItemClick(View v, int position, RecyclerView.ViewHolder holder) {
    config.itemClickListener.onClick(v, position);
  }
}
