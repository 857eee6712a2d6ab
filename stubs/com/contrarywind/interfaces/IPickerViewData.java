package com.contrarywind.interfaces;

/** Stands in for IPickerViewData of Android-PickerView (com.contrarywind): an item's wheel text. */
public interface IPickerViewData {
  String getPickerViewText();
}
