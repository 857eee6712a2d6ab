package com.contrarywind.listener;

/** Stands in for OnItemSelectedListener of Android-PickerView: a wheel settled on an item. */
public interface OnItemSelectedListener {
  void onItemSelected(int index);
}
