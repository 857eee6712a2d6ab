package com.velbeno.gifshow.fragment;

final class AddressOptionsChangeListener implements com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener {
    private final CityPickerHelper state;

    AddressOptionsChangeListener(CityPickerHelper cityPickerHelper) {
        this.state = cityPickerHelper;
    }

    @Override
    public final void onOptionsSelectChanged(int i, int i2) {
        // Calls setSelectOptions(i, 0) only when the province changes. provinceIndex is updated afterwards so the
        // comparison sees the previous value.
        if (i != this.state.provinceIndex) {
            this.state.pickerView.setSelectOptions(i, 0);
        }
        this.state.provinceIndex = i;
    }
}
