/*
 * Click handler for the address picker's cancel button, attached by AddressPickerLayoutListener;
 * it closes the pickerView held in the shared CityPickerHelper.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;

final class AddressCancelListener implements View.OnClickListener {
    private final CityPickerHelper state;

    AddressCancelListener(CityPickerHelper cityPickerHelper) {
        this.state = cityPickerHelper;
    }

    @Override
    public final void onClick(View view) {
        // Unlike finish, calls only dismiss() on the picker.
        this.state.pickerView.dismiss();
    }
}
