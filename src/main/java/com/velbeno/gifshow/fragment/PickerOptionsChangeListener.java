/*
 * Forwards the three confirmed column indices to the picker listener.
 */
package com.velbeno.gifshow.fragment;

public final class PickerOptionsChangeListener
        implements com.bigkoo.pickerview.listener.OnOptionsSelectListener
{
    private final PickerOptions options;

    public PickerOptionsChangeListener(PickerOptions paramPickerOptions)
    {
        this.options = paramPickerOptions;
    }

    @Override
    public final void onOptionsSelect(int paramInt1, int paramInt2, int paramInt3)
    {
        PickerOptions localPickerOptions = this.options;
        // Set first so the later dismiss, handled by PickerDismissListener, does not also report
        // onCancel.
        localPickerOptions.changedByUser = true;
        localPickerOptions.listener.onOptionsSelected(paramInt1, paramInt2, paramInt3);
    }
}
