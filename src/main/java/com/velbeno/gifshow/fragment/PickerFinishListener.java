package com.velbeno.gifshow.fragment;

import android.view.View;

/**
 * Calls returnData() and then dismiss() on the same picker, where cancel calls only dismiss().
 */
final class PickerFinishListener
        implements View.OnClickListener
{
    private final PickerOptions options;

    PickerFinishListener(PickerOptions paramPickerOptions)
    {
        this.options = paramPickerOptions;
    }

    @Override
    public final void onClick(View paramView)
    {
        PickerOptions localPickerOptions = this.options;
        localPickerOptions.pickerView.returnData();
        localPickerOptions.pickerView.dismiss();
    }
}
