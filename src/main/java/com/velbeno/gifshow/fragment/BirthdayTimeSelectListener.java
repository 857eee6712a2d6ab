/*
 * Receives a confirmed date. It sets selected first, so BirthdayPickerDismissListener skips
 * onDismissed for the next close, then passes the date to the callback.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;

import java.util.Date;

public final class BirthdayTimeSelectListener implements com.bigkoo.pickerview.listener.OnTimeSelectListener {
    private final BirthdayPicker state;

    public BirthdayTimeSelectListener(BirthdayPicker birthdayPicker) {
        this.state = birthdayPicker;
    }

    @Override
    public final void onTimeSelect(Date date, View view) {
        this.state.selected = true;
        this.state.callback.onDateSelected(date);
    }
}
