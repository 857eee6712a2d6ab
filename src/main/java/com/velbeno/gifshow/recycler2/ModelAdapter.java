/*
 * Base adapter that keeps its models in one mutable list and sizes itself from that list.
 */
package com.velbeno.gifshow.recycler2;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ModelAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
  protected final List<T> items = new ArrayList();

  @Override
  public final int getItemCount() {
    return this.items.size();
  }

  /**
   * Returns the live list, not a copy, so edits made through it change what the adapter shows.
   */
  public final List<T> getItems() {
    return this.items;
  }

  public final boolean isEmpty() {
    return this.items.isEmpty();
  }

  /**
   * Out-of-range positions, including negative ones, return null rather than throwing.
   */
  public final T getItem(int i) {
    if (i < 0 || i >= this.items.size()) {
      return null;
    }
    return this.items.get(i);
  }

  public final ModelAdapter<T, VH> addAll(@NonNull Collection<T> collection) {
    this.items.addAll(collection);
    return this;
  }

  public final ModelAdapter<T, VH> clear() {
    this.items.clear();
    return this;
  }
}
