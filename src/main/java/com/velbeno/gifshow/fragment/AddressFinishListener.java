package com.velbeno.gifshow.fragment;

import android.view.View;

final class AddressFinishListener implements View.OnClickListener {
    private final CityPickerHelper state;

    AddressFinishListener(CityPickerHelper cityPickerHelper) {
        this.state = cityPickerHelper;
    }

    @Override
    public final void onClick(View view) {
        // Calls returnData() and then dismiss() on the picker. The cancel button calls only dismiss().
        this.state.pickerView.returnData();
        this.state.pickerView.dismiss();
    }
}
