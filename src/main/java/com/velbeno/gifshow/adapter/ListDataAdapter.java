/*
 * A list-backed adapter base. items holds the data, and getCount and getItem read it. The chaining
 * mutators change the list without notifying views, so callers must call notifyDataSetChanged
 * after them; only setItems notifies on its own. getItem returns null for any index outside
 * 0..size-1.
 */
package com.velbeno.gifshow.adapter;

import android.support.annotation.NonNull;

import com.velbeno.gifshow.widget.BaseListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ListDataAdapter<T> extends BaseListAdapter {
  public List<T> items = new ArrayList();

  public ListDataAdapter() {
  }

  /**
   * Keeps the caller's list itself, not a copy, so later changes on either side are shared.
   */
  public ListDataAdapter(@NonNull List<T> paramList) {
    if (paramList == null)
      throw new IllegalArgumentException("don't pass null in");
    this.items = paramList;
  }

  public int getCount() {
    return this.items.size();
  }

  public T getItem(int paramInt) {
    if ((paramInt >= 0) && (paramInt < this.items.size()))
      return this.items.get(paramInt);
    return null;
  }

  public final ListDataAdapter<T> add(@NonNull T paramT) {
    this.items.add(paramT);
    return this;
  }

  public final ListDataAdapter<T> addAll(@NonNull Collection<T> paramCollection) {
    this.items.addAll(paramCollection);
    return this;
  }

  public final ListDataAdapter<T> removeItem(@NonNull T paramT) {
    this.items.remove(paramT);
    return this;
  }

  public final ListDataAdapter<T> clear() {
    this.items.clear();
    return this;
  }

  /**
   * Clears before copying, so passing items itself leaves the adapter empty.
   */
  public void setItems(List<T> paramList) {
    this.items.clear();
    this.items.addAll(paramList);
    notifyDataSetChanged();
  }
}
