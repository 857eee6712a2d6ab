package com.velbeno.gifshow.fragment;

import android.view.View;

final class BirthdayFinishListener implements View.OnClickListener {
    private final BirthdayPicker state;

    BirthdayFinishListener(BirthdayPicker birthdayPicker) {
        this.state = birthdayPicker;
    }

    @Override
    public final void onClick(View view) {
        // Calls returnData() and then dismiss() on the picker. The cancel button calls only dismiss().
        this.state.pickerView.returnData();
        this.state.pickerView.dismiss();
    }
}
