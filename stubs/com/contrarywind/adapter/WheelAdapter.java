package com.contrarywind.adapter;

/** Stands in for WheelAdapter of Android-PickerView (com.contrarywind): the items of a wheel. */
public interface WheelAdapter<T> {
  int getItemsCount();

  T getItem(int index);

  int indexOf(T item);
}
