/*
 * Holds the birthday date picker's shared state: its view, the result and dismiss callback, and a
 * flag marking a completed selection.
 */
package com.velbeno.gifshow.fragment;

import java.util.Calendar;
import java.util.Date;

public final class BirthdayPicker {
    public Calendar birthday;
    public com.bigkoo.pickerview.view.TimePickerView pickerView;
    public PickerCallback callback;
    boolean selected;

    public interface PickerCallback {
        void onDismissed();

        void onDateSelected(Date date);
    }
}
