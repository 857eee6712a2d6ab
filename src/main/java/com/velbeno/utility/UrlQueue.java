package com.velbeno.utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Candidate sources (CDN hosts, urls, manifests) tried in turn: current() is the one in use and
 * next() moves on, from the last back to the first.
 */
public class UrlQueue<T> {

  private final List<T> mItems = new ArrayList<>();
  /** Position of the current item. */
  public int index;

  /** Replaces the candidates and starts again from the first. */
  public void setItems(List<? extends T> items) {
    mItems.clear();
    if (items != null) {
      mItems.addAll(items);
    }
    index = 0;
  }

  /** The item in use, null when there are none. */
  public T current() {
    return mItems.isEmpty() ? null : mItems.get(index);
  }

  public void next() {
    if (!mItems.isEmpty()) {
      index = (index + 1) % mItems.size();
    }
  }

  public int size() {
    return mItems.size();
  }
}
