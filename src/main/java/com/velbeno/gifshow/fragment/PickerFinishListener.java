package com.velbeno.gifshow.fragment;

import android.view.View;

/**
 * Calls i() and then e() on the same picker, where cancel calls only e().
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
        localPickerOptions.pickerView.i();
        localPickerOptions.pickerView.e();
    }
}
