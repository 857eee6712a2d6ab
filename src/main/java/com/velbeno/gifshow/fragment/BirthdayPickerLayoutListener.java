/*
 * Sets up the birthday picker's custom layout. It sets the title text and wires the cancel and
 * finish buttons to listeners built on the same BirthdayPicker, so both clicks act on its
 * pickerView and the dismiss logic sees the shared selected flag.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.kwai.android.gzone.R;

public final class BirthdayPickerLayoutListener implements CustomListener {
    private final BirthdayPicker state;

    public BirthdayPickerLayoutListener(BirthdayPicker birthdayPicker) {
        this.state = birthdayPicker;
    }

    @Override
    public final void customLayout(View view) {
        BirthdayPicker birthdayPicker = this.state;
        ((TextView) view.findViewById(R.id.title)).setText(R.string.profile_birthday_title);
        view.findViewById(R.id.cancel).setOnClickListener(new BirthdayCancelListener(birthdayPicker));
        view.findViewById(R.id.finish).setOnClickListener(new BirthdayFinishListener(birthdayPicker));
    }
}
