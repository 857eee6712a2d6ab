package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/** Stands in for TimePickerBuilder of Android-PickerView: the options a TimePickerView reads. */
public class TimePickerBuilder {
  public final PickerOptions mPickerOptions = new PickerOptions();

  public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
    mPickerOptions.context = context;
    mPickerOptions.timeSelectListener = listener;
  }
}
