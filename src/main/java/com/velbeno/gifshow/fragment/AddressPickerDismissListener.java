/*
 * Runs when the address picker closes: it reports a dismissal to the callback unless a city was
 * just selected, then clears that flag for the next close.
 */
package com.velbeno.gifshow.fragment;

final class AddressPickerDismissListener implements com.bigkoo.pickerview.listener.OnDismissListener {
    private final CityPickerHelper state;

    AddressPickerDismissListener(CityPickerHelper cityPickerHelper) {
        this.state = cityPickerHelper;
    }

    @Override
    public final void onDismiss() {
        if (!this.state.locationResolved) {
            this.state.callback.onDismiss();
        }
        this.state.locationResolved = false;
    }
}
