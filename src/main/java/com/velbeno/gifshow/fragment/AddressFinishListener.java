package com.velbeno.gifshow.fragment;

import android.view.View;

final class AddressFinishListener implements View.OnClickListener {
    private final CityPickerHelper state;

    AddressFinishListener(CityPickerHelper cityPickerHelper) {
        this.state = cityPickerHelper;
    }

    @Override
    public final void onClick(View view) {
        // Calls i() and then e() on the picker. The cancel button calls only e().
        this.state.pickerView.i();
        this.state.pickerView.e();
    }
}
