package com.bigkoo.pickerview.listener;

/** Stands in for OnOptionsSelectChangeListener of Android-PickerView: a wheel moved. */
public interface OnOptionsSelectChangeListener {
  void onOptionsSelectChanged(int options1, int options2);
}
