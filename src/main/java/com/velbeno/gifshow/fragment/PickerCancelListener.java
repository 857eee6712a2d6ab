/*
 * Cancel button handler for the picker held in PickerOptions.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;

/**
 * Calls only dismiss(), without setting changedByUser.
 */
final class PickerCancelListener
        implements View.OnClickListener
{
    private final PickerOptions options;

    PickerCancelListener(PickerOptions paramPickerOptions)
    {
        this.options = paramPickerOptions;
    }

    @Override
    public final void onClick(View paramView)
    {
        // Since changedByUser is not set here, PickerDismissListener reports onCancel if the
        // dismiss reaches it.
        this.options.pickerView.dismiss();
    }
}
