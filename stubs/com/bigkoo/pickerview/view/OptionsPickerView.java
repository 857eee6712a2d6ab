package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Stands in for OptionsPickerView of Android-PickerView: up to three wheels (ids options1..3 of
 * the layout). Linked data ({@link #setPicker}) fills each wheel from the item picked on the wheel
 * before it; independent data ({@link #setNPicker}) fills each on its own. A wheel with no data is
 * hidden.
 */
public class OptionsPickerView<T> extends BasePickerView {
  private final WheelView mWheel1;
  private final WheelView mWheel2;
  private final WheelView mWheel3;
  private List<List<T>> mLinked2;
  private List<List<List<T>>> mLinked3;
  private boolean mLinked;

  public OptionsPickerView(PickerOptions options) {
    super(options);
    android.content.res.Resources res = options.context.getResources();
    String pkg = options.context.getPackageName();
    // The wheels are looked up by name among the app's own ids; the library finds options1..3
    // through its own resource ids.
    mWheel1 = findWheel(res.getIdentifier("options1", "id", pkg));
    mWheel2 = findWheel(res.getIdentifier("options2", "id", pkg));
    mWheel3 = findWheel(res.getIdentifier("options3", "id", pkg));
    if (mWheel1 != null) {
      mWheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
          if (mLinked) {
            // The second and third wheels go back to their first item here; the library keeps the
            // second wheel's old position, clamped to the last item of the new list.
            fillSecond(index, 0);
            fillThird(index, 0, 0);
          }
          notifyChanged();
        }
      });
    }
    if (mWheel2 != null) {
      mWheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
          if (mLinked) {
            fillThird(current(mWheel1), index, 0);
          }
          notifyChanged();
        }
      });
    }
    if (mWheel3 != null) {
      mWheel3.setOnItemSelectedListener(new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
          notifyChanged();
        }
      });
    }
  }

  private void notifyChanged() {
    if (mPickerOptions.optionsSelectChangeListener != null) {
      // The library's change listener also gets the third wheel's index; this stub passes only the
      // first two.
      mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(current(mWheel1),
          current(mWheel2));
    }
  }

  private static int current(WheelView wheel) {
    return wheel == null || wheel.getAdapter() == null ? 0 : wheel.getCurrentItem();
  }

  private static <E> void fill(WheelView wheel, List<E> items, int current) {
    if (wheel == null) {
      return;
    }
    if (items == null) {
      wheel.setVisibility(View.GONE);
      wheel.setAdapter(null);
      return;
    }
    wheel.setVisibility(View.VISIBLE);
    wheel.setAdapter(new ArrayWheelAdapter<>(items));
    wheel.setCurrentItem(current);
  }

  private void fillSecond(int option1, int option2) {
    fill(mWheel2, mLinked2 == null || option1 >= mLinked2.size() ? null : mLinked2.get(option1),
        option2);
  }

  private void fillThird(int option1, int option2, int option3) {
    List<List<T>> group = mLinked3 == null || option1 >= mLinked3.size() ? null : mLinked3.get(option1);
    fill(mWheel3, group == null || option2 >= group.size() ? null : group.get(option2), option3);
  }

  /** Linked data: options2 holds the second-wheel items of each first-wheel item, and so on. */
  public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
    mLinked = true;
    mLinked2 = options2;
    mLinked3 = options3;
    fill(mWheel1, options1, mPickerOptions.option1);
    fillSecond(current(mWheel1), mPickerOptions.option2);
    fillThird(current(mWheel1), current(mWheel2), mPickerOptions.option3);
  }

  /** Independent data for each wheel. */
  public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
    mLinked = false;
    fill(mWheel1, options1, mPickerOptions.option1);
    fill(mWheel2, options2, mPickerOptions.option2);
    fill(mWheel3, options3, mPickerOptions.option3);
  }

  public void setSelectOptions(int option1, int option2) {
    mPickerOptions.option1 = option1;
    mPickerOptions.option2 = option2;
    if (mWheel1 != null) {
      mWheel1.setCurrentItem(option1);
    }
    if (mLinked) {
      fillSecond(current(mWheel1), option2);
      fillThird(current(mWheel1), current(mWheel2), 0);
    } else if (mWheel2 != null) {
      mWheel2.setCurrentItem(option2);
    }
  }

  @Override
  public void returnData() {
    if (mPickerOptions.optionsSelectListener != null) {
      mPickerOptions.optionsSelectListener.onOptionsSelect(current(mWheel1), current(mWheel2),
          current(mWheel3));
    }
  }
}
