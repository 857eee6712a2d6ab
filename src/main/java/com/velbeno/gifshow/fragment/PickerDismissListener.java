/*
 * Turns a dismiss that followed no selection into onCancel, then clears the flag for the next
 * showing.
 */
package com.velbeno.gifshow.fragment;

public final class PickerDismissListener
        implements com.bigkoo.pickerview.listener.OnDismissListener
{
    private final PickerOptions options;

    public PickerDismissListener(PickerOptions paramPickerOptions)
    {
        this.options = paramPickerOptions;
    }

    @Override
    public final void onDismiss()
    {
        PickerOptions localPickerOptions = this.options;
        if (!localPickerOptions.changedByUser)
            localPickerOptions.listener.onCancel();
        // Cleared in both cases, so a picker that had a selection, then is reopened and dismissed,
        // still cancels.
        localPickerOptions.changedByUser = false;
    }
}
