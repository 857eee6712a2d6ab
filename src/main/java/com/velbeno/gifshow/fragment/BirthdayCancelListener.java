/*
 * Click handler for the birthday picker's cancel button, attached by BirthdayPickerLayoutListener;
 * it closes the pickerView held in BirthdayPicker.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;

final class BirthdayCancelListener implements View.OnClickListener {
    private final BirthdayPicker state;

    BirthdayCancelListener(BirthdayPicker birthdayPicker) {
        this.state = birthdayPicker;
    }

    @Override
    public final void onClick(View view) {
        // Unlike finish, calls only dismiss() on the picker.
        this.state.pickerView.dismiss();
    }
}
