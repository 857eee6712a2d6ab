package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stands in for PickerOptions of Android-PickerView: everything a picker is built from. Colours
 * are ARGB, the content text size is in sp.
 */
public class PickerOptions {
  public Context context;
  public OnOptionsSelectListener optionsSelectListener;
  public OnOptionsSelectChangeListener optionsSelectChangeListener;
  public OnTimeSelectListener timeSelectListener;
  public CustomListener customListener;
  public int layoutRes;
  public ViewGroup decorView;

  public int option1;
  public int option2;
  public int option3;

  public Calendar date;
  public Calendar startDate;
  public Calendar endDate;
  public String label_year;
  public String label_month;
  public String label_day;
  public String label_hours;
  public String label_minutes;
  public String label_seconds;
  public int x_offset_year;
  public int x_offset_month;
  public int x_offset_day;
  public int x_offset_hours;
  public int x_offset_minutes;
  public int x_offset_seconds;

  public int textSizeContent = 18;
  public int textColorCenter = 0xFF2A2A2A;
  public int textColorOut = 0xFFA8A8A8;
  public int dividerColor = 0xFFD5D5D5;
  public int bgColorWheel = 0xFFFFFFFF;
  public float lineSpacingMultiplier = 1.6F;
  /**
   * This defaults to false here; the library's PickerOptions starts with cancelable true, so its
   * pickers close on an outside tap unless told otherwise.
   */
  public boolean cancelable;
  public boolean cyclic;
}
