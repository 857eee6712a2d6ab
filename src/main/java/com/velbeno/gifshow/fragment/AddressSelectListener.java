/*
 * Turns a confirmed province and city index pair into the city code and two display names, then
 * passes them to the callback.
 */
package com.velbeno.gifshow.fragment;

final class AddressSelectListener implements com.bigkoo.pickerview.listener.OnOptionsSelectListener {
    private final CityPickerHelper state;

    AddressSelectListener(CityPickerHelper cityPickerHelper) {
        this.state = cityPickerHelper;
    }

    @Override
    public final void onOptionsSelect(int i, int i2, int i3) {
        // Marks this close as a selection, so AddressPickerDismissListener skips
        // callback.onDismiss() when the picker then dismisses.
        this.state.locationResolved = true;
        // i indexes provinces and i2 the cities of that province; i3 is not read.
        String str = this.state.citiesByProvince.get(i).get(i2).code;
        // Names are stored after a '#'; "--" stands for an empty entry
        String str2 = this.state.provinces.get(i).name.split("#")[1].equals("--") ? "" : this.state.provinces.get(i).name.split("#")[1];
        // Each name must contain a '#', or index 1 is out of bounds; e.g. "x#Paris" gives "Paris".
        String str3 = this.state.citiesByProvince.get(i).get(i2).name.split("#")[1].equals("--") ? "" : this.state.citiesByProvince.get(i).get(i2).name.split("#")[1];
        this.state.callback.onCitySelected(str, str2, str3);
    }
}
