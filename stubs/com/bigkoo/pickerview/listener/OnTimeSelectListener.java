package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Stands in for OnTimeSelectListener of Android-PickerView: the date was confirmed. */
public interface OnTimeSelectListener {
  void onTimeSelect(Date date, View view);
}
