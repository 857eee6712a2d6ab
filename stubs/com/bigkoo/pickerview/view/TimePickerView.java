package com.bigkoo.pickerview.view;

import android.content.res.Resources;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stands in for TimePickerView of Android-PickerView: year, month and day wheels (ids year, month,
 * day of the layout) between the options' start and end dates, each with its label and x offset.
 * The day wheel follows the length of the picked month.
 */
public class TimePickerView extends BasePickerView {
  private final WheelView mYear;
  private final WheelView mMonth;
  private final WheelView mDay;
  private final Calendar mStart;
  private final Calendar mEnd;

  public TimePickerView(PickerOptions options) {
    super(options);
    Resources res = options.context.getResources();
    String pkg = options.context.getPackageName();
    // Only year, month and day wheels exist here, found by name among the app's ids; the library
    // also has hour, minute and second wheels.
    mYear = findWheel(res.getIdentifier("year", "id", pkg));
    mMonth = findWheel(res.getIdentifier("month", "id", pkg));
    mDay = findWheel(res.getIdentifier("day", "id", pkg));
    mStart = options.startDate != null ? options.startDate : yearStart(1900);
    mEnd = options.endDate != null ? options.endDate : yearStart(2100);
    setUp(mYear, options.label_year, options.x_offset_year);
    setUp(mMonth, options.label_month, options.x_offset_month);
    setUp(mDay, options.label_day, options.x_offset_day);
    mYear.setOnItemSelectedListener(new OnItemSelectedListener() {
      @Override
      public void onItemSelected(int index) {
        fillMonthsAndDays();
      }
    });
    mMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
      @Override
      public void onItemSelected(int index) {
        fillDays();
      }
    });
    setDate(options.date != null ? options.date : Calendar.getInstance());
  }

  private static Calendar yearStart(int year) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(year, Calendar.JANUARY, 1);
    return calendar;
  }

  private static void setUp(WheelView wheel, String label, int xOffset) {
    wheel.setLabel(label);
    wheel.setTranslationX(xOffset);
  }

  private static List<Integer> range(int from, int to) {
    List<Integer> values = new ArrayList<>();
    for (int value = from; value <= to; value++) {
      values.add(value);
    }
    return values;
  }

  private int selected(WheelView wheel) {
    return (Integer) wheel.getAdapter().getItem(wheel.getCurrentItem());
  }

  private void fill(WheelView wheel, int from, int to, int value) {
    wheel.setAdapter(new ArrayWheelAdapter<>(range(from, to)));
    wheel.setCurrentItem(Math.max(from, Math.min(value, to)) - from);
  }

  private void fillMonthsAndDays() {
    int year = selected(mYear);
    int month = mMonth.getAdapter() == null ? 1 : selected(mMonth);
    int first = year == mStart.get(Calendar.YEAR) ? mStart.get(Calendar.MONTH) + 1 : 1;
    int last = year == mEnd.get(Calendar.YEAR) ? mEnd.get(Calendar.MONTH) + 1 : 12;
    fill(mMonth, first, last, month);
    fillDays();
  }

  private void fillDays() {
    int year = selected(mYear);
    int month = selected(mMonth);
    int day = mDay.getAdapter() == null ? 1 : selected(mDay);
    Calendar calendar = yearStart(year);
    calendar.set(Calendar.MONTH, month - 1);
    int first = year == mStart.get(Calendar.YEAR) && month == mStart.get(Calendar.MONTH) + 1
        ? mStart.get(Calendar.DAY_OF_MONTH) : 1;
    int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    if (year == mEnd.get(Calendar.YEAR) && month == mEnd.get(Calendar.MONTH) + 1) {
      last = Math.min(last, mEnd.get(Calendar.DAY_OF_MONTH));
    }
    fill(mDay, first, last, day);
  }

  /** Turns the wheels to the date (kept between the start and end dates). */
  public void setDate(Calendar date) {
    Calendar value = date;
    // A null date falls back to the start date here; the library's setDate shows the current time
    // instead.
    if (value == null || value.before(mStart)) {
      value = mStart;
    } else if (value.after(mEnd)) {
      value = mEnd;
    }
    fill(mYear, mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), value.get(Calendar.YEAR));
    mMonth.setAdapter(null);
    fill(mMonth, 1, 12, value.get(Calendar.MONTH) + 1);
    fillMonthsAndDays();
    mDay.setCurrentItem(value.get(Calendar.DAY_OF_MONTH) - selectedFirstDay());
  }

  private int selectedFirstDay() {
    return (Integer) mDay.getAdapter().getItem(0);
  }

  @Override
  public void returnData() {
    if (mPickerOptions.timeSelectListener != null) {
      Calendar calendar = yearStart(selected(mYear));
      calendar.set(Calendar.MONTH, selected(mMonth) - 1);
      calendar.set(Calendar.DAY_OF_MONTH, selected(mDay));
      // The result is always midnight and carries the content view; the library keeps the time
      // wheels' values and passes the view that was clicked.
      mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), mContentView);
    }
  }
}
