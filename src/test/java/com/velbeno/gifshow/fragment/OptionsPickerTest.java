/*
 * Drives the option picker, built the way the web page's picker handler builds it, on a real
 * activity's content view and records what its listener hears. One PickerOptions object is the
 * shared state: the change listener, the view binder, the select listener and the dismiss listener
 * all get it, and the test reads selectedOption1 and pickerView back from it. The picker starts on
 * row 1 of the first column and shows two columns. A drag on the first wheel and a click on finish
 * must report the new row, and a second showing closed with cancel must report a cancel.
 */
package com.velbeno.gifshow.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.view.WheelView;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.webview.JsPickerInfoParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The web page's option picker: its listeners over the picker, as SelectPickerJsHandler builds it. */
@RunWith(RobolectricTestRunner.class)
public class OptionsPickerTest {

  /**
   * Each row's text and value are the same string, so the reported selection tells rows apart only
   * by index; no arguments give an empty list.
   */
  private static List<JsPickerInfoParams.PickerItem> items(String... texts) {
    List<JsPickerInfoParams.PickerItem> items = new ArrayList<>();
    for (String text : texts) {
      JsPickerInfoParams.PickerItem item = new JsPickerInfoParams.PickerItem();
      item.mItemText = text;
      item.mValue = text;
      items.add(item);
    }
    return items;
  }

  /**
   * Sends down, move and up at the same x within 20 ms, with the move and up at y + dy, so the
   * wheel sees one drag of dy pixels; a negative dy moves the finger up, toward later rows.
   */
  private static void drag(WheelView wheel, float dy) {
    long t = SystemClock.uptimeMillis();
    wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
    wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
    wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
  }

  @Test
  public void finishReportsTheTurnedWheelAndCancelReportsACancel() {
    // setup() takes the activity through create, start and resume, so its content view exists to
    // host the picker.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
    final List<String> events = new ArrayList<>();
    PickerOptions options = new PickerOptions(new PickerOptions.PickerListener() {
      @Override
      public void onCancel() {
        events.add("cancel");
      }

      @Override
      public void onOptionsSelected(int option1, int option2, int option3) {
        events.add(option1 + "," + option2 + "," + option3);
      }
    });
    JsPickerInfoParams params = new JsPickerInfoParams();
    params.mParam = new JsPickerInfoParams.PickerParam();
    params.mParam.mHeaderText = "City";
    params.mParam.mColumn = 2;
    // The change listener and the binder are both handed the same options object as the select and
    // dismiss listeners below, so a change seen by one is visible through it to the others.
    OptionsPickerBuilder builder = new OptionsPickerBuilder(activity, new PickerOptionsChangeListener(options))
        .setLayoutRes(R.layout.pickerview_custom_options, new PickerViewBinder(options, params))
        .setDecorView(content);
    // The builder's starting row and the options' recorded row are both set to 1 ("b"), so the
    // wheel and the options agree before any drag.
    builder.mPickerOptions.option1 = 1;
    options.selectedOption1 = 1;
    options.pickerView = builder.setOptionsSelectChangeListener(new PickerOptionsSelectListener(options)).build();
    // Set after build(), because options.pickerView only exists once build() returns.
    options.pickerView.onDismissListener = new PickerDismissListener(options);
    // Two columns are given and the third is null, which is why the third index reported below is
    // 0.
    options.pickerView.setNPicker(items("a", "b", "c", "d"), items("x", "y"), null);
    options.pickerView.show();

    WheelView first = (WheelView) content.findViewById(R.id.options1);
    // One row up: from "b" to "c".
    drag(first, -40);
    // The drag alone has to reach the select listener and update options before finish is clicked;
    // row 2 is "c".
    assertEquals(2, options.selectedOption1);
    content.findViewById(R.id.finish).performClick();

    // Exactly one event: 2 for the turned first wheel, 0 for the untouched second column and 0 for
    // the missing third, so finish does not also report a cancel.
    assertEquals(Arrays.asList("2,0,0"), events);
    assertFalse(options.pickerView.isShowing());

    // A dismissed picker can be shown again with the same listeners.
    options.pickerView.show();
    assertTrue(options.pickerView.isShowing());
    content.findViewById(R.id.cancel).performClick();

    // Cancel appends only "cancel" after the earlier selection, and it closes the picker like
    // finish does.
    assertEquals(Arrays.asList("2,0,0", "cancel"), events);
    assertFalse(options.pickerView.isShowing());
  }
}
