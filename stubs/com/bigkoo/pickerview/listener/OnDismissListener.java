package com.bigkoo.pickerview.listener;

/** Stands in for OnDismissListener of Android-PickerView: the picker was closed. */
public interface OnDismissListener {
  void onDismiss();
}
