package com.bigkoo.pickerview.listener;

/** Stands in for OnOptionsSelectListener of Android-PickerView: the options were confirmed. */
public interface OnOptionsSelectListener {
  void onOptionsSelect(int options1, int options2, int options3);
}
