/*
 * Sets up the address picker's custom layout. It puts the title text in place and wires the cancel
 * and finish buttons to listeners that share this CityPickerHelper, so their clicks act on the
 * same pickerView.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.kwai.android.gzone.R;

final class AddressPickerLayoutListener implements CustomListener {
    private final CityPickerHelper state;

    AddressPickerLayoutListener(CityPickerHelper cityPickerHelper) {
        this.state = cityPickerHelper;
    }

    @Override
    public final void customLayout(View view) {
        ((TextView) view.findViewById(R.id.title)).setText(R.string.profile_address_title);
        view.findViewById(R.id.cancel).setOnClickListener(new AddressCancelListener(this.state));
        view.findViewById(R.id.finish).setOnClickListener(new AddressFinishListener(this.state));
    }
}
