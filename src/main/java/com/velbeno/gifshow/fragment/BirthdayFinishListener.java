package com.velbeno.gifshow.fragment;

import android.view.View;

final class BirthdayFinishListener implements View.OnClickListener {
    private final BirthdayPicker state;

    BirthdayFinishListener(BirthdayPicker birthdayPicker) {
        this.state = birthdayPicker;
    }

    @Override
    public final void onClick(View view) {
        // Calls i() and then e() on the picker. The cancel button calls only e().
        this.state.pickerView.i();
        this.state.pickerView.e();
    }
}
