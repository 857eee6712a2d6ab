package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Stands in for OptionsPickerBuilder of Android-PickerView. The setters without arguments apply
 * the app's dark picker style: white centre text, grey other rows, a light divider, 21 sp text,
 * 1.4 line spacing, and closing on a tap outside.
 */
public class OptionsPickerBuilder {
  public final PickerOptions mPickerOptions = new PickerOptions();

  public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
    mPickerOptions.context = context;
    mPickerOptions.optionsSelectListener = listener;
  }

  public OptionsPickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
    mPickerOptions.layoutRes = layoutRes;
    mPickerOptions.customListener = customListener;
    return this;
  }

  /**
   * The library's setOutSideCancelable takes a boolean; this one takes none and always turns
   * closing on.
   */
  public OptionsPickerBuilder setOutSideCancelable() {
    mPickerOptions.cancelable = true;
    return this;
  }

  /**
   * The library's colour, text size and spacing setters take the value as an argument; these take
   * none and fix it.
   */
  public OptionsPickerBuilder setTextColorCenter() {
    mPickerOptions.textColorCenter = 0xFFFFFFFF;
    return this;
  }

  public OptionsPickerBuilder setTextColorOut() {
    mPickerOptions.textColorOut = 0xFF808080;
    return this;
  }

  public OptionsPickerBuilder setDividerColor() {
    mPickerOptions.dividerColor = 0xFFCCCCCC;
    return this;
  }

  public OptionsPickerBuilder setBgColor(int color) {
    mPickerOptions.bgColorWheel = color;
    return this;
  }

  public OptionsPickerBuilder setContentTextSize() {
    mPickerOptions.textSizeContent = 21;
    return this;
  }

  public OptionsPickerBuilder setLineSpacingMultiplier() {
    mPickerOptions.lineSpacingMultiplier = 1.4F;
    return this;
  }

  public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
    mPickerOptions.decorView = decorView;
    return this;
  }

  public OptionsPickerBuilder setOptionsSelectChangeListener(
      OnOptionsSelectChangeListener listener) {
    mPickerOptions.optionsSelectChangeListener = listener;
    return this;
  }

  public <T> OptionsPickerView<T> build() {
    return new OptionsPickerView<>(mPickerOptions);
  }
}
