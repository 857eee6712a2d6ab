package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/** Stands in for ArrayWheelAdapter of Android-PickerView: a wheel over a list. */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
  private final List<T> mItems;

  public ArrayWheelAdapter(List<T> items) {
    mItems = items;
  }

  @Override
  public int getItemsCount() {
    return mItems == null ? 0 : mItems.size();
  }

  @Override
  public T getItem(int index) {
    // An out-of-range index gives null, unlike the library's empty string.
    return index >= 0 && index < getItemsCount() ? mItems.get(index) : null;
  }

  @Override
  public int indexOf(T item) {
    return mItems == null ? -1 : mItems.indexOf(item);
  }
}
