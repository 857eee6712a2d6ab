/*
 * Compares an old and a new model list for DiffUtil: null items match only each other, Diffable
 * pairs defer to the old item's flag, and other items fall back to equals.
 */
package com.velbeno.gifshow.recycler.diff;

import android.support.v7.util.DiffUtil;

import java.util.List;

public final class ModelDiffCallback<MODEL> extends DiffUtil.Callback {
  private final List<MODEL> newList;
  private final List<MODEL> oldList;

  /**
   * The first list is the old one and the second is the new one.
   */
  public ModelDiffCallback(List<MODEL> list, List<MODEL> list2) {
    this.oldList = list;
    this.newList = list2;
  }

  @Override
  public final int getOldListSize() {
    return this.oldList.size();
  }

  @Override
  public final int getNewListSize() {
    return this.newList.size();
  }

  @Override
  public final boolean areItemsTheSame(int i, int i2) {
    Object obj = this.oldList.get(i);
    Object obj2 = this.newList.get(i2);
    if (obj == null || obj2 == null) {
      return obj == obj2;
    }
    if ((obj instanceof Diffable) && (obj2 instanceof Diffable)) {
      return ((Diffable) obj).isDiffable();
    }
    return obj.equals(obj2);
  }

  @Override
  public final boolean areContentsTheSame(int i, int i2) {
    Object obj = this.oldList.get(i);
    Object obj2 = this.newList.get(i2);
    if ((obj instanceof Diffable) && (obj2 instanceof Diffable)) {
      return ((Diffable) obj).isDiffable();
    }
    // Pairs that are not both Diffable are always treated as unchanged in content.
    return true;
  }
}
