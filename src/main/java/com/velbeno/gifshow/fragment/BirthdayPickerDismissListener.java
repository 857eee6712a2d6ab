/*
 * Runs when the birthday picker closes: it reports onDismissed unless a date was just selected,
 * then resets the flag for the next close.
 */
package com.velbeno.gifshow.fragment;

public final class BirthdayPickerDismissListener implements com.bigkoo.pickerview.listener.OnDismissListener {
    private final BirthdayPicker state;

    public BirthdayPickerDismissListener(BirthdayPicker birthdayPicker) {
        this.state = birthdayPicker;
    }

    @Override
    public final void onDismiss() {
        if (!this.state.selected) {
            this.state.callback.onDismissed();
        }
        this.state.selected = false;
    }
}
