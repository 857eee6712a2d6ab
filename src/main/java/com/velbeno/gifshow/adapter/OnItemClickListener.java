package com.velbeno.gifshow.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A tap on a list cell's view: the view tapped, the cell's position and its holder. */
public interface OnItemClickListener {
  void onItemClick(View view, int position, RecyclerView.ViewHolder holder);
}
