/*
 * Holds ActivityRecord entries by fragment id for one index, kept in insertion order by the
 * LinkedHashMap. getAll returns an immutable snapshot, so later changes to records do not appear
 * in it.
 */
package com.velbeno.gifshow.log;

import com.google.common.collect.ImmutableList;

import java.util.LinkedHashMap;
import java.util.List;

public final class FragmentRegistry {
  private final int index;
  LinkedHashMap<Integer, ActivityRecord> records = new LinkedHashMap<>();

  FragmentRegistry(int index) {
    this.index = index;
  }

  final ActivityRecord get(int fragmentId) {
    return records.get(fragmentId);
  }

  final boolean contains(int fragmentId) {
    return records.containsKey(fragmentId);
  }

  public final List<ActivityRecord> getAll() {
    return ImmutableList.copyOf(records.values());
  }

}
