package com.bigkoo.pickerview.listener;

import android.view.View;

/** Stands in for CustomListener of Android-PickerView: binds a picker's custom layout. */
public interface CustomListener {
  void customLayout(View view);
}
